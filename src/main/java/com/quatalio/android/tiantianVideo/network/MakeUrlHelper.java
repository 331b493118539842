/*
 * Holds the request source code sent as the f parameter, and picks the test domain when the test
 * environment file exists on storage, otherwise the production domain.
 */
package com.quatalio.android.tiantianVideo.network;

import com.quatalio.android.tiantianVideo.common.data.AppConstants;
import com.quatalio.android.tiantianVideo.common.debug.EnvironmentConfig;

public class MakeUrlHelper {

    public static final int FROM=8010000;//AAR的from值

    public static String getDomainUrl() {
        //测试环境文件存在时使用测试域名
        return EnvironmentConfig.testEnvironmentFileOnSDisExist() ?
                AppConstants.TEST_DOMAIN_URL :
                AppConstants.DOMAIN_URL;
    }
}
