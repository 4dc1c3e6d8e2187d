/*
 * Shows a dialog that lists every game server as a button and lets the player confirm a move to
 * another one. update calls show2, which on its first pass takes the player from GameApi.world and
 * builds the UI from the player's home Npc. buildUi sorts the buttons into four sections and gives
 * each server other than the current one a ServerClickListener. A click opens a Yes/No dialog
 * whose listener chain (ChangeConfirmListener, possibly PvpConfirmListener and NameInputListener,
 * or DirectChangeListener) ends in serverManager.changeServer with the target server and the home
 * Npc. Each listener holds a reference back to the previous one, which is how it reaches the
 * screen's session, stage and selectedServer.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.util.dialog.InputDialogAdapter;

public class BaseServerScreen extends BaseDialog {
   /**
    * Set in show2 before buildUi runs; buildUi, dispose and every listener below read it.
    */
   private Player session;
   /**
    * The player's home Npc captured by buildUi; its title heads the dialog, and it is passed with
    * the target server to every changeServer call.
    */
   private Npc selectedServer;

   public BaseServerScreen(Batch batch) {
      this.batch = batch;
   }

   @Override
   public void dispose() {
      // Does nothing unless shown is set; when it is, the player's home is cleared before the base
      // dialog is disposed.
      if (this.shown) {
         this.session.setHome(null);
         super.dispose();
      }

   }

   @Override
   public void update() {
      // update runs show2 on every call, and show2 acts only while shown is false.
      this.show2();
      super.update();
   }

   @Override
   public void show2() {
      if (!this.shown) {
         // Assigned before buildUi because buildUi dereferences the session straight away.
         this.session = GameApi.world.getPlayer();
         super.show2();
         this.buildUi();
      }
   }

   public void buildUi() {
      this.selectedServer = this.session.getHome();
      // Without a home Npc there is no title and nothing to pass to changeServer, so the dialog
      // disposes instead of building.
      if (this.selectedServer == null) {
         this.dispose();
      } else {
         String serverTitle = this.selectedServer.getTitle();
         Table panel = this.showTopDialog(serverTitle, 700.0F, 500.0F, false, false, this, true, true);
         this.stage.addActor(panel);
         panel.row().expandX();
         Table table = new Table();
         Table contentTable = new Table(this.skin);
         contentTable.defaults().expandX().pad(5.0F);
         Table newServerTable = new Table(this.skin);
         Table openPvpTable = new Table(this.skin);
         Table transferBlockedTable = new Table(this.skin);
         Table optionalPvpTable = new Table(this.skin);
         newServerTable.defaults().pad(0.0F, 0.0F, 5.0F, 5.0F).left();
         openPvpTable.defaults().pad(0.0F, 0.0F, 5.0F, 5.0F).left();
         transferBlockedTable.defaults().pad(0.0F, 0.0F, 5.0F, 5.0F).left();
         optionalPvpTable.defaults().pad(0.0F, 0.0F, 5.0F, 5.0F).left();
         // Stays hidden until the loop places at least one new server, so an empty section shows
         // no heading.
         Label newServerLabel = new Label("Open PVP - New Servers (Transfer Blocked)", this.skin);
         newServerLabel.setColor(Color.GREEN);
         newServerLabel.setVisible(false);
         contentTable.add(newServerLabel).growX().left().row();
         contentTable.add(newServerTable).top().left().padBottom(10.0F).row();
         Label openPvpLabel = new Label("Global Open PVP", this.skin);
         openPvpLabel.setColor(Color.GREEN);
         contentTable.add(openPvpLabel).growX().left().row();
         contentTable.add(openPvpTable).top().left().padBottom(10.0F).row();
         contentTable.add((new Label("Open PVP ", this.skin))).left().growX().row();
         contentTable.add(transferBlockedTable).top().left().padBottom(10.0F).row();
         Label optionalPvpLabel = new Label("Optional PVP. YOU CAN'T CHANGE BACK TO OPEN PVP, \nBut you can go to Global Open PVP", this.skin);
         optionalPvpLabel.setColor(Color.YELLOW);
         contentTable.add(optionalPvpLabel).left().growX().row();
         contentTable.add(optionalPvpTable).top().left().row();
         // Each section counter starts at 1 and is post-incremented, so a row break follows the
         // 4th, 8th and 12th button: adding the fourth button tests 4 % 4 == 0 and calls row().
         int newServerCount = 1;
         int openPvpCount = 1;
         int closedCount = 1;
         int otherCount = 1;

         // one button per server, four to a row, grouped by server kind
         for (GameServer server : GameApi.serverManager.getServers()) {
            TextButton serverButton = new TextButton(server.getName(), this.skin, "regular");
            // The current server's button is shown checked and disabled and gets no listener, so
            // it can't be chosen as a target.
            if (GameApi.serverManager.getSelectedServer().equals(server)) {
               serverButton.setChecked(true);
               serverButton.setDisabled(true);
            } else {
               serverButton.addListener(new ServerClickListener(this, server));
            }

            // The checks run in this order, so a new server always goes to the first section even
            // if it is also global or optional, and a global server is never sorted by its PVP
            // flag. Open PVP servers that are neither new nor global fall through to the last
            // branch.
            if (server.isNew()) {
               newServerTable.add(serverButton).size(150.0F, 40.0F);
               newServerLabel.setVisible(true);
               if (newServerCount++ % 4 == 0) {
                  newServerTable.row();
               }
            } else if (GameApi.serverManager.isGlobal(server)) {
               openPvpTable.add(serverButton).size(150.0F, 40.0F);
               if (openPvpCount++ % 4 == 0) {
                  openPvpTable.row();
               }
            } else if (!server.isOpenPvp()) {
               optionalPvpTable.add(serverButton).size(150.0F, 40.0F);
               if (closedCount++ % 4 == 0) {
                  optionalPvpTable.row();
               }
            } else {
               transferBlockedTable.add(serverButton).size(150.0F, 40.0F);
               if (otherCount++ % 4 == 0) {
                  transferBlockedTable.row();
               }
            }
         }

         // The empty expanding cell beside the content shares the spare width, and the content
         // cell stays top-aligned.
         table.add(contentTable).top().expand();
         table.add().expand();
         panel.add(table).colspan(2).expandX().row();
         // An empty row that expands vertically and takes the leftover height below the server
         // table.
         panel.add().expandY().row();
      }
   }

   /**
    * Second confirmation for the permanent move to optional PVP; on Yes it asks the player to type
    * their name.
    */
   static final class PvpConfirmListener implements ConfirmDialogListener<Integer> {
      final ChangeConfirmListener changeListener;

      public PvpConfirmListener(ChangeConfirmListener changeListener) {
         this.changeListener = changeListener;
      }

      @Override
      public void result(Integer confirmResult) {
         // 1 is the value that the creating confirm dialog maps to its Yes button.
         if (confirmResult == 1) {
            DimDialogs.showInputDialogTop(this.changeListener.listener.screen.stage, "Please enter your name to confirm permanently changing to Optional PVP.", null, null, new NameInputListener(this));
         }

      }
   }

   static final class NameInputListener extends InputDialogAdapter {
      final PvpConfirmListener pvpListener;

      public NameInputListener(PvpConfirmListener pvpListener) {
         this.pvpListener = pvpListener;
      }

      @Override
      public void finished(String name) {
         // The on-screen keyboard is hidden whether or not the name matches.
         Gdx.input.setOnscreenKeyboardVisible(false);
         // The typed name must be non-empty and equal the player's name ignoring case, so
         // lower-case input matches a capitalised name. A null player name or any mismatch only
         // shows the warning toast and changes nothing.
         if (name != null && !name.isEmpty() && this.pvpListener.changeListener.listener.screen.session.getName() != null && name.equalsIgnoreCase(this.pvpListener.changeListener.listener.screen.session.getName())) {
            // Follows the listener chain back to the clicked server and to the screen's home Npc.
            GameApi.serverManager.changeServer(this.pvpListener.changeListener.listener.server, this.pvpListener.changeListener.listener.screen.selectedServer);
         } else {
            Toasts.addTipWarning("You need to enter your actual name to confirm.", ShopStyles.shadeColor);
         }

      }
   }

   /**
    * Handles Yes from the first confirmation, which is shown when the player is not in
    * direct-change mode.
    */
   static final class ChangeConfirmListener implements ConfirmDialogListener<Integer> {
      final ServerClickListener listener;

      public ChangeConfirmListener(ServerClickListener listener) {
         this.listener = listener;
      }

      @Override
      public void result(Integer confirmResult) {
         if (confirmResult == 1) {
            // leaving open PVP for optional PVP needs an extra confirmation
            if (GameApi.serverManager.getSelectedServer().isOpenPvp() && !this.listener.server.isOpenPvp() && !this.listener.screen.session.hasChosenOptionalPvp()) {
               DimDialogs.showConfirmDialog(this.listener.screen.stage, "Change PERMANENTLY to Optional PVP?", "Changing to Optional PVP is a PERMANENT action. \nYou will NEVER be able to play in Open PVP Servers. \nDo you really want to change PERMANENTLY to a Optional PVP Server?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new PvpConfirmListener(this));
            } else {
               GameApi.serverManager.changeServer(this.listener.server, this.listener.screen.selectedServer);
            }
         }

      }
   }

   /**
    * Handles Yes for players in direct-change mode and changes server without the optional-PVP
    * check.
    */
   static final class DirectChangeListener implements ConfirmDialogListener<Integer> {
      final ServerClickListener listener;

      public DirectChangeListener(ServerClickListener listener) {
         this.listener = listener;
      }

      @Override
      public void result(Integer confirmResult) {
         if (confirmResult == 1) {
            GameApi.serverManager.changeServer(this.listener.server, this.listener.screen.selectedServer);
         }

      }
   }

   /**
    * Attached only to buttons for servers other than the current one; it holds the screen and
    * target server for the rest of the listener chain.
    */
   static final class ServerClickListener extends ClickListener {
      final BaseServerScreen screen;
      final GameServer server;

      public ServerClickListener(BaseServerScreen screen, GameServer server) {
         this.screen = screen;
         this.server = server;
      }

      @Override
      public void clicked(InputEvent event, float x, float y) {
         // The choice of listener decides the path: ChangeConfirmListener may add the optional-PVP
         // confirmation, while DirectChangeListener changes straight away. The direct branch also
         // names the server with getFullName and passes the click on to ClickListener.
         if (!this.screen.session.isDirectServerChange()) {
            DimDialogs.showConfirmDialog(this.screen.stage, "Change server", "Do you really want to change to server " + this.server.getName() + "?\n\n You will need to wait 168 hours to change servers again,\n or 10 minutes to/from Global Server.", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ChangeConfirmListener(this));
         } else {
            DimDialogs.showConfirmDialog(this.screen.stage, "Change server", "Do you really want to change to server " + this.server.getFullName() + "? \n\nYou will need to wait 168 hours to change servers again,\n or 10 minutes to/from Global Server.", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new DirectChangeListener(this));
            super.clicked(event, x, y);
         }

      }
   }
}
