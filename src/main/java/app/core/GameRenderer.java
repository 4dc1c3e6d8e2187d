/*
 * Runs the in-game screen. Each frame, render() collects the characters near the local player,
 * updates and sorts them, and moves the cameras. It then draws the tiled map, floor effects,
 * target rings, entities, a box2dLight lighting pass, projectiles and floating text through the
 * map renderer's batch in world coordinates. The HUD and any NPC dialog are updated inside a
 * separate sprite batch, and screen-anchored texts are drawn last with the HUD camera. Most effect
 * lists live in the shared Toasts and GameApi.session objects and are iterated between begin() and
 * end() so entries can be removed mid-loop; a list whose loop throws is cleared instead of
 * stopping the frame. show() must run before render(): it loads the map, builds every camera,
 * overlay, dialog and the RayHandler, and installs the input chain, and dispose() releases them
 * again.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.maps.MapGroupLayer;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import box2dLight.RayHandler;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.custom.ScreenBase;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameRenderer extends ScreenBase {
    /**
     * Y-down orthographic camera the size of one gauge; it exists only to give lightBatchTexture
     * its projection in drawSelectionGlow.
     */
    private OrthographicCamera lightCamera;
    private BitmapFont nameFont;
    /**
     * Wraps the colour texture of lightTexture (health gauge) after each rebuild; lightRegionAlt
     * below wraps shadowTexture (mana gauge) and is additionally flipped horizontally.
     */
    private TextureRegion lightRegion;
    private BitmapFont highlightFont;
    private TextureRegion lightRegionAlt;
    private TiledMap mapData;
    /**
     * Created as a LayeredWorldMapRenderer in initRenderers, which the casts in renderMapTexture
     * rely on; its batch is the world batch that nearly every draw call in this class goes
     * through.
     */
    private OrthogonalTiledMapRenderer mapRenderer;
    /**
     * Batch shared by all HUD overlays and dialogs, separate from the map renderer's batch;
     * render() opens it only around updateInteractions.
     */
    private Batch spriteBatch;
    private Viewport viewport;
    /**
     * worldCamera follows the player including shake, mapCamera holds the same position floored to
     * whole units at zoom 1 for the map buffer, and hudCamera is an unrotated ortho camera sized
     * to the viewport's world size for screen texts.
     */
    private OrthographicCamera worldCamera;
    private OrthographicCamera mapCamera;
    private OrthographicCamera hudCamera;
    private World physicsWorld;
    /**
     * box2dLight handler for night-mode lighting; it is built on physicsWorld and its lights are
     * positioned in screen space, not world space.
     */
    private RayHandler lightManager;
    private GameHud overlayRenderer;
    private ChatPanel panelRenderer;
    private MiniMapOverlay miniMapOverlay;
    private MapOverlay textRenderer;
    private BattleListOverlay battleListRenderer;
    private MinimapWindow minimapWindow;
    private PulseOverlay targetIndicator;
    private FlashOverlay flashOverlay;
    private PlayerDialog playerDialog;
    private DeathDialog deathDialog;
    private TradeWindow tradeWindow;
    /**
     * Number of entries in renderables fixed by collectRenderables for the frame; every per-entity
     * loop runs to this count rather than to renderables.size.
     */
    private int entityCount;
    private EnchantWindow enchantWindow;
    private ChargingScreen chargingScreen;
    /**
     * Rectangle reused by isInView so that visibility tests allocate nothing after the first call.
     */
    private Rectangle visibleBounds;
    /**
     * Gauge size in world units, set to 68 by 185 the first time drawSelectionGlow runs; the gauge
     * framebuffers are twice this in pixels.
     */
    public float lightWidth;
    private ChargingCancelDialog chargingCancelDialog;
    public float lightHeight;
    private BankDialog bankDialog;
    private DepotWindow depotWindow;
    /**
     * Magenta mana-bar fill; it, highlightColor and blinkColor are created lazily on the first
     * non-NPC name bar, which always comes before drawSelectionGlow can reach buildShadowTexture.
     */
    private Color ambientTint;
    private OfflineTrainingDialog offlineTrainingDialog;
    private Color highlightColor;
    private TrainingStationDialog trainingStationDialog;
    private Color blinkColor;
    private TrainingStationWindow trainingStationWindow;
    private BaseServerScreen baseServerScreen;
    /**
     * Joystick aim state recomputed by updateShadowParams: aimX/aimY is the raw delta,
     * aimVelX/aimVelY the same delta clamped to a circle of radius aimMaxDist, and
     * aimCos/aimSin/aimAngle the direction.
     */
    float aimX;
    private NpcMenuDialog npcMenuDialog;
    float aimY;
    private TaskSelectionScreen taskSelectionScreen;
    float aimVelX;
    private NpcOfferDialog npcOfferDialog;
    float aimVelY;
    private InfoPanel infoPanel;
    float aimDist;
    private PresentQuestDialog presentQuestDialog;
    float aimMaxDist;
    private NpcWorkDialog npcWorkDialog;
    /**
     * Screen size of the joystick pad background, and below it arrowScale as the size of the knob,
     * both scaled by the joystick setting and zoom.
     */
    float arrowSize;
    private OutfitDialog outfitDialog;
    float arrowScale;
    private HeadhunterDialog headhunterDialog;
    double aimAngle;
    private MarketWindow marketWindow;
    double aimCos;
    private AgreementDialog agreementDialog;
    double aimSin;
    private RuneCreateWindow runeCreateWindow;
    private ChestScreen chestScreen;
    private CarpetTravelDialog carpetTravelDialog;
    /**
     * Offscreen copy of the map used when smooth map drawing is on; it is disposed and rebuilt at
     * a new size when needsRedraw is set and the rebuild throttle allows.
     */
    private FrameBuffer mapBuffer;
    private DeliverDialog deliverDialog;
    /**
     * GlyphLayout used only to measure text width for centring; created on first use because
     * nameFont is assigned in initRenderers.
     */
    private GlyphLayout textCache;
    private StatusOverlay statusOverlay;
    private CloseConfirmDialog closeDialog;
    private TextureRegion panelBgRegion;
    private HouseScreen houseScreen;
    private TextureRegion panelFgRegion;
    /**
     * Framebuffers holding the baked health (lightTexture) and mana (shadowTexture) gauges; they
     * are redrawn only when the shown fraction changes.
     */
    private FrameBuffer lightTexture;
    private NpcRequestDialog npcRequestDialog;
    private TextureRegion arrowRegion;
    private FrameBuffer shadowTexture;
    private Player playerEntity;
    /**
     * Small 100-sprite batch that draws into the gauge framebuffers, kept apart from the map
     * batch, which is ended while it runs.
     */
    private Batch lightBatchTexture;
    private BitmapFont nameTextFont;
    /**
     * Health and mana fractions last baked into the gauge textures; they start at -1 so the first
     * call with a real fraction from 0 to 1 rebuilds both, and dispose() resets them for the same
     * reason.
     */
    public float lightAlphaCache = -1.0F;
    public float lightAlphaCacheB = -1.0F;
    /**
     * Last window size passed to resize, kept to notice real size changes and mark the map buffer
     * for rebuild.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Set when zoom or window size changes; renderMapTexture clears it once it has thrown away the
     * stale map buffer.
     */
    public boolean needsRedraw = true;
    /**
     * Pixels subtracted from the 48-unit baseline used to place names, bars and icons above a
     * character.
     */
    int iconOffset = 4;
    /**
     * Starts at a floor no map uses so that the first updateMapLayers call always applies floor
     * visibility.
     */
    private int lastFloor = -999;
    /**
     * Time of the last map buffer rebuild in milliseconds; with fadeDuration it limits rebuilds to
     * at most one per 100 ms while the window is being resized or zoomed.
     */
    private long fadeStartTime = 0L;
    private long fadeDuration = 100L;
    private float lightTimer = 0.0F;
    private float spinTimer = 0.0F;
    private float blinkStep = 0.01F;
    /**
     * Triangle wave between 0 and 1 advanced by updateFadeTimer at one unit per second; pulseUp
     * tells which way it is heading.
     */
    private float pulseValue = 0.0F;
    private boolean pulseUp = true;
    private Interpolation pulseCurve = Interpolation.smooth;
    private Interpolation spellDistMultCurveInterp = pulseCurve;
    /**
     * Scale bounds: floor items and the walk marker pulse between 0.7 and 0.9, while a freshly
     * dropped item shrinks from 1.3 down to 0.7.
     */
    float triggerDistanceMultiplierMin = 0.7F;
    float spellDistMultInterpMax = 0.9F;
    float enemyOffsetMultiplier = 0.7F;
    float enemyOffsetNorm = 1.3F;
    /**
     * Rotation phase of the walk marker from 0 to 1, advanced at twice the frame time so one
     * half-turn takes half a second.
     */
    private float blinkTimer = 0.0F;
    private Interpolation spinCurve = Interpolation.linear;
    /**
     * Starts at 60 so the first frame already passes the 60-second test in updatePurchasePolling.
     */
    private float purchaseTimer = 60.0F;
    /**
     * Change flags latched from the local player at the start of render() and cleared on both
     * sides at its end, so every change stays visible to the whole frame's HUD update.
     */
    private boolean statsChanged = false;
    private boolean skillsChanged = false;
    private boolean inventoryChanged = false;
    private boolean equipmentChanged = false;
    private boolean spellsChanged = false;
    private boolean questsChanged = false;
    private boolean partyChanged = false;
    private boolean buffsChanged = false;
    private boolean outfitChanged = false;
    /**
     * Game state seen on the previous frame; a difference triggers one HUD refresh and chat repack
     * in updateInteractions.
     */
    private int lastGameState = Toasts.getGameState();
    /**
     * Characters to update and draw this frame, rebuilt by collectRenderables and sorted by y in
     * updateEntities.
     */
    private Array<Character> renderables = new Array<>();
    /**
     * Alpha shared by the health bar colours and the gauge frame and fill tints.
     */
    private float fadeAlpha = 0.75F;
    private Color shadowColor;
    private Color lightBaseColor;
    /**
     * Running time for the shield pulse on the mana bar colour.
     */
    private float ringTime;
    /**
     * Health colours picked by thresholds at 5, 20, 30, 60 and 80 percent; the magic colours below
     * replace only the name colour of allies when that option is on.
     */
    private Color barColorCritical;
    private Color barColorLow;
    private Color barColorWarn;
    private Color barColorMid;
    private Color barColorHigh;
    private Color barColorFull;
    private Color magicColorCritical;
    private Color magicColorLow;
    private Color magicColorWarn;
    private Color magicColorMid;
    private Color magicColorHigh;
    private Color magicColorFull;
    private Color targetMarkerColor;
    private Color resultPanelColor;
    private Color arrowColor;
    /**
     * Positions that already showed a chat line this frame, so each speaker position shows at most
     * one line per frame.
     */
    private List<Vector2> chatLinesDrawn;
    // scratch vectors (avoid allocations)
    private Vector2 chatPosScratch;
    private Vector3 scratchVector;
    Vector3 scratchVectorA;
    Vector3 scratchVectorB;
    private Vector2 scratchVector2;
    private Vector3 scratchVector3;
    /**
     * Sorts renderables by descending y through compareByY.
     */
    private Comparator<Character> entitySorter;
    private Sprite statusIcon;
    private Sprite badgeIcon;
    private Sprite partyIcon;
    /**
     * ambientColor is the fixed grey used below floor 0; ambientColorCache is overwritten by
     * getAmbientColor on every call.
     */
    private Color ambientColor;
    private Color ambientColorCache;
    /**
     * Map lights switched on last frame; renderLights switches them all off before choosing the
     * new set.
     */
    private Array<TargetLight> lightList;

    public GameRenderer() {
        // Every colour is copied before its alpha is changed, so the shared libGDX Color constants
        // stay untouched.
        Color dark = Color.BLACK;
        shadowColor = copyColorWithAlpha(0.75F, dark);
        Color plain = Color.WHITE;
        lightBaseColor = copyColorWithAlpha(fadeAlpha, plain);
        ringTime = 0.0F;
        barColorCritical = copyColorWithAlpha(fadeAlpha, dark);
        barColorLow = copyColorWithAlpha(fadeAlpha, Color.RED);
        barColorWarn = copyColorWithAlpha(fadeAlpha, Color.SCARLET);
        barColorMid = copyColorWithAlpha(fadeAlpha, Color.YELLOW);
        barColorHigh = copyColorWithAlpha(fadeAlpha, Color.GOLD);
        Color healthy = Color.GREEN;
        barColorFull = copyColorWithAlpha(fadeAlpha, healthy);
        magicColorCritical = copyColorWithAlpha(1.0F, Color.valueOf("#001a1a"));
        magicColorLow = copyColorWithAlpha(1.0F, Color.valueOf("#00394d"));
        magicColorWarn = copyColorWithAlpha(1.0F, Color.valueOf("#004d66"));
        magicColorMid = copyColorWithAlpha(1.0F, Color.valueOf("#00ace6"));
        magicColorHigh = copyColorWithAlpha(1.0F, Color.valueOf("#4dd2ff"));
        magicColorFull = copyColorWithAlpha(1.0F, Color.valueOf("#1CB8E8"));
        // Walk marker colour: green at 0.85 alpha.
        targetMarkerColor = new Color(healthy.r, healthy.g, healthy.b, 0.85F);
        resultPanelColor = new Color(plain);
        arrowColor = new Color(healthy);
        chatLinesDrawn = new ArrayList<>();
        chatPosScratch = new Vector2();
        scratchVector = new Vector3();
        scratchVectorA = new Vector3();
        scratchVectorB = new Vector3();
        scratchVector2 = new Vector2();
        scratchVector3 = new Vector3();
        entitySorter = createEntityComparator();
        statusIcon = new Sprite();
        badgeIcon = new Sprite();
        partyIcon = new Sprite();
        // Both ambient colours start at the 0.34 grey that getAmbientColor produces for a gamma of
        // 0.
        ambientColor = new Color(0.34F, 0.34F, 0.34F, 1.0F);
        ambientColorCache = new Color(0.34F, 0.34F, 0.34F, 1.0F);
        lightList = new Array<>();
    }

    /*
        Draws the ground shadow below every visible entity
     */
    private void renderEntityShadows() {
        // Shadows are drawn only when the feature is on and only for entities whose isSkipFlag()
        // is true and that are not hidden. A wide appearance sets widen to -2, which shifts the
        // shadow 1 unit right and makes it 2 units narrower: for a sprite height of 32 the shadow
        // is 30 wide at x + 1, 32 high and 2 units below the entity. A failure for one entity is
        // skipped so the rest still get shadows.
        if (Toasts.isFeatureEnabled()) {
            for (int i = 0; i < this.entityCount; i++) {
                Character entity = this.renderables.get(i);
                if (entity.isSkipFlag() && !entity.isHidden()) {
                    try {
                        float widen;
                        if (entity.getAppearance().isWide()) {
                            widen = -2.0F;
                        } else {
                            widen = 0.0F;
                        }
                        Scrolls.drawShadow(this.mapRenderer.getBatch(), entity.getX() - widen / 2.0F - EntityHelper.getStatusOffset(entity),
                                entity.getY() + -2.0F, EntityHelper.getSpriteHeight(entity) + widen, 32.0F, Color.BLACK);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private void renderSpellAnimators() {
        // Returning early on an empty list skips the begin()/end() bracket altogether.
        if (Toasts.getActions().isEmpty()) {
            return;
        }

        try {
            // Removals inside the loop are made between begin() and end(), so removeValue can run
            // while the iterator walks the list.
            Toasts.getActions().begin();
            Iterator<?> animatorIter = Toasts.getActions().iterator();

            while (animatorIter.hasNext()) {
                EffectAnimation animator = (EffectAnimation) animatorIter.next();

                if (animator == null) {
                    // A null entry is removed by identity so the list cannot keep yielding it.
                    Toasts.getActions().removeValue(animator, false);
                } else {
                    try {
                        if (this.isInView(animator.getDrawX(), animator.getDrawY(), animator.getZOrder())) {
                            animator.render(this.mapRenderer.getBatch());
                        }
                    } catch (Exception ignored) {
                    }

                    // Animators are updated whether or not they were drawn, so off-screen effects
                    // still finish and leave the list; finished ones go back to the pool through
                    // freeAction before removal.
                    animator.update();
                    if (animator.isFinished()) {
                        Toasts.freeAction(animator);
                        Toasts.getActions().removeValue(animator, false);
                    }
                }
            }

            Toasts.getActions().end();
        } catch (Exception e) {
            // If the loop throws, the error is logged only in debug mode and every animator is
            // dropped rather than left half-processed.
            if (GameApi.session.isDebug()) {
                GameApi.session.debugLog("ERROR", "Error removing item from getSpellAnimators");
            }

            Toasts.clearActions();
        }
    }

    /*
        Priv. utility to draw dyn. texts of the infos
    */
    private boolean drawTextInfo(FloatingText info, Interpolation speedCurve, float duration, float progress, int align) {
        // Returns false without drawing when the text is on another floor or outside the view
        // margin; renderLootInfos uses that result to expire such texts at once.
        if (!this.isInView(info.getX(), info.getY(), info.getFloor())) {
            return false;
        } else {
            BitmapFont font = this.nameTextFont;
            Interpolation offsetCurve = speedCurve;

            // Critical hits switch to the highlight font and a pow2Out curve for their movement.
            if (info.isCritical()) {
                offsetCurve = Interpolation.pow2Out;
                font = this.highlightFont;
            }

            font.setColor(info.getColor());

            try {
                // With the messages option on, the font starts at 1.2 times its scale and eases
                // back over the duration; for example, a base scale of 1 at half the duration
                // gives smooth(0.5) = 0.5 and a scale of 1.1. The X scale is used for both axes,
                // and the saved pair restores the font afterwards because the font object is
                // shared.
                boolean scaled = Toasts.isMessagesOn();
                if (scaled) {
                    this.scratchVector2.set(font.getData().scaleX, font.getData().scaleY);
                    font.getData().setScale(Interpolation.smooth.apply(this.scratchVector2.x * 1.2F, this.scratchVector2.x, info.getElapsed() / duration));
                }

                // Directional texts move up to 10 units along their direction as the curve reaches
                // 1; other texts rise by up to 10 units. The x + 16 puts the anchor at the centre
                // of the 32-unit tile, and align is a libGDX Align value with a target width of 0,
                // so 16 (right) ends the text there and 8 (left) starts it there.
                if (scaled && info.hasDirection()) {
                    font.draw(this.mapRenderer.getBatch(), info.getText(), info.getX() + 16.0F + info.getDirectionX() * 10.0F * offsetCurve.apply(progress),
                            info.getY() + info.getDirectionY() * 10.0F * offsetCurve.apply(progress), 0.0F, align, false);
                } else {
                    font.draw(this.mapRenderer.getBatch(), info.getText(), info.getX() + 16.0F, info.getY() + offsetCurve.apply(progress) * 10.0F, 0.0F, align, false);
                }

                if (scaled) {
                    font.getData().setScale(this.scratchVector2.x, this.scratchVector2.y);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            return true;
        }
    }

    /*
        Draws the map, either through the offscreen buffer or directly
     */
    private void renderMapTexture() {
        // In smooth mode the map is rendered at zoom 1 into a buffer sized to whole 32-unit tiles
        // around the floored mapCamera, then drawn as one linearly filtered texture shifted by the
        // sub-unit camera offset, so scrolling is smooth while the tiles themselves stay on whole
        // pixels.
        if (Toasts.isSmoothMapEnabled()) {
            if (this.playerEntity != null) {
                // A rebuild needs an existing buffer, needsRedraw and at least fadeDuration ms
                // since the last rebuild; until then the old buffer is kept and needsRedraw stays
                // set for a later frame.
                if (this.mapBuffer != null && this.needsRedraw && this.fadeStartTime + this.fadeDuration < System.currentTimeMillis()) {
                    this.fadeStartTime = System.currentTimeMillis();
                    this.needsRedraw = false;
                    this.mapBuffer.dispose();
                    this.mapBuffer = null;
                }

                if (this.mapBuffer == null) {
                    Math.ceil(this.mapCamera.viewportWidth * this.mapCamera.zoom);
                    Math.ceil(this.mapCamera.viewportHeight * this.mapCamera.zoom);
                    // buffer size rounded up to whole tiles
                    int bufferWidth = (int) Math.ceil(this.worldCamera.viewportWidth * this.worldCamera.zoom / 32.0F) * 32;
                    int bufferHeight = (int) Math.ceil(this.worldCamera.viewportHeight * this.worldCamera.zoom / 32.0F) * 32;
                    // Example: a 480-unit viewport at zoom 1.5 covers 720 units, 720 / 32 = 22.5
                    // rounds up to 23 tiles, so the buffer is 736 pixels wide and mapCamera is
                    // widened to match at zoom 1.
                    this.mapCamera.zoom = 1.0F;
                    this.mapCamera.viewportWidth = bufferWidth;
                    this.mapCamera.viewportHeight = bufferHeight;
                    this.mapCamera.update();
                    this.mapBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, bufferWidth, bufferHeight, false);
                }

                // Remainder between the real camera position and the floored one; subtracting it
                // when drawing the buffer restores the fractional scroll.
                float offsetX = this.worldCamera.position.x - this.mapCamera.position.x;
                float offsetY = this.worldCamera.position.y - this.mapCamera.position.y;
                this.mapRenderer.setView(this.mapCamera);
                this.mapBuffer.begin();
                Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                // 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared to opaque
                // black.
                Gdx.gl.glClear(16384);
                ((LayeredWorldMapRenderer) this.mapRenderer).renderLayers();
                // Flushes the map sprites into the framebuffer before end() switches rendering
                // back to the screen.
                this.mapRenderer.getBatch().flush();
                this.mapBuffer.end();
                Texture texture = this.mapBuffer.getColorBufferTexture();
                Texture.TextureFilter filter = Texture.TextureFilter.Linear;
                // The filter is set only when it differs, so a reused texture does not get the
                // same filter again every frame.
                if (!filter.equals(texture.getMagFilter()) || !filter.equals(texture.getMinFilter())) {
                    texture.setFilter(filter, filter);
                }

                float width = (float) Math.ceil(this.worldCamera.viewportWidth * this.worldCamera.zoom);
                float height = (float) Math.ceil(this.worldCamera.viewportHeight * this.worldCamera.zoom);
                // Swaps width and height when the camera is rotated: with up = (0, 1) the sizes
                // stay as they are, with up = (1, 0) width takes the height and height takes the
                // width.
                float rotatedWidth = Math.abs(this.worldCamera.up.y) * width + Math.abs(this.worldCamera.up.x) * height;
                float rotatedHeight = height * Math.abs(this.worldCamera.up.y) + width * Math.abs(this.worldCamera.up.x);
                this.mapRenderer.setView(this.worldCamera);
                int bufferWidth = this.mapBuffer.getWidth();
                int bufferHeight = this.mapBuffer.getHeight();
                // Crops the centre of the buffer: a 736-pixel buffer and a 720-unit view give srcX
                // = 8.
                int srcX = (int) Math.ceil((bufferWidth - rotatedWidth) / 2.0F);
                int srcY = (int) Math.ceil((bufferHeight - rotatedHeight) / 2.0F);
                Batch batch = this.mapRenderer.getBatch();
                Vector3 cameraPosition = this.worldCamera.position;
                // The buffer is drawn with flipY because framebuffer textures are stored upside
                // down relative to the batch, and one extra unit on each side covers seams at the
                // edges.
                batch.draw(texture, cameraPosition.x - rotatedWidth / 2.0F - offsetX, cameraPosition.y - rotatedHeight / 2.0F - offsetY,
                        rotatedWidth + 1.0F, rotatedHeight + 1.0F, srcX, srcY, (int) rotatedWidth + 1, (int) rotatedHeight + 1, false, true);
            }
        } else {
            // Without smooth mode the layers are drawn straight through the world camera every
            // frame.
            this.mapRenderer.setView(this.worldCamera);
            ((LayeredWorldMapRenderer) this.mapRenderer).renderLayers();
        }
    }

    /*
        Joystick panel and aim arrow of the local player
    */
    private void drawPlayerPointers() {
        // The speed setting divided by 100 is reused as the pad alpha and the font size setting
        // divided by 100 as the arrow alpha; anything at or below 0.04 is treated as switched off.
        // The pad is drawn only while the HUD is hidden, and the arrow only while the joystick is
        // active.
        if (GameApi.session.getLocalPlayer() != null) {
            float panelAlpha = Toasts.getSpeed() / 100.0F;
            float arrowAlpha = Toasts.getFontSize() / 100.0F;
            boolean drawArrow = arrowAlpha > 0.04F && GameApi.session.getLocalPlayer().isJoystickActive();
            boolean drawPanel = false;

            if (!Toasts.isHudVisible()) {
                drawPanel = panelAlpha > 0.04F;
            }

            // Pointers appear only while the joystick is active and both of its stored coordinates
            // are above 0.
            if (GameApi.session.getLocalPlayer().isJoystickActive() && GameApi.session.getLocalPlayer().getJoystickX() > 0.0F
                    && GameApi.session.getLocalPlayer().getJoystickY() > 0.0F) {
                if (drawPanel || drawArrow) {
                    this.mapRenderer.getBatch().setColor(this.resultPanelColor);
                    // Loads the pointer regions and computes the clamped aim vector and sizes used
                    // by the pad and the arrow below.
                    this.updateShadowParams();
                }

                if (drawPanel) {
                    // The joystick origin and the origin moved by the clamped aim vector are
                    // passed through worldCamera.project, then the background is centred on the
                    // first and the knob on the second.
                    this.scratchVectorA.set(GameApi.session.getLocalPlayer().getJoystickX(), GameApi.session.getLocalPlayer().getJoystickY(), 0.0F);
                    this.worldCamera.project(this.scratchVectorA);
                    this.scratchVectorB.set(GameApi.session.getLocalPlayer().getJoystickX() + this.aimVelX,
                            GameApi.session.getLocalPlayer().getJoystickY() - this.aimVelY, 0.0F);
                    this.worldCamera.project(this.scratchVectorB);
                    this.mapRenderer.getBatch().draw(this.panelBgRegion, this.scratchVectorA.x - this.arrowSize / 2.0F,
                            this.scratchVectorA.y - this.arrowSize / 2.0F, this.arrowSize, this.arrowSize);
                    this.mapRenderer.getBatch().draw(this.panelFgRegion, this.scratchVectorB.x - this.arrowScale / 2.0F,
                            this.scratchVectorB.y - this.arrowScale / 2.0F, this.arrowScale, this.arrowScale);
                }

                if (drawArrow) {
                    this.drawAimArrow();
                }

                if (drawPanel || drawArrow) {
                    this.mapRenderer.getBatch().setColor(Color.WHITE);
                }
            }

            // The tint is reset again because callers draw further sprites with this batch after
            // returning.
            this.mapRenderer.getBatch().setColor(Color.WHITE);
        }
    }

    /*
        Basically copies a color and passes a transparency
     */
    private Color copyColorWithAlpha(float alpha, Color color) {
        // Returns a new Color and leaves the argument as it is.
        Color color2 = new Color(color);
        color2.a = alpha;
        return color2;
    }

    /*
        Ambient color being altered by current brightness
     */
    private Color getAmbientColor() {
        // Maps gamma linearly from 0.34 to 1; a gamma of 0.5 gives a grey level of 0.67. The
        // returned object is the shared cache, so the next call overwrites it.
        float brightness = Toasts.getGamma();
        float level = Interpolation.linear.apply(0.34F, 1.0F, brightness);
        this.ambientColorCache.set(level, level, level, 1.0F);
        return this.ambientColorCache;
    }

    /*
        Renders the health gauge texture

        @param c - fill color
        @param innerRegion - region of the filling
        @param outerRegion - region of the frame
        @param size - filled height
    */
    private Texture buildLightTexture(Color c, TextureAtlas.AtlasRegion innerRegion, TextureAtlas.AtlasRegion outerRegion, int size) {
        // Bakes the health gauge: clears the buffer to transparent, draws the frame over the full
        // gauge in the light base tint, then draws the fill region clipped to size pixels in
        // colour c. It must run while the map batch is ended, which drawSelectionGlow takes care
        // of, and it returns the framebuffer's own texture each time.
        this.lightTexture.begin();
        this.lightBatchTexture.begin();
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        Gdx.gl.glClear(16384);
        this.lightBatchTexture.setColor(this.lightBaseColor);
        this.lightBatchTexture.draw(Scrolls.getOuterGlowRegion().getTexture(), 0.0F, 0.0F, this.lightWidth, this.lightHeight,
                outerRegion.getRegionX(), outerRegion.getRegionY(), outerRegion.getRegionWidth(), outerRegion.getRegionHeight(), false, true);
        this.lightBatchTexture.setColor(c);
        this.lightBatchTexture.draw(outerRegion.getTexture(), 0.0F, 0.0F, this.lightWidth, size,
                innerRegion.getRegionX(), innerRegion.getRegionY(), innerRegion.getRegionWidth(), size, false, true);
        this.lightBatchTexture.end();
        this.lightTexture.end();
        return this.lightTexture.getColorBufferTexture();
    }

    /*
        Object comparator (this is used to sort mobs etc. by comparison)
     */
    private Comparator<Character> createEntityComparator() {
        // Captures no state, so one comparator instance serves every sort.
        return (entity1, entity2) -> compareByY(entity1, entity2);
    }

    private GlyphLayout getGlyphLayout() {
        // Created on first use because nameFont is only assigned in initRenderers; every later
        // caller reuses and re-measures the same layout.
        if (this.textCache == null) {
            this.textCache = new GlyphLayout(this.nameFont, "");
        }
        return this.textCache;
    }

    /*
        Renders the mana gauge texture
     */
    private Texture buildShadowTexture(TextureAtlas.AtlasRegion innerRegion, TextureAtlas.AtlasRegion outerRegion, int size) {
        // Same baking steps as the health gauge, but the fill is the magenta mana tint, or the
        // violet highlight while the local player is shielded. When shielded, the highlight is
        // copied into blinkColor and its alpha reset to fadeAlpha, so the pulsing alpha of
        // highlightColor is not baked in.
        this.shadowTexture.begin();
        this.lightBatchTexture.begin();
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        Gdx.gl.glClear(16384);
        this.lightBatchTexture.setColor(this.lightBaseColor);
        this.lightBatchTexture.draw(Scrolls.getOuterGlowRegion().getTexture(), 0.0F, 0.0F,
                this.lightWidth, this.lightHeight, outerRegion.getRegionX(), outerRegion.getRegionY(), outerRegion.getRegionWidth(), outerRegion.getRegionHeight(), false, true);
        Color fillColor = this.ambientTint;
        if (this.playerEntity.isShielded()) {
            this.blinkColor.set(this.highlightColor);
            fillColor = this.blinkColor;
            fillColor.a = fadeAlpha;
        }
        this.lightBatchTexture.setColor(fillColor);
        this.lightBatchTexture.draw(outerRegion.getTexture(), 0.0F, 0.0F, this.lightWidth, size,
                innerRegion.getRegionX(), innerRegion.getRegionY(), innerRegion.getRegionWidth(), size, false, true);
        this.lightBatchTexture.end();
        this.shadowTexture.end();
        return this.shadowTexture.getColorBufferTexture();
    }

    /*
        Checks if a position on the given floor lies within the camera area plus a margin.

        @param x - x coord of the object
        @param y - y coord of the object
        @param z - floor of the object
     */
    private boolean isInView(float x, float y, int z) {
        // Needs a local player; anything on another floor is out of view. The rectangle is the
        // zoomed viewport centred on the local player plus a 64-unit margin on every side: at 480
        // by 352, zoom 1 and the player at (1000, 500), it spans x 696 to 1304 and y 260 to 740.
        if (z != GameApi.session.getLocalPlayer().getFloor()) {
            return false;
        } else {
            float left = GameApi.session.getLocalPlayer().getX() - this.worldCamera.viewportWidth * this.worldCamera.zoom / 2.0F - 64.0F;
            float bottom = GameApi.session.getLocalPlayer().getY() - this.worldCamera.viewportHeight * this.worldCamera.zoom / 2.0F - 64.0F;
            float width = this.worldCamera.viewportWidth * this.worldCamera.zoom + 128.0F;
            float height = this.worldCamera.viewportHeight * this.worldCamera.zoom + 128.0F;
            if (this.visibleBounds == null) {
                this.visibleBounds = new Rectangle(left, bottom, width, height);
            } else {
                this.visibleBounds.set(left, bottom, width, height);
            }

            return this.visibleBounds.contains(x, y);
        }
    }

    /**
     * Vector form of isInView for callers holding a position vector.
     */
    private boolean isVisibleAt(Vector2 pos, int floorLevel) {
        return isInView(pos.x, pos.y, floorLevel);
    }

    /*
        Private comparison util for entities (mainly for rendering sort order)
     */
    private static int compareByY(Character a, Character b) {
        // Sorts descending by y, so characters higher on the map are drawn first and those lower
        // down overlap them. The difference is cut to an int, so positions less than one unit
        // apart count as equal: a at y 100 and b at y 132 gives 32, placing a after b. A null on
        // either side compares as equal.
        return a != null && b != null ? (int) (b.getY() - a.getY()) : 0;
    }

    /*
        Rendering of bloodstains
     */
    private void renderBloodstains() {
        // Each entry is drawn only when in view, using getIndex() as its floor, but every entry is
        // advanced so off-screen stains still age. Stains are removed once isAlerted() reports
        // true.
        if (Toasts.getUnits().isEmpty()) {
            return;
        }

        try {
            Toasts.getUnits().begin();
            Iterator<?> bloodstainIter = Toasts.getUnits().iterator();

            while (bloodstainIter.hasNext()) {
                CreatureSprite bloodstainSprite = (CreatureSprite) bloodstainIter.next();

                if (bloodstainSprite == null) {
                    Toasts.getUnits().removeValue(bloodstainSprite, false);
                } else {
                    try {
                        if (isVisibleAt(bloodstainSprite.getPosition(), bloodstainSprite.getIndex())) {
                            bloodstainSprite.draw(mapRenderer.getBatch());
                        }
                    } catch (Exception ignored) {
                    }

                    bloodstainSprite.advanceElapsed();
                    if (bloodstainSprite.isAlerted()) {
                        Toasts.getUnits().removeValue(bloodstainSprite, false);
                    }
                }
            }

            Toasts.getUnits().end();
        } catch (Exception exc) {
            // Any failure drops all stains and logs the message, so a broken entry cannot throw
            // again on the next frame.
            Toasts.getUnits().clear();
            GameApi.session.logError("Error rendering bloodstains", exc.getMessage());
        }
    }

    /*
        Rendering of damage animators
    */
    private void renderDamageAnimators() {
        // Same draw-then-advance pattern as the other effect lists: every entry is updated whether
        // drawn or not, and finished entries are removed and returned to the pool.
        if (Toasts.getParticles().isEmpty()) {
            return;
        }

        try {
            Toasts.getParticles().begin();
            Iterator<?> it = Toasts.getParticles().iterator();

            while (it.hasNext()) {
                BloodEffect dmgAnimator = (BloodEffect) it.next();

                if (dmgAnimator == null) {
                    Toasts.getParticles().removeValue(dmgAnimator, false);
                } else {
                    try {
                        if (isInView(dmgAnimator.getX(), dmgAnimator.getY(), dmgAnimator.getFloor())) {
                            dmgAnimator.draw(mapRenderer.getBatch());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dmgAnimator.update();
                    if (dmgAnimator.isFinished()) {
                        Toasts.getParticles().removeValue(dmgAnimator, false);
                        Toasts.freeParticle(dmgAnimator);
                    }
                }
            }

            Toasts.getParticles().end();
        } catch (Exception e) {
            GameApi.session.logError("Error", "Error on damage animators");
            // On failure the whole particle list is cleared, logged without detail.
            Toasts.clearParticles();
        }
    }

    /*
        Rendering field spells
    */
    private void renderFloorSpells() {
        // Floor spells are keyed by tile position with the floor in z. advanceTime moves the
        // shared animation clock once per frame, before any field is drawn.
        try {
            if (GameApi.session.getFloorSpells().size() > 0) {
                MagicFieldEffect.advanceTime(Gdx.graphics.getDeltaTime());

                for (Map.Entry<Vector3, MagicFieldEffect> entry : GameApi.session.getFloorSpells().entrySet()) {
                    MagicFieldEffect spellField = entry.getValue();

                    if (spellField == null) {
                        continue;
                    }

                    try {
                        if (isInView(entry.getKey().x, entry.getKey().y, (int) entry.getKey().z)) {
                            // Frames advance only for fields in view, but every field's position
                            // is refreshed and its lifetime ticked, so off-screen fields still
                            // expire and are removed from the session map.
                            spellField.updateFrame();
                        }

                        spellField.setPosition(entry.getKey().x, entry.getKey().y, (int) entry.getKey().z);
                        if (isInView(entry.getKey().x, entry.getKey().y, (int) entry.getKey().z)) {
                            spellField.draw(mapRenderer.getBatch());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    spellField.tick(Gdx.graphics.getDeltaTime());
                    if (spellField.isExpired()) {
                        GameApi.session.getFloorSpells().remove(entry.getKey());
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are only reported in debug mode and nothing is cleared, so the map keeps its
            // fields for the next frame.
            if (GameApi.session.isDebug()) {
                GameApi.session.debugLog("ERROR", "Error removing spell from the floor");
            }
        }
    }

    /*
        Rendering loot items / item piles on floor.
    */
    private void renderFloorItems() {
        // The pulse is advanced here every frame, even with no items on the floor, because the
        // walk marker in renderTargetCursor reads the same pulse value.
        updateFadeTimer();
        if (GameApi.session.getFloorItems().isEmpty()) {
            return;
        }

        try {
            Iterator<?> worldItems = GameApi.session.getFloorItems().iterator();

            while (worldItems.hasNext()) {
                ObjectMap.Entry itemEntry = (ObjectMap.Entry) worldItems.next();
                // Each key is a tile position with the floor in z and each value an Array of item
                // badges; stacks outside the view are skipped without touching their elapsed time.
                if (!isInView(((Vector3) itemEntry.key).x, ((Vector3) itemEntry.key).y, (int) ((Vector3) itemEntry.key).z)) {
                    continue;
                }

                Array itemList = (Array) itemEntry.value;

                if (itemList == null || itemList.isEmpty()) {
                    continue;
                }

                Iterator<?> it2 = itemList.iterator();
                while (it2.hasNext()) {
                    CountBadge tmpWorldItem = (CountBadge) it2.next();

                    if (tmpWorldItem == null) {
                        continue;
                    }
                    tmpWorldItem.initialize();
                    float itemScale;
                    // freshly dropped items shrink in, the rest pulse
                    if (Toasts.isItemPulseEnabled() && tmpWorldItem.getElapsed() <= 0.5F) {
                        // With pulsing on, an item younger than 0.5 s shrinks from 1.3 to 0.7
                        // along the smooth curve; at 0.25 s the curve gives 0.5 and a scale of
                        // 1.0. Older items then pulse between 0.7 and 0.9 with the shared wave,
                        // and with pulsing off every item keeps a scale of 0.8.
                        itemScale = spellDistMultCurveInterp.apply(enemyOffsetNorm, enemyOffsetMultiplier, tmpWorldItem.getElapsed() / 0.5F);
                        tmpWorldItem.setScale(itemScale);
                    } else if (!Toasts.isItemPulseEnabled()) {
                        tmpWorldItem.setScale(0.8F);
                    } else {
                        itemScale = pulseCurve.apply(triggerDistanceMultiplierMin, spellDistMultInterpMax, this.pulseValue);
                        tmpWorldItem.setScale(itemScale);
                    }

                    tmpWorldItem.draw(this.mapRenderer.getBatch());
                    // Elapsed time grows only while the stack is in view, so the drop-in shrink
                    // plays when the player first sees the item.
                    tmpWorldItem.addElapsed(Gdx.graphics.getDeltaTime());
                }
            }
        } catch (Exception ex) {
            if (GameApi.session.isDebug()) {
                GameApi.session.debugLog("ERROR", "Error removing item from the floor");
            }

            // A failure clears every floor item in the session, not only the broken stack.
            GameApi.session.getFloorItems().clear();
        }
    }

    /*
        Rendering of player entities, npc and monster
    */
    private void renderEntities() {
        // player always on top
        this.renderables.removeValue(playerEntity, false);
        // Moving the local player to the end makes it the last character drawn in each of the
        // passes below.
        this.renderables.add(this.playerEntity);

        int i;
        Character renderable;
        // Names and bars, then status and party icons, then badges are drawn in three separate
        // passes, so no character's text covers another character's icon. Only characters with
        // isSkipFlag() set are drawn, and a failure on one character skips just that character.
        for (i = 0; i < this.entityCount; ++i) {
            renderable = this.renderables.get(i);
            if (renderable.isSkipFlag()) {
                try {
                    drawNameAndHealth(renderable);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }

        for (i = 0; i < this.entityCount; ++i) {
            renderable = this.renderables.get(i);
            if (renderable.isSkipFlag()) {
                try {
                    if (renderable.isPlayer()) {
                        drawStatusIcon(renderable);
                    }

                    if (renderable.isPlayer()) {
                        drawPartyBadge(renderable.asPlayer());
                    }
                } catch (Exception ignored) {
                }
            }
        }

        for (i = 0; i < this.entityCount; ++i) {
            renderable = this.renderables.get(i);
            if (renderable.isSkipFlag()) {
                try {
                    if (renderable.isPlayer()) {
                        drawBadge(renderable);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void renderEntityLayers() {
        // Draws the character sprites in the order left by the y sort, each through EntityHelper;
        // one failure is printed and the loop moves on.
        try {
            for (int i = 0; i < this.entityCount; ++i) {
                Character renderable = this.renderables.get(i);

                if (renderable.isSkipFlag()) {
                    try {
                        EntityHelper.renderEntity(renderable, this.mapRenderer.getBatch());
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /*
        Rendering light effects on the screen
     */
    private void renderLights() {
        try {
            // Lighting runs only in night mode. isMusicOn() acts here as a one-time trigger: when
            // it is set and the player is on floor 0 or above, it is cleared and the ambient light
            // is recomputed from gamma.
            if (Toasts.isNightMode()) {
                if (Toasts.isMusicOn() && playerEntity.getFloor() >= 0) {
                    Toasts.setMusicOn(false);
                    this.lightManager.setAmbientLight(this.getAmbientColor());
                }

                if (this.lightList != null && this.lightList.size > 0) {
                    // Last frame's lights are switched off first, so a light that leaves the
                    // chosen set does not keep shining.
                    for (int j = 0; j < this.lightList.size; ++j) {
                        this.lightList.get(j).setActive(false);
                    }
                }

                // only the nearest lights are active
                this.lightList = Toasts.collectVisibleLights(this.playerEntity, 10);
                // Each chosen light is moved with the world camera and given a distance scale of
                // 1.5 / zoom, set only when it changes; a zoom of 1.5 gives 1.0.
                if (this.lightList.size > 0) {
                    for (int i = 0; i < this.lightList.size; ++i) {
                        TargetLight light = this.lightList.get(i);
                        light.updateTransform(this.worldCamera);
                        if (1.5F / Toasts.getZoom() != light.getDistanceScale()) {
                            light.setDistanceScale(1.5F / Toasts.getZoom());
                        }

                        light.setActive(true);
                    }
                }

                // RayHandler draws with its own shaders, which is why render() ends the map batch
                // before calling this.
                this.lightManager.updateAndRender();
            }
        } catch (Exception exc) {
            GameApi.session.logError("Error on render lights", exc.getMessage());
        }

        // The batch tint is reset even when lighting is off or has thrown.
        this.mapRenderer.getBatch().setColor(Color.WHITE);
    }

    private void updateMapLayers() {
        // The map renderer's view is set to mapCamera before the floor check; renderMapTexture
        // then picks the camera it needs.
        this.mapRenderer.setView(this.mapCamera);
        if (this.lastFloor != GameApi.session.getLocalPlayer().getFloor()) {
            this.lastFloor = GameApi.session.getLocalPlayer().getFloor();
            this.applyFloorVisibility(this.lastFloor);
        }

        this.renderMapTexture();
    }

    /*
        Draws the HUD and the open dialogs
    */
    private void updateInteractions() {
        // The minimap window, minimap overlay, map overlay and battle list are updated first, then
        // the chat panel and the HUD. A change of game state refreshes the HUD and repacks the
        // chat panel once.
        this.minimapWindow.update();
        this.miniMapOverlay.update();
        this.textRenderer.update();
        this.battleListRenderer.update();
        if (this.lastGameState != Toasts.getGameState()) {
            this.overlayRenderer.refresh();
            this.panelRenderer.packLayout();
            this.lastGameState = Toasts.getGameState();
        }

        this.panelRenderer.update();
        this.overlayRenderer.update();
        // The agreement dialog is shown only while the player has no agreement; once one exists
        // the dialog is disposed and set to null, and nothing here creates it again.
        if (this.agreementDialog != null && this.playerEntity.getAgreement() == null) {
            this.agreementDialog.update();
        } else if (this.agreementDialog != null && this.playerEntity.getAgreement() != null) {
            this.agreementDialog.dispose();
            this.agreementDialog = null;
        }

        // Inspecting another player needs a chosen name; without one the inspection is cancelled
        // and an OK dialog explains why.
        if (this.playerEntity.getInspectedPlayer() != null) {
            if (this.playerEntity.getName() != null && !this.playerEntity.getName().isEmpty()) {
                this.playerDialog.update();
            } else {
                this.playerEntity.setInspectedPlayer(null);
                DimDialogs.showOKDialog(this.overlayRenderer.getStage(), "You must choose a name", "You must choose a name before interacting.");
            }
        }

        if (this.playerEntity.isDeathDialogOpen()) {
            this.deathDialog.showDeathWindow();
            this.deathDialog.update();
        }

        if (this.playerEntity.isRuneCreateOpen()) {
            this.runeCreateWindow.update();
        }

        if (this.playerEntity.isChestOpen()) {
            this.chestScreen.update();
        }

        if (GameApi.session.getHouse() != null) {
            this.houseScreen.update();
        } else {
            this.houseScreen.dispose();
        }

        Npc npc = this.playerEntity.getInteractingNpc();
        // NPC dialogs stay open only within 4 distance units of the NPC and on the same floor. The
        // first flag in this chain that the NPC type reports picks the one dialog updated this
        // frame; the task selection screen is handed the NPC instead of being updated.
        if (npc != null && GameApi.session.distanceTo(this.playerEntity, npc) <= 4.0F && this.playerEntity.getFloor() == npc.getFloor()) {
            if (this.playerEntity.getName() != null && !this.playerEntity.getName().isEmpty()) {
                if (npc.getNpcType().opensDepot()) {
                    this.depotWindow.update();
                } else if (npc.getNpcType().opensOfflineTraining()) {
                    this.offlineTrainingDialog.update();
                } else if (npc.getNpcType().opensTrainingStation()) {
                    this.trainingStationDialog.update();
                } else if (npc.getNpcType().opensTrainingWindow()) {
                    this.trainingStationWindow.update();
                } else if (npc.getNpcType().opensBaseServer()) {
                    this.baseServerScreen.update();
                } else if (npc.getNpcType().opensMenu()) {
                    this.npcMenuDialog.update();
                } else if (npc.getNpcType().opensTaskSelection()) {
                    this.taskSelectionScreen.setTaskManager(npc);
                } else if (npc.getNpcType().opensOffer()) {
                    this.npcOfferDialog.update();
                } else if (npc.getNpcType().opensInfo()) {
                    this.infoPanel.update();
                } else if (npc.getNpcType().opensPresentQuest()) {
                    this.presentQuestDialog.update();
                } else if (npc.getNpcType().opensWork()) {
                    this.npcWorkDialog.update();
                } else if (npc.getNpcType().opensOutfit()) {
                    this.outfitDialog.update();
                } else if (npc.getNpcType().opensHeadhunter()) {
                    this.headhunterDialog.update();
                } else if (npc.getNpcType().opensCarpetTravel()) {
                    this.carpetTravelDialog.update();
                } else if (npc.getNpcType().opensMarket()) {
                    this.marketWindow.update();
                } else if (npc.getNpcType().opensCharging()) {
                    this.chargingScreen.update();
                } else if (npc.getNpcType().opensChargingCancel()) {
                    this.chargingCancelDialog.update();
                } else if (npc.getNpcType().opensBank()) {
                    this.bankDialog.update();
                } else if (npc.getNpcType().opensEnchant()) {
                    this.enchantWindow.update();
                } else if (npc.getNpcType().opensTrade()) {
                    this.tradeWindow.update();
                } else if (npc.getNpcType().opensDeliver()) {
                    this.deliverDialog.update();
                } else if (npc.getNpcType().opensRequest()) {
                    this.npcRequestDialog.update();
                }
            } else {
                this.playerEntity.setInteractingNpc(null);
                DimDialogs.showOKDialog(this.overlayRenderer.getStage(), "You must choose a name", "You must choose a name before interacting.");
            }
        } else if (npc != null) {
            // When the player has walked out of range, every NPC dialog is disposed, the
            // interaction is dropped and a message is shown.
            this.depotWindow.dispose();
            this.offlineTrainingDialog.dispose();
            this.trainingStationDialog.dispose();
            this.trainingStationWindow.dispose();
            this.baseServerScreen.dispose();
            this.npcMenuDialog.dispose();
            this.taskSelectionScreen.dispose();
            this.npcOfferDialog.dispose();
            this.infoPanel.dispose();
            this.presentQuestDialog.dispose();
            this.npcWorkDialog.dispose();
            this.outfitDialog.dispose();
            this.headhunterDialog.dispose();
            this.marketWindow.dispose();
            this.enchantWindow.dispose();
            this.chargingScreen.dispose();
            this.chargingCancelDialog.dispose();
            this.bankDialog.dispose();
            this.tradeWindow.dispose();
            this.carpetTravelDialog.dispose();
            this.deliverDialog.dispose();
            this.npcRequestDialog.dispose();
            this.playerEntity.setInteractingNpc(null);
            Toasts.showMessage("You are too far away.");
        }

        // Called every frame on mobile, but it only builds the indicator once.
        if (MobileDeviceCheck.isMobile()) {
            this.initTargetIndicator();
        }

        if (this.targetIndicator != null) {
            this.targetIndicator.update();
        }

        // The flash lasts as long as the shared flash time, which is counted down by frame time
        // and clamped at 0.
        if (Toasts.isEffectsEnabled() && this.flashOverlay != null && Toasts.getFlashTime() > 0.0F) {
            this.flashOverlay.setFlashColor(Toasts.getFlashColor());
            this.flashOverlay.update();
            Toasts.setFlashTime(Math.max(0.0F, Toasts.getFlashTime() - Gdx.graphics.getDeltaTime()));
        }

        if (MainGame.getInstance().isStatusOverlayVisible()) {
            // The status overlay is built on first demand and disposed again as soon as the game
            // hides it.
            if (this.statusOverlay == null) {
                this.statusOverlay = new StatusOverlay(this.spriteBatch);
                this.statusOverlay.show2();
                this.statusOverlay.refresh();
            } else {
                this.statusOverlay.update();
            }
        } else if (this.statusOverlay != null) {
            this.statusOverlay.dispose();
            this.statusOverlay = null;
        }

        // The quit confirmation draws on top of everything while it is shown.
        if (this.closeDialog.isShown()) {
            // Updated last, so it draws over everything else updated in this method.
            this.closeDialog.update();
        }
    }

    /*
        Follows the player with the cameras, including the shake offset
    */
    private void updateCamera() {
        // While effects are on and shake time remains, both axes are offset by 2 x strength
        // squared; a strength of 2 moves the camera 8 units on each axis.
        float shakeX;
        float shakeY;
        if (Toasts.isEffectsEnabled() && Toasts.getShakeTime() > 0.0F) {
            shakeX = Toasts.getShakeStrength() * 2.0F * Toasts.getShakeStrength();
            shakeY = shakeX;
        } else {
            shakeY = 0.0F;
            shakeX = 0.0F;
        }

        // The + 16 centres the camera on the middle of the player's 32-unit tile.
        this.worldCamera.position.x = shakeX + (this.playerEntity.getX() + 16.0F);
        this.worldCamera.position.y = shakeY + (this.playerEntity.getY() + 16.0F);
        // Shake time drops by the frame time and stops at 0, and the frame delta is published to
        // Toasts for other code to read.
        Toasts.setShakeTime(Math.max(0.0F, Toasts.getShakeTime() - Gdx.graphics.getDeltaTime()));
        Toasts.setFrameDelta(Gdx.graphics.getDeltaTime());
        // The viewport is updated from the window size every frame, which also resets
        // worldCamera's viewport dimensions.
        this.viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // mapCamera takes the floored world camera position, which renderMapTexture needs for
        // whole-pixel tiles and the fractional offset.
        this.mapCamera.position.x = (float) Math.floor(this.worldCamera.position.x);
        this.mapCamera.position.y = (float) Math.floor(this.worldCamera.position.y);
        this.mapCamera.update();
        this.hudCamera.setToOrtho(false, this.viewport.getWorldWidth(), this.viewport.getWorldHeight());
    }

    private void updateLayerVisibility(int floor, MapLayer layer) {
        // A layer is shown only when it has an integer floor property equal to the given floor and
        // is not named navigation or object; layers without a floor property are always hidden.
        if (layer.getProperties().get("floor", Integer.class) != null && layer.getProperties().get("floor", Integer.class).intValue() == floor
                && !layer.getName().equals("navigation") && !layer.getName().equals("object")) {
            layer.setVisible(true);
        } else {
            layer.setVisible(false);
        }
    }

    private boolean canRender(Character entity) {
        // Accepts null, so renderOverlays can pass targets that may not exist. A character is
        // drawable when it is not removed, is shown if it is a player, is not a hidden ranged
        // entity, and lies in view.
        if (entity == null) {
            return false;
        }
        if (entity.isRemoved()) {
            return false;
        }
        if (entity.isPlayer() && !entity.asPlayer().isShown()) {
            return false;
        }
        if (entity.isRangedEntity() && entity.isHidden()) {
            return false;
        }
        return isInView(entity.getX(), entity.getY(), entity.getFloor());
    }

    /*
        Moves the pulse value back and forth between 0 and 1
     */
    private void updateFadeTimer() {
        boolean rising;
        // Moves the wave by the frame time and reverses it at the ends: at 0.98 rising with a
        // delta of 0.05 it reaches 1.03, is clamped to 1 and starts falling. Frames that do not
        // cross an end return before pulseUp is touched.
        if (this.pulseUp) {
            if (!((this.pulseValue += Gdx.app.getGraphics().getDeltaTime()) > 1.0F)) {
                return;
            }
            this.pulseValue = 1.0F;
            rising = false;
        } else {
            if (!((this.pulseValue -= Gdx.app.getGraphics().getDeltaTime()) <= 0.0F)) {
                return;
            }
            this.pulseValue = 0.0F;
            rising = true;
        }
        this.pulseUp = rising;
    }

    /*
        Shows only the map layers of the given floor
     */
    private void applyFloorVisibility(int floor) {
        // Clears the hover tile so a highlight from the old floor is not kept.
        if (this.playerEntity != null) {
            this.playerEntity.setHoverTile(-1, -1);
        }

        for (MapLayer layer : this.mapRenderer.getMap().getLayers()) {
            // A group layer is shown only for its own floor, and its children are then filtered by
            // the same rules; a group for another floor is hidden whole without touching its
            // children.
            if (layer instanceof MapGroupLayer) {
                Integer layerFloor = layer.getProperties().get("floor", Integer.class);
                if (layerFloor != null && layerFloor.intValue() == floor) {
                    layer.setVisible(true);
                    for (MapLayer child : ((MapGroupLayer) layer).getLayers()) {
                        updateLayerVisibility(layerFloor, child);
                    }
                    continue;
                }
                layer.setVisible(false);
                continue;
            }
            updateLayerVisibility(floor, layer);
        }

        Color color;
        // Floors 0 and above take the gamma-based ambient, floors below 0 the fixed 0.34 grey.
        if (floor >= 0) {
            color = getAmbientColor();
        } else {
            color = this.ambientColor;
        }
        this.lightManager.setAmbientLight(color);
    }

    private void updateEntities(float dt) {
        // The local player is updated first and skipped inside the loop, so it is updated exactly
        // once even though it is also in renderables.
        this.playerEntity.update(dt);

        for (int i = 0; i < this.entityCount; ++i) {
            Character renderable = this.renderables.get(i);
            try {
                if (!this.playerEntity.equals(renderable)) {
                    renderable.update(dt);
                }

                // updateEntity runs for every character, the player included, to set its draw flag
                // and light.
                this.updateEntity(renderable);
            } catch (Exception ignored) {
            }
        }
        try {
            // Sorting after the updates uses this frame's positions for draw order.
            this.renderables.sort(this.entitySorter);
        } catch (Exception ignored) {
        }
    }

    private void initTargetIndicator() {
        // Builds the pulse indicator once on mobile, attached to the game viewport.
        if (MobileDeviceCheck.isMobile() && this.targetIndicator == null) {
            this.targetIndicator = new PulseOverlay(this.spriteBatch);
            this.targetIndicator.camera = this.viewport;
            this.targetIndicator.show2();
        }
    }

    /*
        Collects players, npcs and ranged entities to render
    */
    private void collectRenderables() {
        // Every player and NPC light is switched off here; updateEntity switches on only those in
        // view in night mode.
        this.renderables.clear();
        for (Player player : GameApi.session.getPlayers().values()) {
            player.getSprite(this.lightManager).setActive(false);
            // Players are added when shown, without a view test here, while NPCs must have their
            // path point in view. Ranged entities are always added.
            if (player.isShown()) {
                this.renderables.add(player);
            }
        }

        Iterator<Npc> npcIterator = GameApi.session.getNpcs().values().iterator();
        while (npcIterator.hasNext()) {
            Character npc = npcIterator.next();
            npc.getSprite(this.lightManager).setActive(false);
            if (this.isVisibleAt(npc.getPathPoint(), npc.getFloor())) {
                this.renderables.add(npc);
            }
        }

        for (RangedEntity rangedEntity : GameApi.session.getRangedEntities().values()) {
            this.renderables.add(rangedEntity);
        }

        // The local player is added last, and entityCount fixes the number of entries for this
        // frame.
        this.renderables.add(GameApi.session.getLocalPlayer());
        this.entityCount = this.renderables.size;
    }

    /*
        Re-checks stored purchases once a minute
    */
    private void updatePurchasePolling(float dt) {
        // Once the timer passes 60 seconds, every stored value under purchasesPreferences is read
        // as a String and passed to verifyPurchase, and the timer starts over.
        if ((this.purchaseTimer += dt) > 60.0F) {
            Map<String, ?> purchaseMap = Gdx.app.getPreferences("purchasesPreferences").get();
            if (!purchaseMap.isEmpty()) {
                for (Map.Entry<String, ?> purchaseEntry : purchaseMap.entrySet()) {
                    GameApi.core.verifyPurchase((String) purchaseEntry.getValue());
                }
            }

            this.purchaseTimer = 0.0F;
        }
    }

    private void updateEntity(Character entity) {
        try {
            // The draw flag is cleared first, so a character that fails any check or throws is not
            // drawn this frame.
            entity.setFlagR(false);
            if (!entity.isRemoved() && (!entity.isPlayer() || entity.asPlayer().isShown()) && this.isInView(entity.getX(), entity.getY(), entity.getFloor())) {
                entity.setFlagR(true);
                // In night mode players and NPCs carry a light with a distance scale of 1.5 /
                // zoom.
                if (Toasts.isNightMode() && (entity.isPlayer() || entity.isNpc())) {
                    entity.getSprite(this.lightManager).setActive(true);
                    if (1.5F / Toasts.getZoom() != entity.getSprite(this.lightManager).getDistanceScale()) {
                        entity.getSprite(this.lightManager).setDistanceScale(1.5F / Toasts.getZoom());
                    }

                    if (entity.equals(this.playerEntity)) {
                        // Lights use the identity matrix, so (0, 0) is the centre of the screen,
                        // where updateCamera keeps the player. Other characters are projected from
                        // their path point through the world camera into screen space.
                        entity.getSprite(this.lightManager).setPosition(0.0F, 0.0F);
                    } else {
                        this.scratchVector.set(entity.getPathPoint().x, entity.getPathPoint().y, 0.0F);
                        Toasts.projectToScreen(this.worldCamera.project(this.scratchVector), entity.getSprite(this.lightManager));
                    }
                }

                // Appearance refresh is skipped for ranged entities.
                if (!entity.isRangedEntity()) {
                    EntityHelper.refreshAppearance(entity);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void refreshGameState() {
        // Asks the session to refresh; render() and show() both call it.
        GameApi.session.refresh();
    }

    /*
        Drops removed targets and swaps ranged entities for their current instance
    */
    private void updateTargets() {
        // A removed attack target is cleared. A ranged target is replaced by whatever instance the
        // session now returns for its type, so the target follows the current object for that
        // type.
        Character actionTarget = GameApi.session.getLocalPlayer().getAttackTarget();
        Character spellTarget = null;
        if (actionTarget != null && actionTarget.isRemoved()) {
            GameApi.session.getLocalPlayer().setAttackTarget(null);
            actionTarget = null;
        }

        if (actionTarget != null && actionTarget.isRangedEntity()) {
            RangedEntity targetRange = GameApi.session.findRangedEntity(actionTarget.asRanged().getType());
            if (targetRange != null) {
                GameApi.session.getLocalPlayer().setAttackTarget(targetRange);
            }
        }

        Character currentSpellTarget = GameApi.session.getLocalPlayer().getSpellTarget();
        // The spell target gets the same two checks as the attack target.
        if (currentSpellTarget != null && currentSpellTarget.isRemoved()) {
            GameApi.session.getLocalPlayer().setSpellTarget(null);
        } else {
            spellTarget = currentSpellTarget;
        }

        if (spellTarget != null && spellTarget.isRangedEntity()) {
            RangedEntity targetRange2 = GameApi.session.findRangedEntity(spellTarget.asRanged().getType());
            if (targetRange2 != null) {
                GameApi.session.getLocalPlayer().setSpellTarget(targetRange2);
            }
        }
    }

    /*
        Loads the joystick regions and computes the clamped joystick offset
    */
    private void updateShadowParams() {
        // The three pointer regions are fetched once and then kept.
        if (this.panelBgRegion == null) {
            this.panelBgRegion = Scrolls.getNamedRegion("result_panBg");
        }

        if (this.panelFgRegion == null) {
            this.panelFgRegion = Scrolls.getNamedRegion("result-panFg");
        }

        if (this.arrowRegion == null) {
            this.arrowRegion = Scrolls.getNamedRegion("pointingArrow");
        }

        float panelAlpha = Toasts.getSpeed() / 100.0F;
        // The clamp radius is the joystick setting times 64. The pad is that size scaled by zoom
        // and the knob a quarter of it, so a setting of 1 at zoom 1 gives a 64-unit pad and a
        // 16-unit knob.
        this.aimX = GameApi.session.getLocalPlayer().getJoystickDeltaX();
        this.aimY = GameApi.session.getLocalPlayer().getJoystickDeltaY();
        this.aimVelX = this.aimX;
        this.aimVelY = this.aimY;
        float scale = Toasts.getJoystickScale();
        this.aimDist = scale;
        this.aimMaxDist = scale * 64.0F;
        this.arrowSize = scale * 64.0F * Toasts.getZoom();
        this.arrowScale = this.aimDist * 16.0F * Toasts.getZoom();
        // A delta longer than the radius is pulled back onto the circle along its angle: with a
        // setting of 1, (100, 0) becomes (64, 0). A zero component makes its aimX / aimX or aimY /
        // aimY factor 0 / 0, which is NaN, so the guards turn it into 0; (0, 100) therefore
        // becomes (0, 64).
        if ((float) Math.hypot(this.aimX, this.aimY) > this.aimMaxDist) {
            this.aimAngle = MathUtils.atan2(this.aimY, this.aimX);
            this.aimCos = Math.cos(this.aimAngle);
            this.aimSin = Math.sin(this.aimAngle);
            this.aimVelX = (float) this.aimCos * this.aimMaxDist * (this.aimX / this.aimX);
            this.aimVelY = this.aimMaxDist * (float) this.aimSin * (this.aimY / this.aimY);
            if (Double.isNaN(this.aimVelX)) {
                this.aimVelX = 0.0F;
            }

            if (Double.isNaN(this.aimVelY)) {
                this.aimVelY = 0.0F;
            }
        }

        // Pad and arrow alphas are pushed into the colours used when they are drawn.
        this.resultPanelColor.a = panelAlpha;
        this.arrowColor.a = Toasts.getFontSize() / 100.0F;
    }

    /*
        Initializes the renderer class
    */
    private void initRenderers() {
        // 8191 sprites is the largest a libGDX SpriteBatch allows. The map renderer gets a batch
        // of its own, so world drawing and HUD drawing never share one.
        this.spriteBatch = new SpriteBatch(8191);
        this.mapRenderer = new LayeredWorldMapRenderer(this.mapData, new SpriteBatch(8191));
        this.worldCamera = new OrthographicCamera();
        this.mapCamera = new OrthographicCamera();
        // The world camera is driven by a 480 by 352 unit viewport, which updateCamera refreshes
        // every frame.
        this.viewport = new GameViewport(480.0F, 352.0F, this.worldCamera);
        this.nameTextFont = GameApi.session.getDefaultFont();
        this.highlightFont = GameApi.session.getHighlightFont();
        this.nameFont = GameApi.session.getNameFont();
        // The always-on overlays are built and shown here; the dialogs after them are only built
        // and get shown by their own update calls.
        this.miniMapOverlay = new MiniMapOverlay(this.spriteBatch);
        this.miniMapOverlay.show2();
        this.textRenderer = new MapOverlay(this.spriteBatch);
        this.textRenderer.show2();
        this.battleListRenderer = new BattleListOverlay(this.spriteBatch);
        this.battleListRenderer.show2();
        this.panelRenderer = new ChatPanel(this.spriteBatch);
        this.panelRenderer.show2();
        this.minimapWindow = new MinimapWindow(this.spriteBatch);
        this.minimapWindow.show2();
        this.overlayRenderer = new GameHud(this.panelRenderer, this.spriteBatch);
        this.overlayRenderer.gameScreen = this.worldCamera;
        this.overlayRenderer.show2();
        this.flashOverlay = new FlashOverlay(this.spriteBatch);
        this.flashOverlay.camera = this.viewport;
        this.flashOverlay.show2();
        this.initTargetIndicator();
        this.playerDialog = new PlayerDialog(this.panelRenderer, this.spriteBatch);
        this.deathDialog = new DeathDialog(this.spriteBatch);
        this.tradeWindow = new TradeWindow(this.spriteBatch);
        this.depotWindow = new DepotWindow(this.spriteBatch);
        this.enchantWindow = new EnchantWindow(this.spriteBatch);
        this.chargingScreen = new ChargingScreen(this.spriteBatch);
        this.chargingCancelDialog = new ChargingCancelDialog(this.spriteBatch);
        this.bankDialog = new BankDialog(this.spriteBatch);
        this.offlineTrainingDialog = new OfflineTrainingDialog(this.spriteBatch);
        this.trainingStationDialog = new TrainingStationDialog(this.spriteBatch);
        this.trainingStationWindow = new TrainingStationWindow(this.spriteBatch);
        this.baseServerScreen = new BaseServerScreen(this.spriteBatch);
        this.npcMenuDialog = new NpcMenuDialog(this.spriteBatch);
        this.taskSelectionScreen = new TaskSelectionScreen(this.spriteBatch);
        this.npcOfferDialog = new NpcOfferDialog(this.spriteBatch);
        this.infoPanel = new InfoPanel(this.spriteBatch);
        this.presentQuestDialog = new PresentQuestDialog(this.spriteBatch);
        this.npcWorkDialog = new NpcWorkDialog(this.spriteBatch);
        this.outfitDialog = new OutfitDialog(this.spriteBatch);
        this.headhunterDialog = new HeadhunterDialog(this.spriteBatch);
        this.marketWindow = new MarketWindow(this.spriteBatch);
        this.agreementDialog = new AgreementDialog(this.spriteBatch);
        this.runeCreateWindow = new RuneCreateWindow(this.spriteBatch);
        this.chestScreen = new ChestScreen(this.spriteBatch);
        this.carpetTravelDialog = new CarpetTravelDialog(this.spriteBatch);
        this.deliverDialog = new DeliverDialog(this.spriteBatch);
        this.houseScreen = new HouseScreen(this.spriteBatch);
        this.npcRequestDialog = new NpcRequestDialog(this.spriteBatch);
        this.closeDialog = new CloseConfirmDialog(this.spriteBatch);
        this.hudCamera = new OrthographicCamera();
        // Starting size only; updateCamera resets the HUD camera to the viewport's world size
        // every frame.
        this.hudCamera.setToOrtho(false, 480.0F, 288.0F);
        // A zero-gravity Box2D world exists only so the RayHandler can be created; the 200 and 120
        // are the size of the light map framebuffer.
        this.physicsWorld = new World(new Vector2(0.0F, 0.0F), false);
        RayHandler.useDiffuseLight(true);
        this.lightManager = new RayHandler(this.physicsWorld, 200, 120);
        // Lights are placed in screen space (Toasts.projectToScreen), so the light pass uses the identity matrix.
        this.lightManager.setCombinedMatrix(new Matrix4());
        // Blur is off and the ambient starts at the 0.34 grey, after which the map's lights are
        // loaded into the handler.
        this.lightManager.setBlur(false);
        this.ambientColor = new Color(0.34F, 0.34F, 0.34F, 1.0F);
        this.lightManager.setAmbientLight(0.34F, 0.34F, 0.34F, 1.0F);
        Toasts.loadLights(this.mapData, this.lightManager);
    }

    /*
        Renders texts in the infos (upper area)
    */
    private void renderTextInfos() {
        // Texts are placed around the centre of the HUD camera, so render() must switch the batch
        // to the HUD projection before calling this.
        if (Toasts.getTipTexts().size != 0 || Toasts.getHoveredText() != null) {
            Camera textCamera = this.hudCamera;
            float centerY = textCamera.viewportHeight / 2.0F;
            float centerX = textCamera.viewportWidth / 2.0F;

            FloatingText text;
            try {
                if (Toasts.getTipTexts().size != 0) {
                    Toasts.getTipTexts().begin();

                    try {
                        // Only the first tip is drawn, 18 units below centre, and it stays for 10
                        // seconds before being freed, so queued tips are shown one after another.
                        text = (FloatingText) Toasts.getTipTexts().first();
                        if (text == null) {
                            Toasts.getTipTexts().removeValue(text, false);
                        } else {
                            String msg = text.getText();
                            this.getGlyphLayout().setText(this.nameFont, msg);
                            float x = centerX - this.getGlyphLayout().width / 2.0F;

                            try {
                                this.nameFont.setColor(text.getColor());
                                this.nameFont.draw(this.mapRenderer.getBatch(), text.getText(), x, centerY - 18.0F);
                            } catch (Exception exc2) {
                                exc2.printStackTrace();
                            }

                            text.advance(Gdx.graphics.getDeltaTime());
                            if (text.getElapsed() > 10.0F) {
                                Toasts.freeText(text);
                                Toasts.getTipTexts().removeValue(text, false);
                            }
                        }
                    } catch (Exception exc) {
                        // A failure inside drops every queued tip.
                        Toasts.clearTipTexts();
                        exc.printStackTrace();
                    }

                    Toasts.getTipTexts().end();
                }
            } catch (Exception exc) {
                Toasts.clearTipTexts();
                GameApi.session.logError("Error on textInfo advanceinfos", exc.getMessage());
            }

            try {
                text = Toasts.getHoveredText();
                if (text != null) {
                    // The hovered text is drawn 28 units below centre and cleared after 1.5
                    // seconds; it ages only on frames where it is drawn.
                    if (text.getElapsed() > 1.5F) {
                        Toasts.clearHoveredIfEquals(text);
                    } else {
                        String msg = text.getText();
                        this.getGlyphLayout().setText(this.nameFont, msg);
                        float x = centerX - this.getGlyphLayout().width / 2.0F;

                        try {
                            this.nameFont.setColor(text.getColor());
                            this.nameFont.draw(this.mapRenderer.getBatch(), msg, x, centerY - 28.0F);
                        } catch (Exception ignored) {
                        }

                        text.advance(Gdx.graphics.getDeltaTime());
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /*
        Health and mana gauges drawn beside the local player
    */
    private void drawSelectionGlow(Character entity, float x, Color col) {
        // Builds the gauge resources on first use: 68 by 185 units drawn with a y-down camera into
        // 136 by 370 pixel framebuffers.
        if (this.lightTexture == null) {
            this.lightWidth = 68.0F;
            this.lightHeight = 185.0F;
            this.lightBatchTexture = new SpriteBatch(100);
            this.lightCamera = new OrthographicCamera(this.lightWidth, this.lightHeight);
            this.lightCamera.setToOrtho(true, this.lightWidth, this.lightHeight);
            this.lightBatchTexture.setProjectionMatrix(this.lightCamera.combined);
            this.lightTexture = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (this.lightWidth * 2.0F), (int) (this.lightHeight * 2.0F), false);
            this.shadowTexture = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (this.lightWidth * 2.0F), (int) (this.lightHeight * 2.0F), false);
            this.lightRegion = new TextureRegion();
            this.lightRegionAlt = new TextureRegion();
        }

        TextureAtlas.AtlasRegion innerRegion = Scrolls.getInnerGlowRegion();
        TextureAtlas.AtlasRegion outerRegion = Scrolls.getOuterGlowRegion();

        // The fill height is the inner region's height times the fraction: a 180-pixel region at
        // 50 percent health gives 90.
        int size = innerRegion.getRegionHeight();
        float cd1 = this.playerEntity.getHealthPercent() / 100.0F;
        float cd2 = this.playerEntity.getManaPercent() / 100.0F;
        int size1 = MathUtils.round((float) size * cd1);
        int size2 = MathUtils.round((float) size * cd2);

        // Both gauges are scaled by the glow scale and centred vertically on the player's bar
        // line, one each side of x at glowSpacing x 32 units; a scale of 0.5 gives 34 by 92.5
        // units.
        float finalWidth = this.lightWidth * Toasts.getGlowScale();
        float finalHeight = Toasts.getGlowScale() * this.lightHeight;
        float y = entity.getY() + 16.0F - EntityHelper.getHealthBarOffset(entity) - finalHeight / 2.0F;
        float offset = Toasts.getGlowSpacing() * 32.0F;
        // The map batch is ended while a gauge is baked and begun again afterwards, and only a
        // gauge whose fraction changed is rebuilt.
        boolean cond1 = this.lightAlphaCache != cd1;
        boolean cond2 = this.lightAlphaCacheB != cd2;
        if (cond1 || cond2) {
            // gauge textures are only rebuilt when the values changed
            this.mapRenderer.getBatch().end();

            if (cond1) {
                this.lightRegion.setRegion(this.buildLightTexture(col, innerRegion, outerRegion, size1));
                this.lightAlphaCache = cd1;
            }

            if (cond2) {
                this.lightRegionAlt.setRegion(this.buildShadowTexture(innerRegion, outerRegion, size2));
                // The mana region is mirrored horizontally to face the other side.
                this.lightRegionAlt.flip(true, false);
                this.lightAlphaCacheB = cd2;
            }

            this.mapRenderer.getBatch().begin();
        }

        this.mapRenderer.getBatch().setColor(Color.WHITE);
        this.mapRenderer.getBatch().draw(this.lightRegion, x - offset - finalWidth / 2.0F, y, finalWidth, finalHeight);
        this.mapRenderer.getBatch().setColor(Color.WHITE);
        this.mapRenderer.getBatch().draw(this.lightRegionAlt, x + offset - finalWidth / 2.0F, y, finalWidth, finalHeight);
    }

    /*
        ChatBubbles drawing and text msg
    */
    private boolean drawChatBubble(boolean c, ChatMessage msg) {
        // Once a bubble has been drawn this frame, c is true and the call returns at once, so only
        // the first whisper, party or guild message from someone else is shown. Other messages
        // return false so the search continues.
        if (c) {
            return true;
        } else {
            try {
                if (!msg.isWhisper() && !msg.isPartyMessage() && !msg.isGuildMessage()) {
                    return false;
                }

                if (GameApi.session.getLocalPlayer().equals(msg.getSender())) {
                    return false;
                }

                // The bubble sits 128 units above the player, wrapped and centred in a 200-unit
                // box around the tile centre; a failure still counts as drawn.
                float targetY = this.playerEntity.getY() + 128.0F;
                float targetX = this.playerEntity.getX() + 16.0F - 100.0F;
                msg.setShown(true);
                this.nameFont.setColor(msg.getColor());
                this.nameFont.draw(this.mapRenderer.getBatch(), msg.getText(), targetX, targetY, 200.0F, 1, true);
            } catch (Exception ignored) {
            }

            return true;
        }
    }

    private void renderChatInfos() {
        try {
            // When isVsync() is off, queued messages are discarded instead of being drawn.
            if (!Toasts.isVsync() && !Toasts.getLogs().isEmpty()) {
                Toasts.getLogs().clear();
            } else {
                Toasts.getLogs().begin();
                if (Toasts.getLogs().size > 0) {
                    Iterator<?> it = Toasts.getLogs().iterator();
                    boolean flag = false;

                    while (it.hasNext()) {
                        ChatMessage msg = (ChatMessage) it.next();
                        if (msg == null) {
                            Toasts.getLogs().removeValue(msg, false);
                            continue;
                        }

                        // Messages older than 4 seconds or marked expired are removed; every
                        // message that reaches this point is marked processed.
                        if (!(msg.getAge() > 4.0F) && !msg.isExpired()) {
                            flag = this.drawChatBubble(flag, msg);
                            msg.setShown(true);
                            msg.advance(Gdx.graphics.getDeltaTime());
                        } else {
                            Toasts.getLogs().removeValue(msg, false);
                        }
                        msg.setProcessed(true);
                    }
                }
            }

            Toasts.getLogs().end();
        } catch (Exception exc) {
            try {
                Toasts.getLogs().end();
            } catch (Exception ignored) {
            }

            Toasts.getLogs().clear();
            GameApi.session.logError("Error on ChattextInfo", exc.getMessage());
        }
    }

    /*
        Chat texts above the speakers, one per position
    */
    private void renderChatTexts() {
        try {
            // One line per exact speaker position per frame: a later message at a position already
            // used is marked shown but does not age, so it waits for its turn.
            this.chatLinesDrawn.clear();
            Toasts.getMessages().begin();
            if (Toasts.getMessages().size > 0) {

                Iterator<?> msgIterator = Toasts.getMessages().iterator();
                while (msgIterator.hasNext()) {
                    ChatMessage msg = (ChatMessage) msgIterator.next();
                    if (msg == null) {
                        Toasts.getMessages().removeValue(msg, false);
                        continue;
                    }

                    if (!(msg.getAge() > 4.0F) && !msg.isExpired()) {
                        this.chatPosScratch.set(msg.getX(), msg.getY());
                        if (!this.chatLinesDrawn.contains(this.chatPosScratch)) {
                            msg.advance(Gdx.graphics.getDeltaTime());
                            // The scratch vector is copied because it is overwritten for the next
                            // message.
                            this.chatLinesDrawn.add(new Vector2(this.chatPosScratch));

                            try {
                                if (this.isInView(msg.getX(), msg.getY(), msg.getFloor())) {
                                    msg.setShown(true);
                                    this.nameFont.setColor(msg.getColor());
                                    // Centred in a 200-unit box over the speaker's tile centre and
                                    // 48 units above it.
                                    this.nameFont.draw(this.mapRenderer.getBatch(), msg.getText(), this.chatPosScratch.x - 100.0F + 16.0F,
                                            this.chatPosScratch.y + 48.0F, 200.0F, 1, true);
                                }
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        } else {
                            msg.setShown(true);
                        }
                    } else {
                        Toasts.getMessages().removeValue(msg, false);
                    }
                    msg.setProcessed(true);
                }
            }

            Toasts.getMessages().end();
        } catch (Exception exc) {
            // On error the list is ended and cleared so the next frame starts from empty.
            Toasts.getMessages().end();
            Toasts.getMessages().clear();
            GameApi.session.logError("Error on ChattextInfo", exc.getMessage());
        }
    }

    /*
        Marker on the walk destination
    */
    private void renderTargetCursor() {
        // The marker is drawn only when isPortrait() is set, a destination exists (-1 means none),
        // and there is no selection or the selection is empty.
        if (Toasts.isPortrait()) {
            Vector2 posV2 = GameApi.session.getLocalPlayer().getWalkDestination();
            if (posV2 != null && posV2.x != -1.0F && posV2.y != -1.0F
                    && (!GameApi.session.getLocalPlayer().hasSelection() || GameApi.session.getLocalPlayer().getSelectedTarget() == null)) {
                if (Toasts.isFeatureEnabled()) {
                    // The spin cycles every 0.5 seconds from 0 to 180 degrees. The size follows
                    // the shared pulse: at pulse 0.5 the smooth curve gives 0.8 x 32 = 25.6, and
                    // the offset (25.6 - 32) / 2 = -3.2 keeps it centred on the tile.
                    if ((this.blinkTimer += Gdx.graphics.getDeltaTime() * 2.0F) > 1.0F) {
                        this.blinkTimer = 0.0F;
                    }

                    float size = pulseCurve.apply(triggerDistanceMultiplierMin, spellDistMultInterpMax, this.pulseValue) * 32.0F;
                    float rotation = spinCurve.apply(0.0F, 180.0F, this.blinkTimer);
                    Scrolls.drawOutlineRotated(this.mapRenderer.getBatch(),
                            posV2.x - (size - 32.0F) / 2.0F,
                            posV2.y - (size - 32.0F) / 2.0F, size, size, size / 2.0F, size / 2.0F, 1.0F, 1.0F, rotation, this.targetMarkerColor);
                } else {
                    Scrolls.drawTileOutline(this.mapRenderer.getBatch(), posV2.x, posV2.y, Color.GREEN);
                }
            }
        }
    }

    private void renderDynamicInfos() {
        // Critical texts last 1.2 seconds and others 0.8. The progress fraction is clamped at 1
        // and the texts are right-aligned.
        if (Toasts.getFloatingTexts().isEmpty()) {
            return;
        }

        try {
            Toasts.getFloatingTexts().begin();
            Iterator<?> infoIterator = Toasts.getFloatingTexts().iterator();
            while (infoIterator.hasNext()) {
                FloatingText info = (FloatingText) infoIterator.next();
                if (info == null) {
                    Toasts.getFloatingTexts().removeValue(info, false);
                } else {
                    Interpolation speedCurve = Interpolation.pow2Out;
                    float duration;
                    if (info.isCritical()) {
                        duration = 1.2F;
                    } else {
                        duration = 0.8F;
                    }
                    this.drawTextInfo(info, speedCurve, duration, Math.min(1.0F, info.getElapsed() / duration), 16);
                    // Texts age even when drawTextInfo skips them off-screen, then are freed once
                    // past their duration.
                    info.advance(Gdx.graphics.getDeltaTime());
                    if (info.getElapsed() > duration) {
                        Toasts.freeText(info);
                        Toasts.getFloatingTexts().removeValue(info, false);
                    }
                }
            }

            Toasts.getFloatingTexts().end();
        } catch (Exception e) {
            Toasts.getFloatingTexts().end();
            Toasts.clearFloatingTexts();
            GameApi.session.logError("Error on textInfo dyn info", e.getMessage());
        }
    }

    /*
        Feedback text above the chat panel
    */
    private void renderFeedbackInfo() {
        // Tooltips last 4 seconds, centred horizontally on the HUD.
        FloatingText info = Toasts.getTooltip();
        if (info == null) {
            return;
        }

        try {
            float centerX = this.hudCamera.viewportWidth / 2.0F;
            if (info.getElapsed() > 4.0F) {
                Toasts.clearTooltip();
            } else {
                String msg = info.getText();
                this.getGlyphLayout().setText(this.nameFont, msg);
                float x = centerX - this.getGlyphLayout().width / 2.0F;
                this.panelRenderer.getScreenAnchor(this.scratchVector3, false);
                this.hudCamera.project(this.scratchVector3);
                // With the chat expanded, the text sits 10 units above the panel's projected
                // anchor; otherwise 10 units above the bottom edge.
                float y = 0.0F + (this.panelRenderer.isChatExpanded() ? this.scratchVector3.y : 0.0F);

                try {
                    float alpha = info.getColor().a;
                    // short fade in
                    if (info.getElapsed() <= 0.1F) {
                        // Fades in over 0.1 seconds from 0.4 to the stored alpha; at 0.05 seconds
                        // with alpha 1 it draws at 0.7. The stored alpha is restored after drawing
                        // so the fade does not build up.
                        info.getColor().a = Interpolation.linear.apply(0.4F, alpha, info.getElapsed() / 0.1F);
                    }
                    this.nameFont.setColor(info.getColor());
                    this.nameFont.draw(this.mapRenderer.getBatch(), info.getText(), x, y + 10.0F);
                    info.getColor().a = alpha;
                } catch (Exception ignored) {
                }

                info.advance(Gdx.graphics.getDeltaTime());
            }
        } catch (Exception e) {
            GameApi.session.logError("Error on textInfo feedbackinfos", e.getMessage());
        }
    }

    private void drawBadge(Character object) {
        Badge charBadge = object.asPlayer().getBadge();
        // A badge is drawn when the player has a named badge or is flagged; flagged players
        // without one get the blank badge, tinted red.
        if (charBadge != null && charBadge.getIconName() != null || object.isFlagged()) {
            TextureAtlas.AtlasRegion badgeTexture = Scrolls.getBadgeRegion(charBadge != null && charBadge.getIconName() != null ? charBadge.getIconName() : "blank_badge");
            if (badgeTexture != null) {
                this.badgeIcon.setRegion(badgeTexture);
                // Placed at the character's left edge, 10 units below the name row, at 10 by 10.
                this.badgeIcon.setPosition(object.getX(), object.getY() - EntityHelper.getHealthBarOffset(object) + 48.0F - 10.0F - this.iconOffset + EntityHelper.getNameOffset(object));
                this.badgeIcon.setSize(10, 10);
                this.badgeIcon.setColor(object.isFlagged() ? Color.RED : Color.WHITE);

                try {
                    this.badgeIcon.draw(this.mapRenderer.getBatch());
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void drawPlayerCircle(Player player) {
        if (Toasts.isFeatureEnabled()) {
            // A 48-unit outline centred on the tile and 2 units low, or a plain tile outline when
            // the feature is off.
            Scrolls.drawOutline(this.mapRenderer.getBatch(), player.getX() - 8.0F, player.getY() - 8.0F + -2.0F, 48.0F, 48.0F, Color.SKY);
        } else {
            Scrolls.drawTileOutline(this.mapRenderer.getBatch(), player.getX(), player.getY(), Color.SKY);
        }
    }

    private void drawTargetRing(Character object, float size, Color outlineColor) {
        if (Toasts.isFeatureEnabled()) {
            // Centres a ring of the given size on the 32-unit tile, 3 units low: size 64 starts 16
            // units left. Without the feature a red tile outline is drawn whatever colour was
            // passed.
            Scrolls.drawOutline(this.mapRenderer.getBatch(), object.getX() - (size - 32.0F) / 2.0F, object.getY() - (size - 32.0F) / 2.0F - 1.0F + -2.0F, size, size, outlineColor);
        } else {
            Scrolls.drawTileOutline(this.mapRenderer.getBatch(), object.getX(), object.getY(), Color.RED);
        }
    }

    /*
        Target rings, follow marker and flash attack infos
    */
    private void renderOverlays() {
        try {
            // Targets are refreshed first, so the rings below never draw removed targets.
            this.updateTargets();
            Player followTarget = GameApi.session.getLocalPlayer().getFollowTarget();
            if (followTarget != null) {
                if (this.canRender(followTarget)) {
                    this.drawPlayerCircle(followTarget);
                }
            } else {
                this.renderTargetCursor();
            }

            Character selected = GameApi.session.getLocalPlayer().getSelectedTarget();
            if (selected != null && this.canRender(selected)) {
                this.drawTargetRing(selected, 64.0F, Color.RED);
            }

            if (Toasts.isAttackTargetShown()) {
                Character attackTarget = GameApi.session.getLocalPlayer().getAttackTarget();
                // The attack ring appears only when nothing is selected, so it does not overlap
                // the 64-unit selection ring.
                if (this.canRender(attackTarget) && selected == null) {
                    this.drawTargetRing(attackTarget, 40.0F, ShopStyles.attackTargetColor);
                }
            }

            if (Toasts.isSpellTargetShown()) {
                Character spellTarget = GameApi.session.getLocalPlayer().getSpellTarget();
                if (this.canRender(spellTarget)) {
                    this.drawTargetRing(spellTarget, 40.0F, ShopStyles.spellTargetColor);
                }
            }
        } catch (Exception ignored) {
        }

        try {
            Toasts.getBolts().begin();

            Iterator<?> flashInfos = Toasts.getBolts().iterator();

            while (flashInfos.hasNext()) {
                Bolt flashInfo = (Bolt) flashInfos.next();

                if (flashInfo == null) {
                    Toasts.getBolts().removeValue(flashInfo, false);
                } else {
                    try {
                        // A bolt outlines its target when the target is on the player's floor and
                        // is not ranged, not hidden, or removed.
                        if (flashInfo.getTarget() != null && flashInfo.getTarget().getFloor() == GameApi.session.getLocalPlayer().getFloor()
                                && (!flashInfo.getTarget().isRangedEntity() || !flashInfo.getTarget().isHidden() || flashInfo.getTarget().isRemoved())) {
                            if (Toasts.isFeatureEnabled()) {
                                Scrolls.drawOutline(this.mapRenderer.getBatch(), flashInfo.getTarget().getX() - 4.0F, -2.0F + (flashInfo.getTarget().getY() - 4.0F), 40.0F, 40.0F, Color.SLATE);
                            } else {
                                Scrolls.drawTileFill(this.mapRenderer.getBatch(), flashInfo.getTarget().getX(), flashInfo.getTarget().getY(), Color.BLACK);
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Bolts are updated whether or not they were drawn, and leave the list when
                    // finished or when their target is removed.
                    flashInfo.update(Gdx.graphics.getDeltaTime());
                    if (flashInfo.isFinished() || flashInfo.getTarget() != null && flashInfo.getTarget().isRemoved()) {
                        Toasts.getBolts().removeValue(flashInfo, false);
                        Toasts.freeBolt(flashInfo);
                    }
                }
            }

            Toasts.getBolts().end();
        } catch (Exception e) {
            GameApi.session.logError("Error", "Error on getFlashAttackInfo");
            // Any failure drops every bolt.
            Toasts.clearBolts();
        }
    }

    /*
        Draw the name above the Character (Players, monster, NPC)
    */
    private void drawNameAndHealth(Character entity) {
        // Hidden ranged entities get no name. Ranged entities take their name height from their
        // template, others 48 minus iconOffset, which is 44 by default.
        if (entity.isRangedEntity() && entity.isHidden()) {
            return;
        }

        boolean showManaBar = entity.equals(this.playerEntity) && Toasts.isManaBarShown();
        float baseY = 48 - this.iconOffset;
        float nameOffset = entity.isRangedEntity() ? ((RangedEntity) entity).getTemplate().frame.nameHeight : baseY;

        float centerX = entity.getX() + 16.0F;
        float screenY = entity.getY() - EntityHelper.getHealthBarOffset(entity) + nameOffset + EntityHelper.getNameOffset(entity);
        // The local player's row moves up 4 units to make room for the mana bar; NPC names move
        // down 8 because NPCs have no bars.
        if (showManaBar) {
            screenY += 4.0F;
        } else if (entity.isNpc()) {
            screenY -= 8.0F;
        }

        float barX = entity.getX();
        String name = entity.getName() == null ? "" : entity.getName();
        this.getGlyphLayout().setText(this.nameFont, name);
        float textX = centerX - this.getGlyphLayout().width / 2.0F;
        float hpRatio = entity.getHealthPercent() / 100.0F;
        Color barColor;
        // A 25 percent health ratio falls in the 20 to 30 band and gives scarlet; 80 percent and
        // above is green.
        if (hpRatio < 0.05F) {
            barColor = this.barColorCritical;
        } else if (hpRatio < 0.2F) {
            barColor = this.barColorLow;
        } else if (hpRatio < 0.3F) {
            barColor = this.barColorWarn;
        } else if (hpRatio < 0.6F) {
            barColor = this.barColorMid;
        } else if (hpRatio < 0.8F) {
            barColor = this.barColorHigh;
        } else {
            barColor = this.barColorFull;
        }

        Color nameColor = barColor;
        // Allies take the cyan scale for the name only, when the magic colour option is on; their
        // health bar keeps the green-to-red colour.
        if (entity.isPlayer() && entity.asPlayer().isAlly() && Toasts.isMagicColorEnabled()) {
            if (hpRatio < 0.05F) {
                nameColor = this.magicColorCritical;
            } else if (hpRatio < 0.2F) {
                nameColor = this.magicColorLow;
            } else if (hpRatio < 0.3F) {
                nameColor = this.magicColorWarn;
            } else if (hpRatio < 0.6F) {
                nameColor = this.magicColorMid;
            } else if (hpRatio < 0.8F) {
                nameColor = this.magicColorHigh;
            } else {
                nameColor = this.magicColorFull;
            }
        }

        this.nameFont.setColor(nameColor);
        this.nameFont.draw(this.mapRenderer.getBatch(), name, textX, 13.0F + screenY);

        if (!entity.isNpc()) {
            this.mapRenderer.getBatch().setColor(this.shadowColor);
            // A 30 by 4 shadow with a 2-unit fill inside a 1-unit border, 28 units wide at full
            // health: 50 percent draws 14.
            this.mapRenderer.getBatch().draw(Scrolls.getPixelRegion(), barX + 1.0F, screenY + 1.0F, 30.0F, 4.0F);
            this.mapRenderer.getBatch().setColor(barColor);
            this.mapRenderer.getBatch().draw(Scrolls.getPixelRegion(), barX + 2.0F, screenY + 2.0F, hpRatio * 28.0F, 2.0F);
            if (this.ambientTint == null) {
                this.ambientTint = this.copyColorWithAlpha(fadeAlpha, Color.MAGENTA);
                this.highlightColor = this.copyColorWithAlpha(fadeAlpha, Color.VIOLET);
                this.blinkColor = this.copyColorWithAlpha(fadeAlpha, this.highlightColor);
            }

            // The shield pulse runs a 1-second triangle between 0.6 and 1 alpha, only for the
            // local player.
            if (entity.equals(this.playerEntity) && entity.isShielded()) {
                this.ringTime += Gdx.graphics.getDeltaTime();
                this.highlightColor.a = Easing.triangleEasing.apply(0.6F, 1.0F, this.ringTime % 1.0F);
            }

            // The mana bar repeats the health bar 4 units lower, violet while shielded and magenta
            // otherwise.
            if (showManaBar) {
                this.mapRenderer.getBatch().setColor(this.shadowColor);
                this.mapRenderer.getBatch().draw(Scrolls.getPixelRegion(), barX + 1.0F, screenY + 1.0F + -4.0F, 30.0F, 4.0F);
                float manaRatio = entity.getManaPercent() / 100.0F;
                this.mapRenderer.getBatch().setColor(entity.isShielded() ? this.highlightColor : this.ambientTint);
                this.mapRenderer.getBatch().draw(Scrolls.getPixelRegion(), barX + 2.0F, screenY + 2.0F + -4.0F, manaRatio * 28.0F, 2.0F);
            }

            if (entity.equals(this.playerEntity) && Toasts.isGlowEnabled()) {
                this.drawSelectionGlow(entity, centerX, barColor);
            }
        }

        this.mapRenderer.getBatch().setColor(Color.WHITE);
    }

    /*
        priv. utility to render loot infos
    */
    private void renderLootInfos() {
        // HUD texts last 0.8 seconds and are right-aligned; big texts last 1.2 seconds and are
        // left-aligned. A text outside the view has its elapsed time set to the full duration and
        // is freed in the same pass.
        if (!Toasts.getHudTexts().isEmpty() || !Toasts.getBigTexts().isEmpty()) {
            try {
                if (!Toasts.getHudTexts().isEmpty()) {
                    Interpolation speedCurve = Interpolation.pow2Out;
                    Toasts.getHudTexts().begin();

                    Iterator<?> infoIterator = Toasts.getHudTexts().iterator();
                    while (infoIterator.hasNext()) {
                        FloatingText info = (FloatingText) infoIterator.next();
                        if (info == null) {
                            Toasts.getHudTexts().removeValue(info, false);
                        } else {
                            float switchPosition = Math.min(1.0F, info.getElapsed() / 0.8F);
                            boolean flag = this.drawTextInfo(info, speedCurve, 0.8F, switchPosition, 16);
                            if (flag) {
                                info.advance(Gdx.graphics.getDeltaTime());
                            } else {
                                info.setElapsed(0.8F);
                            }

                            if (info.getElapsed() >= 0.8F) {
                                Toasts.freeText(info);
                                Toasts.getHudTexts().removeValue(info, false);
                            } else if (switchPosition < 0.2F) {
                                break;
                            }
                        }
                    }

                    Toasts.getHudTexts().end();
                }

                if (!Toasts.getBigTexts().isEmpty()) {
                    Interpolation speedCurve = Interpolation.pow2Out;
                    Toasts.getBigTexts().begin();
                    Iterator<?> infoIterator = Toasts.getBigTexts().iterator();
                    while (infoIterator.hasNext()) {
                        FloatingText info = (FloatingText) infoIterator.next();
                        if (info == null) {
                            Toasts.getBigTexts().removeValue(info, false);
                        } else {
                            float switchPosition = Math.min(1.0F, info.getElapsed() / 1.2F);
                            boolean flag = this.drawTextInfo(info, speedCurve, 1.2F, switchPosition, 8);
                            if (flag) {
                                info.advance(Gdx.graphics.getDeltaTime());
                            } else {
                                info.setElapsed(1.2F);
                            }

                            if (!(info.getElapsed() >= 1.2F)) {
                                // Big texts stagger the same way but wait until an entry is half
                                // done (0.6 seconds).
                                if (switchPosition < 0.5F) {
                                    break;
                                }
                            } else {
                                Toasts.freeText(info);
                                Toasts.getBigTexts().removeValue(info, false);
                            }
                        }
                    }

                    Toasts.getBigTexts().end();
                }
            } catch (Exception exc) {
                // Both lists are ended and cleared on failure, each end guarded on its own.
                try {
                    Toasts.getHudTexts().end();
                } catch (Exception ignored) {
                }

                Toasts.clearHudTexts();

                try {
                    Toasts.getBigTexts().end();
                } catch (Exception ignored) {
                }

                Toasts.clearBigTexts();
                GameApi.session.logError("Error on loot info", exc.getMessage());
            }
        }
    }

    private void renderParticles() {
        // With particles off and not forced, queued damage events are dropped so they do not pile
        // up until particles are turned back on.
        if (!Toasts.isParticlesEnabled() && !Toasts.isParticlesForced()) {
            if (!Toasts.getDamageEvents().isEmpty()) {
                Toasts.clearDamageEvents();
            }
        } else {
            if (Toasts.getDamageEvents().isEmpty()) {
                return;
            }

            try {
                Toasts.getDamageEvents().begin();
                Iterator<?> particleIter = Toasts.getDamageEvents().iterator();

                while (particleIter.hasNext()) {
                    DamageEvent damageEventSprite = (DamageEvent) particleIter.next();
                    if (damageEventSprite == null) {
                        Toasts.getDamageEvents().removeValue(damageEventSprite, false);
                    } else {
                        try {
                            if (this.isInView(damageEventSprite.getX(), damageEventSprite.getY(), damageEventSprite.getFloor())) {
                                damageEventSprite.draw(this.mapRenderer.getBatch());
                            }
                        } catch (Exception ignored) {
                        }

                        // Events are updated whether or not they were drawn, so off-screen ones
                        // still finish and return to the pool.
                        damageEventSprite.update();
                        if (damageEventSprite.isFinished()) {
                            Toasts.freeDamageEvent(damageEventSprite);
                            Toasts.getDamageEvents().removeValue(damageEventSprite, false);
                        }
                    }
                }

                Toasts.getDamageEvents().end();
            } catch (Exception e) {
                if (GameApi.session.isDebug()) {
                    GameApi.session.debugLog("ERROR", "Error removing item from particleAnimator");
                }

                Toasts.clearDamageEvents();
            }
        }
    }

    private void drawStatusIcon(Character entity) {
        boolean show;
        // A skull takes priority; a peaceful player without one gets the green skull.
        if (entity.getSkull() != null) {
            this.statusIcon.setRegion(Scrolls.getSkullRegion(entity.getSkull()));
            show = true;
        } else if (entity.isPlayer() && entity.asPlayer().isPeaceful()) {
            this.statusIcon.setRegion(Scrolls.getSkullRegion(GuildBadgeRef.GREEN));
            show = true;
        } else {
            show = false;
        }

        if (this.statusIcon != null && show) {
            // Right-aligned on the 32-unit tile at 10 by 10, on the same row as the badge.
            this.statusIcon.setPosition(entity.getX() + 32.0F - 10.0F, entity.getY() - EntityHelper.getHealthBarOffset(entity) + 48.0F - 10.0F - this.iconOffset + EntityHelper.getNameOffset(entity));
            this.statusIcon.setSize(10, 10);

            try {
                this.statusIcon.draw(this.mapRenderer.getBatch());
            } catch (Exception ignored) {
            }
        }
    }

    private void drawPartyBadge(Player target) {
        ItemRef badgeRef = null;

        // The local player shows the leader mark when leading, or the active member mark when in a
        // party. Another player shows the leader mark when leading the local player, otherwise
        // invited or member marks.
        if (target.equals(GameApi.session.getLocalPlayer())) {
            if (!Party.isLeader(GameApi.session.getLocalPlayer())) {
                if (GameApi.session.getLocalPlayer().getParty() != null) {
                    badgeRef = ItemRef.MEMBER_ACTIVE;
                }
            } else {
                badgeRef = ItemRef.LEADER;
            }
        } else if (!Party.isLeaderOf(target, GameApi.session.getLocalPlayer())) {
            if (Party.isInvitedBy(GameApi.session.getLocalPlayer(), target)) {
                badgeRef = ItemRef.INVITED;
            } else if (GameApi.session.getLocalPlayer().getParty() != null && GameApi.session.getLocalPlayer().getParty().isMember(target)) {
                badgeRef = ItemRef.MEMBER_ACTIVE;
            }
        } else {
            badgeRef = ItemRef.LEADER;
        }

        if (badgeRef == null) {
            return;
        }

        this.partyIcon.setRegion(Scrolls.getPartyRegion(badgeRef));

        // shifted right when a badge is drawn as well
        int offset = target.getBadge() != null && target.getBadge().getIconName() != null || target.isFlagged() ? 12 : 0;

        // Moved right by 12 units when a badge occupies the left edge; the 8 by 8 icon sits 2
        // units higher than the badge.
        this.partyIcon.setPosition(target.getX() + (float) offset, target.getY() - EntityHelper.getHealthBarOffset(target) + 48.0F - 8.0F - this.iconOffset + EntityHelper.getNameOffset(target));
        this.partyIcon.setSize(8, 8);

        try {
            this.partyIcon.draw(this.mapRenderer.getBatch());
        } catch (Exception ignored) {
        }
    }

    /*
        Arrow around the player pointing in the joystick direction
     */
    private void drawAimArrow() {
        // Drawn only when the clamped aim vector exceeds 8 units on either axis.
        if (Toasts.getFontSize() > 0.04F && (Math.abs(this.aimVelX) > 8.0F || Math.abs(this.aimVelY) > 8.0F)) {
            this.mapRenderer.getBatch().setColor(this.arrowColor);
            float half = 16 / 2.0F;
            this.aimAngle = MathUtils.atan2(this.aimY, this.aimX);
            // The angle is converted to degrees (57.2958 per radian) and turned by -90. The arrow
            // sits 18 units out from the player's tile centre, so angle 0 gives an offset of (18,
            // 0) and a rotation of -90.
            float rotation = (float) (this.aimAngle * 57.29577951308232) + -90.0F;
            this.aimCos = Math.cos(this.aimAngle);
            this.aimSin = Math.sin(this.aimAngle);
            float offsetX = (float) this.aimCos * 18.0F;
            float offsetY = (float) this.aimSin * 18.0F;
            float x = Double.isNaN(this.aimVelX) ? 0.0F : offsetX;
            float y = Double.isNaN(this.aimVelY) ? 0.0F : offsetY;
            this.mapRenderer.getBatch().draw(this.arrowRegion, this.playerEntity.getX() + 16.0F - half + x, this.playerEntity.getY() + 16.0F - half + y,
                    8.0F, 8.0F, 16.0F, 16.0F, 0.5F, 0.5F, rotation);
            this.mapRenderer.getBatch().setColor(Color.WHITE);
        }
    }

    /*
        Projectiles, flying around skills etc.
    */
    private void renderProjectiles() {
        // Movement is updated before the view test, so the projectile is drawn at this frame's
        // position, with getSpriteIndex() serving as the floor.
        if (Toasts.getProjectiles().isEmpty()) {
            return;
        }

        try {
            Toasts.getProjectiles().begin();

            Iterator<?> projectileIterator = Toasts.getProjectiles().iterator();
            while (projectileIterator.hasNext()) {
                ProjectileEffect projectileSprite = (ProjectileEffect) projectileIterator.next();

                if (projectileSprite == null) {
                    Toasts.getProjectiles().removeValue(projectileSprite, false);
                } else {
                    try {
                        projectileSprite.updateMovement();
                        if (this.isInView(projectileSprite.getDrawX(), projectileSprite.getDrawY(), projectileSprite.getSpriteIndex())) {
                            projectileSprite.draw(this.mapRenderer.getBatch());
                        }
                    } catch (Exception ignored) {
                    }

                    projectileSprite.advanceTime();
                    if (projectileSprite.isFinished()) {
                        Toasts.getProjectiles().removeValue(projectileSprite, false);
                        Toasts.freeProjectile(projectileSprite);
                    }
                }
            }

            Toasts.getProjectiles().end();
        } catch (Exception e) {
            if (GameApi.session.isDebug()) {
                GameApi.session.debugLog("ERROR", "Error removing item from Projectiles");
            }

            Toasts.clearProjectiles();
        }
    }

    @Override
    public void dispose() {
        // Everything sits inside one try block, so an exception stops every later release. The map
        // is released first, then lights, the buffers and the HUD.
        try {
            this.mapData.dispose();
            this.mapRenderer.getBatch().dispose();
            this.lightManager.dispose();
            if (this.physicsWorld != null) {
                this.physicsWorld.dispose();
                this.physicsWorld = null;
            }

            if (this.mapBuffer != null) {
                this.mapBuffer.dispose();
                this.mapBuffer = null;
            }

            // The gauge framebuffers and their batch are created together, so one null check
            // covers all three; the caches are reset so a new screen rebuilds the gauges.
            if (this.lightTexture != null) {
                this.lightTexture.dispose();
                this.shadowTexture.dispose();
                this.lightBatchTexture.dispose();
                this.lightTexture = null;
                this.lightAlphaCache = -1.0F;
                this.lightAlphaCacheB = -1.0F;
            }

            this.spriteBatch.dispose();
            if (this.overlayRenderer != null) {
                this.overlayRenderer.dispose();
            }

            if (this.panelRenderer != null) {
                this.panelRenderer.dispose();
            }

            if (this.miniMapOverlay != null) {
                this.miniMapOverlay.dispose();
            }

            if (this.textRenderer != null) {
                this.textRenderer.dispose();
            }

            if (this.battleListRenderer != null) {
                this.battleListRenderer.dispose();
            }

            if (this.minimapWindow != null) {
                this.minimapWindow.dispose();
            }

            if (this.targetIndicator != null) {
                this.targetIndicator.dispose();
            }

            if (this.playerDialog != null) {
                this.playerDialog.dispose();
            }

            if (this.deathDialog != null) {
                this.deathDialog.dispose();
            }

            if (this.tradeWindow != null) {
                this.tradeWindow.dispose();
            }

            if (this.enchantWindow != null) {
                this.enchantWindow.dispose();
            }

            if (this.chargingScreen != null) {
                this.chargingScreen.dispose();
            }

            if (this.chargingCancelDialog != null) {
                this.chargingCancelDialog.dispose();
            }

            if (this.bankDialog != null) {
                this.bankDialog.dispose();
            }

            if (this.depotWindow != null) {
                this.depotWindow.dispose();
            }

            if (this.offlineTrainingDialog != null) {
                this.offlineTrainingDialog.dispose();
            }

            if (this.trainingStationDialog != null) {
                this.trainingStationDialog.dispose();
            }

            if (this.trainingStationWindow != null) {
                this.trainingStationWindow.dispose();
            }

            if (this.baseServerScreen != null) {
                this.baseServerScreen.dispose();
            }

            if (this.npcMenuDialog != null) {
                this.npcMenuDialog.dispose();
            }

            if (this.taskSelectionScreen != null) {
                this.taskSelectionScreen.dispose();
            }

            if (this.npcOfferDialog != null) {
                this.npcOfferDialog.dispose();
            }

            if (this.infoPanel != null) {
                this.infoPanel.dispose();
            }

            if (this.presentQuestDialog != null) {
                this.presentQuestDialog.dispose();
            }

            if (this.npcWorkDialog != null) {
                this.npcWorkDialog.dispose();
            }

            if (this.outfitDialog != null) {
                this.outfitDialog.dispose();
            }

            if (this.headhunterDialog != null) {
                this.headhunterDialog.dispose();
            }

            if (this.marketWindow != null) {
                this.marketWindow.dispose();
            }

            if (this.agreementDialog != null) {
                this.agreementDialog.dispose();
            }

            if (this.runeCreateWindow != null) {
                this.runeCreateWindow.dispose();
            }

            if (this.chestScreen != null) {
                this.chestScreen.dispose();
            }

            if (this.carpetTravelDialog != null) {
                this.carpetTravelDialog.dispose();
            }

            if (this.deliverDialog != null) {
                this.deliverDialog.dispose();
            }

            if (this.statusOverlay != null) {
                this.statusOverlay.dispose();
            }

            if (this.houseScreen != null) {
                this.houseScreen.dispose();
            }

            if (this.npcRequestDialog != null) {
                this.npcRequestDialog.dispose();
            }

            if (this.closeDialog != null) {
                this.closeDialog.dispose();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void hide() {
        // Hiding the screen releases all of its resources; show() builds them again.
        this.dispose();
    }

    @Override
    public void onScreenResize(float width, float height) {
        // Only the five always-on overlays follow resize notices here; the dialogs are resized in
        // resize().
        if (this.panelRenderer != null) {
            this.panelRenderer.onScreenResize(width, height);
        }

        if (this.miniMapOverlay != null) {
            this.miniMapOverlay.onScreenResize(width, height);
        }

        if (this.textRenderer != null) {
            this.textRenderer.onScreenResize(width, height);
        }

        if (this.battleListRenderer != null) {
            this.battleListRenderer.onScreenResize(width, height);
        }

        if (this.minimapWindow != null) {
            this.minimapWindow.onScreenResize(width, height);
        }
    }

    @Override
    public void pause() {
        // Passes the pause on to the application listener.
        Gdx.app.getApplicationListener().pause();
    }

    /*
        Every frame calls here

        @param delta
    */
    @Override
    public void render(final float delta) {
        // Nothing is drawn until the core reports ready. A missing local player or a closing
        // session marks the game disconnected and restarts it.
        if (!GameApi.core.isReady()) {
            return;
        }
        if (GameApi.session.getLocalPlayer() == null || GameApi.session.isClosing()) {
            GameApi.session.setDisconnected(true);
            GameApi.session.logError("[CND]", "CPINOCCP");
            GameApi.core.restart();
            return;
        }

        // Change flags are copied here and cleared at the end of the frame, so every HUD update in
        // this frame sees the same set.
        if (GameApi.session.getLocalPlayer().hasStatsChanged()) {
            this.statsChanged = true;
        }

        if (GameApi.session.getLocalPlayer().hasSkillsChanged()) {
            this.skillsChanged = true;
        }

        if (GameApi.session.getLocalPlayer().hasInventoryChanged()) {
            this.inventoryChanged = true;
        }

        if (GameApi.session.getLocalPlayer().hasEquipmentChanged()) {
            this.equipmentChanged = true;
        }

        if (GameApi.session.getLocalPlayer().hasSpellsChanged()) {
            this.spellsChanged = true;
        }

        if (GameApi.session.getLocalPlayer().hasQuestsChanged()) {
            this.questsChanged = true;
        }

        if (GameApi.session.getLocalPlayer().hasPartyChanged()) {
            this.partyChanged = true;
        }

        if (GameApi.session.getLocalPlayer().hasBuffsChanged()) {
            this.buffsChanged = true;
        }

        if (GameApi.session.getLocalPlayer().hasOutfitChanged()) {
            this.outfitChanged = true;
        }

        // What is near the player (the battle list, next and last target) is listed anew each frame.
        this.refreshGameState();
        // A zoom change marks the map buffer for rebuild at the new size.
        if (this.worldCamera.zoom != Toasts.getZoom()) {
            this.worldCamera.zoom = Toasts.getZoom();
            this.needsRedraw = true;
        }

        // clear the display
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(16384);

        // Characters are collected and updated before the camera moves, so the camera follows this
        // frame's player position.
        this.collectRenderables();
        this.updateEntities(delta);
        this.updateCamera();

        this.mapRenderer.getBatch().setProjectionMatrix(this.worldCamera.combined);
        this.mapRenderer.getBatch().begin();

        // A map failure is the one step that stops the frame, rethrown after logging.
        try {
            this.updateMapLayers();
        } catch (Exception e) {
            e.printStackTrace();
            GameApi.session.logError("[CND]", "RMFE");
            throw new RuntimeException("ERR", e);
        }

        // Back-to-front order: floor stains, items and spells, target rings, shadows, damage
        // effects, then character sprites.
        this.renderBloodstains();
        this.renderFloorItems();
        this.renderFloorSpells();
        this.renderOverlays();
        this.renderEntityShadows();
        this.renderDamageAnimators();
        this.renderEntityLayers();
        // The batch is ended for the lighting pass and begun again with the world projection
        // before projectiles, particles, names and texts.
        this.mapRenderer.getBatch().end();
        this.renderLights();
        this.mapRenderer.getBatch().setProjectionMatrix(this.worldCamera.combined);
        this.mapRenderer.getBatch().begin();
        this.renderProjectiles();
        this.renderSpellAnimators();
        this.renderParticles();
        this.renderEntities();
        this.renderDynamicInfos();
        this.renderLootInfos();
        this.renderChatTexts();
        this.drawPlayerPointers();
        this.mapRenderer.getBatch().end();
        // The HUD batch is open only while the overlays and dialogs update, and their failures are
        // logged without stopping the frame.
        this.spriteBatch.begin();

        try {
            this.updateInteractions();
        } catch (Exception hud) {
            GameApi.session.logError("error ps rs", hud.getMessage());
        }

        this.spriteBatch.end();
        this.mapRenderer.getBatch().begin();
        // Chat bubbles still use the world projection; the feedback and tip texts after the switch
        // use the HUD camera.
        this.renderChatInfos();
        this.mapRenderer.getBatch().setProjectionMatrix(this.hudCamera.combined);
        this.mapRenderer.getBatch().flush();
        this.renderFeedbackInfo();
        this.renderTextInfos();
        this.mapRenderer.getBatch().end();
        // Purchase polling and the clearing of change flags run once per frame, after all drawing.
        this.updatePurchasePolling(delta);
        if (this.statsChanged) {
            this.statsChanged = false;
            GameApi.session.getLocalPlayer().setStatsChanged(false);
        }

        if (this.skillsChanged) {
            this.skillsChanged = false;
            GameApi.session.getLocalPlayer().setSkillsChanged(false);
        }

        if (this.inventoryChanged) {
            this.inventoryChanged = false;
            GameApi.session.getLocalPlayer().setInventoryChanged(false);
        }

        if (this.equipmentChanged) {
            this.equipmentChanged = false;
            GameApi.session.getLocalPlayer().setEquipmentChanged(false);
        }

        if (this.spellsChanged) {
            this.spellsChanged = false;
            GameApi.session.getLocalPlayer().setSpellsChanged(false);
        }

        if (this.questsChanged) {
            this.questsChanged = false;
            GameApi.session.getLocalPlayer().setQuestsChanged(false);
        }

        if (this.partyChanged) {
            this.partyChanged = false;
            GameApi.session.getLocalPlayer().setPartyChanged(false);
        }

        if (this.buffsChanged) {
            this.buffsChanged = false;
            GameApi.session.getLocalPlayer().setBuffsChanged(false);
        }

        if (this.outfitChanged) {
            this.outfitChanged = false;
            GameApi.session.getLocalPlayer().setOutfitChanged(false);
        }

        Toasts.endFrame();
    }

    /*
        Resizing the renderer, and windows
     */
    @Override
    public void resize(int width, int height) {
        // A 0 by 0 size is ignored, and nothing is done before show() has created the camera.
        if (width == 0 && height == 0) {
            return;
        }

        if (this.worldCamera == null) {
            return;
        }

        try {
            if (this.viewWidth != width || this.viewHeight != height) {
                this.needsRedraw = true;
            }

            this.viewWidth = width;
            this.viewHeight = height;
            final float aspectRatio = (float) width / (float) height;
            this.worldCamera.viewportWidth = aspectRatio * 2.0F;
            this.worldCamera.viewportHeight = 2.0F;
            this.worldCamera.update();
            this.overlayRenderer.resize(width, height);
            this.panelRenderer.resize(width, height);
            this.miniMapOverlay.resize(width, height);
            this.textRenderer.resize(width, height);
            this.battleListRenderer.resize(width, height);
            this.minimapWindow.resize(width, height);
            // On mobile, a portrait window swaps to the rotate screen and restarts the game.
            if (MobileDeviceCheck.isMobile() && height > width) {
                MainGame.getInstance().setScreen(new RotateDeviceScreen());
                GameApi.session.logError("[CND]", "RSE");
                GameApi.core.restart();
                return;
            }

            if (!MobileDeviceCheck.isMobile() && !Gdx.graphics.isFullscreen()) {
                // Windowed desktop sizes are held between aspect ratios 0.7894737 and 2.090909 by
                // changing the width: a height of 720 allows at most 1505 and at least 569 pixels.
                if (aspectRatio > 2.090909F) {
                    Gdx.graphics.setWindowedMode((int) ((float) height * 2.090909F), height);
                } else if (aspectRatio < 0.7894737F) {
                    Gdx.graphics.setWindowedMode((int) Math.ceil((float) height * 0.7894737F), height);
                }
            }

            if (this.statusOverlay != null) {
                this.statusOverlay.resize(width, height);
            }

            if (this.playerDialog != null) {
                this.playerDialog.resize(width, height);
            }

            if (this.runeCreateWindow != null) {
                this.runeCreateWindow.resize(width, height);
            }

            if (this.chestScreen != null) {
                this.chestScreen.resize(width, height);
            }

            if (this.carpetTravelDialog != null) {
                this.carpetTravelDialog.resize(width, height);
            }

            if (this.deathDialog != null) {
                this.deathDialog.resize(width, height);
            }

            if (this.tradeWindow != null) {
                this.tradeWindow.resize(width, height);
            }

            if (this.enchantWindow != null) {
                this.enchantWindow.resize(width, height);
            }

            if (this.chargingScreen != null) {
                this.chargingScreen.resize(width, height);
            }

            if (this.chargingCancelDialog != null) {
                this.chargingCancelDialog.resize(width, height);
            }

            if (this.bankDialog != null) {
                this.bankDialog.resize(width, height);
            }

            if (this.depotWindow != null) {
                this.depotWindow.resize(width, height);
            }

            if (this.offlineTrainingDialog != null) {
                this.offlineTrainingDialog.resize(width, height);
            }

            if (this.trainingStationDialog != null) {
                this.trainingStationDialog.resize(width, height);
            }

            if (this.trainingStationWindow != null) {
                this.trainingStationWindow.resize(width, height);
            }

            if (this.baseServerScreen != null) {
                this.baseServerScreen.resize(width, height);
            }

            if (this.npcMenuDialog != null) {
                this.npcMenuDialog.resize(width, height);
            }

            if (this.taskSelectionScreen != null) {
                this.taskSelectionScreen.resize(width, height);
            }

            if (this.npcOfferDialog != null) {
                this.npcOfferDialog.resize(width, height);
            }

            if (this.infoPanel != null) {
                this.infoPanel.resize(width, height);
            }

            if (this.presentQuestDialog != null) {
                this.presentQuestDialog.resize(width, height);
            }

            if (this.npcWorkDialog != null) {
                this.npcWorkDialog.resize(width, height);
            }

            if (this.outfitDialog != null) {
                this.outfitDialog.resize(width, height);
            }

            if (this.headhunterDialog != null) {
                this.headhunterDialog.resize(width, height);
            }

            if (this.marketWindow != null) {
                this.marketWindow.resize(width, height);
            }

            if (this.agreementDialog != null) {
                this.agreementDialog.resize(width, height);
            }

            if (this.deliverDialog != null) {
                this.deliverDialog.resize(width, height);
            }

            if (this.houseScreen != null) {
                this.houseScreen.resize(width, height);
            }

            if (this.npcRequestDialog != null) {
                this.npcRequestDialog.resize(width, height);
            }
        } catch (Exception e) {
            GameApi.session.logError("Error while resizing: ", "e " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
    }

    /**
     * Asks the player to confirm quitting; the desktop window's close request lands here.
     */
    public void showCloseConfirm() {
        this.closeDialog.showCloseConfirm();
    }

    /*
        Showing the actual game
    */
    @Override
    public void show() {
        // waits until the local player exists
        while (GameApi.session.getLocalPlayer() == null) {
            // Blocks the calling thread in 100 ms sleeps until the session has a local player.
            try {
                TimeUnit.MILLISECONDS.sleep(100L);
            } catch (InterruptedException ignored) {
            }
        }

        System.gc();
        if (GameApi.session.isDebug()) {
            GameApi.session.debugLog("Renderer", "Show called");
        }

        try {
            // If the map cannot be loaded, the game is marked disconnected, restarted and the map
            // error screen shown.
            this.mapData = GameApi.session.getAssets().get("shared/maps/map.dat", TiledMap.class);
        } catch (Exception exc) {
            GameApi.session.setDisconnected(true);
            GameApi.session.logError("[CND]", "MPLD");
            GameApi.core.restart();
            MainGame.getInstance().setScreen(new MapErrorScreen());
            return;
        }

        // The HUD dialogs add their stages to the current InputMultiplexer while they are built;
        // the game's own chain below replaces it.
        Gdx.input.setInputProcessor(new InputMultiplexer());
        // initRenderers must come before the player is wired up, because the controller handler
        // and input chain use the overlays it builds.
        this.initRenderers();
        this.playerEntity = GameApi.session.getLocalPlayer();
        this.playerEntity.setCamera(this.worldCamera);
        Vector2 playerPosition = new Vector2(this.playerEntity.getX(), this.playerEntity.getY());
        this.playerEntity.setPosition(playerPosition.x, playerPosition.y);
        // Floor visibility is set at once so the first frame draws the right floor.
        this.applyFloorVisibility(this.playerEntity.getFloor());
        this.playerEntity.setControllerHandler(new ControllerInputHandler2(this.overlayRenderer));
        this.playerEntity.setController(new PlayerController(this.playerEntity));
        InputMultiplexer inputProcessors = new InputMultiplexer();
        // libGDX passes each event to these processors in order until one handles it, so the two
        // detectors see input first and the back key listener last.
        inputProcessors.addProcessor(BotDetector.getInstance());
        inputProcessors.addProcessor(BotDetector2.getInstance());
        inputProcessors.addProcessor(this.playerEntity.getGestureProcessor());
        inputProcessors.addProcessor(this.playerEntity.getKeyProcessor());
        inputProcessors.addProcessor(this.overlayRenderer.getStage());
        inputProcessors.addProcessor(this.panelRenderer.getInputProcessor());
        inputProcessors.addProcessor(this.battleListRenderer.getInputProcessor());
        inputProcessors.addProcessor(this.textRenderer.getInputProcessor());
        inputProcessors.addProcessor(this.miniMapOverlay.getInputProcessor());
        inputProcessors.addProcessor(this.minimapWindow.getInputProcessor());
        inputProcessors.addProcessor(new SelectionInput(this.playerEntity));
        inputProcessors.addProcessor(new BackKeyListener(this.closeDialog));
        this.refreshGameState();
        Gdx.input.setInputProcessor(inputProcessors);
        BotDetector.resetTimestamps();
        BotDetector2.reset();
        // Controller listeners are replaced with a fresh set, and the world worker starts only
        // after the screen is fully built.
        Controllers.clearListeners();
        Controllers.addListener(new AutoClickDetector());
        Controllers.addListener(new PatternDetector());
        Controllers.addListener(new ControllerInputHandler(this.overlayRenderer));
        GameApi.world.startWorker();
    }
}
