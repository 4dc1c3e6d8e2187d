/*
 * Doubly linked list whose nodes come from a libGDX Pool, so freed nodes are reused instead of
 * allocated again. Values go in at either end with addFirst and addLast and come out with pollLast
 * or through a shared cursor: rewindToHead or rewindToTail places it, next and previous step it,
 * and removeLastReturned unlinks the node last stepped over. The cursor and lastReturned exist
 * once per deque, so one traversal runs at a time.
 */
package app.core;

public class ObjectDeque<T> {

    /**
     * Link cell; the add methods set value, next and prev each time a node is obtained from the
     * pool.
     */
    public static final class Node<T> {

        public T value;
        public Node<T> next;
        public Node<T> prev;

    }

    private final com.badlogic.gdx.utils.Pool<Node<T>> pool;

    private Node<T> head;
    private Node<T> tail;

    private Node<T> cursor;
    private Node<T> lastReturned;

    private int size = 0;

    public ObjectDeque(final int maxCapacity) {
        // The pool starts with room for 16 free nodes and keeps at most maxCapacity freed ones;
        // nodes freed beyond that are not kept.
        this.pool = new com.badlogic.gdx.utils.Pool<Node<T>>(16, maxCapacity) {
            @Override
            public Node<T> newObject() {
                return new Node<>();
            }
        };
    }

    public void addLast(final T value) {
        final Node<T> node = this.pool.obtain();
        node.value = value;
        // Links are cleared because a pooled node can still hold links from its earlier use.
        node.next = null;
        node.prev = null;

        // An empty deque has a null head, so the new node becomes both head and tail.
        if (this.head == null) {
            this.head = node;
        }
        else {
            node.prev = this.tail;
            this.tail.next = node;
        }

        this.tail = node;
        ++this.size;
    }

    public void addFirst(final T value) {
        final Node<T> node = this.pool.obtain();
        node.value = value;
        node.next = this.head;
        node.prev = null;

        if (this.head != null) {
            this.head.prev = node;
        }
        else {
            this.tail = node;
        }

        this.head = node;
        ++this.size;
    }

    /**
     * Walks from the head, removing each node as it is stepped over; next moves the cursor before
     * removeLastReturned unlinks, so the walk carries on past the freed node. Any traversal in
     * progress is lost.
     */
    public void clear() {
        this.rewindToHead();
        while (this.cursor != null) {
            this.next();
            this.removeLastReturned();
        }
    }

    public void rewindToHead() {
        this.cursor = this.head;
    }

    public void rewindToTail() {
        this.cursor = this.tail;
    }

    /**
     * Returns null both at the end and for a stored null value, so callers cannot tell them apart
     * by the result.
     */
    public T next() {
        final Node<T> cursor = this.cursor;
        if (cursor == null) {
            return null;
        }

        final T value = cursor.value;
        this.lastReturned = cursor;
        this.cursor = cursor.next;
        return value;
    }

    public T previous() {
        final Node<T> cursor = this.cursor;
        if (cursor == null) {
            return null;
        }

        final T value = cursor.value;
        this.lastReturned = cursor;
        this.cursor = cursor.prev;
        return value;
    }

    /**
     * Does nothing unless next or previous returned a node since the last removal; clearing
     * lastReturned stops a second call from freeing the same node twice.
     */
    public void removeLastReturned() {
        final Node<T> toRemove = this.lastReturned;
        if (toRemove == null) {
            return;
        }

        --this.size;
        // Neighbours are saved before the node goes back to the pool.
        final Node<T> next = toRemove.next;
        final Node<T> prev = toRemove.prev;
        this.pool.free(toRemove);
        this.lastReturned = null;

        // Removing the only node drops size from 1 to 0 and empties both ends; otherwise the head
        // and tail cases patch one neighbour and the middle case joins both.
        if (this.size == 0) {
            this.head = null;
            this.tail = null;
        }
        else if (toRemove == this.head) {
            next.prev = null;
            this.head = next;
        }
        else if (toRemove == this.tail) {
            prev.next = null;
            this.tail = prev;
        }
        else {
            prev.next = next;
            next.prev = prev;
        }
    }

    /**
     * Returns null when empty; otherwise unlinks the tail, moves the tail back one node and
     * returns the removed value.
     */
    public T pollLast() {
        if (this.tail == null) {
            return null;
        }

        final Node<T> lastNode = this.tail;
        final T value = lastNode.value;

        --this.size;
        final Node<T> prev = lastNode.prev;
        this.pool.free(lastNode);

        if (this.size == 0) {
            this.head = null;
            this.tail = null;
        }
        else {
            this.tail = prev;
            prev.next = null;
        }

        return value;
    }

    public int size() {
        return this.size;
    }

}
