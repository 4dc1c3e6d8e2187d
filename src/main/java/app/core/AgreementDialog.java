/*
 * Builds an agreement dialog lazily on the first update, since show2 returns early once shown is
 * set. After the base class sets up, buildLayout fills a top dialog with a prompt, two language
 * buttons and a scrolling, wrapped agreement text read from internal asset files. The language
 * buttons swap the label's text in place. The accept button is added only when accepted is false,
 * and clicking it calls GameApi.EnchantActions.acceptAgreement. On dispose, host.disposeTerms runs
 * only if the dialog was shown and a host was given.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.kotcrab.vis.ui.widget.VisTable;

public class AgreementDialog extends BaseDialog {

  private Label agreementLabel;
  private MenuScreen host;
  private Player player;
  private boolean accepted = false;

  /**
   * accepted decides whether the prompt label and accept button are built; when it is true the
   * text is shown read-only.
   */
  public AgreementDialog(MenuScreen host, boolean accepted, Batch game) {
    this.accepted = accepted;
    this.host = host;
    this.batch = game;
  }

  /**
   * Leaves host null and accepted false, so the dialog asks for acceptance and dispose skips the
   * host callback.
   */
  public AgreementDialog(Batch game) {
    this.batch = game;
  }

  @Override
  public void dispose() {
    if (shown && host != null) host.disposeTerms();
    super.dispose();
  }

  @Override
  public void update() {
    // Runs every frame; the shown guard in show2 keeps the layout from being rebuilt on each
    // update.
    show2();
    super.update();
  }

  @Override
  public void show2() {
    if (shown) return;
    player = GameApi.world.getPlayer();
    super.show2();
    buildLayout();
  }

  public void buildLayout() {
    final Table d = showTopDialog("Agreement", 800, 550, false, false, this, false, accepted);
    stage.addActor(d);
    d.row().expandX();
    Table table = new Table();
    agreementLabel = new Label(Gdx.files.internal("89c25e61-87a5-4422-9f21-97f63d7c5d45").readString(), skin);
    agreementLabel.setWrap(true);
    VisTable mainTable = new VisTable();
    mainTable.clearChildren();
    final ScrollPane agreementScroll = new ScrollPane(mainTable, skin, "list");
    agreementScroll.setFlickScroll(true);
    agreementScroll.setFadeScrollBars(false);
    // Only horizontal scrolling is disabled, so the wrapped text scrolls vertically, and the
    // scrollbars stay visible instead of fading.
    agreementScroll.setScrollingDisabled(true, false);
    final Table languageTable = new Table();
    final Actor lang = new TextButton("English", skin),
        lang2 = new TextButton("Portuguese", skin);
    lang.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // The file is read again on every click; the label keeps its width, so the new text
        // rewraps.
        agreementLabel.setText(Gdx.files.internal("89c25e61-87a5-4422-9f21-97f63d7c5d45").readString());
        super.clicked(event, x, y);
      }
    });
    lang2.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        agreementLabel.setText(Gdx.files.internal("89c25e61-87a5-3322-9f21-97f63d7c5d45").readString("UTF-8"));
        super.clicked(event, x, y);
      }
    });
    languageTable.add(lang);
    languageTable.add(lang2);
    // The fixed width of 700 gives the wrapping label a line length inside the 750-wide scroll
    // pane.
    mainTable.add(agreementLabel).top().left().width(700).row();
    if (!accepted) {
      final Actor acceptButton =
          new TextButton("I accept the terms and rules.", skin, "regular");
      acceptButton.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          GameApi.EnchantActions.acceptAgreement();
        }
      });
      mainTable.add(acceptButton).size(250, 40).padTop(10);
    }
    d.row();
    if (!accepted)
      table.add(
              new Label("You must read and accept the following agreement to play:", skin))
          .top()
          .center()
          .padBottom(15)
          .row();
    table.add(languageTable).top().left().width(750).pad(5).row();
    table.add(agreementScroll).top().width(750).height(410).row();
    table.add().expand();
    d.add(table).colspan(2).expandX().row();
    // This empty row takes the leftover height, which keeps the content at the top.
    d.add().expandY().row();
  }
}
