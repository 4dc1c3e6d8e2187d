/*
 * Shows a dialog for the player the local player has selected. It holds an appearance preview,
 * name, level, guild rank, class and supporter badge, beside buttons for messaging, friends,
 * trading, following and party actions. Each frame, update calls show2, which builds the content
 * once per showing, and closes the dialog when the target can't be found, is on a different Z or
 * is more than 9 units away. Most buttons call a GameApi.client action and then dispose the
 * dialog. Trade instead creates a PopupMenu, and while it exists update and resize are forwarded
 * to it.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;

public class PlayerDialog extends BaseDialog {
   /**
    * Taken from the local player's selection in buildContent; null until then or when nothing is
    * selected.
    */
   private Player player;
   /**
    * Non-null only after a Trade click.
    */
   private PopupMenu popup;
   /**
    * Owns a frame buffer that dispose releases.
    */
   private PlayerPreview preview;
   private ChatPanel chat;

   public PlayerDialog(ChatPanel chat, Batch batch) {
      super();
      this.chat = chat;
      this.batch = batch;
   }

   /**
    * The predicates are checked in this order and the first match wins; if none match, the result
    * is an empty string and the class label stays blank.
    */
   private String getClassName() {
      String cls = "";
      if(player.isKnight()) {
         cls = "Knight";
      }
      else if(player.isPaladin()) {
         cls = "Paladin";
      }
      else if(player.isMage()) {
         cls = "Mage";
      }
      else if(player.isHealer()) {
         cls = "Healer";
      }
      return cls;
   }

   /**
    * True when the target's getName2 no longer finds a player, its Z differs from the local
    * player's, or its distance exceeds 9. For example, 9.5 closes the dialog, while exactly 9
    * keeps it open.
    */
   private boolean shouldClose() {
      return GameApi.world.findPlayer(this.player.getName2()) == null || GameApi.world.getLocalPlayer().getZ() != player.getZ() || GameApi.world.getDistance(GameApi.world.getLocalPlayer(), player) > 9.0F;
   }

   private void createPopup() {
      popup = new PopupMenu(player, this, batch);
   }

   /**
    * With a popup open the calls nest: closePopup nulls the field and re-enters dispose, which
    * runs the shown branch. The outer call then repeats that branch only if shown is still true.
    */
   public void dispose() {
      if(this.popup != null) {
         this.popup.dispose();
      }
      closePopup();
      // A dialog that was never shown releases nothing but its popup.
      if(shown) {
         final Player me = GameApi.world.getLocalPlayer();
         if(me != null) {
            // Once the selection is cleared, a later buildContent finds no target and builds
            // nothing.
            me.setSelectedPlayer(null);
         }
        if(preview != null) {
           preview.disposeBuffer();
           preview = null;
        }
        super.dispose();
      }
   }

   /**
    * The dialog for the local player's own entry is never auto-closed. While player is null (no
    * selection), it stays open and updates normally.
    */
   public void update() {
      show2();
      if(player != null && !player.equals(GameApi.world.getLocalPlayer()) && shouldClose()) {
         dispose();
      }
      else {
         super.update();
         if(popup != null) {
            popup.update();
         }
      }
   }

   /**
    * Guarded by shown so buildContent runs once per showing even though update calls this every
    * frame.
    */
   public void show2() {
      if(shown) {
         return;
      }
      super.show2();
      buildContent();
   }

   /**
    * Drops the popup reference and disposes the whole dialog; it does nothing when there is no
    * popup.
    */
   public void closePopup() {
      if(popup != null) {
         popup = null;
         dispose();
      }
   }

   public void resize(final int width, final int height) {
      super.resize(width, height);
      if(popup != null) {
         popup.resize(width, height);
      }
   }

   public void buildContent() {
      // With no selection it returns before creating any actors, so the stage gets nothing from
      // this dialog.
      if((player = GameApi.world.getLocalPlayer().getSelectedPlayer()) == null) {
         return;
      }

     // The preview is set as mounted, copies the target's mounted and pending flags, and uses an
     // outfit colour converted from the outfit code.
     preview = new PlayerPreview(player);
     preview.setMounted(true);
     preview.setMountedFlag(player.getAppearance().getMountedFlag());
     preview.setPendingFlag(player.getAppearance().getPendingFlag());
     preview.setPreviewOutfit(Colors.fromCode(player.getAppearance().getOutfit().code));

     // The preview frame is rendered once here, so appearance changes show only after the dialog
     // is rebuilt.
     // The preview renders into its own frame buffer, so the HUD batch pauses while it draws.
     boolean flush = batch.isDrawing();
     if(flush) {
        batch.end();
     }
     TextureRegionDrawable frames = preview.render(Direction.DOWN, 1);
     // The batch is begun again only if it was drawing before, so a caller that never began
     // drawing is left as it was.
     if(flush) {
        batch.begin();
     }

      // Width is 180 * 3 = 540 and height 400; the empty growY rows added before and after the
      // content centre it vertically.
      final Table playerMain = showTopDialog(GameApi.world.formatName(player.getName()), 180 * 3, 400, false, false, this, true, true);
      stage.addActor(playerMain);
      playerMain.add().growY().row();
      final Table playerContent = new Table();
      final Table aboutPlayer = new Table(skin);
      final Label lblGuildTag = new Label("", skin);
      // The guild row is added even without a guild, so the layout keeps its spacing. A null rank
      // reads as "Member", giving e.g. "Member of Foo".
      if(player.getGuild() != null) {
         final String rank = player.getGuildRank();
         lblGuildTag.setText((rank == null ? "Member" : rank) + " of " + player.getGuild().getName());
         lblGuildTag.setAlignment(1);
         lblGuildTag.setWrap(true);
      }
      aboutPlayer.add(lblGuildTag).width(300).center().padBottom(10).row();
      aboutPlayer.add(new Label(player.getName(), skin)).center().row();
      aboutPlayer.add(new Label("Level: " + player.getLevel(), skin)).center().padBottom(10).row();
      // Shows the single preview frame at 64 wide by 96 tall (32 * 2 by 32 * 3).
      aboutPlayer.add(new Image(frames)).center().height(32 * 3).width(32 * 2).padBottom(10).row();
      final Label lblClass = new Label("", skin);
      lblClass.setText(getClassName());
      aboutPlayer.add(lblClass).center().row();
      if(player.isSupporter()) {
         aboutPlayer.add(new Image(skin, "supporterIcon")).padTop(5).size(32).row();
         aboutPlayer.add("Supporter").row();
      }
      else {
         // Empty placeholders keep the same row count as the supporter branch, so the column
         // height matches.
         aboutPlayer.add("").padTop(5).size(32).center().row();
         aboutPlayer.add("").row();
      }

      // The info column is fixed at 300 wide, with the action column 20 to its right.
      playerContent.add(aboutPlayer).left().width(300).padRight(20);

      Table playerActions = new Table();
      playerActions.add().growY().row();
      // chatBtn is reused for every button below. Each listener reads the player field at click
      // time, not a copy taken when it was built.
      TextButton chatBtn = new TextButton("Message", skin, "regular");
      chatBtn.addListener(new ClickListener() {
         public void clicked(final InputEvent event, final float x, final float y) {
            // Both players need names, and each failed check shows an OK dialog instead of acting.
            // If the local player is null, the second check is skipped.
            if(player.getName() == null) {
               DimDialogs.showOKDialog(stage, "Can't chat", "You can't chat with a player with no name.");
            }
            else if(GameApi.world.getLocalPlayer() != null && GameApi.world.getLocalPlayer().getName() == null) {
               DimDialogs.showOKDialog(stage, "You must choose a name", "You must choose a name before using this feature.");
            }
            else {
               // Opens a tab labelled with the formatted name and expands the panel before the
               // dialog closes.
               chat.addTab(GameApi.world.formatName(player.getName()), false, false, false, false, false, player, true, true);
               chat.setExpanded(true);
               super.clicked(event, x, y);
               dispose();
            }
         }
      });
      playerActions.add(chatBtn).growX().padBottom(10).row();
      // if already a friend offer removal, otherwise adding
      if(GameApi.world.getLocalPlayer().isFriend(player)) {
         chatBtn = new TextButton("Remove Friend", skin, "regular");
         chatBtn.addListener(new ClickListener() {
            public void clicked(final InputEvent event, final float x, final float y) {
               // The flag selects the action: false removes the friend here, and true adds one in
               // the other branch.
               GameApi.client.setFriend(null, player.getName2(), false);
               super.clicked(event, x, y);
               dispose();
            }
         });
      }
      else {
         chatBtn = new TextButton("Add Friend", skin, "regular");
         chatBtn.addListener(new ClickListener() {
            public void clicked(final InputEvent event, final float x, final float y) {
               GameApi.client.setFriend(null, player.getName2(), true);
               super.clicked(event, x, y);
               dispose();
            }
         });
      }
      playerActions.add(chatBtn).growX().padBottom(10).row();

      chatBtn = new TextButton("Trade", skin, "regular");
      chatBtn.addListener(new ClickListener() {
         public void clicked(final InputEvent event, final float x, final float y) {
            if(player.getName() == null) {
               DimDialogs.showOKDialog(stage, "Can't trade", "You can't trade with a player with no name.");
            }
            else if(GameApi.world.getLocalPlayer() != null && GameApi.world.getLocalPlayer().getName() == null) {
               DimDialogs.showOKDialog(stage, "You must choose a name", "You must choose a name before using this feature.");
            }
            else {
               // The dialog stays open here; the new popup then receives update and resize calls.
               GameApi.client.requestTrade(player);
               createPopup();
            }
         }
      });
      playerActions.add(chatBtn).growX().padBottom(10).row();

      chatBtn = new TextButton("Follow", skin, "regular");
      chatBtn.addListener(new ClickListener() {
         public void clicked(final InputEvent event, final float x, final float y) {
            GameApi.client.follow(player);
            super.clicked(event, x, y);
            dispose();
         }
      });
      playerActions.add(chatBtn).growX().padBottom(10).row();

      // A null party always offers an invite. Otherwise the local player must be the leader and
      // the target not yet included.
      final Party party = GameApi.world.getLocalPlayer().getPendingTrade();
      // show invite and remove invite if pending
      if(party == null || (party.isLeader(GameApi.world.getLocalPlayer()) && !party.includes(player))) {
         chatBtn = new TextButton("Invite to Party", skin, "regular");
         chatBtn.addListener(new ClickListener() {
            public void clicked(final InputEvent event, final float x, final float y) {
               GameApi.client.inviteToParty(GameApi.world.getLocalPlayer(), player);
               super.clicked(event, x, y);
               dispose();
            }
         });
         playerActions.add(chatBtn).growX().padBottom(10).row();
      }
      // Checked separately from the invite branch, so it depends only on leadership and the target
      // being marked as invited.
      if(party != null && party.isLeader(GameApi.world.getLocalPlayer()) && party.isInvited(player)) {
         chatBtn = new TextButton("Remove Invitation", skin, "regular");
         chatBtn.addListener(new ClickListener() {
            public void clicked(final InputEvent event, final float x, final float y) {
               GameApi.client.cancelPartyInvitation(GameApi.world.getLocalPlayer(), player);
               super.clicked(event, x, y);
               dispose();
            }
         });
         playerActions.add(chatBtn).growX().padBottom(10).row();
      }

      // if I'm the leader show remove
      if(party != null && party.isLeader(GameApi.world.getLocalPlayer()) && party.isMember(player)) {
         chatBtn = new TextButton("Remove from Party", skin, "regular");
         chatBtn.addListener(new ClickListener() {
            public void clicked(final InputEvent event, final float x, final float y) {
               GameApi.client.removeFromParty(player);
               super.clicked(event, x, y);
               dispose();
            }
         });
         // Unlike the other buttons, this row has no bottom padding.
         playerActions.add(chatBtn).growX().row();
      }

      // if invite exists show accept, reject
      if(GameApi.world.getLocalPlayer().getPartyInvitation(player) != null) {
         chatBtn = new TextButton("Accept invitation", skin, "regular");
         chatBtn.addListener(new ClickListener() {
            public void clicked(final InputEvent event, final float x, final float y) {
               // Both answers pass the target as the second argument, with true to accept and
               // false to reject.
               GameApi.client.answerPartyInvitation(GameApi.world.getLocalPlayer(), player, true);
               super.clicked(event, x, y);
               dispose();
            }
         });
         playerActions.add(chatBtn).growX().padBottom(10).row();
         chatBtn = new TextButton("Reject invitation", skin, "regular");
         chatBtn.addListener(new ClickListener() {
            public void clicked(final InputEvent event, final float x, final float y) {
               GameApi.client.answerPartyInvitation(GameApi.world.getLocalPlayer(), player, false);
               super.clicked(event, x, y);
               dispose();
            }
         });
         playerActions.add(chatBtn).growX().padBottom(10).row();
      }
      // Fixes the action cell at 60 * 3 = 180 in both width and height.
      playerContent.add(playerActions).size(60 * 3).row();
      playerMain.add(playerContent);
      playerMain.row();
      playerMain.add().growY().row();
   }
}
