/*
 * Builds one LiveFragment from the params' contentTopMargin when constructed and returns that same
 * instance from every getFragment call; destroy does nothing, so the fragment's lifetime is left
 * to whoever embeds it.
 */
package cps.sdk.internal.core.ui.live;

import android.support.v4.app.Fragment;

import com.smart.system.cps.SmartCPSLiveWidget;
import com.smart.system.cps.SmartCPSLiveWidgetParams;

/**
 * The live rooms list as a Fragment for the caller to embed.
 */
public class LiveWidgetImpl implements SmartCPSLiveWidget {

    public final LiveFragment fragment;

    public LiveWidgetImpl(SmartCPSLiveWidgetParams params) {
        fragment = LiveFragment.newInstance(params.contentTopMargin);
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void destroy() {
    }
}
