package com.cyvitia.speed.test.db.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class HistoryConnectWifiEntity {
    /**
     * Id stays 0 on new objects, since insert does not write the key back; the insert statement
     * turns 0 into NULL so SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    private int Id;

    private String mNameWiFi;
    private long mDateLastConnect;
    private int mCountConnect;


    public HistoryConnectWifiEntity(String nameWiFi, long dateLastConnect) {
        this.mNameWiFi = nameWiFi;
        this.mDateLastConnect = dateLastConnect;
    }

    public void setId(int id) {
        Id = id;
    }

    public HistoryConnectWifiEntity() {
    }

    public long getDateLastConnect() {
        return mDateLastConnect;
    }

    public void setDateLastConnect(long dateLastConnect) {
        mDateLastConnect = dateLastConnect;
    }

    public int getCountConnect() {
        return mCountConnect;
    }

    public void setCountConnect(int countConnect) {
        mCountConnect = countConnect;
    }

    public String getNameWiFi() {
        return mNameWiFi;
    }

    public void setNameWiFi(String nameWiFi) {
        mNameWiFi = nameWiFi;
    }

    public int getId() {
        return Id;
    }
}
