/*
 * Dialog that lists tasks grouped by tier and opens a detail window for each task. update drives
 * the dialog: it calls show2, which on the first show fetches the player and runs buildLayout
 * once, then rebuilds the list whenever the player reports task updates. Tasks come from the
 * assigned NPC's list, or from every TaskData value when no NPC is set. showTaskDetails is static
 * and shows one task's targets, requirements and rewards, plus a button that sends Collect, Start
 * or Cancel to GameApi.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.kotcrab.vis.ui.VisUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskSelectionScreen extends BaseDialog
{
	/**
	 * When this is null the screen lists every task. When it is set, dispose clears the player's
	 * home and resets this field.
	 */
	private Npc taskManager;
	private List<TaskData> tasks;
	private Player playerState;
	private Table taskListTable;

	public TaskSelectionScreen(Batch game)
	{
		skin = VisUI.getSkin();
		this.playerState = GameApi.ClientHolder.getPlayer();
		this.batch = game;
	}

	private static void bindTaskButton(BaseDialog dialog, Stage stage, Player playerState, ImageTextButton button, TaskData task, Npc taskManager)
	{
		// The color comes from the first state that matches: in progress is FOREST, collectable is
		// BLUE, boss task is YELLOW, then WHITE when the player meets both the tier's points and
		// its level, otherwise baseLight. Example: the tier needs 50 points and level 20, and a
		// player with 60 points at level 15 who hasn't started the task gets baseLight.
		button.setColor((playerState.isInProgress(task) ? Color.FOREST : playerState.isCollectable(task) ? Color.BLUE : (playerState.isBossTask(task) ? Color.YELLOW : (playerState.getTaskPoints() >= task.tier.taskPoints && playerState.getLevel() >= task.tier.requiredLevel) ? Color.WHITE : ShopStyles.baseLight)));
		button.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The NPC passed here later decides whether Collect closes the whole dialog or
				// only the detail window.
				showTaskDetails(task, dialog, stage, playerState, taskManager != null ? taskManager.getNpc() : null);
				super.clicked(event, x, y);
			}
		});
	}

	private void rebuildTaskList()
	{
		// Collects tiers in the order they first appear in tasks, without repeats because contains
		// uses equals, and each tier becomes one section.
		List<TaskTier> tiers = new ArrayList<>();
		// Clearing first lets update call this again without doubling the rows.
		taskListTable.clear();
		for (TaskData task : tasks)
		{
			if(!tiers.contains(task.tier)) tiers.add(task.tier);
		}
		for(TaskTier tier: tiers)
		{
			Table tierTable = new Table(skin);
			tierTable.setBackground("fw_window-1-result-10p");
			// A tier the player can't enter yet is tinted baseLight, but its buttons still open
			// the details.
			if (playerState.getTaskPoints() < tier.taskPoints || playerState.getLevel() < tier.requiredLevel)
			{
				tierTable.setColor(ShopStyles.baseLight);
			}
			Label newLabel = new Label(tier.label + " - " + tier.name, skin);
			newLabel.setColor(Color.YELLOW);
			tierTable.add(newLabel).row();
			Table tasksTable = new Table(skin);
			tasksTable.defaults().pad(5).uniform(true);
			int i = 0;
			for (TaskData task : tasks)
			{
				if (!task.tier.equals(tier)) continue;
				// Starts a new row before every third task of the tier, so seven tasks lay out as
				// rows of 3, 3 and 1.
				if (i > 0 && i % 3 == 0)
				{
					tasksTable.row();
				}
				i++;
				ImageTextButton button = Scrolls.createTaskButton(task);
				bindTaskButton(this, stage, playerState, button, task, taskManager);
				tasksTable.add(button).size(250,80);
			}
			tierTable.add(tasksTable).growX().row();
			taskListTable.add(tierTable).top().growX().row();
		}
		// An empty expanding cell below the tiers takes the spare height, which keeps the sections
		// at the top.
		taskListTable.add().expandY();
	}

	private void buildLayout()
	{
		// Without a player nothing is built, so taskListTable stays null and update never calls
		// rebuildTaskList.
		if (playerState == null) return;
		List<TaskData> availableTasks = null;
		if(taskManager != null)
		{
			// If the NPC isn't available, the screen closes right away instead of showing its
			// tasks.
			if(!taskManager.getNpc().isAvailable())
			{
				dispose();
				return;
			}
			availableTasks = taskManager.getNpc().tasks;
		} else {
			availableTasks = Arrays.asList(TaskData.values());
		}
		tasks = availableTasks;
		// Only an NPC's list can be null here, and in that case the screen is disposed with no
		// layout built.
		if (tasks == null)
		{
			if(taskManager != null)
			{
				dispose();
			}
			return;
		}
		Table dialogContent = showTopDialog("Start New Task", 900, 500, false, false, this, false, true);
		stage.addActor(dialogContent);

		dialogContent.row().expandX();
		Table scrollableContent = new Table();
		Table tasksContent = new Table(skin);
		tasksContent.defaults().expandX().pad(5);
		Label infoLabel = new Label("Tasks are a great way to challenge yourself, and maybe find some unique rewards. Advance your Task Tier by completing Tasks. Choose wisely:", skin);
		infoLabel.setWrap(true);
		tasksContent.add(infoLabel).padBottom(10).center().growX().row();
		taskListTable = new Table(skin);
		taskListTable.defaults().expandX().pad(5);
		ScrollPane scrollPane = new ScrollPane(taskListTable, skin,"list");
		// Horizontal scrolling is off, so the tier sections scroll only vertically.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);
		scrollPane.setScrollbarsVisible(true);
		scrollPane.setFlingTime(0.2F);
		scrollPane.setOverscroll(false, false);
		tasksContent.add(scrollPane).grow();
		// taskListTable must exist before this call because rebuildTaskList fills it.
		rebuildTaskList();
		scrollableContent.add(tasksContent).top().grow().row();
		dialogContent.add(scrollableContent).grow().row();
	}

	/**
	 * Builds a detail window on the stage through the given dialog, with a targets and boss
	 * section, a requirements and rewards section, and at most one action button. The window stays
	 * open until an action or the user closes it.
	 */
	public static void showTaskDetails(TaskData task, BaseDialog dialog, Stage stage, Player playerState, NpcType npc)
	{
		Skin skin = VisUI.getSkin();

		Window window = dialog.showTopDialog(task.title, 770, 500, false, true, null, false, true);
		stage.addActor(window);
		Table rootTable = new Table(skin);
		Table table = new Table(skin);

		final Table t = new Table(skin);

		Table table3 = new Table(skin);
		ScrollPane scrollPane = Scrolls.createScrollPane(t);
		scrollPane.setScrollbarsVisible(true);
		scrollPane.setFadeScrollBars(false);
		t.defaults().uniformX();
		t.add().padTop(10).row();
		int i = 0;
		for (Monster monster : task.monsters)
		{
			// Places two monster buttons per row, so five targets lay out as rows of 2, 2 and 1.
			if (i > 0 && i % 2 == 0)
			{
				t.row();
			}
			i++;

			Actor button = Scrolls.createMonsterButton(monster);
			button.setColor(Color.SKY);
			t.add(button).fillX().minWidth(125).height(80).pad(5);
		}
		t.row();
		t.add().growY();
		Table table2 = new Table(skin);

		table3.setBackground("fw_window-1-result-10p");
		Monster boss = task.boss;
		if (boss != null)
		{
			table2.add(Scrolls.createMonsterButton(boss)).grow();
		}
		else
		{
			table2.add(new Label("No boss.", skin)).center().row();
		}
		table3.add("Targets").center();
		table3.add("Boss").center().row();
		table3.add(scrollPane).width(350).growY().pad(0, 10, 10, 10);
		table3.add(table2).grow().pad(0, 10, 10, 10);
		rootTable.add(table3).top().padRight(10).padLeft(10).padTop(10).growX().height(250).row();
		Table table4 = new Table(skin);
		table4.defaults().padLeft(10).left().growX();
		table4.setBackground("fw_window-1-result-10p");

		// Built only from the parts that are non-zero. Level 20 with points 50 gives "20+ [PT
		// 50+]", points 50 alone gives " [PT 50+]", and when both are zero nothing follows the
		// label text.
		String recommendedText = "";
		if (task.recommendedLevel != 0) recommendedText += task.recommendedLevel + "+";
		if (task.recommendedPoints != 0) recommendedText += " [PT " + task.recommendedPoints + "+]";
		Label recLevelLabel =new Label("Recommended Lvl: " + recommendedText, skin);
		Color baseLevel = Color.YELLOW;
		recLevelLabel.setColor(baseLevel);
		table4.add(recLevelLabel).center().row();
		table4.add(new Label("Required Level: " + task.tier.requiredLevel, skin)).center().row();
		table4.add(new Label("Task Points: " + task.tier.taskPoints, skin)).center().row();
		if (task.tier.equals(TaskTier.TIER_ZERO))
		{
			table4.add(new Label("Max Points Allowed: 10", skin)).center().row();
		}

		table4.add(new Label("Amount to kill: " + TimeFormat.formatNumber(task.killAmount), skin)).center().row();

		// While the task runs, this row shows the kill count from the player's progress for it.
		if (playerState.isInProgress(task))
		{
			Label currentLabel = new Label("Amount killed: " + TimeFormat.formatNumber(playerState.getTaskProgress(task).getCount()), skin);
			currentLabel.setColor(baseLevel);
			table4.add(currentLabel).center().row();
		}
		if (playerState.isBossTask(task))
		{
			Label currentLabel = new Label("Amount killed: " + TimeFormat.formatNumber(playerState.getTaskProgress(task).getCount()) + " (Fight Boss)", skin);
			currentLabel.setColor(baseLevel);
			table4.add(currentLabel).center().row();
		}
		table4.add().growY().row();
		Table table5 = new Table(skin);
		table5.setBackground("fw_window-1-result-10p");
		table5.defaults().padLeft(10).left().growX();
		table5.add(new Label("Task Points: " + TimeFormat.formatNumber(task.taskPoints), skin)).center().row();
		table5.add(new Label("Experience: " + TimeFormat.formatNumber(task.experience), skin)).center().row();
		table5.add(new Label("Gold: " + TimeFormat.formatNumber(task.gold), skin)).center().row();
		table5.add().growY().row();
		Table table6 = new Table(skin);
		table6.add("Requirements").center();
		table6.add("Rewards").center().row();
		table6.add(table4).width(350).height(110).pad(0, 10, 10, 10);
		table6.add(table5).width(350).height(110).pad(0, 10, 10, 10).row();
		table.add(table6).growX();
		rootTable.add(table).padTop(10).padRight(10).padLeft(10).growX().row();
		rootTable.add().growY().row();
		// Without an NPC, the id sent with each action is 0.
		int npcId = npc != null ? npc.id : 0;
		Cell<?> cell;
		// Adds only one button, chosen in this order: Collect when the task is collectable, else
		// Start when it can start, else Cancel when it can be canceled. If none apply, no button
		// appears.
		if (playerState.isCollectable(task))
		{
			TextButton collectButton = new TextButton("Collect", skin);
			collectButton.setColor(baseLevel);
			collectButton.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					GameApi.EnchantActions.collectTask(task, npcId);
					super.clicked(event, x, y);
					// With an NPC the whole task dialog is disposed after collecting. Without one
					// only this detail window is removed, and the list stays open.
					if (npc != null)
					{
						dialog.dispose();
					}
					else
					{
						window.remove();
					}
				}
			});
			cell = rootTable.add(collectButton);
			cell.size(150,40);
		}
		else if (playerState.canStart(task))
		{
			TextButton startButton = new TextButton("Start", skin);
			startButton.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					GameApi.EnchantActions.startTask(task, npcId);
					super.clicked(event, x, y);
					// Only the detail window closes after starting. The list refreshes through
					// update once the player reports task updates.
					window.remove();
				}
			});
			cell = rootTable.add(startButton);
			cell.size(150,40);
		}
		else if (playerState.canCancel(task))
		{
			TextButton cancelButton = new TextButton("Cancel", skin);
			cancelButton.setColor(ShopStyles.baseLight);
			// Cancel asks for confirmation first, and CancelTaskListener removes this window only
			// after Yes.
			cancelButton.addListener(new CancelTaskListener(stage, task, npcId, window));
			cell = rootTable.add(cancelButton);
			cell.size(150,40);
		}

		window.add(rootTable).grow().padLeft(10).padRight(10).center().top();
	}

	@Override
	public void dispose()
	{
		// Does nothing until the dialog has been shown. The home reset runs only when an NPC is
		// assigned.
		if(shown)
		{
			if(taskManager != null)
			{
				playerState.setHome(null);
				taskManager = null;
			}
			super.dispose();
		}
	}

	@Override
	public void update()
	{
		// show2 returns at once after the first show, so this call is cheap on each update.
		show2();
		if(playerState != null && taskListTable != null && playerState.hasTaskUpdates())
		{
			rebuildTaskList();
		}
		super.update();
	}

	@Override
	public void show2()
	{
		// Keeps the layout from being built twice.
		if(shown) return;
		playerState = GameApi.ClientHolder.getPlayer();
		super.show2();
		buildLayout();
	}

	public void setTaskManager(Npc taskManager)
	{
		this.taskManager = taskManager;
		// update triggers show2, so the first call builds the layout from this NPC's tasks.
		update();
	}
}
