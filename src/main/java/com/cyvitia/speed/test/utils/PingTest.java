/*
 * Runs the system ping command count times against host and scans its output line by line. Each
 * reply line updates instantRtt and the summary line sets avgRtt. Callers poll the volatile
 * getters while the thread runs and treat isFinished as the sign that avgRtt is final; both stay 0
 * if no line matches.
 */
package com.cyvitia.speed.test.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Pings a host count times with the system's ping and reads the round-trip times from its output.
 */
public class PingTest extends Thread {

    private final String host;
    private final int count;
    private volatile double instantRtt = 0;
    private volatile double avgRtt = 0;
    private volatile boolean finished = false;

    public PingTest(String host, int count) {
        this.host = host;
        this.count = count;
    }

    /*** The time of the last reply, in ms */
    public double getInstantRtt() {
        return instantRtt;
    }

    /*** The average of all replies once ping is done, in ms; 0 with no reply */
    public double getAvgRtt() {
        return avgRtt;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            // Error output is merged into the same stream, so a message such as an unknown-host
            // error is read and simply matches neither pattern. A machine whose ping rejects -c
            // ends in the catch.
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), host)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // A reply: "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.045 ms"
                int time = line.indexOf("time=");
                if (time >= 0) {
                    // For the example line, the text after "time=" is "0.045 ms", and the part
                    // before the first space, 0.045, is kept.
                    instantRtt = Double.parseDouble(line.substring(time + 5).split(" ")[0]);
                }
                // The summary: "rtt min/avg/max/mdev = 0.031/0.045/0.062/0.011 ms"
                if (line.contains("min/avg/max")) {
                    // Splitting on "=" and trimming leaves "0.031/0.045/0.062/0.011 ms"; the
                    // second slash-separated field, 0.045, is the average.
                    avgRtt = Double.parseDouble(line.split("=")[1].trim().split("/")[1]);
                }
            }
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finished = true;
        }
    }
}
