/*
 * Shows the theme choices and highlights the selected one. onCreateView inflates the layout, binds
 * views, works out which title belongs to the saved theme, and then observes the shared theme
 * LiveData. Tapping a theme button passes its index to ThemeEnum.themeChanged. Each later
 * notification moves the highlight by painting the previous title white and the new one in the
 * current-theme color. The stored theme number starts at zero, while the title ids start at one.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

public class ThemeFragment extends BaseFragment {

    /**
     * Resource id of the highlighted title, resolved by name at runtime.
     */
    private int mIdCurrentViewTheme;

    /**
     * Id of the title highlighted before the latest change, so onChanged can reset its color.
     */
    private int mIdOldViewTheme;

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, layout params on the root of theme_fragment are not resolved
        // against the container.
        this.mCurrentView = inflater.inflate(R.layout.theme_fragment, null);

        bindButterKnife();

        initView();

        // The fragment is the lifecycle owner, so updates stop when it is no longer active. The
        // ids are already set by initView before any notification arrives.
        ThemeEnum.getLiveDataTheme().observe(this, this);

        return this.mCurrentView;
    }

    @Override
    protected void initView() {
        // Example: stored theme 1 builds the name title_theme_2. getIdentifier returns 0 when no
        // id has that name.
        mIdCurrentViewTheme = getResources().getIdentifier("title_theme_" + (SharedPreferencesFile.getCurrentNumberTheme() + 1), "id", mListenerActivity.getPackageName());
        mIdOldViewTheme = mIdCurrentViewTheme;
    }

    /**
     * Only the two theme buttons are handled, and any other id does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_theme_1:
                ThemeEnum.themeChanged(0);
                break;

            case R.id.btn_theme_2:
                ThemeEnum.themeChanged(1);
                break;
        }
    }

    @Override
    public void onChanged(Integer integer) {
        // The current id moves to old before the new theme is read, so the old title can lose its
        // highlight.
        mIdOldViewTheme = mIdCurrentViewTheme;
        // The theme is read again from preferences, not taken from the integer argument. The
        // header and old title are painted white first and the new title last, so if old and new
        // are the same view it stays highlighted.
        mIdCurrentViewTheme = getResources().getIdentifier("title_theme_" + (SharedPreferencesFile.getCurrentNumberTheme() + 1), "id", mListenerActivity.getPackageName());
        ((TextView) ButterKnife.findById(mCurrentView, R.id.title_themes_fragment)).setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, mIdOldViewTheme)).setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, mIdCurrentViewTheme)).setTextColor(getResources().getColor(ThemeEnum.COLOR_CURRENT_THEME.getRes()));
    }
}
