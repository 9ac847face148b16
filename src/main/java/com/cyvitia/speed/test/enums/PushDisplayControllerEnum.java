/*
 * Decides whether a notification should be shown and supplies its title and description text. Each
 * constant carries a pair of string resource ids. isShowNotification applies the rule for its
 * constant and stores the state it checks next time (the last impression time or the last Wi-Fi
 * name) in SharedPreferencesFile. getStringTitle later reads that stored Wi-Fi name for the title.
 */
package com.cyvitia.speed.test.enums;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.utils.InternetUtils;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

import java.util.Calendar;

public enum PushDisplayControllerEnum {
    NEW_NETWORK(R.string.title_push_connect_wifi, R.string.description_push_connect_wifi),
    ONCE_DAY(R.string.app_name, R.string.description_push_once_day),
    NO_DISPLAY(0, 0);

    private int idStringTitle;
    private int idStringDescription;

    PushDisplayControllerEnum(int idStringTitle, int idStringDescription) {
        this.idStringTitle = idStringTitle;
        this.idStringDescription = idStringDescription;
    }

    /**
     * Returns false whenever the connection is not Wi-Fi. It also returns false for NO_DISPLAY,
     * which has no case in the switch. The method writes preferences, so two calls in a row can
     * give different answers.
     */
    public boolean isShowNotification(@NonNull Context context) {
        TypeInternetConnectionEnum typeInternetConnectionEnum = InternetUtils.getTypeInternetConnection(context);
        if (typeInternetConnectionEnum == TypeInternetConnectionEnum.WIFI) {
            switch (this) {
                case ONCE_DAY:
                    long currentTime = System.currentTimeMillis();
                    long lastImpressionDate = SharedPreferencesFile.getLastImpressionDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 10);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long startTime = calendar.getTimeInMillis();
                    calendar.set(Calendar.HOUR_OF_DAY, 20);
                    long endTime = calendar.getTimeInMillis();

                    // Passes only strictly between 10:00 and 20:00 local time today, and only when
                    // the last impression falls on an earlier day number counted from the epoch in
                    // UTC. For example, a last impression of 1,000 ms and a current time of
                    // 90,000,000 ms give days 0 and 1, so the notification shows.
                    if (startTime < currentTime && currentTime < endTime && lastImpressionDate / 1000 / 60 / 60 / 24 < currentTime / 1000 / 60 / 60 / 24) {
                        // Recording the time here limits the notification to at most once per day
                        // number.
                        SharedPreferencesFile.setLastImpressionDate(currentTime);
                        return true;
                    }
                    break;
                case NEW_NETWORK:
                    String currentWiFiName = InternetUtils.getNameCurrentWiFi(context);
                    String lastWiFiName = SharedPreferencesFile.getLastNameWifi();

                    Log.d("CW3", currentWiFiName + "     " + lastWiFiName);
                    boolean isShow = !TextUtils.isEmpty(currentWiFiName) && !currentWiFiName.equals(lastWiFiName);
                    // The name is stored on every call, even when it is empty or unchanged, so the
                    // next call compares against this network. getStringTitle also reads this
                    // value.
                    SharedPreferencesFile.setLastNameWifi(currentWiFiName);
                    return isShow;
            }
        }
        return false;
    }

    public String getStringTitle(@NonNull Context context) {
        String title = context.getResources().getString(idStringTitle);

        // For NEW_NETWORK the stored Wi-Fi name is appended in parentheses, so a stored name X
        // gives "title (X)". Other constants return the plain resource string.
        return this == NEW_NETWORK ? title + " (" + SharedPreferencesFile.getLastNameWifi() + ")" : title;
    }

    public int getIdStringDescription() {
        return idStringDescription;
    }
}
