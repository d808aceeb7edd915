/*
 * Thin wrapper over android.util.Log. The i and d methods take the caller's tag, while e always
 * logs under the fixed EPaper tag.
 */
package com.evrabex.epaper.utils;

import android.util.Log;

public class MyLog {

    private static final String TAG = "EPaper";

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
