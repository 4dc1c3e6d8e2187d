package app.core;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Declares a Binder interface with three callbacks that each receive a Status: a general result, a
 * sign-in result that also carries the account, and a sign-out.
 */
public interface SignInCallbacks extends IInterface {

  void onResult(Status status);

  void onSignInResult(
      GoogleSignInAccount googleSignInAccount,
      Status status);

  void onSignOut(Status status);

}
