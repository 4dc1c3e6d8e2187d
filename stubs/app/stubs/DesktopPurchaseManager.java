package app.stubs;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

/**
 * STAND-IN for an app store (gdx-pay PurchaseManager) on the desktop, where the game has no store.
 * It installs and lists the configured offers, and answers every purchase and every restore as
 * unpaid: a purchase ends in an error, a restore finds no transactions. Nothing here can grant a
 * purchase.
 */
public class DesktopPurchaseManager implements PurchaseManager {

    private PurchaseObserver observer;
    private PurchaseManagerConfig config;

    @Override
    public String storeName() {
        return "Desktop (no store)";
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
        config = null;
    }

    @Override
    public void purchase(String identifier) {
        if (observer == null) throw new GdxPayException("purchase manager not installed");
        observer.handlePurchaseError(new GdxPayException("not paid: there is no store on the desktop (" + identifier + ")"));
    }

    @Override
    public void purchaseRestore() {
        if (observer == null) throw new GdxPayException("purchase manager not installed");
        observer.handleRestore(new Transaction[0]);
    }

    /** An offer of the configuration is listed under its identifier, with no price. */
    @Override
    public Information getInformation(String identifier) {
        Offer offer = config == null ? null : config.getOffer(identifier);
        if (offer == null) return Information.UNAVAILABLE;
        return new Information(identifier, identifier, "-");
    }
}
