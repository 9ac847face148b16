/*
 * Runs the speed-test components against a local SpeedTestService. The host list handler is
 * pointed at the service through a system property, the download and upload tests get its URLs,
 * and ping runs the system command against the loopback address. Each test starts and joins the
 * component's thread, then checks its finished flag and results, including the failure paths where
 * the service is stopped or the folder is missing.
 */
package com.cyvitia.speed.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.speed.test.utils.GetSpeedTestHostsHandler;
import com.cyvitia.speed.test.utils.HttpDownloadTest;
import com.cyvitia.speed.test.utils.HttpUploadTest;
import com.cyvitia.speed.test.utils.PingTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import speedtest.SpeedTestService;

/**
 * The rules that the speed test rests on: reading the service's documents, the download rate, the
 * upload's end and ping's output.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestRulesTest {

    private SpeedTestService service;

    @Before
    public void startService() throws Exception {
        // The sponsor names hold an ampersand and quotes, which checks that such characters come
        // back as written. The port is read back from getUrl later rather than fixed here.
        service = new SpeedTestService(0, -33.87, 151.21)
                .addServer("Sydney", "Australia", "AU", "Bits & Bytes", -33.86, 151.2)
                .addServer("Perth", "Australia", "AU", "West \"Net\"", -31.95, 115.86).start();
        // The property is set before any handler is created and is cleared in stopService, so no
        // other test picks up a dead address.
        System.setProperty(GetSpeedTestHostsHandler.SERVICE_PROPERTY, service.getUrl());
    }

    @After
    public void stopService() {
        service.stop();
        System.clearProperty(GetSpeedTestHostsHandler.SERVICE_PROPERTY);
    }

    @Test
    public void hostListReadsTheClientPositionAndEveryServerInOrder() throws Exception {
        GetSpeedTestHostsHandler hosts = new GetSpeedTestHostsHandler();
        hosts.start();
        hosts.join();
        assertTrue(hosts.isFinished());
        assertEquals(-33.87, hosts.getSelfLat(), 0);
        assertEquals(151.21, hosts.getSelfLon(), 0);
        assertEquals(2, hosts.getMapKey().size());
        // The greedy ".*:" removes everything up to the last colon, so for a URL ending in
        // ":41234" only 41234 remains.
        int port = Integer.parseInt(service.getUrl().replaceAll(".*:", ""));
        assertEquals(service.getUrl() + "/speedtest/upload.php", hosts.getMapKey().get(1));
        // The value list holds latitude, longitude, name, country, country code, sponsor and
        // host:port, in the order the servers were added.
        assertEquals(Arrays.asList("-31.95", "115.86", "Perth", "Australia", "AU", "West \"Net\"", "127.0.0.1:" + port),
                hosts.getMapValue().get(1));
        assertEquals("Bits & Bytes", hosts.getMapValue().get(0).get(5));
    }

    @Test
    public void hostListStaysUnfinishedWhenTheServiceIsUnreachable() throws Exception {
        service.stop();
        GetSpeedTestHostsHandler hosts = new GetSpeedTestHostsHandler();
        hosts.start();
        hosts.join();
        // With nothing to read, the thread ends without setting isFinished, so a caller can't wait
        // on isFinished alone.
        assertFalse(hosts.isFinished());
        assertTrue(hosts.getMapKey().isEmpty());
    }

    @Test
    public void downloadRateIsMegabitsPerSecondOfEveryFile() throws Exception {
        // 2 * side * side bytes for each side the download asks for
        long bytes = 0;
        // The ten sides sum to 103,370,000 bytes, which is 826.96 Mbit. Over a 2 s window, atLeast
        // would come to about 413 Mbps.
        for (int side : new int[]{350, 500, 750, 1000, 1500, 2000, 2500, 3000, 3500, 4000}) {
            bytes += 2L * side * side;
        }
        HttpDownloadTest download = new HttpDownloadTest(service.getUrl() + "/speedtest/");
        long start = System.currentTimeMillis();
        download.start();
        download.join();
        // Timing the whole window from start to join can only overstate the download's own time,
        // so the reported rate must be at least this value. The upper bound of 20 times stops a
        // grossly inflated rate from passing.
        double atLeast = bytes * 8 / 1e6 / ((System.currentTimeMillis() - start) / 1000.0);
        assertTrue(download.isFinished());
        assertTrue(download.getFinalDownloadRate() + " < " + atLeast, download.getFinalDownloadRate() >= atLeast);
        assertTrue(download.getFinalDownloadRate() + " > " + atLeast * 20, download.getFinalDownloadRate() < atLeast * 20);
    }

    @Test
    public void downloadFromAFolderWithoutTheFilesEndsAtZero() throws Exception {
        HttpDownloadTest download = new HttpDownloadTest(service.getUrl() + "/missing/");
        download.start();
        download.join();
        assertTrue(download.isFinished());
        assertEquals(0, download.getFinalDownloadRate(), 0);
    }

    @Test
    public void uploadToAnUnreachableServerEndsAtZero() throws Exception {
        String url = service.getUrl() + "/speedtest/upload.php";
        // The URL is taken before the service stops, so every upload request is refused.
        service.stop();
        HttpUploadTest upload = new HttpUploadTest(url);
        // Each refused request prints its stack trace, many thousands in ten seconds.
        PrintStream err = System.err;
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        try {
            upload.start();
            // The 30 s join bounds the wait; if the thread ran past it, the isFinished assertion
            // below would fail.
            upload.join(30000);
        } finally {
            System.setErr(err);
        }
        assertTrue(upload.isFinished());
        assertEquals(0, upload.getFinalUploadRate(), 0);
    }

    @Test
    public void pingReadsEachReplyAndTheAverage() throws Exception {
        // The test needs a ping command that accepts -c and is allowed to send ICMP from the
        // machine running it.
        PingTest ping = new PingTest("127.0.0.1", 2);
        ping.start();
        ping.join();
        assertTrue(ping.isFinished());
        assertTrue(ping.getInstantRtt() > 0);
        assertTrue(ping.getAvgRtt() > 0);
    }

    @Test
    public void pingOfAnUnknownHostFinishesWithNoTime() throws Exception {
        // The .invalid top-level name never resolves, so ping prints only an error, which matches
        // neither pattern.
        PingTest ping = new PingTest("no-such-host.invalid", 2);
        ping.start();
        ping.join();
        assertTrue(ping.isFinished());
        assertEquals(0, ping.getAvgRtt(), 0);
        assertEquals(0, ping.getInstantRtt(), 0);
    }
}
