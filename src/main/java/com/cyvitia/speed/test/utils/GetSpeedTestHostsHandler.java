/*
 * Runs as a thread that fetches two XML documents in order: the client settings, whose first
 * client element gives this device's position, then the server list, where each server element
 * becomes one entry keyed by its position in the document. The maps and coordinates are filled in
 * place during run, so readers should wait until isFinished is true before using them. Both
 * fetches use open and next, which move a pull parser forward to the next element with a given
 * name.
 */
package com.cyvitia.speed.test.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the speed-test service's client settings (this device's latitude and longitude) and its
 * server list, both in the service's XML. The service's address is the system property
 * "speedtest.service", with the public service as its default.
 */
public class GetSpeedTestHostsHandler extends Thread {

    public static final String SERVICE_PROPERTY = "speedtest.service";
    private static final String DEFAULT_SERVICE = "https://www.speedtest.net";

    /*** Server index to its upload URL */
    private final HashMap<Integer, String> mapKey = new HashMap<>();
    /*** Server index to lat, lon, name, country, cc, sponsor, host */
    private final HashMap<Integer, List<String>> mapValue = new HashMap<>();
    /**
     * Remain 0.0 when the config document has no client element.
     */
    private double selfLat = 0.0;
    private double selfLon = 0.0;
    /**
     * Assigned last in run, so a thread that reads true here also sees the filled maps and
     * coordinates.
     */
    private volatile boolean finished = false;

    public HashMap<Integer, String> getMapKey() {
        return mapKey;
    }

    public HashMap<Integer, List<String>> getMapValue() {
        return mapValue;
    }

    public double getSelfLat() {
        return selfLat;
    }

    public double getSelfLon() {
        return selfLon;
    }

    /**
     * Stays false when either document can't be fetched or read.
     */
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        // The paths below are appended directly, so the property value must not end with a slash.
        String service = System.getProperty(SERVICE_PROPERTY, DEFAULT_SERVICE);
        try {
            XmlPullParser client = open(service + "/speedtest-config.php", "client");
            if (client != null) {
                // A client element without lat or lon makes parseDouble throw; the catch then
                // leaves finished false, with selfLat possibly already set.
                selfLat = Double.parseDouble(client.getAttributeValue(null, "lat"));
                selfLon = Double.parseDouble(client.getAttributeValue(null, "lon"));
            }
            XmlPullParser server = open(service + "/speedtest-servers-static.php", "server");
            // index counts server elements, so three servers give keys 0, 1 and 2; the loop ends
            // when next reaches the end of the document and returns null, and a missing attribute
            // is stored as null in the list.
            for (int index = 0; server != null; index++) {
                mapKey.put(index, server.getAttributeValue(null, "url"));
                mapValue.put(index, Arrays.asList(server.getAttributeValue(null, "lat"),
                        server.getAttributeValue(null, "lon"), server.getAttributeValue(null, "name"),
                        server.getAttributeValue(null, "country"), server.getAttributeValue(null, "cc"),
                        server.getAttributeValue(null, "sponsor"), server.getAttributeValue(null, "host")));
                server = next(server, "server");
            }
            // Reached only after both documents have been read to the end without an exception.
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the document at url and moves to its first element named tag, or returns null when
     * there is none.
     */
    private static XmlPullParser open(String url, String tag) throws Exception {
        // Connecting and reading each have their own 10 s limit, so a stalled server fails the
        // whole run rather than hanging it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream body = connection.getInputStream();
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding from the document itself.
        parser.setInput(body, null);
        return next(parser, tag);
    }

    private static XmlPullParser next(XmlPullParser parser, String tag) throws Exception {
        // Returns the parser positioned on the matching start tag, so the next call continues
        // after it; a nested element with the same name also matches.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                return parser;
            }
        }
        return null;
    }
}
