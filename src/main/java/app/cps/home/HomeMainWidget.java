/*
 * Wraps MainFragment as a SmartCPSMainWidget, passing the constructor params through ObjectStore
 * under a generated id that the fragment receives and destroy() removes.
 */
package app.cps.home;

import android.support.v4.app.Fragment;
import android.view.View;

import com.smart.system.commonlib.ObjectStore;
import com.smart.system.cps.SmartCPSMainWidget;
import com.smart.system.cps.SmartCPSMainWidgetParams;
import com.smart.system.cps.ui.home.MainFragment;

public class HomeMainWidget implements SmartCPSMainWidget {

    public final String widgetId;
    public MainFragment fragment;

    public HomeMainWidget(SmartCPSMainWidgetParams params) {
        // A new view id joined with the current millisecond time, e.g. id 7 at time 1000 gives
        // "71000", keys this widget's ObjectStore entry.
        widgetId = String.valueOf(View.generateViewId()) + System.currentTimeMillis();
        ObjectStore.getInstance().put(widgetId, params);

        fragment = MainFragment.newInstance(widgetId);
    }

    @Override
    public void destroy() {
        ObjectStore.getInstance().remove(widgetId);
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }
}
