/*
 * MRGService builds each module, calls init once with the options and SDK params, logs its name
 * and version string, then relays activity start and stop to it.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Bundle;

/**
 * A module that MRGService creates, inits and forwards the activity's start and stop to.
 */
interface MRGSModule {
    boolean init(MRGService service, Bundle options, Bundle sdkParams);
    String getName();
    String getVersion();
    String getBuild();
    String getVersionString();
    void onAppStart(Activity activity);
    void onAppStop(Activity activity);
    void onStart(Activity activity);
    void onStop(Activity activity);
}
