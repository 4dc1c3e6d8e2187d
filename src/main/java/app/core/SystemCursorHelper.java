/*
 * Sets a view's pointer icon from a libGDX system cursor. Each enum constant is mapped to an
 * integer type that PointerIcon.getSystemIcon accepts. The class also implements Cursor with an
 * empty dispose, so it holds no resources of its own.
 */
package app.core;

import android.os.Build;
import android.view.PointerIcon;
import android.view.View;

import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SystemCursorHelper implements Cursor {
    public static void setSystemCursor(View view, Cursor.SystemCursor systemCursor) {
        // Below Android N the method returns without doing anything, so the switch and its
        // exception are never reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int cursor;

            // Switching on a null enum throws NullPointerException before any case is tested.
            switch (systemCursor) {
                case None: {
                    cursor = 0;
                    break;
                }
                case Arrow: {
                    cursor = 1000;
                    break;
                }
                case Crosshair: {
                    cursor = 1007;
                    break;
                }
                case Hand: {
                    cursor = 1002;
                    break;
                }
                case HorizontalResize: {
                    cursor = 1014;
                    break;
                }
                case VerticalResize: {
                    cursor = 1015;
                    break;
                }
                case NotAllowed: {
                    cursor = 1012;
                    break;
                }
                case AllResize: {
                    cursor = 1013;
                    break;
                }
                case NESWResize: {
                    cursor = 1016;
                    break;
                }
                case NWSEResize: {
                    cursor = 1017;
                    break;
                }
                case Ibeam: {
                    cursor = 1008;
                    break;
                }
                // Reached only by an enum constant that has no case above.
                default: throw new GdxRuntimeException("Unknown system cursor " + systemCursor);
            }

            // The icon is looked up against the view's own context and applied immediately.
            view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), cursor));
        }
    }

    /**
     * Nothing is allocated, so there is nothing to release.
     */
    @Override
    public void dispose() {}
}
