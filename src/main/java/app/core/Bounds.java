/*
 * Plain data holder whose public fields callers write directly; no method validates or derives
 * anything, and every getter returns one field unchanged.
 */
package app.core;

public class Bounds {
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
    public float rangeX;
    /**
     * rangeX, rangeY, remainingX and remainingY are only returned by their getters here; nothing
     * ties them to the int bounds.
     */
    public float rangeY;
    public float remainingX;
    public float remainingY;

    public int getMaxY() {
        return this.maxY;
    }

    public float getRemainingY() {
        return this.remainingY;
    }

    public int getMinY() {
        return this.minY;
    }

    public float getRangeY() {
        return this.rangeY;
    }

    public int getMaxX() {
        return this.maxX;
    }

    public float getRemainingX() {
        return this.remainingX;
    }

    public int getMinX() {
        return this.minX;
    }

    public float getRangeX() {
        return this.rangeX;
    }

    // The own player's skills: setBounds gives the levels of melee, distance, magic and shielding
    // (minX, minY, maxX, maxY), setBoundsF their progress in percent (scaleX, scaleY, speedX, speedY).
    public float scaleX;
    public float scaleY;
    public float speedX;
    public float speedY;

    /**
     * getMelee, getDistance, getMagic and getShielding read the same fields as getMinX, getMinY,
     * getMaxX and getMaxY, so a write meant for one set of getters also shows up through the
     * other.
     */
    public int getMelee() {
        return minX;
    }

    public int getDistance() {
        return minY;
    }

    public int getMagic() {
        return maxX;
    }

    public int getShielding() {
        return maxY;
    }

    public float getMeleePercent() {
        return scaleX;
    }

    public float getDistancePercent() {
        return scaleY;
    }

    public float getMagicPercent() {
        return speedX;
    }

    public float getShieldingPercent() {
        return speedY;
    }
}
