/*
 * Measures upload throughput. run() starts four HandlerUpload threads on the same URL, waits for
 * all of them, then turns the kilobytes they add to the shared static counter into Mbps through
 * HttpDownloadTest.toMbps. Other threads can poll getInstantUploadRate while it runs and read
 * getFinalUploadRate once isFinished is true.
 */
package com.cyvitia.speed.test.utils;

import java.net.URL;

/**
 * Runs HandlerUpload threads that POST to the server's upload URL for about ten seconds, and gives
 * the rate in Mbps.
 */
public class HttpUploadTest extends Thread {

    private static final int THREADS = 4;

    /*** Kilobytes uploaded so far, added to by every HandlerUpload */
    static volatile int uploadedKByte = 0;

    private final String uploadUrl;
    private volatile long startTime = 0;
    private volatile double finalUploadRate = 0;
    private volatile boolean finished = false;

    public HttpUploadTest(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public double getInstantUploadRate() {
        // Returns 0 until run() has stamped startTime. Multiplying by 1024.0 makes the product a
        // double, so a large kilobyte count can't overflow int.
        return startTime == 0 ? 0 : HttpDownloadTest.toMbps(uploadedKByte * 1024.0, System.currentTimeMillis() - startTime);
    }

    public double getFinalUploadRate() {
        return finalUploadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        // The counter is static, so it is reset here; otherwise it would carry over from an
        // earlier instance's run.
        uploadedKByte = 0;
        startTime = System.currentTimeMillis();
        try {
            HandlerUpload[] handlers = new HandlerUpload[THREADS];
            for (int i = 0; i < THREADS; i++) {
                handlers[i] = new HandlerUpload(new URL(uploadUrl));
                handlers[i].start();
            }
            for (HandlerUpload handler : handlers) {
                handler.join();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs even when a URL or thread fails, so isFinished always turns true; with
            // nothing uploaded the rate is 0.
            finalUploadRate = HttpDownloadTest.toMbps(uploadedKByte * 1024.0, System.currentTimeMillis() - startTime);
            finished = true;
        }
    }
}
