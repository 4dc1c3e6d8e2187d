/*
 * Immutable lookup key built from a client, a listener and a name. Equality compares all three
 * fields through Objects2.equal. The hash is computed once from the same three fields, and because
 * the fields are final, the cached value stays consistent with equals.
 */
package app.core;

public final class ClientKey {
    public final GoogleApi client;
    public final GoogleApi.ConnectionCallbacks listener;
    public final String name;
    public final int hash;

    public ClientKey(GoogleApi client, GoogleApi.ConnectionCallbacks listener, String string) {
        this.client = client;
        this.listener = listener;
        this.name = string;
        // Hashing the same three fields that equals compares keeps equal keys at equal hashes.
        this.hash = Objects2.hashOf(client, listener, string);
    }

    public static ClientKey of(GoogleApi client, GoogleApi.ConnectionCallbacks listener, String string) {
        return new ClientKey(client, listener, string);
    }

    public final String getClientName() {
        // Throws NullPointerException if the key was built with a null client.
        return client.getName();
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        // Subclasses cannot exist because the class is final, so instanceof here matches exactly
        // ClientKey.
        if (!(object instanceof ClientKey)) {
            return false;
        }
        ClientKey clientKey = (ClientKey) object;
        return Objects2.equal(this.client, clientKey.client) && Objects2.equal(this.listener, clientKey.listener)
                && Objects2.equal(this.name, clientKey.name);

    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

}
