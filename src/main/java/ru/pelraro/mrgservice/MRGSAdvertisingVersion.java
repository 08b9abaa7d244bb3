/*
 * Fixed version, build and protocol strings for the advertising framework.
 */
package ru.pelraro.mrgservice;

public class MRGSAdvertisingVersion {

    public static final String FRAMEWORK_VERSION = "4.0.6";
	public static final String FRAMEWORK_BUILD = "11189";
	public static final String PROTOCOL_VERSION = "1.0";
    
}
