/*
 * Ordered collection of Component objects held in a single com.badlogic.gdx.utils.a_2 field. It
 * offers lookup by index, by name and by type, plus removal by index or by element. Name and type
 * lookups scan linearly up to the count stored in the field's b.
 */
package app.core;

import java.util.Iterator;

public class ComponentList implements Iterable<Component> {
    public ComponentList() {}

    private com.badlogic.gdx.utils.a_2<Component> components = new com.badlogic.gdx.utils.a_2<Component>();

    public void add(Component component) {
        components.d(component);
    }

    public Component get(int idx) {
        return components.get(idx);
    }

    public Component findByName(String name) {
        // Returns the first match in index order, or null if none matches. A null name throws
        // NullPointerException, while a component with a null name is simply skipped.
        for (int i = 0, n = components.b; i < n; i ++) {
            Component component = components.get(i);
            if (name.equals(component.getName())) return component;
        }
        return null;
    }

    @Override
    public Iterator<Component> iterator() {
        return components.iterator();
    }

    public <T extends Component> com.badlogic.gdx.utils.a_2<T> getAllOfType(Class<T> type) {
        // Allocates a new result array on each call. Use collectOfType to reuse one instead.
        return collectOfType(type, new com.badlogic.gdx.utils.a_2<T>());
    }

    public <T extends Component> com.badlogic.gdx.utils.a_2<T> collectOfType(Class<T> type, com.badlogic.gdx.utils.a_2<T> out) {
        // The caller's array is cleared first, so any earlier contents are lost.
        out.clear();
        for (int i = 0, n = components.b; i < n; i ++) {
            Component component = components.get(i);
            // The cast is unchecked. Only components accepted by TypeUtil.isInstance for the given
            // type are added.
            if (TypeUtil.isInstance(type, component))
                out.d((T)component);
        }
        return out;
    }

    public int getCount() {
        return components.b;
    }

    public int indexOf(Component component) {
        return components.u(component, true);
    }

    public int indexOfName(String name) {
        // When no name matches, findByName returns null and that null is passed on to indexOf.
        return indexOf(findByName(name));
    }

    public void removeAt(int idx) {
        components.G(idx);
    }

    public void remove(Component component) {
        components.I(component, true);
    }

    /**
     * Reads the same field as getCount.
     */
    public int size() {
        return components.b;
    }
}
