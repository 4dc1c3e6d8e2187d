/*
 * Runs a chest-opening dialog. update() reads the current chest data each frame, builds the dialog
 * once, and starts an opening when Toasts is paused with a dialog item set; a click on btnStart
 * sets that pause and calls openChest. The opening is a chain of actor actions: a fire effect
 * starts a reel of item icons that slows toward the won item, and a looping lid animation runs
 * beside it. The reel's end triggers a burst that shows the item label and calls resetState.
 * Timers, flags and drawables are fields shared by these actions, so startChest resets them before
 * each run.
 */
package app.core;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class ChestScreen extends BaseDialog {
	private Player player;
	private ChestType chestData;
	/**
	 * Frame sequences built in buildScreen: hurAnimation drives the first effect, flowAnimation
	 * the burst, and circleAnimation the looping lid.
	 */
	private Animation<TextureRegion> hurAnimation;
	private Animation<TextureRegion> flowAnimation;
	private Animation<TextureRegion> circleAnimation;
	/**
	 * Elapsed seconds for the effect, burst and lid actions; each is advanced only by its own
	 * action and zeroed in startChest.
	 */
	private float effectTime;
	private float explosionTime;
	private float openTime;
	private Image imgFx;
	private Image imgBurst;
	private Image imgLid;
	private ImageButton btnOpen;
	private ImageTextButton btnStart;
	private ImageTextButton btnOpenAmount;
	private Label lblItem;
	private boolean started = false;
	/**
	 * Maps reel progress to an index along a curve that rises fast and then flattens, so icons
	 * change quickly at first and settle near the end.
	 */
	private Interpolation ip = Interpolation.pow3InInverse;
	private float hurDuration = .1F;
	private float flowDuration = .11F;
	private float circleDuration = .03F;
	/**
	 * Number of entries buildItemList puts in the reel list.
	 */
	private final int total = 30;
	/**
	 * Reel length in seconds; during the final 0.3 s the won item is shown instead of a reel
	 * entry.
	 */
	private final float SPIN_DURATION = 6f;
	private int sel;
	/**
	 * One-shot guards, so the reel, lid and burst each start once per opening even though their
	 * triggers are checked on every frame.
	 */
	private boolean effected;
	private boolean opened;
	private boolean contentFound;
	private boolean lidleft;
	private final float EXPLOSION_AT = 3f;
	/**
	 * Seconds of lid animation, counted from the end of the lid's 3 s fade-in; the lid action ends
	 * once openTime passes this.
	 */
	private final float OPEN_AT = 5.5f;
	private float spin = 0;
	private int endIdx = 0;
	/**
	 * These drawables are reused across frames; each action only swaps the region inside its
	 * drawable.
	 */
	private TextureRegionDrawable fxDrawable = new TextureRegionDrawable();
	private TextureRegionDrawable handDrawable = new TextureRegionDrawable();
	private TextureRegionDrawable lidDrawable = new TextureRegionDrawable();
	private TextureRegionDrawable imgDrawable = new TextureRegionDrawable();
	private TextureRegionDrawable btnDrawable = new TextureRegionDrawable();

	/**
	 * Only stores the batch; actors are created later, when show2 calls buildScreen.
	 */
	public ChestScreen(Batch game) {
		this.batch = game;
	}

	private void startChest() {

		// update() calls this on every frame while its conditions hold, and started stays true
		// until resetState, so only the first call runs.
		if (started) {
			return;
		}
		btnDrawable.setRegion(Scrolls.getRegion2(chestData.chestItem.iconName));

		started = true;
		// reset all
		imgFx.setVisible(false);
		imgLid.setVisible(false);
		imgBurst.setVisible(false);
		btnOpen.setVisible(true);
		lblItem.setVisible(false);
		imgFx.setColor(getTint());
		imgLid.setColor(getTint());
		imgBurst.setColor(getTint());
		lblItem.setColor(Toasts.mixColor(chestData.labelColor));
		// Clearing imageUp leaves the reel slot empty until spinReel's first frame calls
		// applyItemIcon.
		btnOpen.getStyle().imageUp = null;

		effectTime = 0;
		openTime = 0;
		explosionTime = 0;
		spin = 0;
		// The lid action may have doubled the frame duration during a previous run.
		circleAnimation.setFrameDuration(circleDuration);

		contentFound = false;
		opened = false;
		lidleft = false;
		effected = false;

		buildItemList();

		// buildItemList puts the won item last, so with total 30 the reel aims at index 29.
		endIdx = total - 1;
		sel = 0;


		// play
		showOpenedChest();
		// Only the effect is started here; the effect starts the reel and lid from its own frames,
		// and the reel starts the burst.
		playEffect();

	}

	/**
	 * Restores the closed chest icon on btnStart and fades both buttons in, btnOpen from alpha 0
	 * over 1.75 s.
	 */
	private void showOpenButton() {
		btnStart.getColor().a = .2F;
		btnDrawable.setRegion(Scrolls.getRegion2(chestData.chestItem.iconName));

		btnStart.getStyle().imageUp = btnDrawable;
		btnStart.addAction(Actions.alpha(1, .7F));
		btnOpen.getColor().a = 0;
		btnOpen.addAction(Actions.fadeIn(1.75F));
	}

	/**
	 * Swaps btnStart to the chest's "_open" region and refreshes the key count, fading both
	 * buttons from 0.2 alpha over 2 s.
	 */
	private void showOpenedChest() {
		Toasts.playSound("sounds/chest_open.wav");
		btnStart.getColor().a = .2F;
		btnDrawable.setRegion(Scrolls.getRegion2(chestData.chestItem.iconName + "_open"));

		styleButton(btnStart, btnDrawable);
		btnStart.addAction(Actions.alpha(1, 2f));
		btnOpenAmount.getColor().a = .2F;
		btnOpenAmount.setText(player.getInventory().getCount(chestData.keyItem) + "");
		btnOpenAmount.addAction(Actions.alpha(1, 2f));
	}

	/**
	 * The lid fades to 0.75 alpha over 3 s. Only then does the second action advance openTime and
	 * loop circleAnimation frames, ending once openTime passes OPEN_AT. fadeLid later adds a
	 * fade-out that runs alongside this.
	 */
	private void openLid() {
		imgLid.setVisible(true);

		imgLid.getColor().a = 0;
		imgLid.addAction(Actions.sequence(Actions.alpha(.75f, 2f + 1f), Actions.sequence(
				new Action() {
					@Override
					public boolean act(float delta) {
						openTime += delta;
						lidDrawable.setRegion(circleAnimation.getKeyFrame(openTime));
						imgLid.setDrawable(lidDrawable);
						// Once the reel passes half its length (3 s), doubling the frame duration
						// slows the lid loop for the rest of the run.
						if (spin > SPIN_DURATION / 2) {
							circleAnimation.setFrameDuration(circleDuration * 2F);
						}
						if (!lidleft && openTime > OPEN_AT) {
							lidleft = true;
						}
						return openTime > OPEN_AT;
					}
				}
				)));
	}

	/**
	 * Plays the burst frame by frame, then hides imgBurst.
	 */
	private void playExplosion() {
		// The action advances explosionTime and draws flowAnimation frames at a minimum size of
		// 256. On the frame it finishes, it shows the label, calls resetState so another opening
		// can begin, and plays the item sound.
		Toasts.playSound("sounds/chest_explosion.wav");
		imgBurst.addAction(Actions.sequence(

				new Action() {
					@Override
					public boolean act(float delta) {
						explosionTime += delta;
						imgDrawable.setRegion(flowAnimation.getKeyFrame(explosionTime));
						imgBurst.setDrawable(imgDrawable);
						imgBurst.getDrawable().setMinHeight(256);
						imgBurst.getDrawable().setMinWidth(256);
						imgBurst.setVisible(true);
						if (flowAnimation.isAnimationFinished(explosionTime)) {
							showItemLabel();
							resetState();
							Toasts.playSound("sounds/chest_itemgotten.wav");
						}
						return flowAnimation.isAnimationFinished(explosionTime);
					}

				}
				, Actions.visible(false)));
		// Runs right away, so the closed chest icon fades back in while the burst is still
		// playing.
		showOpenButton();
	}

	private void playEffect() {
		Toasts.playSound("sounds/chest_effect1.wav");
		imgFx.addAction(Actions.sequence(
				new Action() {
					@Override
					public boolean act(float delta) {
						effectTime += delta;
						fxDrawable.setRegion(hurAnimation.getKeyFrame(effectTime));
						imgFx.setDrawable(fxDrawable);


						imgFx.setVisible(true);
						// After 0.1 s the reel starts; effected keeps it to a single start.
						if (effectTime > .1f && !effected) {
							effected = true;
							spinReel();
						}
						// The lid starts 0.25 s before the effect animation ends, so the two
						// overlap; opened keeps it to once.
						if (!opened && effectTime > hurAnimation.getAnimationDuration() - .25f) {
							opened = true;
							openLid();
						}

						// When the animation finishes, the sequence's visible(false) hides imgFx.
						return hurAnimation.isAnimationFinished(effectTime);
					}

				}
				, Actions.visible(false)));
	}

	private void spinReel() {
		btnOpen.addAction(Actions.sequence(new Action() {

			@Override
			public boolean act(float delta) {
				spin += delta;
				// Time over 5.7 s becomes a fraction along the curve. At spin 2.85 s the fraction
				// is 0.5, the cube root gives about 0.794, and 29 × 0.794 truncates to 23. While
				// spin is below 5.7 the fraction stays under 1, so sel is at most 28.
				sel = (int) ip.apply(0, endIdx, spin / (SPIN_DURATION - .3f));
				if (spin < SPIN_DURATION - .3f) {
					// The list is rebuilt on every frame and gives the same sequence as long as
					// the pool and dialog item are unchanged.
					applyItemIcon(buildItemList().get(sel));

				} else if (!contentFound) {
					applyItemIcon(Toasts.getDialogItem().getItem());
					contentFound = true;
					playExplosion();
					fadeLid();

				}
				return spin >= SPIN_DURATION;
			}

		}));
	}

	private void showItemLabel() {
		lblItem.getColor().a = 0;
		lblItem.setVisible(true);
		// A gold reward overrides the chest's label colour; startChest restores that colour on the
		// next opening.
		if (Toasts.getDialogItem().getItem().equals(Item.GOLD)) {
			lblItem.setColor(Toasts.mixColor(Color.GOLD));
		}
		// An amount above 1 is shown as the formatted number, a space and the name; an amount of 1
		// shows the name alone.
		lblItem.setText(Toasts.getDialogItem().getAmount() > 1 ? TimeFormat.formatNumber(Toasts.getDialogItem().getAmount()) + " " + Toasts.getDialogItem().getItem().displayName : Toasts.getDialogItem().getItem().displayName);
		lblItem.addAction(Actions.fadeIn(.75F));
	}

	/**
	 * Clears started, the shared dialog item and the pool, then unpauses Toasts. update() then
	 * cannot restart until a new click and a new dialog item arrive, and btnStart clicks are
	 * accepted again.
	 */
	private void resetState() {
		started = false;
		Toasts.setDialogItem(null);
		Toasts.getItems().clear();
		Toasts.setPaused(false);
	}

	/**
	 * The three effect layers share one 300×300 stack, which is drawn above the reel slot and
	 * label because imageStack adds fxTable after mid.
	 */
	private void buildChestImages(Table fg) {
		Stack imageStack = new Stack();
		Table fxTable = new Table();
		Stack fxStack = new Stack();
		imgFx = new Image();
		imgBurst = new Image();
		imgLid = new Image();
		fxStack.add(imgFx);
		fxStack.add(imgBurst);
		fxStack.add(imgLid);
		fxTable.add(fxStack).expand().size(300, 300);

		Table mid = new Table();
		btnOpen = Scrolls.createSlotButton();
		btnOpen.setSize(Scrolls.buttonSize, Scrolls.buttonSize);
		mid.add(btnOpen).padTop(20).row();
		lblItem = new Label("", skin);
		lblItem.setAlignment(Align.center);
		mid.add(lblItem).center();

		imageStack.add(mid);

		imageStack.add(fxTable);

		fg.add(imageStack).grow();
	}

	/**
	 * Starting at the won item's position in the pool, it copies entries forward, wrapping to 0,
	 * until total entries are taken, then reverses the list. Example: pool [A, B, C] with B won
	 * gives B, C, A, B, … for 30 entries; reversed, the list ends with B at index 29 and C at 28.
	 * A null or empty pool yields an empty list.
	 */
	private Array<Item> buildItemList() {
		Array<Item> res = new Array<>();
		Array<Item> items = getItemPool();
		if (items != null && items.size > 0) {
			// Passing false makes indexOf compare with equals rather than identity.
			int i = items.indexOf(Toasts.getDialogItem().getItem(), false);

			while (res.size < total) {
				res.add(items.get(i));
				i++;
				if (i >= items.size) {
					i = 0;
				}
			}
		}
		res.reverse();
		return res;
	}

	private Color getTint() {
		return chestData.tint;
	}


	private Array<Item> getItemPool() {
		return Toasts.getItems();
	}

	/**
	 * The null checks cover buildScreen returning early without a player, which leaves the buttons
	 * unbuilt; counts are reread only when the inventory reports a change.
	 */
	private void refreshButtonLabels() {
		if (player.isInventoryDirty()) {
			if (btnStart != null) {
				btnStart.setText(player.getInventory().getCount(chestData.chestItem) + "");
			}
			if (btnOpenAmount != null) {
				btnOpenAmount.setText(player.getInventory().getCount(chestData.keyItem) + "");
			}
		}
	}

	private void fadeLid() {
		 imgLid.addAction(Actions.fadeOut(.25F));
	}

	/**
	 * Writes the shared handDrawable into btnOpen's style at badgeSize / 1.2; a badge size of 60
	 * gives 50.
	 */
	private void applyItemIcon(Item item) {
		TextureAtlas.AtlasRegion itemRegion = Scrolls.getRegion2(item.iconName);
		handDrawable.setRegion(itemRegion);
		btnOpen.getStyle().imageUp = handDrawable;
		btnOpen.getStyle().imageUp.setMinWidth(Scrolls.badgeSize/1.2F);
		btnOpen.getStyle().imageUp.setMinHeight(Scrolls.badgeSize/1.2F);

	}

	/**
	 * setMinWidth and setMinHeight change the drawable itself, so anything else drawing the same
	 * drawable gets the new size too.
	 */
	private void styleButton(ImageTextButton button, Drawable image) {
		button.getStyle().imageUp = image;
		button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize/1.2F);
		button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize/1.2F);
	}

	/**
	 * Ignored while an opening runs, so the action chain is not torn down midway. Otherwise it
	 * acts only once the dialog has been shown, clearing the player's chest-open flag first.
	 */
	@Override
	public void dispose() {
		if (started) {
			return;
		}
		if (shown) {
			player.setChestOpen(false);
			super.dispose();
		}
	}

	@Override
	public void update() {
		// chestData is reread every frame; a null value closes the dialog instead of building it.
		chestData = Toasts.getCamera();
		if (chestData == null){
			dispose();
			return;
		}
		show2();
		// An opening needs the pause set by btnStart's click plus a dialog item; started prevents
		// repeats.
		if (Toasts.isPaused() && Toasts.getDialogItem() != null && !started) {
			startChest();
		}
		refreshButtonLabels();
		super.update();
	}

	/**
	 * Builds only while shown is false. The player is captured first because buildScreen reads its
	 * inventory.
	 */
	@Override
	public void show2() {
		if (shown) {
			return;
		}
		player = GameApi.ClientHolder.getPlayer();
		super.show2();
		buildScreen();
	}

	public void buildScreen() {
		// Clears any leftover pause, dialog item and pool, so update() cannot start an opening
		// from stale state.
		Toasts.setPaused(false);

		Toasts.setDialogItem(null);
		Toasts.getItems().clear();
		started = false;
		// The animations are built before the player check, so they exist even when the rest is
		// skipped; only circleAnimation loops.
		hurAnimation = new Animation(hurDuration, Scrolls.getSpecialFrames("fireHur"));
		circleAnimation = new Animation<>(circleDuration, Scrolls.getSpecialFrames("fireCircle"), Animation.PlayMode.LOOP);
		flowAnimation = new Animation(flowDuration, Scrolls.getSpecialFrames("fireFlow"));

		if (player == null)
			return;
		Table parent = showTopDialog("Chest",
				600F, 500F, false, false, this, false, true);
		// Clearing the stage drops actors from any earlier build before the new dialog root is
		// added.
		stage.clear();
		stage.addActor(parent);
		parent.row().expandX();

		Table fg = new Table();

		Table imagePane = new Table(skin);

		imagePane.defaults().expandX();
		buildChestImages(imagePane);
		fg.add(imagePane).top().expand().grow().row();

		fg.row();

		btnStart = Scrolls.createSlotTextButton();
		btnStart.setSize(Scrolls.buttonSize, Scrolls.buttonSize);
		btnStart.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A pause means an opening request is already pending, so further clicks are
				// ignored until resetState unpauses.
				if (Toasts.isPaused()) {
					return;
				}
				Toasts.setPaused(true);
				GameApi.EnchantActions.openChest(chestData);
				super.clicked(event, x, y);
			}
		});
		Table btnTable = new Table(skin);
		btnTable.setBackground("fw_window-1-result-10p");
		btnTable.add(btnStart).padRight(10);
		styleButton(btnStart, Scrolls.createCreatureDrawable(chestData.chestItem));
		btnStart.setText(player.getInventory().getCount(chestData.chestItem) + "");
		btnTable.add(btnOpenAmount = Scrolls.createSlotTextButton()).row();
		styleButton(btnOpenAmount, Scrolls.createCreatureDrawable(chestData.keyItem));
		btnOpenAmount.setText(player.getInventory().getCount(chestData.keyItem) + "");
		Label chestLabel = new Label(chestData.name, skin);
		chestLabel.setColor(Toasts.mixColor(chestData.labelColor));
		btnTable.add(chestLabel).colspan(2);
		fg.add(btnTable);
		parent.add(fg).colspan(2).expand().grow().row();
	}


}
