package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * One-shot visual effect, reused through {@link ObjectPool}.
 *
 * <p>Each instance plays one spell/melee/levelup/etc animation and is marked
 * {@code finished} once its playback duration has elapsed.
 */
public class EffectAnimation implements Pool.Poolable {
	// ---------- Rendering state ----------
	private Array<Vector2>      positions;
	private TextureAtlas.AtlasRegion      animation;

	// ---------- Identity ----------
	private Equipment source;
	private Item      spell;
	private Element  element;
	private boolean                        flipped;
	private Character                  anchor;
	/** Name of the atlas region this animation draws from. */
	private String animationName;

	private PlayMode playMode;

	private int   offsetX, offsetY, zOrder, lastFrame;
	private float drawX, drawY;
	private float elapsed = 0.0F;
	private float delay = 0.0F;

	/**
	 * Total frames in the current animation. Default 4 (overridden for
	 * level-up = 9 and bloodSplat = 5).
	 */
	private int   frameCount;
	/**
	 * Total playback duration (seconds). Default 0.55s (overridden for
	 * bloodSplat = 0.4s and levelup = 0.7s).
	 */
	private float frameDuration;

	private boolean followTarget = false;
	private boolean finished     = false;
	private boolean translucent  = true;
	private boolean started      = false;

	private Interpolation pingPongInterpolation;
	private Interpolation frameInterpolation;

	public EffectAnimation() {
		playMode = PlayMode.FORWARD;
		lastFrame = -1;
		frameCount = 4;
		frameDuration = 0.55F;
		frameInterpolation = Interpolation.linear;
		pingPongInterpolation = Easing.triangleEasing;
	}

	// ---------- Rendering ----------

	/** Draws the current frame at every position. */
	public void render(Batch batch) {
		// Runs before the started check. Slots filled by setup pick a region and start playback on
		// the first render, with source taking priority over spell, then element. With none set,
		// nothing is ever drawn.
		resolveAnimation();

		if (!started) {
			return;
		}

		if (followTarget && anchor != null) {
			zOrder = anchor.getAttackCount();
		}

		// Nothing is drawn during the start delay. bloodSplat uses 0.025 s.
		if (elapsed < delay) {
			return;
		}

		if (positions != null) {
			final int frame = getFrameIndex();
			// The region is fetched only when the frame index changes. lastFrame starts at -1, so
			// the first drawn frame always fetches. A missing region skips drawing.
			if (lastFrame != frame) {
				lastFrame = frame;
				animation = Scrolls.getIndexedRegion(animationName, getFrameIndex());

				if (animation == null) {
					return;
				}
			} else if (animation == null) {
				return;
			}

			drawFrames(batch);
		}
	}

	private void drawFrames(Batch batch) {
		// Translucent effects use a fixed alpha of 0.9. Others take the opacity setting.
		final float alpha = translucent ? 0.9F : Toasts.getSettings().spellOfOthersTransparency.get().floatValue();
		batch.setColor(1, 1, 1, alpha);
		for (final Vector2 p : positions) {

			// When following, every entry draws at the anchor's position, and p is ignored.
			if (followTarget && anchor != null) {
				snapToEntity(anchor);
				batch.draw(animation, drawX, drawY);

				continue;
			}

			float scale = Toasts.getZoomMultiplier();
			int   w     = animation.getRegionWidth();
			int   h     = animation.getRegionHeight();
			// Centres the scaled region on a 32-unit cell at p. Example: width 48 at scale 1 gives
			// an x offset of (32-48)/2 = -8.
			batch.draw(animation,
													 (32 - w * scale) / 2 + p.x,
													 (32 - h * scale) / 2 + p.y,
													 w * scale,
													 h * scale);
		}
		batch.setColor(Color.WHITE);
	}

	/**
	 * Returns the frame index for forward playback, from the elapsed time
	 * relative to {@code frameDuration}.
	 */
	private int currentFrameIndex() {
		// Example: frameCount 4, duration 0.55 and 0.275 s past the delay give progress 0.5, so
		// apply(0, 3, 0.5) is rounded to a frame index.
		return Math.round(frameInterpolation.apply(0, frameCount - 1, progress()));
	}

	private float progress() {
		// Capped at 1, so the last frame holds once playback ends. Example: delay 0.025, duration
		// 0.4 and elapsed 0.225 give 0.5.
		return Math.min(1F, (elapsed - delay) / frameDuration);
	}

	private void snapToEntity(Character character) {
		drawX = character.getX() + offsetX;
		drawY = character.getY() + offsetY;
	}

	private void followPosition(Character character) {
		Vector3 p = character.getPosition3();
		if (p != null) {
			drawX = p.x + offsetX;
			drawY = p.y + offsetY;

			// The z order comes from the 3D z plus offsetY.
			zOrder = (int) p.z + offsetY;
		} else {
			drawX = character.getX() + offsetX;
			drawY = character.getY() + offsetY;
			zOrder = character.getAttackCount();
		}
	}

	/**
	 * Null and PHYSICAL fall through to "meleeSpell". An element without a case returns and leaves
	 * the current name in place.
	 */
	private void setElementAnimation(Element e) {
		if (e != null) {
			switch (e) {
				case PHYSICAL:
					break;
				case FIRE:
					animationName = "fire";
					return;
				case ICE:
					animationName = "ice";
					return;
				case EARTH:
					animationName = "earth";
					return;
				case ENERGY:
					animationName = "energy";
					return;
				case DEATH:
					animationName = "death";
					return;
				default:
					return;
			}
		}
		animationName = "meleeSpell";

	}

	private void startSpellAnimation() {
		animationName = "spellAnimation";
		started = true;
	}

	/**
	 * Picks a magic-hit atlas region for the spell kind:
	 * {@code REGULAR → spellAnimation},
	 * {@code SUPORT → spellOrangeAnimation},
	 * {@code PARALIZE → spellGreenAnimation}.
	 */
	private void setSpellKind(SpellInfo kind) {
		// A kind without a case keeps the previous name but still starts playback.
		switch (kind) {
			case REGULAR:
				animationName = "spellAnimation";
				break;
			case SUPORT:
				animationName = "spellOrangeAnimation";
				break;
			case PARALIZE:
				animationName = "spellGreenAnimation";
				break;
		}
		started = true;
	}

	private void setMeleeAnimation() {
		setElementAnimation(element);
		started = true;
	}

	/**
	 * Picks the atlas region for a spell. Healing and paralyze have their own
	 * regions; other spells use the region of their element.
	 */
	private void setSpellCastAnimation() {
		// "fire" is set first, so an element that setElementAnimation does not handle keeps
		// "fire".
		animationName = "fire";
		switch (spell) {
			case LIFE_HEALING:
				animationName = "spellAnimation";
				break;
			case PARALIZE:
				animationName = "spellGreenAnimation";
				break;
			default:
				setElementAnimation(spell.element);
				break;
		}
		started = true;
	}

	private void setSpellDefAnimation() {
		animationName = "fire";
		switch (source) {
			case HEAL_STORM:
			case DEFY:
				animationName = "spellAnimation";
				break;
			case ARROW_STORM:
			case STRONG_ARROW_STORM:
				animationName = "strongArrowStormSpell";
				break;
			default:
				setElementAnimation(source.element);
				break;
		}
		started = true;
	}

	private void resolveAnimation() {
		if (!started) {
			if (source != null) {
				setSpellDefAnimation();
			} else if (spell != null) {
				setSpellCastAnimation();
			} else if (element != null) {
				setMeleeAnimation();
			}
		}
	}

	public int getZOrder() {
		return zOrder;
	}

	public int getFrameIndex() {
		if (PlayMode.PING_PONG.equals(playMode)) {
			return Math.round(pingPongInterpolation.apply(0, frameCount - 1, progress()));
		} else {
			return currentFrameIndex();
		}
	}

	public float getDrawX() {
		return drawX;
	}

	public float getDrawY() {
		return drawY;
	}

	public boolean isFinished() {
		return finished;
	}

	// ---------- Setup — initial draw position + source description ----------

	/**
	 * Sets the draw position, z-order and the source slots from which the
	 * animation region is chosen.
	 */
	public void setup(float drawX,
					  float drawY,
					  int zOrder,
					  Equipment src,
					  Item spell,
					  Element el,
					  Array<Vector2> path,
					  boolean translucent) {
		this.drawX = drawX;
		this.drawY = drawY;
		this.zOrder = zOrder;
		this.translucent = translucent;
		this.source = src;
		this.spell = spell;
		this.element = el;
		this.positions = new Array<>();
		// With no path, the only position is the draw point. setup does not set started; the
		// region is chosen on the first render.
		if (path != null) {
			positions.addAll(path);
		} else {
			positions.add(new Vector2(this.drawX, this.drawY));
		}
	}

	@Override
	public void reset() {
		playMode = PlayMode.FORWARD;
		source = null;
		spell = null;
		element = null;
		flipped = false;
		followTarget = false;
		anchor = null;
		animation = null;
		positions = null;
		offsetX = 0;
		offsetY = 0;
		drawX = 0;
		drawY = 0;
		zOrder = 0;
		elapsed = 0;
		delay = 0;
		finished = false;
		started = false;
		animationName = null;
		translucent = true;
		lastFrame = -1;
		frameCount = 4;
		frameDuration = 0.55F;
	}

	// ---------- Specialty starts ----------

	/**
	 * Plays the spell animation once at the entity's current position.
	 */
	public void startOnEntity(Character anchor) {
		drawX = anchor.getX();
		drawY = anchor.getY();
		zOrder = anchor.getAttackCount();
		positions = new Array<>();
		positions.add(new Vector2(drawX, drawY));
		startSpellAnimation();
	}

	/**
	 * Plays a spell animation at the entity's current position; the atlas
	 * region depends on the spell kind.
	 */
	public void startSpellOn(Character anchor, SpellInfo kind) {
		drawX = anchor.getX();
		drawY = anchor.getY();
		zOrder = anchor.getAttackCount();
		positions = new Array<>();
		positions.add(new Vector2(drawX, drawY));
		setSpellKind(kind);
	}

	public void startLevelUp(Character entity, boolean flipped) {
		this.flipped = flipped;
		offsetX = -82;
		offsetY = -54;
		snapToEntity(entity);
		zOrder = entity.getAttackCount();
		frameCount = 9;
		followTarget = false;
		frameDuration = 0.7F;
		anchor = entity;
		positions = new Array<>();
		// Adding the offsets back puts the stored position at the entity itself. Example: entity
		// at (100,200) gives draw (18,146) and position (100,200).
		positions.add(new Vector2(drawX - offsetX, drawY - offsetY));
		animationName = "levelUp1";
		started = true;
	}

	public void startBloodSplat(float x, float y, int zOrder) {
		drawX = x;
		drawY = y;
		this.zOrder = zOrder;
		this.positions = new Array<>();
		positions.add(new Vector2(this.drawX, this.drawY));
		animationName = "bloodSplat";
		frameCount = 5;
		frameDuration = 0.4F;
		started = true;
		delay = 0.025F;
	}

	public void startSmoke(Character entity) {
		zOrder = entity.getAttackCount();
		anchor = entity;
		snapToEntity(entity);
		// Moves drawY by the health-bar offset minus the name offset.
		drawY -= EntityHelper.getHealthBarOffset(entity) - EntityHelper.getNameOffset(entity);
		positions = new Array<>();
		positions.add(new Vector2(drawX, drawY));
		animationName = "smoke";
		started = true;
	}

	public void startTeleport(Character anchor) {
		this.anchor = anchor;
		followPosition(anchor);
		frameDuration = 0.55F;
		// PING_PONG uses triangle easing, so the index rises and then falls again within the 0.55
		// s.
		playMode = PlayMode.PING_PONG;
		positions = new Array<>();
		positions.add(new Vector2(drawX, drawY));
		animationName = "teleport";
		started = true;
	}

	public void update() {
		if (finished)
			return;

		// Time accumulates before started is set too, so the delay and duration count from the
		// first update.
		elapsed += Gdx.graphics.getDeltaTime();

		// Finishes only once elapsed passes the delay plus the duration. Example: bloodSplat
		// finishes after 0.425 s.
		if ((elapsed - delay) > frameDuration) {
			finished = true;
		}
	}

	/** How the frames run: once forward, or forward and back again. */
	private enum PlayMode {
		FORWARD, PING_PONG
	}
}
