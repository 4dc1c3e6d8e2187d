/*
 * Named collection of tiles keyed by integer id, with its own property store. Iteration yields the
 * tiles in IntMap order, setTile replaces any tile already stored under that id, and the name
 * stays null until setName is called.
 */
package app.core;

import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.utils.IntMap;

import java.util.Iterator;

public class TileSet implements Iterable<TiledMapTile> {
    private String name;
    private IntMap<TiledMapTile> tiles;
    private SecondaryStore properties;

    public TileSet() {
        tiles = new IntMap<>();
        properties = new SecondaryStore();
    }

    public String getName() {
        return name;
    }

    public SecondaryStore getProperties() {
        return properties;
    }

    public TiledMapTile getTile(int tileId) {
        // Returns null for an id that has no tile.
        return tiles.get(tileId);
    }

    @Override
    public Iterator<TiledMapTile> iterator() {
        return tiles.values().iterator();
    }

    public void setTile(int tileId, TiledMapTile tile) {
        tiles.put(tileId, tile);
    }

    public void removeTile(int tileId) {
        tiles.remove(tileId);
    }

    public void setName(String name) {
        this.name = name;
    }

    public int size() {
        return tiles.size;
    }
}
