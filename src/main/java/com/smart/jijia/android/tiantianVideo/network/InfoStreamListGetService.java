/*
 * Requests one page of the info-stream list for a position and channel. The constructor packs
 * paging values, device and network details and fixed values into the inherited mUrlParams. The
 * inherited getData then sends them to the list URL, and parserJson turns the body into an
 * InfoStreamListResponse, clearing stored exposure records for flagged ads that came back.
 * Separately, getCurrentDayPage keeps a per-channel page counter that restarts each day, held in a
 * static map and saved as JSON in preferences under "current_day_page".
 */
package com.smart.jijia.android.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.jijia.android.tiantianVideo.InfoStreamPreferences;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.common.util.StatisticsMonitorUtil;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamListResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {
    /**
     * Values for the "scene" query parameter; the constructor writes whatever int it is given
     * without checking it against these.
     */
    public static final int SCENE_DEFAULT = 0;
    public static final int SCENE_API_MIXED = 1;
    private static final String LOG_TAG = "InfoStreamListGetService";

    // position id  广告位id
    static final String POSITION_ID = "pid";
    // channel id   频道id
    static final String CHANNEL_ID = "cid";
    // page         分页页数
    static final String PAGE = "page";
    // day_page     天分页
    static final String DAY_PAGE = "dpage";
    // size         大小
    static final String SIZE = "size";
    // resolution   设备像素，比如 1920*1080
    static final String SCREEN_SIZE = "ss";
    // androidId    设备id
    static final String ANDROID_ID = "androidid";
    // odin
    static final String ODIN = "odin";
    // device type  设备类型(1 手机)
    static final String DEVICE_TYPE = "dt";
    // imsi
    static final String IMSI = "imsi";
    // mac          mac地址
    static final String MAC = "mac";
    // operation system  操作系统
    static final String OPERATING_SYSTEM = "os";
    // os version   操作系统版本
    static final String OS_VERSION = "osv";
    // sdk version  智能信息流 SDK 版本
    static final String SUPPORT_VERSION = "sv";
    // device serial Android序列号
    static final String SERIAL_NO = "sn";
    // device maker 设备制造商
    static final String DEVICE_MAKER = "dmk";
    // device model 设备型号
    static final String DEVICE_MODEL = "dmd";
    // cp id
    static final String CP_ID = "ac";
    /**
     * 请求场景
     *
     * @see #SCENE_DEFAULT
     * @see #SCENE_API_MIXED
     */
    static final String REQ_SCENE = "scene";

    // sdk channel id    供sdk渠道使用
    static final String SDK_CHANNEL_ID = "cci";

    // package of the app
    static final String PKG_NAME = "pkg";

    // carrier      网络运营商
    static final String CARRIER = "ca";

    // network      联网模式
    static final String NETWORK = "net";

    /**
     * Query names for the ad width and height, both derived from the screen width in the
     * constructor.
     */
    static final String AD_WIDTH = "adw";
    static final String AD_HEIGHT = "adh";
    /**
     * Loaded from preferences on first use and kept in memory from then on; preferences are only
     * written after that, never reread, so this map is the working copy.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;

    //  1天的时间毫秒数
    private static final double oneDayTimeMills = 24 * 60 * 60 * 1000;
    private static final String NEW_VERSION = "3";

    /**
     * Adds the pairs in a fixed order, reading each device value at construction time, so a new
     * instance per request picks up the current network type and carrier. The fixed values are sv
     * "3", dt "1" and os "Android".
     */
    public InfoStreamListGetService(@NonNull Context context, String positionId, String channelId, int cpId,
                                    String sdkChannelId, int page, int dayPage, int size, int scene) {
        super(context);
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));

        String densityDpiSize = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, densityDpiSize));

        String androidId = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidId));

        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));

        String odin = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin));

        int networkType = NetWorkUtils.getNetworkType(context);
        String net = String.valueOf(networkType);
        mUrlParams.add(new BasicNameValuePair(NETWORK, net));

        String pkg = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, pkg));

        String macFromHardware = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, macFromHardware));

        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));
        String serialNumber = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNumber));
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(screenWidth)));
        // Height is the width times 0.557047, truncated to int: a 1080-pixel screen gives 601.61
        // and sends adh=601.
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf((int) (0.557047f * screenWidth))));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));
        int deviceType = 1;
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(deviceType)));
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));
        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));
        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));
        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));
    }

    /**
     * Returns the page to request today for channelId: 0 on the first call of a day or for an
     * unseen channel, then 1, 2 and so on for each further call that day. Every call advances the
     * counter and saves the whole map, so calling it twice for one request skips a page.
     * Synchronized keeps the read, increment and save together across threads.
     */
    public static synchronized int getCurrentDayPage(Context context, String channelId) {
        // Days count whole 86,400,000 ms spans since the epoch in UTC, so the counter resets at
        // UTC midnight, not local midnight; e.g. 172,900,000 ms gives floor(2.001) = day 2.
        int currentDay = (int) Math.floor(System.currentTimeMillis() / oneDayTimeMills);
        Map<String, CurrentDayPage> currentDayPageMap = getCurrentDayPageMap(context);
        CurrentDayPage page = currentDayPageMap.get(channelId);
        if (page != null && page.day == currentDay) {
            page.page++;
            String json = CurrentDayPage.mapToJson(currentDayPageMap);
            // If serialization fails, the counter still advances in memory but is not saved, so
            // after a restart the previously saved value comes back.
            if (json != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", json);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", "
                    + currentDayPageMap);
            return page.page;
        } else {
            // This also replaces an entry from an earlier day, dropping its old page.
            currentDayPageMap.put(channelId, new CurrentDayPage(currentDay, 0));
            String json = CurrentDayPage.mapToJson(currentDayPageMap);
            if (json != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", json);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
            return 0;
        }
    }

    /**
     * Lazily reads the saved JSON, defaulting to "{}", which Gson turns into an empty map. Its one
     * caller, getCurrentDayPage, is synchronized on the class, so the load happens under that
     * lock.
     */
    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        if (sCurrentDayPageMap == null) {
            String currentDayPageJson = InfoStreamPreferences.getInstance(context)
                    .getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(currentDayPageJson);
        }
        return sCurrentDayPageMap;
    }

    /**
     * Per-channel record of a day number and the last page returned that day. The SerializedName
     * keys "day" and "page" are the field names in the saved JSON, so renaming them would stop
     * stored counters from loading.
     */
    private static class CurrentDayPage {
        @SerializedName("day") int day = -1;
        @SerializedName("page") int page = -1;

        public CurrentDayPage(int day, int page) {
            this.day = day;
            this.page = page;
        }

        public static Map<String, CurrentDayPage> fromJson(String currentDayPageJson) {
            Type type = new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType();
            return SmartInfoStream.GSON.fromJson(currentDayPageJson, type);
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> currentDayPageMap) {
            String mapToJson = null;
            try {
                mapToJson = SmartInfoStream.GSON.toJson(currentDayPageMap);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return mapToJson;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{"
                    + "day=" + day
                    + ", page=" + page
                    + '}';
        }
    }

    /**
     * Drops the recorded exposure of ads that come back in the response.
     */
    private void removeExistExposureAD(@NonNull InfoStreamListResponse response) {
        // Runs inside parserJson's try block, so any exception here, such as a null data list or
        // an element that is not an InfoStreamNewsBean, surfaces as NetException code 5. Only
        // entries with flag 1 are checked, and a record is removed only when one exists.
        for (int i = 0; i < response.getData().size(); i++) {
            InfoStreamNewsBean data = (InfoStreamNewsBean) response.getData().get(i);
            if (data.getFlag() == 1
                    && StatisticsMonitorUtil.hasExposureInfoBean(data)) {
                StatisticsMonitorUtil.removeExposureInfoBean(data);
            }
        }
    }

    @NonNull
    @Override
    protected String makeUrl() {
        // Uses the same domain source as the config service, with the list path taken from string
        // resources.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
    }

    @NonNull
    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
        // The body is logged before the empty check, so an empty body still shows up in debug
        // output before NetException code 5 is thrown.
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            throw new NetException(5);
        }
        InfoStreamListResponse response;
        try {
            Gson gson = new Gson();
            response = gson.fromJson(requestResult.resultJsonString, InfoStreamListResponse.class);
            // Exposure records are cleared only after the whole body parses; a Gson failure throws
            // first and leaves them untouched.
            removeExistExposureAD(response);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
        return response;
    }
}
