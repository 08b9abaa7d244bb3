/*
 * Keeps string params for the SDK named MRGSSamsungIAP.NAME, and the latest setParam for a key
 * wins.
 */
package ru.pelraro.mrgservice;

import java.util.HashMap;

/**
 * The Samsung params that sdkParams carries under the Samsung SDK's name.
 */
class MRGSSamsungSDK {
    String getSdkName() { return MRGSSamsungIAP.NAME; }

    void setParam(String key, String value) {
        _params.put(key, value);
    }

    /**
     * Enabled only when enable is exactly "true"; unset means off.
     */
    boolean isEnable() { return "true".equals(_params.get("enable")); }

    String getOperationMode() { return _params.get("operationMode"); }

    private final HashMap<String, String> _params = new HashMap<String, String>();
}
