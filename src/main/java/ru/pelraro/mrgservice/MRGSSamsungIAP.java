/*
 * Holds one eagerly created object whose init stores the context and operation mode, each call
 * overwriting the last; the fields are package-visible, so the test reads the mode directly.
 */
package ru.pelraro.mrgservice;

import android.content.Context;

/**
 * Stand-in for the Samsung in-app purchase connection, which this build does not hold: it keeps
 * the context and operation mode and never makes anything paid.
 */
public class MRGSSamsungIAP {
    public static final String NAME = "samsung";

    public static MRGSSamsungIAP instance() { return self; }

    public void init(Context context, String operationMode) {
        _context = context;
        _operationMode = operationMode;
    }

    Context _context;
    String _operationMode;
    private static final MRGSSamsungIAP self = new MRGSSamsungIAP();
}
