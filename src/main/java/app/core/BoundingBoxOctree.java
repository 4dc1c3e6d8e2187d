package app.core;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

/** An octree of items which offers query functions such as ray intersection, frustum culling or overlapping bounding box. The
 * actual collision test is delegated to an {@link ItemTester}.
 *
 * @param <T> the type of item */
public class BoundingBoxOctree<T> {

    /** Tests the items contained in the {@link BoundingBoxOctree} against a frustum, ray or bounding box. */
    public static abstract interface ItemTester<T> {
        /** @return true if the given item intersects the frustum */
        public boolean testFrustum (com.badlogic.gdx.math.a_2 frustum, T item);
        /** @return true if the given item intersects the box */
        public boolean testBox (BoundingBox box, T item);
        /** @return distance between the ray origin and the item */
        public float testRay (Ray ray, T item);
    }

    /**
     * Result holder for raycastClosest. maxDistance prunes nodes, and the queries never change it.
     */
    public static class RayHit<T> {
        T item;
        float distance;
        float maxDistance = Float.MAX_VALUE;
    }

    /** A node in the octree, holding items and child nodes. */
    public class OctreeNode {
        final BoundingBox bounds = new BoundingBox();
        private OctreeNode[] children;
        private final com.badlogic.gdx.utils.a_2<T> items;
        /**
         * Number of splitting levels still allowed below this node; children get depth - 1.
         */
        int depth;
        boolean leaf;

        public OctreeNode () {
            items = new com.badlogic.gdx.utils.a_2<T>(Math.min(16, maxItems));
        }

        /**
         * Returns the whole subtree to the pool. This is only valid once children exist, that is,
         * on a non-leaf node.
         */
        private void freeChildren () {
            for (int i = 0; i < 8; i++) {
                children[i].free();
                children[i] = null;
            }
        }

        /**
         * Clears items before pooling so a reused node starts empty; obtainNode resets bounds,
         * depth and leaf.
         */
        private void free () {
            items.clear();
            if (!leaf) freeChildren();
            nodePool.free(this);
        }

        /**
         * Child items must be copied up first, because freeing the children clears their items.
         */
        private void collapse () {
            freeChildren();
            leaf = true;
        }

        /**
         * Cuts the node at its centre into eight octants, each one level shallower. Every stored
         * item is offered to each child, so an item crossing a split plane ends up in several
         * children.
         */
        private void split () {
            float hx = (bounds.max.x + bounds.min.x) * 0.5f;
            float hy = (bounds.max.y + bounds.min.y) * 0.5f;
            float hz = (bounds.max.z + bounds.min.z) * 0.5f;

            int d = depth - 1;

            leaf = false;
            // The array is allocated once and reused by later splits after a collapse.
            if (children == null) children = (OctreeNode[]) new BoundingBoxOctree.OctreeNode[8];
            children[0] = obtainNode(new Vector3(bounds.min.x, hy, hz), new Vector3(hx, bounds.max.y, bounds.max.z), d);
            children[1] = obtainNode(new Vector3(hx, hy, hz), new Vector3(bounds.max.x, bounds.max.y, bounds.max.z), d);
            children[2] = obtainNode(new Vector3(hx, hy, bounds.min.z), new Vector3(bounds.max.x, bounds.max.y, hz), d);
            children[3] = obtainNode(new Vector3(bounds.min.x, hy, bounds.min.z), new Vector3(hx, bounds.max.y, hz), d);
            children[4] = obtainNode(new Vector3(bounds.min.x, bounds.min.y, hz), new Vector3(hx, hy, bounds.max.z), d);
            children[5] = obtainNode(new Vector3(hx, bounds.min.y, hz), new Vector3(bounds.max.x, hy, bounds.max.z), d);
            children[6] = obtainNode(new Vector3(hx, bounds.min.y, bounds.min.z), new Vector3(bounds.max.x, hy, hz), d);
            children[7] = obtainNode(new Vector3(bounds.min.x, bounds.min.y, bounds.min.z), new Vector3(hx, hy, hz), d);

            for (OctreeNode child : children)
                for (T i : items) {
                    child.add(i);
                }
            items.clear();
        }

        /** Adds an item to this node or its child nodes. Splits the node if {@link BoundingBoxOctree#maxItems} has been
         * reached */
        public void add (T item) {
            // Items that do not overlap this node's bounds are dropped, so an item outside the
            // root bounds is never stored.
            if (!tester.testBox(bounds, item)) return;

            if (leaf) {
                // A full leaf splits only while depth is above 0; at depth 0 items keep being
                // appended without limit.
                if (items.b >= maxItems && depth > 0) {
                    split();
                    for (OctreeNode child : children)
                        child.add(item);
                } else
                    items.d(item);
            } else {
                for (OctreeNode child : children)
                    child.add(item);
            }
        }

        /** Adds the items of this node and its child nodes to the results list.
         * @param results list to store the items **/
        public void collectItems (com.badlogic.gdx.utils.m<T> results) {
            // Items stored in several leaves are added once per leaf, so results can hold
            // duplicates.
            if (!leaf) {
                for (OctreeNode child : children)
                    child.collectItems(results);
            }

            results.d(items);
        }

        /** Adds the bounding boxes of this node and its child nodes to the results list.
         * @param results list to store the boundings **/
        public void collectBounds (com.badlogic.gdx.utils.m<BoundingBox> results) {
            if (!leaf) {
                for (OctreeNode child : children)
                    child.collectBounds(results);
            }

            results.add(bounds);
        }


        public boolean isLeaf() {
            return leaf;
        }

        /** Queries the node and its child nodes for items intersecting with the frustum, using the {@link ItemTester} provided at
         * construction time, and adds them to the results list.
         * @param frustum
         * @param results list to store the items **/
        public void queryFrustum (com.badlogic.gdx.math.a_2 frustum, com.badlogic.gdx.utils.m<T> results) {
            // Nodes outside the frustum are skipped whole; only leaves test individual items.
            if (!com.badlogic.gdx.math.b.i(frustum, bounds)) return;

            if (!leaf) {
                for (OctreeNode child : children)
                    child.queryFrustum(frustum, results);
            } else {
                for (T i : items) {
                    if (tester.testFrustum(frustum, i)) results.add(i);
                }
            }
        }

        /** Queries the node and its child nodes for items intersecting with the axis aligned bounding box, using the
         * {@link ItemTester} provided at construction time, and adds them to the results list.
         * @param box
         * @param results list to store the items **/
        public void queryBox (BoundingBox box, com.badlogic.gdx.utils.m<T> results) {
            if (!box.intersects(bounds)) return;

            if (!leaf) {
                for (OctreeNode child : children)
                    child.queryBox(box, results);
            } else {

                for (T i : items) {
                    if (tester.testBox(box, i)) results.add(i);
                }
            }
        }

        /** Queries the node and its child nodes for items intersecting with the ray, using the {@link ItemTester} provided at
         * construction time, and stores the closest one found in the hit.
         * @param ray
         * @param hit for storing information about the hit */
        public void queryRay (Ray ray, RayHit<T> hit) {
            // The entry point into this node's bounds is written to the static scratchVector,
            // which every tree shares, so ray queries must not run concurrently.
            if (!com.badlogic.gdx.math.b.s(ray, bounds, scratchVector)) return;

            float dist2 = scratchVector.dst2(ray.origin);
            // Compares the squared entry distance with maxDistance. Nodes at or beyond it are
            // skipped together with their subtrees.
            if (dist2 >= hit.maxDistance) return;

            if (!leaf) {
                for (OctreeNode child : children)
                    child.queryRay(ray, hit);
            } else {

                for (T i : items) {
                    float dist = tester.testRay(ray, i);

                    // The first item tested is taken whatever its distance; later items replace it
                    // only when strictly closer.
                    if (hit.item == null || dist < hit.distance) {
                        hit.item = i;
                        hit.distance = dist;
                    }
                }

            }
        }

        /** Removes the item from the node and its children, if present. Collapses the children when their remaining items fit
         * into this node. */
        public boolean remove (T item) {
            if (!leaf) {
                boolean result = false;
                // |= visits every child even after a hit, because the item may be stored in more
                // than one.
                for (OctreeNode child : children) {
                    result |= child.remove(item);
                }

                if (result) {
                    com.badlogic.gdx.utils.m<T> tmp = new com.badlogic.gdx.utils.m<T>();
                    for (OctreeNode child : children) {
                        child.collectItems(tmp);
                    }

                    // When the remaining items fit within maxItems, they move up into this node
                    // and the children go back to the pool.
                    if (tmp.a_5 <= maxItems) {
                        for (T i : tmp)
                            items.d(i);
                        collapse();
                    }
                }
                return result;
            }

            return items.I(item, true);
        }

    }

    /**
     * Freed nodes return to this pool and are handed out again by obtainNode.
     */
    final ObjectPool<OctreeNode> nodePool = new ObjectPool<OctreeNode>() {
        @Override
        public OctreeNode newObject () {
            return new OctreeNode();
        }
    };

    protected BoundingBoxOctree<T>.OctreeNode root;
    final int maxItems;
    final ItemTester<T> tester;
    static final Vector3 scratchVector = new Vector3();

    /** Constructs an Octree spanning the box between the two corners. Items may be added either by calling {@link #add(Object)}
     * directly or indirectly by calling {@link #update(Object)}.
     * @param min one corner of the bounds
     * @param max the opposite corner of the bounds
     * @param maxDepth the maximum depth of nodes
     * @param maxItems the maximum number of Items before a node splits
     * @param itemTester the {@link ItemTester} used for collision tests */
    public BoundingBoxOctree (Vector3 min, Vector3 max, int maxDepth, int maxItems, ItemTester<T> itemTester) {
        // Corners are sorted per axis, so min and max may be given in any order.
        this.root = obtainNode(
            new Vector3(Math.min(min.x, max.x), Math.min(min.y, max.y), Math.min(min.z, max.z)),
            new Vector3(Math.max(min.x, max.x), Math.max(min.y, max.y), Math.max(min.z, max.z)), maxDepth);
        this.tester = itemTester;
        this.maxItems = maxItems;
    }

    public void add(T item) {
        root.add(item);
    }

    public BoundingBoxOctree<T>.OctreeNode obtainNode(Vector3 min, Vector3 max, int depth) {
        OctreeNode node = nodePool.obtain();
        node.bounds.set(min, max);
        node.depth = depth;
        node.leaf = true;
        return node;
    }

    /** Collects all items of the tree into the results list. Returns the results list for convenience.
     * @param results list to store the items
     * @return the result list */
    public com.badlogic.gdx.utils.m<T> getAll (com.badlogic.gdx.utils.m<T> results) {
        root.collectItems(results);
        return results;
    }

    /** Collects the bounding boxes of all nodes into the boundings list. Returns the list for convenience.
     * @param boundings list to store the boundings
     * @return the result list */
    public com.badlogic.gdx.utils.m<BoundingBox> getAllBounds (com.badlogic.gdx.utils.m<BoundingBox> boundings) {
        root.collectBounds(boundings);
        return boundings;
    }

    /** Queries the tree for items intersecting with the frustum, using the {@link ItemTester} provided at construction time. The
     * resulting items are stored in the results list. Returns the results list for convenience.
     * @param frustum
     * @param results list to store the items
     * @return the result list */
    public com.badlogic.gdx.utils.m<T> queryFrustum (com.badlogic.gdx.math.a_2 frustum, com.badlogic.gdx.utils.m<T> results) {
        root.queryFrustum(frustum, results);
        return results;
    }

    /** Queries the tree for items intersecting with the box, using the {@link ItemTester} provided at construction time. The
     * resulting items are stored in the results list. Returns the results list for convenience.
     * @param box box
     * @param results list to store the items
     * @return the result list */
    public com.badlogic.gdx.utils.m<T> queryBox (BoundingBox box, com.badlogic.gdx.utils.m<T> results) {
        root.queryBox(box, results);
        return results;
    }

    /** Queries the tree for items intersecting the ray, using the {@link ItemTester} provided at construction time. Returns the
     * closest item found, or null if none was tested. The hit's distance holds the value returned by
     * {@link ItemTester#testRay(Ray, Object)} for that item.
     * 
     * @param ray
     * @param hit for storing information about the hit */
    public T raycastClosest (Ray ray, RayHit<T> hit) {
        // Only distance is reset here. hit.item keeps any earlier value, and a leftover item is
        // replaced only by a strictly closer one.
        hit.distance = hit.maxDistance;
        root.queryRay(ray, hit);
        return hit.item;
    }

    /** Removes the item from the tree, if present. */
    public void remove (T item) {
        root.remove(item);
    }

    /** Updates the item by removing it from the tree and adding it again. */
    public void update (T item) {
        // Removing first lets nodes collapse before the item is placed again according to its
        // current bounds.
        root.remove(item);
        root.add(item);
    }
}
