/*
 * Handles each connectivity broadcast in three independent steps: it posts the current connection
 * type on the default EventBus, asks the stored PushDisplayControllerEnum whether to notify and
 * builds the notification text from it, and, on Wi-Fi, upserts a row in the Wi-Fi history table
 * through the injected DAO. The DAO arrives in the constructor, so SpeedTestApp must have built
 * its component before any instance is created.
 */
package com.cyvitia.speed.test.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.SpeedTestApp;
import com.cyvitia.speed.test.db.dao.HistoryConnectionWifiDAO;
import com.cyvitia.speed.test.db.entities.HistoryConnectWifiEntity;
import com.cyvitia.speed.test.enums.PushDisplayControllerEnum;
import com.cyvitia.speed.test.enums.TypeInternetConnectionEnum;
import com.cyvitia.speed.test.ui.activities.MainActivity;
import com.cyvitia.speed.test.utils.InternetUtils;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Told of every connectivity change: posts the new connection type on the EventBus, shows a push
 * notification when PushDisplayControllerEnum allows it, and records Wi-Fi connections.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * The same id names the channel and the builder, so on Android O and later the notification is
     * posted to the channel that was just created.
     */
    private static final String CHANNEL_ID = "speed_test";
    /**
     * A fixed id makes each new notification replace the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    @Inject
    HistoryConnectionWifiDAO mHistoryConnectionWifiDAO;

    public ConnectionChangeReceiver() {
        // getAppComponent returns null until SpeedTestApp.onCreate has run, so construction before
        // that throws NullPointerException.
        SpeedTestApp.getAppComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TypeInternetConnectionEnum typeInternetConnectionEnum = InternetUtils.getTypeInternetConnection(context);
        // Posted on every broadcast, including one that reports the same type as before.
        EventBus.getDefault().post(typeInternetConnectionEnum);

        PushDisplayControllerEnum pushDisplayControllerEnum = SharedPreferencesFile.getPushDisplayControllerEnum();
        if (pushDisplayControllerEnum.isShowNotification(context)) {
            showNotification(context, pushDisplayControllerEnum);
        }

        if (typeInternetConnectionEnum == TypeInternetConnectionEnum.WIFI) {
            saveWifiConnection(InternetUtils.getNameCurrentWiFi(context));
        }
    }

    private void showNotification(Context context, PushDisplayControllerEnum pushDisplayControllerEnum) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one that already exists does not create a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; FLAG_IMMUTABLE is
        // required for apps targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_wifi)
                .setContentTitle(pushDisplayControllerEnum.getStringTitle(context))
                .setContentText(context.getString(pushDisplayControllerEnum.getIdStringDescription()))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * A known name gets its count raised and its date set to now; a new name is stored with count 1.
     */
    private void saveWifiConnection(String nameWiFi) {
        long now = System.currentTimeMillis();
        HistoryConnectWifiEntity entity = mHistoryConnectionWifiDAO.getHistoryConnectWifiByName(nameWiFi);
        if (entity == null) {
            entity = new HistoryConnectWifiEntity(nameWiFi, now);
        } else {
            entity.setDateLastConnect(now);
        }
        // The increment applies to both branches; for example, a network already recorded 3 times
        // is saved with count 4 and the current time.
        entity.setCountConnect(entity.getCountConnect() + 1);
        mHistoryConnectionWifiDAO.insert(entity);
    }
}
