/*
 * Draws a minimap of the area around the player inside a movable window, turns clicks on it into
 * move orders and turns drags into panning. show2 must run first: it takes the player, builds the
 * window, zoom buttons and an invisible input button, loads the per-level map textures and creates
 * bounds. Each update either hides the window or, after storing the window position, calls
 * drawMiniMap. drawMiniMap runs updateLayout to centre a world-pixel rectangle on the player plus
 * the pan offset, converts it to 32-pixel tiles and draws that region and the markers. Pan
 * offsets, zoomScale and tileScale are shared by the click, drag and draw paths.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.MiniMapWindow;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

public class MiniMapOverlay extends BaseDialog {
    public VisWindow miniMapWindow;
    private VisTable contentTable;
    private Texture dotTexture;
    protected Rectangle bounds;
    private Player player;
    private Vector2 lastWindowPos;
    private Vector2 lastSentPos;
    private boolean active = false;
    /**
     * Map textures keyed by map level; loadTextures fills keys 1 down to -4, and setTexture reads
     * them.
     */
    private com.badlogic.gdx.utils.IntMap<Texture> textureCache = new com.badlogic.gdx.utils.IntMap<>();
    /**
     * Stays null until updateLayout first sees a level different from lastZoom, and becomes null
     * for a level with no cache entry.
     */
    Texture currentTexture = null;
    /**
     * Starts at 999 so the first updateLayout treats the level as changed (unless the level is
     * 999), which picks a texture and clears offsets.
     */
    private int lastZoom = 999;

    /**
     * The visible short side in tiles is zoomScale * 10; zoomIn and zoomOut keep it between 3 and
     * 15, and dragMap uses it to turn drag pixels into world pixels.
     */
    private float zoomScale = 6.0f;
    /**
     * World pixels per map tile; the >> 5 and << 5 shifts elsewhere use the same 32.
     */
    private float baseTileSize = 32.0f;
    /**
     * Screen pixels per tile on the minimap, recomputed by every updateLayout.
     */
    private float tileScale = baseTileSize;
    int panelHeight = 150;
    int panelWidth = 180;
    private Vector2 tmpPlayerPos = new Vector2();
    private Vector2 tmpOrigin = new Vector2();
    private Vector2 origin = new Vector2();
    private Vector2 playerMapPos = new Vector2();
    private Vector2 markerPos = new Vector2();
    private Vector3 tmpVec3 = new Vector3();
    private Vector2 lastPlayerPos = new Vector2();
    /**
     * Pan offset in world pixels, clamped to plus or minus maxOffset by dragMap and zeroed by
     * resetOffsets.
     */
    private float offsetX;
    private float offsetY;
    /**
     * True from when a drag passes the 50-pixel threshold until dragStop, and blocks click moves
     * meanwhile.
     */
    private boolean dragged = false;
    private Vector2 dragStart = new Vector2();
    private float maxOffset = 3000f;

    public com.badlogic.gdx.scenes.scene2d.Stage getStage() { return stage; }
    public MiniMapOverlay(Batch batch) {
        this.batch = batch;
    }

    /**
     * Turns a click at panel-local x, y into a world target: the clicked tile's distance from the
     * panel centre, times 32, is added to the player's centre and snapped down to the 32-pixel
     * grid. Example: panel 180 wide at tileScale 2.5 gives radius 36; a click at x = 90 gives
     * dxTile 36, so with player x 1000 the base is 1016, snapped to 992.
     */
    private void sendPlayerMove(InputEvent event, float x, float y) {
        if (dragged) return;
        float radiusXByScale = contentTable.getWidth()  / tileScale / 2f;
        float radiusYByScale = contentTable.getHeight() / tileScale / 2f;

        float dxTile = (int)(x / tileScale) << 5 >> 5;
        float dyTile = (int)(y / tileScale) << 5 >> 5;

        // Compute base coordinates
        float baseX = (int)(player.getPositionX() + 16f - (radiusXByScale - dxTile) * 32f) >> 5 << 5;
        float baseY = (int)(player.getPositionY() + 16f - (radiusYByScale - dyTile) * 32f) >> 5 << 5;

        // Apply manual pan offset
        float tx = baseX  + offsetX;
        float ty = baseY  + offsetY;
        // The pan offset is added after snapping, so the target lies on the grid only when the
        // offset does.
        ActionDispatcher.moveTo(player, (int)tx, (int)ty);
    }
    public void onPan(float deltaX, float deltaY) {

    }
    /** Computes the visible map area around the player and the tile scale. */
    public void updateLayout() {
        // zoom holds the map level, not zoomScale, and is compared with lastZoom as a float.
        float zoom = player.getMapLevel();
        // reset any manual drag offset when the player moves or the level changes
        if (!lastPlayerPos.equals(player.getPosition()) || lastZoom != zoom) {
            resetOffsets();
        }
        // Stored after the comparison so the next call detects movement since this one.
        lastPlayerPos.set(player.getPosition());


        float offsetPlayerX = player.getPosition().x + getOffsetX();
        // y is flipped as 16640 - y, with offsetY applied before the flip; drawMiniMap flips the
        // destination and player positions the same way.
        float offsetPlayerY = (16640f - (player.getPosition().y + getOffsetY()));
        tmpVec3.set(offsetPlayerX, offsetPlayerY, zoom);

        // A level change switches the texture and sets the destination to (-1, -1), which
        // drawMiniMap reads as no destination marker.
        if (lastZoom != GameApi.ClientHolder.getPlayer().getMapLevel()) {
            lastZoom = GameApi.ClientHolder.getPlayer().getMapLevel();  // update lastZoom
            setTexture(lastZoom);
            player.setDestination(-1, -1);
        }

        // With zoomScale 6 the view is 60 tiles high and (int)(180 / 150 * 10 * 6) = 72 tiles
        // wide, so bounds is 2304 by 1920 world pixels.
        float shortSideTiles = zoomScale * 10f;
        float longSideTiles = (int) ((float) panelWidth / panelHeight * 10f * zoomScale);
        bounds.width  = longSideTiles  * baseTileSize;
        bounds.height = baseTileSize * shortSideTiles;
        // Fits the long side into the content width, e.g. 180 / 72 = 2.5 pixels per tile; without
        // contentTable it falls back to 200 over the short side.
        if (contentTable != null) {
            tileScale = contentTable.getWidth() / longSideTiles;
        }
        else {
            tileScale = 200.0f / shortSideTiles;
        }

        // Center on player (with dynamic pan offset)
        bounds.x = offsetPlayerX - bounds.width  / 2f;
        bounds.y = offsetPlayerY  - bounds.height / 2f;
    }

    @Override
    public void update() {
        // Hides and skips all drawing when there is no player, Toasts.isDebugOn is false or
        // Toasts.isEmphasis is true.
        if (player == null || !Toasts.isDebugOn() || Toasts.isEmphasis()) {
            miniMapWindow.setVisible(false);
            return;
        }
        // resize sets this flag; the window then re-reads its alpha and position from Toasts.
        if (player.isUiDirty()) {
            miniMapWindow.getColor().a = Toasts.getFogDensity();
            Vector2 mousePos = Toasts.getMousePos();
            miniMapWindow.setPosition(mousePos.x, mousePos.y);
        }

        miniMapWindow.setVisible(true);
        super.update();
        syncWindowPosition();
        drawMiniMap();
    }

    /**
     * Linear filtering smooths the map when drawn at a non-integer tileScale; a second put under
     * the same number replaces the first.
     */
    private void loadTexture(int number, String fileName) {
        Texture texture = (Texture) GameApi.ClientHolder.getAsset(fileName, Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureCache.put(number, texture);
    }

    /**
     * Keys count down from 1: data000 is level 1, data001 level 0, through data005 at level -4;
     * any other level has no texture.
     */
    private void loadTextures() {
        int textureNumber = 1;
        String fileName = "shared/maps/data000.tdx";

        loadTexture(textureNumber, fileName);
        textureNumber--;
        fileName = "shared/maps/data001.tdx";
        loadTexture(textureNumber, fileName);

        textureNumber--;
        fileName = "shared/maps/data002.tdx";
        loadTexture(textureNumber, fileName);

        textureNumber--;
        fileName = "shared/maps/data003.tdx";
        loadTexture(textureNumber, fileName);

        textureNumber--;
        fileName = "shared/maps/data004.tdx";
        loadTexture(textureNumber, fileName);

        textureNumber--;
        fileName = "shared/maps/data005.tdx";
        loadTexture(textureNumber, fileName);

    }

    private void drawMiniMap() {
        // Must run first, since bounds and tileScale below come from it.
        updateLayout();

        // Markers are at least 5 pixels even when a tile is smaller; at tileScale 2.5 dotSize is
        // 5.
        float dotSize = Math.max(5f, tileScale);
        // Bounds in world pixels become tile rows and columns; with player x 1000 and no offset,
        // bounds.x is -152, so leftCol is -4 (truncated toward zero) and rightCol is 68.
        int bottomRow = (int)(bounds.y / 32);
        int topRow = (int)(bottomRow + bounds.height / 32);
        int leftCol = (int)(bounds.x / 32);
        int rightCol = (int)(leftCol + bounds.width / 32);

        // origin is the content table's bottom-left in stage coordinates, recomputed every frame
        // because the window can move.
        updateOrigin();

        // The source rectangle is in texels at one texel per tile, so each texture column from
        // leftCol to rightCol is stretched to tileScale pixels.
        batch.draw(
            currentTexture,
            origin.x, origin.y,
            (int)(tileScale * (rightCol - leftCol)),
            (int)(tileScale * (topRow - bottomRow)),
            leftCol, bottomRow,
            rightCol - leftCol,
            topRow - bottomRow,
            false, false
        );


        // The destination comes from GameApi.ClientHolder's player and is drawn only when set (x
        // not -1) and inside the visible tile range.
        Vector2 playerPos = GameApi.ClientHolder.getPlayer().getDestination();
        if (playerPos != null) {
            tmpPlayerPos.set(playerPos.x, 16640f - playerPos.y);
            if (tmpPlayerPos.x != -1 &&
                ((int)tmpPlayerPos.x >> 5) >= leftCol && ((int)tmpPlayerPos.x >> 5) <= rightCol &&
                ((int)tmpPlayerPos.y >> 5) >= bottomRow && ((int)tmpPlayerPos.y >> 5) <= topRow) {

                // Screen y is origin.y plus (topRow - row) * tileScale; a tile 10 rows below
                // topRow at tileScale 2.5 sits 25 pixels above origin.y.
                markerPos.set(origin.x + (((int)tmpPlayerPos.x >> 5) - leftCol) * tileScale,
                    origin.y - (((int)tmpPlayerPos.y >> 5) - topRow) * tileScale);

                // The colour tints every later draw on this batch until it is set back to white at
                // the end.
                batch.setColor(Color.BLUE);
                batch.draw(getDotTexture(), markerPos.x, markerPos.y, dotSize, dotSize);
            }
        }
        // Same flip and tile test as the destination; the player marker is skipped when its tile
        // is out of view.
        playerMapPos.set(player.getPosition().x, 16640f - player.getPosition().y);
        if (((int)playerMapPos.x >> 5) >= leftCol && ((int)(playerMapPos.x) >> 5) <= rightCol &&
            ((int)playerMapPos.y >> 5) >= bottomRow && ((int)playerMapPos.y >> 5) <= topRow) {

            // Convert to screen pixels
            playerMapPos.set(origin.x + (((int)playerMapPos.x >> 5) - leftCol)* tileScale,
                origin.y - (((int)playerMapPos.y >> 5) - topRow)* tileScale);

            float tx = playerMapPos.x;
            float ty = playerMapPos.y;

            // Player marker colour
            batch.setColor(Color.FIREBRICK);
            // Draw five small squares in a plus shape (top, left, center, right, bottom)
            batch.draw(getDotTexture(),
                tx,
                ty + dotSize,
                dotSize, dotSize);
            batch.draw(getDotTexture(),
                tx - dotSize,
                ty,
                dotSize, dotSize);
            batch.draw(getDotTexture(),
                tx,
                ty,
                dotSize, dotSize);
            batch.draw(getDotTexture(),
                tx + dotSize,
                ty,
                dotSize, dotSize);
            batch.draw(getDotTexture(),
                tx,
                ty - dotSize,
                dotSize, dotSize);
        }

        // Restore the default colour
        batch.setColor(Color.WHITE);
    }

    /**
     * IntMap.get returns null for a level not in textureCache.
     */
    private void setTexture(int zoom) {
        currentTexture = textureCache.get(zoom);
    }

    /**
     * x and y are the distance from where the touch went down; panning starts once either reaches
     * 50 pixels.
     */
    private void dragMap(InputEvent e, float x, float y) {
        // require sufficient drag

        if (!dragged && Math.abs(x) < 50f && Math.abs(y) < 50f) return;


        // dragStart is chosen so the first offset computed below equals the current one, avoiding
        // a jump; afterwards each drag pixel moves the offset by zoomScale world pixels the
        // opposite way, e.g. 10 pixels right at zoomScale 6 gives -60.
        if (!dragged) {
            dragStart.set(offsetX + x * zoomScale, offsetY + y * zoomScale);
            dragged = true;
        }
        // set new offset directly from drag start
        offsetX = dragStart.x - x * zoomScale;
        offsetY = dragStart.y - y * zoomScale;
        // clamp
        offsetX = clampOffset(offsetX);
        offsetY = clampOffset(offsetY);
    }

    private void updateOrigin() {
        tmpOrigin.set(0, 0);
        // localToStageCoordinates writes into the vector it is given, so tmpOrigin is reset to 0,
        // 0 before each call.
        origin.set(contentTable.localToStageCoordinates(tmpOrigin));
    }

    private void zoomIn() {
        // A smaller zoomScale shows fewer tiles at a larger tileScale; at 3 the view is 30 by 36
        // tiles.
        zoomScale = Math.max(3f, zoomScale - 1f);
    }
    private void zoomOut() {
        zoomScale = Math.min(15f, zoomScale + 1f);
    }

    /**
     * Stores and reports the window position once the user
     * has moved the window and is no longer dragging it.
     */
    private void syncWindowPosition() {
        // 1) If position hasn’t changed, nothing to do
        if (lastWindowPos.x == miniMapWindow.getX() &&
            lastWindowPos.y == miniMapWindow.getY()) {
            return;
        }
        // While the window is being dragged nothing is stored, so only the resting position is
        // reported.
        if (miniMapWindow.isDragging()) {
            return;
        }

        lastWindowPos.set(miniMapWindow.getX(), miniMapWindow.getY());
        lastSentPos.set(lastWindowPos);
        stage.getViewport().project(lastSentPos);
        // Toasts is handed the stage-space lastWindowPos.
        Toasts.setTrailPos(lastWindowPos.x, lastWindowPos.y);
    }

    private float clampOffset(float value) {
        return Math.min(maxOffset, Math.max(-maxOffset, value));
    }

    private void resetOffsets() {
        offsetX = 0;
        offsetY = 0;
        dragStart.set(-1, -1);
    }

    private void buildButtons() {
        // contentTable is created here, so update must not run before show2 calls this.
        contentTable = new VisTable();
        // Invisible button filling contentTable for click/drag
        Button overlayButton = new Button(new Button.ButtonStyle());
        overlayButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                if (dragged) return;
                sendPlayerMove(e, x, y);
            }
        });
        overlayButton.addListener(new DragListener() {
            @Override
            public void drag(InputEvent e, float x, float y, int pointer) {
                // getDragStartX and getDragStartY are where the touch went down, so dragMap gets
                // the distance moved since then.
                dragMap(e, x - getDragStartX(), y - getDragStartY());
            }

            @Override
            public void dragStop(InputEvent e, float x, float y, int pointer) {
                // Listeners run in the order added, so on the release that ends a drag the click
                // handler, if it fires, still sees dragged as true.
                if (dragged) dragged = false;
            }
        });
        contentTable.add(overlayButton).width(panelWidth).height(panelHeight).pad(0);
        contentTable.background("button");


        miniMapWindow.add(contentTable)
            .size(panelWidth, panelHeight)
            .pad(1)
            .center()
            .row();
    }
    /**
     * Creates one 1x1 white texture on first use and reuses it, with the batch colour tinting it
     * per marker; RGB565 is tried if RGBA8888 creation throws, and the Pixmap is disposed once the
     * Texture is built.
     */
    private Texture getDotTexture() {
        if (dotTexture != null) return dotTexture;
        Pixmap pix;
        try {
            pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        } catch (GdxRuntimeException e) {
            pix = new Pixmap(1, 1, Pixmap.Format.RGB565);
        }
        pix.setColor(Color.WHITE);
        pix.drawPixel(0, 0);
        pix.setBlending(Pixmap.Blending.None);
        dotTexture = new Texture(pix);
        pix.dispose();
        return dotTexture;
    }
    private float getOffsetX() {
        return offsetX;
    }
    private float getOffsetY() {
        return offsetY;
    }

    @Override
    public void show2() {
        // With no player the dialog disposes itself and builds nothing else.
        player = GameApi.ClientHolder.getPlayer();
        if (player == null) {
            dispose();
            return;
        }
        noStage = true;

        super.show2();

        ImageButton targetButton = new ImageButton(Scrolls.createSquareDrawable(40, "zoomIn"));
        ImageButton blueButton = new ImageButton(Scrolls.createSquareDrawable(40, "zoomOut"));
        // targetButton lowers zoomScale (fewer, larger tiles) and blueButton raises it.
        targetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                zoomIn();
            }
        });
        blueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                zoomOut();
            }
        });
        miniMapWindow = new MiniMapWindow("Map", targetButton, blueButton, 50);
        miniMapWindow.setSize(panelWidth + 20, panelHeight + 50 + 8);
        miniMapWindow.getColor().a = Toasts.getFogDensity();
        // buildButtons adds to miniMapWindow, so it must follow the window's creation.
        buildButtons();
        loadTextures();
        // Initialize our drag‐sync
        Vector2 mousePos = Toasts.getMousePos();
        // lastWindowPos starts where the window is placed, so syncWindowPosition reports nothing
        // until the window moves.
        this.lastWindowPos = new Vector2(mousePos);            // start at current window position
        this.lastSentPos = new Vector2();
        miniMapWindow.setPosition(mousePos.x, mousePos.y);
        stage.addActor(miniMapWindow);
        bounds = new Rectangle();
    }

    @Override
    public void resize(int width, int height) {
        // Marks the player's UI dirty so the next update re-applies window alpha and position.
        super.resize(width, height);
        if (player != null) {
            player.setUiDirty(true);
        }
    }
}
