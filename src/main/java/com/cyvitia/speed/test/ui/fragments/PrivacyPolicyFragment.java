package com.cyvitia.speed.test.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.enums.FragmentEnum;
import com.cyvitia.speed.test.enums.ThemeEnum;

/**
 * PrivacyPolicyFragment class responsible for the show policy.
 */
public class PrivacyPolicyFragment extends BaseFragment {

    /*** Represents the TextView for show policy data */
    @BindView(R.id.text_policy)
    TextView mTextPolicy;

    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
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
        mCurrentView = inflater.inflate(R.layout.privacy_policy_fragment, null);
        // Binding must precede the theme observer, since onChanged reads mTextPolicy.
        bindButterKnife();
        initView();
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    /**
     * Make the transition from the current fragment.
     * @param v view
     */
    @OnClick(R.id.icon_back)
    public void onClick(View v) {
        // Only icon_back is wired to this handler, so the check always passes for bound clicks.
        if (v.getId() == R.id.icon_back) {
            // Returns to the settings screen with no arguments.
            mListenerActivity.switchFragment(FragmentEnum.SETTING_FRAGMENT, null);
        }
    }

    @Override
    protected void initView() {
        // The title is skipped when the host is not a MainActivity.
        if (mListenerActivity != null) {
            mListenerActivity.setTitle(getResources().getString(R.string.title_privacy_policy));
        }
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        // The policy text is always white, whatever the theme value.
        mTextPolicy.setTextColor(getResources().getColor(android.R.color.white));
    }
}
