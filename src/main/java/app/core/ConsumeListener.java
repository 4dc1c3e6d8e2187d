/*
 * Callback for a consume request that receives the billing result and the purchase token.
 */
package app.core;

public interface ConsumeListener {
    void onConsumeResponse(com.android.billingclient.api.a_2 billingResult, String purchaseToken);
}
