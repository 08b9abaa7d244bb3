/*
 * Each call to service stores the application context, builds a new service with a transfer
 * manager for the options' server, and inits the advertising module, then the billing module,
 * logging each one's name and version. onStart and onStop forward to the modules in the same
 * order.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * The start that an app calls: creates the transfer manager and inits the modules.
 */
public class MRGService {
    public static MRGService service(Context context, Bundle options, Bundle sdkParams) {
        // The application context, not the activity, goes into the static field, so it keeps no
        // activity alive; each call overwrites it.
        appContext = context.getApplicationContext();
        MRGService service = new MRGService(options == null ? null : options.getString("server"));
        for (MRGSModule module : service._modules) {
            module.init(service, options, sdkParams);
            Log.d(MRGSLog.TAG, module.getName() + " " + module.getVersionString());
        }
        return service;
    }

    public static Context getAppContext() { return appContext; }

    void registerTransferManagerDelegate(String action, MRGSTransferManager.MRGSTransferManagerDelegate delegate) {
        _transferManager.registerDelegate(action, delegate);
    }

    public MRGSTransferManager getTransferManager() { return _transferManager; }

    public void onStart(Activity activity) {
        for (MRGSModule module : _modules)
            module.onStart(activity);
    }

    public void onStop(Activity activity) {
        for (MRGSModule module : _modules)
            module.onStop(activity);
    }

    /**
     * The transfer manager exists before service calls init, so modules can register their action
     * delegates during init.
     */
    private MRGService(String server) { _transferManager = new MRGSTransferManager(server); }

    private final MRGSTransferManager _transferManager;
    private final MRGSModule[] _modules = { new MRGSAdvertisingModule(), new MRGSBillingModule() };
    private static Context appContext;
}
