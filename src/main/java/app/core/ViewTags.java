/*
 * Attaches a LifecycleProvider to an Android View as a tag stored under the key
 * ViewTagIds.lifecycleProvider.
 */
package app.core;

import android.view.View;

public abstract class ViewTags
{
    public static void setViewTag(View view, LifecycleProvider objref) {
        view.setTag(ViewTagIds.lifecycleProvider, objref);
    }
}
