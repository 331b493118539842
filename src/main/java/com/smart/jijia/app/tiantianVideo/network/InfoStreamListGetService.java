/*
 * Requests one page of the info-stream list. The constructor fills mUrlParams with paging values
 * and with device, network and ad-size parameters, makeUrl supplies the endpoint, and parserJson
 * decodes the reply and drops exposure records for flagged items that come back in it. The static
 * getCurrentDayPage keeps a separate per-channel page counter that restarts at 0 each day. It
 * holds the counter map in a static field loaded lazily from InfoStreamPreferences and writes the
 * map back as JSON after every change.
 */
package com.smart.jijia.app.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.jijia.app.tiantianVideo.InfoStreamPreferences;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.data.DataCache;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.network.NetException;
import com.smart.jijia.app.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.app.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.common.util.StatisticsMonitorUtil;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamListResponse;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 信息流列表Service.
 */
public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {
    private static final String LOG_TAG = "InfoStreamListGetService";

    /**
     * Query parameter names. The constructor adds one pair per name in the order written there,
     * and that order is the order in the URL.
     */
    static final String POSITION_ID = "pid";
    static final String CHANNEL_ID = "cid";
    static final String PAGE = "page";
    static final String SIZE = "size";
    static final String SCREEN_SIZE = "ss";
    static final String ODIN = "odin";
    static final String IMSI = "imsi";
    static final String NETWORK = "net";
    static final String ANDROID_ID = "androidid";
    static final String PKG_NAME = "pkg";
    static final String MAC = "mac";
    static final String SUPPORT_VERSION = "sv";
    static final String SERIAL_NO = "sn";
    // 广告位素材宽度
    static final String AD_WIDTH = "adw";
    // 广告位素材高度
    static final String AD_HEIGHT = "adh";
    // 设备制造商
    static final String DEVICE_MAKER = "dmk";
    // 设备型号
    static final String DEVICE_MODEL = "dmd";
    // 设备类型
    static final String DEVICE_TYPE = "dt";
    // 操作系统，这里固定传输"Android"
    static final String OPERATING_SYSTEM = "os";
    // 操作系统版本
    static final String OS_VERSION = "osv";
    // 网络运营商
    static final String CARRIER = "ca";
    // 渠道id
    static final String SDK_CHANNEL_ID = "cci";
    // cp id
    static final String CP_ID = "ac";
    // 广告请求场景 1: 原聚合、头条和广点通混合请求的模式 0: 非以上场景
    static final String REQ_SCENE = "scene";
    /**
     * 使用不同请求和优先级策略时，比如原聚合和头条广点通混合请求时 此时不同的广告展现逻辑会不同
     */
    public static final int SCENE_API_MIXED = 1;
    /**
     * Values for the scene argument sent as REQ_SCENE; the constructor sends any int it receives
     * unchanged.
     */
    public static final int SCENE_DEFAULT = 0;
    // 新api版本号
    private static final String NEW_VERSION = "3";
    // 当前频道当前天的页码数
    static final String DAY_PAGE = "dpage";


    /**
     * Milliseconds per day as a double, so dividing a timestamp by it gives fractional days before
     * the floor.
     */
    private static final double oneDayTimeMills = 24 * 60 * 60 * 1000d;

    /**
     * Per-channel page record shared by all instances. It is null until first loaded from
     * preferences, then reused and mutated in place, and it is reached only from the synchronized
     * getCurrentDayPage.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;

    /**
     * Makes no request and only collects parameters, which getData sends later. Device values are
     * read once here, so a service object reflects the device state at the time it was
     * constructed.
     */
    public InfoStreamListGetService(Context context, String positionId, String channelId, int cpId, String sdkCId, int pageIndex, int dayPage, int size, int scene) {
        super(context);
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(pageIndex)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));
        String screenSize = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, screenSize));

        final String androidId = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidId));
        final String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));
        final String odin1 = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin1));
        final int networkType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(networkType)));

        final String packageName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, packageName));
        final String macFromHardware = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, macFromHardware));
        // The supported-version parameter is always the constant NEW_VERSION.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));
        final String serialNumber = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNumber));

        // The ad height is derived from the screen width and truncated to int. For example, width
        // 1080 gives 1080 × 0.557047 ≈ 601.6, sent as 601.
        final int screenWidth = DeviceUtils.getScreenWidth(mContext);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(screenWidth)));
        // 广告高度按屏幕宽度的固定比例计算
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf((int)(screenWidth * 0.557047f))));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));
        // Device type and operating system are fixed values here, not read from the device.
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));
        final String providersName = NetWorkUtils.getProvidersName(mContext);
        mUrlParams.add(new BasicNameValuePair(CARRIER, providersName));
        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkCId));
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));
        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));

    }

    /**
     * 返回当前频道当天的页码，新的一天或新频道从0开始，否则返回上次页码+1
     */
    public static synchronized int getCurrentDayPage(Context context, String channelId) {
        final long timeMillis = System.currentTimeMillis();
        // The day number counts whole days since the Unix epoch in UTC, so the counter restarts at
        // UTC midnight, not at local midnight. For example, 1.5 days' worth of milliseconds floors
        // to day 1.
        final int clickDay = (int) Math.floor(timeMillis / oneDayTimeMills);
        final Map<String, CurrentDayPage> map =
                getCurrentDayPageMap(context);

        final CurrentDayPage currentDayPage = map.get(channelId);
        // A channel never seen before, or last seen on another day, restarts at page 0; its old
        // record is replaced, not merged.
        if (null == currentDayPage || currentDayPage.day != clickDay) {
            // 第一次创建对象
            map.put(channelId, new CurrentDayPage(clickDay, 0));

            final String jsonStr = CurrentDayPage.mapToJson(map);
            // If serialization fails, the in-memory map is still updated, so this process keeps
            // counting while the saved record stays stale.
            if (null != jsonStr) {
                // 保存页码记录
                InfoStreamPreferences.getInstance(context).setStringPreferences(
                        "current_day_page", jsonStr);
            }
            // 第一页
            DebugLogUtil.d(LOG_TAG , "getCurrentDayPage channelId:" + channelId + ", " + map);
            return 0;
        } else {
            // On the same day the stored object is incremented in place, so the map already holds
            // the new page before it is saved. Successive calls for one channel on one day return
            // 0, 1, 2 and so on.
            currentDayPage.page++;
            final String jsonStr = CurrentDayPage.mapToJson(map);
            if (null != jsonStr) {
                // 保存更新后的页码
                InfoStreamPreferences.getInstance(context).setStringPreferences(
                        "current_day_page", jsonStr);
            }
            DebugLogUtil.d(LOG_TAG , "getCurrentDayPage channelId:" + channelId + ", " + map);
            return currentDayPage.page;
        }
    }

    /**
     * Loads at most once per process. The default "{}" makes Gson return an empty map when nothing
     * was saved.
     */
    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        if (null == sCurrentDayPageMap) {
            final String currentDayPage = InfoStreamPreferences.getInstance(context).getStringPreferences(
                    "current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(currentDayPage);
        }
        return sCurrentDayPageMap;
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        Gson gson = new Gson();
        InfoStreamListResponse resultData;
        try {
            resultData = gson.fromJson(result.resultJsonString,
                    InfoStreamListResponse.class);
            // removeExistExposureAD runs inside the try, so any exception it throws, including one
            // from a null data list, is also reported as NetException code 5.
            removeExistExposureAD(resultData);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }

        return resultData;
    }

    /**
     * 把api 返回数据中已有曝光记录的广告从曝光记录中移除
     */
    private void removeExistExposureAD(InfoStreamListResponse resultData) {
        // Checks every returned item. An item with flag 1 that already has an exposure record in
        // StatisticsMonitorUtil loses that record.
        for (int i = 0; i < resultData.getData().size(); i++) {
            InfoStreamNewsBean bean = resultData.getData().get(i);
            if (bean.getFlag() == 1 &&
                    StatisticsMonitorUtil.hasExposureInfoBean(bean)) {
                StatisticsMonitorUtil.removeExposureInfoBean(bean);
            }
        }
    }

    /**
     * Record of one channel's day number and page, stored as a JSON object with keys "day" and
     * "page" inside the channel-keyed map.
     */
    private static class CurrentDayPage {
        @SerializedName("day")
        int day = -1;
        @SerializedName("page")
        int page = -1;

        public CurrentDayPage(int day, int page) {
            this.day = day;
            this.page = page;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{" +
                    "day=" + day +
                    ", page=" + page +
                    '}';
        }

        /**
         * A TypeToken makes the shared SmartInfoStream.GSON rebuild each value as a CurrentDayPage
         * rather than as a generic map.
         */
        public static Map<String, CurrentDayPage> fromJson(String jsonStr) {
            final Type type = new TypeToken<Map<String, CurrentDayPage>>() {
                    }.getType();
            return SmartInfoStream.GSON.fromJson(jsonStr, type);
        }

        /**
         * Returns null instead of throwing when Gson fails; getCurrentDayPage skips saving in that
         * case.
         */
        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            String jsonStr = null;
            try {
                jsonStr = SmartInfoStream.GSON.toJson(map);
            } catch (Exception e) {
               DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return jsonStr;
        }
    }


}
