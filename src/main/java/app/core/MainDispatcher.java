/*
 * Coroutine dispatcher base for the main thread. describe returns "Dispatchers.Main" for the
 * provider's main dispatcher, "Dispatchers.Main.immediate" for its immediate variant, and
 * otherwise null.
 */
package app.core;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class MainDispatcher extends CoroutineDispatcher {
    public MainDispatcher() {
    }

    public abstract MainDispatcher getImmediate();

    public final String describe() {
        MainDispatcher main = MainDispatcherProvider.getMain();
        if (this == main) {
            return "Dispatchers.Main";
        } else {
            MainDispatcher immediate;
            try {
                immediate = main.getImmediate();
            } catch (UnsupportedOperationException e) {
                immediate = null;
            }

            return this == immediate ? "Dispatchers.Main.immediate" : null;
        }
    }
}
