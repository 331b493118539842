/*
 * Chooses the API base domain: the test domain whenever EnvironmentConfig reports its
 * test-environment file on storage, otherwise the production domain.
 */
package com.smart.jijia.app.tiantianVideo.network;

import com.smart.jijia.app.tiantianVideo.common.data.AppConstants;
import com.smart.jijia.app.tiantianVideo.common.debug.EnvironmentConfig;

public class MakeUrlHelper {
    public static final int FROM = 8010000;//请求来源,客户端自己固定的

    public static String getDomainUrl() {
        if (EnvironmentConfig.testEnvironmentFileOnSDisExist()) {//测试urls
            return AppConstants.TEST_DOMAIN_URL;
        }

        return AppConstants.DOMAIN_URL;
    }
}
