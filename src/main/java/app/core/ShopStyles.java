/*
 * Static table of styling values: a featured item, two mutable counts, nine IndexedValue<Item>
 * entries, float ranges, colors, two sizes and 3D points. All are set once during class
 * initialization in textual order, and the class has no methods; final references still point at
 * mutable libGDX Color and Vector3 objects.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class ShopStyles {
    public static final Item featuredItem = Item.ORANGE_STOLEN_PRESENT;
    /**
     * baseCount and slotCount are mutable statics starting at 42 and 8; any code can reassign
     * them, and nothing here checks the values.
     */
    public static int baseCount = 42;
    public static int slotCount = 8;
    public static final IndexedValue<Item> santaHat = new IndexedValue<>(1, Item.SANTA_HAT);
    public static final IndexedValue<Item> countryBandana = new IndexedValue<>(1, Item.COUNTRY_BANDANA);
    public static final IndexedValue<Item> delicateFlower = new IndexedValue<>(1, Item.DELICATE_FLOWER);
    public static final IndexedValue<Item> strawHat = new IndexedValue<>(1, Item.STRAW_HAT);
    /**
     * specialGarlic and witchBroom pass 1000 as their first IndexedValue argument, where the other
     * seven entries pass 1.
     */
    public static final IndexedValue<Item> specialGarlic = new IndexedValue<>(1000, Item.SPECIAL_GARLIC);
    public static final IndexedValue<Item> witchBroom = new IndexedValue<>(1000, Item.WITCH_BROOM);
    public static final IndexedValue<Item> vampireCoffin = new IndexedValue<>(1, Item.VAMPIRE_COFFIN);
    public static final IndexedValue<Item> witchHat = new IndexedValue<>(1, Item.WITCH_HAT);
    public static final IndexedValue<Item> smallPumpkin = new IndexedValue<>(1, Item.SMALL_PUMPKIN);
    /**
     * These floats are non-final, so the Min-below-Max ordering that holds at start (0.3 to 1.0,
     * 0.75 to 1.3, 0.25 to 1.0, 1.0 to 8.0) is not enforced after reassignment.
     */
    public static float arcSizeMin = 0.3f;
    public static float arcSizeMax = 1.0f;
    public static float cameraDistanceMin = 0.75f;
    public static float cameraDistanceMax = 1.3f;
    public static float transparencyMin = 0.25f;
    public static float nearScale = 0.9f;
    public static float arcDistanceMin = 1.0f;
    public static float arcDistanceMax = 8.0f;
    public static float minorScale = 0.25f;
    public static float transparencyMax = 1.0f;
    public static float maxScale = 250.0f;
    /**
     * Colors built from a packed int or copied from a library constant are fresh objects, but
     * final only fixes the reference, so any holder can still change their components.
     */
    public static final Color baseColor = new Color(-5592321);
    /**
     * lightColor and baseLight are separate copies of Color.RED, so changing one leaves the other
     * and Color.RED untouched.
     */
    public static final Color lightColor = new Color(Color.RED);
    public static final Color highlightColor = new Color(Color.VIOLET);
    public static final Color CANCEL_COST_COLOR = new Color(-50563841);
    public static final Color overlayColor = new Color(-1145324545);
    public static final Color PROGRESS_TEXT_COLOR = new Color(-1);
    public static final Color baseLight = new Color(Color.RED);
    public static final Color shadowColor = new Color(Color.SALMON);
    public static final Color fadeColor = new Color(Color.BLUE);
    /**
     * spellTargetColor copies Color.SKY when the class initializes, so unlike blueColor2 it does
     * not follow later changes to Color.SKY.
     */
    public static final Color spellTargetColor = new Color(Color.SKY);
    public static final Color lootNoticeColor = new Color(Color.GREEN);
    public static final Vector2 sizeLarge = new Vector2(644.0f, 279.0f);
    public static final Vector2 sizeSmall = new Vector2(200.0f, 279.0f);
    public static final Color dangerColor = new Color(-169817857);
    public static final Color grayColor = new Color(-1717986817);
    public static final Color errorColor = new Color(-65281);
    public static final Color darkColor = new Color(1403903);
    /**
     * Every point's x and y are multiples of 32 (originPoint is 123 and 425 times 32), and every z
     * is -1, 0 or 1; the Vector3 objects stay mutable despite final.
     */
    public static final Vector3 originPoint = new Vector3(3936.0f, 13600.0f, 0.0f);
    public static final Vector3 farPoint2 = new Vector3(11264.0f, 9824.0f, -1.0f);
    public static final Vector3 eastPoint2 = new Vector3(10848.0f, 13056.0f, 0.0f);
    public static final Vector3 westPoint = new Vector3(960.0f, 9856.0f, 0.0f);
    public static final Vector3 northPoint2 = new Vector3(10304.0f, 4736.0f, 1.0f);
    public static final Vector3 southPoint2 = new Vector3(2656.0f, 6176.0f, 0.0f);
    public static final Vector3 upperPoint2 = new Vector3(10912.0f, 2944.0f, -1.0f);
    public static final Vector3 lowerPoint2 = new Vector3(2144.0f, 2368.0f, 1.0f);
    public static final Vector3 centerPoint2 = new Vector3(5824.0f, 8672.0f, 0.0f);
    public static final Vector3 centerLeftPoint2 = new Vector3(5824.0f, 8320.0f, 0.0f);
    public static final Vector3 centerRightPoint2 = new Vector3(5056.0f, 9664.0f, 0.0f);
    public static final Vector3 hillPoint2 = new Vector3(2720.0f, 13344.0f, 0.0f);
    public static final Vector3 treePoint2 = new Vector3(10560.0f, 10336.0f, 0.0f);
    public static final Vector3 housePoint2 = new Vector3(7904.0f, 13024.0f, 0.0f);
    public static final Vector3 rockPoint = new Vector3(2016.0f, 10240.0f, 0.0f);
    public static final Vector3 bushPoint2 = new Vector3(8960.0f, 3808.0f, 0.0f);
    public static final Vector3 cloudPoint2 = new Vector3(12352.0f, 2688.0f, 0.0f);
    public static final Vector3 flowerPoint2 = new Vector3(2432.0f, 1152.0f, 1.0f);
    public static final Vector3 grassPoint2 = new Vector3(768.0f, 5984.0f, 0.0f);
    public static final Vector3 pondPoint = new Vector3(2016.0f, 6464.0f, 0.0f);
    public static final Vector3 barnPoint2 = new Vector3(2400.0f, 12640.0f, 0.0f);
    /**
     * These fields alias existing Color objects rather than creating new ones, so writing to
     * storedLootColor also changes Color.CYAN, and likewise for the rest.
     */
    public static final Color storedLootColor = Color.CYAN;
    public static final Color CANCEL_COLOR = Color.ORANGE;
    public static final Color attackTargetColor = Color.YELLOW;
    public static final Color lootTextColor = Color.WHITE;
    public static final Color blueColor2 = Color.SKY;
    public static final Color greenColor2 = Color.LIME;
    public static final Color bannerColor = Color.ROYAL;
    /**
     * cyanColor2, tealColor2 and goldColor2 all end up as the same object as blueColor2 and
     * Color.SKY; mutating any one recolors all five.
     */
    public static final Color cyanColor2 = blueColor2;
    /**
     * transparentColor is a new instance, so it is not part of the alias chain around it.
     */
    public static final Color transparentColor = new Color(-1711968513);
    public static final Color tealColor2 = cyanColor2;
    /**
     * violetColor is Color.VIOLET itself, while highlightColor holds a separate copy of it.
     */
    public static final Color violetColor = Color.VIOLET;
    /**
     * The chain depends on textual order: Java rejects a simple-name reference to a static field
     * declared further down, so moving cyanColor2, tealColor2 or goldColor2 above its source does
     * not compile.
     */
    public static final Color goldColor2 = tealColor2;
    /**
     * skyColor is its own object built from float components and is neither Color.SKY nor
     * blueColor2.
     */
    public static final Color skyColor = new Color(0.105f, 0.631f, 0.886f, 1.0f);
    public static final Color shadeColor = new Color(-268797697);
    public static final Vector3 offsetPoint2 = new Vector3(12256.0f, 7808.0f, 0.0f);
}
