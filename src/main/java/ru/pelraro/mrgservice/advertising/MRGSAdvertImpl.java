/*
 * Stores the campaign content and roller flag of the latest check, each call replacing the
 * previous; getContent is null until the first check.
 */
package ru.pelraro.mrgservice.advertising;

import ru.pelraro.mrgservice.MRGSMap;

/**
 * An advert: keeps the campaign content that the server sent for it.
 */
public class MRGSAdvertImpl {
    public MRGSAdvertImpl(boolean testMode) {
        _testMode = testMode;
    }

    public void processContentCheck(MRGSMap content, boolean isRoller) {
        _content = content;
        _isRoller = isRoller;
    }

    public MRGSMap getContent() { return _content; }

    public boolean isRoller() { return _isRoller; }

    private final boolean _testMode;
    private MRGSMap _content;
    private boolean _isRoller;
}
