/*
 * Builds and refreshes a three-tab panel for tasks, missions and chests, and turns button clicks
 * into confirmation dialogs that call GameApi.EnchantActions. buildLayout creates the tab bar and
 * reopens the last viewed tab. Each show method rebuilds its tab's widgets and row lists from
 * scratch, then fills them from the player data. refreshCurrentTab is the polling entry point: it
 * re-renders the open tab only when the player reports an update for it. Row buttons hold only a
 * slot index and look up the current mission or task when clicked, so their guards and dialogs see
 * live state rather than the state at build time.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.PercentDoubleTextProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TextProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited skin and stage fields, which the constructor assigns, and the inherited
 * showTopDialog for the mission detail window.
 */
public class MissionPanel extends BaseDialog {

    private Table tabContent;
    /**
     * Static, so every MissionPanel instance shares it and it outlives a rebuild, which lets
     * buildTab reopen the last tab. Null means no tab has been shown yet; the other values are
     * "Missions", "Tasks" and "Chests", compared with equals.
     */
    private static String currentTab = null;
    /**
     * Rebuilt each time the Tasks tab is shown. Position i holds the row for task i, and there are
     * five entries once built; updateTasks reads them by index.
     */
    private List<TaskRow> taskRows = new ArrayList<TaskRow>();
    /**
     * Rebuilt each time the Missions tab is shown, with three entries indexed like the player's
     * missions; updateMissions reads them by index.
     */
    private List<MissionRow> missionRows = new ArrayList<MissionRow>();
    /**
     * Taken once in the constructor; every status check, count and per-slot lookup in this class
     * reads through it.
     */
    private Player gameData;

    /**
     * Widgets for one mission slot, created on each showing of the Missions tab and filled by
     * updateMissionRow. The action and detail buttons are bound to the slot index here, and they
     * look up the mission when clicked.
     */
    public class MissionRow {
        public Label nameLabel;
        public Label counterLabel;
        public Label descriptionLabel;
        public TextProgressBar progressBar;
        public TextButton actionButton;
        public TextButton detailButton;

        public MissionRow(int index, float fontScale, ProgressBar.ProgressBarStyle progressBarStyle, Label.LabelStyle labelStyle) {
            // Built with a 0..0 range; updateMissionRow widens it to 0..100 before setting a
            // percentage.
            progressBar = new PercentDoubleTextProgressBar("", 0f, 0f, 0.01f, false, progressBarStyle, labelStyle);
            progressBar.setAnimateDuration(0.4f);
            actionButton = MissionPanel.this.createMissionActionButton(index);
            detailButton = MissionPanel.this.createDetailButton(index);
            counterLabel = new Label("", skin);
            nameLabel = new Label("", skin);
            descriptionLabel = new Label("", skin);
            descriptionLabel.setWrap(true);
            progressBar.setFontScale(fontScale);
            progressBar.setupDefaultSeparatorBars();
        }
    }

    /**
     * One task slot whose root holds either the progress layout (refresh) or a single start button
     * (showStartButton); updateTaskRow picks one depending on whether a task exists at the index.
     */
    public class TaskRow {
        public int index;
        public Label taskName;
        public Label progressText;
        public TextProgressBar progressBar;
        public TextButton detailButton;
        public TextButton restartButton;
        public Table root;

        public TaskRow(int index, Skin skin, ProgressBar.ProgressBarStyle progressBarStyle, Label.LabelStyle labelStyle, float fontScale) {
            root = new Table(skin);
            root.setBackground("fw_window-1-result-10p");
            this.index = index;
            taskName = new Label("", skin);
            progressText = new Label("", skin);
            progressBar = new PercentDoubleTextProgressBar("", 0.0f, 0.0f, 0.01f, false, progressBarStyle, labelStyle);
            restartButton = new TextButton("Restart", skin);
            restartButton.setVisible(false);
            // Only an initial binding; updateTaskRow rebinds this button to restart or cancel
            // depending on the task status.
            MissionPanel.this.bindRestartListener(restartButton, index);
            detailButton = MissionPanel.this.createDetailsButton(index);
            progressBar.setFontScale(fontScale);
            progressBar.setupDefaultSeparatorBars();
            progressBar.setAnimateDuration(0.4f);
            // Lays out the row once so root is not empty before the first update.
            refresh();
        }

        /**
         * Clears root and re-adds the same label, bar and button objects, so their text, colors
         * and listeners carry over. Needed to restore the layout after showStartButton has
         * replaced it.
         */
        public void refresh() {
            root.clear();
            Table buttonBar = new Table();
            buttonBar.add(restartButton).size(100, 38).right().padRight(5);
            buttonBar.add(detailButton).size(100, 38).right();
            Table centerPanel = new Table();
            centerPanel.add(taskName).left().growX();
            centerPanel.add(progressText).right().row();
            centerPanel.add(progressBar).left().growX().height(12).colspan(2).row();
            root.add(centerPanel).center().width(600).padRight(10);
            root.add(buttonBar).row();
            root.add().fillY().row();
        }

        /**
         * Used for empty slots. It replaces the row's contents with one button that opens the task
         * selection popup through createPopup; refresh undoes this.
         */
        public void showStartButton() {
            root.clear();
            TextButton startButton = new TextButton("Start new Task", skin, "regular");
            startButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    MissionPanel.this.createPopup();
                }
            });
            root.add(startButton).grow().row();
            root.add().fillY().row();
        }
    }

    TabMenu tabMenu;
    private TextButton missionsButton;
    private TextButton tasksButton;
    private TextButton chestsButton;

    /**
     * Holds at most one task selection screen at a time. Its dispose override resets this to null.
     * While the Tasks tab is current, refreshCurrentTab calls update on it.
     */
    private TaskSelectionScreen detailPopup;

    /**
     * Both labels are recreated on every showing of their tab, so updateMissions and updateTasks
     * write into whichever label was created last.
     */
    private Label missionPointsLabel;
    private Label taskPointsLabel;

    /**
     * Only stores dependencies; no widget exists until buildLayout runs.
     */
    public MissionPanel(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        skin = VisUI.getSkin();
        gameData = GameApi.ClientHolder.getPlayer();
        this.stage = stage;
    }

    /**
     * Clears the given table, builds the tab bar and content area, then fills the content with the
     * remembered tab. It must run before refreshCurrentTab or the update methods, because they use
     * widgets created here and in the show methods.
     */
    public void buildLayout(Table table) {
        table.clear();
        Table buttonRow = new Table(skin);
        buttonRow.setFillParent(true);
        tabMenu = new TabMenu(true);
        tabContent = new Table();
        tasksButton = new TextButton("Tasks", skin, "bar-btn-submenu");
        missionsButton = new TextButton("Missions", skin, "bar-btn-submenu");
        chestsButton = new TextButton("Chests", skin, "bar-btn-submenu");
        tasksButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MissionPanel.this.showTasksTab(MissionPanel.this.tabContent);
            }
        });
        chestsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MissionPanel.this.showChestsTab(MissionPanel.this.tabContent);
            }
        });
        missionsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MissionPanel.this.showMissionsTab(MissionPanel.this.tabContent);
            }
        });
        tabMenu.addButton(tasksButton);
        tabMenu.addButton(missionsButton);
        tabMenu.addButton(chestsButton);
        // Runs after the three tab buttons and tabMenu exist, because each show method calls
        // updateTabButtons, which colors those buttons and marks one of them active.
        buildTab(tabContent);
        tabMenu.addTo(buttonRow);
        buttonRow.add(tabContent).center().grow();
        table.add(buttonRow).center().grow();
    }

    /**
     * Falls back to Tasks when nothing has been shown yet. For example, after the Chests tab was
     * last open, a new panel opens straight onto Chests.
     */
    private void buildTab(Table table) {
        if (currentTab == null) {
            showTasksTab(table);
        } else {
            if (currentTab.equals("Missions")) {
                showMissionsTab(table);
            }
            if (currentTab.equals("Tasks")) {
                showTasksTab(table);
            }
            if (currentTab.equals("Chests")) {
                showChestsTab(table);
            }
        }
    }

    /**
     * Item counts on the chest cards are read only when the grid is built, so the whole grid is
     * rebuilt, and only when the player reports a chest update.
     */
    private void refreshChests() {
        if (gameData.hasChestUpdate()) {
            showChestsTab(tabContent);
        }
    }

    /**
     * Meant to be called repeatedly. It does nothing before any tab is shown, and for missions and
     * tasks it redraws rows only when the matching update flag is set. The task detail popup is
     * updated on every call while Tasks is current, whether or not the flag is set.
     */
    public void refreshCurrentTab() {
        if (currentTab == null) {
            return;
        }
        if (currentTab.equals("Missions")) {
            if (gameData.hasMissionUpdate()) {
                updateMissions();
            }
        }
        if (currentTab.equals("Tasks")) {
            if (gameData.hasTaskUpdate()) {
                updateTasks();
            }
            if (detailPopup != null) {
                detailPopup.update();
            }
        }
        if (currentTab.equals("Chests")) {
            refreshChests();
        }
    }

    /**
     * Resets all three buttons to white, then lets tabMenu mark the button that matches
     * currentTab.
     */
    private void updateTabButtons() {
        missionsButton.setColor(Color.WHITE);
        tasksButton.setColor(Color.WHITE);
        chestsButton.setColor(Color.WHITE);
        if (currentTab != null) {
            if (currentTab.equals("Missions")) {
                tabMenu.setActiveButton(missionsButton);
            }
            if (currentTab.equals("Tasks")) {
                tabMenu.setActiveButton(tasksButton);
            }
            if (currentTab.equals("Chests")) {
                tabMenu.setActiveButton(chestsButton);
            }
        }
    }

    /**
     * Lays the nine chest types out as a 3x3 grid; the row() call after every third card starts a
     * new line.
     */
    private void showChestsTab(Table table) {
        currentTab = "Chests";
        updateTabButtons();
        table.clear();
        Table core = new Table(skin);
        addChestCard(core, ChestType.CHEST_TYPE_1);
        addChestCard(core, ChestType.CHEST_TYPE_2);
        addChestCard(core, ChestType.CHEST_TYPE_3);
        core.row();
        addChestCard(core, ChestType.CHEST_TYPE_4);
        addChestCard(core, ChestType.CHEST_TYPE_5);
        addChestCard(core, ChestType.CHEST_TYPE_6);
        core.row();
        addChestCard(core, ChestType.CHEST_TYPE_7);
        addChestCard(core, ChestType.CHEST_TYPE_8);
        addChestCard(core, ChestType.CHEST_TYPE_9);
        core.row();

        table.add(core).grow().top().row();
    }

    /**
     * Rebuilds the whole tab. The bar style is a new style object copied from the skin's
     * "default-small" style, and the label style uses the client font with the shop progress text
     * color.
     */
    private void showMissionsTab(Table table) {
        currentTab = "Missions";
        updateTabButtons();
        table.clear();
        float fontScale = 0.6f;
        ProgressBar.ProgressBarStyle progressBarStyle2 = new ProgressBar.ProgressBarStyle(skin.get("default-small", ProgressBar.ProgressBarStyle.class));
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.fontColor = ShopStyles.PROGRESS_TEXT_COLOR;
        labelStyle.font = GameApi.ClientHolder.getFont();
        Table core = new Table(skin);
        Table pointsTable1 = new Table();
        missionPointsLabel = new Label("",skin);
        pointsTable1.add(new Label("Mission Points: ", skin)).left().padRight(5);
        pointsTable1.add(missionPointsLabel).right();
        pointsTable1.row();
        core.add(pointsTable1).center().growX().row();
        // Cleared before refilling so that indexes 0 to 2 point at the newly created rows, which
        // are the ones now in the table.
        missionRows.clear();
        for (int index = 0; index < 3; index++) {
            MissionRow row = new MissionRow(index, fontScale, progressBarStyle2, labelStyle);
            missionRows.add(row);
            addMissionRow(core, row, 1, 100, 38, 12);

        }
        table.add(core).grow().width(850).top().row();
        // Fills the new rows right away so the tab never shows blank slots.
        updateMissions();
    }


    /**
     * Adds a spacer row padded by padTop, then one 850-wide, 55-tall scroll pane spanning three
     * columns that holds the name, counter, bar and two buttons.
     */
    private void addMissionRow(Table table, MissionRow mission, int padTop, int butWidth, int butHeight, int barHeight) {
        table.add().padTop(padTop).row();
        Table core = new Table(skin);
        ScrollPane scrollPane = new ScrollPane(core,skin,"list");
        // Horizontal scrolling is off and vertical scrolling stays on, with the scrollbars always
        // shown.
        scrollPane.setScrollingDisabled(true,false);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setScrollbarsVisible(true);
        scrollPane.setFlingTime(0.2f);
        scrollPane.setOverscroll(false,false);

        Table centerPanel = new Table();
        Table rightPanel = new Table();
        rightPanel.add(mission.actionButton).size(butWidth,butHeight).right().padRight(5);
        rightPanel.add(mission.detailButton).size(butWidth, butHeight).right().row();

        centerPanel.add(mission.nameLabel).left().growX();
        centerPanel.add(mission.counterLabel).right().row();
        centerPanel.add(mission.progressBar).left().growX().height(barHeight).colspan(2).row();

        core.add(centerPanel).center().width(600).padRight(10);
        core.add(rightPanel).row();
        core.add().fillY().row();
        table.add(scrollPane).height(55).left().width(850).expandX().colspan(3).padBottom(10).row();

    }

    /**
     * First resets labels and bar to white and the action button to yellow, then applies the
     * status. Completed turns everything yellow and shows "Collect". Active shows "Cancel", tinted
     * by cooldown. Any other status hides the button. A missing mission blanks the row and sets
     * the bar to 0.
     */
    private void updateMissionRow(int index, MissionRow row) {
        MissionState mission = loadMission(index);
        row.nameLabel.setColor(Color.WHITE);
        row.counterLabel.setColor(Color.WHITE);
        row.progressBar.setColor(Color.WHITE);
        row.actionButton.setColor(Color.YELLOW);
        if (mission != null) {
            row.nameLabel.setText(mission.getName());
            row.descriptionLabel.setText(mission.getDescription());
            // For example, 40 completed out of a goal of 100 reads "40 of 100", with both numbers
            // passed through formatNumber.
            row.counterLabel.setText(TimeFormat.formatNumber(mission.getCompleted()) + " of " + TimeFormat.formatNumber(mission.getGoal()));
            // Widens the range from the 0..0 the bar was built with, so that a percentage such as
            // 42 lies inside it when set.
            row.progressBar.setRange(0.0f, 100.0f);
            row.progressBar.setValue(mission.getProgress());
            if (TaskStatus.COMPLETED.equals(mission.getStatus())) {
                row.nameLabel.setColor(Color.YELLOW);
                row.counterLabel.setColor(Color.YELLOW);
                row.progressBar.setColor(Color.YELLOW);
                row.actionButton.setVisible(true);
                row.actionButton.setText("Collect");
            } else if (TaskStatus.ACTIVE.equals(mission.getStatus())) {
                // This tint matches the branch bindMissionAction takes: a positive cooldown leads
                // to the dialog that offers to spend a mission point.
                if (mission.getCancelCooldown() > 0) {
                    row.actionButton.setColor(ShopStyles.CANCEL_COST_COLOR);
                } else {
                    row.actionButton.setColor(ShopStyles.CANCEL_COLOR);
                }
                row.actionButton.setVisible(true);
                row.actionButton.setText("Cancel");
            } else {
                row.actionButton.setVisible(false);
            }
        } else {
            row.nameLabel.setText("");
            row.descriptionLabel.setText("");
            row.counterLabel.setText("");
            row.progressBar.setRange(0.0f, 100.0f);
            row.progressBar.setValue(0.0f);
            row.actionButton.setVisible(false);
        }
    }

    /**
     * Rebuilds the whole tab with five task rows, using the same bar and label styles as the
     * missions tab, then fills them through updateTasks.
     */
    private void showTasksTab(Table table) {
        currentTab = "Tasks";
        updateTabButtons();
        table.clear();
        float fontScale = 0.6f;
        ProgressBar.ProgressBarStyle progressBarStyle2 = new ProgressBar.ProgressBarStyle(skin.get("default-small", ProgressBar.ProgressBarStyle.class));
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.fontColor = ShopStyles.PROGRESS_TEXT_COLOR;
        labelStyle.font = GameApi.ClientHolder.getFont();

        taskPointsLabel = new Label("",skin);
        Table core = new Table(skin);
        Table taskPonts = new Table();
        taskPonts.add(new Label("Task Points: ", skin)).left().padRight(5);
        taskPonts.add(taskPointsLabel).right();

        core.add(taskPonts).left().growX().row();
        // Cleared before refilling so that indexes 0 to 4 match the rows that are now in the
        // table.
        taskRows.clear();

        for (int index = 0; index < 5; index++) {
            TaskRow taskRow = new TaskRow(index, skin, progressBarStyle2, labelStyle, fontScale);
            taskRows.add(taskRow);
            addTaskRow(core, taskRow, 1);
        }

        table.add(core).grow().width(850).top().row();

        updateTasks();
    }


    /**
     * Adds a padded spacer row, then the task's root at 850 by 55.
     */
    private void addTaskRow(Table table, TaskRow task, int padTop) {
        table.add().padTop(padTop).row();
        table.add(task.root).height(55).center().width(850).expandX().padBottom(10).row();
        task.refresh();
    }

    /**
     * With no task, the row switches to the start button and hides Details. Otherwise refresh
     * restores the progress layout, colors return to white, Details is rebound, and the status
     * decides the extra button and the tint.
     */
    private void updateTaskRow(TaskState taskState, TaskRow row) {
        String taskStatusText = "";
        if (taskState == null) {
            row.showStartButton();
            row.taskName.setText("");
            row.progressBar.setValue(0);
            row.progressBar.setRange(0.0f, 100.0f);
            row.detailButton.setVisible(false);
        } else {
            row.refresh();
            row.progressBar.setColor(Color.WHITE);
            row.taskName.setColor(Color.WHITE);
            row.progressText.setColor(Color.WHITE);
            row.restartButton.setColor(Color.WHITE);
            row.restartButton.setVisible(false);
            row.detailButton.setVisible(true);
            row.detailButton.setText("Details");
            row.detailButton.setColor(Color.WHITE);
            // Rebinding is needed because an earlier update may have turned this button into
            // Collect; bindOpenDetails clears that listener first.
            this.bindOpenDetails(row.detailButton, row.index);
            switch (taskState.getStatus()) {
                // Restart appears only when repeats are allowed and fewer than 3 completions
                // exist, so 2 completions show it and 3 hide it. With repeats allowed, Details
                // becomes Collect.
                case COMPLETED: {
                    if (gameData.canRepeatTasks()) {
                        if (taskState.getCompletions() < 3) {
                            row.restartButton.setText("Restart");
                            this.bindRestartListener(row.restartButton, row.index);
                            row.restartButton.setVisible(true);
                            row.restartButton.setColor(Color.YELLOW);
                        }
                    }
                    if (gameData.canRepeatTasks()) {
                        row.detailButton.setText("Collect");
                        this.bindCollectAction(row.detailButton, row.index);
                        row.detailButton.setColor(Color.YELLOW);
                    }
                    row.progressBar.setColor(Color.YELLOW);
                    row.taskName.setColor(Color.YELLOW);
                    row.progressText.setColor(Color.YELLOW);
                    taskStatusText = "(Completed) ";
                    break;
                }
                // Cancel appears only when repeats are allowed and the player reports that this
                // task can be cancelled.
                case ACTIVE: {
                    if (gameData.canRepeatTasks()) {
                        if (gameData.canCancelTask(taskState.getTask())) {
                            row.restartButton.setText("Cancel");
                            this.bindCancelAction(row.restartButton, row.index);
                            row.restartButton.setVisible(true);
                            row.restartButton.setColor(ShopStyles.CANCEL_COLOR);
                        }
                    }
                    break;
                }
                // Collected tasks are tinted lime and prefixed with "(Fight Boss) ".
                case COLLECTED: {
                    row.progressBar.setColor(Color.LIME);
                    row.taskName.setColor(Color.LIME);
                    row.progressText.setColor(Color.LIME);
                    taskStatusText = "(Fight Boss) ";
                    break;
                }
            }

            // For example, a completed task named Wolves with 2 completions and repeats allowed
            // reads "(Completed) Wolves (2/3)"; without repeats the suffix is "/1)".
            String taskName = taskStatusText + taskState.getTask().name + " (" + taskState.getCompletions();
            if (gameData.canRepeatTasks()) {
                taskName = taskName + "/3)";
            } else {
                taskName = taskName + "/1)";
            }
            // Shows kills so far against the task's killAmount, for example "15 of 50".
            row.progressText.setText(TimeFormat.formatNumber(taskState.getProgress()) + " of " + TimeFormat.formatNumber(taskState.getTask().killAmount));
            row.taskName.setText(taskName);
            row.progressBar.setValue(taskState.getPercent());
            row.progressBar.setRange(0.0f, 100.0f);
        }
    }

    /**
     * Expects the three rows and the points label built by showMissionsTab; it fills slots 0 to 2
     * whether or not that many missions exist.
     */
    public void updateMissions() {
        gameData.getMissions();
        for (int index = 0; index < 3; index++) {
            updateMissionRow(index, missionRows.get(index));
        }
        missionPointsLabel.setText(TimeFormat.formatNumber(gameData.getMissionPoints()));
    }

    private TextButton createDetailButton(int index) {
        TextButton button = new TextButton("Detail", skin);
        bindDetailAction(button,index);
        return button;
    }

    /**
     * Starts hidden and without text; updateMissionRow shows it with "Collect" or "Cancel" once
     * the status is known.
     */
    private TextButton createMissionActionButton(int index) {
        TextButton button = new TextButton("", skin);
        button.setVisible(false);
        bindMissionAction(button,index);
        return button;
    }

    /**
     * Starts hidden; updateTaskRow shows it only when a task exists at the index.
     */
    private TextButton createDetailsButton(int index) {
        TextButton button = new TextButton("Detail", skin);
        bindOpenDetails(button,index);
        button.setVisible(false);
        return button;
    }

    /**
     * Any exception from the lookup becomes null, and callers treat null as an empty slot or an
     * ignored click.
     */
    private MissionState loadMission(int index) {
        MissionState mission = null;
        try {
            mission = gameData.getMissions().get(index);
        } catch (Exception e) {
            // silently fail
        }
        return mission;
    }


    /**
     * Same rule as loadMission: any exception during the lookup yields null, which means an empty
     * task slot.
     */
    private TaskState loadTask(int index) {
        TaskState taskState = null;
        try {
            taskState = gameData.getTasks().get(index);
        } catch (Exception e) {
            // silently fail
        }
        return taskState;
    }


    /**
     * Acts only while Tasks is the current tab, so task updates that arrive while another tab is
     * open change nothing until the tab is shown again.
     */
    public void updateTasks() {
        if (currentTab.equals("Tasks")) {
            taskPointsLabel.setText(TimeFormat.formatNumber(gameData.getTaskPoints()));
            for (int index = 0; index < 5; index++) {
                TaskState state = loadTask(index);
                updateTaskRow(state, taskRows.get(index));
            }
        }
    }

    /**
     * Clears old listeners first because updateTaskRow rebinds on every update, and without
     * clearing, one click would open a dialog for each stacked listener. The click re-reads the
     * task and ignores it when there is no task, repeats are off, or 3 completions have been
     * reached.
     */
    private void bindRestartListener(TextButton button, int index) {
        button.clearListeners();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TaskState state = MissionPanel.this.loadTask(index);
                if (state == null) {
                    return;
                }
                if (!MissionPanel.this.gameData.canRepeatTasks()) {
                    return;
                }
                if (state.getCompletions() >= 3) {
                    return;
                }
                DimDialogs.showConfirmDialog(MissionPanel.this.stage, "Restart Task", "Do you really want to restart Task " + state.getTask().name + "? You wont be able to collect it till you finish again.", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {

                    @Override
                    public void result(Integer obj) {
                        // "Yes" maps to 1 and "No" to 0, so only a confirmed choice sends the
                        // restart.
                        if (obj.intValue() == 1) {
                            GameApi.EnchantActions.restartTask(state.getTask());
                        }
                    }
                });
            }
        });
    }

    /**
     * Clears old listeners, then on click opens the detail screen for whichever task is at the
     * index at that moment; empty slots do nothing.
     */
    private void bindOpenDetails(TextButton button, int index) {
        button.clearListeners();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TaskState state = MissionPanel.this.loadTask(index);
                if (state == null) {
                    return;
                }
                TaskSelectionScreen.showTaskDetails(state.getTask(), MissionPanel.this, MissionPanel.this.stage, MissionPanel.this.gameData, null);
            }});
    }

    /**
     * Bound once at row creation, so no listeners are cleared here; a click on an empty slot is
     * ignored.
     */
    private void bindDetailAction(TextButton button, int index) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MissionState state = MissionPanel.this.loadMission(index);
                if (state == null) {
                    return;
                }
                MissionPanel.this.showMissionDetails(state);

            }
        });
    }

    /**
     * The branch is chosen at click time from fresh state. Completed leads to the collect
     * confirmation, active leads to a cancel confirmation that depends on cooldown, and any other
     * status does nothing.
     */
    private void bindMissionAction(TextButton button, int index) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MissionState state = MissionPanel.this.loadMission(index);
                if (state == null) {
                    return;
                }
                if (TaskStatus.COMPLETED.equals(state.getStatus())) {
                    DimDialogs.showConfirmDialog(MissionPanel.this.stage, "Collect Mission", "Be sure you have empty space in your backpack. Proceed to collect your reward on Mission " + state.getName() + "?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {

                        @Override
                        public void result(Integer obj) {
                            if (obj.intValue() == 1) {
                                GameApi.EnchantActions.collectMission(state.getDefinition());
                            }
                        }
                    });
                } else if (TaskStatus.ACTIVE.equals(state.getStatus())) {
                    if (state.getCancelCooldown() > 0) {
                        DimDialogs.showConfirmDialog(MissionPanel.this.stage, "Cancel Mission", "Warning: You can't cancel Mission " + state.getName() + " yet!\n Do you want to use 1 mission point to cancel it?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer obj) {
                                if (obj.intValue() == 1) {
                                    // The flag is true on the branch whose dialog offers to spend
                                    // a mission point, and false on the plain cancel below.
                                    GameApi.EnchantActions.cancelMission(state.getDefinition(), true);
                                }
                            }
                        });
                    } else {
                        DimDialogs.showConfirmDialog(MissionPanel.this.stage, "Cancel Mission", "Are you sure you want to cancel Mission " + state.getName() + "?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer obj) {
                                if (obj.intValue() == 1) {
                                    GameApi.EnchantActions.cancelMission(state.getDefinition(), false);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Uses the same guards as the restart listener (task present, repeats allowed, fewer than 3
     * completions); a confirmed dialog sends cancelTask with 0.
     */
    private void bindCancelAction(TextButton button, int index) {
        button.clearListeners();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TaskState state =  MissionPanel.this.loadTask(index);
                if (state == null) {
                    return;
                }
                if (!MissionPanel.this.gameData.canRepeatTasks()) {
                    return;
                }
                if (state.getCompletions() >= 3) {
                    return;
                }

                DimDialogs.showConfirmDialog(MissionPanel.this.stage, "Restart Task", "Do you really want to restart Task " + state.getTask().name + "? You wont be able to collect it till you finish again.", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {

                    @Override
                    public void result(Integer obj) {
                        if (obj.intValue() == 1) {
                            GameApi.EnchantActions.cancelTask(state.getTask(), 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Ignores the click unless repeats are allowed and the player reports that the task can be
     * collected; a confirmed dialog sends collectTask with 0.
     */
    private void bindCollectAction(TextButton button, int index) {
        button.clearListeners();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TaskState state = MissionPanel.this.loadTask(index);
                if (state == null) {
                    return;
                }
                if (!MissionPanel.this.gameData.canRepeatTasks()) {
                    return;
                }
                if (!MissionPanel.this.gameData.canCollectTask(state.getTask())) {
                    return;
                }
                DimDialogs.showConfirmDialog(MissionPanel.this.stage, "Collect Task", "Do you really want to Collect Task " + state.getTask().name + "? You wont be able to restart it till you fight the boss.", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {

                    @Override
                    public void result(Integer obj) {
                        if (obj.intValue() == 1) {
                            GameApi.EnchantActions.collectTask(state.getTask(), 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Marks a chest action as pending on the player and passes the chest type to Toasts.setCamera.
     */
    private void openChest(ChestType chestType) {
        gameData.setChestPending(true);
        Toasts.setCamera(chestType);
    }

    /**
     * Builds one card with a slot button for each of the chest type's two item ids, showing the
     * inventory count at build time, and a label tinted from the type's colorId. Both buttons call
     * openChest with the same type.
     */
    private void addChestCard(Table panel, final ChestType chestType) {
        Table table = new Table(skin);
        table.setBackground("fw_window-1-result-10p");
        ImageTextButton chestButton1 = Scrolls.createSlotTextButton();
        table.add(chestButton1).padRight(10);

        chestButton1.getStyle().imageUp = Scrolls.createChestDrawable(chestType.firstItemId);
        // Both image sizes are badgeSize divided by 1.2, so a badgeSize of 60 gives 50.
        chestButton1.getStyle().imageUp.setMinWidth(Scrolls.badgeSize/1.2f);
        chestButton1.getStyle().imageUp.setMinHeight(Scrolls.badgeSize/1.2f);
        chestButton1.setText(""+gameData.getInventory().getItemCount(chestType.firstItemId));

        ImageTextButton chestButton2 = Scrolls.createSlotTextButton();
        table.add(chestButton2).row();

        chestButton2.getStyle().imageUp = Scrolls.createChestDrawable(chestType.secondItemId);
        chestButton2.getStyle().imageUp.setMinWidth(Scrolls.badgeSize/1.2f);
        chestButton2.getStyle().imageUp.setMinHeight(Scrolls.badgeSize/1.2f);
        chestButton2.setText(""+gameData.getInventory().getItemCount(chestType.secondItemId));

        Label chestLabel = new Label(chestType.displayName,skin);
        chestLabel.setColor(Toasts.mixColor(chestType.colorId));

        table.add(chestLabel).colspan(2);

        panel.add(table).pad(5,10,5,10);
        chestButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // openChest runs before the superclass handling of the click.
                MissionPanel.this.openChest(chestType);
                super.clicked(event, x, y);
            }
        });
        chestButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MissionPanel.this.openChest(chestType);
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Opens a modal 600 by 500 top dialog with a back button, showing name, type, optional city,
     * goal, completed count, progress percent and a scrollable description.
     */
    private void showMissionDetails(MissionState state) {
        boolean modal = true;
        boolean withBackButton = true;
        Table core = showTopDialog("Mission", 600, 500, false, true, null, modal, withBackButton);
        Table content = new Table(skin);
        content.add().growY().row();
        Table descriptionTable = new Table(skin);
        descriptionTable.add("Mission: " + state.getName()).padBottom(10).row();
        descriptionTable.add("Type: " + state.getType()).row();
        // The city line appears only when the mission's category has a location.
        if (state.getDefinition().category.location != null) {
            Label cityName = new Label("At City: " + state.getDefinition().category.location.label, skin);
            cityName.setColor(Color.ORANGE);
            descriptionTable.add(cityName).row();
        }
        Label premTypeText = new Label("Goal: " + TimeFormat.formatNumber(state.getGoal()), skin);
        Label missionTypeText = new Label("Completed: " + TimeFormat.formatNumber(state.getCompleted()), skin);
        Label missionStatusText = new Label("Progress: " + TimeFormat.formatNumber(state.getProgressPercent()) + "%", skin);
        // Goal, completed and progress lines turn yellow once the mission is completed.
        if (state.isCompleted()) {
            premTypeText.setColor(Color.YELLOW);
            missionTypeText.setColor(Color.YELLOW);
            missionStatusText.setColor(Color.YELLOW);
        }

        descriptionTable.add(premTypeText).padTop(10).row();
        descriptionTable.add(missionTypeText).row();
        descriptionTable.add(missionStatusText).padBottom(40).row();

        Table descriptionContent = new Table(skin);
        // Scrolls vertically only and is fixed at 200 high, so a long wrapped description scrolls
        // instead of stretching the dialog.
        ScrollPane missionProgressScroll = new ScrollPane(descriptionContent, skin,"list");
        missionProgressScroll.setScrollingDisabled(true,false);
        missionProgressScroll.setFadeScrollBars(false);
        missionProgressScroll.setScrollbarsVisible(true);
        missionProgressScroll.setFlingTime(0.2f);
        missionProgressScroll.setOverscroll(false,false);

        Label descriptionText = new Label("Description: " + state.getDescription(), skin);
        descriptionText.setWrap(true);
        // 8 = left alignment
        descriptionText.setAlignment(8);
        descriptionText.setColor(Color.LIGHT_GRAY);
        descriptionContent.add(descriptionText).growX().row();
        descriptionContent.add().growY();
        descriptionTable.add(missionProgressScroll).growX().height(200).row();

        content.add(descriptionTable).grow().row();
        content.add().growY().row();
        core.add(content).padBottom(10f).grow().center();
        core.add().growY();
        // The dialog root from showTopDialog is added to the stage directly.
        stage.addActor(core);
    }


    /**
     * Creates the selection screen only when none exists, so extra clicks on a start button do
     * nothing while one is open. The dispose override resets the field so that the next click
     * creates a new screen.
     */
    private void createPopup() {
        if (detailPopup == null) {
            detailPopup = new TaskSelectionScreen(stage.getBatch()) {
                @Override
                public void dispose() {
                    super.dispose();
                    detailPopup = null;
                }
            };
        }
    }
}
