/*
 * Passes tag and message unchanged to android.util.Log at info, warning and error level.
 */
package com.example.carcontroldemo.uitls;

import android.util.Log;

/**
 * Log calls of the app, over android.util.Log.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
