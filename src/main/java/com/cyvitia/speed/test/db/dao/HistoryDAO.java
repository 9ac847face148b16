/*
 * Declares the Room data-access contract for saved test results (ping, download, upload): it can
 * upsert or delete one HistoryEntity row and observe all rows as an RxJava Flowable.
 */
package com.cyvitia.speed.test.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.cyvitia.speed.test.db.entities.HistoryEntity;

import io.reactivex.Flowable;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface HistoryDAO {

    @Insert(onConflict = REPLACE)
    void insert(HistoryEntity historyEntity);

    @Delete
    void delete(HistoryEntity historyEntity);

    @Query("SELECT * FROM HistoryEntity ORDER BY Id DESC")
    Flowable<List<HistoryEntity>> getAllHistoryEntity();
}
