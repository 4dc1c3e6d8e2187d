/*
 * Draws the tiles of a hexagonal tile layer as textured quads through the inherited batch, culling
 * them to the inherited view bounds. Each constructor runs the base renderer setup and then
 * initFromMap. initFromMap reads the stagger axis, the stagger parity and the hex side length from
 * the map's properties into three fields. drawItem then uses those three fields to decide which
 * cells fall inside the bounds, where each one sits, and in what order they are drawn. drawTile
 * turns each cell into a four-vertex quad in the shared vertices array, applying flips and a
 * half-turn before handing it to the batch.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTile;

public class HexagonalMapRenderer extends ActorRenderer
{

    /**
     * True staggers columns (axis "x"), false staggers rows; it stays true when the map has no
     * staggeraxis property.
     */
    private boolean staggerX = true;
    /**
     * Selects which parity of row or column gets shifted, and is inverted for y-staggered maps of
     * even height.
     */
    private boolean staggerEven = false;
    /**
     * Length of the hex side in unscaled map units; it is multiplied by scale at draw time.
     */
    private float hexSideLength = 0;

    /**
     * Any staggeraxis value other than "x" switches to row staggering, and any staggerindex other
     * than "even" selects odd. A missing property keeps the current field value.
     */
    private void initFromMap(ChildrenHolder obj)
    {
        String staggerAxis = obj.getProperties()
                                .get("staggeraxis", String.class);
        if (staggerAxis != null)
        {
            staggerX = staggerAxis.equals("x");
        }

        String staggerIndex = obj.getProperties()
                                 .get("staggerindex", String.class);
        if (staggerIndex != null)
        {
            staggerEven = staggerIndex.equals("even");
        }

        // This needs a height property on y-staggered maps, because the Integer is unboxed. For
        // example, height 10 with staggerindex "odd" ends with staggerEven true.
        if (!staggerX && obj.getProperties()
                            .get("height", Integer.class) % 2 == 0)
        {
            staggerEven = !staggerEven;
        }

        // This local Integer shadows the field and is reused to hold the fallback tile size.
        // Without the property, the side length is half the tilewidth (x stagger) or the
        // tileheight (y stagger). For example, tilewidth 32 gives 16.
        Integer hexSideLength = obj.getProperties()
                                   .get("hexsidelength", Integer.class);
        if (hexSideLength != null)
        {
            this.hexSideLength = hexSideLength;
        } else if (staggerX)
        {
            // When tilewidth is absent, the first layer must be a MapView, because it is cast to
            // read the tile width.
            this.hexSideLength = ((hexSideLength = obj.getProperties()
                                                      .get("tilewidth", Integer.class)) == null
                    ?
                    ((MapView) obj.getLayers()
                                  .get(0)).getTileWidth()
                    :
                    hexSideLength) * 0.5f;
        } else
        {
            this.hexSideLength = ((hexSideLength = obj.getProperties()
                                                      .get("tileheight", Integer.class)) == null
                    ?
                    ((MapView) obj.getLayers()
                                  .get(0)).getTileHeight()
                    :
                    hexSideLength) * 0.5f;
        }
    }

    /**
     * Every constructor runs initFromMap after super, so the stagger fields always reflect the map
     * once construction ends.
     */
    public HexagonalMapRenderer(ChildrenHolder obj, float unitScale, Game batch)
    {
        super(obj, unitScale, batch);
        initFromMap(obj);
    }

    public HexagonalMapRenderer(ChildrenHolder obj, Game batch)
    {
        super(obj, batch);
        initFromMap(obj);
    }

    public HexagonalMapRenderer(ChildrenHolder obj)
    {
        super(obj);
        initFromMap(obj);
    }

    public HexagonalMapRenderer(ChildrenHolder obj, float unitScale)
    {
        super(obj, unitScale);
        initFromMap(obj);
    }

    /**
     * Null cells and cells without a tile are skipped silently. Each of the four vertices takes
     * five floats: x, y, packed colour, u and v.
     */
    private void drawTile(MapView.Cell2 currentCell, float xStart, float yStart, float c)
    {
        if (currentCell != null)
        {
            TiledMapTile tile = currentCell.getTile();
            if (tile != null)
            {
                // Cells holding an AnimatedMapTile produce no quad in this method.
                if (tile instanceof AnimatedMapTile)
                {
                    return;
                }
                
                boolean flipX = currentCell.getFlipHorizontally();
                boolean flipY = currentCell.getFlipVertically();
                int rotations = currentCell.getRotation();
                TextureRegion region = tile.i();
                float x1 = xStart + tile.a() * scale;
                float y1 = yStart + tile.h() * scale;
                float x2 = x1 + region.c() * scale;
                float y2 = y1 + region.b() * scale;
                
                float u1 = region.g();
                float v1 = region.j();
                float u2 = region.h();
                float v2 = region.i();
                
                // The corners run bottom-left, top-left, top-right and bottom-right, and all four
                // share the packed colour c.
                vertices[0] = x1;
                vertices[1] = y1;
                vertices[2] = c;
                vertices[3] = u1;
                vertices[4] = v1;
                
                vertices[5] = x1;
                vertices[6] = y2;
                vertices[7] = c;
                vertices[8] = u1;
                vertices[9] = v2;
                
                vertices[10] = x2;
                vertices[11] = y2;
                vertices[12] = c;
                vertices[13] = u2;
                vertices[14] = v2;
                
                vertices[15] = x2;
                vertices[16] = y1;
                vertices[17] = c;
                vertices[18] = u2;
                vertices[19] = v1;
                
                // A horizontal flip swaps u between the left and right corners, and a vertical
                // flip swaps v between the bottom and top corners. The geometry itself is
                // unchanged.
                if (flipX)
                {
                    vertices[3] = u2;
                    vertices[13] = u1;
                    vertices[8] = u2;
                    vertices[18] = u1;
                }
                if (flipY)
                {
                    vertices[4] = v2;
                    vertices[14] = v1;
                    vertices[9] = v1;
                    vertices[19] = v2;
                }
                // Only a half turn is applied; other rotations are ignored
                if (rotations == 2)
                {
                    // This swaps the texture coordinates of diagonally opposite corners, (0 with 2
                    // and 1 with 3), which turns the image half a turn.
                    float tempU = vertices[3];
                    vertices[3] = vertices[13];
                    vertices[13] = tempU;
                    tempU = vertices[8];
                    vertices[8] = vertices[18];
                    vertices[18] = tempU;
                    float tempV = vertices[4];
                    vertices[4] = vertices[14];
                    vertices[14] = tempV;
                    tempV = vertices[9];
                    vertices[9] = vertices[19];
                    vertices[19] = tempV;
                }
                batch.draw(region.f(), vertices, 0, 20);
            }
        }
    }
    
    /**
     * The layer opacity multiplies only the batch alpha. For example, alpha 1 with opacity 0.5
     * packs alpha 0.5 into c.
     */
    @Override
    public void drawItem(MapView map)
    {
        Color batchColor = batch.getColor();
        float c = Color.toFloatBits(batchColor.r, batchColor.g, batchColor.b, batchColor.a * map.getOpacity());
        
        int colCount = map.getWidth();
        int rowCount = map.getHeight();
        
        float tileWidth = map.getTileWidth() * scale;
        float tileHeight = map.getTileHeight() * scale;
        
        // With a parallax factor of 1 the view bounds add no shift, so the offset is just the
        // scaled layer offset.
        float x = map.getOffsetX() * scale - (bounds.x) * (map.getParallaxX() - 1);
        float y = -map.getOffsetY() * scale - (bounds.y) * (map.getParallaxY() - 1);
        
        float sideLen = hexSideLength * scale;
        
        int minX;
        int maxX;
        int minY;
        int maxY;
        
        // In both branches the index ranges are clamped to 0 and to the map width or height, so
        // getCell is only asked for cells inside the map.
        if (staggerX)
        {
            // This is the horizontal step between neighbouring columns. For example, tileWidth 32
            // and sideLen 16 give 24.
            float colStaggeredWidth = (tileWidth + sideLen) / 2;
            float colInitOffsetY = 0.5f * tileHeight;
            float colInitOffsetX = colStaggeredWidth;
            float colOffsetY = tileHeight;
            
            minY = Math.max(0, (int) ((bounds.y - colInitOffsetY - x) / colOffsetY));
            maxY = Math.min(rowCount, (int) ((bounds.y + bounds.height + tileHeight - x) / colOffsetY));
            minX = Math.max(0, (int) ((bounds.x - (tileWidth - sideLen) / 2 - y) / colInitOffsetX));
            maxX = Math.min(colCount, (int) ((bounds.x + bounds.width + colInitOffsetX - y) / colInitOffsetX));
            
            // Columns drawn half a tile higher (+colInitOffsetY) start at firstColumn, and the
            // other parity starts at secondColumn. For example, staggerEven true and minX 4 give
            // firstColumn 5 and secondColumn 4.
            int firstColumn = (staggerEven == (minX % 2 == 0)) ? minX + 1 : minX;
            int secondColumn = (staggerEven == (minX % 2 == 0)) ? minX : minX + 1;
            
            // colIndex walks y from maxY-1 down to minY, so cells with lower y are drawn later and
            // overlap those above them. Within each y, the raised columns are drawn before the
            // others.
            for (int colIndex = maxY - 1; colIndex >= minY; --colIndex)
            {
                for (int rowIndex = firstColumn; rowIndex < maxX; rowIndex += 2)
                {
                    drawTile(map.getCell(rowIndex, colIndex),
                             (colInitOffsetX * rowIndex) + x,
                             (colOffsetY * colIndex) + colInitOffsetY + y,
                             c);
                }
                for (int rowIndex = secondColumn; rowIndex < maxX; rowIndex += 2)
                {
                    drawTile(map.getCell(rowIndex, colIndex),
                             (colInitOffsetX * rowIndex) + x,
                             (colOffsetY * colIndex) + y,
                             c);
                }
            }
        } else
        {
            // This is the vertical step between rows. For example, tileHeight 32 and sideLen 16
            // give 24.
            float rowHeight = (tileHeight + sideLen) / 2;
            float rowOffsetX = 0.5f * tileWidth;
            float rowInitOffsetY = (tileHeight - sideLen) / 2;
            
            float rowWidth = tileWidth;
            
            minY = Math.max(0, (int) ((bounds.y - rowInitOffsetY - x) / rowHeight));
            maxY = Math.min(rowCount, (int) ((bounds.y + bounds.height + rowHeight - x) / rowHeight));
            minX = Math.max(0, (int) ((bounds.x - rowOffsetX - y) / rowWidth));
            maxX = Math.min(colCount, (int) ((bounds.x + bounds.width + rowWidth - y) / rowWidth));
            
            for (int colIndex = maxY - 1; colIndex >= minY; --colIndex)
            {
                // A row whose parity matches staggerEven is shifted right by half a tile. For
                // example, with staggerEven true and tileWidth 32, row 2 starts 16 to the right.
                float offsetX = (colIndex %2 == 0) == staggerEven ? rowOffsetX : 0;
                for (int rowIndex = minX; rowIndex < maxX; rowIndex++)
                {
                    drawTile(map.getCell(rowIndex, colIndex),
                             (rowWidth * rowIndex) + offsetX + x,
                             (rowHeight * colIndex) + y,
                             c);
                }
            }
        }
    }
    
}
