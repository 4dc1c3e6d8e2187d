package app.core;

import com.badlogic.gdx.Gdx;

/** Opens a web address in the system's browser. */
public class LinkOpener {

    public void open(String url) {
        Gdx.net.openURI(url);
    }
}
