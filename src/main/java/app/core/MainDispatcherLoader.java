/*
 * Picks and builds the main coroutine dispatcher once, during class initialization, and exposes it
 * as a static field. Factories are found through ServiceLoader, and the one with the highest load
 * priority is asked to create the dispatcher. Having no factory, getting a null result or catching
 * any throwable all lead to createMissingDispatcherDefault, which gets the caught throwable when
 * there is one.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Loads the main dispatcher from the {@link MainDispatcherFactory} with the highest load priority
 * and keeps the result.
 */
public final class MainDispatcherLoader {
    public static final boolean FAST_SERVICE_LOADER_ENABLED;
    public static final MainDispatcherLoader INSTANCE;
    public static final MainCoroutineDispatcher dispatcher;

    static {
        // This constant is false, so loadMainDispatcher always takes the ServiceLoader branch.
        FAST_SERVICE_LOADER_ENABLED = false;
        // INSTANCE has to be assigned before dispatcher, which is computed by calling it.
        INSTANCE = new MainDispatcherLoader();
        SystemProps.systemProp("kotlinx.coroutines.fast.service.loader", true);
        dispatcher = INSTANCE.loadMainDispatcher();
    }

    public final MainCoroutineDispatcher loadMainDispatcher() {
        MainCoroutineDispatcher result;
        try {
            List factories;
            if (FAST_SERVICE_LOADER_ENABLED) {
                factories = FastServiceLoader.INSTANCE.loadFactories();
            } else {
                // Looks up factories through the factory interface's own class loader and collects
                // them into a list, which is later passed to tryCreateDispatcher as well.
                factories = Sequences.toList(Sequences.asSequence(ServiceLoader.load(
                    MainDispatcherFactory.class,
                    MainDispatcherFactory.class.getClassLoader()
                ).iterator()));
            }
            // Picks the factory with the highest load priority; the first one wins on ties
            Iterator iterator = factories.iterator();
            Object best;
            if (!iterator.hasNext()) {
                best = null;
            } else {
                best = iterator.next();
                if (iterator.hasNext()) {
                    // Example: priorities 1, 3, 3 select the second factory, because only a
                    // strictly higher priority replaces the current best.
                    int maxPriority = ((MainDispatcherFactory) best).getLoadPriority();
                    do {
                        Object candidate = iterator.next();
                        int priority = ((MainDispatcherFactory) candidate).getLoadPriority();
                        if (maxPriority < priority) {
                            best = candidate;
                            maxPriority = priority;
                        }
                    } while (iterator.hasNext());
                }
            }
            MainDispatcherFactory factory = (MainDispatcherFactory) best;
            if (factory == null) {
                result = null;
            } else {
                result = MainDispatchers.tryCreateDispatcher(factory, factories);
            }
            // Reached both when no factory was found and when the chosen factory produced null.
            if (result == null) {
                result = MainDispatchers.createMissingDispatcherDefault(null, null, 3, null);
            }
        } catch (Throwable e) {
            // Service loader can throw an exception as well
            result = MainDispatchers.createMissingDispatcherDefault(e, null, 2, null);
        }
        return result;
    }
}
