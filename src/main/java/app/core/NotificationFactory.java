/*
 * Creates a Notification.Builder for the given context that posts under the given notification
 * channel id.
 */
package app.core;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationFactory {
  public static Notification.Builder createBuilder(Context context, String channelId) {
    return new Notification.Builder(context, channelId);
  }
}
