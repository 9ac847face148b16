/*
 * Declares the Room database with the two history tables at schema version 1; AppDatabase_Impl
 * supplies table creation, schema checks and the lazily made DAOs, and DaggerAppComponent reaches
 * it through AppModule's providers.
 */
package com.cyvitia.speed.test.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.cyvitia.speed.test.db.dao.HistoryConnectionWifiDAO;
import com.cyvitia.speed.test.db.dao.HistoryDAO;
import com.cyvitia.speed.test.db.entities.HistoryConnectWifiEntity;
import com.cyvitia.speed.test.db.entities.HistoryEntity;

/**
 * The app's Room database: saved speed tests and the Wi-Fi networks connected to.
 */
@Database(entities = {HistoryEntity.class, HistoryConnectWifiEntity.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    public abstract HistoryDAO getHistoryDAO();

    public abstract HistoryConnectionWifiDAO getHistoryConnectionWifiDAO();
}
