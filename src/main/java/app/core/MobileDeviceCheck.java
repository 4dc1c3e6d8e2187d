package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * What kind of device runs the game. On the desktop every flag stays false: not mobile, no test
 * servers, no debug.
 */
public class MobileDeviceCheck {

    /** Test servers are listed (ServerConnector). */
    public static boolean enabled;
    /** Debug start: the server link is set up at once in MainGame.create. */
    public static boolean debug;
    /** Only the logout icon is kept among the status icons (GameHud). */
    public static boolean active;
    /** A refresh is asked for at once instead of after the delay (MarketWindow). */
    public static boolean pressed;

    public static boolean isMobile() {
        if (Gdx.app == null) return false;
        Application.ApplicationType type = Gdx.app.getType();
        return type == Application.ApplicationType.Android || type == Application.ApplicationType.iOS;
    }
}
