/*
 * Builds the guild window on this dialog's stage and routes each button press to a
 * `GameApi.EnchantActions` call after a confirm or text-input step. The layout depends on the
 * player's guild. Without a guild, it shows a Create button and the player's pending invitations
 * with Accept and Decline. With a guild, it shows the guild name, leader-only actions or a Leave
 * button, the guild's `getMembers` list with an invite control, and a member list with online
 * counts and per-member buttons. `show2` must fetch the player before the first `buildGuildPanel`.
 * `update` then rebuilds the whole panel each time `canViewGuild` holds, and every rebuild starts
 * from a cleared stage.
 */
package app.core;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.util.dialog.InputDialogAdapter;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuildDialog extends BaseDialog {

    /**
     * Owning screen; `dispose` tells it to drop its guild dialog, and the Msg button disposes it.
     */
    private MenuScreen screen;
    /**
     * Chat panel that the Msg button opens a private tab in.
     */
    private ChatPanel chatPanel;
    /**
     * Null until `show2` first runs; every build method dereferences it, so nothing may be built
     * before then.
     */
    private Player player;
    /**
     * Badge editor created lazily by the Badge action; `update` and `resize` forward to it while
     * it is set.
     */
    private BadgeChangeScreen subDialog;
    /**
     * Both are created in `buildMembers` and filled by `refreshMembers`, which relies on them
     * being assigned first.
     */
    private VisTable membersTable;
    private VisLabel membersLabel;

    /**
     * Only stores collaborators; the panel is built later in `show2`, once the player is known.
     */
    public GuildDialog(MenuScreen screen, ChatPanel chatPanel, Batch batch) {
        this.screen = screen;
        this.chatPanel = chatPanel;
        this.batch = batch;
    }

    // Accessors used by the anonymous listeners; each returns the dialog's stage
    public static Stage getRenameDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getRenameInputStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getBadgeDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getLeaderDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getLeaderInputStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getLeaveDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    /**
     * Fills the left column. In a guild, rows come from the guild's `getMembers` entries.
     * Otherwise, rows are the player's invitations, each with Accept and Decline.
     */
    private void buildInvitations(Table parent) {
        final Table invitationWrapTable = new Table();
        invitationWrapTable.add(new VisLabel("Invitations")).row();
        final VisTable invitationsTable = new VisTable();

        // The scroll pane wraps the rows table, so rows added below scroll instead of growing the
        // window.
        final ScrollPane scroll = new ScrollPane(invitationsTable, skin, "list");

        scroll.setFlickScroll(true);
        scroll.setFadeScrollBars(false);
        // Horizontal scrolling off, vertical on; rows keep their fixed widths and only scroll up
        // and down.
        scroll.setScrollingDisabled(true, false);


        // The entries' own online flags are overwritten here; a player counts as online when
        // `ClientHolder` can find them by id.
        if (player.getGuild() != null) {
            final List<MutedPlayerEntry> entries = new ArrayList<MutedPlayerEntry>();
            for (final MutedPlayerEntry entry : player.getGuild().getMembers()) {
                entry.setOnline(GameApi.ClientHolder.getPlayerById(entry.getId()) != null);// set online status
                entries.add(entry);
            }
            Collections.sort(entries, new MutedPlayerComparator());
            for (final MutedPlayerEntry entry : entries) {
                final Label playerNameLabel;
                invitationsTable.add(playerNameLabel = new Label(GameApi.ClientHolder.resolveName(entry.getName()), skin)).left().width(200);
                if (entry.isOnline()) playerNameLabel.setColor(Color.YELLOW);
                // Only viewers whose guild lets them manage get a Remove button; other viewers see
                // just the name and the filler cell.
                if (player.getGuild().canManage(player)) {
                    final TextButton muteButton = new TextButton("Remove", skin, "regular");
                    muteButton.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // The button labels pair with the values array, so "Yes" yields 1 and
                            // "No" yields 0; only 1 triggers the action.
                            DimDialogs.showConfirmDialog(getRemoveInvitationStage(GuildDialog.this), "Remove invitation", "Do you want to remove this invitation?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                                @Override
                                public void result(Integer res) {
                                    // Sends with no name, the entry's id and `false`, unlike the
                                    // invite path below, which sends a name, no id and `true`.
                                    if (res == 1) GameApi.EnchantActions.sendInvitation(null, entry.getId(), false);
                                }
                            });
                            super.clicked(event, x, y);
                        }
                    });
                    invitationsTable.add(muteButton).center().size(100, 30);
                }
                // Zero-content filler that takes the spare width and ends the row, so each entry
                // sits on its own line.
                invitationsTable.add().size(5, 24).expandX().row();
            }
        } else {
            // Sorts a new list, so the order of the player's own invitation collection is left
            // unchanged.
            final List<Invitation> invitations = new ArrayList<Invitation>(player.getInvitations());
            Collections.sort(invitations, new InvitationComparator());
            for (final Invitation invitation : invitations) {

                invitationsTable.add(new Label(invitation.getName(), skin)).left().width(200);
                final Button acceptButton = new TextButton("Accept", skin, "regular");
                acceptButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(getAcceptDialogStage(GuildDialog.this), "Accept invitation", "Do you want to accept this invitation?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer res) {
                                // Accept and Decline call the same action with the invitation id
                                // and differ only in the boolean.
                                if (res == 1) GameApi.EnchantActions.respondInvitation(invitation.getId(), true);
                            }
                        });
                        super.clicked(event, x, y);
                    }
                });
                invitationsTable.add(acceptButton).padLeft(20).center().size(100, 30);
                final Button declineButton = new TextButton("Decline", skin, "regular");
                declineButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(getDeclineDialogStage(GuildDialog.this), "Decline invitation", "Do you want to decline this invitation?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer res) {
                                if (res == 1) GameApi.EnchantActions.respondInvitation(invitation.getId(), false);
                            }
                        });
                        super.clicked(event, x, y);
                    }
                });
                invitationsTable.add(declineButton).padLeft(20).center().size(100, 30);
                invitationsTable.add().size(5, 24).expandX().row();
            }
        }
        // A trailing expanding cell pushes the rows to the top of the scroll area when there are
        // few of them.
        invitationsTable.add().expand();
        // The width depends on whether the member column exists. With a guild it is 330 px, plus
        // 30 px padding and the 450 px member list, which gives 810 px inside the 850 px window.
        // Without a guild, `buildMembers` adds nothing, so this list takes 630 px.
        if (player.getGuild() != null) {
            invitationWrapTable.add(scroll).left().height(300).width(330).row();
        } else {
            invitationWrapTable.add(scroll).left().height(300).width(630).row();
        }
        // The invite control uses the same manage check as the Remove buttons.
        if (player.getGuild() != null && player.getGuild().canManage(player)) {
            final Button inviteButton = new TextButton("Invite Player", skin);
            inviteButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    DimDialogs.showInputDialogTop(getInviteInputStage(GuildDialog.this), "Enter the name of the player you want to invite", null, null, new InputDialogAdapter() {
                        @Override
                        public void finished(String name) {
                            // The keyboard is hidden whatever was entered; a null or empty name is
                            // dropped without any message.
                            Gdx.input.setOnscreenKeyboardVisible(false);
                            if (name != null && !name.isEmpty()) {
                                GameApi.EnchantActions.sendInvitation(name, null, true);
                            }
                        }
                    });
                }
            });
            invitationWrapTable.add(inviteButton).padTop(10).size(130, 40);
        }
        parent.add(invitationWrapTable).padTop(10).top();
    }

    /**
     * Adds the member column beside the invitations; with no guild it returns early, leaving
     * `membersTable` and `membersLabel` unassigned.
     */
    private void buildMembers(Table parent) {
        if (player.getGuild() == null) return;
        final Table memberWrapTable = new Table();
        this.membersTable = new VisTable();
        final ScrollPane scroll = new ScrollPane(membersTable, skin, "list");
        scroll.setFlickScroll(true);
        scroll.setFadeScrollBars(false);
        scroll.setScrollingDisabled(true, false);

        // The placeholder text is replaced right away by `refreshMembers`, which must run after
        // both fields are set.
        memberWrapTable.add(membersLabel = new VisLabel("Members (/)")).row();
        refreshMembers();
        memberWrapTable.add(scroll).left().height(300).width(450).row();
        parent.add(memberWrapTable).padLeft(30).padTop(10).top();
    }

    /**
     * Rebuilds the member rows and the count label. The table is cleared first, so repeated calls
     * replace rows instead of appending.
     */
    private void refreshMembers() {
        membersTable.clear();
        final List<GuildMember> entries = new ArrayList<GuildMember>();
        int online = 0;
        Guild guildInfo = player.getGuild();
        if (guildInfo != null) {
            // Online status is refreshed on each member while counting, so the label and the
            // yellow highlight use the same lookup.
            for (final GuildMember entry : player.getGuild().getMemberList()) {
                entry.setOnline(GameApi.ClientHolder.getPlayerById(entry.getId()) != null);// set online status
                entries.add(entry);
                if (entry.isOnline()) online++;
            }
        }
        // Members are sorted before the owner is inserted at index 0, so the owner always heads
        // the list whatever the comparator does.
        Collections.sort(entries, new MemberComparator());
        final MutedPlayerEntry owner = player.getGuild().getOwner();
        if (owner != null) {
            // The owner is wrapped in a new `GuildMember` rather than taken from the member list,
            // and gets its own online lookup.
            final GuildMember entry = new GuildMember(owner.getName(), owner.getId(), false);
            entry.setOnline(GameApi.ClientHolder.getPlayerById(entry.getId()) != null);// set online status
            entries.add(0, entry);
            if (entry.isOnline()) online++;
        }
        // For example, two online members out of three plus an online owner gives "Members (3/4)".
        membersLabel.setText("Members (" + online + "/" + entries.size() + ")");
        for (final GuildMember entry : entries) {
            final Label playerNameLabel;
            final String tag;
            // The vice-leader check comes first, so an id that passes both checks is shown as
            // [VL].
            tag = player.getGuild().isViceLeader(entry.getId()) ? "[VL] " : player.getGuild().isLeaderOf(entry.getId()) ? "[LD] " : "";
            membersTable.add(playerNameLabel = new Label(tag + GameApi.ClientHolder.resolveName(entry.getName()), skin)).left().width(200);
            if (entry.isOnline()) playerNameLabel.setColor(Color.YELLOW);
            // A message button appears only for online members other than the viewer, compared by
            // `getName2` against the entry id.
            if (entry.isOnline() && !entry.getId().equals(player.getName2())) {
                final TextButton possessButton = new TextButton("Msg", skin, "regular");
                possessButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The player is looked up again at click time, since they may have gone
                        // offline after the row was built.
                        final Player client = GameApi.ClientHolder.getPlayerById(entry.getId());
                        if (client != null) {
                            if (client.getName() == null) {
                                DimDialogs.showOKDialog(getChatErrorStage(GuildDialog.this), "Can't chat", "You can't chat with a player with no name.");
                            } else if (GameApi.ClientHolder.getPlayer() != null && GameApi.ClientHolder.getPlayer().getName() == null) {
                                DimDialogs.showOKDialog(getNameErrorStage(GuildDialog.this), "You must choose a name", "You must choose a name before using this feature.");
                            } else {
                                // Opens the tab and expands the chat before tearing down this
                                // dialog and its screen; `dispose` also calls
                                // `screen.disposeGuild`.
                                getChatPanel(GuildDialog.this).addTab(client.getName(), false, false, false, false, false, client, true, true);
                                getChatPanel(GuildDialog.this).setExpanded(true);
                                super.clicked(event, x, y);
                                GuildDialog.this.dispose();
                                getScreen(GuildDialog.this).dispose();

                            }
                        } else Toasts.addTipPlain("This player is not online.");
                    }
                });
                membersTable.add(possessButton).center().size(50, 30);
            } else {
                // An empty cell keeps the column count equal on rows without a Msg button, so the
                // later buttons stay aligned.
                membersTable.add();
            }
            // Removal is offered only to managers, and never for the leader or the viewer's own
            // row.
            if (player.getGuild().canManage(player) && !player.getGuild().isLeaderOf(entry.getId()) && !player.getName2().equals(entry.getId())) {
                final TextButton removeButton = new TextButton("Rem.", skin, "regular");
                removeButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(getRemoveMemberStage(GuildDialog.this), "Remove Member", "Do you want to remove this member?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer res) {
                                if (res == 1) GameApi.EnchantActions.removeMember(entry.getId());
                            }
                        });
                        super.clicked(event, x, y);
                    }
                });
                membersTable.add(removeButton).center().padLeft(10).size(50, 30);
                // Promote and demote are offered only to the guild leader; the button shown
                // depends on the target's current vice-leader status.
                if (player.isLeader()) {
                    Button vlButton;
                    if (player.getGuild().isViceLeader(entry.getId())) {
                        vlButton = new TextButton("Dem.", skin, "regular");

                        vlButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                DimDialogs.showConfirmDialog(getDemoteDialogStage(GuildDialog.this), "Demote Member", "Do you want to Demote this member to Vice Leader?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                                    @Override
                                    public void result(Integer res) {
                                        // Demote sends `false` for the same id that Prom. sends
                                        // `true` for.
                                        if (res == 1) GameApi.EnchantActions.setViceLeader(entry.getId(), false);
                                    }
                                });
                                super.clicked(event, x, y);
                            }
                        });
                    } else {
                        vlButton = new TextButton("Prom.", skin, "regular");
                        vlButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                DimDialogs.showConfirmDialog(getPromoteDialogStage(GuildDialog.this), "Promote Member", "Do you want to promote this member to Vice Leader?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                                    @Override
                                    public void result(Integer res) {
                                        if (res == 1) GameApi.EnchantActions.setViceLeader(entry.getId(), true);
                                    }
                                });
                                super.clicked(event, x, y);
                            }
                        });
                    }
                    membersTable.add(vlButton).padLeft(10).center().size(50, 30);
                }
            }
            // The filler ends each member row, as in the invitations table.
            membersTable.add().size(5, 24).expandX().row();
        }
        // Keeps a short member list pinned to the top of its scroll area.
        membersTable.add().expand();
    }

    /**
     * Creates the badge editor once; later calls reuse it until `disposeSubDialog` drops the
     * reference.
     */
    private void createSubDialog() {
        if (this.subDialog == null) {
            this.subDialog = new BadgeChangeScreen(player, this, batch);
        }
    }

    public static ChatPanel getChatPanel(GuildDialog dialog) {
        return dialog.chatPanel;
    }

    public static MenuScreen getScreen(GuildDialog dialog) {
        return dialog.screen;
    }

    public static Player getPlayer(GuildDialog dialog) {
        return dialog.player;
    }

    /**
     * Static bridge so the Badge confirm listener can create the sub-dialog through this dialog
     * instance.
     */
    public static void changeBadge(GuildDialog dialog) {
        dialog.createSubDialog();
    }

    public static Stage getCreateDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getCreateInputStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getRemoveInvitationStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getAcceptDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getDeclineDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getInviteInputStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getChatErrorStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getNameErrorStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getRemoveMemberStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getDemoteDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getPromoteDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getDeleteDialogStage(GuildDialog dialog) {
        return dialog.stage;
    }

    public static Stage getDeleteInputStage(GuildDialog dialog) {
        return dialog.stage;
    }

    /**
     * Only clears the reference; the next Badge confirmation then builds a fresh editor.
     */
    public void disposeSubDialog() {
        if (this.subDialog != null) {
            this.subDialog = null;
        }
    }

    /**
     * Clears the stage first, so a rebuild replaces every widget, including any open confirm or
     * input dialogs shown on the same stage.
     */
    public void buildGuildPanel() {
        stage.clear();
        final Table table = showTopDialog("Guild", 850, 500, false, false, this, false, true);
        table.row().expandX();
        stage.addActor(table);
        final Table actionsTable = new Table(skin);
        Button button;
        if (player.getGuild() == null) {
            // The empty growing label takes the free width, so the Create button lines up where
            // the guild actions would be.
            actionsTable.add(new Label("", skin)).padLeft(40).center().growX();
            actionsTable.add(button = new TextButton("Create", skin)).padRight(20).center().size(150, 40);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    DimDialogs.showConfirmDialog(getCreateDialogStage(GuildDialog.this), "Create Guild", "Do you really want to create a guild 500 gems?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                        @Override
                        public void result(Integer res) {
                            // Only "Yes" (1) opens the name prompt; a null or empty name then does
                            // nothing.
                            if (res != 1) return;
                            DimDialogs.showInputDialogTop(getCreateInputStage(GuildDialog.this), "Choose your guild name", null, null, new InputDialogAdapter() {
                                @Override
                                public void finished(String name) {
                                    Gdx.input.setOnscreenKeyboardVisible(false);
                                    if (name != null && !name.isEmpty()) {
                                        GameApi.EnchantActions.createGuild(name);
                                    }
                                }
                            });
                        }
                    });

                }
            });
        } else {
            actionsTable.add(new Label(player.getGuild().getName(), skin)).padLeft(40).center().growX();
            // Leaders get Delete, Rename, Badge and Leader; every other guild member gets only
            // Leave.
            if (player.isLeader()) {
                actionsTable.add(button = new TextButton("Delete", skin)).padRight(20).center().size(150, 40);
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(getDeleteDialogStage(GuildDialog.this), "Delete Guild", "Do you really want to delete your guild? This is irreversible.", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer res) {
                                if (res != 1) return;
                                DimDialogs.showInputDialogTop(getDeleteInputStage(GuildDialog.this), "Please enter your guild name to confirm", null, null, new InputDialogAdapter() {
                                    @Override
                                    public void finished(String name) {
                                        Gdx.input.setOnscreenKeyboardVisible(false);
                                        // The guild name is read again when the input finishes,
                                        // and the comparison ignores case, so "Knights" matches
                                        // "knights".
                                        if (name != null && !name.isEmpty() && name.equalsIgnoreCase(getPlayer(GuildDialog.this).getGuild().getName())) {
                                            GameApi.EnchantActions.deleteGuild();
                                        } else {
                                            Toasts.addTip("You need to enter your actual guild name to confirm.", Color.WHITE);
                                        }
                                    }
                                });
                            }
                        });

                    }
                });
                actionsTable.add(button = new TextButton("Rename", skin)).padRight(20).center().size(150, 40);

                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(getRenameDialogStage(GuildDialog.this), "Rename Guild", "Do you really want to rename your guild for 250 gems?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer res) {
                                if (res != 1) return;
                                DimDialogs.showInputDialogTop(getRenameInputStage(GuildDialog.this), "Please enter the new guild name", null, null, new InputDialogAdapter() {
                                    @Override
                                    public void finished(String name) {
                                        Gdx.input.setOnscreenKeyboardVisible(false);
                                        if (name != null && !name.isEmpty()) {
                                            GameApi.EnchantActions.renameGuild(name);
                                        } else Toasts.addTip("You need to enter a valid name.", Color.WHITE);
                                    }
                                });
                            }
                        });
                    }
                });
                actionsTable.add(button = new TextButton("Badge", skin)).padRight(20).center().size(150, 40);
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(getBadgeDialogStage(GuildDialog.this), "Change Badge", "Do you really want to change your guild badge for 250 gems?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer res) {
                                if (res != 1) return;
                                // No name prompt here; confirming just creates the badge
                                // sub-dialog, which `update` then drives.
                                changeBadge(GuildDialog.this);
                            }
                        });
                    }
                });
                actionsTable.add(button = new TextButton("Leader", skin)).padRight(20).center().size(150, 40);
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(getLeaderDialogStage(GuildDialog.this), "Pass Leadership", "Do you really want to pass the leadership of your guild for 250 gems?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer res) {
                                if (res != 1) return;
                                DimDialogs.showInputDialogTop(getLeaderInputStage(GuildDialog.this), "Please enter the new leader name", null, null, new InputDialogAdapter() {
                                    @Override
                                    public void finished(String name) {
                                        Gdx.input.setOnscreenKeyboardVisible(false);
                                        if (name != null && !name.isEmpty()) {
                                            GameApi.EnchantActions.passLeadership(name);
                                        } else {
                                            Toasts.addTip("You need to enter a valid name.", Color.WHITE);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            } else if (!player.isLeader()) {
                actionsTable.add(button = new TextButton("Leave", skin)).padRight(20).center().size(150, 40);
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(getLeaveDialogStage(GuildDialog.this), "Leave Guild", "Do you really want to leave your guild?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer res) {
                                if (res != 1) return;
                                // Leaving sends the viewer's own id through the same removal
                                // action the Rem. button uses.
                                GameApi.EnchantActions.removeMember(getPlayer(GuildDialog.this).getName2());
                            }
                        });
                    }
                });
            }
        }

        table.add(actionsTable).top().center().growX();
        table.row();
        final Table wrapTable = new Table();
        // Invitations are added before members, so they form the left column and members the
        // right.
        buildInvitations(wrapTable);
        buildMembers(wrapTable);
        table.add(wrapTable).center().expandX();
        // An empty spanning cell takes the remaining height, keeping the content at the top of the
        // window.
        table.add().colspan(2).expandY().row();
    }

    /**
     * Runs the base disposal, then notifies the screen, then drops the sub-dialog reference.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (screen != null) {
            screen.disposeGuild();
        }
        disposeSubDialog();
    }

    /**
     * `show2` is a no-op after the first show, so later calls only rebuild the panel when
     * `canViewGuild` holds, then update the base and any badge editor.
     */
    @Override
    public void update() {
        show2();
        if (player.canViewGuild()) {
            buildGuildPanel();
        }
        super.update();
        if (subDialog != null) subDialog.update();
    }

    /**
     * The shown guard stops the player from being re-fetched. The player is set before the base
     * show and the first build because every build method reads it.
     */
    @Override
    public void show2() {
        if (shown) return;
        player = GameApi.ClientHolder.getPlayer();
        super.show2();
        buildGuildPanel();
    }

    /**
     * The badge editor is resized before the base dialog.
     */
    @Override
    public void resize(int width, int height) {
        if (subDialog != null) subDialog.resize(width, height);
        super.resize(width, height);
    }
}
