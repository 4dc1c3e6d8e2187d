/*
 * Shows a scene2d map window that draws the current floor's texture around a camera point and
 * places markers on top of it: the walk target, a user mark, NPC icons, party members and the
 * player. show2 builds the window, the toolbar buttons, the clickable map area and the floor
 * textures. It must run before update, because it creates window, table and bounds. Each frame,
 * update first takes any world position waiting in Toasts, then shows or hides the window.
 * updateBounds then turns the camera, the drag offset and the zoom into a visible tile range, and
 * drawMap renders that range. Clicks on the map area become world positions snapped to 32-unit
 * tiles, and each one either walks the player there or sets the mark.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.FullMapWindow;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import java.util.HashMap;
import java.util.Map;

public class MapOverlay extends BaseDialog {

	/**
	 * World-space rectangle of the visible map, rebuilt by updateBounds every frame. It is created
	 * at the end of show2, so update must not run before show2.
	 */
	protected Rectangle bounds;
	/**
	 * Pan offset in world units, added to the camera centre. Dragging sets it, and every recentre
	 * sets it back to zero.
	 */
	private float offsetX, offsetY;
	private ImageButton showNpcButton, zoomInButton, zoomOutButton;
	private ImageButton floorUpButton, floorDownButton;
	private ImageButton centerButton, markButton;
	private Button closeButton;
	private TextureRegion locationIcon, unknownIcon, partyLeaderIcon, partyMemberIcon;

	public VisWindow window;
	private VisTable table;
	private Texture blankTexture;
	private Player player;
	private Vector2 lastWindowPos, windowTmp;

	/**
	 * followPlayer acts only once: update clears it after each drawn frame. So the camera
	 * recentres on the player a single time after enableFollow, or after the window was hidden.
	 */
	boolean followPlayer = true, addingMark = false, dragging = false;
	private com.badlogic.gdx.utils.IntMap<Texture> floorTextures = new com.badlogic.gdx.utils.IntMap<Texture>();
	Texture floorTexture = null;
	/**
	 * Starts outside the loaded floor range, so the first updateBounds always sees a different
	 * cameraPos.z and picks a floor texture.
	 */
	private int floor = 999;
	/**
	 * Visible map height in tens of tiles, kept between 4 and 30 by zoomIn and zoomOut. A smaller
	 * value shows fewer, larger tiles.
	 */
	private float zoom = 20;
	/**
	 * baseTileSize is world units per tile; tileSize is screen pixels per tile and is recomputed
	 * in updateBounds.
	 */
	private float baseTileSize = 32f, tileSize = 32f;
	/**
	 * Size of the clickable map area: buttonSize is its height and windowSize its width.
	 */
	int buttonSize = 400, windowSize = 500;

	/**
	 * Scratch vectors reused every frame to avoid allocation. The draw helpers overwrite
	 * entityScreenPos each time they use it.
	 */
	private Vector2 playerScreenPos = new Vector2();
	private Vector2 markScreenPos = new Vector2();
	private Vector2 tmpOrigin = new Vector2();
	private Vector2 tableOrigin = new Vector2();
	private Vector2 entityScreenPos = new Vector2();
	private Vector2 targetScreenPos = new Vector2();
	private Vector3 cameraPos = new Vector3();
	private Vector3 lastCameraPos = new Vector3();
	/**
	 * World position of the user mark. A zero in either coordinate means there is no mark, and
	 * both drawMap and moveMark test for that.
	 */
	private Vector2 markPos = new Vector2();
	private Vector2 markDrawPos = new Vector2();
	private boolean dragStarted = false;
	/**
	 * Drag anchor, chosen so the offset stays continuous at the moment a drag begins (see
	 * dragMap).
	 */
	private Vector2 dragStart = new Vector2();
	private float maxCameraDistance = 3000f;
	private Map<JobType, TextureRegion> jobIcons = null;

	public MapOverlay(Batch game) {
		this.batch = game;
	}

	private void resetOffset() {
		offsetX = 0;
		offsetY = 0;
	}

	/**
	 * Builds the map area: a Button with an empty style, sized windowSize by buttonSize inside the
	 * table, whose only job is to receive clicks and drags. It adds the table to window, so window
	 * must already exist.
	 */
	private void createWindow() {
		table = new VisTable();

		Actor button = new Button(new Button.ButtonStyle());
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Suppresses the click that ends a drag; only dragStop clears dragStarted.
				if (dragStarted) return;

				// In mark mode (entered through markButton, which also zeroes markPos) the click
				// places the mark and leaves mark mode. Otherwise the click walks the player.
				if (addingMark) {
					moveMark(x, y);
					clearMarks();
				} else
					centerOnPlayer(x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A non-primary button or a second finger toggles the mark at once and consumes
				// the event, so no click follows.
				if (button != 0 || pointer >= 1) {
					moveMark(x, y);
					player.setDirty(true);
					return true;
				}

				return super.touchDown(event, x, y, pointer, button);
			}
		});

		button.addListener(new DragListener() {
			@Override
			public void drag(InputEvent event, float x, float y, int pointer) {
				// Passes the total movement since touch down, not the movement since the last
				// event; dragMap depends on that.
				dragMap(x - getTouchDownX(), y - getTouchDownY());
			}

			@Override
			public void dragStop(InputEvent event, float x, float y, int pointer) {
				if (dragStarted) dragStarted = false;
			}
		});

		table.add(button).width(windowSize).height(buttonSize).pad(0);
		table.background("button");
		window.add(table).size(windowSize, buttonSize).pad(1).center().row();
	}
	
	/**
	 * Draws an icon for each NPC from the client's task managers that is on the current floor and
	 * whose tile falls in the visible range. Placement is x = tableOrigin.x + (tileX - tileMinX) *
	 * tileSize and y = tableOrigin.y - (tileY - tileMaxY) * tileSize. Each icon is centred
	 * horizontally on that point and sits on it.
	 */
	private void drawEntityIcons(int tileMinX, int tileMaxX, int tileMinY, int tileMaxY, int size) {
		for (Npc job : GameApi.ClientHolder.getTaskManagers().values()) {
			if (job.getFloor() != floor) continue;
			
			// world y grows the other way than the map texture
			entityScreenPos.set(job.getPosition().x, 16640f - job.getPosition().y);
			// >> 5 turns world units into a 32-unit tile index; for example, 100 becomes 3.
			if ((int) entityScreenPos.x >> 5 < tileMinX || (int) entityScreenPos.x >> 5 > tileMaxX) continue;
			if ((int) entityScreenPos.y >> 5 < tileMinY || (int) entityScreenPos.y >> 5 > tileMaxY) continue;
			
			entityScreenPos.set(tableOrigin.x + (((int) entityScreenPos.x >> 5) - tileMinX) * tileSize, tableOrigin.y - (((int) entityScreenPos.y >> 5) - tileMaxY) * tileSize);

			{
				batch.setColor(Color.WHITE);
				batch.draw(jobIconFor(job), entityScreenPos.x - size / 2f, entityScreenPos.y, size, size);
			}
		}
	}
	
	/**
	 * Places icons the same way as drawEntityIcons, but for members of the player's pending trade.
	 * It skips the player and any member on another floor, and chooses the leader or member icon.
	 */
	private void drawPlayerMarks(int tileMinX, int tileMaxX, int tileMinY, int tileMaxY, int size) {
		for (Player member : player.getPendingTrade().getMembers()) {
			if (member.equals(player)) continue;
			if (member.getFloor() != floor) continue;

			entityScreenPos.set(member.getPosition().x, 16640f - member.getPosition().y);
			if ((int) entityScreenPos.x >> 5 < tileMinX || (int) entityScreenPos.x >> 5 > tileMaxX) continue;
			if ((int) entityScreenPos.y >> 5 < tileMinY || (int) entityScreenPos.y >> 5 > tileMaxY) continue;
			
			entityScreenPos.set(tableOrigin.x + (((int) entityScreenPos.x >> 5) - tileMinX) * tileSize, tableOrigin.y - (((int) entityScreenPos.y >> 5) - tileMaxY) * tileSize);

			{
				batch.setColor(Color.WHITE);
				batch.draw(partyIcon(player.getPendingTrade().isLeader(member)), entityScreenPos.x - size / 2f, entityScreenPos.y, size, size);
			}
		}
	}

	/**
	 * Creates, on first use, a 1x1 white texture that drawMap tints with batch.setColor to draw
	 * coloured squares. If an RGBA8888 pixmap cannot be created it falls back to RGB565. The
	 * pixmap is disposed once the texture has been built from it.
	 */
	private Texture blankTextureGet() {
		if (blankTexture != null) return blankTexture;

		Pixmap originalPixmap;
		try {
			originalPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		} catch (GdxRuntimeException ex) {
			originalPixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
		}

		originalPixmap.setColor(Color.WHITE);
		originalPixmap.drawPixel(0, 0);
		originalPixmap.setBlending(Pixmap.Blending.None);
		blankTexture = new Texture(originalPixmap);
		originalPixmap.dispose();

		return blankTexture;
	}
	
	/**
	 * Builds the job-to-icon map on first use. A null job type, or one missing from the map, gets
	 * unknownIcon.
	 */
	private TextureRegion jobIconFor(Npc job) {		
		if (jobIcons == null) {
			jobIcons = new HashMap<>();
			jobIcons.put(JobType.JOB_BANK, Scrolls.getVisRegion("mapLocationIconBank"));
			jobIcons.put(JobType.JOB_CHANGE_SERVER, Scrolls.getVisRegion("mapLocationIconChangeClass"));
			jobIcons.put(JobType.JOB_CHANGE_CLASS, Scrolls.getVisRegion("mapLocationIconChangeClass"));
			jobIcons.put(JobType.JOB_CITY_DEPOT, Scrolls.getVisRegion("mapLocationIconDepot"));
			jobIcons.put(JobType.JOB_DEPOT_MARKET, Scrolls.getVisRegion("mapLocationIconDepot"));
			jobIcons.put(JobType.JOB_TRAINING, Scrolls.getVisRegion("mapLocationIconTraining"));
			jobIcons.put(JobType.JOB_ONLINE_TRAINING, Scrolls.getVisRegion("mapLocationIconTraining"));
			jobIcons.put(JobType.JOB_REGULAR_ONLINE_TRAINING, Scrolls.getVisRegion("mapLocationIconTraining"));
			jobIcons.put(JobType.JOB_MERCHANT, Scrolls.getVisRegion("mapLocationIconMerchant"));
			jobIcons.put(JobType.JOB_TASK, Scrolls.getVisRegion("mapLocationIconTask"));
			jobIcons.put(JobType.JOB_FLYING_CARPET, Scrolls.getVisRegion("mapLocationIconCarpet"));		

			unknownIcon = Scrolls.getVisRegion("mapLocationIconUnknown");
		}
		
		if (job.getInfo().jobType != null) {
			TextureRegion jobIcon = jobIcons.get(job.getInfo().jobType);
			if (jobIcon != null) return jobIcon;
		}
		
		return unknownIcon;
	}

	private float offsetXGet() {
		return offsetX;
	}

	private float offsetYGet() {
		return offsetY;
	}

	/**
	 * Loads both party icons on first use.
	 */
	private TextureRegion partyIcon(boolean isLeader) {
		if (partyLeaderIcon == null) {
			partyLeaderIcon = Scrolls.getVisRegion("mapLocationIconPartyLeader");
			partyMemberIcon = Scrolls.getVisRegion("mapLocationIconPartyMember");
		}
		if (isLeader) return partyLeaderIcon;
		return partyMemberIcon;
	}

	/**
	 * Turns a click in table coordinates into a tile-snapped world position and asks
	 * ActionDispatcher.walkTo to move the player there.
	 */
	private void centerOnPlayer(float x, float y) {
		// table-local click position to a world position snapped to 32-unit tiles
		float bx = table.getWidth() / tileSize / 2;
		float by = table.getHeight() / tileSize / 2;
		// The click column is measured from the view centre, bx tiles across. With table width 500
		// and tileSize 2, bx is 125, and a click at x 250 is column 125. That makes sx equal to
		// cameraPos.x + 16 snapped down to a multiple of 32, so 1000 gives 992. The drag offset is
		// then added and the result snapped again.
		int sx = (int) (cameraPos.x + 16f - (bx - ((int) (x / tileSize) << 5 >> 5)) * 32) >> 5 << 5;
		int sy = (int) (cameraPos.y + 16f - (by - ((int) (y / tileSize) << 5 >> 5)) * 32) >> 5 << 5;
		sx += offsetX;
		sy += offsetY;

		ActionDispatcher.walkTo(player, (int) sx >> 5 << 5, (int) sy >> 5 << 5);
	}

	/**
	 * Fetches a map texture from the client's assets, sets linear filtering on it, and stores it
	 * under its floor number.
	 */
	private void loadFloorTextures(int floor, String file) {
		Texture text = GameApi.ClientHolder.getAsset(file, Texture.class);
		text.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		floorTextures.put(floor, text);
	}

	private void loadFloorMaps() {
		// Covers floors 1 down to -4, the same range floorUp and floorDown clamp cameraPos.z to,
		// so every reachable floor has a texture.
		loadFloorTextures(1, "shared/maps/data000.tdx");
		loadFloorTextures(0, "shared/maps/data001.tdx");
		loadFloorTextures(-1, "shared/maps/data002.tdx");
		loadFloorTextures(-2, "shared/maps/data003.tdx");
		loadFloorTextures(-3, "shared/maps/data004.tdx");
		loadFloorTextures(-4, "shared/maps/data005.tdx");
	}

	/**
	 * Toggles the mark. If one is set, it is cleared to (0,0); otherwise the click is converted
	 * exactly as in centerOnPlayer and stored. Either way the new position goes to
	 * Toasts.setScreenPos with the current floor.
	 */
	private void moveMark(float x, float y) {
		if (markPos.x != 0 && markPos.y != 0) {
			markPos.set(0, 0);
			Toasts.setScreenPos(markPos.x, markPos.y, floor);
			return;
		}

		float bx = table.getWidth() / tileSize / 2;
		float by = table.getHeight() / tileSize / 2;
		int sx = (int) (cameraPos.x + 16f - (bx - ((int) (x / tileSize) << 5 >> 5)) * 32) >> 5 << 5;
		int sy = (int) (cameraPos.y + 16f - (by - ((int) (y / tileSize) << 5 >> 5)) * 32) >> 5 << 5;
		sx += offsetX;
		sy += offsetY;

		markPos.set((int) sx >> 5 << 5, (int) sy >> 5 << 5);
		Toasts.setScreenPos(markPos.x, markPos.y, floor);
	}

	/**
	 * Renders one frame of the map after refreshing bounds. size keeps markers at least 5 pixels
	 * wide even when tiles shrink below that.
	 */
	private void drawMap() {
		updateBounds();
		float size = Math.max(5, tileSize);
		// Converts bounds into a tile range. At zoom 20 the view is 200 tiles high and 250 wide,
		// so bounds spans 8000 by 6400 world units.
		int minTileY = (int) (bounds.y / 32f);
		int maxTileY = (int) (minTileY + bounds.height / 32f);
		int minTileX = (int) (bounds.x / 32f);
		int maxTileX = (int) (minTileX + bounds.width / 32f);
		
		if (locationIcon == null)
			locationIcon = Scrolls.getVisRegion("mapLocation");

		updateTableOrigin();
		// The source rectangle is given in tile indices, so each texel of the floor texture covers
		// one 32-unit tile.
		batch.draw(floorTexture, tableOrigin.x, tableOrigin.y, (int) ((maxTileX - minTileX) * tileSize), (int) ((maxTileY - minTileY) * tileSize), minTileX, minTileY, maxTileX - minTileX, maxTileY - minTileY, false, false);

		// Each do-while(false) block lets its marker stop early with break when the position is
		// missing or off-screen.
		do {
			Vector2 targetPos = GameApi.ClientHolder.getPlayer().getTargetPosition();
			if (targetPos == null)
				break;

			playerScreenPos.set(targetPos);
			playerScreenPos.y = 16640f - playerScreenPos.y;
			// An x of -1 is treated as no target.
			if (playerScreenPos.x == -1) break;
			if ((int) playerScreenPos.x >> 5 < minTileX || (int) playerScreenPos.x >> 5 > maxTileX) break;
			if ((int) playerScreenPos.y >> 5 < minTileY || (int) playerScreenPos.y >> 5 > maxTileY) break;

			targetScreenPos.set(tableOrigin.x + (((int) playerScreenPos.x >> 5) - minTileX) * tileSize, tableOrigin.y - (((int) playerScreenPos.y >> 5) - maxTileY) * tileSize);

			{
				// The walk target is drawn as a blue square one marker size across.
				batch.setColor(Color.BLUE);
				batch.draw(blankTextureGet(), targetScreenPos.x, targetScreenPos.y, size, size);
			}
		} while (false);

		do {
			if (markPos == null) break;
			if (markPos.x == 0) break;
			if (markPos.y == 0) break;

			markScreenPos.set(markPos);
			markScreenPos.y = 16640f - markScreenPos.y;
			if (markScreenPos.x == -1) break;
			if ((int) markScreenPos.x >> 5 < minTileX || (int) markScreenPos.x >> 5 > maxTileX) break;
			if ((int) markScreenPos.y >> 5 < minTileY || (int) markScreenPos.y >> 5 > maxTileY) break;

			markDrawPos.set(tableOrigin.x + (((int) markScreenPos.x >> 5) - minTileX) * tileSize, tableOrigin.y - (((int) markScreenPos.y >> 5) - maxTileY) * tileSize);

			{
				// The mark icon is eight times size across, centred horizontally on its tile with
				// its base on it.
				float markSize = size * 8;
				batch.setColor(Color.WHITE);
				batch.draw(locationIcon, markDrawPos.x - markSize / 2, markDrawPos.y, markSize, markSize);
			}
		} while (false);

		// NPC icons appear only while Toasts.isSmoothOn() is true; showNpcButton toggles that
		// state.
		if (Toasts.isSmoothOn())
			drawEntityIcons(minTileX, maxTileX, minTileY, maxTileY, (int) (size * 8));

		do {
			entityScreenPos.set(player.getPosition().x, 16640f - player.getPosition().y);
			if ((int) entityScreenPos.x >> 5 < minTileX || (int) entityScreenPos.x >> 5 > maxTileX) break;
			if ((int) entityScreenPos.y >> 5 < minTileY || (int) entityScreenPos.y >> 5 > maxTileY) break;

			entityScreenPos.set(tableOrigin.x + (((int) entityScreenPos.x >> 5) - minTileX) * tileSize, tableOrigin.y - (((int) entityScreenPos.y >> 5) - maxTileY) * tileSize);
			float x = entityScreenPos.x;
			float y = entityScreenPos.y;

			{
				// The player is drawn as a plus sign of five firebrick squares around its tile.
				batch.setColor(Color.FIREBRICK);
				batch.draw(blankTextureGet(), x, y + size, size, size);
				batch.draw(blankTextureGet(), x - size, y, size, size);
				batch.draw(blankTextureGet(), x, y, size, size);
				batch.draw(blankTextureGet(), x + size, y, size, size);
				batch.draw(blankTextureGet(), x, y - size, size, size);
			}
		} while (false);

		// Party members need the same flag and also an active pending trade.
		if (Toasts.isSmoothOn() && player.getPendingTrade() != null && player.getPendingTrade().isActive())
			drawPlayerMarks(minTileX, maxTileX, minTileY, maxTileY, (int) (size * 8));

		// Resets the tint so later batch draws are not coloured.
		batch.setColor(Color.WHITE);
	}

	/**
	 * Ignores movement until it reaches 50 units on either axis, then pans. dragStart is set so
	 * the offset is unchanged at that moment. With zoom 20, offsetX 0 and a first delta of 60,
	 * dragStart.x is 1200; a later delta of 70 then gives offsetX = 1200 - 1400 = -200.
	 */
	private void dragMap(float x, float y) {
		if (dragStarted || (Math.abs(x) >= 50 || Math.abs(y) >= 50)) {
			if (!dragStarted) {
				dragStart.set(x * zoom + offsetX, y * zoom + offsetY);
				dragStarted = true;
			}

			offsetX = dragStart.x - x * zoom;
			offsetY = dragStart.y - y * zoom;
		}
	}

	/**
	 * Finds the stage position of the table's bottom-left corner, the origin every marker is
	 * placed from.
	 */
	private void updateTableOrigin() {
		tmpOrigin.set(0, 0);
		tableOrigin.set(table.localToStageCoordinates(tmpOrigin));
	}

	/**
	 * Recentres on the player and drops any pan. lastCameraPos records where this happened, for
	 * the moved-player check in updateBounds.
	 */
	private void updateCamera() {
		float level = player.getFloor();
		resetOffset();
		cameraPos.set(player.getPosition().x, player.getPosition().y, level);
		lastCameraPos.set(cameraPos);
	}

	private void updateNpcButton() {
		showNpcButton.getImage().setColor(Toasts.isSmoothOn() ? Color.YELLOW : Color.WHITE);
	}

	private void updateCenterButton() {
		centerButton.getImage().setColor(Toasts.isHintsOn() ? Color.YELLOW : Color.WHITE);
	}

	/**
	 * Lowers zoom by 4, down to a minimum of 4: from 20 it goes 16, 12, 8, 4.
	 */
	private void zoomIn() {
		zoom = Math.max(4, zoom - 4);
	}

	/**
	 * Raises zoom by 4, up to a maximum of 30: from 20 it goes 24, 28, then 30.
	 */
	private void zoomOut() {
		zoom = Math.min(30, zoom + 4);
	}

	/**
	 * Returns null for a floor with no loaded texture.
	 */
	private void setFloorTexture(int f) {
		floorTexture = floorTextures.get(f);
	}

	/**
	 * Once the window has moved and its drag has finished, records the new position a single time
	 * and passes it to Toasts.setMouseTarget.
	 */
	private void syncWindowPos() {
		if (lastWindowPos.x != window.getX() || lastWindowPos.y != window.getY()) {
			if (!window.isDragging()) {
				lastWindowPos.set(window.getX(), window.getY());
				windowTmp.set(lastWindowPos);
				stage.getViewport().project(windowTmp);
				Toasts.setMouseTarget(lastWindowPos.x, lastWindowPos.y);
			}
		}
	}

	/**
	 * Consumes a world position waiting in Toasts, if one is set and not zero. It becomes the mark
	 * and the camera centre, including its floor, and is cleared so it applies only once.
	 * followPlayer is turned off so the next frame does not jump back to the player.
	 */
	private void syncPlayerPos() {
		Vector3 pos = Toasts.getWorldPos();
		if (pos == null || pos.isZero())
			return;

		markPos.set(pos.x, pos.y);
		clearMarks();
		resetOffset();
		cameraPos.set(markPos, (int) pos.z);
		Toasts.setScreenPos(pos.x, pos.y, pos.z);

		if (!Toasts.isSoundOn()) {
			Toasts.setAltControls(true);
			player.setLayoutChanged(true);
		}

		Toasts.clearWorldPos();
		followPlayer = false;
	}

	/**
	 * Leaves mark mode and restores the mark button's colour.
	 */
	private void clearMarks() {
		addingMark = false;
		markButton.getImage().setColor(Color.WHITE);
	}

	/**
	 * Changing floor only moves cameraPos.z; updateBounds swaps the texture on the next frame.
	 */
	public void floorDown() {
		cameraPos.z = MathUtils.clamp(cameraPos.z - 1, -4, 1);
	}

	public void floorUp() {
		cameraPos.z = MathUtils.clamp(cameraPos.z + 1, -4, 1);
	}

	public com.badlogic.gdx.scenes.scene2d.Stage getStage() {
		return stage;
	}

	public void noop(float scrollAmountX, float scrollAmountY) {
	}

	/**
	 * Takes effect on the next updateBounds, which recentres on the player.
	 */
	public void enableFollow() {
		followPlayer = true;
		resetOffset();
	}

	/**
	 * Computes the visible world rectangle. While Toasts.isHintsOn() is true, the camera recentres
	 * whenever the player has moved since the last recentre. On a floor change it loads that
	 * floor's texture and calls player.setMapSelection(-1, -1).
	 */
	public void updateBounds() {
		if (followPlayer)
			updateCamera();

		if (Toasts.isHintsOn()) {
			Vector2 targetPos = player.getPosition();
			if (lastCameraPos.x != targetPos.x || lastCameraPos.y != targetPos.y) {
				resetOffset();
				updateCamera();
			}
		}

		float centerX = cameraPos.x + offsetXGet();
		// y is flipped against 16640 to match texture rows, as in the draw helpers.
		float centerY = 16640f - (cameraPos.y + offsetYGet());
		if(floor != cameraPos.z) {
			floor = (int) cameraPos.z;
			setFloorTexture(floor);
			player.setMapSelection(-1, -1);
		}
		// visible area in tiles, scaled by zoom and the window's aspect ratio
		float height = 10 * zoom;
		// Width follows the 500:400 shape of the map area, so zoom 20 gives 250 tiles across.
		// tileSize is then the table width divided by that count.
		float width = (int) (((float) windowSize / (float) buttonSize) * 10 * zoom);
		bounds.width = width * baseTileSize;
		bounds.height = height * baseTileSize;

		// Without a table, a fixed 200-pixel height is used instead.
		if(table != null)
			tileSize = table.getWidth() / width;
		else
			tileSize = 200 / height;

		bounds.x = centerX - bounds.width / 2;
		bounds.y = centerY - bounds.height / 2;
	}

	/**
	 * Runs each frame. It first applies any waiting world position. It hides the window and
	 * re-arms follow when there is no player, when Toasts.isSoundOn() is false, or when
	 * Toasts.isAltText() is true. Otherwise it reapplies position and opacity after a layout
	 * change, then updates, refreshes bounds, syncs the window position and draws.
	 */
	@Override
	public void update() {
		do {
			if (player == null) {
				break;
			}

			if (Toasts.isAltText()) {
				break;
			}

			syncPlayerPos();
		} while (false);

		if (player == null || !Toasts.isSoundOn() || Toasts.isAltText()) {
			window.setVisible(false);
			followPlayer = true;
		} else {
			// resize and syncPlayerPos flag layout changes. A stored position of (-1, -1) means
			// none was saved, so the window is centred.
			if (player.isLayoutChanged()) {
				window.getColor().a = Toasts.getHudOpacity();
				Vector2 pos = Toasts.getWindowPos();
				if (pos.x != -1 && pos.y != -1) {
					window.setPosition(pos.x, pos.y);
				} else {
					window.centerWindow();
				}
			}
			window.setVisible(true);
			super.update();
			updateBounds();
			syncWindowPos();
			drawMap();
			// Clearing the flag here is what makes follow a single recentre (see followPlayer).
			followPlayer = false;
		}
	}

	/**
	 * Fetches the player and disposes the dialog if there is none. Otherwise it builds the toolbar
	 * buttons and their listeners, then the window, the map area and the floor textures, positions
	 * the window, and creates bounds last.
	 */
	@Override
	public void show2() {
		player = GameApi.ClientHolder.getPlayer();
		if (player == null) {
			dispose();
			return;
		}
		noStage =  true;
		super.show2();
		zoomInButton = new ImageButton(Scrolls.createSquareDrawable(40, "zoomIn"));
		zoomOutButton = new ImageButton(Scrolls.createSquareDrawable(40, "zoomOut"));
		zoomInButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				zoomIn();
			}
		});
		zoomOutButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				zoomOut();
			}
		});
		floorUpButton = new ImageButton(Scrolls.createSquareDrawable(40, "mapFloorUpIcon"));
		floorDownButton = new ImageButton(Scrolls.createSquareDrawable(40, "mapFloorDownIcon"));
		floorUpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				floorUp();
			}
		});
		floorDownButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				floorDown();
			}
		});
		centerButton = new ImageButton(Scrolls.createSquareDrawable(40, "mapCenterIcon"));
		centerButton.addListener(new ActorGestureListener() {
			@Override
			public boolean longPress(Actor actor, float x, float y) {
				// A long press calls Toasts.setShowDamage with the negation of isHintsOn, then
				// recolours the button and shows a tip based on the resulting state. A tap
				// recentres once.
				Toasts.setShowDamage(!Toasts.isHintsOn());
				updateCenterButton();
				Toasts.addTip(Toasts.isHintsOn() ? "Follow character position" : "Don't follow character position");

				return true;
			}
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				enableFollow();
				Toasts.addTip("Hold to follow character position");
			}
		});
		updateCenterButton();
		markButton = new ImageButton(Scrolls.createSquareDrawable(40, "mapLocationIcon"));
		markButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Enters mark mode and clears the current mark, so the next map click places a new
				// mark in moveMark instead of toggling the old one off.
				addingMark = true;
				markPos.set(0, 0);
				markButton.getImage().setColor(Color.YELLOW);
				Toasts.addTip("Click a position to add Mark");
			}
		});
		showNpcButton = new ImageButton(Scrolls.createSquareDrawable(40, "battleList"));
		showNpcButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Passes the negation of isSmoothOn to Toasts.setShowFps, then recolours the
				// button and shows a tip based on isSmoothOn.
				Toasts.setShowFps(!Toasts.isSmoothOn());
				updateNpcButton();
				Toasts.addTip(Toasts.isSmoothOn() ? "Show NPS marks" : "Don't show NPCS marks");
			}
		});
		updateNpcButton();
		closeButton = new ImageButton(skin, "closebutton");
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Toasts.setAltControls(false);
			}
		});

		window = new FullMapWindow("Map", showNpcButton, zoomInButton, zoomOutButton, floorUpButton, floorDownButton, centerButton, markButton, closeButton, 50);
		// Adds 20 and 58 to the map area's size for the window itself.
		window.setSize(windowSize + 20, buttonSize + 58);
		window.getColor().a = Toasts.getHudOpacity();

		// createWindow adds the map area to the window just built, so it has to come after that.
		createWindow();
		loadFloorMaps();

		Vector2 pos = Toasts.getWindowPos();
		lastWindowPos = new Vector2(pos);
		windowTmp = new Vector2();
		if (pos.x != -1 && pos.y != -1) {
			window.setPosition(pos.x, pos.y);
		} else {
			window.centerWindow();
		}
		stage.addActor(window);
		// bounds is created last; update reads it through updateBounds.
		bounds = new Rectangle();
	}

	/**
	 * A resize marks the layout as changed, so the next update reapplies the window's position and
	 * opacity.
	 */
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		if (player != null)
			player.setLayoutChanged(true);
	}
}
