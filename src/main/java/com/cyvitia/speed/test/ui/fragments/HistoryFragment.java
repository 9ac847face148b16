/*
 * Shows the stored speed test results in a list and recolors its header when the theme changes.
 * onCreateView inflates the layout, injects the DAO, binds views and calls initView, which sets
 * the title and subscribes to the DAO's history stream on the io scheduler, with results delivered
 * on the main thread. Each delivered list replaces mListTestHistory, and showData rebuilds the
 * list's adapter from it. The subscription is kept in mDisposable and disposed in onDestroy, while
 * the theme LiveData drives onChanged.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.SpeedTestApp;
import com.cyvitia.speed.test.db.dao.HistoryDAO;
import com.cyvitia.speed.test.db.entities.HistoryEntity;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.ui.adapters.TestHistoryAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * HistoryFragment class responsible for show history data.
 */


public class HistoryFragment extends BaseFragment {

    /*** Represents the object to work with the database */
    @Inject
    HistoryDAO mHistoryDAO;
    @BindView(R.id.list_history_test)
    RecyclerView mListHistoryTest;
    /**
     * Holds the history subscription started in initView so onDestroy can stop its deliveries.
     */
    private Disposable mDisposable;

    /*** Represents the list of stored test results */
    private List<HistoryEntity> mListTestHistory;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    /**
     * Initializing the view.
     *
     * @param inflater           inflater
     * @param container          view Group
     * @param savedInstanceState Bundle
     * @return view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.speed_history_fragment, null);
        // Injection must come before initView, which reads mHistoryDAO; binding must too, since
        // showData uses mListHistoryTest.
        SpeedTestApp.getAppComponent().inject(this);
        bindButterKnife();
        initView();
        // The fragment is both lifecycle owner and observer, so onChanged runs only while it is
        // started and stops once it is destroyed; a theme value that is already set is delivered
        // when observation becomes active.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    @Override
    protected void initView() {

        if (mListenerActivity != null) {
            mListenerActivity.setTitle(getResources().getString(R.string.title_history));
        }

       // Each emission of the DAO stream replaces the list and redraws it; an error is only
       // printed, leaving whatever list is shown in place.
       mDisposable = mHistoryDAO.getAllHistoryEntity().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listTestHistory -> {
                    mListTestHistory = listTestHistory;
                    showData();
                }, throwable -> {
                        throwable.printStackTrace();
                    }
                ) ;

    }

    /**
     * Responsible for the display of the stored results in the list.
     */
    private void showData() {
        if (mListTestHistory != null) {
            mListHistoryTest.setLayoutManager(new LinearLayoutManager(mListenerActivity));
            // onDraw is empty, so no divider line is painted, but the decoration still adds
            // spacing between rows. It is added once, before the first adapter.
            if (mListHistoryTest.getAdapter() == null) {
                mListHistoryTest.addItemDecoration(new DividerItemDecoration(mListenerActivity, DividerItemDecoration.VERTICAL) {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    }
                });
            }
            // A new adapter is built on every emission, and once one is set getAdapter is no
            // longer null, so later calls skip adding the decoration.
            mListHistoryTest.setAdapter(new TestHistoryAdapter(mListenerActivity, mListTestHistory));
        }
    }


    /**
     * Disposing before super.onDestroy stops deliveries before the base class unbinds
     * mListHistoryTest, so showData cannot reach a cleared view.
     */
    @Override
    public void onDestroy() {

        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The emitted value is not read; colors come from the ThemeEnum constants, and the views are
     * looked up by id in mCurrentView on every call.
     */
    @Override
    public void onChanged(@Nullable Integer integer) {
        ((TextView)ButterKnife.findById(mCurrentView, R.id.title_history_fragment)).setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        ((ImageView)ButterKnife.findById(mCurrentView, R.id.icon_download)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_DOWNLOAD.getRes()));
        ((ImageView)ButterKnife.findById(mCurrentView, R.id.icon_upload)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_UPLOAD.getRes()));
    }


}
