/*
 * Holds shared static handles for two Google API entries, credentials and sign-in, each paired
 * with its own client key and client factory. All of them are built once in the static initializer
 * when the class is first used. The credentials handle and the client settings come from AuthApis.
 * A DefaultAccountStore is created at the same time.
 */
package app.core;

public abstract class AuthApi {
    public static final ClientSettings clientSettings;
    public static final AccountStore accountStore;
    public static final GoogleApi credentialsApi;
    public static final GoogleApi signInApi;
    public static final GoogleApi.ClientFactory credentialsFactory;
    public static final GoogleApi.ClientFactory signInFactory;
    public static final GoogleApi.ClientKey credentialsKey;
    public static final GoogleApi.ClientKey signInKey;

	static {
		credentialsKey = new GoogleApi.ClientKey();
		signInKey = new GoogleApi.ClientKey();
		credentialsFactory = new ServiceClientBuilder();
		signInFactory = new SignInClientFactory();
		credentialsApi = AuthApis.api;
		new GoogleApi("Auth.CREDENTIALS_API", credentialsFactory, credentialsKey);
		signInApi = new GoogleApi("Auth.GOOGLE_SIGN_IN_API", signInFactory, signInKey);
		clientSettings = AuthApis.clientSettings;
		accountStore = new DefaultAccountStore();
	}
}
