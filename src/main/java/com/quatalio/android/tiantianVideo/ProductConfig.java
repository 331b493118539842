/*
 * Holds the library's version name as a single string constant.
 */
package com.quatalio.android.tiantianVideo;

public class ProductConfig {

    public static final String VERSION_NAME="1.32.1-SNAPSHOT";


}
