/*
 * Caches the city resolved from the device's IP address, both in memory and in
 * InfoStreamPreferences. init runs only once: it restores the last saved Ip2Region JSON, then
 * calls checkUpdateCity. That call starts a background request when nothing is cached or the
 * cached entry is at least a day old. The request thread stamps the result, derives a short city
 * name, replaces mIp2Region and writes it back, while getCity and getCityName read whichever value
 * is current. The singleton lives in a holder class.
 */
package com.smart.jijia.android.tiantianVideo;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.entity.Ip2Region;
import com.smart.jijia.android.tiantianVideo.network.BaseService;
import com.smart.jijia.android.tiantianVideo.network.Ip2RegionGetService;
import com.smart.system.commonlib.JsonUtils;

/**
 * 定位 管理类
 */
public class LocationManager {

    private static String TAG = LocationManager.class.getSimpleName();
    private boolean mInit;
    private Ip2Region mIp2Region;

    public static LocationManager getInstance() {
        return LocationManager.Holder.instance;
    }

    /**
     * 请求城市接口
     */
    private void reqCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Ip2Region ip2Region = null;
                BaseService<Ip2Region> service = new Ip2RegionGetService();
                try {
                    // A NetException is swallowed, leaving ip2Region null, so the previously
                    // cached value stays in mIp2Region.
                    ip2Region = service.getData();
                } catch (NetException e) {
                }

                if(ip2Region != null){
                    ip2Region.setLastReqTime(System.currentTimeMillis());
                    String cityName = ip2Region.getCity();
                    // Only a city ending in "市" gets cityName set here, with that last character
                    // removed; getCity still returns the full form. Otherwise cityName keeps
                    // whatever Ip2Region already held.
                    if(cityName!=null&&cityName.endsWith("市")){
                        ip2Region.setCityName(cityName.substring(0,cityName.length()-1));
                    }
                    mIp2Region = ip2Region;
                }

                DebugLogUtil.d(TAG,"reqCity mIp2Region:"+mIp2Region);
                // Runs even after a failed request, so the old value, or null if there was none,
                // is written back unchanged.
                String ip2RegionInfo = JsonUtils.toJson(mIp2Region);
                InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, ip2RegionInfo);

            }
        }).start();
    }

    /**
     * 检查并更新城市
     */
    public boolean checkUpdateCity() {
        boolean isReq = false;
        long now = System.currentTimeMillis();
        if (mIp2Region == null){
            isReq =true;
        }else{
            // abs means a clock moved backwards still counts as elapsed time; the threshold
            // 24*60*60*1000 equals 86,400,000 ms.
            long during = Math.abs(now - mIp2Region.getLastReqTime());
            if (during >= 24 * 60 * 60 * 1000) {
                isReq =true;
            }
        }

        if(isReq){
            reqCity();
        }

        return isReq;
    }

    /**
     * 获取 缓存 city
     */
    public String getCity() {
        // Copying the field to a local keeps the null check and the read on the same object while
        // the request thread may replace it.
        Ip2Region ip2Region = mIp2Region;
        if (ip2Region != null) {
            return ip2Region.getCity();
        }
        return null;
    }

    /**
     * 获取 缓存 city 城市
     */
    public String getCityName() {
        Ip2Region ip2Region = mIp2Region;
        if (ip2Region != null) {
            return ip2Region.getCityName();
        }
        return null;
    }

    private LocationManager() {
    }

    /**
     * 初始化 操作
     */
    public void init() {
        // Later calls return at once, so the saved value is restored and checked only on the first
        // call.
        if (mInit) {
            return;
        }
        mInit = true;
        String ip2RegionInfo = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, null);

        mIp2Region = JsonUtils.fromJson(ip2RegionInfo,Ip2Region.class);
        DebugLogUtil.d(TAG ,"init "+ip2RegionInfo+ ", mIp2Region:" + mIp2Region);

        checkUpdateCity();

    }

    /**
     * Holder idiom: the JVM creates the instance lazily and once, the first time getInstance
     * touches Holder.
     */
    private static class Holder {
        private static LocationManager instance = new LocationManager();
    }
}
