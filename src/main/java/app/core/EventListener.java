/*
 * Pair of callbacks, each receiving the MenuProvider being attached or detached.
 */
package app.core;

public interface EventListener {
    void onAttach(MenuProvider ctx);

    void onDetach(MenuProvider ctx);
}
