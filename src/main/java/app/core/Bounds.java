package app.core;

/**
 * Fields are public and unchecked, so getters return whatever was last written; nothing keeps minX
 * <= maxX or minY <= maxY.
 */
public class Bounds {
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
    public float rangeX;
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

    // the walking box that setBoundsF gives, and the skill levels with their progress in percent
    public float scaleX;
    public float scaleY;
    public float speedX;
    public float speedY;
    public int melee;
    public int distance;
    public int magic;
    public int shielding;
    public float meleePercent;
    public float distancePercent;
    public float magicPercent;
    public float shieldingPercent;

    public int getMelee() {
        return melee;
    }

    public int getDistance() {
        return distance;
    }

    public int getMagic() {
        return magic;
    }

    public int getShielding() {
        return shielding;
    }

    public float getMeleePercent() {
        return meleePercent;
    }

    public float getDistancePercent() {
        return distancePercent;
    }

    public float getMagicPercent() {
        return magicPercent;
    }

    public float getShieldingPercent() {
        return shieldingPercent;
    }
}
