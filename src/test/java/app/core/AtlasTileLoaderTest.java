/*
 * Checks that AtlasTileLoader cuts a tileset image out of the shared map atlas rather than from a
 * file of its own. setUp puts a mocked AssetManager into GameApi.world whose atlas at
 * "shared/maps/full.atlas" holds one 96 by 64 region named "unified", and tearDown puts the
 * earlier manager back. The cut helper calls addStaticTiles with 32 by 32 tiles from first gid 10.
 * The two tests check the resulting tile layout and the failure for an image the atlas lacks.
 */
package app.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class AtlasTileLoaderTest {
    private AssetManager previousManager;
    private final AtlasTileLoader loader = new AtlasTileLoader(new InternalFileHandleResolver());

    @BeforeEach
    void setUp() {
        Texture sheet = mock(Texture.class);
        when(sheet.getWidth()).thenReturn(96);
        when(sheet.getHeight()).thenReturn(64);
        // A region at 0,0 covering the whole mocked sheet, so a tile's offset inside it equals its
        // offset in the sheet.
        TextureAtlas.AtlasRegion unified = new TextureAtlas.AtlasRegion(sheet, 0, 0, 96, 64);
        TextureAtlas atlas = mock(TextureAtlas.class);
        // Any other region name gets Mockito's default null from this mock.
        when(atlas.findRegion("unified")).thenReturn(unified);
        AssetManager manager = mock(AssetManager.class);
        when(manager.get("shared/maps/full.atlas", TextureAtlas.class)).thenReturn(atlas);
        // GameApi.world is shared with other tests, so the manager it held is kept for tearDown.
        previousManager = GameApi.world.getAssetManager();
        GameApi.world.setAssetManager(manager);
    }

    @AfterEach
    void tearDown() {
        GameApi.world.setAssetManager(previousManager);
    }

    private TiledMapTileSet cut(String imagePath) {
        TiledMapTileSet tileSet = new TiledMapTileSet();
        // In the order of libgdx's TmxMapLoader.addStaticTiles: first gid 10, 32 by 32 tiles, no
        // spacing or margin, and a 96 by 64 image at imagePath.
        loader.addStaticTiles(null, null, tileSet, null, new Array<XmlReader.Element>(), "ground", 10, 32, 32, 0, 0,
                null, 0, 0, imagePath, 96, 64, new FileHandle(imagePath));
        return tileSet;
    }

    @Test
    void theSharedAtlasSheetIsCutRowByRowFromTheFirstGid() {
        TiledMapTileSet tileSet = cut("tiles/unified.png");

        // 96 / 32 gives 3 columns and 64 / 32 gives 2 rows, so 6 tiles with ids 10 to 15, counted
        // row by row.
        assertEquals(6, tileSet.size());
        // Id 13 is index 3, past the three tiles of the first row, so it starts the second row at
        // x 0, y 32.
        TextureRegion secondRowFirst = tileSet.getTile(13).getTextureRegion();
        assertEquals(0, secondRowFirst.getRegionX());
        assertEquals(32, secondRowFirst.getRegionY());
        // Id 12 is index 2, the last of the first row, at x 2 * 32 = 64.
        assertEquals(64, tileSet.getTile(12).getTextureRegion().getRegionX());
        // 16 would be a seventh tile, which the sheet has no room for.
        assertNull(tileSet.getTile(16));
    }

    @Test
    void aTileSheetThatIsNotInTheAtlasFails() {
        // The mocked atlas holds only "unified", so cutting an image of another name ends in a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> cut("tiles/trees.png"));
    }
}
