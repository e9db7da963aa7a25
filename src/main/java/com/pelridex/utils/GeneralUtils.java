/*
 * Looks up the device's ANDROID_ID through the content resolver of the application context that
 * LKApplication holds.
 */
package com.pelridex.utils;

import android.provider.Settings;

import com.pelridex.lkmobile.LKApplication;

public class GeneralUtils {

    /**
     * This device's id, sent as the "ip" header of every request.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(LKApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
