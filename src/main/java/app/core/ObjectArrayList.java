/*
 * Array-backed random-access list. Each mutator first checks the mutability flag kept by the base
 * class, then updates elements, size and modCount. When the backing array is full, it grows to
 * about 1.5 times its size plus one. EMPTY_LIST is a shared zero-length instance returned by
 * empty(). copyWithCapacity builds a mutable copy with a larger backing array and the same live
 * size.
 */
package app.core;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList<E> extends MutableListBase<E> implements RandomAccess {

    /**
     * Created with isMutable false, so a single instance can be shared by every caller of empty.
     */
    public static final ObjectArrayList<Object> EMPTY_LIST = new ObjectArrayList<>(new Object[0], 0, false);

    public static <E> ObjectArrayList<E> empty() {
        return (ObjectArrayList<E>) EMPTY_LIST;
    }

    /**
     * Only the first size slots are live, and the array length is the capacity.
     */
    public Object[] elements;
    public int size;

    public ObjectArrayList(Object[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public void add(int index, E element) {
        ensureMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }

        // With spare capacity, the tail shifts one slot right in place. For example, inserting at
        // index 1 with size 3 in a length-4 array moves elements 1 and 2 to slots 2 and 3.
        if (size < elements.length) {
            // Shift everything over to make room
            System.arraycopy(elements, index, elements, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            Object[] newArray = new Object[((size * 3) / 2) + 1];

            // Copy over prefix
            System.arraycopy(elements, 0, newArray, 0, index);

            // Copy over suffix
            System.arraycopy(elements, index, newArray, index + 1, size - index);
            elements = newArray;
        }

        elements[index] = element;
        size++;
        modCount++;
    }

    public String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }

    @Override
    public E get(int index) {
        checkIndex(index);
        return (E) elements[index];
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    @Override
    public RepeatedList copyWithCapacity(int newSize) {
        // The new capacity may not cut off live elements. Arrays.copyOf pads any extra slots with
        // null.
        if (newSize < size) {
            throw new IllegalArgumentException();
        }

        Object[] newElements = Arrays.copyOf(elements, newSize);
        return new ObjectArrayList(newElements, size, true);
    }

    @Override
    public E remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object value = elements[index];
        // Removing the last element needs no shift.
        if (index < size - 1) {
            System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        }
        size--;
        modCount++;
        return (E) value;
    }

    @Override
    public E set(int index, E element) {
        ensureMutable();
        checkIndex(index);
        Object previousValue = elements[index];
        elements[index] = element;
        // set also counts as a modification here.
        modCount++;
        return (E) previousValue;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean add(E element) {
        ensureMutable();
        if (size == elements.length) {
            // Same 1.5x-plus-one growth as the indexed add. For example, a full array of 2 grows
            // to 4.
            elements = Arrays.copyOf(elements, ((size * 3) / 2) + 1);
        }
        elements[size++] = element;
        modCount++;
        return true;
    }
}
