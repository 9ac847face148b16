/*
 * End-to-end launch checks under Robolectric. They cover the splash timing and launch counter, the
 * rate-us dialog on the fifth and tenth launch with each of its three buttons, bottom navigation,
 * theme selection and the share chooser. Every test starts from a launch count of zero, an unset
 * rate-us flag and the first theme. Outgoing intents are read from the shadow application's queue.
 */
package com.cyvitia.speed.test;

import static com.cyvitia.speed.test.AppLauncher.currentFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.cyvitia.speed.test.ui.fragments.HistoryFragment;
import com.cyvitia.speed.test.ui.fragments.LoadingScreenFragment;
import com.cyvitia.speed.test.ui.fragments.SettingFragment;
import com.cyvitia.speed.test.ui.fragments.SpeedTestFragment;
import com.cyvitia.speed.test.ui.fragments.ThemeFragment;
import com.cyvitia.speed.test.utils.InternetUtils;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void resetPreferences() {
        // The launch itself adds one to this count, so tests that need a given launch set the
        // count one below it.
        SharedPreferencesFile.setCountStart(0);
        SharedPreferencesFile.setRateUs(false);
        SharedPreferencesFile.setCurrentNumberTheme(0);
    }

    private static Intent nextStartedActivity() {
        // Pops the next intent the app asked to start, or returns null when there is none, so each
        // call consumes one entry.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int color(int id) {
        // Resolves a colour resource to the ARGB int that the views report for comparison.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void splashLeadsToSpeedTestAfterFiveSecondsAndCountsTheLaunch() throws Exception {
        // With no idling after launch() the splash is still in place, yet the counter already
        // reads 1, so the launch is counted during setup.
        FragmentActivity activity = AppLauncher.launch().get();
        assertTrue(currentFragment(activity) instanceof LoadingScreenFragment);
        assertEquals(1, SharedPreferencesFile.getCountStart());

        // Splitting the wait into 4.9 s and 0.1 s pins the switch away from the splash to the 5000
        // ms mark of the simulated clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(currentFragment(activity) instanceof LoadingScreenFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(currentFragment(activity) instanceof SpeedTestFragment);
        assertNull("no rate-us dialog on the first launch", ShadowDialog.getLatestDialog());
    }

    @Test
    public void fifthLaunchRateOpensTheStorePageAndTheDialogNeverReturns() throws Exception {
        // A count of 4 plus this launch gives 5, the first launch that shows the dialog.
        SharedPreferencesFile.setCountStart(4);
        AppLauncher.launchPastSplash();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The positive button closes the dialog, sets the rate-us flag and opens the app's store
        // page with a view intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesFile.isRateUs());
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvitia.speed.test", store.getDataString());

        // A count of 9 makes the next launch the tenth. getLatestDialog still returns the old
        // dialog, which shows that no new dialog was created once the flag was set.
        SharedPreferencesFile.setCountStart(9);
        AppLauncher.launchPastSplash();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterOnlyClosesTheDialogAndNeverStopsIt() throws Exception {
        SharedPreferencesFile.setCountStart(4);
        AppLauncher.launchPastSplash();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog: the flag stays unset and nothing is started,
        // so the tenth launch asks again.
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertFalse(SharedPreferencesFile.isRateUs());
        assertNull(nextStartedActivity());

        SharedPreferencesFile.setCountStart(9);
        AppLauncher.launchPastSplash();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("later brings the dialog back at the tenth launch", second != first && second.isShowing());
        // The neutral button sets the flag without opening anything, so it stops the dialog
        // without rating.
        second.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertTrue(SharedPreferencesFile.isRateUs());
        assertNull(nextStartedActivity());
    }

    @Test
    public void eachBottomNavigationItemOpensItsScreen() throws Exception {
        FragmentActivity activity = AppLauncher.launchPastSplash().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // Items and expected fragments are paired by index. Ending on the speed test item also
        // checks the way back to the first screen.
        int[] items = {R.id.navigation_history, R.id.navigation_theme, R.id.navigation_setting, R.id.navigation_speed_test};
        Class<?>[] screens = {HistoryFragment.class, ThemeFragment.class, SettingFragment.class, SpeedTestFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], currentFragment(activity).getClass());
        }
    }

    @Test
    public void themeTwoIsStoredHighlightedAndRecoloursTheScreenAndActivity() throws Exception {
        FragmentActivity activity = AppLauncher.launchPastSplash().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.navigation_theme);
        shadowOf(Looper.getMainLooper()).idle();
        TextView theme1 = activity.findViewById(R.id.title_theme_1);
        TextView theme2 = activity.findViewById(R.id.title_theme_2);
        // Before any choice, the first theme's title is highlighted in green.
        assertEquals(color(R.color.green), theme1.getCurrentTextColor());

        // Choosing the second theme stores index 1, so theme numbers are zero-based. It also moves
        // the green highlight and recolours the bottom bar's background and its checked-icon tint.
        activity.findViewById(R.id.btn_theme_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SharedPreferencesFile.getCurrentNumberTheme());
        assertEquals(color(R.color.green), theme2.getCurrentTextColor());
        assertEquals(color(R.color.white), theme1.getCurrentTextColor());
        assertEquals(color(R.color.bg_bottom_navigation_theme_2), ((ColorDrawable) navigation.getBackground()).getColor());
        // getColorForState with only state_checked picks the tint of the selected item; 0 is
        // returned if no state matches.
        assertEquals(color(R.color.color_icon_upload_theme_2), navigation.getItemIconTintList()
                .getColorForState(new int[]{android.R.attr.state_checked}, 0));
    }

    @Test
    public void sendShareStartsAChooserHoldingTheText() throws Exception {
        FragmentActivity activity = AppLauncher.launchPastSplash().get();
        // The helper is called directly rather than through a button. The text must come back
        // unchanged inside the send intent that the chooser wraps.
        InternetUtils.sendShare(activity, "Download 42 Mbps");
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Download 42 Mbps", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
