/*
 * Callback interface that receives one billing result object per call.
 */
package app.core;

public interface BillingListener {
   void onResult(com.android.billingclient.api.a_2 result);
}
