/*
 * Callable that, when run, consumes the stored purchase token through the store client, reporting
 * to the given listener, and returns null; its fields are fixed at construction.
 */
package app.core;

import java.util.concurrent.Callable;

public final class DeferredUpdateTask implements Callable {

    public final StoreClient client;

    public final PurchaseToken token;

    public final ConsumeListener listener;

    public DeferredUpdateTask(StoreClient client, PurchaseToken purchaseToken, ConsumeListener consumeListener) {
        this.client = client;
        this.token = purchaseToken;
        this.listener = consumeListener;
    }

    @Override
    public final Object call() {
        this.client.consume(this.token, this.listener);
        return null;
    }
}
