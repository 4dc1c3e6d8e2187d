package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Pre-game screen with a header and a message; a click anywhere goes back to character
 * selection, which checks the version and connects again. MainGame keeps it (and its subclasses)
 * up while no connection is ready.
 */
public class ErrorScreen extends StageScreen {
    private String header;
    private String body;

    public ErrorScreen(String header, String body) {
        this.header = header;
        this.body = body;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public void show() {
        super.show();
        Table table = new Table();
        table.setFillParent(true);
        stage.addActor(table);
        stage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainGame.getInstance().setNextScreen(new CharacterSelectScreen());
            }
        });

        Label headerLabel = new Label(header == null ? "" : header, skin);
        headerLabel.setColor(Color.YELLOW);
        Label bodyLabel = new Label((body == null ? "" : body) + "\n\nClick to continue.", skin);
        bodyLabel.setAlignment(Align.center);
        bodyLabel.setWrap(true);
        table.add(headerLabel).center().padBottom(20.0f).row();
        table.add(bodyLabel).width(stage.getWidth() * 0.8f).center();
    }
}
