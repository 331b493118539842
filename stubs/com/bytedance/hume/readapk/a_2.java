// Stand-in for the bytedance channel-packaging reader (name as the app calls it; not available
// here): e(Context) gives the channel written into the installed APK. Builds here carry no such
// channel, so it answers null.
package com.bytedance.hume.readapk;

import android.content.Context;

public class a_2 {

    public static String e(Context context) {
        return null;
    }
}
