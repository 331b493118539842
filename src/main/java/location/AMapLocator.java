/*
 * Creates and configures an AMap location client from the application context and logs location
 * results. The constructor runs two static calls on the client class, builds the client, then
 * applies an option object. If building the client throws, the error is logged, the options are
 * skipped and client stays null, which stop checks for. setListener replaces the listener that
 * stop passes to the client; the default one only logs.
 */
package location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.smart.sdk.weather.SdkLogger;

public class AMapLocator {

    private AMapLocationClient client;
    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            logLocation(aMapLocation);
        }
    };

    public AMapLocator(Context context) {
        // The client gets the application context rather than the caller's, so it holds no
        // reference to a shorter-lived context.
        context = context.getApplicationContext();
        AMapLocationClient.i(context, true, true);
        AMapLocationClient.h(context, true);

        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            SdkLogger.logError("LocationUtil", "AMapLocationClient initialize failed, " + e.getMessage());
            return;
        }

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.V(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.Y(true);
        option.Z(true);
        option.X(true);
        option.S(20000L);

        client.d(option);
    }

    /**
     * A null result is ignored. When H() returns zero, the location itself is logged; otherwise
     * H() and I() are logged under the ErrCode and errInfo labels.
     */
    private static void logLocation(AMapLocation aMapLocation) {
        if (aMapLocation == null) return;
        if (aMapLocation.H() == 0) {
            SdkLogger.log("AMapError", "location " + aMapLocation);
        } else {
            SdkLogger.log("AMapError", "location Error, ErrCode:"
                    + aMapLocation.H() + ", errInfo:"
                    + aMapLocation.I());
        }
    }

    /**
     * Does nothing when construction failed. Otherwise it passes the current listener to c(), then
     * calls e().
     */
    public void stop() {
        if (client != null) {
            client.c(listener);
            this.client.e();
        }
    }

    public void setListener(AMapLocationListener listener) {
        this.listener = listener;
    }
}
