/*
 * Prompts the user to rate the app on every fifth start count until they rate it or opt out, and
 * opens the app's store page when they accept. The dialog is held in a static field so each button
 * handler can dismiss it through destroyDialog, which also clears the field. The positive button
 * rates, the negative one only closes, and the neutral one sets the rated flag so the prompt
 * stops.
 */
package com.cyvitia.speed.test.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

public class RateUsDialog {

    private static AlertDialog alert;

    public static void showRateUsDialog(final Context context) {
        int count = SharedPreferencesFile.getCountStart();

        // Counts 0, 5, 10 and so on show the dialog; 3 or 7 do not.
        if (!SharedPreferencesFile.isRateUs() && count % 5 == 0) {

             // Each showing replaces the static dialog with a new one.
             alert = new AlertDialog.Builder(context, ThemeEnum.STYLE_DIALOG.getRes())
                    .setView(R.layout.rate_us_layout)
                    .setTitle(context.getResources().getString(R.string.dialog_rate_us_title))
                    .setPositiveButton(context.getResources().getString(R.string.button_positive_rate_us), (di, i) -> {
                        rateUs(context);
                        destroyDialog();

                    })
                    .setNegativeButton(context.getResources().getString(R.string.button_neutral_rate_us), (di, i) -> {
                        destroyDialog();
                    })
                    .setNeutralButton(context.getResources().getString(R.string.button_negative_rate_us), (di, i) -> {
                        // Marks the app as rated without opening the store, which stops later
                        // prompts.
                        SharedPreferencesFile.setRateUs(true);
                        destroyDialog();
                    })
                    .setCancelable(false)
                    .create();

            // Button colors are set on show because getButton returns null before the dialog is
            // shown.
            alert.setOnShowListener(di -> {
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
                alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
            });

            alert.show();
        }
    }

    /**
     * Sets the rate flag and opens the app's store page.
     */
    public static void rateUs(Context context) {
        // The flag is set before any activity is launched.
        SharedPreferencesFile.setRateUs(true);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        // Uses the market scheme only if an installed app can handle it, otherwise the https store
        // page.
        if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(marketIntent);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * The null check makes a repeated call do nothing.
     */
    private static void destroyDialog(){
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }
}
