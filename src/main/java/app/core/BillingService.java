/*
 * Declares a binder-style remote interface (it extends IInterface) for billing: checking support,
 * building buy intents, listing purchases and purchase history, looking up item and subscription
 * details, consuming and acknowledging purchases, and querying features. Results come back as int
 * codes or as Bundles, and every method throws RemoteException when the remote call fails, so each
 * call needs its own handling.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BillingService extends IInterface {

  int isBillingSupported(int i, String s, String type) throws RemoteException;

  Bundle getBuyIntent(int i, String s, String sku, String type, Bundle bundle) throws RemoteException;

  Bundle getBuyIntentToReplaceSkus(int i, String packageName, String oldSku, String sku, String type, Bundle bundle) throws RemoteException;

  Bundle getPurchases(int i, String s, String s1, String token) throws RemoteException;

  int consumePurchase(int i, String s, String purchaseToken) throws RemoteException;

  Bundle getSkuDetails(int i, String s, String s1, Bundle bundle) throws RemoteException;

  Bundle getDetailsWithExtras(int i, String packageName, String type, Bundle bundle, Bundle extraParams) throws RemoteException;

  Bundle getPurchaseHistory(int i, String packageName, String skuType, String pageToken, Bundle extraParams) throws RemoteException;

  int acknowledgePurchase(int i, String s, String purchaseToken, Bundle extraParams) throws RemoteException;

  Bundle getSubscriptionDetails(int apiVersion, String packageName, String sku, String skuType, String pageToken) throws RemoteException;

  Bundle getFeatures(int apiVersion, String packageName, String type, Bundle bundle) throws RemoteException;

}
