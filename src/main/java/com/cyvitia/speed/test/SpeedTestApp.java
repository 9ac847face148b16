/*
 * Runs once per process before any screen: it opens the preferences, then the theme LiveData, then
 * builds the Dagger component that the fragments, the history adapter and the connectivity
 * receiver inject their DAOs from, and last registers that receiver.
 */
package com.cyvitia.speed.test;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyvitia.speed.test.components.AppComponent;
import com.cyvitia.speed.test.components.DaggerAppComponent;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.modules.AppModule;
import com.cyvitia.speed.test.receivers.ConnectionChangeReceiver;
import com.cyvitia.speed.test.utils.SharedPreferencesFile;

/**
 * Opens the preferences and the theme LiveData before any screen reads them, and holds the Dagger
 * component.
 */
public class SpeedTestApp extends Application {

    /**
     * Null until onCreate assigns it, so nothing may call getAppComponent().inject before the
     * application has been created.
     */
    private static AppComponent sAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesFile.initSharedPreferences(this);
        ThemeEnum.initLiveDataTheme();
        // Built before the receiver below is created, because the receiver's constructor injects
        // itself through getAppComponent.
        sAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Apps targeting N and later get this broadcast only through a receiver registered at run
        // time.
        registerReceiver(new ConnectionChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }
}
