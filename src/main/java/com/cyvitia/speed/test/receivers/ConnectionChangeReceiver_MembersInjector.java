/*
 * Writes the receiver's package-private @Inject field, which is why this class sits in the
 * receiver's package. DaggerAppComponent calls the static injectMHistoryConnectionWifiDAO directly
 * with its singleton DAO, while injectMembers instead takes a value from the provider given to
 * create.
 */
package com.cyvitia.speed.test.receivers;

import com.cyvitia.speed.test.db.dao.HistoryConnectionWifiDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Written by hand in the form Dagger generates: sets ConnectionChangeReceiver's
 * mHistoryConnectionWifiDAO field.
 */
public final class ConnectionChangeReceiver_MembersInjector
    implements MembersInjector<ConnectionChangeReceiver> {
  private final Provider<HistoryConnectionWifiDAO> mHistoryConnectionWifiDAOProvider;

  public ConnectionChangeReceiver_MembersInjector(
      Provider<HistoryConnectionWifiDAO> mHistoryConnectionWifiDAOProvider) {
    this.mHistoryConnectionWifiDAOProvider = mHistoryConnectionWifiDAOProvider;
  }

  public static MembersInjector<ConnectionChangeReceiver> create(
      Provider<HistoryConnectionWifiDAO> mHistoryConnectionWifiDAOProvider) {
    return new ConnectionChangeReceiver_MembersInjector(mHistoryConnectionWifiDAOProvider);
  }

  @Override
  public void injectMembers(ConnectionChangeReceiver instance) {
    // Each call asks the provider again, so whether receivers share one DAO depends on the
    // provider that was passed in.
    injectMHistoryConnectionWifiDAO(instance, mHistoryConnectionWifiDAOProvider.get());
  }

  public static void injectMHistoryConnectionWifiDAO(
      ConnectionChangeReceiver instance, HistoryConnectionWifiDAO mHistoryConnectionWifiDAO) {
    instance.mHistoryConnectionWifiDAO = mHistoryConnectionWifiDAO;
  }
}
