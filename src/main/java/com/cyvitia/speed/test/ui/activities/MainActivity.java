/*
 * Hosts every screen in one container and sends each of the four bottom navigation items to
 * FragmentEnum.switchFragment with the support fragment manager. switchFragment and
 * setBottomNavigationVisibility are public so that other code can change the screen or hide the
 * bar. The activity also observes the theme LiveData and recolors the window, the status bar and
 * the navigation bar on every change.
 */
package com.cyvitia.speed.test.ui.activities;

import android.arch.lifecycle.Observer;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.enums.FragmentEnum;
import com.cyvitia.speed.test.enums.ThemeEnum;

/**
 * The only activity: the screens go into R.id.content_frame, and the bottom navigation switches
 * between the main ones. It opens on the splash screen.
 */
public class MainActivity extends AppCompatActivity implements Observer<Integer> {

    private BottomNavigationView mBottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mBottomNavigationView = findViewById(R.id.bottom_navigation);
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_speed_test:
                    switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
                    break;
                case R.id.navigation_history:
                    switchFragment(FragmentEnum.SPEED_HISTORY_FRAGMENT, null);
                    break;
                case R.id.navigation_theme:
                    switchFragment(FragmentEnum.THEME_FRAGMENT, null);
                    break;
                case R.id.navigation_setting:
                    switchFragment(FragmentEnum.SETTING_FRAGMENT, null);
                    break;
            }
            // Returning true marks the tapped item as selected; it is returned even for an id not
            // handled above.
            return true;
        });
        // Bound to this activity's lifecycle: updates arrive only while it is started and the
        // observer is removed on destroy, and a value the LiveData already holds is delivered when
        // the activity starts, so colors are applied on first show.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        // After recreation the fragment manager restores the current screen, so the splash screen
        // is shown only on a fresh start.
        if (savedInstanceState == null) {
            switchFragment(FragmentEnum.SPLASH_FRAGMENT, null);
        }
    }

    public void switchFragment(FragmentEnum fragmentEnum, Bundle bundle) {
        FragmentEnum.switchFragment(getSupportFragmentManager(), fragmentEnum, bundle);
    }

    public void setBottomNavigationVisibility(int visibility) {
        mBottomNavigationView.setVisibility(visibility);
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
        // The new value itself is not used; every color is read again from ThemeEnum's getRes.
        getWindow().setBackgroundDrawableResource(ThemeEnum.COLOR_BG.getRes());
        getWindow().setStatusBarColor(getResources().getColor(ThemeEnum.COLOR_STATUS_BAR.getRes()));
        mBottomNavigationView.setBackgroundColor(getResources().getColor(ThemeEnum.COLOR_BG_BOTTOM_NAVIGATION.getRes()));
        // One ColorStateList tints both icons and labels, so the selected and unselected states of
        // each item match.
        ColorStateList navigationColors = getResources().getColorStateList(ThemeEnum.COLOR_BOTTOM_NAVIGATION.getRes());
        mBottomNavigationView.setItemIconTintList(navigationColors);
        mBottomNavigationView.setItemTextColor(navigationColors);
    }
}
