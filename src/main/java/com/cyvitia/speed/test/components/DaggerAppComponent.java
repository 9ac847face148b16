/*
 * Implements AppComponent: the builder takes an AppModule, initialize chains the module's provider
 * factories so the database is made from the application and both DAOs from the database, and each
 * inject method hands one of those DAOs to a members injector. Nothing is built until the first
 * inject call asks a provider for its value. Because the providers are shared by every inject
 * method, both fragments and the adapter receive the same HistoryDAO instance.
 */
package com.cyvitia.speed.test.components;

import android.app.Application;

import com.cyvitia.speed.test.db.AppDatabase;
import com.cyvitia.speed.test.db.dao.HistoryConnectionWifiDAO;
import com.cyvitia.speed.test.db.dao.HistoryDAO;
import com.cyvitia.speed.test.modules.AppModule;
import com.cyvitia.speed.test.modules.AppModule_ProviderAppDatabaseFactory;
import com.cyvitia.speed.test.modules.AppModule_ProviderApplicationFactory;
import com.cyvitia.speed.test.modules.AppModule_ProviderHistoryConnectWifiDAOFactory;
import com.cyvitia.speed.test.modules.AppModule_ProviderHistoryDAOFactory;
import com.cyvitia.speed.test.receivers.ConnectionChangeReceiver;
import com.cyvitia.speed.test.receivers.ConnectionChangeReceiver_MembersInjector;
import com.cyvitia.speed.test.ui.adapters.TestHistoryAdapter;
import com.cyvitia.speed.test.ui.adapters.TestHistoryAdapter_MembersInjector;
import com.cyvitia.speed.test.ui.fragments.HistoryFragment;
import com.cyvitia.speed.test.ui.fragments.HistoryFragment_MembersInjector;
import com.cyvitia.speed.test.ui.fragments.SpeedTestFragment;
import com.cyvitia.speed.test.ui.fragments.SpeedTestFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the form Dagger generates for AppComponent. Every @Singleton binding of
 * AppModule is wrapped in DoubleCheck, so each is built once.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> providerApplicationProvider;

  private Provider<AppDatabase> providerAppDatabaseProvider;

  private Provider<HistoryDAO> providerHistoryDAOProvider;

  private Provider<HistoryConnectionWifiDAO> providerHistoryConnectWifiDAOProvider;

  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: each factory is given the provider assigned just before it, so moving a
   * line above the one it depends on would pass a null provider into that factory.
   */
  private void initialize(final AppModule appModuleParam) {
    this.providerApplicationProvider =
        DoubleCheck.provider(AppModule_ProviderApplicationFactory.create(appModuleParam));
    this.providerAppDatabaseProvider =
        DoubleCheck.provider(
            AppModule_ProviderAppDatabaseFactory.create(appModuleParam, providerApplicationProvider));
    this.providerHistoryDAOProvider =
        DoubleCheck.provider(
            AppModule_ProviderHistoryDAOFactory.create(appModuleParam, providerAppDatabaseProvider));
    this.providerHistoryConnectWifiDAOProvider =
        DoubleCheck.provider(
            AppModule_ProviderHistoryConnectWifiDAOFactory.create(
                appModuleParam, providerAppDatabaseProvider));
  }

  @Override
  public void inject(HistoryFragment historyFragment) {
    injectHistoryFragment(historyFragment);
  }

  @Override
  public void inject(SpeedTestFragment speedTestFragment) {
    injectSpeedTestFragment(speedTestFragment);
  }

  @Override
  public void inject(TestHistoryAdapter testHistoryAdapter) {
    injectTestHistoryAdapter(testHistoryAdapter);
  }

  @Override
  public void inject(ConnectionChangeReceiver connectionChangeReceiver) {
    injectConnectionChangeReceiver(connectionChangeReceiver);
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    // The first get on this provider, from any inject method, builds the database and then the
    // DAO; later calls return the same DAO.
    HistoryFragment_MembersInjector.injectMHistoryDAO(instance, providerHistoryDAOProvider.get());
    return instance;
  }

  private SpeedTestFragment injectSpeedTestFragment(SpeedTestFragment instance) {
    SpeedTestFragment_MembersInjector.injectMHistoryDAO(instance, providerHistoryDAOProvider.get());
    return instance;
  }

  private TestHistoryAdapter injectTestHistoryAdapter(TestHistoryAdapter instance) {
    TestHistoryAdapter_MembersInjector.injectMHistoryDAO(instance, providerHistoryDAOProvider.get());
    return instance;
  }

  private ConnectionChangeReceiver injectConnectionChangeReceiver(ConnectionChangeReceiver instance) {
    // The receiver is the only target that gets the Wi-Fi history DAO rather than HistoryDAO.
    ConnectionChangeReceiver_MembersInjector.injectMHistoryConnectionWifiDAO(
        instance, providerHistoryConnectWifiDAOProvider.get());
    return instance;
  }

  /**
   * appModule(null) throws NullPointerException through checkNotNull, and build throws
   * IllegalStateException through checkBuilderRequirement when appModule was never set.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
