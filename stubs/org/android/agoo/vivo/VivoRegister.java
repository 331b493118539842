// Stand-in for Umeng push's vivo vendor-channel registrar (not available here): there is no
// vivo push service behind it, so it registers nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
