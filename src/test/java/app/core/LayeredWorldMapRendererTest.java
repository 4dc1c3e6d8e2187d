package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;
import com.badlogic.gdx.math.Matrix4;
import org.junit.jupiter.api.Test;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class LayeredWorldMapRendererTest {

    private static TiledMapTileLayer floor(Texture texture, boolean visible) {
        TiledMapTileLayer layer = new TiledMapTileLayer(1, 1, 32, 32);
        TiledMapTileLayer.Cell cell = new TiledMapTileLayer.Cell();
        cell.setTile(new StaticTiledMapTile(new TextureRegion(texture, 0, 0, 32, 32)));
        layer.setCell(0, 0, cell);
        layer.setVisible(visible);
        return layer;
    }

    @Test
    void drawsOnlyTheVisibleFloorIntoTheBegunBatch() {
        Texture shownFloor = mock(Texture.class);
        Texture hiddenFloor = mock(Texture.class);
        when(shownFloor.getWidth()).thenReturn(32);
        when(shownFloor.getHeight()).thenReturn(32);
        when(hiddenFloor.getWidth()).thenReturn(32);
        when(hiddenFloor.getHeight()).thenReturn(32);
        TiledMap map = new TiledMap();
        map.getLayers().add(floor(hiddenFloor, false));
        map.getLayers().add(floor(shownFloor, true));
        Batch batch = mock(Batch.class);
        when(batch.getColor()).thenReturn(new Color(Color.WHITE));

        LayeredWorldMapRenderer renderer = new LayeredWorldMapRenderer(map, batch);
        renderer.setView(new Matrix4(), 0, 0, 64, 64);
        renderer.renderLayers();

        verify(batch, times(1)).draw(eq(shownFloor), any(float[].class), anyInt(), anyInt());
        verify(batch, never()).draw(eq(hiddenFloor), any(float[].class), anyInt(), anyInt());
        verify(batch, never()).begin();
        verify(batch, never()).end();
    }
}
