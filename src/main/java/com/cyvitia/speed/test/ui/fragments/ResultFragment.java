/*
 * Shows the outcome of one finished test: network name, connection type, ping, download and upload
 * strings are copied from the fragment's arguments into bound text views, and the next button
 * returns to the speed test screen. onCreateView inflates the layout, binds views, fills them
 * through initView and then observes the theme LiveData, whose onChanged recolors lines, values,
 * units, titles and icons. Values that are absent keep the layout's own text.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.enums.FragmentEnum;
import com.cyvitia.speed.test.enums.ThemeEnum;

import java.util.List;

/**
 * ResultFragment class responsible for the result after passing.
 */

public class ResultFragment extends BaseFragment {


    /*** Represents the TextView for show the name of the network */
    @BindView(R.id.value_network_name)
    TextView mValueNetworkName;

    /*** Represents the TextView for show the type of the network */
    @BindView(R.id.value_connection_type)
    TextView mValueConnectionType;

    /*** Represents the TextView for show the value ping */
    @BindView(R.id.value_ping)
    TextView mValuePing;

    /*** Represents the TextView for show the value download */
    @BindView(R.id.value_download)
    TextView mValueDownload;

    /*** Represents the TextView for show the value upload */
    @BindView(R.id.value_upload)
    TextView mValueUpload;

    /*** Represents the list with line */
    @BindViews({R.id.line_1, R.id.line_2})
    List<View> mStyleColorLine;

    /*** Represents the value collection */
    @BindViews({R.id.title_result_fragment, R.id.value_network_name, R.id.value_connection_type,
            R.id.value_ping, R.id.value_download, R.id.value_upload})
    List<TextView> mStyleColorTextValue;

    /*** Represents the list with value unit */
    @BindViews({R.id.units_ping, R.id.units_download, R.id.units_upload})
    List<TextView> mStyleColorTextUnits;


    /**
     * Returns a fragment with no arguments; the results appear only if arguments are set on it
     * before its view is created.
     */
    public static ResultFragment newInstance() {
        return new ResultFragment();
    }

    /**
     * Initializing the view.
     *
     * @param inflater           inflater
     * @param container          view Group
     * @param savedInstanceState Bundle
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.result_fragment, null);
        // Binding must precede initView, which writes into the bound text views.
        bindButterKnife();
        initView();
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    /**
     * Responsible for getting all data and display at the fragment.
     */
    @Override
    protected void initView() {
        // Null when no arguments were set, and then every value view keeps its layout text.
        Bundle bundle = getArguments();
        String value;
        if (bundle != null) {
            // Each key is checked on its own, so a bundle holding only KEY_PING_VALUE of "23"
            // changes just the ping view.
            if (bundle.containsKey(KEY_NETWORK_NAME)) {
                // The empty default covers a key that is present but mapped to null.
                value = bundle.getString(KEY_NETWORK_NAME, "");
                mValueNetworkName.setText(value);
            }
            if (bundle.containsKey(KEY_CONNECTION_TYPE)) {
                value = bundle.getString(KEY_CONNECTION_TYPE);
                mValueConnectionType.setText(value);
            }
            if (bundle.containsKey(KEY_PING_VALUE)) {
                value = bundle.getString(KEY_PING_VALUE);
                mValuePing.setText(value);
            }
            if (bundle.containsKey(KEY_DOWNLOAD_VALUE)) {
                value = bundle.getString(KEY_DOWNLOAD_VALUE);
                mValueDownload.setText(value);
            }
            if (bundle.containsKey(KEY_UPLOAD_VALUE)) {
                value = bundle.getString(KEY_UPLOAD_VALUE);
                mValueUpload.setText(value);
            }
        }
    }

    /**
     * Make the transition from the current fragment.
     * @param v view
     */
    @OnClick(R.id.btn_next)
    public void onClick(View v) {
        // onClick is wired only to btn_next, so the check passes for every bound click.
        if (v.getId() == R.id.btn_next) {
            // No arguments are passed on to the speed test fragment.
            mListenerActivity.switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
        }
    }

    /**
     * The emitted value is not read; each pass reapplies every color from the ThemeEnum constants
     * in a fixed order: lines, value texts, units, then titles and icons found by id.
     */
    @Override
    public void onChanged(@Nullable Integer integer) {
        // Lines get the resource id directly as a background, while the text colors below are
        // resolved with getColor first.
        ButterKnife.apply(mStyleColorLine,
                (View view, int index) -> view.setBackgroundResource(ThemeEnum.COLOR_LINE_RESULT_FRAGMENT.getRes()));

        // The five value views also sit in this list next to the title, so they are recolored here
        // rather than one by one.
        ButterKnife.apply(mStyleColorTextValue,
                (view, index) -> view.setTextColor(getResources().getColor
                        (ThemeEnum.COLOR_TEXT_VALUE_RESULT_FRAGMENT.getRes())));

        // Units for ping, download and upload share one color.
        ButterKnife.apply(mStyleColorTextUnits,
                (view, index) -> view.setTextColor(getResources().getColor
                        (ThemeEnum.COLOR_UNITS_RESULT_FRAGMENT.getRes())));

        ((TextView) ButterKnife.findById(mCurrentView, R.id.title_network_name)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_RESULT_FRAGMENT.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, R.id.title_connection_type)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_RESULT_FRAGMENT.getRes()));
        ((ImageView) ButterKnife.findById(mCurrentView, R.id.icon_ping)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_PING.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, R.id.title_ping)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_PING_RESULT_FRAGMENT.getRes()));
        ((ImageView) ButterKnife.findById(mCurrentView, R.id.icon_download)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_DOWNLOAD.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, R.id.title_download)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_DOWNLOAD.getRes()));
        ((ImageView) ButterKnife.findById(mCurrentView, R.id.icon_upload)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_UPLOAD.getRes()));
        ((TextView) ButterKnife.findById(mCurrentView, R.id.title_upload)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_UPLOAD.getRes()));
    }


}
