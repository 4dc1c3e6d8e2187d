package com.kotcrab.vis.ui.layout;

import com.badlogic.gdx.scenes.scene2d.utils.Layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;

/** Doesn't perform any layout logic if {@link #setUseChildrenPreferredSize(boolean)} set to false (by default). Allows absolute
 * positioning of inner actors inside this Actor. */
public class FloatingGroup extends WidgetGroup {

  /**
   * A preferred size of 0 is the default; a negative value makes the preferred size follow the
   * group's current size.
   */
  private boolean useChildrenPreferredSize = false;
  private float prefWidth = 0;
  private float prefHeight = 0;

  public FloatingGroup () {
    // The group takes no touches itself, so touches on its empty area reach the actors behind it.
    setTouchable(Touchable.childrenOnly);
  }

  public FloatingGroup (float prefWidth, float prefHeight) {
    setTouchable(Touchable.childrenOnly);
    setPrefWidth(prefWidth);
    setPrefHeight(prefHeight);
  }

  @Override
  public float getPrefHeight () {
    return prefHeight < 0 ? getHeight() : prefHeight;
  }

  @Override
  public float getPrefWidth () {
    return prefWidth < 0 ? getWidth() : prefWidth;
  }

  public boolean isUseChildrenPreferredSize () {
    return useChildrenPreferredSize;
  }

  @Override
  public void layout () {
    // When the flag is off, children keep whatever bounds they were given.
    if (useChildrenPreferredSize == false) return;

    Array<Actor> children = getChildren();
    for (int i = 0; i < children.size; i++) {
      Actor child = children.get(i);
      float w = child.getWidth();
      float h = child.getHeight();

      // Only PrefSizeProvider children are resized; others keep their current size. Position is
      // never changed.
      if (child instanceof Layout) {
        Layout prefChild = (Layout) child;
        w = prefChild.getPrefWidth();
        h = prefChild.getPrefHeight();
      }
      child.setBounds(child.getX(), child.getY(), w, h);
    }
  }

  public void setPrefHeight (float prefHeight) {
    this.prefHeight = prefHeight;
    // Invalidates so the parent layout picks up the new preferred size.
    invalidate();
  }

  public void setPrefWidth (float prefWidth) {
    this.prefWidth = prefWidth;
    invalidate();
  }

  /** If true, {@link #layout()} method will be enabled and size (width and height) of every {@link Actor} added to this group will
   * be updated according to its preferred size. If child Actor implement {@link PrefSizeProvider} it's preferred size will be
   * used, otherwise current size of child Actor will be used. Default: false */
  public void setUseChildrenPreferredSize (boolean useChildrenPreferredSize) {
    this.useChildrenPreferredSize = useChildrenPreferredSize;
    invalidate();
  }
}
