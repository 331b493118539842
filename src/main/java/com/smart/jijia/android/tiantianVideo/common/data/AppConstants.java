/*
 * Holds the production and test server domains as mutable statics, both empty until something
 * assigns them.
 */
package com.smart.jijia.android.tiantianVideo.common.data;

/** Server domains; SmartInfoStream.init sets them from the string resources smart_info_host_domain(_test). */
public class AppConstants {

    public static String DOMAIN_URL = "";
    public static String TEST_DOMAIN_URL = "";
}
