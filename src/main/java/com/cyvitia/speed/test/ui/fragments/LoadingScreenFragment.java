/*
 * Splash screen shown at start: creating its view adds one to the stored start count, and initView
 * then posts a runnable that, after 5000 ms, shows the rate-us dialog and switches the activity to
 * the speed test fragment. The handler and the runnable are fields so that onDestroy can remove
 * the pending callback, which means a splash destroyed before the delay ends never switches
 * screens. The theme LiveData calls onChanged to recolor the two texts.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.enums.FragmentEnum;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.ui.dialogs.RateUsDialog;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

/**
 * LoadingScreenFragment class responsible for displaying a splash screen.
 */
public class LoadingScreenFragment extends BaseFragment {

    /*** Represents the mSwitchFragmentHandler responsible for delayed transition */
    private Handler mSwitchFragmentHandler;

    /*** Represents the runnable responsible for delayed transition */
    private Runnable mSwitchFragmentRunnable;

    public static LoadingScreenFragment newInstance() {
        return new LoadingScreenFragment();
    }

    /**
     * Initializing the view.
     *
     * @param inflater           inflater
     * @param container          view Group
     * @param savedInstanceState Bundle
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mCurrentView = inflater.inflate(R.layout.splash_fragment, null);
        // Runs on each view creation, so a recreated splash counts as another start.
        SharedPreferencesFile.setCountStart(SharedPreferencesFile.getCountStart() + 1);
        initView();
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    /**
     * Initializing the splash data and after a certain time displays the main fragment.
     */
    @Override
    public void initView() {
        // Created on the thread that runs initView, normally the main thread, so the runnable
        // later runs there too.
        mSwitchFragmentHandler = new Handler();
        mSwitchFragmentRunnable = () -> {
            mSwitchFragmentHandler.removeCallbacksAndMessages(null);
            mSwitchFragmentHandler.removeCallbacks(mSwitchFragmentRunnable, null);
            // mListenerActivity is null only when the host activity is not a MainActivity, and
            // then the timer ends without dialog or switch.
            if (mListenerActivity != null) {
                RateUsDialog.showRateUsDialog(mListenerActivity);
                mListenerActivity.switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
            }
        };
        mSwitchFragmentHandler.postDelayed(mSwitchFragmentRunnable, 5000);
    }

    @Override
    public void onDestroy() {
        // Null when initView never ran.
        if (mSwitchFragmentHandler != null) {
            mSwitchFragmentHandler.removeCallbacksAndMessages(null);
            mSwitchFragmentHandler.removeCallbacks(mSwitchFragmentRunnable, null);
        }
        super.onDestroy();
    }

    /**
     * Title and description share COLOR_TITLE_SPLASH; both views are found by id because this
     * fragment binds none.
     */
    @Override
    public void onChanged(@Nullable Integer integer) {
        ((TextView) ButterKnife.findById(mCurrentView, R.id.title_splash)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_SPLASH.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, R.id.description_splash)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_SPLASH.getRes()));
    }
}
