/*
 * Holds, for each themed UI element, one resource id per theme and resolves it against the theme
 * number stored in SharedPreferencesFile. A single static MutableLiveData carries the current
 * theme number so that observers can restyle. initLiveDataTheme must run first: before it,
 * getLiveDataTheme returns null and themeChanged has no effect. Changing the theme writes the
 * number to preferences first and then publishes it to observers.
 */
package com.cyvitia.speed.test.enums;

import android.arch.lifecycle.MutableLiveData;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

public enum ThemeEnum {
    /**
     * Each array is indexed by theme number, so position 0 serves theme 0 and position 1 serves
     * theme 1. Every constant lists exactly two ids. Some entries are colors, some are drawables,
     * and STYLE_DIALOG is a style, so callers must use the matching resource lookup for each
     * constant.
     */
    COLOR_STATUS_BAR(new int[]{R.color.bg_color_status_bar_theme_1, R.color.bg_color_status_bar_theme_2}),
    COLOR_BG(new int[]{R.drawable.bg_gradient_theme_1, R.drawable.bg_gradient_theme_2}),
    COLOR_WHITE(new int[]{R.color.white, R.color.white}),
    COLOR_CURRENT_THEME(new int[]{R.color.green, R.color.green}),
    COLOR_TITLE_SPLASH(new int[]{R.color.color_title_splash, R.color.color_title_splash}),
    COLOR_LINE_SETTING_FRAGMENT(new int[]{R.color.color_line_setting_fragment_theme_1, R.color.color_line_setting_fragment_theme_2}),
    COLOR_TEXT_SETTING_FRAGMENT(new int[]{R.color.color_text_setting_fragment, R.color.color_text_setting_fragment}),
    COLOR_LINE_RESULT_FRAGMENT(new int[]{R.color.color_line_result_fragment_theme_1, R.color.color_line_result_fragment_theme_2}),
    COLOR_TITLE_RESULT_FRAGMENT(new int[]{R.color.color_title_result_fragment_theme_1, R.color.color_title_result_fragment_theme_2}),
    COLOR_TEXT_VALUE_RESULT_FRAGMENT(new int[]{R.color.color_text_value_result_fragment, R.color.color_text_value_result_fragment}),
    COLOR_TITLE_PING_RESULT_FRAGMENT(new int[]{R.color.color_title_ping_result_fragment, R.color.color_title_ping_result_fragment}),
    COLOR_UNITS_RESULT_FRAGMENT(new int[]{R.color.color_units_result_fragment, R.color.color_units_result_fragment}),
    COLOR_VALUE_HISTORY_FRAGMENT(new int[]{R.color.color_value_history_fragment, R.color.color_value_history_fragment}),
    COLOR_UNITS_HISTORY_FRAGMENT(new int[]{R.color.color_units_history_fragment, R.color.color_units_history_fragment}),
    COLOR_ITEM_HISTORY_FRAGMENT(new int[]{R.drawable.bg_item_history_theme_1, R.drawable.bg_item_history_theme_2}),
    COLOR_HOST_NAME(new int[]{R.color.color_host_name_theme_1, R.color.color_host_name_theme_2}),
    COLOR_UNITS(new int[]{R.color.color_units_name, R.color.white}),
    COLOR_DEFAULT_SPEEDOMETER(new int[]{R.color.color_default_speedometer_theme_1, R.color.color_default_speedometer_theme_2}),
    COLOR_TITLE_PING(new int[]{R.color.color_title_ping, R.color.white}),
    COLOR_BG_BOTTOM_NAVIGATION(new int[]{R.color.bg_bottom_navigation_theme_1, R.color.bg_bottom_navigation_theme_2}),
    COLOR_TITLE_DOWNLOAD(new int[]{R.color.color_title_download_theme_1, R.color.color_title_download_theme_2}),
    COLOR_ICON_DOWNLOAD(new int[]{R.color.color_icon_download_theme_1, R.color.color_icon_download_theme_2}),
    COLOR_ICON_PING(new int[]{R.color.color_icon_ping, R.color.color_icon_ping}),
    COLOR_LINE_DOWNLOAD(new int[]{R.color.color_line_download, R.color.color_line_download}),
    COLOR_TITLE_UPLOAD(new int[]{R.color.color_title_upload_theme_1, R.color.color_title_upload_theme_2}),
    COLOR_ICON_UPLOAD(new int[]{R.color.color_icon_upload_theme_1, R.color.color_icon_upload_theme_2}),
    COLOR_LINE_UPLOAD(new int[]{R.color.color_line_upload_theme_1, R.color.color_line_upload_theme_2}),
    COLOR_TITLE_SPEED(new int[]{R.color.color_title_speed, R.color.white}),
    COLOR_ICON_DELETE(new int[]{R.color.color_icon_delete_theme_1, R.color.color_icon_delete_theme_2}),
    COLOR_UNITS_RESULT_BLOCK(new int[]{R.color.color_units_result_block, R.color.color_units_result_block}),
    COLOR_BOTTOM_NAVIGATION(new int[]{R.color.bottom_navigation_colors_theme_1, R.color.bottom_navigation_colors_theme_2}),
    STYLE_DIALOG(new int[]{R.style.StyleDialog_Theme_1, R.style.StyleDialog_Theme_2}),
    BG_RESULT_FORM(new int[]{R.color.bg_result_form, R.color.bg_result_form});

    /**
     * Shared by all constants and null until initLiveDataTheme runs.
     */
    private static MutableLiveData<Integer> mThemeLiveData;

    /**
     * Holds one resource id per theme number, two entries for every constant.
     */
    private int[] mIdResource;

    ThemeEnum(int[] idResource) {
        this.mIdResource = idResource;
    }

    /**
     * Reads the stored theme number on each call, so a theme change takes effect without
     * rebuilding the enum. For example, with theme number 1, COLOR_BG returns bg_gradient_theme_2.
     * The stored number must be 0 or 1, otherwise the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getRes() {
        return mIdResource[SharedPreferencesFile.getCurrentNumberTheme()];
    }

    /**
     * Creates the LiveData only once, seeded with the stored theme number. Repeat calls keep the
     * existing instance along with its observers and its value.
     */
    public static void initLiveDataTheme() {
        if (mThemeLiveData == null) {
            mThemeLiveData = new MutableLiveData<>();
            mThemeLiveData.setValue(SharedPreferencesFile.getCurrentNumberTheme());
        }
    }

    /**
     * Returns null if initLiveDataTheme has not been called yet.
     */
    public static MutableLiveData<Integer> getLiveDataTheme() {
        return mThemeLiveData;
    }

    /**
     * Does nothing, not even the preference write, until the LiveData exists. It publishes with
     * setValue, which LiveData permits only on the main thread.
     */
    public static void themeChanged(int numberTheme) {
        if (mThemeLiveData != null) {
            SharedPreferencesFile.setCurrentNumberTheme(numberTheme);
            mThemeLiveData.setValue(numberTheme);
        }
    }
}
