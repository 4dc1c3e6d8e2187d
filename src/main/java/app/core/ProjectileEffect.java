/*
 * Poolable projectile sprite that flies from a start point to an end point over 0.2 seconds.
 * Callers set the endpoints and an attack style, secondary equipment type or spell item;
 * advanceTime grows elapsed and raises finished, while draw lazily loads and aims the texture,
 * interpolates the position and draws it. draw never advances time, so both must be called each
 * frame. reset clears the fields for reuse, leaving easing to be recomputed on the next texture
 * load.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

public class ProjectileEffect implements Pool.Poolable {

	private static final Interpolation linearEase = Interpolation.linear;
	private static final Interpolation meleeEase = Easing.slowEasing;
	private TextureAtlas.AtlasRegion texture;
	private CombatStyle attackType;
	private Element magicElement;
	private Equipment secondaryType;
	private Item spellType;
	private float drawX;
	private float drawY;
	private float startX;
	private float startY;
	private float posX;
	private float posY;
	private float rotation;
	private float endX;
	private float endY;
	private int spriteIndex;

	private float elapsed;
	private boolean finished = false;
	private boolean textureLoaded = false;
	private boolean isSlash = false;
	/**
	 * Slash frame last loaded; when getLevel moves past it, the texture is reloaded.
	 */
	private int variantIndex = 0;
	/**
	 * 0 means not chosen yet; melee picks 1 or 2 once and keeps it until reset.
	 */
	private int slashVariant = 0;
	private Interpolation easing = linearEase;

	private void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
	}

	private void setRotation(float angle) {
		this.rotation = angle;
	}

	private void updateTexture() {
		// Every set type loads in turn, so with several set the spell texture wins over secondary,
		// and secondary over attack.
		if (attackType != null) {
			loadAttackTexture();
		}
		if (secondaryType != null) {
			loadSecondaryTexture();
		}
		if (spellType != null) {
			loadSpellTexture();
		}
	}

	private void loadAttackTexture() {
		String textureName;
		switch (attackType) {
			case MELEE:
				if (slashVariant == 0) slashVariant = Toasts.getRandom().nextInt(2) + 1;
				if (slashVariant == 1) {
					textureName = "slash1";
				} else {
					textureName = "slash2";
				}
				isSlash = true;
				break;
			case MAGIC:
				switch (magicElement) {
					case ICE:
						textureName = "iceBall";
						break;
					case EARTH:
						textureName = "earthBall";
						break;
					case ENERGY:
						textureName = "energyProjectile";
						break;
					case DEATH:
						textureName = "deathProjectile";
						break;
					default:
						textureName = "fireBall";
						break;
				}
				break;
			case DISTANCE:
				textureName = "arrow";
				break;
			default:
				textureName = null;
		}
		// Slash textures are looked up by frame index so they change with variantIndex; other
		// projectiles use one fixed region.
		texture = isSlash ? Scrolls.getIndexedRegion(textureName, variantIndex) : Scrolls.getRegion2(textureName);
		textureLoaded = true;
	}

	private void loadSpellTexture() {
		// Spells not listed below keep the fireBall texture.
		String s = "fireBall";
		switch (spellType) {
			case ENERGY_BLAST:
			case ENERGY_BALL:
				s = "energyProjectile";
				break;
			case SPIRIT_OF_DOOM:
				s = "deathProjectile";
				break;
			case EARTH_BALL:
			case EARTH_BLAST:
				s = "earthBall";
				break;
			case ICE_BLAST:
			case ICE_BALL:
				s = "iceBall";
				break;
			case MAGIC_FIELD:
				s = "magicFieldProjectile";
				break;
			case ARROW:
				s = "arrow";
				break;
			case HUNTING_ARROW:
				s = "huntingArrow";
				break;
			case FLASH_ARROW:
				s = "flashArrow";
				break;
			case EXPLOSIVE_ARROW:
				s = "explosiveArrow";
				break;
			case BOLT:
				s = "bolt";
				break;
			case CURSED_BOLT:
				s = "cursedBolt";
				break;
			case HEAVY_BOLT:
				s = "heavyBolt";
				break;
			case FLARE_BOLT:
				s = "flareBolt";
				break;
		}
		texture = Scrolls.getRegion2(s);
		textureLoaded = true;
	}

	private void loadSecondaryTexture() {
		String textureName;
		switch (secondaryType) {
			case ICE_STRIKE:
			case STRONG_ICE_STRIKE:
			case ICE_BALL:
				textureName = "iceBall";
				break;
			case MINOR_STRIKE:
			case ENERGY_BALL:
				textureName = "energyProjectile";
				break;
			case DOOM_STRIKE:
				textureName = "deathProjectile";
				break;
			case MINOR_EARTH_STRIKE:
			case EARTH_BALL:
				textureName = "earthBall";
				break;
			case FIRE_STRIKE:
			case STRONG_FIRE_STRIKE:
			case FIRE_BALL:
				textureName = "fireBall";
				break;
			case BRUTAL_SLASH:
				// Setting isSlash makes updateDirection reload this texture whenever the level
				// changes, though the lookup here is by name only.
				textureName = "slash";
				isSlash = true;
				break;
			case ARROW_STORM:
			case STRONG_MAGIC_ARROW:
			case MAGIC_ARROW:
				textureName = "arrow";
				break;
			case THROWING_KNIFE:
				textureName = "throwingKnife";
				break;
			default:
				textureName = null;
		}
		texture = Scrolls.getRegion2(textureName);
		textureLoaded = true;
	}

	private void setDrawX(float x) {
		drawX = x;
	}

	private void setDrawY(float y) {
		drawY = y;
	}

	// Reloads the texture and aims it along the flight path when needed.
	private void updateDirection() {
		// Runs on the first draw, and for slashes again each time the level steps, e.g. elapsed
		// 0.1 gives level 2 after level 1 was loaded.
		if (!textureLoaded || (isSlash && variantIndex != getLevel())) {
			variantIndex = getLevel();
			// Angle of the start-to-end offset in degrees: a target straight to the right gives 0,
			// and the sprite is then rotated by 180.
			float angle = (float) (MathUtils.atan2(endY - startY, endX - startX) * 180 / Math.PI);
			endX += 0;
			startX += 0;
			easing = attackType != null && attackType.equals(CombatStyle.MELEE) ? meleeEase : linearEase;
			updateTexture();
			// 16,16 is the center of the 32 by 32 draw, so rotation and zoom pivot on the middle.
			setPosition(16.0F, 16.0F);
			setRotation((angle + 180));
		}
	}

	public void draw(Batch batch) {
		updateDirection();
		updateMovement();
		if (texture != null)
			batch.draw(texture, drawX, drawY, posX, posY, 32, 32, Toasts.getZoomMultiplier(),
					Toasts.getZoomMultiplier(), rotation);
	}

	public int getSpriteIndex() {
		return spriteIndex;
	}

	public int getLevel() {
		// Steps every 0.05 seconds and caps at 3: elapsed 0.07 gives 1, 0.12 gives 2, 0.16 and
		// later give 3.
		return (int) Math.min(4 * elapsed / 0.2F, 3);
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

	public void setAttackType(CombatStyle attackType) {
		this.attackType = attackType;
	}

	public void setSource(Element target) {
		this.magicElement = target;
	}

	public void setEndX(float endX) {
		this.endX = endX;
	}

	public void setEndY(float endY) {
		this.endY = endY;
	}

	public void setSpriteIndexValue(int spriteIndex) {
		this.spriteIndex = spriteIndex;
	}

	public void setSpellType(Item spellType) {
		this.spellType = spellType;
	}

	public void updateMovement() {
		// alpha is the flown fraction of 0.2 seconds, clamped at 1 so the projectile stays at the
		// end point; melee uses the slow easing, others linear.
		float alpha = Math.min(1, elapsed / 0.2f);
		this.setDrawX(easing.apply(this.startX, this.endX, alpha));
		this.setDrawY(easing.apply(this.startY, this.endY, alpha));
	}

	public void setSecondaryType(Equipment secondaryType) {
		this.secondaryType = secondaryType;
	}

	@Override
	public void reset() {
		texture = null;
		attackType = null;
		magicElement = null;
		secondaryType = null;
		spellType = null;
		drawX = 0;
		drawY = 0;
		startX = 0;
		startY = 0;
		endX = 0;
		endY = 0;
		posX = 0;
		posY = 0;
		rotation = 0;
		spriteIndex = 0;
		elapsed = 0;
		finished = false;
		textureLoaded = false;
		isSlash = false;
		variantIndex = 0;
		slashVariant = 0;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	public void advanceTime() {
		if (finished)
			return;

		elapsed += Gdx.graphics.getDeltaTime();

		float alpha = Math.min(1, elapsed / 0.2f);

		// Once elapsed reaches 0.2 seconds finished stays true and later calls return early,
		// freezing elapsed.
		if (alpha == 1) {
			finished = true;
		}
	}
}
