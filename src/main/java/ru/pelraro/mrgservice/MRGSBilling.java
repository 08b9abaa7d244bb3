/*
 * Holds one process-wide billing object named after a store, and writes its lifecycle calls and
 * request outcomes to MRGSPayLog as one line each, the query id leading, e.g. "requestSuccess: 5 -
 * ok".
 */
package ru.pelraro.mrgservice;

/**
 * The billing of the store named in the options. Its outcomes go to the pay log.
 */
public class MRGSBilling {
    public static void createInstance(String billingName) {
        // Replaces any earlier instance, so a caller still holding the old object keeps a separate
        // one.
        self = new MRGSBilling(billingName);
    }

    public static boolean isInstantiated() { return self != null; }

    public static MRGSBilling instance() {
        // On first use with none made, a default is created through createInstance, so this never
        // returns null.
        if (self == null)
            createInstance("");
        return self;
    }

    public String getBillingName() { return _billingName; }

    public void onResume() {
        MRGSPayLog.log("onResume", _billingName);
    }

    public void onPause() {
        MRGSPayLog.log("onPause", _billingName);
    }

    public void requestSuccess(String response, String queryId, MRGSMap requestInfo) {
        MRGSPayLog.log("requestSuccess", queryId + " - " + response);
    }

    public void requestFail(String error, String queryId, MRGSMap requestInfo) {
        MRGSPayLog.log("requestFail", queryId + " - " + error);
    }

    private MRGSBilling(String billingName) {
        _billingName = billingName;
    }

    private final String _billingName;
    private static MRGSBilling self;
}
