/*
 * Provider of a TaskScheduler built from four other providers. get() asks each provider for one
 * instance, casts them to Context, Clock, SchedulerConfig and Cache, and passes them to
 * provideScheduler. That method builds through SchedulerModule.createScheduler and passes the
 * result through Preconditions.requireNonNull.
 */
package app.core;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class JobSchedulerFactory implements Provider2 {

  public final InstanceProvider contextProvider;
  public final InstanceProvider clockProvider;
  public final InstanceProvider configProvider;
  public final InstanceProvider uptimeClockProvider;

  public JobSchedulerFactory(
      InstanceProvider contextProvider,
      InstanceProvider clockProvider,
      InstanceProvider configProvider,
      InstanceProvider uptimeClockProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.uptimeClockProvider = uptimeClockProvider;
  }

  public static JobSchedulerFactory create(
      InstanceProvider contextProvider,
      InstanceProvider clockProvider,
      InstanceProvider configProvider,
      InstanceProvider uptimeClockProvider) {
    return new JobSchedulerFactory(
        contextProvider, clockProvider, configProvider, uptimeClockProvider);
  }

  /**
   * Static, so a scheduler can be built from ready values without a factory instance.
   */
  public static TaskScheduler provideScheduler(
      Context context, Clock clock, SchedulerConfig config, Cache uptimeClock) {
    return (TaskScheduler) Preconditions.requireNonNull(
        SchedulerModule.createScheduler(context, clock, config, uptimeClock),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TaskScheduler get() {
    // Each get() queries all four providers again, and a provider that yields the wrong type fails
    // here with ClassCastException.
    return provideScheduler(
        (Context) contextProvider.get(),
        (Clock) clockProvider.get(),
        (SchedulerConfig) configProvider.get(),
        (Cache) uptimeClockProvider.get());
  }
}
