/*
 * Test helper that fakes the device's connection through Robolectric's shadow ConnectivityManager
 * and WifiManager. The setters only change what those services report. The app notices nothing
 * until broadcastChange sends the connectivity action, so callers set the state first and
 * broadcast after.
 */
package com.cyvitia.speed.test;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Sets the connection that the device reports.
 */
final class Connections {

    private Connections() {
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void wifi(String ssid) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity()).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The name is wrapped in quotes, the way the platform reports a named network; the tests
        // expect the app to show it without them.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    static void mobile() {
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // Clears the Wi-Fi entry so that state left by an earlier wifi() call is no longer
        // reported for that type.
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity()).setActiveNetworkInfo(mobile);
    }

    static void none() {
        // Only the active network is cleared; the per-type entries and the Wi-Fi connection info
        // set earlier remain.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /*** Tells the app, as the system does, that the connection changed */
    static void broadcastChange() {
        // The intent carries no network extras, so the new connection is described only by the
        // state set in the services above.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
