/*
 * Builds a character's on-screen sprite by drawing atlas layers into 64x80 off-screen framebuffers
 * through a shared outfit shader and SpriteBatch. update picks a frame with currentFrameIndex,
 * which uses either the walk timer or the tile position. It skips the redraw while the key and
 * frame are unchanged, and otherwise redraws through renderLayered and hands the region to the
 * owner; ranged entities instead take a region straight from the base atlas. renderDrawable gives
 * each preview call its own buffer, kept in renderedBuffers until disposeRendered. The static
 * shader, color table and batch are created by initShader and shared by all instances until
 * disposeShared.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class PlayerPreview {

    private static ShaderProgram shader;
    private static Texture colorTable;
    private static SpriteBatch batch;
    private static String vertexSource;
    private static String fragmentSource;
    private static OrthographicCamera colorCamera;
    private Character owner;
    private float scale = 2f;
    private int frameOffset;
    private float yOffset = 0f;
    /**
     * baseAtlas holds the body and addon regions; overlayAtlas holds the mount's bg and fg layers
     * and is null when there is no mount info.
     */
    private TextureAtlas baseAtlas, overlayAtlas;
    private float speedFactor = 1;
    /**
     * Mount info. When it is set, currentFrameIndex uses the walk cycle and slotOffset reads
     * per-direction offsets from it.
     */
    private MountBase itemInfo;
    private Direction direction = Direction.RIGHT;
    /**
     * When true, renderDrawable takes the addon layers from mountedFlag and pendingFlag instead of
     * from the owner's look.
     */
    private boolean mounted = false;
    private boolean mountedFlag = false;
    private boolean pendingFlag = false;
    private TextureAtlas.AtlasRegion currentFrame;
    /**
     * A value of -1 forces the next update to redraw; loadAtlases and reset set it back to -1.
     */
    private int lastFrame = -1;
    /**
     * Slot (direction*4+frame) of the last mounted redraw, or -1 when there has been none.
     */
    private int lastSlot = -1;

    // Walk animation state
    private double walkTimer = 0;
    /**
     * True until the first walkFrame call, which returns the middle frame and moves the timer to
     * the second-quarter boundary.
     */
    private boolean walkStep1 = true;
    /**
     * Once set during a move delay, walkFrame holds frame 1 until the delay ends.
     */
    private boolean walkStep2 = true;
    /**
     * Region reused across update redraws; its texture is retargeted rather than a new region
     * being made.
     */
    private TextureRegion model;
    /**
     * lastKey and lastState keep the last animation or sprite name and facing name, and update
     * compares them to skip redraws.
     */
    private String lastKey;
    private String lastState;
    /**
     * Framebuffer reused by update; it is created on the first redraw and freed by disposeBuffer.
     */
    private FrameBuffer buffer;
    /** The buffers of renderDrawable's drawables, kept until disposeRendered frees them. */
    private final Array<FrameBuffer> renderedBuffers = new Array<>();

    public PlayerPreview(Character owner) {
        this.owner = owner;
    }

    public void setOwner(Character owner) {
        this.owner = owner;
    }

    public void advanceTimer(double delta) {
        // walkFrame advances only through this; delta uses the same unit as its 0.35 and 0.55
        // cycle lengths.
        this.walkTimer += delta;
    }

    public Character getOwner() {
        return owner;
    }

    /**
     * Maps walkTimer onto a cycle of four quarters, 0.35 long for players and 0.55 for others, so
     * each player quarter is 0.0875. For example, 0.05 is in the first quarter and gives frame 0,
     * 0.2 is in the third quarter (above 0.175, at most 0.2625) and gives frame 2, and the second
     * and fourth quarters give 1. Monsters always get 1.
     */
    private int walkFrame() {
        if (owner.isMonster()) return 1;
        float duration = owner.isPlayer() ? 0.35f : 0.55f;
        float offset = duration / 4f,
                midThird = offset * 2f;

        float firstThird = offset ;
        // Wraps the timer into one cycle; for example, 0.40 with a length of 0.35 becomes 0.05.
        if (walkTimer >= duration) walkTimer = walkTimer % duration;
        int frame;
        if (walkTimer <= firstThird) {
            frame = 0;
        } else if (walkTimer > midThird && walkTimer <= offset * 3f) {
            frame = 2;
        } else {
            frame = 1;
        }
        // The first call shows the middle frame and starts the timer at the frame-2 quarter.
        if (walkStep1) {
            walkStep1 = false;
            walkTimer = midThird;
            return 1;
        }
        // While the owner waits out a move delay and walkStep2 is set, frame 1 is held; a delay
        // above 0.150 also restarts the timer.
        if (owner.getMoveDelay() > 0) {
            if (walkStep2) {
                if (owner.getMoveDelay() > 0.150f) {
                    walkTimer = 0;
                }
                return 1;
            }
            // Reaching frame 1 during a delay sets walkStep2, so the figure then stays in frame 1.
            if (frame == 1 || !(walkTimer % firstThird <  firstThird)) {
                walkStep2 = true;
            } else {
                return frame;
            }
        } else {
            // Moving without a delay clears the hold.
            walkStep2 = false;
        }
        return frame;
    }

    /** Capitalized name of the owner's facing direction, like "Up" or "Down" */
    public String facingName() {
        // A null facing makes the switch throw. That is caught here and treated as Down, like any
        // direction other than up, right or left.
        try {
            switch (owner.getFacing()) {
                case UP: return "Up";
                case RIGHT: return "Right";
                case LEFT: return "Left";
                default: return "Down";
            }
        } catch (Exception e) {
            return "Down";
        }
    }

    /** Get the current frame index based on walk cycle or idle frame logic */
    public int currentFrameIndex() {
        // With mount info the walk cycle is always used. Otherwise Toasts' grid size decides: 1
        // takes the frame from the position within 32 units; 2 takes it from the position within
        // 64 units when max attack speed is above 730, and within 32 units otherwise; any other
        // size uses the walk cycle.
        if (this.hasWearable()) {
            return walkFrame();
        }
        if (Toasts.getGridSize() == 1) {
            return idleFrameX();
        } else if (Toasts.getGridSize() == 2) {
            if (owner.getMaxAttackSpeed() > 730) {
                return idleFrameY();
            } else {
                return idleFrameX();
            }
        } else {
            return walkFrame();
        }
    }

    /** Render using sprite frames (directional) */
    public TextureRegionDrawable render(Direction direction, int frame) {
        return renderDrawable(direction, frame, false);
    }

    /** Render using sprite frames (directional) — optionally in the mounted layout,
     * which adds the mount's background and foreground layers. */
    public TextureRegionDrawable renderDrawable(Direction direction, int frame, boolean riding) {
        // Shared GL state is created lazily by the first render or update from any instance.
        if (!initialized) {
            initShader();
        }

        // With no atlas loaded yet, the owner's player outfit is loaded.
        if (baseAtlas == null) {
            this.setPreviewOutfit(owner.asPlayer().getOutfit());
        }

        // Each call renders into its own new 64x80 buffer, freed by disposeRendered.
        FrameBuffer fbo = new FrameBuffer(
                Pixmap.Format.RGBA8888, 64, 80, false
        );
        renderedBuffers.add(fbo);

        TextureRegion result;

        // In the mounted state the addon layers follow the flags set through setMountedFlag and
        // setPendingFlag; otherwise they follow the player's look.
        boolean mf = mounted ? this.mountedFlag : this.owner.asPlayer().getLook().hasAddon1();
        boolean pf = mounted ? this.pendingFlag : this.owner.asPlayer().getLook().hasAddon2();
        result = renderLayered(null, direction, fbo, frame, mf, pf, riding);

        return new TextureRegionDrawable(result);
    }

    /** Whether mount info is set */
    public boolean hasWearable() {
        return itemInfo != null;
    }

    public boolean isSelectingMount() {
        return mountedFlag;
    }

    public boolean isMountedOnly() {
        return pendingFlag;
    }

    /** Check if walk frame 1 is active */
    public boolean isRidden() {
        return lastFrame == 1;
    }

    public void setMountedFlag(boolean mounted) {
        this.mountedFlag = mounted;
    }

    public void setPendingFlag(boolean pending) {
        this.pendingFlag = pending;
    }

    public void setMounted(boolean _mount) {
        mounted = _mount;
    }

    public void update() {
        // Ranged entities skip the framebuffer: their frame is a plain atlas region looked up by
        // animation label and facing, refreshed only when the sprite name, frame or facing
        // changes.
        if (this.owner.isRanged()) {
            RangedEntity mon = (RangedEntity)owner;
            String sig = mon.getTemplate().sprite.name;
            String dir = this.facingName();
            int frame = this.currentFrameIndex();
            if (!sig.equals(this.lastKey) || this.lastFrame != frame || !dir.equals(this.lastState)) {
                this.lastKey = sig;
                this.lastFrame = frame;
                this.lastState = dir;
                this.currentFrame = Toasts.getRegion(this.baseAtlas, mon.getAnimations().getLabel(owner.getFacing()), frame);
                owner.setSprite(currentFrame);
            }
        } else if (owner.isMonster() && model != null) {
            return;
        } else {
            if (!initialized) {
                this.initShader();
            }

            // This local shadows the mounted field; only the player's own mount state counts here.
            boolean mounted = owner.isPlayer() && owner.asPlayer().isMounted();
            String state = this.walkAnimName(owner.getFacing());
            int slot = -1,
                    frame = this.currentFrameIndex();
            boolean changed;
            // When mounted, the change test uses the slot, direction*4+frame, so a facing change
            // also redraws; for example, facing left on frame 2 gives slot 3*4+2 = 14. The key
            // stays "mounted" for every direction.
            if (mounted) {
                slot = this.frameIndex(owner.getFacing(), this.currentFrameIndex());
                changed = slot != this.lastSlot;
                state = "mounted";
            } else {
                changed = this.lastFrame != frame;
            }
            if (!state.equals(this.lastKey) || changed) {
                this.lastKey = state;
                this.lastFrame = frame;
                this.lastSlot = slot;
                // The buffer is reused, so each redraw overwrites the image that model shows.
                if (buffer == null) {
                    buffer = new FrameBuffer(
                            Pixmap.Format.RGBA8888, 64, 80, false
                    );
                }
                // Non-players take their addon flags from the monster template and never ride;
                // players take them from their look and their mount state.
                model = !owner.isPlayer() ? this.renderPlain(model, owner.getFacing(), buffer, frame,
                                owner.asMonster().getTemplate().hasAddon1()
                        , owner.asMonster().getTemplate().hasAddon2()
                        ) :
                        this.renderLayered(model, owner.getFacing(), buffer, frame,
                                owner.asPlayer().getLook().hasAddon1(),
                                owner.asPlayer().getLook().hasAddon2(),
                                owner.asPlayer().isMounted());
                owner.setSprite(model);
            }
        }
    }

    /** Set the preview to show a specific outfit pack */
    public void setPreviewOutfit(Colors item) {
        loadWithInfo(item, null);
    }

    /** Set the preview with both an outfit pack and mount info for slot-based positioning */
    public void loadWithInfo(Colors item, MountBase info) {
        this.itemInfo = info;
        String basePack = item.packPath;
        // Without mount info there is no overlay atlas, so riding draws only the base layers.
        String mountPack = info != null ? info.packPath : null;
        this.loadAtlases(basePack, mountPack);
    }

    /** Load the base atlas and, when given, the mount overlay atlas */
    public void loadAtlases(String basePack, String mountPack) {
        // Clearing the cached key, frame and slot makes the next update redraw with the new
        // atlases.
        this.lastFrame = -1;
        this.lastKey = null;
        this.baseAtlas = GameApi.ClientHolder.get(basePack, TextureAtlas.class);
        this.lastSlot = -1;
        if (mountPack != null) {
            this.overlayAtlas = GameApi.ClientHolder.get(mountPack, TextureAtlas.class);
        } else {
            this.overlayAtlas = null;
        }
    }

    /** Reset the cached frame state and fall back to the default atlas */
    public void reset() {
        this.lastFrame = -1;
        this.lastKey = null;
        // The next update redraws from the monster atlas.
        this.baseAtlas = Scrolls.getMonsterAtlas();
    }

    /** Release the off-screen framebuffers, the update's and the rendered ones (call on dispose). */
    public void disposeBuffer() {
        if (buffer != null) {
            buffer.dispose();
            buffer = null;
        }
        disposeRendered();
    }

    /** Frees the buffers of earlier render calls; their drawables must no longer be shown. */
    public void disposeRendered() {
        for (FrameBuffer rendered : renderedBuffers) {
            rendered.dispose();
        }
        renderedBuffers.clear();
    }

    /** Render without the mounted layout. */
    private TextureRegion renderPlain(TextureRegion result, Direction dir, FrameBuffer buffer, int frame, boolean withAddon1, boolean withAddon2) {
        return renderLayered(result, dir, buffer, frame, withAddon1, withAddon2, false);
    }

    /** Render layered outfit (body + addons, plus the mount's layers when riding). */
    private TextureRegion renderLayered(TextureRegion returnVar, Direction direction, FrameBuffer buffer, int frame, boolean withAddon1, boolean withAddon2, boolean riding) {
        TextureRegion result = returnVar;
        // A null buffer gets a new 64x80 one just for this call.
        if (buffer == null) {
            buffer = new FrameBuffer(
                    Pixmap.Format.RGBA8888, 64, 80, false
            );
        }

        // The steps below draw into the buffer after it is cleared to transparent.
        buffer.begin();
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT
        // The color table sits on texture unit 1, which initShader set as the shader's colorTable
        // uniform; unit 0 is then made active for the sprite textures.
        colorTable.bind(1);
        batch.setColor(owner.isPlayer() ? owner.asPlayer().getOutfitColor() : owner.asMonster().getColoring().color);
        batch.begin();
        Gdx.gl.glActiveTexture(33984); // GL_TEXTURE0
        int dirIndex = this.directionIndex(direction);
        int frameIdx = this.frameIndex(direction, frame);
        int _offsetY = 0;
        float _offsetX = 0;
        // Riding shifts the rider 16 to the right and by the mount's per-direction slot offset.
        // The mount's bg layer is drawn first, behind the rider, and its fg layer is drawn last,
        // in front.
        if (riding) {
            _offsetY = this.slotOffset(direction, frame);
            if (this.overlayAtlas != null) {
                // Mount layers are indexed by slot (direction*4+frame), while the rider's mounted
                // regions use only the direction index.
                TextureAtlas.AtlasRegion fbehind = this.overlayAtlas.findRegion("bg", frameIdx);
                if (fbehind != null) {
                    batch.draw(fbehind, fbehind.offsetX, fbehind.offsetY);
                }
            }
            _offsetX = 16;
        }
        TextureAtlas sprites = this.baseAtlas;
        // Mounted body regions are indexed by direction; walking ones by frame under the
        // per-direction animation name.
        this.currentFrame = riding ?
                sprites.findRegion("mounted", dirIndex) :
                sprites.findRegion(this.walkAnimName(direction), frame);
        if (this.currentFrame != null) {
            batch.draw(this.currentFrame, this.currentFrame.offsetX + _offsetX, this.currentFrame.offsetY + _offsetY);
        }
        // Addons are drawn over the body, first addon 1 and then addon 2, and each is skipped if
        // the atlas lacks its region.
        if (withAddon1) {
            String name = this.addon1AnimName(direction);
            int frame_ = frame;
            if (riding) {
                name = "addon1Mounted";
                frame_ = dirIndex;
            }
            TextureAtlas.AtlasRegion fback = this.baseAtlas.findRegion(name, frame_);
            if (fback != null) {
                batch.draw(fback, fback.offsetX + _offsetX, fback.offsetY + _offsetY);
            }
        }
        if (withAddon2) {
            String name = this.addon2AnimName(direction);
            int frame_ = frame;
            if (riding) {
                name = "addon2Mounted";
                frame_ = dirIndex;
            }
            TextureAtlas.AtlasRegion fback = this.baseAtlas.findRegion(name, frame_);
            if (fback != null) {
                batch.draw(fback, fback.offsetX + _offsetX, fback.offsetY + _offsetY);
            }
        }
        if (riding) {
            if (this.overlayAtlas != null) {
                TextureAtlas.AtlasRegion ffront = this.overlayAtlas.findRegion("fg", frameIdx);
                if (ffront != null) {
                    batch.draw(ffront, ffront.offsetX, ffront.offsetY);
                }
            }
        }
        batch.end();

        buffer.end();
        // A region passed in is retargeted at the buffer texture instead of a new one being
        // allocated.
        if (returnVar == null) {
            result = new TextureRegion((Texture) buffer.getColorBufferTexture());
        } else {
            result.setTexture((Texture) buffer.getColorBufferTexture());
        }
        // Riding shows the whole 64x80 buffer; otherwise only the area 32 wide and 48 high
        // starting at x 0, y 32 is shown.
        if (riding) {
            result.setRegion(0, 0, 64, 80);
        } else {
            result.setRegion(0, 32, 32, 48);
        }
        return result;
    }

    /** Check if shared GL resources (shader/batch) have been initialized */
    public static boolean initialized;

    /** Reset shared GL resources so a new GL context can recreate them */
    public static void disposeShared() {
        // Cleared first so the next render or update runs initShader again; each dispose error is
        // swallowed so both resources are still tried.
        initialized = false;
        if (batch != null) {
            try { batch.dispose(); } catch (Exception ignored) {}
        }
        if (shader != null) {
            try { shader.dispose(); } catch (Exception ignored) {}
        }
    }

    private void initShader() {
        // The static fields are overwritten each time this runs, and all instances share them.
        colorTable = GameApi.ClientHolder.get("colortable.png", Texture.class);

        vertexSource = Gdx.files.internal("shaders/outfit.vert").readString();
        fragmentSource = Gdx.files.internal("shaders/outfit.frag").readString();
        // With pedantic off, setting a uniform the shader lacks does not throw.
        ShaderProgram.pedantic = false;
        shader = new ShaderProgram(vertexSource, fragmentSource);
        // A failed compile is only printed, and the batch then keeps its default shader.
        if (!shader.isCompiled()) {
            System.out.println("Problem compiling shader :(");
        } else {
            colorTable.bind(1);
            shader.bind();
            shader.setUniformi("colorTable", 1); // bind to active unit 1
        }

        colorCamera = new OrthographicCamera(64, 80);
        // A y-down projection sized to the 64x80 buffers.
        colorCamera.setToOrtho(true, 64, 80);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(colorCamera.combined);
        if (shader.isCompiled()) {
            batch.setShader(shader);
        }
        initialized = true;
    }


    /** Core directional animation name based on facing */
    private String walkAnimName(Direction d) {
        // Same null-to-Down fallback as facingName; these names, like the addon names below, are
        // looked up as region names in the base atlas.
        try {
            switch (d) {
                case UP: return "walkUp";
                case RIGHT: return "walkRight";
                case LEFT: return "walkLeft";
                default: return "walkDown";
            }
        } catch (Exception e) {
            return "walkDown";
        }
    }

    /** Addon 1 animation name */
    private String addon1AnimName(Direction d) {
        try {
            switch (d) {
                case UP: return "addon1Up";
                case RIGHT: return "addon1Right";
                case LEFT: return "addon1Left";
                default: return "addon1Down";
            }
        } catch (Exception e) {
            return "addon1Down";
        }
    }

    /** Addon 2 animation name */
    private String addon2AnimName(Direction d) {
        try {
            switch (d) {
                case UP: return "addon2Up";
                case RIGHT: return "addon2Right";
                case LEFT: return "addon2Left";
                default: return "addon2Down";
            }
        } catch (Exception e) {
            return "addon2Down";
        }
    }

    /**
     * Picks a frame from the position within a 32-unit tile. For example, x 10 gives frame 0. When
     * both remainders are nonzero, y wins, and a position on the tile edge keeps frame 1.
     */
    private int idleFrameX() {
        float x = Math.abs(owner.getPosX() % 32),
                y = Math.abs(owner.getPosY() % 32);
        int frame = 1;
        if (x > 0) {
            frame = walkStepX(x);
        }
        if (y > 0) { frame = walkStepX(y); }
        return frame == 3 ? 1 : frame;
    }

    /**
     * Same idea over a 64-unit span; for example, y 48 gives 2 and y 16 gives 0, while whole
     * multiples of 32 keep frame 1.
     */
    private int idleFrameY() {
        float x = Math.abs(owner.getPosX() % 64),
                y = Math.abs(owner.getPosY() % 64);
        int frame = 1;
        if (x % 32 > 0) {
            frame = walkStepY(x);
        }
        if (y % 32 > 0) { frame = walkStepY(y); }
        return frame == 3 ? 1 : frame;
    }

    private int walkStepX(float x) {
        // Up to 4 or from 28 gives 1, above 20 and below 28 gives 2, above 4 and below 12 gives 0,
        // and anything else gives 1.
        return x <= 4 || x >= 28 ? 1 : x > 20 && x < 28 ? 2 : x > 4 && x < 12 ? 0 : 1;
    }

    private int walkStepY(float y) {
        return y >= 40 && y <= 56 ? 2 : y >= 8 && y <= 24 ? 0 : 1;
    }

    private int frameIndex(Direction direction, int frame) {
        // Slot number for a direction and frame; for example, up on frame 2 is 1*4+2 = 6.
        return this.directionIndex(direction) * 4 + frame;
    }

    private int slotOffset(Direction direction, int frame) {
        if (this.itemInfo != null) {
            // Each direction reads a different MountBase field. Frame 1 uses that field as it is,
            // and other frames subtract one; for example, facing right with health 5 gives 4 on
            // frame 0.
            int base = frame == 1 ? 0 : -1;
            switch (direction) {
                case UP: return this.itemInfo.agility + base;
                case RIGHT: return this.itemInfo.health + base;
                case DOWN: return this.itemInfo.speed + base;
                case LEFT: return this.itemInfo.stamina + base;
            }
            return 0;
        }
        return 0;
    }

    private int directionIndex(Direction direction) {
        // Down and any unlisted value map to 0; up is 1, right is 2 and left is 3.
        return switch (direction) {
            case UP -> 1;
            case RIGHT -> 2;
            case LEFT -> 3;
            default -> 0;
        };
    }

}
