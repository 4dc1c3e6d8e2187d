package app.core;

/** A binary heap of nodes ordered by their values: a min heap by default, or a max heap. */
public class NodeHeap<T extends NodeHeap.Node> {
    /**
     * Count of nodes in slots 0 to size-1; the children of slot i sit at 2i+1 and 2i+2.
     */
    public int size;

    private Node[] nodes;
    /**
     * Every ordering test is XORed with this flag, so one code path serves both min and max order.
     */
    private final boolean maxHeap;

    /**
     * Creates an empty min heap with an initial capacity of 16.
     */
    public NodeHeap() {
        this(16, false);
    }
    public NodeHeap(int initialCapacity, boolean maxHeap) {
        this.maxHeap = maxHeap;
        nodes = new Node[initialCapacity];
    }

    /**
     * Moves the node down the heap until it reaches the correct level. The node must not be null.
     */
    private void siftDown(int index) {
        Node[] nodes = this.nodes;
        int size = this.size;

        Node node = nodes[index];
        float value = node.value;

        // Slots from size/2 onward are leaves, e.g. size 7 gives 3, leaving slots 3 to 6 without
        // children.
        int upper = size >>> 1;
        while (index < upper) {
            int leftIndex = 1 + (index << 1);
            int rightIndex = leftIndex + 1;

            Node leftNode = nodes[leftIndex];
            float leftValue = leftNode.value;
            float rightValue;
            Node rightNode;
            // A missing right child gets the worst possible value, so any finite left value wins
            // the comparison.
            if (rightIndex >= size) {
                rightNode = null;
                rightValue = maxHeap ? -Float.MAX_VALUE : Float.MAX_VALUE;
            } else {
                rightNode = nodes[rightIndex];
                rightValue = rightNode.value;
            }

            // Picks the child that belongs nearer the root; on a tie a min heap takes the right
            // child and a max heap the left.
            if (leftValue < rightValue ^ maxHeap) {
                // Stops when the child is equal or already in order, so equal values never move
                // down past each other.
                if (leftValue == value || (leftValue > value) ^ maxHeap) break;
                nodes[index] = leftNode;
                leftNode.index = index;
                index = leftIndex;
            } else {
                if (rightValue == value || (rightValue > value) ^ maxHeap) break;
                nodes[index] = rightNode;
                if (rightNode != null) rightNode.index = index;
                index = rightIndex;
            }
        }

        // The sifted node is held aside and written once at its final slot instead of being
        // swapped at every level.
        nodes[index] = node;
        node.index = index;
    }

    /**
     * Moves the node up the heap until it reaches the correct level. The node must not be null.
     */
    private void siftUp(int index) {
        Node[] nodes = this.nodes;
        Node node = nodes[index];
        float value = node.value;

        while (index > 0) {
            // The parent of slot i is (i-1)/2, e.g. slots 5 and 6 both map to 2.
            int parentIndex = (index - 1) >> 1;
            Node parent = nodes[parentIndex];
            // Only a strictly better value moves up, so ties stay below their parent.
            if (!((value < parent.value) ^ maxHeap)) break;
            nodes[index] = parent;
            parent.index = index;
            index = parentIndex;
        }
        nodes[index] = node;
        node.index = index;
    }

    /**
     * Adds the node to the heap using its current value.
     */
    public T add(T node) {
        // A full array doubles, e.g. 16 to 32, copying only the live slots.
        if (size == nodes.length) {
            Node[] newNodes = new Node[size << 1];
            System.arraycopy(nodes, 0, newNodes, 0, size);
            nodes = newNodes;
        }
        // The new node starts as the last leaf and climbs from there.
        node.index = size;
        nodes[size] = node;
        size++;
        siftUp(size - 1);
        return node;
    }
    public T addWithValue(T node, float value) {
        // The value is set before add so the sift uses it.
        node.value = value;
        return add(node);
    }

    public void clear() {
        Node[] nodes = this.nodes;
        // Dropping the references lets removed nodes be collected; the array keeps its capacity.
        for (int i = 0, n = size; i < n; i++) nodes[i] = null;
        size = 0;
    }

    /**
     * @param identity If true, reference equality is used to compare nodes instead of the equals method.
     */
    public boolean contains(T node, boolean identity) {
        if (node == null) throw new IllegalArgumentException("node cannot be null.");
        // Both branches scan every live slot, so the cost is linear in size.
        if (identity) {
            for (int i = 0; i < size; i++)
                if (nodes[i] == node) return true;
        } else {
            for (int i = 0; i < size; i++)
                if (nodes[i].equals(node)) return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode look only at values in array order, not at node identity or the
        // heap order flag, so heaps holding the same values in a different layout are unequal.
        if (!(obj instanceof NodeHeap)) return false;
        NodeHeap other = (NodeHeap)obj;
        int size = other.size;
        if (size != this.size) return false;
        Node[] nodes1 = this.nodes;
        Node[] nodes2 = other.nodes;
        for (int i = 0; i < size; i++)
            if (nodes1[i].value != nodes2[i].value) return false;
        return true;
    }

    /**
     * Returns true if the heap has no items.
     */
    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Returns true if the heap has one or more items.
     */
    public boolean notEmpty() {
        return size > 0;
    }

    /**
     * Returns the next node that would be returned from {@link #pop()}, but does not remove it.
     */
    public T peek() {
        if (size == 0) throw new IllegalStateException("The heap is empty.");
        return (T) nodes[0];
    }

    @Override
    public int hashCode() {
        Node[] nodes = this.nodes;
        int h = 1;
        for (int i = 0, n = size; i < n; i++) {
            h *= 31;
            h += Float.floatToIntBits(nodes[i].value);
        }
        return h;
    }

    /**
     * Returns and removes the next node from the heap.
     */
    public T pop() {
        Node[] nodes = this.nodes;
        // The root is taken, the last node fills slot 0 and sinks, and the freed end slot is
        // nulled.
        Node value = nodes[0];
        size--;
        if (size > 0) {
            nodes[0] = nodes[size];
            nodes[size] = null;
            siftDown(0);
        } else
            nodes[0] = null;
        return (T) value;
    }

    /**
     * Removes the specific node from the heap. The node must be a member of the heap.
     */
    public T remove(T node) {
        size--;
        if (size > 0) {
            Node[] nodes = this.nodes;
            Node lastNode = nodes[size];
            nodes[size] = null;
            // Relies on node.index being current; the last node fills the hole and moves up or
            // down depending on how its value compares to the removed one.
            int index = node.index;
            nodes[index] = lastNode;
            if ((lastNode.value < node.value) ^ maxHeap)
                siftUp(index);
            else
                siftDown(index);
        } else
            nodes[0] = null;
        return node;
    }

    /**
     * Changes the specified node's value and adjusts its position to retain correct ordering. The node must be a member of the
     * heap.
     */
    public void changeValue(T node, float value) {
        float oldValue = node.value;
        node.value = value;
        // Moves toward the root only when the value improved; an unchanged value goes to siftDown,
        // which stops at once.
        if ((value < oldValue) ^ maxHeap)
            siftUp(node.index);
        else
            siftDown(node.index);
    }

    @Override
    public String toString() {
        // Values are listed in array order, which is not sorted order.
        if (size == 0) return "[]";
        Node[] nodes = this.nodes;
        StringBuilder buffer = new StringBuilder(32);
        buffer.append('[');
        buffer.append(nodes[0].value);
        for (int i = 1; i < size; i++) {
            buffer.append(", ");
            buffer.append(nodes[i].value);
        }
        buffer.append(']');
        return buffer.toString();
    }
    public static class Node {
        /**
         * Slot in the array, rewritten by every sift; only meaningful while the node is in a heap.
         */
        int index;
        /**
         * Change this through changeValue while the node is in a heap, since writing it directly
         * leaves the order broken.
         */
        float value;

        public Node(float value) {
            this.value = value;
        }
        public float getValue() {
            return value;
        }
        @Override
        public String toString() {
            return Float.toString(value);
        }
    }
}
