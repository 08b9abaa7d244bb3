/*
 * Builds an advert and registers it with the shared MRGSAdvertisingModule instance before
 * returning it, so that campaign answers from the server can later reach it.
 */
package ru.pelraro.mrgservice;

import ru.pelraro.mrgservice.advertising.MRGSAdvertImpl;

/**
 * Creates adverts and adds them to the advertising module, whose index is the advert's id.
 */
public class MRGSAdvertisingFactory {
    public static MRGSAdvertImpl createMRGSAdvertising(boolean testMode) {
        MRGSAdvertImpl advertising = new MRGSAdvertImpl(testMode);
        MRGSAdvertisingModule.getInstance().addAdvertising(advertising);
        return advertising;
    }
}
