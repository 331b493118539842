// Stand-in for the Baidu video SDK (com.xiaodutv, libbdvsdk, not served): never initialised, so the
// host drops its channels. The SDK's scrolling video list: an empty view.
package com.xiaodutv.libbdvsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class ScrollVideoRelativeLayout extends RelativeLayout {

    public ScrollVideoRelativeLayout(Context context) {
        super(context);
    }

    public static ScrollVideoRelativeLayout createView(Context context) {
        return new ScrollVideoRelativeLayout(context);
    }

    public void setActivity(Activity activity) {
    }

    public void init(int channelId, String positionId) {
    }

    public void resetChannelId(int channelId) {
    }

    public void clearData() {
    }

    public void refresh() {
    }
}
