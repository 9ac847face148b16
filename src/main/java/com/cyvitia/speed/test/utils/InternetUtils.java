/*
 * Reads connection state from Android system services: whether a network is up, whether it is
 * Wi-Fi or mobile, and the Wi-Fi signal level and network name. It can also open the system share
 * chooser for a text result. When a system service is unavailable, the lookups return a fixed
 * fallback value.
 */
package com.cyvitia.speed.test.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.enums.TypeInternetConnectionEnum;

public class InternetUtils {

    public static boolean isInternetEnable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            return (netInfo != null && netInfo.isConnected());
        }
        return false;
    }

    public static TypeInternetConnectionEnum getTypeInternetConnection(Context context) {
        // The connection must be active first. When both Wi-Fi and mobile report connected, Wi-Fi
        // wins. A connection of any other type yields NOT_CONNECTION.
        if (isInternetEnable(context)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((wifiInfo != null) && wifiInfo.isConnected()) {
                    return TypeInternetConnectionEnum.WIFI;
                } else if ((mobileInfo != null) && (mobileInfo.isConnected()))
                    return TypeInternetConnectionEnum.MOBILE;
            }
        }
        return TypeInternetConnectionEnum.NOT_CONNECTION;
    }

    public static int internetSignalLevel(Context context, TypeInternetConnectionEnum typeConnection) {
        // Every non-Wi-Fi type, NOT_CONNECTION included, gets the top level 4. Wi-Fi starts at 0
        // in case the manager is unavailable.
        int level = 4;
        if (typeConnection == TypeInternetConnectionEnum.WIFI) {
            level = 0;
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                int numberOfLevels = 5;
                // calculateSignalLevel maps RSSI into 0 to numberOfLevels - 1, so 0 to 4 here, and
                // a less negative RSSI gives a higher level.
                level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), numberOfLevels);
            }
        }
        return level;
    }

    public static String getNameCurrentWiFi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            try {
                // The SSID comes wrapped in double quotes for a UTF-8 name, so every quote is
                // stripped. An exception, such as from a null SSID, gives the fallback name.
                return wifiManager.getConnectionInfo().getSSID().replaceAll("\"", "");
            } catch (Exception e) {
                return "WIFI NETWORK";
            }
        }
        return "WIFI NETWORK";
    }

    public static void sendShare(Context context, String resultOfTest) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, resultOfTest);
        // The chooser lets the user pick the app, and its title comes from the title_share string.
        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.title_share)));
    }
}
