package com.cyvitia.speed.test.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvitia.speed.test.enums.PushDisplayControllerEnum;

/**
 * For managing the SharedPreferences file
 */
public class SharedPreferencesFile {
    /**
     * The file name comes from the class name, so renaming this class opens a different, empty
     * file and earlier values are no longer read.
     */
    private static final String APP_SHARED_PREFS = SharedPreferencesFile.class.getSimpleName(); // Name of file

    private static final String COUNT_START = "COUNT_START";//Number of runs application
    private static final String INDEX_PUSH_DISPLAY_ENUM = "INDEX_PUSH_DISPLAY_ENUM";//Index of the push display state
    private static final String NAME_WIFI = "NAME_WIFI";//Current Wi-Fi name
    private static final String LAST_IMPRESSION_DATE = "LAST_IMPRESSION_DATE";//Last impression date
    private static final String LAST_NAME_WIFI = "LAST_NAME_WIFI";//Last Wi-Fi name
    private static final String CURRENT_NUMBER_THEME = "CURRENT_NUMBER_THEME";//Number of theme
    private static final String IS_RATE_US = "IS_RATE_US";//Rate us flag

    private static SharedPreferences sPref;

    /**
     * Opens the preferences file once
     */
    public static void initSharedPreferences(Context context) {
        // Must run before any getter or setter, since they all use sPref without a null check.
        // Later calls keep the file opened from the first context.
        if (sPref == null)
            sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve the launch count
     */
    public static int getCountStart() {
        return sPref.getInt(COUNT_START, 0);
    }

    /**
     * Set the launch count
     */
    public static void setCountStart(int countStart) {
        SharedPreferences.Editor pEdit = sPref.edit();
        pEdit.putInt(COUNT_START, countStart);
        pEdit.commit();
    }

    /**
     * Get the state of display push
     */
    public static PushDisplayControllerEnum getPushDisplayControllerEnum() {
        // The stored ordinal indexes values(), so reordering or removing constants changes what
        // saved values mean. An index past the end throws ArrayIndexOutOfBoundsException. With
        // nothing stored, the first constant is returned.
        return PushDisplayControllerEnum.values()[sPref.getInt(INDEX_PUSH_DISPLAY_ENUM, 0)];
    }

    /**
     * Set the state of display push
     */
    public static void setPushDisplayControllerEnum(PushDisplayControllerEnum pushDisplayControllerEnum) {
        SharedPreferences.Editor pEdit = sPref.edit();
        // The ordinal is what gets persisted, so the constant order is part of the stored format.
        pEdit.putInt(INDEX_PUSH_DISPLAY_ENUM, pushDisplayControllerEnum.ordinal());
        pEdit.commit();
    }

    /**
     * Get the name of the current Wi-Fi connection
     */
    public static String getNameWifi() {
        return sPref.getString(NAME_WIFI, "");
    }

    /**
     * Set the name of the current Wi-Fi connection
     */
    public static void setNameWifi(String nameWifi) {
        SharedPreferences.Editor pEdit = sPref.edit();
        pEdit.putString(NAME_WIFI, nameWifi);
        // apply() returns before the disk write, unlike the commit() calls in the other setters.
        pEdit.apply();
    }

    /**
     * Get last impression date
     */
    public static long getLastImpressionDate() {
        // Returns 0 until a date has been saved.
        return sPref.getLong(LAST_IMPRESSION_DATE, 0);
    }

    /**
     * Set last impression date
     */
    public static void setLastImpressionDate(long lastImpressionDate) {
        SharedPreferences.Editor pEdit = sPref.edit();
        pEdit.putLong(LAST_IMPRESSION_DATE, lastImpressionDate);
        pEdit.commit();
    }

    /**
     * Get last Wi-Fi connection name
     */
    public static String getLastNameWifi() {
        return sPref.getString(LAST_NAME_WIFI, "");
    }

    /**
     * Set last Wi-Fi connection name
     */
    public static void setLastNameWifi(String lastNameWifi) {
        SharedPreferences.Editor pEdit = sPref.edit();
        pEdit.putString(LAST_NAME_WIFI, lastNameWifi);
        pEdit.commit();
    }

    /**
     * Get the number of selected theme
     */
    public static int getCurrentNumberTheme() {
        return sPref.getInt(CURRENT_NUMBER_THEME, 0);
    }

    /**
     * Set the theme number
     */
    public static void setCurrentNumberTheme(int currentNumberTheme) {
        SharedPreferences.Editor pEdit = sPref.edit();
        pEdit.putInt(CURRENT_NUMBER_THEME, currentNumberTheme);
        pEdit.commit();
    }

    /**
     * Get the rate us flag
     */
    public static boolean isRateUs() {
        return sPref.getBoolean(IS_RATE_US, false);
    }

    /**
     * Set the rate us flag
     **/
    public static void setRateUs(boolean rateUs) {
        SharedPreferences.Editor pEdit = sPref.edit();
        pEdit.putBoolean(IS_RATE_US, rateUs);
        pEdit.commit();
    }
}
