/*
 * Drives the screen between login and play as a per-frame state machine. render first advances the
 * server's version check, and only once that check is up to date does pollConnection connect,
 * request the account's characters and open the character window. The list shows one clickable row
 * per character, plus a create row while there are fewer than six, and applySelection keeps one
 * row highlighted through shared fields. Logging in either sends loginCharacter on the current
 * server or, for a character on another server, switches servers and lets pollConnection finish
 * the login after reconnecting. Failures set retry flags that a click anywhere on the stage
 * consumes.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.VisWindowCenter;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.widget.LinkLabel;

public class CharacterSelectScreen extends StageScreen {
   /**
    * Set by render when the version check failed; the next click on the stage clears it and
    * restarts the check.
    */
   private boolean retryInfoPending = false;
   
   /**
    * Set by pollConnection when the connection failed; a stage click clears it and resets the
    * connection, but only when no info retry is pending.
    */
   private boolean retryConnectPending = false;
   
   /**
    * True once requestCharacters was sent for the current connection; cleared whenever a new
    * connection starts so the list is requested again.
    */
   private boolean loginRequested = false;
   
   /**
    * True after loginCharacter was sent; it blocks further login attempts and keeps
    * showCharacterSelect from building the list.
    */
   private boolean characterSelected = false;
   
   /**
    * True while switching to the selected character's server; it makes pollConnection finish the
    * login itself instead of showing the list.
    */
   private boolean connecting = false;
   
   /**
    * Status text inside connectingWindow, updated by render and pollConnection; it is created in
    * show, so those need show to have run first.
    */
   private Label statusLabel;
   
   private Window charWindow;
   
   private Window connectingWindow;
   
   private Window serverWindow;
   
   private Table listTable;
   
   private ScrollPane scrollPane;
   
   private TextButton loginButton;
   
   private TextButton cancelButton;
   
   /**
    * The highlighted row and the four labels below belong together; applySelection turns them back
    * to white before taking the new row's ones.
    */
   private Table selectedRow;
   
   private Label nameLabel;
   
   private Label levelLabel;
   
   private Label serverLabel;
   
   private Label extraLabel;
   
   private PlayerPreview characterPreview;
   
   /**
    * Character currently highlighted, compared with equals; it stays null while the account has no
    * characters.
    */
   private LevelInfo selectedCharacter;
   
   /**
    * Forwarded to every requestCharacters call.
    */
   private boolean autoLogin = false;
   
   /**
    * Time of the last click that only selected a row; the double-click test measures from it.
    */
   private long lastClickTime = System.currentTimeMillis();
   
   /**
    * Milliseconds within which a second click on the already selected row counts as a double
    * click.
    */
   private long doubleClickDelay = 300L;
   
   public CharacterSelectScreen() {}
   
   public CharacterSelectScreen(boolean autoLogin) {
      this.autoLogin = autoLogin;
   }
   
   /**
    * Highlights the given row and remembers its character; a click on the character already
    * selected changes nothing. The previous row and labels go back to white first. The new level
    * label turns red when info.isUnlocked() is true (the same test that adds the "(Deleted)"
    * suffix) or yellow otherwise, and the name, server and extra labels copy that color.
    */
   private void applySelection(final Table rowTable, final LevelInfo info, final Label nameLbl, final Label levelLbl, final Label serverLbl, final Label extraLbl) {
      if (!info.equals(this.selectedCharacter)) {
         this.selectedCharacter = info;
         if (this.nameLabel != null)
            this.nameLabel.setColor(Color.WHITE); 
         this.nameLabel = nameLbl;
         if (this.levelLabel != null)
            this.levelLabel.setColor(Color.WHITE); 
         this.levelLabel = levelLbl;
         if (this.extraLabel != null)
            this.extraLabel.setColor(Color.WHITE); 
         this.extraLabel = extraLbl;
         if (this.serverLabel != null)
            this.serverLabel.setColor(Color.WHITE); 
         this.serverLabel = serverLbl;
         if (this.selectedRow != null) {
            this.selectedRow.setColor(Color.WHITE);
            this.selectedRow.setBackground("login-not-selected-10p");
         } 
         this.selectedRow = rowTable;
         if (info.isUnlocked()) {
            this.selectedRow.setBackground("login-selected-10p");
            this.levelLabel.setColor(Color.RED);
         } else {
            this.selectedRow.setBackground("login-selected-10p");
            this.levelLabel.setColor(Color.YELLOW);
         } 
         this.nameLabel.setColor(this.levelLabel.getColor());
         this.extraLabel.setColor(this.levelLabel.getColor());
         this.serverLabel.setColor(this.levelLabel.getColor());
      } 
   }
   
   /**
    * Runs on any click on the stage. At most one retry happens per click, and a failed version
    * check is retried before a failed connection. The flag is cleared first so render or
    * pollConnection can set it again if the retry fails too.
    */
   private void processPendingActions() {
      if (this.retryInfoPending) {
         this.retryInfoPending = false;
         GameApi.EnchantActions.resetUpdateCheck();
      } else if (this.retryConnectPending) {
         this.retryConnectPending = false;
         GameApi.EnchantActions.resetConnection();
      } 
   }
   
   /**
    * Fills charWindow, which showCharacterSelect has just created, with the scrolling list, the
    * deletion link and the Login and Cancel buttons. The list table, scroll pane and preview are
    * created on first use and reused afterwards, so a rebuild only clears the old rows. With three
    * characters the list gets three character rows, one create row and an expanding filler cell.
    */
   private void buildCharacterList() {
      LevelInfo firstInfo = null;
      int currentCharacters = 0;
      if (this.listTable == null) {
         this.listTable = new Table(this.skin);
         this.scrollPane = new ScrollPane(this.listTable, this.skin, "list");
         this.scrollPane.setFlickScroll(true);
         this.scrollPane.setFadeScrollBars(false);
         this.scrollPane.setScrollingDisabled(false, false);
      } else {
         this.listTable.clearChildren();
      } 
      if (this.characterPreview == null) {
         this.characterPreview = new PlayerPreview(new Player());
         this.characterPreview.setMounted(true);
      } 
      // The old rows are gone, so the images rendered for them are freed.
      this.characterPreview.disposeRendered();
      // A null character list yields a list holding only the create row.
      if (GameApi.ClientHolder.getAccount().getCharacters() != null) {
         currentCharacters = GameApi.ClientHolder.getAccount().getCharacters().size();
         for (final LevelInfo info : GameApi.ClientHolder.getAccount().getCharacters()) {
            final Table rowTable = new Table(this.skin);
            if (this.scrollPane.getStyle().background != null)
               rowTable.setBackground("login-not-selected-10p"); 
            // The name shows the translated description, plus a "(Deleted)" line when isUnlocked()
            // is true.
            Label nameLbl = new Label(GameApi.ClientHolder.translate(info.getDescription()) + getDeletedLabel(info), this.skin);
            Label levelLbl = new Label(CharacterClass.nameForCode(info.getMinLevel()) + "", this.skin);
            Label serverMaxLvlLbl = new Label(info.getMaxLevel() + "", this.skin);
            // Starts with the same text as the level label, but is overwritten just below with the
            // server's display name, or with empty text when getServer finds no server for the
            // character's rank.
            Label serverLbl = new Label(CharacterClass.nameForCode(info.getMinLevel()) + "", this.skin);
            Table imageTable = new Table();
            imageTable.add(new Image(createPreviewActor(info))).size(48.0F, 72.0F).left();
            imageTable.add(nameLbl).left();
            imageTable.add().expandX();
            GameServer server = GameApi.EnchantActions.getServer(info.getRank());
            serverLbl.setText((server != null) ? server.getDisplayName() : "");
            // The first row's labels go into the fields so the applySelection call after the loop
            // can select it by default.
            if (firstInfo == null) {
               this.nameLabel = nameLbl;
               this.levelLabel = levelLbl;
               this.serverLabel = serverLbl;
               this.extraLabel = serverMaxLvlLbl;
               this.selectedRow = rowTable;
               firstInfo = info;
            } 
            rowTable.setTouchable(Touchable.enabled);
            rowTable.addListener(new ClickListener() {
                  @Override
                  public void clicked(InputEvent event, float x, float y) {
                     // A second click on the selected row within the delay logs in
                     if (info.equals(CharacterSelectScreen.this.selectedCharacter) && System.currentTimeMillis() - CharacterSelectScreen.this.lastClickTime < CharacterSelectScreen.this.doubleClickDelay) {
                        CharacterSelectScreen.this.applySelection(rowTable, info, nameLbl, levelLbl, serverLbl, serverMaxLvlLbl);
                        CharacterSelectScreen.this.tryLoginSelected();
                     } else {
                        CharacterSelectScreen.this.applySelection(rowTable, info, nameLbl, levelLbl, serverLbl, serverMaxLvlLbl);
                        // Only selecting clicks restart the timer. For example, clicks at 0 ms and
                        // 250 ms on one row first select it and then log in, while a second click
                        // at 400 ms only restarts the timer.
                        CharacterSelectScreen.this.lastClickTime = System.currentTimeMillis();
                     } 
                  }
               });
            rowTable.add(imageTable).padLeft(10.0F).left().width(250.0F);
            rowTable.add(serverMaxLvlLbl).width(80.0F).left();
            rowTable.add(levelLbl).width(100.0F).left();
            rowTable.add(serverLbl).expandX().left();
            // Each row is 100 pixels high and stretches across the list width.
            this.listTable.add(rowTable).padLeft(5.0F).padRight(5.0F).padTop(5.0F).growX().height(100.0F).row();
         } 
      } 
      // Six is the cap: the create row, which opens the server chooser, appears only while the
      // account has fewer than six characters.
      if (currentCharacters < 6) {
         Table emptyRow = new Table(this.skin);
         emptyRow.add("Create New Character").expandX();
         this.listTable.add(emptyRow).padLeft(5.0F).padRight(5.0F).padTop(5.0F).growX().height(100.0F).row();
         if (this.scrollPane.getStyle().background != null)
            emptyRow.setBackground("login-not-selected-10p"); 
         emptyRow.setTouchable(Touchable.enabled);
         emptyRow.addListener(new ClickListener() {
               @Override
               public void clicked(InputEvent event, float x, float y) {
                  CharacterSelectScreen.this.buildServerSelectWindow();
               }
            });
      } 
      // The expanding empty cell takes the leftover height so the rows stay packed at the top.
      this.listTable.add().expand();
      this.charWindow.add(this.scrollPane).padTop(10.0F).padBottom(10.0F).width(650.0F).center().top().growY().row();
      // Selects the first character when the list is not empty, passing the fields the loop
      // stored; applySelection first resets them to white and then paints them.
      if (firstInfo != null)
         applySelection(this.selectedRow, firstInfo, this.nameLabel, this.levelLabel, this.serverLabel, this.extraLabel); 
      Table btnTable = new Table();
      this.loginButton = new TextButton("Login", this.skin);
      this.cancelButton = new TextButton("Cancel", this.skin);
      this.loginButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
               CharacterSelectScreen.this.tryLoginSelected();
            }
         });
      // Cancel marks the client as logged out, closes the network manager and disconnects; this
      // listener does not change the screen itself.
      this.cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
               GameApi.ClientHolder.setLoggedOut(true);
               MainGame.getInstance().netManager.close();
               GameApi.EnchantActions.disconnect();
            }
         });
      btnTable.add(this.loginButton).size(150.0F, 40.0F).right().padRight(10.0F);
      btnTable.add(this.cancelButton).size(150.0F, 40.0F).left().padLeft(10.0F);
      LinkLabel url = new LinkLabel("*To DELETE characters please visit game-portal.example/account", "https://game-portal.example/account");
      url.setColor(Toasts.mixColor(Color.YELLOW));
      this.charWindow.add(url).colspan(2).expandX().left().padBottom(10.0F).padLeft(10.0F).row();
      this.charWindow.add(btnTable).colspan(2).center().growX();
   }
   
   /**
    * Reuses the single Player inside characterPreview for every row: it copies the character's
    * body, flags, tint and outfit onto it and renders it facing DOWN. Because the same player is
    * reconfigured for each row, the caller has to wrap the returned drawable at once, as
    * buildCharacterList does.
    */
   private Drawable createPreviewActor(LevelInfo info) {
      Player player = this.characterPreview.getOwner().getPlayer();
      player.setFaction(new Faction(info.getOwner().getBody(), info.getOwner().getMountedFlag(), info.getOwner().getPendingFlag()));
      player.getEquipment().set(info.getTint());
      this.characterPreview.setMountedFlag(info.getOwner().getMountedFlag());
      this.characterPreview.setPendingFlag(info.getOwner().getPendingFlag());
      this.characterPreview.setPreviewOutfit(Colors.fromCode(info.getOwner().getBody().code));
      return this.characterPreview.render(Direction.DOWN, 1);
   }
   
   /**
    * Returns the deletion suffix on its own line when isUnlocked() is true, and an empty string
    * otherwise.
    */
   private String getDeletedLabel(LevelInfo info) {
      return info.isUnlocked() ? "\n (Deleted)" : "";
   }
   
   /**
    * Called each frame from render once the version check is up to date. In normal mode it
    * connects, requests the character list once per connection and opens the list once account
    * data is present. While connecting is set by a server switch, it instead logs in the selected
    * character when the new connection is ready. A failure clears connecting, so the next frame
    * shows the normal failure text.
    */
   private void pollConnection() {
      ConnectionState connectStatus = GameApi.EnchantActions.getConnectionState();
      if (this.connecting) {
         this.statusLabel.setText("Connecting...");
         if (connectStatus.equals(ConnectionState.CONNECTED)) {
            if (GameApi.EnchantActions.isReady()) {
               if (!this.loginRequested) {
                  this.loginRequested = true;
                  this.characterSelected = false;
                  GameApi.EnchantActions.requestCharacters(this.autoLogin);
               } 
               // tryLoginSelected sets characterSelected once it sends the login, which stops this
               // call from repeating on later frames.
               if (this.loginRequested && GameApi.ClientHolder.getAccount() != null && this.selectedCharacter != null && !this.characterSelected)
                  tryLoginSelected(); 
            } else {
               // A connection that reports CONNECTED but is not ready is reset rather than used.
               GameApi.EnchantActions.resetConnection();
            } 
         } else if (connectStatus.equals(ConnectionState.FAILED)) {
            this.connecting = false;
         } else if (connectStatus.equals(ConnectionState.TO_CONNECT)) {
            this.statusLabel.setText("Connecting...");
            GameApi.EnchantActions.connect();
         } 
      } else if (connectStatus.equals(ConnectionState.TO_CONNECT)) {
         this.statusLabel.setText("Connecting...");
         // Clearing loginRequested makes the first ready frame after this connection request the
         // characters again.
         this.loginRequested = false;
         GameApi.EnchantActions.connect();
      } else if (connectStatus.equals(ConnectionState.CONNECTING)) {
         this.statusLabel.setText("Connecting...");
      } else if (connectStatus.equals(ConnectionState.CONNECTED)) {
         if (GameApi.EnchantActions.isReady()) {
            this.statusLabel.setText("Loading...");
            if (!this.loginRequested) {
               this.loginRequested = true;
               this.characterSelected = false;
               GameApi.EnchantActions.requestCharacters(this.autoLogin);
            } 
            // Called on every ready frame, but showCharacterSelect returns at once while
            // charWindow exists.
            if (this.loginRequested && GameApi.ClientHolder.getAccount() != null)
               showCharacterSelect(); 
         } else {
            GameApi.EnchantActions.resetConnection();
         } 
      } else if (connectStatus.equals(ConnectionState.FAILED)) {
         this.statusLabel.setText("Failed to connect to the server.\nClick to try again.");
         // The message asks for a click; the stage listener added in show then runs
         // processPendingActions.
         this.retryConnectPending = true;
      } 
   }
   
   /**
    * Does nothing without a selection or after a login was already sent. A character whose
    * isUnlocked() is true only gets an OK dialog. A character whose rank differs from the current
    * server's id starts a server switch: flags are reset, the client disconnects and switches, and
    * pollConnection later calls back here to send the login. Otherwise loginCharacter is sent with
    * the character's title.
    */
   private void tryLoginSelected() {
      if (this.selectedCharacter != null && !this.characterSelected)
         if (this.selectedCharacter.isUnlocked()) {
            showDeletedDialog();
         } else if (this.selectedCharacter.getRank() != GameApi.EnchantActions.getCurrentServer().getId()) {
            this.connecting = true;
            this.characterSelected = false;
            this.loginRequested = false;
            GameApi.ClientHolder.logEvent("[CND]", "CLDC");
            GameApi.EnchantActions.disconnect();
            GameApi.EnchantActions.resetConnection();
            GameApi.EnchantActions.switchServer(this.selectedCharacter.getRank());
            showConnectingDialog();
         } else {
            this.characterSelected = true;
            GameApi.EnchantActions.loginCharacter(this.selectedCharacter.getTitle());
            showConnectingDialog();
         }  
   }
   
   /**
    * Asks the player to confirm creating a character on this server; the buttons return 1 for Yes
    * and 0 for No, and only 1 acts. On Yes the creation request is sent, and the list window is
    * removed and set to null and the account cleared. pollConnection then shows nothing until
    * account data is present again, and after that it builds a fresh list. The server chooser
    * closes and connectingWindow is put back on the stage as its topmost actor.
    */
   private void showCreateConfirmDialog(final GameServer server) {
      DimDialogs.showConfirmDialog(this.stage, "Create new Character", "Do you want to create a new character at this server? " + '\n' + "\n" + server
            .getDisplayName() + '\n', new String[] { "Yes", "No" }, new Integer[] { Integer.valueOf(1), Integer.valueOf(0) }, new ConfirmDialogListener<Integer>() {
            @Override
            public void result(Integer returnValue) {
               int rank = returnValue.intValue();
               if (rank == 1) {
                  GameApi.EnchantActions.createCharacter(server.getId());
                  CharacterSelectScreen.this.charWindow.remove();
                  CharacterSelectScreen.this.charWindow = null;
                  GameApi.ClientHolder.setAccount(null);
                  CharacterSelectScreen.this.serverWindow.remove();
                  CharacterSelectScreen.this.stage.addActor(CharacterSelectScreen.this.connectingWindow);
               } 
            }
         });
   }
   
   /**
    * Builds at most one list window: nothing is built after a login was sent or while charWindow
    * exists. Alignment 1 is Align.center, so the title is centered.
    */
   private void showCharacterSelect() {
      if (!this.characterSelected && this.charWindow == null) {
         this.charWindow = new VisWindowCenter("Choose Character", "dialog");
         this.charWindow.addAction(Actions.fadeIn(1.0F));
         this.charWindow.getTitleLabel().setAlignment(1);
         this.charWindow.setWidth(700.0F);
         this.charWindow.setHeight(500.0F);
         this.charWindow.setPosition(130.0F, 38.0F);
         this.charWindow.setModal(true);
         this.charWindow.setMovable(false);
         this.stage.addActor(this.charWindow);
         this.charWindow.row().expandX();
         buildCharacterList();
      } 
   }
   
   /**
    * Each call adds another separate window with a fixed "Loading..." text; it is not the
    * connectingWindow field, whose status label pollConnection updates.
    */
   private void showConnectingDialog() {
      Window connectingWindow = new VisWindowCenter("Connecting...");
      connectingWindow.getTitleLabel().setAlignment(1);
      connectingWindow.setModal(true);
      connectingWindow.setMovable(false);
      connectingWindow.setWidth(400.0F);
      connectingWindow.setHeight(150.0F);
      connectingWindow.add(new Label("Loading...", this.skin));
      this.stage.addActor(connectingWindow);
   }
   
   /**
    * Builds a fresh server chooser on each call and stores it in serverWindow, which the Cancel
    * button and the confirm dialog remove. Each server goes into the first table whose test it
    * passes: isNew, then global PVP, then not open PVP (optional), and every other server under
    * the plain open PVP header.
    */
   private void buildServerSelectWindow() {
      this.serverWindow = new VisWindowCenter("Choose the Server to Create new Character");
      this.serverWindow.getTitleLabel().setAlignment(1);
      this.serverWindow.setModal(true);
      this.serverWindow.setMovable(false);
      this.serverWindow.setWidth(800.0F);
      this.serverWindow.setHeight(500.0F);
      this.serverWindow.setPosition(80.0F, 38.0F);
      Table scrollableContent = new Table(this.skin);
      scrollableContent.defaults().expandX().padBottom(5.0F);
      this.serverWindow.add(scrollableContent).row();
      Table serverEnabledTable = new Table(this.skin);
      Table serverDisabledTable = new Table(this.skin);
      Table optionalPVPServerTable = new Table(this.skin);
      Table serverNewTable = new Table(this.skin);
      serverNewTable.defaults().pad(0.0F, 0.0F, 5.0F, 5.0F).left();
      serverEnabledTable.defaults().pad(0.0F, 0.0F, 5.0F, 5.0F).left();
      serverDisabledTable.defaults().pad(0.0F, 0.0F, 5.0F, 5.0F).left();
      optionalPVPServerTable.defaults().pad(0.0F, 0.0F, 5.0F, 5.0F).left();
      Label newServerHeader = new Label("Open PVP - New Servers (Transfer Blocked)", this.skin);
      newServerHeader.setColor(Color.GREEN);
      scrollableContent.add(newServerHeader).growX().left().row();
      scrollableContent.add(serverNewTable).top().left().padBottom(10.0F).row();
      Label enabledHeader = new Label("Global Open PVP", this.skin);
      enabledHeader.setColor(Color.GREEN);
      scrollableContent.add(enabledHeader).growX().left().row();
      scrollableContent.add(serverEnabledTable).top().left().padBottom(10.0F).row();
      Label disabledHeader = new Label("Open PVP ", this.skin);
      scrollableContent.add(disabledHeader).left().growX().row();
      scrollableContent.add(serverDisabledTable).top().left().padBottom(10.0F).row();
      Label optionalHeader = new Label("Optional PVP. YOU CAN'T CHANGE BACK TO OPEN PVP, \nBut you can go to Global Open PVP", this.skin);
      optionalHeader.setColor(Color.YELLOW);
      scrollableContent.add(optionalHeader).left().growX().row();
      scrollableContent.add(optionalPVPServerTable).top().left().row();
      // The counters start at 1 and are post-incremented, so a row break follows every fourth
      // button: the fourth button sees 4 % 4 == 0.
      int enabledNum = 1;
      int disabledNum = 1;
      int newServerNum = 1;
      int optionalPVPNum = 1;
      for (final GameServer server : GameApi.EnchantActions.getServers()) {
         TextButton serverButton = new TextButton(server.getName(), this.skin);
         serverButton.addListener(new ClickListener() {
               @Override
               public void clicked(InputEvent event, float x, float y) {
                  CharacterSelectScreen.this.showCreateConfirmDialog(server);
               }
            });
         if (server.isNew()) {
            serverNewTable.add(serverButton).size(150.0F, 40.0F).left();
            if (newServerNum++ % 4 == 0)
               serverNewTable.row(); 
            continue;
         } 
         if (GameApi.EnchantActions.isGlobalPvp(server)) {
            serverEnabledTable.add(serverButton).size(150.0F, 40.0F).left();
            if (enabledNum++ % 4 == 0)
               serverEnabledTable.row(); 
            continue;
         } 
         if (!server.isOpenPvp()) {
            optionalPVPServerTable.add(serverButton).size(150.0F, 40.0F);
            if (optionalPVPNum++ % 4 == 0)
               optionalPVPServerTable.row(); 
            continue;
         } 
         serverDisabledTable.add(serverButton).size(150.0F, 40.0F);
         if (disabledNum++ % 4 == 0)
            serverDisabledTable.row(); 
      } 
      TextButton cancelButton = new TextButton("Cancel", this.skin);
      cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
               CharacterSelectScreen.this.serverWindow.remove();
            }
         });
      this.serverWindow.add(cancelButton).pad(10.0F).size(150.0F, 40.0F);
      this.stage.addActor(this.serverWindow);
   }
   
   private void showDeletedDialog() {
      DimDialogs.showOKDialog(this.stage, "Deleted Character", "You cannot login this character because it is marked for deletion. ");
   }
   
   /**
    * The version check gates everything. Only UP_TO_DATE lets pollConnection run, MUST_UPDATE
    * moves to the update screen, and TO_CHECK starts a check. FAILED sets a retry that the next
    * click performs, and a null status skips all of these.
    */
   @Override
   public void render(float delta) {
      VersionState checkStatus = GameApi.EnchantActions.getUpdateStatus();
      if (checkStatus != null) {
         if (VersionState.UP_TO_DATE.equals(checkStatus)) {
            pollConnection();
         } else if (VersionState.MUST_UPDATE.equals(checkStatus)) {
            MainGame.getInstance().setNextScreen(new UpdateScreen());
         } else if (VersionState.CHECKING.equals(checkStatus)) {
            this.statusLabel.setText("Connecting to the Server...");
         } else if (VersionState.FAILED.equals(checkStatus)) {
            this.statusLabel.setText("Failed to retrieve info from the server.\nClick to try again.");
            this.retryInfoPending = true;
         } else if (VersionState.TO_CHECK.equals(checkStatus)) {
            this.statusLabel.setText("Connecting to the Server...");
            GameApi.EnchantActions.checkForUpdate();
         } 
      } 
      super.render(delta);
   }
   
   @Override
   public void show() {
      this.retryInfoPending = false;
      this.retryConnectPending = false;
      this.loginRequested = false;
      this.characterSelected = false;
      this.charWindow = null;
      GameApi.EnchantActions.resetUpdateCheck();
      super.show();
      // The background window overrides centerWindow to size and center itself over the stage.
      VisWindowCenter visWindowCenter = new VisWindowCenter("") {
            @Override
            public boolean centerWindow() {
               // Scale the 480x288 background so it covers the whole stage
               float width = getStage().getHeight();
               float height = getStage().getWidth();
               // Here width holds the stage height and height holds the stage width, so
               // aspectRatio is stage height over stage width. Below 0.6 the scale fits the stage
               // width to 480, otherwise it fits the stage height to 288. An 800x480 stage gives a
               // ratio of 0.6 and a scale of 480/288, so the window is 800x480. A 1000x480 stage
               // gives 0.48 and a scale of 1000/480, so the window is 1000x600 and centering puts
               // it at y = -60.
               float aspectRatio = width / height;
               float scale = (aspectRatio < 0.6F) ? (height / 480.0F) : (width / 288.0F);
               float virtualWidth = 480.0F * scale;
               float virtualHeight = 288.0F * scale;
               setSize(virtualWidth, virtualHeight);
               // Turning off both keep-within options lets the window be larger than the stage and
               // sit at negative offsets.
               setKeepWithinParent(false);
               setKeepWithinStage(false);
               Stage stage = getStage();
               if (stage != null) {
                  setPosition((stage
                        .getWidth() - 
                        getWidth()) / 2.0F, (stage
                        .getHeight() - 
                        getHeight()) / 2.0F);
                  return true;
               } 
               return true;
            }
         };
      TextureRegionDrawable loginBackground = new TextureRegionDrawable(GameApi.ClientHolder.getAsset("img/tbbg.png", Texture.class));
      Texture.TextureFilter textureFilter = Texture.TextureFilter.Linear;
      // Linear filtering smooths the background when it is scaled up.
      loginBackground.getRegion().getTexture().setFilter(textureFilter, textureFilter);
      visWindowCenter.setBackground(loginBackground);
      this.stage.addActor(visWindowCenter);
      this.connectingWindow = new VisWindowCenter("Connecting...");
      this.connectingWindow.getTitleLabel().setAlignment(1);
      this.connectingWindow.setModal(true);
      this.connectingWindow.setMovable(false);
      this.connectingWindow.setWidth(400.0F);
      this.connectingWindow.setHeight(150.0F);
      this.connectingWindow.setPosition(280.0F, 213.0F);
      this.stage.addActor(this.connectingWindow);
      // The listener is on the whole stage, so a click anywhere performs any pending retry.
      this.stage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
               CharacterSelectScreen.this.processPendingActions();
            }
         });
      this.statusLabel = new Label("Connecting to the Server...", this.skin);
      this.statusLabel.setAlignment(1);
      this.connectingWindow.add(this.statusLabel).expand().center();
   }
}
