/*
 * A Dagger factory that produces the HistoryConnectionWifiDAO by passing an AppDatabase from the
 * injected provider to AppModule.providerHistoryConnectWifiDAO. get goes through provideInstance
 * to proxyProviderHistoryConnectWifiDAO. A null result from the module is rejected there with a
 * NullPointerException carrying the shown message. The factory stores only the module and the
 * provider.
 */
package com.cyvitia.speed.test.modules;

import com.cyvitia.speed.test.db.AppDatabase;
import com.cyvitia.speed.test.db.dao.HistoryConnectionWifiDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderHistoryConnectWifiDAOFactory
    implements Factory<HistoryConnectionWifiDAO> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProviderHistoryConnectWifiDAOFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public HistoryConnectionWifiDAO get() {
    return provideInstance(module, appDatabaseProvider);
  }

  public static HistoryConnectionWifiDAO provideInstance(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    // The database is requested from its provider on every call. Whether every DAO comes from one
    // shared AppDatabase therefore depends on that provider, not on this class.
    return proxyProviderHistoryConnectWifiDAO(module, appDatabaseProvider.get());
  }

  public static AppModule_ProviderHistoryConnectWifiDAOFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProviderHistoryConnectWifiDAOFactory(module, appDatabaseProvider);
  }

  public static HistoryConnectionWifiDAO proxyProviderHistoryConnectWifiDAO(AppModule instance,
      AppDatabase appDatabase) {
    // Calls the module directly, so each invocation asks the database for its DAO again.
    return Preconditions.checkNotNull(
        instance.providerHistoryConnectWifiDAO(appDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
