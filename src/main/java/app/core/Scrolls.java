/*
 * Static UI helpers for libGDX and VisUI screens. Region getters look up the skin, monster, guild
 * badge and special atlases, and drawable factories wrap those regions with set minimum sizes.
 * Button factories build slot, task, monster and submenu buttons from VisUI skin styles. Draw
 * helpers tint a batch, draw one region and reset the tint. Atlas lookups go through
 * GameApi.world's asset manager, so that manager must already hold these atlases before any getter
 * or factory that reads them is called.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.ItemSpellImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TaskImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.Separator;

import java.util.List;

/**
 * Atlases and regions load on first use from GameApi.world.getAssetManager() and stay cached in static fields
 * until clearCache. Each cached getter looks its region up once and reuses it after that.
 */
public class Scrolls {
	/**
	 * Pixel sizes read by the factories. badgeSize sets the minimum width and height of the icon,
	 * element, creature and animated drawables. buttonSize sizes the slot buttons' backgrounds.
	 */
	public static int slotIconSize = 52;
	public static int slotSize = 52;
	public static int iconSize = 50;
	public static int buttonSize = 66;
	public static int badgeSize = 55;
	public static int buttonHeight = 60;
	public static int paddingSmall = 10;
	public static int paddingLarge = 10;
	public static int panelWidth = 95;
	public static int panelHeight = 80;
	public static int tooltipWidth = 155;
	public static float uiScale = 1.0F;
	/**
	 * Atlas caches. Null means not fetched yet or dropped by clearCache, and each is filled by the
	 * first method that needs it.
	 */
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas skinAtlas;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas visAtlas;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas guildBadgeAtlas;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas monsterAtlas;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas specialAtlas;
	private static List<String> nameList;
	/**
	 * Region caches filled on the first call of the getter that uses them. findRegion returns null
	 * for a name the atlas lacks, which leaves the field null, so that lookup runs again on every
	 * call.
	 */
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion shadowRegion;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion destinationRegion;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion circleBigRegion;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion spareRegion;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion rectBigRegion;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion rectInnerRegion;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion extraRegion;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion blankRegion;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion statsArcRegion;
	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion statsArcInnerRegion;

	/**
	 * Turns the entry's element into a region name and looks it up in the vis atlas. For example,
	 * FIRE gives "fire", while null or an unlisted element gives "meleeSpell".
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getElementRegion(MessageEntry entry) {
		String name = getElementName(entry.getIcon());
		return getRegion2(name);
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getDestinationRegion() {
		if (destinationRegion == null) {
			loadVisAtlas();
			destinationRegion = visAtlas.findRegion("destination");
		}

		return destinationRegion;
	}

	/**
	 * Null maps to white and each listed action has its own tint. A LootAction constant not listed
	 * here throws IncompatibleClassChangeError instead of returning a color.
	 */
	public static Color getLootColor(LootAction action) {
		if (action == null) {
			return Color.WHITE;
		} else {
			Color color;
			switch (action) {
			case SKIP_LOOT:
				color = Color.RED;
				break;
			case SEND_TO_LOOT_BACKPACK:
				color = Color.YELLOW;
				break;
			case SEND_TO_BACKPACK:
				color = Color.MAGENTA;
				break;
			default:
				throw new IncompatibleClassChangeError();
			}

			return color;
		}
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getRectInnerRegion() {
		if (rectInnerRegion == null) {
			loadVisAtlas();
			rectInnerRegion = visAtlas.findRegion("rect-inner");
		}

		return rectInnerRegion;
	}

	/**
	 * Uses the enum constant's own name, so FIRE looks for "effect_FIRE". The index picks one of
	 * the regions sharing that name, and the result is not cached.
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureRegion getEffectRegion(Element element, int index) {
		loadSkinAtlas();
		return skinAtlas.findRegion("effect_" + element.name(), index);
	}

	/**
	 * Builds a new drawable on every call, so the minimum size set here belongs to this drawable
	 * only. The region lookup is not cached.
	 */
	public static Drawable createSizedDrawable(int minWidth, int minHeight, String name) {
		loadVisAtlas();
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = visAtlas.findRegion(name);
		Drawable drawable = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(region));
		drawable.setMinWidth(minWidth);
		drawable.setMinHeight(minHeight);
		return drawable;
	}

	public static Drawable createSquareDrawable(int size, String name) {
		return createSizedDrawable(size, size, name);
	}

	/**
	 * monster.data must be a DirectionLabels or the cast throws ClassCastException. The frame is
	 * always the Direction.DOWN label at index 1 in the monster atlas.
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getMonsterFrame(Monster monster) {
		com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = getMonsterAtlas();
		DirectionLabels labels = (DirectionLabels) monster.data;
		Direction direction = Direction.DOWN;
		return Toasts.getRegion(atlas, labels.getLabel(direction), 1);
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas getMonsterAtlas() {
		loadMonsterAtlas();
		return monsterAtlas;
	}

	/**
	 * Caches the guild badge atlas on the first call, unlike createBadgeDrawable, which reads the
	 * same asset from the manager each time.
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getBadgeRegion(String name) {
		if (guildBadgeAtlas == null) {
			guildBadgeAtlas = GameApi.world.getAssetManager().get("shared/badges/guildBadges.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
		}

		return guildBadgeAtlas.findRegion(name);
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getPartyRegion(ItemRef ref) {
		return getNamedRegion(ref.iconName);
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getNamedRegion(String name) {
		loadVisAtlas();
		return visAtlas.findRegion(name);
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getSkullRegion(GuildBadgeRef ref) {
		loadVisAtlas();
		return visAtlas.findRegion(ref.iconName);
	}

	/**
	 * createSprite makes a new Sprite on each call, keyed by the bonus key, so a caller may move
	 * or tint it without affecting other sprites.
	 */
	public static Sprite getAnimation(CharacterBonus bonus) {
		loadSkinAtlas();
		return skinAtlas.createSprite(bonus.key);
	}

	/**
	 * A null key gives null rather than a drawable, so callers must handle an absent icon.
	 * Otherwise the icon comes from the vis atlas at badge size.
	 */
	public static Drawable createBonusDrawable(CharacterBonus bonus) {
		String key = bonus.key;
		if (key != null) {
			return getIcon(key);
		}

		return null;
	}

	/**
	 * Same null rule as createBonusDrawable, keyed by the item's iconName instead.
	 */
	public static Drawable createTierDrawable(ItemInfo info) {
		String iconName = info.iconName;
		if (iconName != null) {
			return getIcon(iconName);
		}

		return null;
	}

	/**
	 * Pairs a new skin-atlas sprite for the source's bonus with the source itself in a
	 * SkinDrawable, then sets both minimum sides to badgeSize.
	 */
	public static Drawable createAnimatedDrawable(AnimationSource source) {
		BaseDrawable drawable = new SkinDrawable(getAnimation(source.bonus), source);
		drawable.setMinHeight(badgeSize);
		drawable.setMinWidth(badgeSize);
		return drawable;
	}

	/**
	 * With badgeSize at 55, the drawable reports a minimum of 55 by 55 whatever the region's pixel
	 * size, so layouts give it at least that much room.
	 */
	public static Drawable getIcon(String name) {
		BaseDrawable drawable = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(getRegion2(name)));
		drawable.setMinHeight(badgeSize);
		drawable.setMinWidth(badgeSize);
		return drawable;
	}

	public static Drawable createElementDrawable(Element element) {
		BaseDrawable drawable = new ElementDrawable(element);
		drawable.setMinHeight(badgeSize);
		drawable.setMinWidth(badgeSize);
		return drawable;
	}

	/**
	 * Pairs a new skin-atlas sprite keyed by item.animationKey with the item in an ElementDrawable
	 * of badge size.
	 */
	public static Drawable createCreatureDrawable(Item item) {
		BaseDrawable drawable = new ElementDrawable(getCreatureAnimation(item), item);
		drawable.setMinHeight(badgeSize);
		drawable.setMinWidth(badgeSize);
		return drawable;
	}

	public static Drawable createChestDrawable(int itemId) {
		// Looks the item up by id, then builds the same drawable as createCreatureDrawable.
		return createCreatureDrawable(Item.fromId(itemId));
	}

	public static Sprite getCreatureAnimation(Item item) {
		loadSkinAtlas();
		return skinAtlas.createSprite(item.animationKey);
	}

	private static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getIconRegion(Equipment equipment) {
		loadVisAtlas();
		return visAtlas.findRegion(equipment.iconName);
	}

	/**
	 * Uncached lookup, so every call searches the vis atlas again.
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getRegion2(String name) {
		loadVisAtlas();
		return visAtlas.findRegion(name);
	}

	/**
	 * Picks the region saved under this name with this index.
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getIndexedRegion(String name, int index) {
		loadVisAtlas();
		return visAtlas.findRegion(name, index);
	}

	/**
	 * Reads from the VisUI skin rather than from the cached atlases, so clearCache has no effect
	 * on it.
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureRegion getVisRegion(String name) {
		return VisUI.getSkin().getRegion(name);
	}

	/**
	 * Builds a badge-sized drawable from the equipment's iconName in the vis atlas.
	 */
	public static Drawable createIconDrawable(Equipment equipment) {
		BaseDrawable drawable = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(getIconRegion(equipment)));
		drawable.setMinHeight(badgeSize);
		drawable.setMinWidth(badgeSize);
		return drawable;
	}

	public static void addSeparator(Table table, boolean horizontal) {
		addSeparatorLayout(table, horizontal, 1);
	}

	private static String getElementName(Element element) {
		if (element != null) {
			switch (element) {
			case FIRE:
				return "fire";
			case ICE:
				return "ice";
			case EARTH:
				return "earth";
			case ENERGY:
				return "energy";
			case DEATH:
				return "death";
			default:
				break;
			}
		}

		return "meleeSpell";
	}

	/**
	 * columns matters only for the horizontal form. The vertical form is 2 px wide with 10 px on
	 * each side, fills the row's height and leaves the row open for more cells.
	 */
	public static void addSeparatorLayout(Table table, boolean horizontal, int columns) {
		if (horizontal) {
			// spans the given columns and ends the row
			table.add(new Separator("default-thin")).height(2.0F).padTop(10.0F).padBottom(10.0F).colspan(columns).growX()
					.row();
		} else {
			table.add(new Separator("default-thin")).width(2.0F).padLeft(10.0F).padRight(10.0F).growY();
		}
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getShadowRegion() {
		if (shadowRegion == null) {
			loadVisAtlas();
			shadowRegion = visAtlas.findRegion("shadow");
		}

		return shadowRegion;
	}

	/**
	 * Only drops cached references; each getter fetches from GameApi.world.getAssetManager() again on its next
	 * use.
	 */
	public static void clearCache() {
		skinAtlas = null;
		visAtlas = null;
		specialAtlas = null;
		guildBadgeAtlas = null;
		monsterAtlas = null;
		nameList = null;
		shadowRegion = null;
		destinationRegion = null;
		circleBigRegion = null;
		spareRegion = null;
		rectBigRegion = null;
		rectInnerRegion = null;
		extraRegion = null;
		blankRegion = null;
		statsArcRegion = null;
		statsArcInnerRegion = null;
	}

	/**
	 * Reads the same asset path as loadVisAtlas but keeps it in its own field, filled on its own
	 * first use.
	 */
	private static void loadSkinAtlas() {
		if (skinAtlas == null) {
			skinAtlas = GameApi.world.getAssetManager().get("skin/vis/skin.atlas", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
		}

	}

	public static ScrollPane createScrollPane(Table table) {
		return createNamedScrollPane(table, "list");
	}

	private static void loadMonsterAtlas() {
		if (monsterAtlas == null) {
			monsterAtlas = GameApi.world.getAssetManager().get("monster/monster.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
		}

	}

	/**
	 * Scrolls only vertically, with scroll bars that fade quickly, a short fling and no overscroll
	 * at either edge.
	 */
	public static ScrollPane createNamedScrollPane(Table table, String styleName) {
		ScrollPane pane = new ScrollPane(table, VisUI.getSkin(), styleName);
		pane.setScrollingDisabled(true, false);
		pane.setupFadeScrollBars(0.02F, 0.0F);
		pane.setFlingTime(0.2F);
		pane.setOverscroll(false, false);
		return pane;
	}

	private static void loadSpecialAtlas() {
		if (specialAtlas == null) {
			specialAtlas = GameApi.world.getAssetManager().get("img/special.atlas", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
		}

	}

	/**
	 * Replaces the style with a copy before editing it, then sets the up drawable's minimum size
	 * to buttonSize, 66 by default.
	 */
	public static ImageButton createSlotButton() {
		ImageButton button = new ImageButton(VisUI.getSkin(), "slot");
		button.setStyle(new ImageButton.ImageButtonStyle(button.getStyle()));
		button.getStyle().up.setMinHeight(buttonSize);
		button.getStyle().up.setMinWidth(buttonSize);
		return button;
	}

	private static void loadVisAtlas() {
		if (visAtlas == null) {
			visAtlas = GameApi.world.getAssetManager().get("skin/vis/skin.atlas", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
		}

	}

	/**
	 * The style is empty, so the button draws nothing until a caller sets drawables. The size is
	 * set directly, size by size, not through minimum sizes.
	 */
	public static ImageButton createColorButton(int size) {
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		ImageButton button = new ImageButton(style);
		float side = size;
		button.setSize(side, side);
		return button;
	}

	public static ImageButton createImageButton(int minWidth, int minHeight, String name) {
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = createSizedDrawable(minWidth, minHeight, name);
		return new ImageButton(style);
	}

	/**
	 * The up drawable comes from the guild badge atlas through createBadgeDrawable, at size by
	 * size.
	 */
	public static ImageButton createBadgeButton(int size, String name) {
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = createBadgeDrawable(size, name);
		return new ImageButton(style);
	}

	public static ImageTextButton createSlotTextButton() {
		ImageTextButton button = new ImageTextButton(null, VisUI.getSkin(), "slot");
		button.setStyle(new ImageTextButton.ImageTextButtonStyle(button.getStyle()));
		// Drops the default image-and-label layout so the two can be rebuilt in a Stack below.
		button.clearChildren();
		button.getLabel().setFontScale(0.8F);
		// image and label are layered on top of each other
		Stack stack = new Stack();
		stack.add(button.getImage());
		stack.add(button.getLabel());
		button.add(stack);
		// 20 is Align.bottom (4) plus Align.right (16), so the label text sits in the bottom-right
		// corner over the image.
		button.getLabel().setAlignment(20, 20);
		int size = buttonSize;
		button.setSize(size, size);
		button.getStyle().up.setMinHeight(buttonSize);
		button.getStyle().up.setMinWidth(buttonSize);
		return button;
	}

	public static ItemSpellImageTextButton createItemSpellButton(boolean left, boolean right) {
		// left wins when both flags are set: (true, true) and (true, false) give "slotLeft",
		// (false, true) "slotRight", (false, false) "slot".
		String styleName = left ? "slotLeft" : right ? "slotRight" : "slot";
		ItemSpellImageTextButton button = new ItemSpellImageTextButton(null, VisUI.getSkin(), styleName);
		button.setStyle(new ImageTextButton.ImageTextButtonStyle(button.getStyle()));
		button.getStyle().up.setMinHeight(buttonSize);
		button.getStyle().up.setMinWidth(buttonSize);
		button.clearChildren();
		button.getLabel().setFontScale(0.8F);
		Stack stack = new Stack();
		stack.add(button.getImage());
		stack.add(button.getLabel());
		// The stack is handed to the button through setStack as well as added as its cell content.
		button.setStack(stack);
		button.add(stack);
		button.getLabel().setAlignment(20, 20);
		return button;
	}

	/**
	 * Builds an ImageTextButtonStyle from the skin's "bar-btn-submenu" TextButtonStyle. It then
	 * lays out the image 10 px from the left and the label left-aligned in the remaining width.
	 */
	public static ImageTextButton createSubmenuButton() {
		ImageTextButton button = new ImageTextButton(null, VisUI.getSkin());
		button.setStyle(new ImageTextButton.ImageTextButtonStyle((TextButton.TextButtonStyle) VisUI.getSkin()
				.get("bar-btn-submenu", TextButton.TextButtonStyle.class)));
		button.clearChildren();
		button.getLabel().setFontScale(0.8F);
		button.add(button.getImage()).padLeft(10.0F);
		button.add(button.getLabel()).left().expandX();
		return button;
	}

	/**
	 * Builds the subtitle from the task's limits: minLevel 10 and requiredPt 5 give "Lvl: 10+ [PT
	 * 5+]", and both at 0 give just "Lvl: ". The image is the first monster's frame, so
	 * task.monsters must not be empty.
	 */
	public static ImageTextButton createTaskButton(TaskData task) {
		int level = task.minLevel;
		String label = "Lvl: ";
		if (level != 0) {
			label = "Lvl: " + level + "+";
		}

		int pt = task.requiredPt;
		String text = pt != 0 ? label + " [PT " + pt + "+]" : label;
		ImageTextButton button = new TaskImageTextButton(task.name, text, VisUI.getSkin(), "blue");
		// The copy lets imageUp be set below for this button alone, leaving the skin's shared
		// "blue" style unchanged for other buttons.
		button.setStyle(new ImageTextButton.ImageTextButtonStyle(button.getStyle()));
		button.getImage().setAlign(1);
		button.getImageCell().width(64.0F);
		button.getStyle().imageUp = new TextureRegionDrawable(getMonsterFrame(task.monsters.get(0)));
		return button;
	}

	public static ImageTextButton createMonsterButton(Monster monster) {
		ImageTextButton button = new ImageTextButton(monster.data.name, VisUI.getSkin(), "blue");
		button.setStyle(new ImageTextButton.ImageTextButtonStyle(button.getStyle()));
		button.clearChildren();
		button.getLabel().setFontScale(0.8F);
		button.add(button.getImage()).row();
		button.add(button.getLabel()).growX();
		// Puts the monster frame in the first row and its name below. Alignment 4 is Align.bottom,
		// and the label grows to the button's width.
		button.getLabel().setAlignment(4, 4);
		button.getStyle().imageUp = new TextureRegionDrawable(getMonsterFrame(monster));
		return button;
	}

	/**
	 * These draw helpers set the batch tint, draw one region and then reset the tint to white, not
	 * to whatever color the batch had before.
	 */
	public static void drawOutline(Batch batch, float x, float y, float width, float height, Color color) {
		batch.setColor(color);
		batch.draw(getCircleBig(), x, y, width, height);
		batch.setColor(Color.WHITE);
	}

	/**
	 * Draws the destination region, not the circle, scaled by scaleX and scaleY and rotated by
	 * rotation degrees about originX, originY.
	 */
	public static void drawOutlineRotated(Batch batch, float x, float y, float width, float height, float originX,
			float originY, float scaleX, float scaleY, float rotation, Color color) {
		batch.setColor(color);
		// the batch takes the origin before the size
		batch.draw(getDestinationRegion(), x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		batch.setColor(Color.WHITE);
	}

	/**
	 * Draws rect-big at its own pixel size, since no width or height is passed.
	 */
	public static void drawTileOutline(Batch batch, float x, float y, Color color) {
		batch.setColor(color);
		batch.draw(getRectBig(), x, y);
		batch.setColor(Color.WHITE);
	}

	/**
	 * Draws rect-inner at its own pixel size, since no width or height is passed.
	 */
	public static void drawTileFill(Batch batch, float x, float y, Color color) {
		batch.setColor(color);
		batch.draw(getRectInnerRegion(), x, y);
		batch.setColor(Color.WHITE);
	}

	public static void drawShadow(Batch batch, float x, float y, float width, float height, Color color) {
		batch.setColor(color);
		batch.draw(getShadowRegion(), x, y, width, height);
		batch.setColor(Color.WHITE);
	}

	/**
	 * Returns all regions in the special atlas saved under this name, not cached.
	 */
	public static com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion> getSpecialFrames(String name) {
		loadSpecialAtlas();
		return specialAtlas.findRegions(name);
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getInnerGlowRegion() {
		if (statsArcInnerRegion == null) {
			loadVisAtlas();
			statsArcInnerRegion = visAtlas.findRegion("stats_arc-inner");
		}

		return statsArcInnerRegion;
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getOuterGlowRegion() {
		if (statsArcRegion == null) {
			loadVisAtlas();
			statsArcRegion = visAtlas.findRegion("stats_arc");
		}

		return statsArcRegion;
	}

	/**
	 * Reads the badge atlas from the asset manager on every call instead of through the
	 * guildBadgeAtlas cache, and sizes the drawable size by size.
	 */
	public static Drawable createBadgeDrawable(int size, String name) {
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = GameApi.world.getAssetManager().get("shared/badges/guildBadges.pack",
				com.badlogic.gdx.graphics.g2d.TextureAtlas.class).findRegion(name);
		Drawable drawable = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(region));
		float minSize = size;
		drawable.setMinWidth(minSize);
		drawable.setMinHeight(minSize);
		return drawable;
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getRectBig() {
		if (rectBigRegion == null) {
			loadVisAtlas();
			rectBigRegion = visAtlas.findRegion("rect-big");
		}

		return rectBigRegion;
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getPixelRegion() {
		if (blankRegion == null) {
			loadVisAtlas();
			blankRegion = visAtlas.findRegion("blankImage");
		}

		return blankRegion;
	}

	public static com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getCircleBig() {
		if (circleBigRegion == null) {
			loadVisAtlas();
			circleBigRegion = visAtlas.findRegion("circle-big");
		}

		return circleBigRegion;
	}
}
