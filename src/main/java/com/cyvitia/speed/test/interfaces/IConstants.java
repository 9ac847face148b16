/*
 * String keys for the connection type, the network name and the measured upload, download and ping
 * values, shared through this interface.
 */
package com.cyvitia.speed.test.interfaces;

public interface IConstants {
    String KEY_CONNECTION_TYPE = "CONNECTION_TYPE";
    String KEY_NETWORK_NAME = "NETWORK_NAME";
    String KEY_UPLOAD_VALUE = "UPLOAD_VALUE";
    String KEY_DOWNLOAD_VALUE = "DOWNLOAD_VALUE";
    String KEY_PING_VALUE = "PING_VALUE";
}
