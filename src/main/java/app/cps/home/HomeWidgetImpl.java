/*
 * Creates one home Fragment per widget in the constructor and returns that same instance every
 * time the caller asks for it, so the caller embeds a single fragment.
 */
package app.cps.home;

import android.support.v4.app.Fragment;

import com.smart.system.cps.SmartCPSHomeWidget;
import com.smart.system.cps.SmartCPSHomeWidgetParams;
import com.smart.system.cps.ui.home.HomeFragment;

/**
 * The whole CPS home (feed, live rooms, user centre) as a Fragment for the caller to embed.
 */
public class HomeWidgetImpl implements SmartCPSHomeWidget {

    public final HomeFragment fragment;

    public HomeWidgetImpl(SmartCPSHomeWidgetParams params) {
        fragment = HomeFragment.newInstance();
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void destroy() {
    }
}
