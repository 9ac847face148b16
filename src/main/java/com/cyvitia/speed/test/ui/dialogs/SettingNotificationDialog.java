/*
 * Lets the user choose how push notifications are displayed and stores the choice through
 * SharedPreferencesFile. getView inflates the layout into a static view and checks the radio
 * button at the current setting's ordinal; saveSettings reads the checked button from that same
 * static view when Apply is pressed. A dialog opened later replaces the static view, so Apply
 * reads whichever was inflated last. Cancel closes without saving.
 */
package com.cyvitia.speed.test.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.enums.PushDisplayControllerEnum;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

public class SettingNotificationDialog {

    private static View view;

    public static void showSettingDialog(Context context) {

        AlertDialog dialog = new AlertDialog
                .Builder(context, ThemeEnum.STYLE_DIALOG.getRes())
                .setView(getView(context))
                .setTitle(context.getResources().getString(R.string.text_notification))
                .setPositiveButton(context.getString(R.string.apply), (d, i) -> {
                    saveSettings();
                    d.dismiss();
                })
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.cancel), (d, i) -> {
                    d.dismiss();
                })
                .create();

        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
        });

        // The context must be an Activity for this cast; the dialog is not shown while that
        // activity is finishing.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    private static View getView(Context context) {
        PushDisplayControllerEnum pushSettings = SharedPreferencesFile.getPushDisplayControllerEnum();
        view = View.inflate(context, R.layout.setting_notification_dialog, null);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        ((RadioButton) radioGroup.getChildAt(pushSettings.ordinal())).setChecked(true);
        return view;
    }

    private static void saveSettings() {

        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        int selectedId = radioGroup.getCheckedRadioButtonId();

        // radio_1 maps to 1 and radio_2 to 2; any other id, including -1 when nothing is checked,
        // maps to 0.
        int id = 0;
        switch (selectedId) {
            case R.id.radio_1:
                id = 1;
                break;
            case R.id.radio_2:
                id = 2;
                break;
        }
        // The number selects the constant by position, e.g. radio_2 stores values()[2].
        SharedPreferencesFile.setPushDisplayControllerEnum(PushDisplayControllerEnum.values()[id]);
    }
}
