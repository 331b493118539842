/*
 * Decides test mode by whether a marker file exists at the external storage root, checked fresh on
 * each call, so creating or deleting the file takes effect without a restart.
 */
package com.smart.jijia.android.tiantianVideo.common.debug;

import android.os.Environment;

import com.smart.jijia.android.tiantianVideo.InfoStreamConstants;

import java.io.File;

/** Test environment switch: a marker file on external storage selects the test domain and logging. */
public class EnvironmentConfig {

    public static boolean testEnvironmentFileOnSDisExist() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), InfoStreamConstants.TESTING_ENVIRONMENT_FILE_NAME);
            return file.exists();
        } catch (Exception e) {
            // Any failure, such as a storage permission error, counts as not being in test mode.
            return false;
        }
    }
}
