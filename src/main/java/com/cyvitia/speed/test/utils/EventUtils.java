package com.cyvitia.speed.test.utils;

/**
 * Static event hooks. Each body is empty, so calls have no side effects.
 */
public class EventUtils {

    public static void sendEventOpenInterstitial() {
    }

    public static void sendEventClickInterstitial() {
    }

    public static void sendEventOpenMMA() {
    }

    public static void sendEventClickMMA() {
    }
}
