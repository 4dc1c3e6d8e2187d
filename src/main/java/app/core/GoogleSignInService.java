/*
 * Handles sign-in revocation callbacks and accepts them only from Google Play services. onStart
 * clears the SignInManager state. onStop builds a sign-in client from the cached options when an
 * account is saved, or from GoogleSignInOptions.l otherwise. It then revokes access for a saved
 * account, or just signs out.
 */
package app.core;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleSignInService extends RevocationServiceStub
{
  public final Context context;

  public GoogleSignInService(Context paramContext)
  {
    this.context = paramContext;
  }

  public final void verifyCaller()
  {
    // Throws SecurityException unless the calling UID belongs to Google Play services, and both
    // callbacks run this check before doing anything else.
    if (!CallerVerifier.isGooglePlayServicesUid(this.context, Binder.getCallingUid()))
      throw new SecurityException("Calling UID " + Binder.getCallingUid() + " is not" + " Google Play services.");
  }

  @Override
  public final void onStart()
  {
    verifyCaller();
    SignInManager.getInstance(this.context).clear();
  }

  @Override
  public final void onStop()
  {
    verifyCaller();
    SignInCache localSignInCache = SignInCache.getInstance(this.context);
    GoogleSignInAccount localGoogleSignInAccount = localSignInCache.getSavedAccount();
    GoogleSignInOptions localGoogleSignInOptions = GoogleSignInOptions.l;
    if (localGoogleSignInAccount != null)
      localGoogleSignInOptions = localSignInCache.getSavedOptions();
    SignInClient localSignInClient = com.google.android.gms.auth.api.signin.a_2.b(this.context, localGoogleSignInOptions);
    if (localGoogleSignInAccount != null)
      localSignInClient.revokeAccess();
    else
      localSignInClient.signOut();
  }
}
