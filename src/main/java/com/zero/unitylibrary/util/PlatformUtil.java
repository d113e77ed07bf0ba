/*
 * Holds three shared mutable static values, with no synchronization or logic of their own.
 */
package com.zero.unitylibrary.util;

import android.os.Handler;

public class PlatformUtil {
    /**
     * Until assigned, testMode is false and gameId and handler are null.
     */
    public static boolean testMode;
    public static String gameId;
    public static Handler handler;
}
