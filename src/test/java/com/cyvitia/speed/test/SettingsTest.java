/*
 * Exercises the settings screen of a launched app: navigation to the privacy policy and back, the
 * notification-choice dialog and its contrast under both themes, the rate-us and feedback intents,
 * and recolouring on a theme change. Setup resets the rate-us flag, launch count, notification
 * mode and theme, then opens settings through the bottom navigation. Every click is followed by
 * idling the main looper.
 */
package com.cyvitia.speed.test;

import static com.cyvitia.speed.test.AppLauncher.currentFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvitia.speed.test.enums.PushDisplayControllerEnum;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.ui.fragments.PrivacyPolicyFragment;
import com.cyvitia.speed.test.ui.fragments.SettingFragment;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private FragmentActivity activity;

    @Before
    public void openSettings() throws Exception {
        // A count of 0 keeps this launch from showing the rate-us dialog, which would otherwise be
        // the dialog that ShadowDialog reports later.
        SharedPreferencesFile.setRateUs(false);
        SharedPreferencesFile.setCountStart(0);
        SharedPreferencesFile.setPushDisplayControllerEnum(PushDisplayControllerEnum.NEW_NETWORK);
        // Setting the theme before launch starts every test on the first theme; the last test
        // shows that a change through ThemeEnum also recolours a screen that is already open.
        ThemeEnum.themeChanged(0);
        activity = AppLauncher.launchPastSplash().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_setting);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // performClick runs the listener at once, but fragment transactions and dialog display are
        // posted to the main looper, so idle() follows.
        activity.findViewById(id).performClick();
        idle();
    }

    private static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsScreenOpensThePrivacyPolicyAndItsBackIconReturns() {
        assertTrue(currentFragment(activity) instanceof SettingFragment);
        assertEquals(activity.getString(R.string.title_setting), activity.getTitle());
        assertEquals(activity.getString(R.string.units_value_mbps), ((TextView) activity.findViewById(R.id.value_units)).getText());
        click(R.id.btn_privacy_policy);
        assertTrue(currentFragment(activity) instanceof PrivacyPolicyFragment);
        click(R.id.icon_back);
        assertTrue(currentFragment(activity) instanceof SettingFragment);
    }

    private AlertDialog openNotificationDialog() {
        click(R.id.btn_notification);
        // getLatestDialog returns the dialog the click just showed, because setup keeps the
        // rate-us dialog away.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void notificationDialogChecksTheStoredChoiceApplyStoresAndCancelDoesNot() {
        SharedPreferencesFile.setPushDisplayControllerEnum(PushDisplayControllerEnum.ONCE_DAY);
        AlertDialog dialog = openNotificationDialog();
        // The stored ONCE_DAY shows as radio_1 being checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_1)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.radio_2)).setChecked(true);
        // Cancel closes the dialog and discards the changed selection, so the stored mode stays
        // ONCE_DAY.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(PushDisplayControllerEnum.ONCE_DAY, SharedPreferencesFile.getPushDisplayControllerEnum());

        dialog = openNotificationDialog();
        ((RadioButton) dialog.findViewById(R.id.radio_2)).setChecked(true);
        // Applying with radio_2 checked stores NO_DISPLAY.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PushDisplayControllerEnum.NO_DISPLAY, SharedPreferencesFile.getPushDisplayControllerEnum());

        dialog = openNotificationDialog();
        ((RadioButton) ((android.widget.RadioGroup) dialog.findViewById(R.id.radio_group)).getChildAt(0)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PushDisplayControllerEnum.NEW_NETWORK, SharedPreferencesFile.getPushDisplayControllerEnum());
    }

    @Test
    public void notificationChoicesReadOnTheDialogUnderEitherTheme() {
        // The theme is changed on the running app without a relaunch, and the dialog is opened
        // afresh for each theme.
        for (int theme = 0; theme < 2; theme++) {
            ThemeEnum.themeChanged(theme);
            AlertDialog dialog = openNotificationDialog();
            TypedValue background = new TypedValue();
            // With resolveRefs true, attribute references are followed to the final value, and the
            // data field is then compared as a colour against each choice's text colour.
            dialog.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
            android.widget.RadioGroup group = dialog.findViewById(R.id.radio_group);
            for (int i = 0; i < group.getChildCount(); i++) {
                int text = ((RadioButton) group.getChildAt(i)).getCurrentTextColor();
                // 4.5:1 is the usual minimum contrast for normal-size text. The message names the
                // theme counting from one and the choice by its index.
                assertTrue("theme " + (theme + 1) + ", choice " + i,
                        ColorUtils.calculateContrast(text, background.data) >= 4.5);
            }
            // Dismissing keeps only one dialog open before the next theme's dialog is shown.
            dialog.dismiss();
        }
    }

    @Test
    public void rateUsOpensTheStorePageAndSetsTheFlag() {
        click(R.id.btn_rate_us);
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This is the same store page as the dialog's positive button in LaunchTest, and the same
        // rate-us flag is set.
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvitia.speed.test", store.getDataString());
        assertTrue(SharedPreferencesFile.isRateUs());
    }

    @Test
    public void feedbackStartsTheEmailComposer() {
        click(R.id.btn_feedback);
        Intent mail = nextStartedActivity();
        // SENDTO with a bare mailto: URI leaves the address empty; only the subject is filled,
        // with the app name.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void themeTwoRecoloursTheLinesAndTexts() {
        // There is no relaunch or navigation: the open settings screen must follow the theme
        // change once the looper idles.
        ThemeEnum.themeChanged(1);
        idle();
        int line = activity.getResources().getColor(R.color.color_line_setting_fragment_theme_2);
        for (int id : new int[]{R.id.line_1, R.id.line_6}) {
            // Only line_1 and line_6 are checked against the theme-2 line colour. The texts are
            // expected in color_text_setting_fragment, whose name has no theme suffix.
            assertEquals(line, ((ColorDrawable) activity.findViewById(id).getBackground()).getColor());
        }
        int text = activity.getResources().getColor(R.color.color_text_setting_fragment);
        for (int id : new int[]{R.id.title_setting_fragment, R.id.value_units, R.id.title_feedback}) {
            assertEquals(text, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
    }
}
