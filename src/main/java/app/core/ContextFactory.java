/*
 * Supplies a name string from an Android Context: get takes the Context from the injected provider
 * and passes it to NameResolver.resolve through provideName.
 */
package app.core;

import android.content.Context;

public final class ContextFactory implements Provider2 {
    public final InstanceProvider contextProvider;

    public ContextFactory(InstanceProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(InstanceProvider contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static String provideName(Context context) {
        // A null result from NameResolver.resolve is rejected through Checks.requireNonNull with
        // this message rather than being returned.
        return (String) Checks.requireNonNull(NameResolver.resolve(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideName((Context) contextProvider.get());
    }
}
