package app.core;

import java.util.Date;

/**
 * A notification for the own player: id, title, date and text, and whether it was read.
 */
public class BuffEntry {
    private final long id;
    private final String title;
    private final Date date;
    private final String body;
    private boolean read;

    public BuffEntry(long id, String title, Date date, String body) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.body = body;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return body;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
