/*
 * Checks how the launched app reacts to connectivity broadcasts: the network name and icon on
 * screen, the notification it posts and the per-network connection count it stores. Each test sets
 * a fake connection through Connections, broadcasts the change and idles the main looper. It then
 * reads the views, the shadow NotificationManager and a Room handle on the app's database.
 */
package com.cyvitia.speed.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.speed.test.db.AppDatabase;
import com.cyvitia.speed.test.db.entities.HistoryConnectWifiEntity;
import com.cyvitia.speed.test.enums.PushDisplayControllerEnum;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeTest {

    private FragmentActivity activity;
    private NotificationManager notifications;
    private AppDatabase database;

    @Before
    public void launch() throws Exception {
        // Preferences are reset before launching, so every test starts with new-network
        // notifications, no remembered network and a launch count of 0. The count of 0 keeps the
        // rate-us dialog from appearing on this launch.
        SharedPreferencesFile.setPushDisplayControllerEnum(PushDisplayControllerEnum.NEW_NETWORK);
        SharedPreferencesFile.setLastNameWifi("");
        SharedPreferencesFile.setCountStart(0);
        activity = AppLauncher.launchPastSplash().get();
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test opens the database by the name "database" and expects the app's records there,
        // so this name has to match the app's. Main-thread queries let the assertions read it
        // directly.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "database")
                .allowMainThreadQueries().build();
    }

    @After
    public void closeDatabase() {
        database.close();
    }

    private void change() {
        Connections.broadcastChange();
        // The receiver runs on the main looper, so no view, notification or count reflects the
        // change until the looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String networkLine() {
        return ((TextView) activity.findViewById(R.id.name_current_network)).getText().toString();
    }

    private ImageView networkIcon() {
        return activity.findViewById(R.id.network_connection_type);
    }

    private List<Notification> posted() {
        return shadowOf(notifications).getAllNotifications();
    }

    private int timesConnected(String name) {
        return database.getHistoryConnectionWifiDAO().getHistoryConnectWifiByName(name).getCountConnect();
    }

    @Test
    public void wifiChangeUpdatesTheScreenNotifiesOnceAndCountsTheNetwork() {
        Connections.wifi("HomeNet");
        change();
        assertEquals("HomeNet", networkLine());
        assertEquals(View.VISIBLE, networkIcon().getVisibility());
        assertEquals(R.drawable.ic_wifi, shadowOf(networkIcon().getDrawable()).getCreatedFromResId());
        assertEquals(1, posted().size());
        assertTrue(posted().get(0).extras.getString(Notification.EXTRA_TITLE).endsWith("(HomeNet)"));
        assertEquals("com.cyvitia.speed.test.ui.activities.MainActivity",
                shadowOf(posted().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, timesConnected("HomeNet"));

        // After clearing, a second broadcast for the same network posts nothing new but still
        // raises the count to 2. The count grows on every broadcast while on that Wi-Fi, not once
        // per network.
        notifications.cancelAll();
        change();
        assertEquals(0, posted().size());
        assertEquals(2, timesConnected("HomeNet"));

        // Losing the connection blanks the name and hides the icon without touching the stored
        // count.
        Connections.none();
        change();
        assertEquals("", networkLine());
        assertEquals(View.INVISIBLE, networkIcon().getVisibility());
        assertEquals(2, timesConnected("HomeNet"));
    }

    @Test
    public void withNotificationsOffWifiIsRecordedButNothingShows() {
        // This is set after the launch in @Before, so the preference must be read when the change
        // arrives, not at startup.
        SharedPreferencesFile.setPushDisplayControllerEnum(PushDisplayControllerEnum.NO_DISPLAY);
        Connections.wifi("CafeNet");
        change();
        assertEquals("CafeNet", networkLine());
        assertEquals(0, posted().size());
        assertEquals(1, timesConnected("CafeNet"));
    }

    @Test
    public void mobileChangeShowsTheNetworkIconAndRecordsNothing() {
        // The Wi-Fi is never broadcast while it is active: none() replaces it before the first
        // change(), so HomeNet must never be recorded.
        Connections.wifi("HomeNet");
        Connections.none();
        change();
        Connections.mobile();
        change();
        assertEquals("MOBILE INTERNET", networkLine());
        assertEquals(R.drawable.ic_network, shadowOf(networkIcon().getDrawable()).getCreatedFromResId());
        assertEquals(0, posted().size());
        assertNull(database.getHistoryConnectionWifiDAO().getHistoryConnectWifiByName("HomeNet"));
    }
}
