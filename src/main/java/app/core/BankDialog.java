/*
 * Dialog for depositing and withdrawing gold at the NPC the player is interacting with. update
 * calls show2 on every tick, and show2 fetches the player and builds the layout only on its first
 * run. buildLayout closes the dialog at once if the player has no interaction target. Four buttons
 * open input or confirm dialogs that send withdraw or deposit requests carrying the NPC id. The
 * two balance labels are refreshed whenever the player reports a balance change, and dispose
 * clears the interaction target only if the dialog was shown.
 */
package app.core;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.Validators;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.util.dialog.InputDialogAdapter;

public class BankDialog extends BaseDialog {

    /**
     * Assigned only inside buildLayout, so refreshBalances must not run before the layout exists.
     */
    private Label goldLabel;
    private Label balanceLabel;

    /**
     * Captured when the layout is built; it stays null when there was no target, and update then
     * skips refreshing labels that were never created.
     */
    private Npc npc;
    private Player player;

    /**
     * Stores the given batch in the inherited field used for drawing.
     */
    public BankDialog(Batch simpleJumper) {
        batch = simpleJumper;
    }

    private void refreshBalances() {
        // Pending gold is subtracted from the wallet total, so a total of 1000 with 200 pending
        // shows as 800.
        goldLabel.setText(TimeFormat.formatNumber(player.getWallet().getTotalGold() - player.getPendingGold()));
        balanceLabel.setText(TimeFormat.formatNumber(player.getWallet().getBankBalance()));
    }

    @Override
    public void dispose() {
        // Clearing the target and the base dispose run only after the dialog was shown, because
        // buildLayout can call dispose during the first show.
        if (shown) {
            player.setInteractionTarget(null);
            super.dispose();
        }
    }

    @Override
    public void update() {
        // show2 returns at once after the first show, so calling it every tick only opens the
        // dialog lazily the first time.
        show2();
        // The npc check skips the refresh when buildLayout bailed out before the labels were
        // created.
        if (npc != null && player.hasBalanceChanged()) refreshBalances();

        super.update();
    }

    @Override
    public void show2() {
        if (shown) return;
        // The player must be set before super.show2 and buildLayout, which read it.
        player = GameApi.ClientHolder.getPlayer();
        super.show2();

        this.buildLayout();
    }

    public void buildLayout() {
        npc = player.getInteractionTarget();

        // With no target there is nothing to bank with, so the dialog closes itself instead of
        // building a layout.
        if (npc == null) {
            this.dispose();
            return;
        }

        Table table = showTopDialog(npc.getName(), 450, 220,
                                    false, false, this, true, true);
        stage.addActor(table);

        Table buttonTable = new Table(skin);

        TextButton withdrawBtn = new TextButton("Withdraw", skin);
        withdrawBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DimDialogs.showInputDialogTop(stage,
                                              "How much gold do you want to withdraw?", null,
                                              new Validators.IntegerValidator(), new InputDialogAdapter() {
                    @Override
                    public void finished(String input) {
                        Gdx.input.setOnscreenKeyboardVisible(
                                false);
                        // The input dialog runs the integer validator on the text before finished
                        // is called.
                        int amount = Integer.parseInt(input);
                        GameApi.EnchantActions.withdrawGold(amount,
                                                             npc.getId());
                    }
                });
            }
        });

        TextButton withdrawAllBtn = new TextButton("Withdraw All", skin);
        withdrawAllBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DimDialogs.showConfirmDialog(stage, "Withdraw All",
                                             "Withdraw all your bank gold?",
                                             new String[]{"Yes", "No"}, new Integer[]{1, 0},
                                             new ConfirmDialogListener<Integer>() {
                                                 @Override
                                                 public void result(Integer result) {
                                                     // Only the Yes button maps to 1; No gives 0 and
                                                     // sends no request.
                                                     if (result == 1) {
                                                         // Clamping before the int cast keeps a larger
                                                         // balance from wrapping. For example, 3,000,000,000
                                                         // becomes a request for 2,147,483,647.
                                                         int amount = (int) Math.min(
                                                                 player.getWallet()
                                                                       .getBankBalance(),
                                                                 Integer.MAX_VALUE
                                                                                    );
                                                         GameApi.EnchantActions.withdrawGold(amount,
                                                                                              npc.getId()
                                                                                          );
                                                     }
                                                 }
                                             });
            }
        });

        TextButton depositBtn = new TextButton("Deposit", skin);
        depositBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DimDialogs.showInputDialogTop(stage,
                                              "How much gold do you want to deposit?", null,
                                              new Validators.IntegerValidator(), new InputDialogAdapter() {
                    @Override
                    public void finished(String input) {
                        Gdx.input.setOnscreenKeyboardVisible(
                                false);
                        int amount = Integer.parseInt(input);
                        GameApi.EnchantActions.depositGold(amount,
                                                             npc.getId());
                    }
                });
            }
        });

        TextButton depositAllBtn = new TextButton("Deposit All", skin);
        depositAllBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DimDialogs.showConfirmDialog(stage, "Deposit All",
                                             "Deposit all your gold?", new String[]{"Yes", "No"},
                                             new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                    @Override
                    public void result(Integer result) {
                        if (result == 1) {
                            // Deposits the raw wallet gold, not the pending-adjusted figure shown
                            // in the label, and clamps it the same way as withdraw-all.
                            int amount = (int) Math.min(
                                    player.getWallet()
                                          .getGold(),
                                    Integer.MAX_VALUE
                                                       );
                            GameApi.EnchantActions.depositGold(amount,
                                                                 npc.getId()
                                                             );
                        }
                    }
                });
            }
        });

        // Lays the buttons out as two rows of two, with an empty 40-pixel spacer cell between the
        // columns.
        buttonTable.add(withdrawBtn).center().size(150, 40);
        buttonTable.add().width(40);
        buttonTable.add(depositBtn).center().size(150, 40).row();
        buttonTable.add(withdrawAllBtn).center().size(150, 40);
        buttonTable.add().width(40);
        buttonTable.add(depositAllBtn).center().size(150, 40).row();

        table.add(buttonTable).top().expandX().row();

        Label statement0 = new Label("", skin);
        // Both figure labels start empty and are filled by refreshBalances at the end of the
        // build.
        balanceLabel = statement0;
        Label statement1 = new Label("", skin);
        goldLabel = statement1;

        Label operation0 = new Label("Gold", skin);
        Label total = new Label("Bank Balance", skin);

        statement1.setColor(Color.YELLOW);
        operation0.setColor(Color.YELLOW);
        // 8 is the libGDX Align.left value, so all four labels align their text to the left.
        statement0.setAlignment(8);
        statement1.setAlignment(8);
        operation0.setAlignment(8);
        total.setAlignment(8);
        // Empty growing rows above and below the result panel push it toward the vertical middle
        // of the remaining space.
        table.add().growY().row();

        Table resultTable = new Table(skin);
        // The string is the name of a drawable looked up in the skin.
        resultTable.setBackground("fw_window-1-result-10p");

        Table debit = new Table(skin);
        Table balance = new Table(skin);

        resultTable.add(debit);
        resultTable.add().width(60f);
        resultTable.add(balance);

        // The left column shows the gold heading over the wallet figure, and the right column
        // shows the bank balance heading over its figure.
        debit.add(operation0).width(130).left().row();
        debit.add(statement1).width(130).right();

        balance.add(total).width(130).left().row();
        balance.add(statement0).width(130).left().row();

        table.add(resultTable).height(80).center().growX().row();
        table.add().growY().row();

        // Fills both labels at once, so the dialog does not show blank figures until the next
        // balance change.
        refreshBalances();
    }
}
