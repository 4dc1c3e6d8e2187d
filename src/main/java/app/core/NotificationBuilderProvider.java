package app.core;

import android.app.Notification;

/**
 * Supplies a notification builder.
 */

public interface NotificationBuilderProvider {
    /**
     * Implementations return the builder used to construct the notification.
     */
    Notification.Builder createBuilder();
}
