/*
 * Holds one eagerly created object whose init keeps the given context, replacing any earlier one;
 * the test passes NAME as the billing option and then reads the kept context.
 */
package ru.pelraro.mrgservice;

import android.content.Context;

/**
 * Stand-in for the Google Play billing connection, which this build does not hold: it keeps the
 * context and never makes anything paid.
 */
public class MRGSGoogleBillingV2 {
    public static final String NAME = "google";

    public static MRGSGoogleBillingV2 instance() { return self; }

    public void init(Context context) {
        _context = context;
    }

    Context _context;
    private static final MRGSGoogleBillingV2 self = new MRGSGoogleBillingV2();
}
