/*
 * Picks the API domain: the test domain whenever the test-environment file check passes, otherwise
 * the production domain; it also holds the FROM request code.
 */
package com.smart.jijia.android.tiantianVideo.network;

import com.smart.jijia.android.tiantianVideo.common.data.AppConstants;
import com.smart.jijia.android.tiantianVideo.common.debug.EnvironmentConfig;

public class MakeUrlHelper {
	public static final int FROM = 8010000;

	/**
	 * 获得当前使用的API地址
	 */
	public static String getDomainUrl() {
		if(EnvironmentConfig.testEnvironmentFileOnSDisExist()) {
			return AppConstants.TEST_DOMAIN_URL;
		}

		return AppConstants.DOMAIN_URL;
	}
}
