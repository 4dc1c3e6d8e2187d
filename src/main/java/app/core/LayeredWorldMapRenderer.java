package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

/**
 * The world map renderer of GameRenderer. It draws into a batch that the caller has already begun,
 * so the map, the sprites and the effects of one frame share one batch pass. Only the visible
 * layers are drawn: GameRenderer shows the layers of the floor the player stands on.
 */
public class LayeredWorldMapRenderer extends OrthogonalTiledMapRenderer {

    public LayeredWorldMapRenderer(TiledMap map, Batch batch) {
        super(map, batch);
    }

    public void renderLayers() {
        for (MapLayer layer : map.getLayers()) {
            renderMapLayer(layer);
        }
    }
}
