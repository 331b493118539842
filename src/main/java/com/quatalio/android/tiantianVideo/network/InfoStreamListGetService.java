/*
 * Builds the GET request for a page of info stream items. The constructor packs paging, device,
 * network and app values into mUrlParams, and parserJson turns the reply into an
 * InfoStreamListResponse while clearing stored exposure records for ads that come back again. A
 * static, preference-backed counter in getCurrentDayPage hands out per-channel page numbers that
 * restart at 0 on each new UTC day and advance by one per call.
 */
package com.quatalio.android.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.quatalio.android.tiantianVideo.InfoStreamPreferences;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.data.DataCache;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.common.network.request.RequestApi;
import com.quatalio.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.quatalio.android.tiantianVideo.common.util.DeviceUtils;
import com.quatalio.android.tiantianVideo.common.util.StatisticsMonitorUtil;
import com.quatalio.android.tiantianVideo.entity.InfoStreamListResponse;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {

    private static final String LOG_TAG = "InfoStreamListGetService";
    static final String PAGE = "page";
    static final String DAY_PAGE = "dpage";
    static final String CHANNEL_ID = "cid";
    static final String POSITION_ID = "pid";
    /**
     * Always sent as the sv parameter.
     */
    private static final String NEW_VERSION = "3";
    static final String SIZE = "size";
    static final String PKG_NAME = "pkg";
    static final String ANDROID_ID = "androidid";
    static final String IMSI = "imsi";
    static final String NETWORK = "net";
    static final String MAC = "mac";
    static final String SDK_CHANNEL_ID = "cci";
    static final String CP_ID = "ac";
    static final String SERIAL_NO = "sn";
    static final String SUPPORT_VERSION = "sv";
    static final String AD_WIDTH = "adw";
    static final String AD_HEIGHT = "adh";
    static final String DEVICE_MAKER = "dmk";
    static final String DEVICE_MODEL = "dmd";
    static final String DEVICE_TYPE = "dt";
    static final String OPERATING_SYSTEM = "os";
    static final String OS_VERSION = "osv";
    static final String CARRIER = "ca";
    static final String SCREEN_SIZE = "ss";
    /**
     * Milliseconds in a day, 86,400,000; the int product fits without overflow, and storing it as
     * a double keeps the fraction in getCurrentDayPage until Math.floor drops it.
     */
    private static final double oneDayTimeMills = 1000 * 3600 * 24;
    static final String ODIN = "odin";
    static final String REQ_SCENE = "scene";

    /**
     * Values for the scene argument, sent as the scene parameter.
     */
    public static final int SCENE_DEFAULT = 0;
    public static final int SCENE_API_MIXED = 1;


    /**
     * Parameters are sent in the order they are added, pid first and scene last.
     */
    public InfoStreamListGetService(Context context, String positionId, String channelId,
        int cpId, String sdkId, int page, int dayPage, int size, int scene) {
        super(context);
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        //每个分类的页码
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));  //每天的页码
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));
        String density = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, density));
        String android_id = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, android_id));
        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));
        String odin = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin));
        int network = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(network)));
        String pkgName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, pkgName));
        String mac = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, mac));
        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));
        String serialNo = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNo));
        int width = DeviceUtils.getScreenWidth(mContext);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(width)));
        // Ad height keeps a fixed ratio to the screen width and is truncated by the cast; a width
        // of 1080 gives 601.61, sent as 601.
        int height = (int) (width * 0.557047f);
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf(height)));
        String deviceMaker = DeviceUtils.getDeviceMaker();
        // String.valueOf turns a null maker, model or OS version into the text "null", whereas the
        // carrier below is passed exactly as returned.
        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(deviceMaker)));
        String deviceModel = DeviceUtils.getDeviceModel();
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(deviceModel)));
        int deviceType = 1;  //设备类型
        // Device type and operating system are fixed values, 1 and "Android", not read from the
        // device.
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(deviceType)));
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));
        String osVersion = DeviceUtils.getAndroidOsVersion();
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(osVersion)));
        String carrier = NetWorkUtils.getProvidersName(mContext);
        mUrlParams.add(new BasicNameValuePair(CARRIER, carrier));
        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkId));
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));

        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));
    }

    @Override
    protected String makeUrl() {
        String url = MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
        return url;
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        // An empty body fails with code 5 before Gson runs.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }

        InfoStreamListResponse response = null;
        // Any exception during parsing or the exposure cleanup, including a NullPointerException
        // when Gson yields null for a literal null body, is rethrown as code 5 with the cause
        // kept.
        try {
            response = new Gson().fromJson(result.resultJsonString, InfoStreamListResponse.class);

            // Runs inside the try so that a failure here also surfaces as NetException instead of
            // escaping unwrapped.
            removeExistExposureAD(response);

        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
        return response;
    }

    /**
     * Only the stored exposure record of each repeated ad is removed; the item itself stays in the
     * response list. Items whose flag is not 1 are skipped.
     */
    private void removeExistExposureAD(InfoStreamListResponse response) {
        //判断广告的曝光是否已存在，存在则删除
        for (int i = 0; i < response.getData().size(); i++) {
            InfoStreamNewsBean bean = response.getData().get(i);

            if(bean.getFlag() == 1) {
                //广告
                if (StatisticsMonitorUtil.hasExposureInfoBean(bean)) {
                    //广告曝光已存在
                    StatisticsMonitorUtil.removeExposureInfoBean(bean);
                }
            }
        }
    }

    /**
     * Per-channel paging state kept in preferences as JSON, with day as whole days since the epoch
     * in UTC and page as the number handed out last for that day.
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
         * Uses the shared SmartInfoStream.GSON with a TypeToken so the generic map type survives
         * erasure; the stored default "{}" yields an empty map.
         */
        public static Map<String, CurrentDayPage> fromJson(String json) {
            Gson gson = SmartInfoStream.GSON;
            return gson.fromJson(json, new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType());
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> dataMap) {
            // Returns null on a serialization failure, so callers skip the preference write and
            // the earlier stored value stays.
            String mapString = null;
            try {
                mapString = SmartInfoStream.GSON.toJson(dataMap);
            }catch (Exception e) {
                DebugLogUtil.d(LOG_TAG,"CurrentDayPage.mapToJson Exception:" + e);
            }
            return mapString;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{" +
                    "day=" + day +
                    ", page=" + page +
                    '}';
        }
    }

    // ******************
    // ****获取每天的页面数*****
    // ******************
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;

    /**
     * Loads the map from the "current_day_page" preference once per process; after that the
     * in-memory map is the source of truth and preferences are only written. Its one caller,
     * getCurrentDayPage, is synchronized, which guards this lazy load.
     */
    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        if (sCurrentDayPageMap == null) {
            sCurrentDayPageMap = CurrentDayPage.fromJson(InfoStreamPreferences.getInstance(context)
                    .getStringPreferences("current_day_page", "{}"));
        }
        return sCurrentDayPageMap;
    }

    /**
     * Each call advances the counter, so it must be called once per page load. The first call for
     * a channel on a given UTC day stores and returns 0, later calls that day return 1, 2 and so
     * on, and a new day resets it to 0. Synchronized on the class because the shared static map is
     * read, changed and saved.
     */
    public static synchronized int getCurrentDayPage(Context context, String channelId) {
        // Whole days since the epoch in UTC; e.g. 1,700,000,000,000 ms / 86,400,000 = 19675.93,
        // floored to 19675.
        int day = (int) Math.floor(System.currentTimeMillis()/ oneDayTimeMills);
        Map<String, CurrentDayPage> currentDayPageMap = getCurrentDayPageMap(context);
        CurrentDayPage cp = currentDayPageMap.get(channelId);

        String currentMapString;

        // A missing entry or one from an earlier day starts over, and the whole map is saved, not
        // just this channel.
        if (cp == null || cp.day != day) {
            cp = new CurrentDayPage(day, 0);
            currentDayPageMap.put(channelId, cp);

            currentMapString = CurrentDayPage.mapToJson(currentDayPageMap);
            if (currentMapString != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", currentMapString);
            }

            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
            return 0;
        } else {
            // Mutates the cached object inside the map, so the map serialized next already holds
            // the new page.
            cp.page++;

            currentMapString = CurrentDayPage.mapToJson(currentDayPageMap);
            if (currentMapString != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", currentMapString);
            }

            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
            return cp.page;
        }
    }
}
