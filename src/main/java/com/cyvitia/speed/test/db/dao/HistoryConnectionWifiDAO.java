/*
 * Declares the Room data-access contract for stored Wi-Fi connection history rows: it can upsert
 * or delete one row, observe the whole table as an RxJava stream, and look up one row by its
 * network name.
 */
package com.cyvitia.speed.test.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.cyvitia.speed.test.db.entities.HistoryConnectWifiEntity;

import io.reactivex.Flowable;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface HistoryConnectionWifiDAO {

    @Insert(onConflict = REPLACE)
    void insert(HistoryConnectWifiEntity historyConnectWifiEntity);

    @Delete
    void delete(HistoryConnectWifiEntity historyConnectWifiEntity);

    @Query("SELECT * FROM HistoryConnectWifiEntity")
    Flowable<List<HistoryConnectWifiEntity>> getAllHistoryConnectWifiEntity();

    /**
     * Returns null when no row matches; if several rows share the name, only one of them is
     * returned.
     */
    @Query("SELECT * FROM HistoryConnectWifiEntity WHERE mNameWiFi=:name")
    HistoryConnectWifiEntity getHistoryConnectWifiByName(String name);
}
