/*
 * Shows a dialog that lists the online friends found among the world's players, each with Message
 * and Remove buttons, plus a name field that sends add requests through GameApi.actions.setFriend.
 * show2 builds the window and fills the list. Every update calls show2 first and rebuilds the rows
 * only when the number of online friends differs from shownCount. dispose closes a shown dialog
 * and reports it to the HUD through clearFriendsWindow.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.kotcrab.vis.ui.widget.VisTextField;
import com.kotcrab.vis.ui.widget.VisWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The HUD's friends window: the friends now online (as the chat's /friends lists them), each
 * with Message (a private chat tab) and Remove, and a field to add a friend by name. Built on
 * the first update; closing it lets GameHud open a new one.
 */
public class FriendsWindow extends BaseDialog {
    private final ChatPanel chatPanel;
    private final GameHud hud;
    private Table listTable;
    /**
     * Number of friends the list now shows; it is -1 until refreshList first runs, which show2
     * does when it builds the window.
     */
    private int shownCount = -1;

    public FriendsWindow(ChatPanel chatPanel, GameHud hud, Batch batch) {
        this.chatPanel = chatPanel;
        this.hud = hud;
        this.batch = batch;
    }

    @Override
    public void show2() {
        // Skips building again once the dialog is shown.
        if (shown) return;
        super.show2();
        VisWindow window = showCenteredDialog("Friends", 480, 360, false, false, this, true, true);

        listTable = new Table(skin);
        ScrollPane scroll = new ScrollPane(listTable, skin);
        scroll.setFadeScrollBars(false);

        final VisTextField nameField = new VisTextField("");
        nameField.setMessageText("Name");
        TextButton addButton = new TextButton("Add", skin);
        addButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                String name = nameField.getText().trim();
                // A blank or whitespace-only name sends nothing; after a request is sent, the
                // field is emptied.
                if (!name.isEmpty()) {
                    GameApi.actions.setFriend(name, null, true);
                    nameField.setText("");
                }
            }
        });

        // The scroll list spans both columns, above the row holding the name field and the Add
        // button.
        window.add(scroll).colspan(2).grow().pad(5).row();
        window.add(nameField).growX().pad(5);
        window.add(addButton).width(100).pad(5);
        stage.addActor(window);
        refreshList();
    }

    /**
     * Online friends among the players in view, sorted by name.
     */
    private List<Player> getOnlineFriends() {
        List<Player> friends = new ArrayList<>();
        Player own = GameApi.world.getLocalPlayer();
        // With no local player the list stays empty, which refreshList shows as no friends online.
        if (own == null) {
            return friends;
        }
        for (Player p : GameApi.world.getMaps()) {
            if (own.isFriendOnline(p)) {
                friends.add(p);
            }
        }
        Collections.sort(friends, new PlayerNameComparator());
        return friends;
    }

    private void refreshList() {
        List<Player> friends = getOnlineFriends();
        shownCount = friends.size();
        // Old rows are dropped before rebuilding, and top keeps the new rows at the top of the
        // scroll area.
        listTable.clear();
        listTable.top();
        if (friends.isEmpty()) {
            listTable.add(new Label("You have no friends online.", skin)).pad(5);
            return;
        }
        for (final Player friend : friends) {
            final String name = friend.getName();
            TextButton messageButton = new TextButton("Message", skin);
            messageButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Opens a private tab only if none exists yet with this friend, then closes
                    // this window in either case.
                    if (!chatPanel.hasPrivateTabWith(friend)) {
                        chatPanel.addTab(name, false, false, false, false, false, friend, true, true);
                    }
                    dispose();
                }
            });
            TextButton removeButton = new TextButton("Remove", skin);
            removeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GameApi.actions.setFriend(name, null, false);
                }
            });
            listTable.add(new Label(GameApi.world.getDisplayName(friend), skin)).growX().left().pad(3);
            listTable.add(messageButton).width(110).pad(3);
            listTable.add(removeButton).width(110).pad(3).row();
        }
    }

    @Override
    public void update() {
        // Builds the window on the first update and returns at once on later ones.
        show2();
        // The list is rebuilt when the number of online friends changes.
        if (getOnlineFriends().size() != shownCount) {
            refreshList();
        }
        super.update();
    }

    @Override
    public void dispose() {
        // Only a shown window is disposed and cleared from the HUD; disposing one that was never
        // shown does nothing.
        if (shown) {
            super.dispose();
            hud.clearFriendsWindow();
        }
    }
}
