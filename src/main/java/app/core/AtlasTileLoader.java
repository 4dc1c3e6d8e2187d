/*
 * Loads Tiled TMX maps through TmxMapLoader, but single-image tilesets take their tiles from one
 * shared texture atlas instead of separate texture files. The atlas is fetched lazily from
 * GameApi.world on first use and cached in a field. The loader declares that atlas as its only
 * dependency for asset-manager loading. For a single-image tileset, the image path picks an atlas
 * region by substring and the region is cut into a grid of tiles; tilesets built from per-tile
 * images still go through the supplied ImageResolver.
 */
package app.core;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.ImageResolver;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.Iterator;

public class AtlasTileLoader extends TmxMapLoader {
    /**
     * Cached atlas; it stays null until getAtlas first runs, and every later call reuses it.
     */
    private TextureAtlas atlas;

    public AtlasTileLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    private TextureAtlas getAtlas() {
        if (atlas == null) {
            atlas = GameApi.world.getAsset("shared/maps/full.atlas", TextureAtlas.class);
        }
        return atlas;
    }

    /**
     * Picks a region by substring of the image path. Any path containing "unified" gets that
     * region first, so a path containing both words gets "unified". Any other path throws a
     * RuntimeException, so every single-image tileset must name one of the two.
     */
    private TextureRegion findRegion(String fileName) {
        if (fileName.contains("unified")) {
            return getAtlas().findRegion("unified");
        } else if (fileName.contains("walls")) {
            return getAtlas().findRegion("walls");
        } else throw new RuntimeException("error tnf");
    }

    /**
     * The image handle is never loaded as a texture here; only its path is used, to choose the
     * atlas region.
     */
    @Override
    protected void addStaticTiles(FileHandle tmxFile, ImageResolver imageResolver, TiledMapTileSet tileSet, XmlReader.Element element,
                 Array<XmlReader.Element> tileElements, String name, int firstgid, int tilewidth, int tileheight,
                 int spacing, int margin, String source, int offsetX, int offsetY, String imageSource, int imageWidth,
                 int imageHeight, FileHandle image) {
        MapProperties props = tileSet.getProperties();
        if (image != null) {
            TextureRegion texture = findRegion(image.path());

            props.put("imagesource", imageSource);
            props.put("imagewidth", imageWidth);
            props.put("imageheight", imageHeight);
            props.put("tilewidth", tilewidth);
            props.put("tileheight", tileheight);
            props.put("margin", margin);
            props.put("spacing", spacing);

            // These are the last x and y at which a whole tile still fits in the region. For
            // example, a 128-pixel-wide region with 32-pixel tiles, margin 0 and spacing 0 gives
            // stopWidth 96, so x runs through 0, 32, 64 and 96.
            int stopWidth = texture.getRegionWidth() - tilewidth;
            int stopHeight = texture.getRegionHeight() - tileheight;

            // IDs run row by row, left to right, from firstgid, so tile order in the map must
            // match the grid order of the region.
            int id = firstgid;

            for (int y = margin; y <= stopHeight; y += tileheight + spacing) {
                for (int x = margin; x <= stopWidth; x += tilewidth + spacing) {

                    // x and y are relative to the atlas region, so tiles are cut from inside it,
                    // not from the whole atlas page.
                    TextureRegion tr = new TextureRegion(texture, x, y, tilewidth, tileheight);
                    addStaticTiledMapTile(tileSet, tr, id, offsetX, offsetY);
                    id++;
                }
            }
        } else {
            // Image-collection tileset: each tile element may carry its own image element.
            Iterator iterator = tileElements.iterator();
            // the last resolved image is reused by tiles without their own image element
            FileHandle image2 = image;

            while(iterator.hasNext()) {
                XmlReader.Element tileElement = (XmlReader.Element) iterator.next();
                XmlReader.Element imageElement = tileElement.getChildByName("image");
                if (imageElement != null) {
                    String imageSource2 = imageElement.getAttribute("source");
                    // When the tileset comes from an external file, image paths resolve against
                    // that file, which is itself resolved against the TMX file.
                    if (source != null) {
                        image2 = getRelativeFileHandle(getRelativeFileHandle(tmxFile, source), imageSource2);
                    } else {
                        image2 = getRelativeFileHandle(tmxFile, imageSource2);
                    }
                }

                TextureRegion texture = imageResolver.getImage(image2.path());
                // Tile ids in the file are local to the tileset, so firstgid is added to make them
                // global.
                addStaticTiledMapTile(tileSet, texture, firstgid + tileElement.getIntAttribute("id"), offsetX, offsetY);
            }
        }
    }

    /**
     * The tile images come from the shared atlas, so the atlas is the one dependency.
     */
    @Override
    protected Array<AssetDescriptor> getDependencyAssetDescriptors(FileHandle tmxFile, TextureLoader.TextureParameter textureParameter) {
        Array<AssetDescriptor> descriptors = new Array<>();
        descriptors.add(new AssetDescriptor<>("shared/maps/full.atlas", TextureAtlas.class));
        return descriptors;
    }
}
