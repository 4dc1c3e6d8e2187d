package app.core;

/**
 * Sent by the server: a key and value for the client's table.
 */
public class PairMessage {
    public String key;
    public String value;

    public PairMessage() {
    }

    public PairMessage(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
