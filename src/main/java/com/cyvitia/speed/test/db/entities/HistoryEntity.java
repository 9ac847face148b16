package com.cyvitia.speed.test.db.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class HistoryEntity {

    public HistoryEntity() {

    }

    public HistoryEntity(long dateTest, double ping, double download, double upload, String typeConnection, int connectionQuality) {
        this.dateTest = dateTest;
        this.ping = ping;
        this.download = download;
        this.upload = upload;
        this.typeConnection = typeConnection;
        this.connectionQuality = connectionQuality;
    }

    public long getDateTest() {
        return dateTest;
    }

    public void setDateTest(long dateTest) {
        this.dateTest = dateTest;
    }

    /**
     * Left at 0 for new results, so the insert maps it to NULL and the database picks the key;
     * getAllHistoryEntity orders rows by this value, highest first.
     */
    @PrimaryKey(autoGenerate = true)
    private int Id;


    private long dateTest;

    private double ping;

    private double download;

    private double upload;

    /**
     * May be null, in which case it is stored as SQL NULL.
     */
    private String typeConnection;

    private int connectionQuality;


    public double getPing() {
        return ping;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public double getDownload() {
        return download;
    }

    public void setDownload(double download) {
        this.download = download;
    }

    public double getUpload() {
        return upload;
    }

    public void setUpload(double upload) {
        this.upload = upload;
    }

    public String getTypeConnection() {
        return typeConnection;
    }

    public void setTypeConnection(String typeConnection) {
        this.typeConnection = typeConnection;
    }

    public int getConnectionQuality() {
        return connectionQuality;
    }

    public void setConnectionQuality(int connectionQuality) {
        this.connectionQuality = connectionQuality;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }


}
