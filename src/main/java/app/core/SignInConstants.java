/*
 * Holds shared sign-in constants: two client keys and two client factories, paired into a public
 * and an internal GoogleApi, plus profile and email scopes.
 */
package app.core;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {

    public static final GoogleApi.ClientKey signInClientKey = new GoogleApi.ClientKey();
    public static final GoogleApi.ClientKey internalClientKey = new GoogleApi.ClientKey();
    public static final GoogleApi.ClientFactory signInAdapter = new ApiClientFactory();
    public static final GoogleApi.ClientFactory internalAdapter = new InternalClientFactory();
    public static final Scope profileScope = new Scope("profile");
    public static final Scope emailScope = new Scope("email");
    /**
     * Static initializers run in textual order, so these two fields must stay below the keys and
     * factories they read, or they would receive null.
     */
    public static final GoogleApi signInApi = new GoogleApi("SignIn.API", SignInConstants.signInAdapter, SignInConstants.signInClientKey);
    public static final GoogleApi internalSignInApi = new GoogleApi(
        "SignIn.INTERNAL_API",
        SignInConstants.internalAdapter,
        SignInConstants.internalClientKey
    );
}
