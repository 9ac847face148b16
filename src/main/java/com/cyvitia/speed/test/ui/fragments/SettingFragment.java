/*
 * Shows the settings screen. onCreateView stores the inflated view, binds views through
 * bindButterKnife, sets the activity title and starts observing the theme; this order matters
 * because onChanged uses the bound lists. Clicks on the four buttons open the privacy policy
 * screen, the notification dialog, the rate-us dialog or a mail composer. mCurrentView,
 * mListenerActivity and bindButterKnife are inherited from BaseFragment.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.enums.FragmentEnum;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.ui.dialogs.RateUsDialog;
import com.cyvitia.speed.test.ui.dialogs.SettingNotificationDialog;

import java.util.List;

/**
 * SettingFragment class responsible for the settings: privacy policy, notifications, rate us and
 * feedback.
 */
public class SettingFragment extends BaseFragment {

    /*** Represents the list with lines */
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3, R.id.line_4, R.id.line_5, R.id.line_6})
    List<View> mStyleColorLine;

    /*** Represents the list with texts */
    @BindViews({R.id.title_setting_fragment, R.id.title_units, R.id.value_units, R.id.title_push_notification,
            R.id.title_privacy_policy, R.id.title_rate_us, R.id.title_feedback})
    List<TextView> mStyleColorText;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout is not attached and its root takes no layout params from
        // container.
        mCurrentView = inflater.inflate(R.layout.setting_fragment, null);
        bindButterKnife();
        initView();
        // Tied to this fragment's lifecycle, so onChanged runs only while it is started and stops
        // when it is destroyed.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    @Override
    protected void initView() {
        // Skips the title while no listener activity is attached.
        if (mListenerActivity != null) {
            mListenerActivity.setTitle(getResources().getString(R.string.title_setting));
        }
    }

    /**
     * mListenerActivity is used without a null check here, unlike initView.
     */
    @OnClick({R.id.btn_privacy_policy, R.id.btn_notification, R.id.btn_rate_us, R.id.btn_feedback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_privacy_policy:
                mListenerActivity.switchFragment(FragmentEnum.PRIVACY_POLICY_FRAGMENT, null);
                break;
            case R.id.btn_notification:
                SettingNotificationDialog.showSettingDialog(mListenerActivity);
                break;
            case R.id.btn_rate_us:
                RateUsDialog.rateUs(mListenerActivity);
                break;
            case R.id.btn_feedback:
                // ACTION_SENDTO with a bare mailto: URI offers only mail apps and leaves the
                // recipient empty; only the subject is filled in.
                Intent feedback = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                feedback.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(feedback);
                break;
        }
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        // ButterKnife.apply runs the action once for each bound view; the index is not used.
        ButterKnife.apply(mStyleColorLine,
                (View view, int index) -> view.setBackgroundResource(ThemeEnum.COLOR_LINE_SETTING_FRAGMENT.getRes()));
        // The color is resolved again for each text view from the current ThemeEnum value.
        ButterKnife.apply(mStyleColorText,
                (view, index) -> view.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT_SETTING_FRAGMENT.getRes())));
    }
}
