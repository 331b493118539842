// Stand-in for Umeng push's Xiaomi vendor-channel registrar (not available here): there is no
// Xiaomi push service behind it, so it registers nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
