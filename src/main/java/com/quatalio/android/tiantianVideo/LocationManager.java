/*
 * Keeps the device's region, as returned by an IP-to-region service, in memory and in
 * InfoStreamPreferences. init loads the cached JSON once, then calls checkUpdateCity, which starts
 * a background request unless the cached result is under a day old. The request thread replaces
 * the in-memory value on success and writes it back as JSON. getCity and getCityName read the
 * in-memory value and return null until one exists.
 */
package com.quatalio.android.tiantianVideo;

import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.entity.Ip2Region;
import com.quatalio.android.tiantianVideo.network.BaseService;
import com.quatalio.android.tiantianVideo.network.Ip2RegionGetService;
import com.smart.system.commonlib.JsonUtils;

public class LocationManager {
    private static String TAG = "LocationManager";
    /**
     * The holder class defers creating the instance until the first getInstance call.
     */
    private static class Holder {
        private static LocationManager instance = new LocationManager();
    }

    public static LocationManager getInstance() {
        return Holder.instance;
    }

    private Ip2Region mIp2Region;
    private boolean mInit;

    private LocationManager() {

    }

    public void init() {
        // Later calls return at once, so the cache is read and the update check made only on the
        // first call.
        if (mInit) {
            return;
        }

        mInit = true;
        String cacheJson = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, null);
        mIp2Region = JsonUtils.fromJson(cacheJson, Ip2Region.class);
        DebugLogUtil.d(TAG, "init " + cacheJson + ", mIp2Region:" + mIp2Region);
        checkUpdateCity();
    }

    private void reqCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    BaseService<Ip2Region> ip2RegionService = new Ip2RegionGetService();
                    Ip2Region ip2Region = ip2RegionService.getData();
                    if (ip2Region != null) {
                        ip2Region.setLastReqTime(System.currentTimeMillis());
                        String city = ip2Region.getCity();
                        // Strips one trailing 市 to form the city name, so "杭州市" becomes "杭州";
                        // otherwise the service's own city name is kept.
                        if(city!=null && city.endsWith("市"))
                        {
                            ip2Region.setCityName(city.substring(0, city.length()-1));
                        }
                        LocationManager.this.mIp2Region = ip2Region;
                    }
                } catch (NetException netException) {

                }
                // Reached after both success and a network failure, so the stored JSON reflects
                // whatever the in-memory value is at that point.
                DebugLogUtil.d(TAG, "reqCity mIp2Region:" + mIp2Region);
                String json = JsonUtils.toJson(mIp2Region);
                InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, json);
            }
        }).start();
    }

    public boolean checkUpdateCity() {
        if (mIp2Region != null) {
            //一天内不重复请求城市
            if (Math.abs(System.currentTimeMillis() - mIp2Region.getLastReqTime()) < 24 * 60 * 60 * 1000) {
                return false;
            }
        }

        // Returns true only when a request thread was started; the result arrives later on that
        // thread.
        reqCity();
        return true;
    }

    public String getCity() {
        if (mIp2Region != null) {
            return mIp2Region.getCity();
        }

        return null;
    }

    public String getCityName() {
        if (mIp2Region != null) {
            return mIp2Region.getCityName();
        }

        return null;
    }
}
