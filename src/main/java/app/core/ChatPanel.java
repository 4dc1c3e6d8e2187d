/*
 * Builds and drives a collapsible chat overlay at the bottom of the stage. show2 fetches the
 * player, creates the root table and calls buildLayout. buildLayout assembles a header above a
 * content table: the header holds a horizontally scrolling strip of ChatTab buttons from a VisUI
 * TabbedPane and a toggle button, and the content table shows the active tab's contents.
 * flipExpanded toggles the shared expanded flag, mirrors it to Toasts and adds or removes the
 * content table. update() turns pending Toasts messages into new private, party and guild tabs,
 * and refreshButton marks unread tabs on the button label. Most methods use fields that only
 * buildLayout creates, so show2 must run first.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.ui.custom.ChatTab;
import com.kotcrab.vis.ui.widget.tabbedpane.Tab;
import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPane;
import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPaneAdapter;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import java.util.ArrayList;
import java.util.List;

public class ChatPanel extends BaseDialog {
    public Table root;
    private TextButton chatButton;
    private Table chatPanel;
    private VisTable chatContent;
    private ScrollPane chatScroll;
    private Table header;
    public Table handleArea;
    private TabbedPane tabbedPane;
    private TabbedPane.TabbedPaneStyle tabStyle;
    private Player player;
    /**
     * Starts true only so that the flipExpanded call at the end of buildLayout toggles it to
     * false, which makes the panel open collapsed.
     */
    private boolean expanded = true;
    /**
     * Scratch vectors reused by getScreenAnchor; their contents mean nothing between calls.
     */
    Vector2 vec2 = new Vector2();
    Vector2 vec = new Vector2();

    /**
     * Keeps the batch in the inherited field and publishes this instance through the static
     * InputUtils.chat; constructing another ChatPanel replaces it there.
     */
    public ChatPanel(Batch game) {
        this.batch = game;
        InputUtils.chat = this;
    }

    /**
     * Toggles the expanded flag and rebuilds the panel to match; chatTab is the content table and
     * table is the outer panel. Needs tabStyle and tabbedPane, so it only works after buildLayout.
     * Always returns true, which the click listener hands back as its touchDown result.
     */
    private boolean flipExpanded(TextButton chatButton, VisTable chatTab,
                                 ScrollPane sp, Table table) {
        expanded = !expanded;
        Toasts.setReadyState(expanded);

        chatTab.setVisible(expanded);
        sp.setVisible(expanded);
        // The tab style's background shows only while expanded, so the collapsed panel is just the
        // header strip.
        table.setBackground(expanded ? tabStyle.background : null);

        if (expanded) {
            chatButton.setText("Chat \\/");
            chatTab.setWidth(100);

            // Appends the content table as a new row under the header; toBack puts it first among
            // the panel's children, so it is drawn beneath the header's scroll pane, which hangs
            // down over it.
            table.row();
            table.add(chatTab).bottom().left().expand().fill();
            chatTab.toBack();

            if (tabbedPane.getActiveTab() != null) {
                ((ChatTab) tabbedPane.getActiveTab()).setFocus();
            }
        } else {
            chatButton.setText("Chat /\\");
            chatTab.setWidth(0);
            // The cell is taken out of the cell list before the actor is removed, so collapsing
            // leaves no empty cell under the header and the next expand adds the content row again
            // from scratch.
            table.getCells().removeValue(table.getCell(chatTab), true);
            table.removeActor(chatTab);
        }

        this.refreshButton();
        return true;
    }

    private void buildLayout() {
        chatPanel = new Table();
        chatContent = new VisTable();

        // Works on copies of the skin's tab style and its button style, so setting vertical and
        // any later edits leave the skin's own styles untouched.
        tabStyle = new TabbedPane.TabbedPaneStyle(skin.get("vertical-chattab", TabbedPane.TabbedPaneStyle.class));
        tabStyle.vertical = true;
        tabStyle.buttonStyle = new VisTextButton.VisTextButtonStyle(tabStyle.buttonStyle);
        tabbedPane = new TabbedPane(tabStyle);

        // A preferred width; the tabs keep their own as minimum (VisUI sets none), or the pane centres them past the bar.
        tabbedPane.getTable().getCell(tabbedPane.getTabsPane()).prefWidth(100).minWidth(Value.minWidth);

        chatButton = new TextButton("Chat \\/", skin, "chat-show-button");
        // The button gets its own style copy because refreshButton and clearUnreadMarkers assign
        // fontColor on getStyle(); writing to the skin style would recolor every button using
        // chat-show-button.
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(chatButton.getStyle());
        chatButton.setStyle(buttonStyle);
        // Arguments after the name are toPublic, toLocal, toTrade, toParty, toGuild, other,
        // abortable and selectImmediately. Each of these tabs selects itself, but the switchedTab
        // listener is registered further down, so these selections do not fill the content table.
        addTab("Local", false, true, false, false, false, null, false, true);
        addTab("Public", true, false, false, false, false, null, false, true);
        addTab("Trade", false, false, true, false, false, null, false, true);

        // A guild tab exists here only if the player is in a guild when the layout is built;
        // update() can add one later when a guild message arrives.
        if (player.getGuild() != null) {
            addTab("Guild", false, false, false, false, true, null, false, true);
        }

        tabbedPane.getTabsPane().setDraggable(null);
        chatScroll = new ScrollPane(tabbedPane.getTable(), skin, "chat");
        // Captured for the anonymous listener, which reaches the layout fields through the static
        // accessors below.
        ChatPanel chatPanelRef = this;

        chatButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Routes a click into the same path as a press, with pointer and button 0.
                touchDown(event, x, y, 0, 0);
            }


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // While Toasts reports its animated state and the chat is collapsed, a press shows
                // a tip and is consumed without expanding; collapsing is still possible.
                if (Toasts.isAnimated() && !isChatExpanded()) {
                    Toasts.addTipPlain("Hunting mode is enabled. Hold the gray lock icon to disable.");
                    return true;
                }
                return flipExpanded((TextButton) event.getListenerActor(), getChatContent(chatPanelRef), getChatScroll(chatPanelRef), getChatPanel(chatPanelRef));
            }

        });

        tabbedPane.getTable().align(8);

        chatScroll.setScrollbarsOnTop(true);
        // Scrolling is allowed only horizontally, so a strip of tabs wider than the header slides
        // sideways.
        chatScroll.setScrollingDisabled(false, true);
        chatScroll.setupFadeScrollBars(0.02f, 0);
        chatScroll.setFlingTime(0.2f);
        chatScroll.setOverscroll(false, false);

        header = new Table();
        header.getColor().a = 0.9f;
        // The scroll pane is baseCount plus slotCount tall, but the negative bottom pad lets it
        // hang slotCount below the header row; e.g. with baseCount 30 and slotCount 10 it is 40
        // tall while the row takes 30. The 100-wide button to its right ends the row.
        header.add(chatScroll).height(ShopStyles.baseCount + ShopStyles.slotCount).padBottom(-ShopStyles.slotCount).left().growX();
        header.add(chatButton).right().height(ShopStyles.baseCount).width(100).row();
        chatPanel.add(header).expandX().fillX().row();

        chatPanel.add(chatContent).bottom().left().expand().fill();
        chatContent.toBack();
        // Runs on every tab change: clears the tab's unread flag, focuses it, refreshes its title
        // and replaces the content table's only child with the new tab's content table.
        tabbedPane.addListener(new TabbedPaneAdapter() {
            @Override
            public void switchedTab(Tab tab) {
                ChatTab chatTab = (ChatTab) tab;
                chatTab.setHasNewMessages(false);
                chatTab.setFocus();

                // The close button is disabled while the player has a pending trade and enabled
                // otherwise.
                if (chatTab.isToParty()) {
                    // This is a party tab.  Make sure the close button state is correct.
                    disableCloseButton(chatTab, player.getPendingTrade() != null);
                }

                // Strips the markers from the button only if no tab is still unread after this
                // tab's flag was cleared.
                clearUnreadMarkers();
                tab.getPane().updateTabTitle(tab);
                getChatContent(ChatPanel.this).clearChildren();
                getChatContent(ChatPanel.this).add(tab.getContentTable()).bottom().expand().fill();
            }
        });

        // Index 0 is the first tab added, Local; selecting it here fills the content table through
        // the listener above.
        tabbedPane.switchTab(0);
        root.add(chatPanel).growX();
        root.padLeft(Toasts.getLevel()).padRight(Toasts.getLevel()).left().bottom();
        // Flips expanded from its initial true to false: the panel starts collapsed, the content
        // table just added is removed again and Toasts receives the collapsed state.
        flipExpanded(chatButton, chatContent, chatScroll, chatPanel);
    }


    /**
     * A private message matches a player tab whose recipient is either its sender or its
     * recipient, so both directions of a conversation share one tab. Party and guild messages
     * match any party or guild tab and return at once; a private match returns only after the
     * whole loop.
     */
    private boolean hasTabFor(ChatMessage m) {
        boolean hasPrivate = false;
        for (Tab t : this.getChatTabs()) {
            ChatTab ct = (ChatTab) t;
            if (ct.isToPlayer() && m.isPrivate() && (ct.getRecipient().equals(m.getSender()) || ct.getRecipient().equals(m.getRecipient()))) {
                hasPrivate = true;
            }

            if (ct.isToParty() && m.isParty()) {
                return true;
            }

            if (ct.isToGuild() && m.isGuild()) {
                return true;
            }
        }

        return hasPrivate;
    }

    /**
     * Does nothing when the state already matches; otherwise it makes one flipExpanded call, so
     * buildLayout must have run.
     */
    public void setExpanded(boolean val) {
        if (this.expanded == val) {
            return;
        }

        flipExpanded(this.chatButton, this.chatContent, this.chatScroll, this.chatPanel);
    }

    /**
     * Does nothing while any tab is unread. Otherwise it removes every '*' and '#' from the label
     * and sets the font to white; e.g. "# Chat /\" becomes " Chat /\".
     */
    public void clearUnreadMarkers() {
        boolean hasUnread = false;

        for (Tab t : this.getChatTabs()) {
            if (((ChatTab) t).isHasNewMessages()) {
                hasUnread = true;
            }
        }

        if (!hasUnread) {
            this.chatButton.setText(this.chatButton.getText().toString().replace("*", ""));
            this.chatButton.setText(this.chatButton.getText().toString().replace("#", ""));
            this.chatButton.getStyle().fontColor = Color.WHITE;
        }
    }

    @Override
    public void update() {
        // open tabs for new private, party and guild messages
        if (Toasts.isMessageShown()) {
            // Walks every message in the Toasts list each time the shown flag is set, not only new
            // ones; hasTabFor and hasPrivateTabWith keep repeated messages from adding duplicate
            // tabs.
            for (int i = 0; i < Toasts.getMessages().size; i++) {
                // Each message has its own try, so a failing message is reported through
                // GameApi.world.reportError and the rest are still processed.
                try {
                    ChatMessage m = (ChatMessage) Toasts.getMessages().get(i);
                    if (m.isPrivate()) {
                        if (!this.hasTabFor(m)) {
                            // The tab is named after the other side: the sender, or the recipient
                            // when the sender is the local player. A player with a null name gets
                            // no tab.
                            Player other = m.getSender();

                            if (m.isPrivate() && m.getSender() != null && m.getSender().equals(this.player)) {
                                other = m.getRecipient();
                            }

                            if (other.getName() != null) {
                                // Private tabs are abortable and not selected, so an incoming
                                // private message does not take over the visible tab.
                                this.addTab(other.getName(), false, false, false, false, false, other, true, false);
                            }
                        }
                    }

                    if (m.isParty()) {
                        if (!this.hasTabFor(m)) {
                            // Party tabs are abortable and selected at once; guild tabs below are
                            // selected but not abortable.
                            this.addTab("Party", false, false, false, true, false, null, true, true);
                        }
                    }

                    if (m.isGuild()) {
                        if (!this.hasTabFor(m)) {
                            this.addTab("Guild", false, false, false, false, true, null, false, true);
                        }
                    }
                } catch (Exception e) {
                    GameApi.world.reportError("Error on chat tab", "e: " + e.getMessage());
                }
            }

            for (Tab t : this.getChatTabs()) {
                ((ChatTab) t).updateContent();
            }

            // Clearing the flag after all tabs update means the next update() skips this block
            // until Toasts sets it again. The button is refreshed here only while collapsed.
            Toasts.setMessageShownFlag(false);
            if (!this.expanded) {
                this.refreshButton();
            }
        }

        super.update();
    }

    @Override
    public void show2() {
        // The player must be set before buildLayout, which reads its guild.
        player = GameApi.world.getPlayer();
        noStage = true;
        super.show2();

        root = new Table(skin);
        root.setFillParent(true);
        // An empty growing first row pushes the chat panel, which buildLayout adds to the second
        // row, to the bottom of the stage.
        root.add().growY().row();
        handleArea = new Table(skin);

        root.getColor().a = 0.9f;

        buildLayout();
        // Added in the same row as the chat panel; the width of 40 and the -105 left pad pull it
        // back over the panel's right end, where the 100-wide chat button sits.
        root.add(handleArea).left().bottom().width(40).padLeft(-105);

        stage.addActor(root);
    }

    /**
     * Static accessors take the panel as an argument; the button listener in buildLayout reads the
     * layout fields through them.
     */
    public static Table getChatPanel(ChatPanel chatPanelRef) {
        return chatPanelRef.chatPanel;
    }

    public static VisTable getChatContent(ChatPanel chatPanelRef) {
        return chatPanelRef.chatContent;
    }

    public static Player getPlayer(ChatPanel chatPanelRef) {
        return chatPanelRef.player;
    }

    public static ScrollPane getChatScroll(ChatPanel chatPanelRef) {
        return chatPanelRef.chatScroll;
    }

    public static boolean isExpandedOf(ChatPanel chatPanelRef) {
        return chatPanelRef.expanded;
    }

    public static boolean flipExpandedOf(ChatPanel chatPanelRef, TextButton chatButton, VisTable chatTab,
                                         ScrollPane sp, Table table) {
        return chatPanelRef.flipExpanded(chatButton, chatTab, sp, table);
    }

    /**
     * Returns without adding when other is non-null and a player tab with that recipient already
     * exists. Tabs without a player are not deduplicated here; update() checks hasTabFor before
     * calling.
     */
    public void addTab(String tabName, boolean toPublic, boolean toLocal,
                       boolean toTrade, boolean toParty, boolean toGuild, Player other,
                       boolean abortable, boolean selectImmediately) {
        if (other != null) {
            if (hasPrivateTabWith(other)) {
                return;
            }
        }

        tabbedPane.getActiveTab();
        ChatTab chatTab = new ChatTab(this, tabName, toPublic, toLocal, toTrade, toParty, toGuild, other, abortable);
        tabbedPane.add(chatTab);
        if (selectImmediately) {
            tabbedPane.switchTab(chatTab);
        }
    }

    /**
     * Compares the given height with the real screen height. If they are equal, the root slides
     * back to y 0 and the input lock is cleared. Otherwise the lock is set and the root slides to
     * the stage y of screen point (0, h); e.g. with a screen 1000 tall and h 600 it moves to the
     * stage y of screen row 600. Any exception, including one from super.resize, is swallowed.
     */
    @Override
    public void resize(int w, int h) {
        try {
            super.resize(w, h);
            float ac = (float) (Gdx.graphics.getHeight() - h);

            if (this.root != null) {
                if (ac == 0.0F) {
                    Toasts.setInputLockFlag(false);
                    this.root.addAction(Actions.moveTo(0.0F, 0.0F, 0.05F, Easing.standard));
                } else {
                    Toasts.setInputLockFlag(true);
                    this.root.addAction(Actions.moveTo(0.0F, stage.getCamera().unproject(new Vector3(0, h, 0)).y, 0.05F, Easing.standard));
                }
            }
        } catch (Exception ee) {

        }
    }


    /**
     * Writes a screen point into vec3: x is the chat panel's left edge when panel is true, else
     * the button's right edge; y is always 40 units above the button's origin. vec and vec2 are
     * overwritten on each call.
     */
    public void getScreenAnchor(Vector3 vec3, boolean panel) {
        vec2.set(0, 40);
        vec.set(0, 0);
        com.badlogic.gdx.scenes.scene2d.Actor c = chatPanel;
        if (!panel) {
            vec.set(chatButton.getWidth(), 0);
            c = chatButton;
        }
        c.localToScreenCoordinates(vec);
        chatButton.localToScreenCoordinates(vec2);
        vec3.set(vec.x, vec2.y, 0);
    }

    /**
     * Builds a fresh list on each call, so later changes to the pane do not show up in it. Every
     * tab is cast to ChatTab, and addTab only adds ChatTab instances.
     */
    public List<ChatTab> getChatTabs() {
        List<ChatTab> result = new ArrayList<ChatTab>();
        for (int i = 0; i < this.tabbedPane.getTabs().size; i++) {
            result.add((ChatTab) this.tabbedPane.getTabs().get(i));
        }
        return result;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * VisUI keeps each tab's buttons in a table of the tabs pane, in the order of
     * getUIOrderedTabs(); its image button is the close button.
     */
    private void disableCloseButton(Tab tab, boolean disable) {
        int index = tabbedPane.getUIOrderedTabs().indexOf(tab, true);
        // Gives up when the tab is not in the ordered list (index -1) or the pane has fewer
        // children than that index.
        if (index < 0 || index >= tabbedPane.getTabsPane().getChildren().size) {
            return;
        }
        com.badlogic.gdx.scenes.scene2d.Actor buttons = tabbedPane.getTabsPane().getChildren().get(index);
        if (buttons instanceof Table) {
            // Every image button in the tab's button table is toggled, not only the first.
            for (com.badlogic.gdx.scenes.scene2d.Actor actor : ((Table) buttons).getChildren()) {
                if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.ImageButton) {
                    ((com.badlogic.gdx.scenes.scene2d.ui.ImageButton) actor).setDisabled(disable);
                }
            }
        }
    }

    /**
     * Matches only player tabs, by recipient equality, and always scans the whole list.
     */
    public boolean hasPrivateTabWith(Player other) {
        boolean hasPrivate = false;
        for (Tab t : this.getChatTabs()) {
            ChatTab ct = (ChatTab) t;
            if (ct.isToPlayer() && ct.getRecipient().equals(other)) {
                hasPrivate = true;
            }
        }

        return hasPrivate;
    }

    public boolean isChatExpanded() {
        return expanded;
    }

    /**
     * Rebuilds the label from scratch, with arrows showing the expanded state. When the
     * markNewChatMessages setting is on, a marker and a color show the highest-priority unread
     * kind: private, then guild, then any other. Does nothing before buildLayout creates the
     * button.
     */
    public void refreshButton() {
        if (this.chatButton != null) {
            String arrows = (this.isChatExpanded()) ? "\\/" : "/\\";

            if (Toasts.getSettings().markNewChatMessages.get().booleanValue()) {
                boolean hasPrivate = false;
                boolean hasGuild = false;
                boolean hasGeneric = false;

                for (Tab t : this.getChatTabs()) {
                    ChatTab ct = (ChatTab) t;

                    if (ct.isHasNewMessages() && ct.isToGuild()) {
                        hasGuild = true;
                    }

                    if (ct.isHasNewMessages() && ct.isToPlayer()) {
                        hasPrivate = true;
                        // An unread private tab already decides the outcome, so the scan stops.
                        break;
                    }

                    // A guild tab also counts here, but the guild branch below is checked first.
                    if (ct.isHasNewMessages()) {
                        hasGeneric = true;
                    }
                }

                if (hasPrivate) {
                    this.chatButton.setText("# Chat " + arrows);
                    this.chatButton.getStyle().fontColor = ShopStyles.violetColor;
                } else if (hasGuild) {
                    this.chatButton.setText("# Chat " + arrows);
                    this.chatButton.getStyle().fontColor = ShopStyles.transparentColor;
                } else if (hasGeneric) {
                    this.chatButton.setText("* Chat " + arrows);
                    this.chatButton.getStyle().fontColor = Color.SALMON;
                } else {
                    this.chatButton.setText("Chat " + arrows);
                    this.chatButton.getStyle().fontColor = ShopStyles.dangerColor;
                }
            } else {
                this.chatButton.setText("Chat " + arrows);
                this.chatButton.getStyle().fontColor = ShopStyles.dangerColor;
            }

        }
    }

    /**
     * Applies the same slide and input-lock logic as resize, using fixedHeight in place of the
     * resized height; exceptions are swallowed.
     */
    public void adjustToScreenHeight(float offset, float fixedHeight) {
        try {
            float ac = (float) (Gdx.graphics.getHeight()) - fixedHeight;

            if (this.root != null) {
                if (ac == 0.0F) {
                    Toasts.setInputLockFlag(false);
                    this.root.addAction(Actions.moveTo(0.0F, 0.0F, 0.05F, Easing.standard));
                } else {
                    Toasts.setInputLockFlag(true);
                    this.root.addAction(Actions.moveTo(0.0F, stage.getCamera().unproject(new Vector3(0, fixedHeight, 0)).y, 0.05F, Easing.standard));
                }
            }
        } catch (Exception ee) {

        }

    }

    /**
     * Reapplies the side padding, which may have changed in Toasts, and sizes root to its
     * preferred size; root exists only after show2.
     */
    public void packLayout() {
        this.root.padLeft(Toasts.getLevel()).padRight(Toasts.getLevel()).pack();
    }
}
