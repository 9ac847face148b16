/*
 * A Dagger factory that produces the HistoryDAO by passing an AppDatabase from the injected
 * provider to AppModule.providerHistoryDAO. get goes through provideInstance to
 * proxyProviderHistoryDAO, which throws a NullPointerException with the shown message if the
 * module returns null. The factory holds only the module and the provider and caches nothing.
 */
package com.cyvitia.speed.test.modules;

import com.cyvitia.speed.test.db.AppDatabase;
import com.cyvitia.speed.test.db.dao.HistoryDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderHistoryDAOFactory implements Factory<HistoryDAO> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProviderHistoryDAOFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public HistoryDAO get() {
    return provideInstance(module, appDatabaseProvider);
  }

  public static HistoryDAO provideInstance(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    // The database is taken from its provider at call time, so the factory can be created before
    // the database exists.
    return proxyProviderHistoryDAO(module, appDatabaseProvider.get());
  }

  public static AppModule_ProviderHistoryDAOFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProviderHistoryDAOFactory(module, appDatabaseProvider);
  }

  public static HistoryDAO proxyProviderHistoryDAO(AppModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNull(
        instance.providerHistoryDAO(appDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
