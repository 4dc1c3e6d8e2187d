/*
 * Applies hits between characters. applyHit gives feedback when the local player is hit, limits
 * damage to the target's remaining hit points and makes a hit non-player chase a player attacker.
 * For non-players it then calls applyDamage, which subtracts the damage and handles death. Both
 * methods are static synchronized, so hits are applied one at a time across threads.
 */
package app.core;

public class CombatUtils {

	public synchronized static void applyHit(Character target, Character attacker, Element element, int damage) {
		// Any exception is printed and swallowed, so callers never see a failure.
		try {
            if(damage>0) {
                // The eat timer is set for any positive hit before the invincibility check, so it
                // runs even when no damage lands.
                target.setEatTimer(0.2f);
            }
			if (target.isInvincible()) {
				return;
			}

			// Flash, sound and bolt feedback play only for the world's own player, but damage is
			// taken by any player target.
			if (target.isPlayer()) {
				if (target.equals(GameApi.world.getPlayer())) {
                    if(damage>0) {
                    	Toasts.setFlashTime(0.2f);
                        Toasts.setCurrentElement(element);
                        Toasts.playGotHit();
                    }
                    else {
                        Toasts.playBlockSound();
                    }
					attacker.setHitTimer(0.7f);
					Toasts.addBolt(attacker);
				}
				// The clamp keeps hit points from going below zero: 5 hp hit for 8 subtracts 5.
				// The player path subtracts here and does not call applyDamage.
				damage = Math.min(target.getCurrentHp(),damage);
				target.setCurrentHp(target.getCurrentHp() - damage);
			} else {
				damage = Math.min(target.getCurrentHp(),damage);
				// A non-player with no target starts following a player who hits it.
				if (target.getTarget() == null && attacker.isPlayer()) {
					target.setFollowTarget(attacker);
				}
				applyDamage(target, attacker, damage);
			}

        } catch (Exception e){
		    e.printStackTrace();
        }
	}

	public synchronized static void applyDamage(Character target, Character attacker, int damage) {

        if(target.isInvincible()) {
            return;
        }

        target.setCurrentHp(target.getCurrentHp() - damage);

        // Reaching zero hit points casts the target to RangedEntity to call onDeath, so the target
        // must be one. The attacker then stops following it if it was the attacker's target.
        if (target.getCurrentHp() <= 0) {
            ((RangedEntity) target).onDeath();
            Character curr = attacker.getTarget();
            if (curr != null && curr.equals(target)) {
                attacker.setFollowTarget(null);
            }
        } else if (target.isMeleeActive()) {
            // A target that survives while its melee is active has its melee timer reset to 0.
            target.setMeleeTimer(0);
        }
    }

}
