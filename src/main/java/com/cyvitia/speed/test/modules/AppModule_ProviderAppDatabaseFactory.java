/*
 * A Dagger factory that obtains the AppDatabase by calling AppModule.providerAppDatabase with an
 * Application taken from the injected provider. get passes through provideInstance to
 * proxyProviderAppDatabase. That method throws a NullPointerException with the shown message if
 * the module returns null. The factory keeps no instance, so each get call invokes the module
 * method again.
 */
package com.cyvitia.speed.test.modules;

import android.app.Application;

import com.cyvitia.speed.test.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProviderAppDatabaseFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, applicationProvider);
  }

  public static AppDatabase provideInstance(AppModule module,
      Provider<Application> applicationProvider) {
    // The Application is fetched from its provider at each call, not when the factory is
    // constructed.
    return proxyProviderAppDatabase(module, applicationProvider.get());
  }

  public static AppModule_ProviderAppDatabaseFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProviderAppDatabaseFactory(module, applicationProvider);
  }

  public static AppDatabase proxyProviderAppDatabase(AppModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.providerAppDatabase(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
