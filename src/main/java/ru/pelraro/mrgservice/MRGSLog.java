/*
 * Writes to the Android log under tag MRGService: function logs its caller's method name at debug
 * level, and error logs at error level.
 */
package ru.pelraro.mrgservice;

import android.util.Log;

public class MRGSLog {
    public static void function() {
        Log.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    static final String TAG = "MRGService";
}
