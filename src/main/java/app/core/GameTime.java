package app.core;

import java.util.Date;

/**
 * The server's clock and the start and end of the current game day, as last reported.
 */
public class GameTime {
    private Date date;
    private Date start;
    private Date end;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }
}
