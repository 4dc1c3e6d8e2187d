/*
 * Holds one purchase token string, created only through Builder, whose build refuses a missing
 * token.
 */
package app.core;

public final class PurchaseToken {
    public String token;

    /**
     * Private, so instances come only from the builder.
     */
    private PurchaseToken() {
    }

    /**
     * @return a new instance of {@link Builder}
     */
    public static Builder newBuilder() { return new Builder(); }

    public String getToken() {
        return token;
    }

    /**
     * A builder for instances of {@link PurchaseToken}.
     */
    public static final class Builder {
        public String token;

        private Builder() {
        }

        public Builder withToken(String purchaseToken) {
            this.token = purchaseToken;
            return this;
        }

        public PurchaseToken build() {
            // Only null is refused; a builder can be reused, and each build gives a new instance.
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            final PurchaseToken request = new PurchaseToken();
            request.token = token;
            return request;
        }
    }
}
