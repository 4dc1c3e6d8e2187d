/*
 * Wraps one BillingService.handleRequest call, with its request and listener, as a Callable that
 * always returns null, for use wherever a Callable is accepted.
 */
package app.core;

import java.util.concurrent.Callable;

public final class Task implements Callable {
    public final BillingService owner;
    public final PurchaseRequest key;
    public final BillingListener value;

    public Task(BillingService owner, PurchaseRequest key, BillingListener value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object call() {
        owner.handleRequest(key, value);
        return null;
    }
}
