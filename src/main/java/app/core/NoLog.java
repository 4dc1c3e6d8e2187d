package app.core;

/**
 * Sent by the client: bot detection enabled or not.
 */
public class NoLog {
    public boolean flag;

    public NoLog() {
    }

    public NoLog(boolean flag) {
        this.flag = flag;
    }
}
