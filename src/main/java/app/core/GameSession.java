package app.core;

/** The state of this play session that the bot checks mark. */
public class GameSession {

    public static GameSession current = new GameSession();

    private boolean warning;
    private boolean punished;

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    public void setPunished(boolean punished) {
        this.punished = punished;
    }
}
