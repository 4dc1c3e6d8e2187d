/*
 * Builds a ServiceGraph from a Context: setContext must be called first, because provide checks
 * the field with Checks2.checkSet before constructing the graph.
 */
package app.core;

import android.content.Context;

public final class AppComponentBuilder implements TypedProvider {
   public Context context;

   @Override
   public final ServiceGraph provide() {
      Checks2.checkSet(this.context, Context.class);
      return new ServiceGraph(this.context, null);
   }

   public final AppComponentBuilder setContext(Context context) {
      // throws on null
      context.getClass();
      this.context = context;
      return this;
   }

   public AppComponentBuilder(AppModule module) {
   }
}
