/*
 * Fills HistoryFragment's injected DAO field: injectMembers asks the stored Provider for a
 * HistoryDAO on each call and assigns it through injectMHistoryDAO.
 */
package com.cyvitia.speed.test.ui.fragments;

import com.cyvitia.speed.test.db.dao.HistoryDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<HistoryDAO> mHistoryDAOProvider;

  public HistoryFragment_MembersInjector(Provider<HistoryDAO> mHistoryDAOProvider) {
    this.mHistoryDAOProvider = mHistoryDAOProvider;
  }

  public static MembersInjector<HistoryFragment> create(Provider<HistoryDAO> mHistoryDAOProvider) {
    return new HistoryFragment_MembersInjector(mHistoryDAOProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // Whether repeated injections share one DAO depends on the provider's binding, not on this
    // class.
    injectMHistoryDAO(instance, mHistoryDAOProvider.get());
  }

  public static void injectMHistoryDAO(HistoryFragment instance, HistoryDAO mHistoryDAO) {
    instance.mHistoryDAO = mHistoryDAO;
  }
}
