package app.core;

/**
 * Sent by the server: the reply to a name change.
 */
public class TargetNotice {
    public String name;
    public String error;
    public boolean success;

    public TargetNotice() {
    }

    public TargetNotice(String name, String error, boolean success) {
        this.name = name;
        this.error = error;
        this.success = success;
    }
}
