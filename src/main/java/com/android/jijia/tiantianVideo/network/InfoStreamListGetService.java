/*
 * Requests one page of the info-stream list. The constructor packs paging values and many device,
 * network and app details into mUrlParams, which BaseService encodes onto the list URL. parserJson
 * turns the reply into an InfoStreamListResponse and removes stored exposure records for the ad
 * items in it. The static getCurrentDayPage is separate: it keeps a per-channel count of calls
 * made in the current day, in a static map backed by preferences.
 */
package com.android.jijia.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.jijia.tiantianVideo.InfoStreamPreferences;
import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.common.data.DataCache;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.common.network.request.RequestApi;
import com.android.jijia.tiantianVideo.common.network.utils.NetWorkUtils;
import com.android.jijia.tiantianVideo.common.util.DeviceUtils;
import com.android.jijia.tiantianVideo.common.util.StatisticsMonitorUtil;
import com.android.jijia.tiantianVideo.entity.InfoStreamListResponse;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {

    /**
     * Values for the scene argument, sent as the scene parameter.
     */
    public static final int SCENE_DEFAULT = 0;

    public static final int SCENE_API_MIXED = 1;

    private static final String LOG_TAG = "InfoStreamListGetService";

    /**
     * Sent as the sv parameter on every list request.
     */
    private static final String NEW_VERSION = "3";

    /**
     * Milliseconds per day, held as a double so the division in getCurrentDayPage keeps the
     * fraction for Math.floor.
     */
    private static final double oneDayTimeMills = 24 * 60 * 60 * 1000d;
    /**
     * 资讯流列表接口请求参数
     */
    static final String POSITION_ID = "pid";
    static final String CHANNEL_ID = "cid";
    static final String AD_WIDTH = "adw";
    static final String AD_HEIGHT = "adh";
    static final String DEVICE_MAKER = "dmk";
    static final String DEVICE_MODEL = "dmd";
    static final String DEVICE_TYPE = "dt";
    static final String CP_ID = "ac";
    static final String REQ_SCENE = "scene";
    static final String PAGE = "page";
    static final String SIZE = "size";
    static final String DAY_PAGE = "dpage";
    static final String SCREEN_SIZE = "ss";
    static final String ANDROID_ID = "androidid";
    static final String IMSI = "imsi";
    static final String ODIN = "odin";
    static final String CARRIER = "ca";
    static final String NETWORK = "net";
    static final String PKG_NAME = "pkg";
    static final String SDK_CHANNEL_ID = "cci";
    static final String MAC = "mac";
    static final String OS_VERSION = "osv";
    static final String OPERATING_SYSTEM = "os";
    static final String SUPPORT_VERSION = "sv";
    static final String SERIAL_NO = "sn";

    /**
     * Maps a channel id to its day and page counter. It is loaded from preferences on first use
     * and touched only from the synchronized getCurrentDayPage.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;

    public InfoStreamListGetService(Context context, String position, String channelId,
                                    int cpId, String sdkChannelId, int page, int dayPage,
                                    int size, int scene) {
        super(context);
        // Pairs appear in the query string in the order they are added here, paging values first.
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, position));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));
        String sscreenSize = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, sscreenSize));
        String androidId = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidId));
        //获取imsi码
        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));

        String odin = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin));
        int net = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(net)));

        String pkgName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, pkgName));

        String macFromHardware = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, macFromHardware));

        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));

        String sn = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, sn));

        // The ad height is the screen width times the fixed factor, cut down by the int cast. A
        // width of 1080 gives 601.6, which is sent as 601.
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(screenWidth)));
        int height = (int) (screenWidth * 0.557047F);
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf(height)));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));
        //设备类型，固定传1
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));
        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));
        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));
        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));
    }

    /**
     * 同一天内每次调用将该频道的dpage加1，换天后重置为0，并持久化保存
     *
     * @return dpage
     */
    public static synchronized int getCurrentDayPage(Context context, String channelId) {
        // Day index counted from the epoch in UTC, so the counter rolls over at UTC midnight, not
        // at local midnight. Example: 129600000 ms is 1.5 days, and the floor gives day 1.
        int currentDay = (int) Math.floor(System.currentTimeMillis() / oneDayTimeMills);

        Map<String, CurrentDayPage> stringCurrentDayPageMap = getCurrentDayPageMap(context);
        CurrentDayPage currentDayPage = stringCurrentDayPageMap.get(channelId);
        // Same channel on the same day: advance and return the stored page. So the first call of a
        // day returns 0, the second 1 and the third 2.
        if (currentDayPage != null && currentDayPage.day == currentDay) {
            currentDayPage.page++;
            String mapJson = CurrentDayPage.mapToJson(stringCurrentDayPageMap);
            // The in-memory map is already updated. If serialization fails, only the saved copy
            // falls behind, and a restart reloads the older value.
            if (mapJson != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", mapJson);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + stringCurrentDayPageMap);
            return currentDayPage.page;
        }

        // First call for this channel, or first call on a new day: start again at page 0,
        // replacing any entry from an earlier day.
        stringCurrentDayPageMap.put(channelId, new CurrentDayPage(currentDay, 0));

        String mapJson = CurrentDayPage.mapToJson(stringCurrentDayPageMap);
        if (mapJson != null) {
            InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", mapJson);
        }
        DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + stringCurrentDayPageMap);
        return 0;
    }

    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        // Reads the saved JSON only once. An absent preference falls back to "{}", which parses to
        // an empty map.
        if (sCurrentDayPageMap == null) {
            String s = InfoStreamPreferences.getInstance(context).getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(s);
        }
        return sCurrentDayPageMap;
    }

    /**
     * 对列表中的广告数据(flag为1)，移除已存在的曝光记录
     */
    private void removeExistExposureAD(InfoStreamListResponse response) {
        // Only items with flag 1 are checked. For each one, a stored exposure record is removed if
        // StatisticsMonitorUtil reports that one exists.
        for (int index = 0; index < response.getData().size(); index++) {
            InfoStreamNewsBean infoStreamNewsBean = response.getData().get(index);
            if (infoStreamNewsBean.getFlag() == 1) {
                if (StatisticsMonitorUtil.hasExposureInfoBean(infoStreamNewsBean)) {
                    StatisticsMonitorUtil.removeExposureInfoBean(infoStreamNewsBean);
                }
            }
        }
    }

    @Override
    protected String makeUrl() {
        String url = MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
        return url;
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        // An empty body gives code 5 before any parsing.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        InfoStreamListResponse infoStreamListResponse;
        try {
            Gson gson = new Gson();
            infoStreamListResponse = gson.fromJson(result.resultJsonString, InfoStreamListResponse.class);
            // This runs inside the try, so an exception from the exposure pass is also rethrown as
            // NetException(5, 0, e).
            removeExistExposureAD(infoStreamListResponse);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
        return infoStreamListResponse;
    }

    /**
     * Serialized under the keys day and page, inside the map saved as current_day_page.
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

        /**
         * Uses the shared SmartInfoStream.GSON with a TypeToken, so values come back as
         * CurrentDayPage objects rather than generic maps.
         */
        public static Map<String, CurrentDayPage> fromJson(String json) {
            Type type = new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType();
            return SmartInfoStream.GSON.fromJson(json, type);
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            String json = null;
            try {
                json = SmartInfoStream.GSON.toJson(map);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return json;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{" +
                    "day=" + day +
                    ", page=" + page +
                    '}';
        }
    }

}
