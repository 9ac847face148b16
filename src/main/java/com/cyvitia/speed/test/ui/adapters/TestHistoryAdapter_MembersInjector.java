/*
 * Dagger injector that sets TestHistoryAdapter.mHistoryDAO from a Provider. injectMembers asks the
 * provider for a DAO on each call and hands it to injectMHistoryDAO, which writes the field
 * directly and so needs it to be non-private and in this package.
 */
package com.cyvitia.speed.test.ui.adapters;

import com.cyvitia.speed.test.db.dao.HistoryDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestHistoryAdapter_MembersInjector implements MembersInjector<TestHistoryAdapter> {
  private final Provider<HistoryDAO> mHistoryDAOProvider;

  public TestHistoryAdapter_MembersInjector(Provider<HistoryDAO> mHistoryDAOProvider) {
    this.mHistoryDAOProvider = mHistoryDAOProvider;
  }

  public static MembersInjector<TestHistoryAdapter> create(Provider<HistoryDAO> mHistoryDAOProvider) {
    return new TestHistoryAdapter_MembersInjector(mHistoryDAOProvider);
  }

  @Override
  public void injectMembers(TestHistoryAdapter instance) {
    // A new provider call per injected adapter; whether instances are shared depends on the
    // provider.
    injectMHistoryDAO(instance, mHistoryDAOProvider.get());
  }

  public static void injectMHistoryDAO(TestHistoryAdapter instance, HistoryDAO mHistoryDAO) {
    instance.mHistoryDAO = mHistoryDAO;
  }
}
