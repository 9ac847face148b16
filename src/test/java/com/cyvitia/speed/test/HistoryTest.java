/*
 * Covers the history screen and its Room DAOs. The first test inserts rows through the DAO that
 * the history fragment itself holds and waits for the list to redraw them; it checks order, number
 * formatting, icons and deletion. The second test exercises both DAOs on an in-memory database,
 * where inserting an existing row replaces it.
 */
package com.cyvitia.speed.test;

import static com.cyvitia.speed.test.AppLauncher.currentFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.speed.test.db.AppDatabase;
import com.cyvitia.speed.test.db.dao.HistoryConnectionWifiDAO;
import com.cyvitia.speed.test.db.dao.HistoryDAO;
import com.cyvitia.speed.test.db.entities.HistoryConnectWifiEntity;
import com.cyvitia.speed.test.db.entities.HistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Returns the resource id the row's connection-type drawable was inflated from, so icons
        // are compared by resource rather than by pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.network_connection_type)).getDrawable()).getCreatedFromResId();
    }

    private static void assertRow(View row, String date, String ping, String download, String upload, int icon) {
        assertEquals(date, text(row, R.id.date_test_text_view));
        assertEquals(ping, text(row, R.id.ping_text_view));
        assertEquals(download, text(row, R.id.download_current_value));
        assertEquals(upload, text(row, R.id.upload_current_value));
        assertEquals(icon, icon(row));
    }

    @Test
    public void historyListsSavedTestsNewestFirstAndDeleteRemovesARow() throws Exception {
        FragmentActivity activity = AppLauncher.launchPastSplash().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_history);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's private mHistoryDAO is read by reflection, so the inserts go through the
        // same DAO instance that the screen observes.
        HistoryDAO dao = ReflectionHelpers.getField(currentFragment(activity), "mHistoryDAO");
        // The two rows differ in connection type and in their last argument. The row with the
        // larger first argument is expected at the top of the list.
        dao.insert(new HistoryEntity(1699963200000L, 12.34, 85.25, 20, "MOBILE", 4));
        dao.insert(new HistoryEntity(1709985600000L, 7, 300.04, 41.5, "WIFI", 0));

        RecyclerView list = activity.findViewById(R.id.list_history_test);
        // Rows arrive from the database asynchronously, so the test polls for up to 10 s of real
        // time.
        AppLauncher.waitFor(() -> list.getChildCount() == 2, 10000);
        View newest = list.getChildAt(0);
        // Worked formatting: ping 7 shows "7", download 300.04 shows "300" and upload 41.5 shows
        // "41.5". In the next row, 12.34 shows "12.3" and 85.25 shows "85.2". Values keep at most
        // one decimal and drop a trailing zero.
        assertRow(newest, "9 Mar", "7", "300", "41.5", R.drawable.ic_wifi_1);
        assertRow(list.getChildAt(1), "14 Nov", "12.3", "85.2", "20", R.drawable.ic_network);

        newest.findViewById(R.id.delete_test_btn).performClick();
        // Both the adapter count and the laid-out children are awaited, because the adapter can
        // update before the RecyclerView lays out again.
        AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, 10000);
        assertEquals(R.drawable.ic_network, icon(list.getChildAt(0)));
        // blockingFirst takes the first emission of the DAO's stream. This confirms the row was
        // removed from the database and not just from the list.
        List<HistoryEntity> left = dao.getAllHistoryEntity().blockingFirst();
        assertEquals(1, left.size());
        assertEquals("MOBILE", left.get(0).getTypeConnection());
    }

    @Test
    public void daosInsertReplaceAndFindOnTheRealDatabase() {
        AppDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        HistoryDAO history = database.getHistoryDAO();
        history.insert(new HistoryEntity(1, 10, 20, 30, "WIFI", 3));
        history.insert(new HistoryEntity(2, 11, 21, 31, "MOBILE", 4));
        List<HistoryEntity> rows = history.getAllHistoryEntity().blockingFirst();
        assertEquals(2, rows.size());
        // Rows come back ordered by the first argument, largest first, so index 1 is the WIFI row
        // inserted first. Inserting this read-back row again must overwrite it: there are still
        // two rows, with the new ping and the original type.
        HistoryEntity replaced = rows.get(1);
        replaced.setPing(99);
        history.insert(replaced);
        rows = history.getAllHistoryEntity().blockingFirst();
        assertEquals(2, rows.size());
        assertEquals(99, rows.get(1).getPing(), 0);
        assertEquals("WIFI", rows.get(1).getTypeConnection());

        HistoryConnectionWifiDAO wifi = database.getHistoryConnectionWifiDAO();
        // The second constructor argument is read back through getDateLastConnect, and the count
        // set before the insert is stored as given.
        HistoryConnectWifiEntity home = new HistoryConnectWifiEntity("HomeNet", 5);
        home.setCountConnect(2);
        wifi.insert(home);
        wifi.insert(new HistoryConnectWifiEntity("Office", 6));
        HistoryConnectWifiEntity found = wifi.getHistoryConnectWifiByName("HomeNet");
        assertEquals(2, found.getCountConnect());
        assertEquals(5, found.getDateLastConnect());
        // An unknown name yields null rather than an exception.
        assertNull(wifi.getHistoryConnectWifiByName("Cafe"));
        database.close();
    }
}
