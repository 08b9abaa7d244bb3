/*
 * Sets up billing as a service module. Init registers this object as the delegate for
 * receipt-check uploads. It then creates the billing instance named in the options, copies the
 * Samsung SDK parameters, and runs extra setup for Google or Samsung billing. Activity start and
 * stop resume or pause billing. Server answers and network failures are passed to the billing
 * instance as success or fail calls.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Bundle;

class MRGSBillingModule implements MRGSModule, MRGSTransferManager.MRGSTransferManagerDelegate {

	public boolean init(MRGService service, Bundle options, Bundle sdkParams) {
        self = this;

		service.registerTransferManagerDelegate("BankCheckReceipt", this);
        boolean isSuccessUpdate = updateOptions(options);
        // The non-short-circuit & makes updateSdkParams run even when updateOptions failed, so
        // init reports failure if either step fails.
        isSuccessUpdate = isSuccessUpdate & updateSdkParams(sdkParams);

        // Only Google and Samsung billing get extra setup here. The choice depends on the name of
        // the instance that updateOptions created. Samsung also needs its SDK to be enabled by the
        // copied params.
        if(MRGSBilling.instance().getBillingName().equals(MRGSGoogleBillingV2.NAME))
            MRGSGoogleBillingV2.instance().init(MRGService.getAppContext());

        if(MRGSBilling.instance().getBillingName().equals(MRGSSamsungIAP.NAME) && samsungBillingSdk.isEnable())
            MRGSSamsungIAP.instance().init(MRGService.getAppContext(), samsungBillingSdk.getOperationMode());

        return isSuccessUpdate;
	}
	public String getName() {
        return "MRGSBillingModule";
	}

	public String getVersion() {
        return MRGSBillingVersion.FRAMEWORK_VERSION;
	}

	public String getBuild() {
        return MRGSBillingVersion.FRAMEWORK_BUILD;
	}

	public String getVersionString() {
		return getVersion()+":"+getBuild();
	}

	public void onAppStart(Activity activity) {
	}

	public void onAppStop(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
		// Nothing happens when no billing instance was created, for example when the options
		// lacked "billing".
		if(MRGSBilling.isInstantiated())
			MRGSBilling.instance().onResume();
	}

	@Override
	public void onStop(Activity activity) {
		if(MRGSBilling.isInstantiated())
			MRGSBilling.instance().onPause();
	}

    /**
     * This returns true only when options contain "billing". Null options or a missing key give
     * false and create no billing instance.
     */
    boolean updateOptions(Bundle options) {
        MRGSLog.function();

        if (options == null)
            return false;

        if (options.containsKey("billing")) {
            MRGSBilling.createInstance((String) options.get("billing"));
            return true;
        } else {
            MRGSLog.error("MRGSBillingModule updateOptions billing is empty");
        }

        return false;
    }

    boolean updateSdkParams(Bundle sdkParams){
        MRGSLog.function();

        String billingSdkName = samsungBillingSdk.getSdkName();
        // The Samsung parameters come from a sub-bundle keyed by the SDK name, and each entry is
        // copied as a string. If that sub-bundle is absent, nothing is set, and the method still
        // returns true.
        Bundle sdkParamsBundle = sdkParams.getBundle(billingSdkName);
        if(sdkParamsBundle != null) {
            for (String key : sdkParamsBundle.keySet()) {
                String value = sdkParamsBundle.getString(key);
                samsungBillingSdk.setParam(key, value);
            }
        }
        return true;
    }

	@Override
	public void uploadFinished(String answer, MRGSMap requestInfo) {
		MRGSMap params = MRGSJson.mapWithString(answer);
		if(params != null && params.valueForKey("action") != null && MRGSBilling.isInstantiated()) {
			Object paymentStatOnly = requestInfo.getFromPath("SENDING_PARAMS", "PAYMENT_STAT_ONLY");
			// Requests flagged PAYMENT_STAT_ONLY true are skipped. If the flag is missing, the
			// answer is processed.
			if((paymentStatOnly != null) ? !(Boolean)paymentStatOnly : true ) {
				Object errorText = params.valueForKey("errorText");
				Object queryId = params.valueForKey("sq");
				
				String queryIdAsString = "";
				// If errorText is present, the request fails with a "[SrvAns]" prefix. Otherwise
				// the response text is reported as success. In both cases sq becomes the query id,
				// or an empty string when it is absent.
				if(errorText != null) {
					String errorTextAsString = errorText.toString();
					if(queryId != null) {
						queryIdAsString = queryId.toString();
					}
					MRGSBilling.instance().requestFail("[SrvAns]"+errorTextAsString,queryIdAsString, requestInfo);
				} else {
					String response = params.valueForKey("response").toString();
					if(queryId != null) {
						queryIdAsString = queryId.toString();
					}
					MRGSBilling.instance().requestSuccess(response,queryIdAsString, requestInfo);
				}
			}
		}
	}

	@Override
	public void uploadFailed(MRGSMap request, String error, MRGSMap requestInfo) {
		MRGSLog.error("uploadFailed error = " + error);

		// The action name is read through request, then params, then GET. requestFail runs only
		// when billing exists and error is non-null, and it passes a null query id.
		if (request != null) {
            MRGSMap params = (MRGSMap) request.valueForKey("params");

            if (params != null) {
                MRGSMap GETParams = (MRGSMap) params.valueForKey("GET");
                if(GETParams != null) {
                    String uploadAction = (String) GETParams.valueForKey("action");
                    if (MRGSBilling.isInstantiated()) {
                        MRGSPayLog.log("uploadFailed", uploadAction + " - " + error);
                        if (error != null)
                            MRGSBilling.instance().requestFail("[NetProblem] " + uploadAction + " - " + error, null, requestInfo);
                    }
                }
            }
        }
	}
	
	// Members
	private MRGSSamsungSDK samsungBillingSdk = new MRGSSamsungSDK();
	
	// single instance
	private static MRGSBillingModule self;
}
