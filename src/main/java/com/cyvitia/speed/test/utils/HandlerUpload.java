/*
 * A worker thread that measures upload by posting the same 150 KB buffer of zero bytes to one URL
 * repeatedly for about ten seconds. Each request that gets a response code adds the buffer's size
 * in kilobytes to the static counter HttpUploadTest.uploadedKByte, while a failed request adds
 * nothing. Call start(), and run ends once the elapsed time reaches ten seconds.
 */
package com.cyvitia.speed.test.utils;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HandlerUpload extends Thread {

    private URL url;

    HandlerUpload(URL url) {
        this.url = url;
    }

    @Override
    public void run() {

        // 1024 * 150 = 153600 bytes. The contents stay zero, and only the length matters.
        byte[] buffer = new byte[1024 * 150];

        long startTime = System.currentTimeMillis();
        long uploadTime = 0;

        while (true) {
            HttpURLConnection con = null;
            try {
                // Every pass opens a new connection, and the Keep-Alive header asks the HTTP stack
                // to reuse the socket.
                con = (HttpURLConnection) url.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Connection", "Keep-Alive");

                DataOutputStream dos = new DataOutputStream(con.getOutputStream());
                dos.write(buffer, 0, buffer.length);
                dos.flush();

                // Reading the response code waits for the server's reply, so a request is only
                // counted once it has finished.
                con.getResponseCode();

                // Uploaded amount is kept in whole kilobytes
                HttpUploadTest.uploadedKByte = (int) (HttpUploadTest.uploadedKByte + buffer.length / 1024.0);

                dos.close();

                con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                if (con != null) {
                    con.disconnect();
                }
            }

            // Time is checked after every request, failed or not, so the last request may run
            // past ten seconds.
            uploadTime = System.currentTimeMillis() - startTime;

            // Example: 10000 ms elapsed gives 10.0, which ends the thread.
            if (uploadTime / 1000.0 >= 10.0) {
                return;
            }
        }
    }
}
