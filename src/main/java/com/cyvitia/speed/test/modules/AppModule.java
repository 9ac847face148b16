/*
 * A Dagger module that supplies the Application, one Room database and its two DAOs, each marked
 * as a singleton. The database is built from the Application, and each DAO is taken from that
 * database, so the DAOs share it.
 */
package com.cyvitia.speed.test.modules;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.cyvitia.speed.test.db.AppDatabase;
import com.cyvitia.speed.test.db.dao.HistoryConnectionWifiDAO;
import com.cyvitia.speed.test.db.dao.HistoryDAO;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application providerApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    AppDatabase providerAppDatabase(Application application) {
        // Opens the database named "database" and allows queries on the main thread. When the
        // schema version changes without a migration, the tables are dropped and recreated, and
        // all stored rows are lost.
        return Room.databaseBuilder(application, AppDatabase.class, "database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    @Provides
    @Singleton
    HistoryDAO providerHistoryDAO(AppDatabase appDatabase) {
        return appDatabase.getHistoryDAO();
    }

    @Provides
    @Singleton
    HistoryConnectionWifiDAO providerHistoryConnectWifiDAO(AppDatabase appDatabase) {
        return appDatabase.getHistoryConnectionWifiDAO();
    }
}
