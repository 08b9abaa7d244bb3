/*
 * Keeps the advertising instances in a list, where each instance's position serves as its id. It
 * also acts as a service module whose init stores a static self reference, calls the advertising
 * factory and registers this object as the transfer delegate for two campaign request names. When
 * one of those uploads finishes, the JSON answer's "response" map goes to the advert named by the
 * request's advertisingid, or to the first advert otherwise. Failed uploads are ignored.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import ru.pelraro.mrgservice.advertising.MRGSAdvertImpl;

class MRGSAdvertisingModule implements MRGSModule, MRGSTransferManager.MRGSTransferManagerDelegate {
    // Public methods
    int addAdvertising(MRGSAdvertImpl instanceAdvertising) {
        _mrgsAdverts.add(instanceAdvertising);
        // The returned position is the id that callers pass back to getAdvertising and that
        // arrives later as the advertisingid sending param. This class never removes entries, so
        // ids stay stable.
        return _mrgsAdverts.size() - 1;
    }

    MRGSAdvertImpl getAdvertising(int index) {
        return _mrgsAdverts.get(index);
    }

    int getAdvertisingCount() {
        return _mrgsAdverts.size();
    }

    /**
     * This is true only after init has run, because init is the only place that sets self.
     */
    static boolean isInitialized() { return self != null; }

    static MRGSAdvertisingModule getInstance() { return self; }
    // END Public methods

    // MRGSModule methods implementation
    public boolean init(MRGService service, Bundle options, Bundle sdkParams) {
        self = this;
        MRGSAdvertisingFactory.createMRGSAdvertising(false);

        // Both campaign request names share this one delegate, so uploadFinished handles check and
        // test answers the same way.
        service.registerTransferManagerDelegate(ADV_CHECK_CAMPAIGN, this);
        service.registerTransferManagerDelegate(ADV_TEST_CAMPAIGN, this);
        return true;
    }
    public String getName() {
        return "MRGSAdvertisingModule";
    }

    public String getVersion() {
        return MRGSAdvertisingVersion.FRAMEWORK_VERSION;
    }

    public String getBuild() {
        return MRGSAdvertisingVersion.FRAMEWORK_BUILD;
    }

    public String getVersionString() {
        return getVersion() + ":" + getBuild();
    }

    public void onAppStart(Activity activity) { }
    public void onAppStop(Activity activity) { }
    public void onStart(Activity activity) { }
    public void onStop(Activity activity) { }
// END MRGSModule methods implementation

    // MRGSTransferManagerDelegate methods implementation
    public void uploadFinished(String answer, MRGSMap sendingFlags) {
        // The answer is parsed as JSON. If it yields no map, the answer is ignored.
        MRGSMap responseMap = MRGSJson.mapWithString(answer);
        if (responseMap == null)
            return;

        // если ответ содержит поля - необходимо найти рекламу (по advertisingid в параметрах) и уведомить её
        if (responseMap.containsKey("response") && _mrgsAdverts.size() > 0) {

            // The first advert is the fallback. With three adverts, an id of 1 picks the second
            // one, while an id of 3, or a missing or non-Integer id, keeps the first.
            MRGSAdvertImpl advertising = _mrgsAdverts.get(0);
            Object idAdvertising = sendingFlags.getFromPath("SENDING_PARAMS","advertisingid");
            if (idAdvertising != null && idAdvertising instanceof Integer && ((int)idAdvertising) < _mrgsAdverts.size())
                advertising = _mrgsAdverts.get((int) idAdvertising);

            // This is true only when response_type is present and equals "roller". A missing key
            // gives false.
            boolean isRoller = responseMap.containsKey("response_type") && responseMap.get("response_type").equals("roller");

            Object response = responseMap.get("response");
            if (response != null && response instanceof MRGSMap)
                advertising.processContentCheck((MRGSMap) responseMap.get("response"), isRoller);
        }
    }

    public void uploadFailed(MRGSMap request, String error, MRGSMap sendingFlags) {
    }
    // END MRGSTransferManagerDelegate methods implementation

    // Constants
    private final static String ADV_CHECK_CAMPAIGN = "iuas_check_campaign";
    private final static String ADV_TEST_CAMPAIGN = "iuas_test_campaign";

    // Members
    private ArrayList<MRGSAdvertImpl> _mrgsAdverts = new ArrayList<MRGSAdvertImpl>();
    private static MRGSAdvertisingModule self;
}
