package app.core;

import com.badlogic.gdx.math.Vector2;
import java.util.List;

/**
 * The program's static holder: the world state, the server link and the client facades that every
 * screen and dialog reads. ClientHolder, session and game are the world under the names their
 * callers use.
 */
public class GameApi {

    public static final WorldView world = new WorldView();
    public static final WorldView ClientHolder = world;
    public static final WorldView session = world;
    public static final WorldView game = world;

    public static ServerConnector connection;

    public static EnchantActions EnchantActions = new EnchantActions();
    public static EnchantActions actions = EnchantActions;
    public static EnchantActions client = EnchantActions;
    public static EnchantActions serverManager = EnchantActions;
    public static EnchantActions core = EnchantActions;
    public static EnchantActions Requests = EnchantActions;
    public static EnchantActions targeting = EnchantActions;

    /** The 32-pixel grid the world is laid out on. */
    public static class Grid {

        public static final int CELL = 32;

        /** The rounded area of cells around a point (GridNeighbors). */
        public static List<Vector2> neighbors(Vector2 p) {
            return new GridNeighbors().neighborPositions(p);
        }
    }
}
