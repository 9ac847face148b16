/*
 * A Dagger factory that returns the Application stored in AppModule. get delegates through
 * provideInstance to proxyProviderApplication, which throws a NullPointerException with the shown
 * message if the module holds null. Nothing is cached here, but the module returns the same stored
 * object every time.
 */
package com.cyvitia.speed.test.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProviderApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProviderApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  public static Application provideInstance(AppModule module) {
    return proxyProviderApplication(module);
  }

  public static AppModule_ProviderApplicationFactory create(AppModule module) {
    return new AppModule_ProviderApplicationFactory(module);
  }

  public static Application proxyProviderApplication(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providerApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
