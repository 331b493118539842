/*
 * Keeps the device's IP-derived region. It restores the region from preferences on init and
 * refreshes it over the network when it is missing or at least a day old. init runs once per
 * instance, parses the stored JSON into mIp2Region, then calls checkUpdateCity. reqCity fetches on
 * a new thread, stamps the request time, strips a trailing "市" to form the city name, and writes
 * the result back under the same preference key. getCity and getCityName read the value in memory
 * and return null while none is loaded. The single instance comes from a lazily loaded holder
 * class.
 */
package com.android.jijia.tiantianVideo;

import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.entity.Ip2Region;
import com.android.jijia.tiantianVideo.network.BaseService;
import com.android.jijia.tiantianVideo.network.Ip2RegionGetService;
import com.smart.system.commonlib.JsonUtils;

/**
 * APP本地定位信息管理
 */
public class LocationManager {
    private static String TAG = LocationManager.class.getSimpleName();
    private Ip2Region mIp2Region;
    private boolean mInit;

    public void init() {
        // Guard so repeated init calls neither reparse the stored region nor start another
        // request.
        if(mInit){
            return;
        }
        mInit = true;
        // Reads the JSON that reqCity saved under the IP region key, with null as the fallback.
        String region = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                .getStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, null);
        mIp2Region = JsonUtils.fromJson(region, Ip2Region.class);
        DebugLogUtil.d(TAG, "init " + region + ", mIp2Region:" + mIp2Region);
        checkUpdateCity();
    }

    private void reqCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseService<Ip2Region> service = new Ip2RegionGetService();
                Ip2Region ip2Region = null;
                // Network errors are swallowed; ip2Region then stays null and the earlier
                // mIp2Region is kept.
                try {
                    ip2Region = service.getData();
                } catch (NetException e) {
                }
                if (ip2Region != null) {
                    ip2Region.setLastReqTime(System.currentTimeMillis());
                    String city = ip2Region.getCity();
                    // Example: city "北京市" sets the city name to "北京", while city keeps the full
                    // string.
                    if (city != null && city.endsWith("市")) {
                        ip2Region.setCityName(city.substring(0, city.length() - 1));
                    }
                    mIp2Region = ip2Region;
                }
                DebugLogUtil.d(TAG, "reqCity mIp2Region:" + mIp2Region);

                // Saves whatever mIp2Region holds after the attempt, so a failed request writes
                // the old value back.
                String region = JsonUtils.toJson(mIp2Region);
                InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                        .setStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, region);
            }
        }).start();
    }

    public boolean checkUpdateCity() {
        // 24*60*60*1000 = 86,400,000 ms, one day; abs makes a stored time in the future, such as
        // after a clock change, count by its distance as well.
        boolean needUpdate = mIp2Region == null
                || Math.abs(System.currentTimeMillis() - mIp2Region.getLastReqTime()) >= 24 * 60 * 60 * 1000;
        if (needUpdate) {
            reqCity();
        }
        return needUpdate;
    }

    public String getCity() {
        String city = null;
        if (mIp2Region != null) {
            city = mIp2Region.getCity();
        }
        return city;
    }

    public String getCityName() {
        String cityName = null;
        if (mIp2Region != null) {
            cityName = mIp2Region.getCityName();
        }
        return cityName;
    }

    public static LocationManager getInstance() {
        return Holder.instance;
    }

    private LocationManager() {

    }

    /**
     * The holder class loads only on the first getInstance call, and class initialization creates
     * the instance once.
     */
    private static class Holder {
        private static LocationManager instance = new LocationManager();
    }
}
