/*
 * Maps each screen constant to a new fragment instance and swaps that fragment into the activity's
 * content frame. switchFragment calls getFragment to build the fragment and attaches the caller's
 * bundle as its arguments. It then replaces whatever occupies R.id.content_frame in a single
 * transaction.
 */
package com.cyvitia.speed.test.enums;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.ui.fragments.BaseFragment;
import com.cyvitia.speed.test.ui.fragments.HistoryFragment;
import com.cyvitia.speed.test.ui.fragments.LoadingScreenFragment;
import com.cyvitia.speed.test.ui.fragments.PrivacyPolicyFragment;
import com.cyvitia.speed.test.ui.fragments.ResultFragment;
import com.cyvitia.speed.test.ui.fragments.SettingFragment;
import com.cyvitia.speed.test.ui.fragments.SpeedTestFragment;
import com.cyvitia.speed.test.ui.fragments.ThemeFragment;

public enum FragmentEnum {
    SPLASH_FRAGMENT,
    SPEED_TEST_FRAGMENT,
    SPEED_HISTORY_FRAGMENT,
    THEME_FRAGMENT,
    PRIVACY_POLICY_FRAGMENT,
    RESULT_FRAGMENT,
    SETTING_FRAGMENT;

    /**
     * Builds a fresh fragment on every call and caches nothing, so two calls with the same
     * constant give two distinct instances. Each constant maps to one fragment class; for example,
     * SPLASH_FRAGMENT yields a LoadingScreenFragment.
     */
    public static BaseFragment getFragment(@NonNull FragmentEnum fragmentEnum) {
        BaseFragment fragment;
        switch (fragmentEnum) {
            case SPLASH_FRAGMENT:
                fragment = LoadingScreenFragment.newInstance();
                break;
            case SPEED_TEST_FRAGMENT:
                fragment = SpeedTestFragment.newInstance();
                break;
            case SPEED_HISTORY_FRAGMENT:
                fragment = HistoryFragment.newInstance();
                break;
            case THEME_FRAGMENT:
                fragment = ThemeFragment.newInstance();
                break;
            case SETTING_FRAGMENT:
                fragment = SettingFragment.newInstance();
                break;
            case PRIVACY_POLICY_FRAGMENT:
                fragment = PrivacyPolicyFragment.newInstance();
                break;
            case RESULT_FRAGMENT:
                fragment = ResultFragment.newInstance();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    /**
     * Returns the fragment it just placed, so the caller can keep a reference to the screen now
     * shown.
     */
    @NonNull
    public static BaseFragment switchFragment(FragmentManager fragmentManager, FragmentEnum fragmentEnum, Bundle bundle) {
        BaseFragment fragment = getFragment(fragmentEnum);
        // The arguments are set before the transaction is committed, so the fragment already has
        // them when it is attached.
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // The commit runs asynchronously and is allowed even after the activity has saved its
        // state. In that case the switch can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();

        return fragment;
    }
}
