/*
 * Keeps characters' sprite sets, sizes and positions in step with their state and draws them each
 * frame. renderEntity dispatches by kind to the player, pet and monster helpers, then, unless
 * melee is active, picks scale and tint, shifts the sprite by the health-bar offset, draws a
 * translucent copy at the spawn tile and then the entity. Tint and offsets read flags from Toasts
 * and the session's targets. Reset helpers save the position first and restore it after reloading
 * and resizing, so the reload leaves the entity where it was.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.math.Vector2;

public class EntityHelper {

	/**
	 * Both checks run independently, so an entity that reports both kinds gets both refreshes.
	 */
	public static void refreshAppearance(Character entity) {
		if (entity.isPlayer()) {
			refreshPlayerSprite(entity.asPlayer());
		}
		if (entity.isMonster()) {
			refreshMonsterSprite(entity.asMonster());
		}
	}

	public static void refreshMonsterSprite(Npc monster) {
		if (!monster.isInCombatState()) {
			resetMonsterSprite(monster);
			monster.setSize(32.0F, 48.0F);
		}
		monster.getSpriteSet().update();
	}

	public static void refreshPlayerSprite(Player player) {
		if (!player.isInCombatState()) {
			resetPlayerSprite(player);
			if (player.isMounted()) player.applyMountSize();
		}
		updatePlayerSpriteSize(player);
		player.getSpriteSet().update();
	}

	/**
	 * Each new value is compared with the current stats, so this must run before the stats are
	 * updated or nothing is announced; melee 12 against a current 11 posts "You advanced to melee
	 * 12" as a white tip and a message.
	 */
	public static void announceLevelUp(Character entity, int melee, int distance, int magic, int shielding) {
		if (melee > entity.getStats().getMelee()) {
			Toasts.addTip("You advanced to melee " + melee, Color.WHITE);
			Toasts.createMessage("You advanced to melee " + melee);
		}
		if (distance > entity.getStats().getDistance()) {
			Toasts.addTip("You advanced to distance " + distance, Color.WHITE);
			Toasts.createMessage("You advanced to distance " + distance);
		}
		if (magic > entity.getStats().getMagic()) {
			Toasts.addTip("You advanced to magic " + magic, Color.WHITE);
			Toasts.createMessage("You advanced to magic " + magic);
		}

		if (shielding > entity.getStats().getShielding()) {
			Toasts.addTip("You advanced to shielding " + shielding, Color.WHITE);
			Toasts.createMessage("You advanced to shielding " + shielding);
		}
	}

	public static void updatePlayerSpriteSize(Player player) {
		// Mounted players are expected at width 64 and unmounted ones at 32; the size is only
		// changed when the width disagrees.
		if (player.isMounted() && player.getWidth() != 64.0F) {
			player.applyMountSize();
        } else if (!player.isMounted() && player.getWidth() != 32) {
            player.setSize(32, 48);
        }
	}

	public static void resetPetSprite(RangedEntity pet) {
		pet.setInCombat(true);
		Vector2 vector = new Vector2(pet.getX(), pet.getY());
        pet.getSpriteSet().reset();
        pet.getSpriteSet().setOwner(pet);
		// Height falls back to 32 only when there is no template, while width also falls back to
		// 32 when the template width is 0 or negative.
		int height = pet.getTemplate() != null ? pet.getTemplate().appearance.height : 32;
		pet.setSize(pet.getTemplate() != null && pet.getTemplate().appearance.width > 0 ? pet.getTemplate().appearance.width : 32, height);
		pet.setPosition(vector.x, vector.y);
	}

	public static void resetMonsterSprite(Npc monster) {
		monster.setInCombat(true);
		Vector2 vector = new Vector2(monster.getX(), monster.getY());
		monster.getSpriteSet().setPreviewOutfit(monster.getTemplate().getSprite());
		monster.getSpriteSet().setOwner(monster);
		monster.setSize(32, 48);
		monster.setPosition(vector.x, vector.y);
	}

	public static void resetPlayerSprite(Player player) {
		player.setInCombat(true);
		Vector2 vector = new Vector2(player.getX(), player.getY());

        player.getSpriteSet().loadWithInfo(player.getOutfit(), player.getMount());

		player.getSpriteSet().setOwner(player);
        player.applyMountSize();
        player.setPosition(vector.x, vector.y);
	}

	public static void renderEntity(Character target, Batch batch) {
		if (target.isPlayer()) {
			renderPlayer((Player) target, batch);
		}
		if (target.isRanged()) {
			renderPet((RangedEntity) target, batch);
		}
		if (target.isMonster()) {
			renderMonster((Npc) target, batch);
		}
		// Melee-active entities stop after the sprite reset, with no tint and no drawing here.
		if (target.isMeleeActive()) return;

		if (target.isRanged()) target.getSpriteSet().update();
		target.setScale(1.0F);
		target.setColor(Color.WHITE);
		// A running eat timer with damage numbers on shrinks the sprite to 0.98 and counts frames
		// instead of tinting; otherwise the first match wins: follow target with tap on, target,
		// mark target in rebind mode, any shield bonus, else white.
		if (Toasts.isDamageNumbersOn() && target.getEatTimer() > 0) {
			target.setScale(0.98F);
			target.setTimerCount(target.getTimerCount() +  1);
		} else {
			target.setColor(Toasts.isDamageNumbersOn() && isSameArmor(target) && Toasts.isTapEnabled() ? ShopStyles.darkColor :
					Toasts.isDamageNumbersOn() && isSameWeapon(target) ? ShopStyles.grayColor :
					Toasts.isDamageNumbersOn() && isSameShield(target) && Toasts.isRebindMode() ? ShopStyles.shadowColor :
                            Toasts.isDamageNumbersOn() && target.getShieldBonus() > 0 ? ShopStyles.overlayColor :
							Color.WHITE);
		}
		if (!target.isInvincible() && batch != null) {
			float baseY = target.getY();
			// Offsets are subtracted, so the usual -10 raises y: with the feature on, an unmounted
			// player at y 100 draws at y 110.
			target.setY(baseY - getHealthBarOffset(target));
			float baseX = target.getX();
			if (target.isPlayer() || target.isMonster()) target.setX(baseX - 0.5F);
			drawAtTarget(target, batch);
			if(target.getWidth() > 32.0F) {
				float centerX = target.getX();
				// Sprites wider than 32 are centered on the 32-wide tile: width 64 shifts left by
				// 16 for the draw, then x is put back.
				target.setX(centerX - (target.getWidth() - 32.0F) / 2.0F);
				target.draw(batch);
				target.setX(centerX);
			} else {
				target.draw(batch);
			}
			target.setX(baseX);
			target.setY(baseY);
		}
	}

	public static void renderPet(RangedEntity pet, Batch batch) {
        if (!pet.isInCombatState()) {
            resetPetSprite(pet);
        }
	}

	public static void renderMonster(Npc monster, Batch batch) {
		if (!monster.isInCombatState()) {
            resetMonsterSprite(monster);
        }
	}

	public static void renderPlayer(Player player, Batch batch) {
		if (!player.isInCombatState()) {
            resetPlayerSprite(player);
            player.applyMountSize();
        }
		updatePlayerSpriteSize(player);
	}

	/**
	 * The alt item takes precedence; null comes back when the slot holds neither.
	 */
	public static Drawable resolveTexture(ItemSlot2 slot) {
		if (slot.getAltItem() != null)
			return Scrolls.createIconDrawable(slot.getAltItem());
		else if (slot.getItem() != null)
			return Scrolls.createCreatureDrawable(slot.getItem());
		return null;
	}

	public static float getHealthBarOffset(Character target) {
		if (Toasts.isFeatureEnabled()) {
			// With the feature off every entity gets 0; otherwise pets use their template offsetY,
			// mounted players their mount heightOffset, and the rest 0, each minus 10.
			return target.isRanged() ? target.asRanged().getTemplate().appearance.offsetY - 10
					: target.isPlayer() && target.asPlayer().isMounted() ? target.asPlayer().getMount().heightOffset - 10 : -10;
		}
		return 0;
	}

	public static float getNameOffset(Character target) {
		return target.isPlayer() && target.asPlayer().isMounted() ? target.asPlayer().getMount().heightOffset + 5 : 0;
	}

	public static float getStatusOffset(Character target) {
		// A pet 64 wide gets 64 / 8 = 8, the same as a mounted player; pets 32 wide or narrower
		// get 0.
		return target.isRanged() && Toasts.isFeatureEnabled() ? target.asRanged().getTemplate().appearance.width > 32 ? target.asRanged().getTemplate().appearance.width / 8.0F : 0
				: target.isPlayer() && target.asPlayer().isMounted() && Toasts.isFeatureEnabled() ? 8 : 0;
	}

	public static float getSpriteHeight(Character target) {
		// A pet 64 wide reports 32 + 64 / 4 = 48; mounted players report 48 and everything else
		// 32.
		return target.isRanged() && Toasts.isFeatureEnabled() ? target.asRanged().getTemplate().appearance.width > 32 ? 32 + target.asRanged().getTemplate().appearance.width / 4.0F : 32
				: target.isPlayer() && target.asPlayer().isMounted() && Toasts.isFeatureEnabled() ? 48 : 32;
	}

	// Draws a translucent copy of the entity at its spawn tile.
	public static void drawAtTarget(Character target, Batch batch) {
		if (target.getSpawnTile().x != -1) {
			float spriteScale = target.getColor().a;
			target.setAlpha(.3F);
			float originalX = target.getX();
			float originalY = target.getY();

			// The catch lets the saved position and alpha be restored even if drawing throws.
			try {
				if(target.getWidth() > 32.0F) {
					target.setPosition(target.getSpawnTile().x - (target.getWidth() - 32.0F) / 2.0F,
							target.getSpawnTile().y - getHealthBarOffset(target));
				} else {
					target.setPosition(target.getSpawnTile().x,
							target.getSpawnTile().y - getHealthBarOffset(target));
				}
				target.draw(batch);
			} catch (Exception ex) {
				GameApi.ClientHolder.log("ERROR", "edhlm");
            }

			target.setPosition(originalX, originalY);
			target.setAlpha(spriteScale);
		}
	}

	public static boolean isSameWeapon(Character target) {
		try {
			// Any exception while reaching the session's target is printed and treated as no
			// match; the armor and shield checks do the same with the follow and mark targets.
			return isSameOutfit(target, GameApi.ClientHolder.getSession().getTarget());
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public static boolean isSameArmor(Character target) {
		try {
            return isSameOutfit(target, GameApi.ClientHolder.getSession().getFollowTarget());
        } catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public static boolean isSameShield(Character target) {
		try {
            return isSameOutfit(target, GameApi.ClientHolder.getSession().getMarkTarget());
        } catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Only two pets (by pet id) or two players (by player id) can match; mixed kinds and a null
	 * other give false.
	 */
	public static boolean isSameOutfit(Character character, Character other) {
		if (other == null) return false;
		if (character.isRanged() && other.isRanged()) {
			return character.asRanged().getPetId() == other.asRanged().getPetId();
		} else if (character.isPlayer() && other.isPlayer()) {
			return character.asPlayer().getPlayerId() == other.asPlayer().getPlayerId();
        }
		return false;
	}

}
