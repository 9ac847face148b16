/*
 * Runs as a thread that fetches random<side>x<side>.jpg from folderUrl for each size in FILE_SIDES
 * in turn, adding bytes as they arrive. getInstantDownloadRate can be polled from another thread
 * during the run, and getFinalDownloadRate holds the result once isFinished is true; any failure
 * or the time limit ends the run early.
 */
package com.cyvitia.speed.test.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the server's test files, smallest first, from its folder for at most 15 s, and gives
 * the rate in Mbps.
 */
public class HttpDownloadTest extends Thread {

    /**
     * For side 350 the request is folderUrl + "random350x350.jpg", so folderUrl must end with a
     * separator.
     */
    private static final int[] FILE_SIDES = {350, 500, 750, 1000, 1500, 2000, 2500, 3000, 3500, 4000};
    private static final long TIMEOUT_MS = 15000;

    private final String folderUrl;
    private volatile long startTime = 0;
    private volatile long downloadedBytes = 0;
    private volatile double finalDownloadRate = 0;
    private volatile boolean finished = false;

    public HttpDownloadTest(String folderUrl) {
        this.folderUrl = folderUrl;
    }

    public double getInstantDownloadRate() {
        // Returns 0 before run has set startTime, so no rate is computed from an unset start.
        return startTime == 0 ? 0 : toMbps(downloadedBytes, System.currentTimeMillis() - startTime);
    }

    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        byte[] buffer = new byte[64 * 1024];
        try {
            for (int side : FILE_SIDES) {
                HttpURLConnection connection = (HttpURLConnection) new URL(folderUrl + "random" + side + "x" + side + ".jpg").openConnection();
                try (InputStream in = connection.getInputStream()) {
                    for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                        downloadedBytes += read;
                        // Checked after every read, so the test stops at most one buffer past 15
                        // s; the return still runs the finally block that sets the final rate.
                        if (System.currentTimeMillis() - startTime >= TIMEOUT_MS) {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure on any file ends the whole test, and the final rate then covers only the
            // bytes received up to that point.
            e.printStackTrace();
        } finally {
            finalDownloadRate = toMbps(downloadedBytes, System.currentTimeMillis() - startTime);
            finished = true;
        }
    }

    /**
     * Megabits per second for bytes moved in elapsedMs.
     */
    static double toMbps(double bytes, long elapsedMs) {
        // For example, 1,875,000 bytes in 1500 ms is 15,000,000 bits, or 15 Mb over 1.5 s, which
        // gives 10 Mbps; the elapsed time is raised to at least 1 ms so it never divides by zero.
        return bytes * 8 / 1000000.0 / (Math.max(elapsedMs, 1) / 1000.0);
    }
}
