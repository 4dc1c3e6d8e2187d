package app.core;

import com.badlogic.gdx.Gdx;

/** The platform's side of the server link: it closes, reconnects and passes on notices. */
public class NetManager {

    /** The server ended the session: both links are closed. */
    public void disconnect() {
        GameApi.connection.disconnect();
    }

    /** The player left the account: links stop and the client state is cleared. */
    public void close() {
        GameApi.connection.stopAll();
    }

    public void reconnect() {
        GameApi.connection.resetConnectState();
        GameApi.connection.connect();
    }

    /** The desktop has no account picker: the character list, where the login starts, is shown. */
    public void chooseAccount() {
        MainGame.getInstance().setNextScreen(new CharacterSelectScreen());
    }

    /** The desktop has no platform listeners; the notice goes to the log. */
    public void notifyListeners(String payload) {
        Gdx.app.log("Notice", String.valueOf(payload));
    }
}
