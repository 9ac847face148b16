/*
 * Kinds of network connection: Wi-Fi, mobile data, or no connection at all.
 */
package com.cyvitia.speed.test.enums;

public enum  TypeInternetConnectionEnum {
    WIFI, MOBILE, NOT_CONNECTION
}
