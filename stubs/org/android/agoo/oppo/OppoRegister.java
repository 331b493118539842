// Stand-in for Umeng push's OPPO vendor-channel registrar (not available here): there is no
// OPPO push service behind it, so it registers nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
