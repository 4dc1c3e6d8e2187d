/*
 * Attaches a back-press owner to a view by storing it as a tag under the
 * onBackPressedDispatcherKey id, after both arguments pass Intrinsics checks.
 */
package app.core;

import android.view.View;

public abstract class BackPressBinder {

  public static final void setOwnerTag(View view, BackPressOwner onBackPressedDispatcherOwner) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    Intrinsics.checkNotNullParameter(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
    view.setTag(R.id.onBackPressedDispatcherKey,onBackPressedDispatcherOwner);
  }


}
