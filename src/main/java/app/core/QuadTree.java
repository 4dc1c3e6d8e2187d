package app.core;

public class QuadTree {

   private int level;
   /**
    * Laid out as x, y, width, height and indexed by the BOUNDS_ constants.
    */
   private float[] bounds; //boundaries
   private com.badlogic.gdx.utils.Array<TargetLight> objects;
   private static int MAX_OBJECTS = 4;
   private static int MAX_LEVELS = 4;
   private boolean hasChildren = false;
   private boolean subdivided = false;
   private QuadTree[] children;

   private static int BOUNDS_X = 0;
   private static int BOUNDS_Y = 1;
   private static int BOUNDS_WIDTH = 2;
   private static int BOUNDS_HEIGHT = 3;

   public QuadTree(int level, float[] bounds) {
      this.level = level;
      this.bounds = bounds;
      this.objects = new com.badlogic.gdx.utils.Array<TargetLight>();
      this.children = new QuadTree[4];
   }

   private boolean intersectsBounds(float[] otherBounds) {
      // Uses strict comparisons, so rectangles that only share an edge do not count as
      // intersecting.
      return bounds[BOUNDS_X] < otherBounds[BOUNDS_X] + otherBounds[BOUNDS_WIDTH] &&
            bounds[BOUNDS_X] + bounds[BOUNDS_WIDTH] > otherBounds[BOUNDS_X] &&
            bounds[BOUNDS_Y] < otherBounds[BOUNDS_Y] + otherBounds[BOUNDS_HEIGHT] &&
            bounds[BOUNDS_Y] + bounds[BOUNDS_HEIGHT] > otherBounds[BOUNDS_Y];
   }
   private void subdivide() {
      float x = this.bounds[BOUNDS_X];
      float y = this.bounds[BOUNDS_Y];
      float subWidth = this.bounds[BOUNDS_WIDTH] * 0.5f;
      float subHeight = this.bounds[BOUNDS_HEIGHT] * 0.5f;
      // Children are created only once. Later calls just set hasChildren.
      if (!subdivided) {
         subdivided = true;
         // Each child is a quarter. For example, a 100x100 node at 0,0 gets 50x50 children at
         // 50,0, 0,0, 0,50 and 50,50.
         children[0] = new QuadTree(this.level + 1, new float[] {x + subWidth, y, subWidth, subHeight });
         children[1] = new QuadTree(this.level + 1, new float[]{ x, y, subWidth, subHeight });
         children[2] = new QuadTree(this.level + 1, new float[]{ x, y + subHeight, subWidth, subHeight });
         children[3] = new QuadTree(this.level + 1, new float[]{ x + subWidth, y + subHeight, subWidth, subHeight });
      }
      hasChildren = true;
   }
   //Determine whether a point is inside the rectangle
   public boolean containsPoint(float[] bounds, float pointX, float pointY) {
      // Inclusive on all edges, so a point on a shared border lies inside two siblings.
      return (pointX >= bounds[BOUNDS_X] && pointX <= bounds[BOUNDS_X] + bounds[BOUNDS_WIDTH] &&
            pointY >= bounds[BOUNDS_Y] && pointY <= bounds[BOUNDS_Y] + bounds[BOUNDS_HEIGHT]);
   }
   //Determine whether an object is inside the bounds
   public boolean containsObject(float[] bounds, TargetLight ent) {
      // Only the target point is tested, not the node's size.
      return containsPoint(bounds, ent.getTarget().x, ent.getTarget().y);
   }

   public boolean insert(TargetLight ent) {
      // 如果这个対象不属于这个树，就不添加
      if (!containsObject(this.bounds, ent)) {
         return false;
      }
      // If this grid still has room for objects, or the maximum depth is reached, keep the object here
      if ((this.objects.size < MAX_OBJECTS) || (this.level >= MAX_LEVELS)) {
         //Add objects to the current quad tree
         this.objects.add(ent);
         return true;
      }
      // The current grid has objects exceeding the maximum number.
      // It is necessary to divide the grid and insert the objects into the child grid.
      if (!hasChildren) {
         this.subdivide();
      }
      // Insert into child grid
      if (children[0].insert(ent)) {
         return true;
      }
      if (children[1].insert(ent)) {
         return true;
      }
      if (children[2].insert(ent)) {
         return true;
      }
      if (children[3].insert(ent)) {
         return true;
      }
      return false;

   }
   // 获取boundary 与参数区域有交汇的所有 objects
   public com.badlogic.gdx.utils.Array<TargetLight> retrieve(com.badlogic.gdx.utils.Array<TargetLight> found, float[] bounds) {

      // Appends matches to found without clearing it, and returns the same array.
      if (!intersectsBounds(bounds)) {
         return found;
      }
      for (int i = 0; i < this.objects.size; i++) {
         // 判断object 是否在参数中
         TargetLight ent = this.objects.get(i);
         if (containsObject(bounds, ent)) {
            found.add(ent);
         }
      }
      if (hasChildren) {
         children[0].retrieve(found, bounds);
         children[1].retrieve(found, bounds);
         children[2].retrieve(found, bounds);
         children[3].retrieve(found, bounds);
      }
      return found;
   }
}
