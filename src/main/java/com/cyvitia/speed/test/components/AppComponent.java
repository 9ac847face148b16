/*
 * Lists the objects that receive fields from the singleton graph built from AppModule; each inject
 * method fills the @Inject fields of one class, and DaggerAppComponent implements them.
 */
package com.cyvitia.speed.test.components;

import com.cyvitia.speed.test.modules.AppModule;
import com.cyvitia.speed.test.receivers.ConnectionChangeReceiver;
import com.cyvitia.speed.test.ui.adapters.TestHistoryAdapter;
import com.cyvitia.speed.test.ui.fragments.HistoryFragment;
import com.cyvitia.speed.test.ui.fragments.SpeedTestFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(HistoryFragment historyFragment);

    void inject(SpeedTestFragment speedTestFragment);

    void inject(TestHistoryAdapter testHistoryAdapter);

    void inject(ConnectionChangeReceiver connectionChangeReceiver);
}
