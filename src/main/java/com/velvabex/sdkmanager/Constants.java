/*
 * Shared names: keys for stored values, such as the APPID key that HttpUtils reads from MMKV,
 * fully qualified class names kept as strings, and two mutable static flags.
 */
package com.velvabex.sdkmanager;

public class Constants {
    public static final String DISTRIBUTION_CHANNEL = "DISTRIBUTION_CHANNEL";
    public static final String CHANNEL_VALUE = "CHANNEL_VALUE";
    public static final String OPEN_ID = "OPEN_ID";
    public static final String USER_ID = "USER_ID";

    public static final String APPID = "APPID";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String APP_NAME = "APP_NAME";
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    public static final String USER_AGREEMENT = "USER_AGREEMENT";
    public static final String USER_AGE = "USER_AGE";
    public static final String ADTRACKING_DELAY_TIME = "ADTRACKING_DELAY_TIME";

    public static final String FirstLaunch = "FirstLaunch";

    /**
     * Because class names are kept as plain strings, a renamed class is not caught at compile
     * time.
     */
    public static final String ClassOhayoo = "com.velvabex.sdk.Ohayoo.Ohayoo";
    @SuppressWarnings({"unused", "RedundantSuppression"})
    public static final String ClassOhayooAdAdapter = "com.velvabex.sdk.Ohayoo.OhayooAdAdapter";
    /**
     * Unlike the other members, these flags are not final and any caller can change them at run
     * time.
     */
    public static boolean IsOhayoo = false;
    @SuppressWarnings({"unused", "RedundantSuppression"})
    public static boolean OhayooInitSuccess = false;

    public static final String ClassFacebook = "com.velvabex.sdk.Facebook.Facebook";
}
