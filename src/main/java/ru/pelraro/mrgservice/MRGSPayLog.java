/*
 * Writes each event at info level under tag MRGSPayLog as "event: message".
 */
package ru.pelraro.mrgservice;

import android.util.Log;

/**
 * The log of billing events.
 */
public class MRGSPayLog {
    public static void log(String event, String message) {
        Log.i("MRGSPayLog", event + ": " + message);
    }
}
