package app.core;

import android.content.Context;

/**
 * Builds a chain of providers in dependency order: the wrapped context, a ScopedProvider2 clock, a
 * SessionFactory store, a RepoImpl repository built on those three, and an API adapter over the
 * repository. Each step takes providers created before it, so the constructor order matters.
 * getApi reads the API provider and casts the result.
 */
public final class ServiceGraph {
    public final Provider contextProvider;
    public final Provider clockProvider;
    public final Provider storeProvider;
    public final Provider repoProvider;
    public final Provider apiProvider;

    public ServiceGraph(Context context, LookupResolver lookupResolver) {
        this.contextProvider = ValueWrapper.wrap(context);
        this.clockProvider = ScopedProvider2.wrap(ClockSource.getInstance());
        SupplierFactory lazyLetter = LazyFactory.create();
        this.storeProvider = new SessionFactory(contextProvider, lazyLetter);
        SupplierFactory lazyLetter2 = LazyFactory.create();
        this.repoProvider = ScopedProvider2.wrap(
                new RepoImpl(contextProvider, clockProvider, storeProvider, lazyLetter2));
        this.apiProvider = ScopedProvider2.wrap(new ProviderAdapter(repoProvider));
    }

    public final Api getApi() {
        return (Api) this.apiProvider.get();
    }
}
