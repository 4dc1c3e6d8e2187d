/*
 * Holds one notification from the server as id, title, time and body, set field by field or
 * through the full constructor.
 */
package app.core;

/**
 * Sent by the server: a notification.
 */
public class BuffAdd {
    public long id;
    public String title;
    public long time;
    public String body;

    public BuffAdd() {
    }

    public BuffAdd(long id, String title, long time, String body) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.body = body;
    }
}
