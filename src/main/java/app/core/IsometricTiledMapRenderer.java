/*
 * Draws one tile layer of a map in isometric projection onto the inherited batch. init builds the
 * isometric matrix and its inverse. drawItem maps the corners of the visible bounds back through
 * the inverse to find the rows and columns on screen, then emits a textured quad for each filled
 * cell, applying its flips and rotation to the texture coordinates. The corner vectors and
 * tempVector3 are reused on every call rather than allocated.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class IsometricTiledMapRenderer extends ActorRenderer {
   private Matrix4 transform;
   private Matrix4 inverseTransform;
   /**
    * Shared result buffer for projectToIso; each call overwrites it.
    */
   private Vector3 tempVector3 = new Vector3();
   private Vector2 bottomRightCorner = new Vector2();
   private Vector2 topLeftCorner = new Vector2();
   private Vector2 bottomLeftCorner = new Vector2();
   private Vector2 topRightCorner = new Vector2();

   /**
    * Returns tempVector3 itself, so a caller must read the result before the next call, as each
    * row and column bound in drawItem does.
    */
   private Vector3 projectToIso(Vector2 screenPoint) {
      this.tempVector3.set(screenPoint.x, screenPoint.y, 0.0F);
      this.tempVector3.mul((Matrix4)this.inverseTransform);
      return this.tempVector3;
   }

   /**
    * Scales x by sqrt(2)/2 and y by sqrt(2)/4, then rotates -45 degrees about z; the inverse is
    * kept so screen points can be mapped back to tile space.
    */
   private void init() {
      this.transform = new Matrix4();
      this.transform.idt();
      this.transform.scale((float)(Math.sqrt(2.0D) / 2.0D), (float)(Math.sqrt(2.0D) / 4.0D), 1.0F);
      this.transform.rotate(0.0F, 0.0F, 1.0F, -45.0F);
      this.inverseTransform = new Matrix4(this.transform);
      this.inverseTransform.inv();
   }

   @Override
   public void drawItem(MapView mapView) {
      Color batchColor = this.batch.getColor();
      // Combines the batch colour components, the last one scaled by the layer opacity, into the
      // single float written as every vertex's colour.
      float color = Color.L(batchColor.a_5, batchColor.b, batchColor.c, batchColor.d * mapView.getOpacity());
      float tileWidth = mapView.getTileWidth() * this.scale;
      float tileHeight = mapView.getTileHeight() * this.scale;
      // With a parallax factor of 1 the bounds term is zero and only the scaled layer offset
      // remains; a factor of 0.5 adds half of bounds.x.
      float layerOffsetX = mapView.getOffsetX() * this.scale - this.bounds.x * (mapView.getParallaxX() - 1.0F);
      float layerOffsetY = -mapView.getOffsetY() * this.scale - this.bounds.y * (mapView.getParallaxY() - 1.0F);
      float halfTileWidth = tileWidth * 0.5F;
      float halfTileHeight = tileHeight * 0.5F;
      // Corners of the visible bounds, moved into layer space by subtracting the layer offset.
      this.bottomRightCorner.set(this.bounds.x + this.bounds.width - layerOffsetX, this.bounds.y - layerOffsetY);
      this.topLeftCorner.set(this.bounds.x - layerOffsetX, this.bounds.y + this.bounds.height - layerOffsetY);
      this.bottomLeftCorner.set(this.bounds.x - layerOffsetX, this.bounds.y - layerOffsetY);
      this.topRightCorner.set(this.bounds.x + this.bounds.width - layerOffsetX, this.bounds.y + this.bounds.height - layerOffsetY);
      // Both axes are divided by tileWidth and padded by two tiles; a projected y of 300 with
      // tileWidth 64 gives row1 = 4 - 2 = 2, and the int cast truncates toward zero.
      int row1 = (int)(this.projectToIso(this.bottomLeftCorner).y / tileWidth) - 2;
      int row2 = (int)(this.projectToIso(this.topRightCorner).y / tileWidth) + 2;
      int col1 = (int)(this.projectToIso(this.topLeftCorner).x / tileWidth) - 2;
      int col2 = (int)(this.projectToIso(this.bottomRightCorner).x / tileWidth) + 2;

      // Rows run from highest to lowest, so tiles in lower rows are drawn later and cover those
      // behind them.
      for(int row = row2; row >= row1; --row) {
         for(int col = col1; col <= col2; ++col) {
            // With tileWidth 64 and tileHeight 32, col 1 and row 2 give x = 32 + 64 = 96 and y =
            // 32 - 16 = 16.
            float x = (float)col * halfTileWidth + (float)row * halfTileWidth;
            float y = (float)row * halfTileHeight - (float)col * halfTileHeight;
            MapView.Cell2 cell = mapView.getCell(col, row);
            if (cell != null) {
               TiledMapTile tile = cell.getTile();
               if (tile != null) {
                  boolean flipX = cell.getFlipHorizontally();
                  boolean flipY = cell.getFlipVertically();
                  int rotations = cell.getRotation();
                  com.badlogic.gdx.graphics.g2d.m region = tile.i();
                  float x1 = x + tile.a() * this.scale + layerOffsetX;
                  float y1 = y + tile.h() * this.scale + layerOffsetY;
                  float x2 = x1 + region.c() * this.scale;
                  float y2 = y1 + region.b() * this.scale;
                  float u1 = region.g();
                  float v1 = region.j();
                  float u2 = region.h();
                  float v2 = region.i();
                  // Four vertices of five floats each (x, y, colour, u, v) in the order (x1,y1),
                  // (x1,y2), (x2,y2), (x2,y1).
                  this.vertices[0] = x1;
                  this.vertices[1] = y1;
                  this.vertices[2] = color;
                  this.vertices[3] = u1;
                  this.vertices[4] = v1;
                  this.vertices[5] = x1;
                  this.vertices[6] = y2;
                  this.vertices[7] = color;
                  this.vertices[8] = u1;
                  this.vertices[9] = v2;
                  this.vertices[10] = x2;
                  this.vertices[11] = y2;
                  this.vertices[12] = color;
                  this.vertices[13] = u2;
                  this.vertices[14] = v2;
                  this.vertices[15] = x2;
                  this.vertices[16] = y1;
                  this.vertices[17] = color;
                  this.vertices[18] = u2;
                  this.vertices[19] = v1;
                  // A horizontal flip swaps the u values of vertices 0 and 2 and of 1 and 3,
                  // exchanging u1 and u2; the vertical flip below does the same for the v values.
                  if (flipX) {
                     float temp = this.vertices[3];
                     this.vertices[3] = this.vertices[13];
                     this.vertices[13] = temp;
                     temp = this.vertices[8];
                     this.vertices[8] = this.vertices[18];
                     this.vertices[18] = temp;
                  }

                  if (flipY) {
                     float temp = this.vertices[4];
                     this.vertices[4] = this.vertices[14];
                     this.vertices[14] = temp;
                     temp = this.vertices[9];
                     this.vertices[9] = this.vertices[19];
                     this.vertices[19] = temp;
                  }

                  float temp;
                  // Applied after the flips: rotation 1 gives each vertex the texture coordinates
                  // of the next vertex in order, 2 swaps opposite corners, and 3 gives each vertex
                  // those of the previous one; other values change nothing.
                  if (rotations != 0) {
                     switch(rotations) {
                     case 1:
                        temp = this.vertices[4];
                        this.vertices[4] = this.vertices[9];
                        this.vertices[9] = this.vertices[14];
                        this.vertices[14] = this.vertices[19];
                        this.vertices[19] = temp;
                        temp = this.vertices[3];
                        this.vertices[3] = this.vertices[8];
                        this.vertices[8] = this.vertices[13];
                        this.vertices[13] = this.vertices[18];
                        this.vertices[18] = temp;
                        break;
                     case 2:
                        temp = this.vertices[3];
                        this.vertices[3] = this.vertices[13];
                        this.vertices[13] = temp;
                        temp = this.vertices[8];
                        this.vertices[8] = this.vertices[18];
                        this.vertices[18] = temp;
                        temp = this.vertices[4];
                        this.vertices[4] = this.vertices[14];
                        this.vertices[14] = temp;
                        temp = this.vertices[9];
                        this.vertices[9] = this.vertices[19];
                        this.vertices[19] = temp;
                        break;
                     case 3:
                        temp = this.vertices[4];
                        this.vertices[4] = this.vertices[19];
                        this.vertices[19] = this.vertices[14];
                        this.vertices[14] = this.vertices[9];
                        this.vertices[9] = temp;
                        temp = this.vertices[3];
                        this.vertices[3] = this.vertices[18];
                        this.vertices[18] = this.vertices[13];
                        this.vertices[13] = this.vertices[8];
                        this.vertices[8] = temp;
                     }
                  }

                  // Submits all 20 floats, one quad per cell.
                  this.batch.drawVertices(region.f(), this.vertices, 0, 20);
               }
            }
         }
      }

   }

   /**
    * Each constructor calls init after the superclass constructor, so the matrices exist before
    * drawItem runs.
    */
   public IsometricTiledMapRenderer(ChildrenHolder childrenHolder) {
      super(childrenHolder);
      this.init();
   }

   public IsometricTiledMapRenderer(ChildrenHolder childrenHolder, float unitScale) {
      super(childrenHolder, unitScale);
      this.init();
   }

   public IsometricTiledMapRenderer(ChildrenHolder childrenHolder, float unitScale, RenderBatch batch) {
      super(childrenHolder, unitScale, batch);
      this.init();
   }

   public IsometricTiledMapRenderer(ChildrenHolder childrenHolder, RenderBatch batch) {
      super(childrenHolder, batch);
      this.init();
   }
}
