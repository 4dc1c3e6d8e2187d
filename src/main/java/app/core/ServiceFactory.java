/*
 * Builds ServiceComponent objects from nine providers kept in a fixed order. Each get call asks
 * every provider for its value, casts it to the type the constructor needs and hands all nine to
 * createInstance, so no component is cached between calls. create is a static shorthand for the
 * constructor, and createInstance builds a component directly from ready values without any
 * provider.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements InstanceFactory {
   /**
    * The fields hold untyped providers and their values are only cast in get, so a provider of the
    * wrong type fails there with a ClassCastException rather than when the factory is built.
    */
   public final InstanceProvider contextProvider;
   public final InstanceProvider resolverProvider;
   public final InstanceProvider recordStoreProvider;
   public final InstanceProvider schedulerProvider;
   public final InstanceProvider executorProvider;
   public final InstanceProvider syncGuardProvider;
   public final InstanceProvider firstTimestampedProvider;
   public final InstanceProvider secondTimestampedProvider;
   public final InstanceProvider metricsStoreProvider;

   /**
    * Stores the providers without null checks; none of them is called until get.
    */
   public ServiceFactory(InstanceProvider contextProvider, InstanceProvider resolverProvider, InstanceProvider recordStoreProvider, InstanceProvider schedulerProvider, InstanceProvider executorProvider, InstanceProvider syncGuardProvider, InstanceProvider firstTimestampedProvider, InstanceProvider secondTimestampedProvider, InstanceProvider metricsStoreProvider) {
      this.contextProvider = contextProvider;
      this.resolverProvider = resolverProvider;
      this.recordStoreProvider = recordStoreProvider;
      this.schedulerProvider = schedulerProvider;
      this.executorProvider = executorProvider;
      this.syncGuardProvider = syncGuardProvider;
      this.firstTimestampedProvider = firstTimestampedProvider;
      this.secondTimestampedProvider = secondTimestampedProvider;
      this.metricsStoreProvider = metricsStoreProvider;
   }

   public static ServiceFactory create(InstanceProvider contextProvider, InstanceProvider resolverProvider, InstanceProvider recordStoreProvider, InstanceProvider schedulerProvider, InstanceProvider executorProvider, InstanceProvider syncGuardProvider, InstanceProvider firstTimestampedProvider, InstanceProvider secondTimestampedProvider, InstanceProvider metricsStoreProvider) {
      return new ServiceFactory(contextProvider, resolverProvider, recordStoreProvider, schedulerProvider, executorProvider, syncGuardProvider, firstTimestampedProvider, secondTimestampedProvider, metricsStoreProvider);
   }

   public static ServiceComponent createInstance(Context context, Resolver resolver, RecordStore recordStore, TaskScheduler scheduler, Executor executor, SyncGuard syncGuard, Timestamped firstTimestamped, Timestamped secondTimestamped, MetricsStore metricsStore) {
      return new ServiceComponent(context, resolver, recordStore, scheduler, executor, syncGuard, firstTimestamped, secondTimestamped, metricsStore);
   }

   @Override
   public ServiceComponent get() {
      // Java evaluates arguments left to right, so providers are called in constructor order; the
      // two Timestamped providers fill different slots and must not be swapped.
      return createInstance((Context)this.contextProvider.get(), (Resolver)this.resolverProvider.get(), (RecordStore)this.recordStoreProvider.get(), (TaskScheduler)this.schedulerProvider.get(), (Executor)this.executorProvider.get(), (SyncGuard)this.syncGuardProvider.get(), (Timestamped)this.firstTimestampedProvider.get(), (Timestamped)this.secondTimestampedProvider.get(), (MetricsStore)this.metricsStoreProvider.get());
   }
}
