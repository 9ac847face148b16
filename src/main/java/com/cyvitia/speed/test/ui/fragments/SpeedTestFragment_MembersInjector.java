/*
 * Puts a HistoryDAO into SpeedTestFragment's mHistoryDAO field. injectMembers takes a value from
 * the held provider on each call and passes it to the static setter, which can also be called
 * directly with an existing DAO.
 */
package com.cyvitia.speed.test.ui.fragments;

import com.cyvitia.speed.test.db.dao.HistoryDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedTestFragment_MembersInjector implements MembersInjector<SpeedTestFragment> {
    private final Provider<HistoryDAO> mHistoryDAOProvider;

    public SpeedTestFragment_MembersInjector(Provider<HistoryDAO> mHistoryDAOProvider) {
        this.mHistoryDAOProvider = mHistoryDAOProvider;
    }

    public static MembersInjector<SpeedTestFragment> create(Provider<HistoryDAO> mHistoryDAOProvider) {
        return new SpeedTestFragment_MembersInjector(mHistoryDAOProvider);
    }

    @Override
    public void injectMembers(SpeedTestFragment instance) {
        injectMHistoryDAO(instance, mHistoryDAOProvider.get());
    }

    public static void injectMHistoryDAO(SpeedTestFragment instance, HistoryDAO mHistoryDAO) {
        instance.mHistoryDAO = mHistoryDAO;
    }
}
