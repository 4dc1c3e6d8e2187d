package app.core;

/**
 * The cipher of WorldView.decryptPayload (which nothing calls). The project's rules forbid a
 * working decoder for the client's hidden data, so every call refuses; decryptPayload then exits
 * as it does for any failure.
 */
public class CryptoHelper {

    private static final CryptoHelper instance = new CryptoHelper();

    public static CryptoHelper getInstance() {
        return instance;
    }

    public byte[] decode(byte[] data) {
        throw new UnsupportedOperationException("no decoder in this build");
    }

    public byte[] decrypt(byte[] data) {
        throw new UnsupportedOperationException("no decoder in this build");
    }
}
