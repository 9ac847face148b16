package com.cyvitia.speed.test;

import static com.cyvitia.speed.test.AppLauncher.currentFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.speed.test.db.AppDatabase;
import com.cyvitia.speed.test.db.entities.HistoryEntity;
import com.cyvitia.speed.test.ui.fragments.ResultFragment;
import com.cyvitia.speed.test.ui.fragments.SpeedTestFragment;
import com.cyvitia.speed.test.ui.views.SpeedometerView;
import com.cyvitia.speed.test.utils.GetSpeedTestHostsHandler;
import com.cyvitia.speed.test.utils.HttpUploadTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.DecimalFormat;
import java.util.List;

import speedtest.SpeedTestService;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestRunTest {

    /**
     * The current service; one test replaces it, so teardown stops whichever instance is live at
     * the end.
     */
    private SpeedTestService service;
    /**
     * Set by tapStart; text() and the view lookups read it, so they are only valid after tapStart
     * has run.
     */
    private FragmentActivity activity;

    @Before
    public void startService() throws Exception {
        // The client in Amsterdam; the nearer server is the one to choose.
        service = new SpeedTestService(8080, 52.37, 4.89)
                .addServer("Berlin", "Germany", "DE", "Far & Away", 52.52, 13.40)
                .addServer("Amsterdam", "Netherlands", "NL", "Near Host", 52.35, 4.92).start();
        // Must be set before tapStart launches the app; a test that starts another service on
        // another port sets it again.
        System.setProperty(GetSpeedTestHostsHandler.SERVICE_PROPERTY, service.getUrl());
    }

    @After
    public void stopService() {
        service.stop();
        System.clearProperty(GetSpeedTestHostsHandler.SERVICE_PROPERTY);
    }

    /**
     * Launches past the splash and sends the gauge a lone ACTION_UP with no ACTION_DOWN before it,
     * so the gauge's handling of the up event alone must start the measurement.
     */
    private SpeedometerView tapStart() throws Exception {
        activity = AppLauncher.launchPastSplash().get();
        SpeedometerView gauge = activity.findViewById(R.id.speed);
        // Half the width is used for both x and y; for a gauge 600 wide the touch lands at (300,
        // 300).
        float center = gauge.getWidth() / 2f;
        gauge.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, center, center, 0));
        return gauge;
    }

    /**
     * Reads a private float field by its name through reflection, so renaming that field in
     * SpeedometerView breaks these tests only when they run.
     */
    private static float gaugeValue(SpeedometerView gauge, String field) {
        return ReflectionHelpers.<Float>getField(gauge, field);
    }

    @Test
    public void startMeasuresSavesTheResultAndShowsIt() throws Exception {
        SpeedometerView gauge = tapStart();
        TextView hostName = activity.findViewById(R.id.host_name);
        TextView download = activity.findViewById(R.id.download_current_value);
        TextView upload = activity.findViewById(R.id.upload_current_value);
        LinearLayout downloadChart = activity.findViewById(R.id.chartDownload);
        LinearLayout uploadChart = activity.findViewById(R.id.chartUpload);
        String networkName = ((TextView) activity.findViewById(R.id.name_current_network)).getText().toString();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());

        // One-element arrays let the polling lambda store results, because a lambda can only
        // capture effectively final locals.
        String[] hosted = new String[1];
        float[] gaugeSpeed = new float[1];
        HttpUploadTest[] uploadTest = new HttpUploadTest[1];
        AppLauncher.waitFor(() -> {
            // Checked on every poll because the host text changes during the run; the last text
            // starting with "Hosted by" is kept.
            if (hostName.getText().toString().startsWith("Hosted by")) {
                hosted[0] = hostName.getText().toString();
            }
            // Scans all live threads for the HttpUploadTest thread and keeps a reference, so its
            // final rate can still be read after it has ended.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HttpUploadTest) {
                    uploadTest[0] = (HttpUploadTest) thread;
                }
            }
            // Keeps the largest value seen across polls, so a speed that is shown only briefly
            // still counts as movement of the gauge.
            gaugeSpeed[0] = Math.max(gaugeSpeed[0], gaugeValue(gauge, "mEndAnimationSpeedValue"));
            // The wait ends once the result screen is current, with 90000 as the limit passed to
            // waitFor.
            return currentFragment(activity) instanceof ResultFragment;
        }, 90000);

        // "Hosted by Near Host (Netherlands) [3.1 km]" or "[3 km]" matches, so the nearer
        // Amsterdam server must have been chosen; the message argument shows the actual text on
        // failure.
        assertTrue(hosted[0], hosted[0].matches("Hosted by Near Host \\(Netherlands\\) \\[\\d+(\\.\\d)? km]"));
        assertTrue(gaugeValue(gauge, "mCurrentValuePing") > 0);
        assertTrue(gaugeSpeed[0] > 0);
        assertTrue(Double.parseDouble(download.getText().toString()) > 0);
        assertTrue(Double.parseDouble(upload.getText().toString()) > 0);
        // "#.#" keeps at most one decimal, drops a trailing zero and rounds half-even: 12.34 gives
        // "12.3", 5.0 gives "5", 12.25 gives "12.2".
        DecimalFormat format = new DecimalFormat("#.#");
        // The rate is cast to float before formatting, so the comparison is made at the same
        // precision the screen shows.
        assertEquals(format.format((float) uploadTest[0].getFinalUploadRate()), upload.getText().toString());
        assertTrue(downloadChart.getChildCount() > 0);
        assertTrue(uploadChart.getChildCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());

        List<HistoryEntity> saved = savedTests();
        // Exactly one row, so a single run must save its result once.
        assertEquals(1, saved.size());
        HistoryEntity result = saved.get(0);
        assertEquals("MOBILE", result.getTypeConnection());
        assertTrue(result.getPing() > 0);
        assertEquals(download.getText().toString(), format.format((float) result.getDownload()));
        assertEquals(upload.getText().toString(), format.format((float) result.getUpload()));

        // Each value on the result screen must equal the one shown on the speed screen before the
        // switch.
        assertEquals(networkName, text(R.id.value_network_name));
        assertEquals("Mobile network", text(R.id.value_connection_type));
        assertEquals(format.format((float) result.getPing()), text(R.id.value_ping));
        assertEquals(download.getText().toString(), text(R.id.value_download));
        assertEquals(upload.getText().toString(), text(R.id.value_upload));

        activity.findViewById(R.id.btn_next).performClick();
        // Running the main looper's pending work lets the fragment change triggered by the click
        // finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentFragment(activity) instanceof SpeedTestFragment);
    }

    /**
     * Opens a separate Room connection to the database named "database", takes the first list the
     * query emits, then closes the connection.
     */
    private static List<HistoryEntity> savedTests() {
        AppDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "database").build();
        List<HistoryEntity> saved = database.getHistoryDAO().getAllHistoryEntity().blockingFirst();
        database.close();
        return saved;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withNoConnectionStartShowsTheToastAndHidesTheHost() throws Exception {
        // Called before tapStart, so the app is launched with no connection at all.
        Connections.none();
        tapStart();
        // Runs the posted main-thread work, so the toast and the view changes are in place before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.toast_not_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.host_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void withTheServiceUnreachableTheWaitEndsInTheToast() throws Exception {
        // Stopping the service before launch makes every request to its URL fail, and the wait
        // runs until a toast appears or 75000 runs out.
        service.stop();
        SpeedometerView gauge = tapStart();
        AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 75000);
        assertEquals(activity.getString(R.string.toast_not_internet), ShadowToast.getTextOfLatestToast());
        // The gauge must be back in its START stage, so it can be tapped again.
        assertEquals(SpeedometerView.StagePerformanceSpeed.START, ReflectionHelpers.getField(gauge, "stagePerformanceSpeed"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.host_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void withNoServerListedStartSavesNothingAndShowsTheToast() throws Exception {
        service.stop();
        // Port 0 takes a free port and no server is added, so the list is empty; the URL changes
        // with the port and is therefore set again.
        service = new SpeedTestService(0, 52.37, 4.89).start();
        System.setProperty(GetSpeedTestHostsHandler.SERVICE_PROPERTY, service.getUrl());
        SpeedometerView gauge = tapStart();
        // Waiting for either outcome ends the wait quickly even if the result screen opens by
        // mistake; the asserts below then tell which outcome occurred.
        AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || currentFragment(activity) instanceof ResultFragment, 30000);
        assertEquals(activity.getString(R.string.toast_not_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(currentFragment(activity) instanceof SpeedTestFragment);
        assertEquals(SpeedometerView.StagePerformanceSpeed.START, ReflectionHelpers.getField(gauge, "stagePerformanceSpeed"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        // An empty server list must not leave a history row behind.
        assertEquals(0, savedTests().size());
    }
}
