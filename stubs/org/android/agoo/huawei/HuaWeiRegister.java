// Stand-in for Umeng push's Huawei vendor-channel registrar (not available here): there is no
// Huawei push service behind it, so it registers nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
