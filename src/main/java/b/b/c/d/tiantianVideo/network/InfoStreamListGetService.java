/*
 * Builds and parses the request for one page of info stream list items, and keeps a per-channel
 * daily page counter. The constructor turns the caller's paging values plus device, network and
 * screen data into query pairs in mUrlParams, which BaseService encodes onto the URL. parserJson
 * maps the reply to InfoStreamListResponse and clears stored exposure records for flagged items.
 * getCurrentDayPage is a separate static counter, persisted in preferences under
 * "current_day_page" and cached in sCurrentDayPageMap, that callers can use to supply dayPage.
 */
package b.b.c.d.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import b.b.c.d.tiantianVideo.InfoStreamPreferences;
import b.b.c.d.tiantianVideo.R;
import b.b.c.d.tiantianVideo.SmartInfoStream;
import b.b.c.d.tiantianVideo.common.data.DataCache;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.network.NetException;
import b.b.c.d.tiantianVideo.common.network.request.RequestApi;
import b.b.c.d.tiantianVideo.common.network.utils.NetWorkUtils;
import b.b.c.d.tiantianVideo.common.util.DeviceUtils;
import b.b.c.d.tiantianVideo.common.util.StatisticsMonitorUtil;
import b.b.c.d.tiantianVideo.entity.InfoStreamListResponse;
import b.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {

    private static final String LOG_TAG = "InfoStreamListGetService";

    public static final int SCENE_DEFAULT = 0;
    public static final int SCENE_API_MIXED = 1;

    /**
     * Milliseconds in one day, 86,400,000, held as a double so the division in getCurrentDayPage
     * yields a fraction that floor then truncates.
     */
    private static final double oneDayTimeMills = 24 * 60 * 60 * 1000.0;

    /**
     * Loaded lazily from preferences on first use, then updated in memory and written back. It is
     * only read and written under the class lock of getCurrentDayPage.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;
    /**
     * 新版api版本号
     */
    private static final String NEW_VERSION = "3";

    /**
     * The day index and the page reached for one channel id. Gson writes the fields as "day" and
     * "page", so the stored JSON looks like {"c1":{"day":2,"page":3}}.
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

        public static Map<String, CurrentDayPage> fromJson(String json) {
            return SmartInfoStream.GSON.fromJson(json, new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType());
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            String result = null;
            try {
                result = SmartInfoStream.GSON.toJson(map);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return result;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{" +
                    "day=" + day +
                    ", page=" + page +
                    '}';
        }
    }

    /**
     * For each item with flag 1 that StatisticsMonitorUtil already holds an exposure record for,
     * the record is removed; the item itself stays in the list. This runs inside the try block of
     * parserJson, so a null data list ends up as NetException(5, 0, e).
     */
    private void removeExistExposureAD(InfoStreamListResponse rsp) {
        for (int i = 0; i < rsp.getData().size(); i++) {
            InfoStreamNewsBean newsBean = rsp.getData().get(i);
            if (newsBean.getFlag() == 1 && StatisticsMonitorUtil.hasExposureInfoBean(newsBean)) {
                StatisticsMonitorUtil.removeExposureInfoBean(newsBean);
            }
        }
    }

    /**
     * 按cid记录当天的页码：当天首次请求返回0，之后每次请求加一
     */
    public static synchronized int getCurrentDayPage(Context context, String cid) {

        // Days since the Unix epoch in UTC, so the counter resets at UTC midnight, not local
        // midnight. For example, 190,000,000 ms / 86,400,000 = 2.199, and floor gives day 2.
        int currentDay = (int) Math.floor(System.currentTimeMillis() / oneDayTimeMills);
        Map<String, CurrentDayPage> preDayPageMap = getCurrentDayPageMap(context);

        CurrentDayPage dayPageCache = preDayPageMap.get(cid);
        // Same day for this cid: the stored page is incremented, so calls after the first return
        // 1, 2, 3 and so on. The object is mutated inside the cached map, so the JSON written next
        // already holds the new page.
        if (dayPageCache != null && dayPageCache.day == currentDay) {//如果当前cid启动过了，且记录的天数和当前天数一致
            dayPageCache.page++;
            String dayPageStr = CurrentDayPage.mapToJson(preDayPageMap);
            // If serialising fails, the in-memory count still advances but the stored copy falls
            // behind, so a restart reloads the older value.
            if (dayPageStr != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", dayPageStr);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + cid + ", " + preDayPageMap);

            return dayPageCache.page;
        } else {//第一次每日首次启动
            // No entry for this cid, or one from an earlier day: the cid starts at page 0 and the
            // old entry is overwritten. Entries for other cids are left untouched.
            int page = 0;
            preDayPageMap.put(cid, new CurrentDayPage(currentDay, page));
            String dayPageStr = CurrentDayPage.mapToJson(preDayPageMap);
            if (dayPageStr != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", dayPageStr);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + cid + ", " + preDayPageMap);

            return page;
        }
    }

    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        if (sCurrentDayPageMap == null) {
            // The default "{}" yields an empty map when nothing is stored, so every cid starts at
            // 0 on a fresh install.
            String preDayPageJson = InfoStreamPreferences.getInstance(context).getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(preDayPageJson);
        }
        return sCurrentDayPageMap;
    }
    /**
     * 广告位ID
     */
    static final String POSITION_ID = "pid";
    /**
     * 资讯客户端父栏目ID
     */
    static final String CHANNEL_ID = "cid";

    /**
     * 渠道ID
     */
    static final String SDK_CHANNEL_ID = "cci";
    /**
     * cp ID
     */
    static final String CP_ID = "ac";
    /**
     * PAGE 每日页码，每个pid从0递增，每天PAGE值保持一致
     */
    static final String DAY_PAGE = "dpage";

    /**
     * PAGE 拉同一天数据时页码
     */
    static final String PAGE = "page";
    /**
     * SIZE 返回条目数
     */
    static final String SIZE = "size";
    /**
     * SCREEN_SIZE 屏幕大小
     */
    static final String SCREEN_SIZE = "ss";
    /**
     * ANDROID_ID
     */
    static final String ANDROID_ID = "androidid";
    /**
     * IMSI
     */
    static final String IMSI = "imsi";
    /**
     * odin
     */
    static final String ODIN = "odin";
    /**
     * 网络类型
     */
    static final String NETWORK = "net";
    /**
     * 包名
     */
    static final String PKG_NAME = "pkg";
    /**
     * MAC地址
     */
    static final String MAC = "mac";
    /**
     * AD_WIDTH 轮播广告图片宽
     */
    static final String AD_WIDTH = "adw";
    /**
     * AD_HEIGHT 轮播广告图片高
     */
    static final String AD_HEIGHT = "adh";
    /**
     * 设备序列号sn
     */
    static final String SERIAL_NO = "sn";
    /**
     * 设备品牌
     */
    static final String DEVICE_MAKER = "dmk";
    /**
     * 设备型号
     */
    static final String DEVICE_MODEL = "dmd";
    /**
     * 设备类型；1=phone
     */
    static final String DEVICE_TYPE = "dt";
    /**
     * 操作系统类型  Android
     */
    static final String OPERATING_SYSTEM = "os";
    /**
     * 操作系统version
     */
    static final String OS_VERSION = "osv";
    /**
     * 电信运营商
     */
    static final String CARRIER = "ca";

    /**
     * 该标识为api版本号
     */
    static final String SUPPORT_VERSION = "sv";
    /**
     * 该标识为场景需求
     */
    static final String REQ_SCENE = "scene";

    /**
     * Parameters are added in this fixed order, which is also their order in the query string.
     * page and dayPage are sent as separate "page" and "dpage" values.
     */
    public InfoStreamListGetService(Context context, String positionId, String channelId,
                                    int ac, String sdkChannelId, int page, int dayPage, int size, int scene) {
        super(context);
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));
        // DPI SIZE density-independent pixel
        String densityDpiSize = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, densityDpiSize));
        // ANDROID_ID
        String androidId = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidId));
        // IMSI
        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));
        // odin
        String odin1 = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin1));
        //网络类型
        int networkType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(networkType)));
        //包名
        String pkgName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, pkgName));
        //MAC
        String macFromHardware = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, macFromHardware));
        //SUPPORT_VERSION
        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));
        //sn
        String serialNumber = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNumber));
        //广告宽
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(screenWidth)));
        //广告高
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf((int) (screenWidth * 0.557047f))));
        //设备品牌
        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));
        //设备型号
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));
        //设备类型
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));
        //操作系统
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));
        //操作系统版本
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));
        //运营商
        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));
        //sdk 渠道ID
        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));
        //cp ID
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(ac)));
        //拉取场景
        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {

        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        // The body is logged before this check, so an empty body is still traced; an empty or null
        // body then fails with NetException(5).
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        try {
            Gson gson = new Gson();
            // Any exception from Gson or from removeExistExposureAD is wrapped as NetException(5,
            // 0, e), so callers only ever see NetException.
            InfoStreamListResponse response = gson.fromJson(result.resultJsonString, InfoStreamListResponse.class);
            removeExistExposureAD(response);
            return response;
        } catch (Exception e) {

            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }
}
