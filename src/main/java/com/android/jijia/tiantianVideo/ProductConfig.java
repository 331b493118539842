/*
 * Holds the app version string as a compile-time constant.
 */
package com.android.jijia.tiantianVideo;

public class ProductConfig {

	/**
	 * 当前版本号：作为标识APP版本的字符串，格式为：x.x.x
	 */
	public static final String VERSION_NAME = "1.32.5";

}
