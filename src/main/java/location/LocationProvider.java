/*
 * Turns AMap location results into an AddedRegion or an error and reports them through a
 * LocationCallback. The constructor builds an AMapLocator and hands it a listener that forwards
 * each result to onLocation. setCallback must run before any result arrives, because onLocation
 * calls the callback without a null check. Setting the callback also calls stop on the locator.
 */
package location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.smart.sdk.weather.SdkLogger;
import com.smart.sdk.weather.bean.AddedRegion;

public class LocationProvider {

    private LocationCallback callback;
    private final AMapLocator locator;
    private AMapLocationListener listener;


    public LocationProvider(Context context) {
        locator = new AMapLocator(context);
        initListener();
        locator.setListener(listener);
    }

    /**
     * Must run before setListener in the constructor, or the locator would receive a null
     * listener.
     */
    private void initListener() {
        listener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                onLocation(location);
            }
        };
    }

    /**
     * A null result is reported as error -1.
     */
    private void onLocation(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            callback.onError(-1, "aMapLocation == null");
            return;
        }
        // On the zero branch the region gets type 2. The display name joins the G() and z()
        // values, and the adCode comes from x().
        if (aMapLocation.H() == 0) {
            SdkLogger.log("AMapError", "location " + aMapLocation);
            AddedRegion nowRegion = new AddedRegion();
            nowRegion.type = 2;
            nowRegion.province = aMapLocation.N();
            nowRegion.city = aMapLocation.B();
            nowRegion.district = aMapLocation.G();
            nowRegion.displayName = aMapLocation.G() + aMapLocation.z();
            nowRegion.adCode = aMapLocation.x();
            callback.onRegion(nowRegion);
        } else {
            SdkLogger.log("AMapError", "location Error, ErrCode:"
                    + aMapLocation.H() + ", errInfo:"
                    + aMapLocation.I());
            // Code 12 gets an added hint asking the user to turn on location services. Every other
            // nonzero code gets the plain failure text.
            String msg = aMapLocation.H() == 12
                    ? "定位失败" + ", " + "未开启定位服务，开启后可正常使用"
                    : "定位失败";
            callback.onError(aMapLocation.H(), msg);
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
        locator.stop();
    }


    public interface LocationCallback {
        void onRegion(AddedRegion addedRegion);

        void onError(int error, String errorMsg);
    }
}
