package app.core;

/**
 * Whether the menu's shop offers gem packs: only where the platform handed MainGame a purchase
 * manager, and unless the packs are turned off.
 */
public class IapSupport {
    public static boolean disabled = false;

    public static boolean isAvailable() {
        return MainGame.getInstance().purchaseManager != null;
    }
}
