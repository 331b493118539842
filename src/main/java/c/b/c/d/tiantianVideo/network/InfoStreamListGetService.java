/*
 * Builds the info-stream list request by putting paging, device, network and ad-size values into
 * the shared query list in the constructor. It then parses the reply and, for flagged items,
 * clears exposure records already held by StatisticsMonitorUtil. A separate static counter,
 * getCurrentDayPage, tracks how many times each channel was requested on the current day. The
 * counter is kept in a lazily loaded static map and written back to preferences after every call.
 */
package c.b.c.d.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.video.infostream.sdk.tiantianVideo.InfoStreamPreferences;
import com.video.infostream.sdk.tiantianVideo.R;
import com.video.infostream.sdk.tiantianVideo.SmartInfoStream;
import c.b.c.d.tiantianVideo.common.data.DataCache;
import com.video.infostream.sdk.tiantianVideo.common.debug.DebugLogUtil;
import com.video.infostream.sdk.tiantianVideo.common.network.NetException;
import com.video.infostream.sdk.tiantianVideo.common.network.request.RequestApi;
import com.video.infostream.sdk.tiantianVideo.common.network.utils.NetWorkUtils;
import com.video.infostream.sdk.tiantianVideo.common.util.DeviceUtils;
import com.video.infostream.sdk.tiantianVideo.common.util.StatisticsMonitorUtil;
import com.video.infostream.sdk.tiantianVideo.entity.InfoStreamListResponse;
import com.video.infostream.sdk.tiantianVideo.entity.InfoStreamNewsBean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：信息流列表数据获取
 */
public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {
    private static final String LOG_TAG = "InfoStreamListGetService";
    /**
     * These keys are the query parameter names the list endpoint reads. Renaming one changes what
     * is sent on the wire.
     */
    static final String POSITION_ID = "pid";// 广告位id
    static final String CHANNEL_ID = "cid";// 频道id
    static final String PAGE = "page";// 页码
    static final String DEVICE_TYPE = "dt";
    static final String DEVICE_MAKER = "dmk";
    static final String DEVICE_MODEL = "dmd";

    /**
     * 当天分页
     */
    static final String DAY_PAGE = "dpage";

    /**
     * 每页展示数目
     */
    static final String SIZE = "size";

    static final String ANDROID_ID = "androidid";
    static final String ODIN = "odin";
    static final String IMSI = "imsi";
    static final String NETWORK = "net";

    /**
     * 操作系统
     */
    static final String OPERATING_SYSTEM = "os";
    static final String OS_VERSION = "osv";
    static final String PKG_NAME = "pkg";
    static final String MAC = "mac";
    /**
     * 版本号
     */
    static final String SUPPORT_VERSION = "sv";
    /**
     * 序列号
     */
    static final String SERIAL_NO = "sn";
    /**
     * 屏幕的像素密度
     */
    static final String SCREEN_SIZE = "ss";
    /**
     * 广告位的宽度
     */
    static final String AD_WIDTH = "adw";
    /**
     * 广告位的高度
     */
    static final String AD_HEIGHT = "adh";
    //运营商
    static final String CARRIER = "ca";

    /**
     * 渠道id
     */
    static final String SDK_CHANNEL_ID = "cci";

    /**
     * 业务方id
     */
    static final String CP_ID = "ac";

    /**
     * Sent as sv, the support version passed to the server.
     */
    private static final String NEW_VERSION = "3";//新版本

    /**
     * 信息流列表请求场景 - 默认场景
     */
    public static final int SCENE_DEFAULT = 0;

    /**
     * 信息流列表请求场景 - 混合API
     */
    public static final int SCENE_API_MIXED = 1;

    /**
     * 一天的毫秒数
     */
    private static final double oneDayTimeMills = 24 * 3600 * 1000;

    /**
     * 请求场景
     */
    static final String REQ_SCENE = "scene";

    /**
     * Shared by all instances and loaded once from preferences. It is only reached through the
     * synchronized getCurrentDayPage, so the class lock guards it.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;

    public InfoStreamListGetService(Context context, String positionId, String channelId, int cpId, String sdkChannelId,
                                    int page, int dayPage, int size, int scene) {
        super(context);
        // Parameters are added in this order and appear in the URL in the same order.
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));// 当天分页顺序
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));
        String ssDPI = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, ssDPI));
        String android_id = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, android_id));
        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));
        String odin = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin));
        int net = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(net)));
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, context.getPackageName()));
        String macFromHardware = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, macFromHardware));

        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));// 支持返回新版本

        String sn = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, sn));

        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        //广告位宽度，高度  固定为手机的宽度，高度和宽度的比例 要接口返回的图片的比例是一致的
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(screenWidth)));
        // The ad height is the screen width times 0.557047, truncated toward zero. Example: a
        // width of 1080 gives 601.61, which is sent as 601.
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf((int) (screenWidth * 0.557047f))));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));

        // The device type is fixed at 1, and os is fixed at "Android".
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));//设备类型为手机

        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));//Android操作系统
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));

        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));

        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));

        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
    }

    /**
     * 获取频道当天的分页序号，同一天内每次调用加一，跨天重置为0
     */
    public synchronized static int getCurrentDayPage(Context context, String channelId) {
        // The day index is whole days since the epoch, so it rolls over at UTC midnight, not local
        // midnight. Example: 172800000 ms gives day 2.
        int channelCurrentDay = (int) Math.floor(System.currentTimeMillis() / oneDayTimeMills);
        Map<String, CurrentDayPage> currentDayPageMap = getCurrentDayPageMap(context);
        int currentDayPage = -1;
        CurrentDayPage channelCurrentDayPage = currentDayPageMap.get(channelId);
        // On the same day the stored page is incremented and returned. The first call of a day
        // returns 0, the next returns 1, and so on.
        if (channelCurrentDayPage != null && channelCurrentDayPage.day == channelCurrentDay) {
            channelCurrentDayPage.page++;
            currentDayPage = channelCurrentDayPage.page;
            // If serialisation fails, the in-memory count still advances but is not persisted.
            // After a restart the count would resume from the last saved value.
            String json = CurrentDayPage.mapToJson(currentDayPageMap);
            if (json != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", json);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
            return currentDayPage;
        }
        // Runs for a channel with no entry or an entry from an earlier day. The entry is replaced
        // with page 0, so each new day restarts at 0.
        currentDayPageMap.put(channelId, new CurrentDayPage(channelCurrentDay, 0));
        String json = CurrentDayPage.mapToJson(currentDayPageMap);
        if (json != null) {
            InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", json);
        }
        DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
        return 0;
    }

    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        if (sCurrentDayPageMap == null) {
            // The preference is read only while the cache is empty. An empty JSON object is the
            // default, so a first run starts with an empty map. After that the in-memory map is
            // authoritative.
            String currentDate = InfoStreamPreferences.getInstance(context).getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(currentDate);
        }
        return sCurrentDayPageMap;
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // The body is logged before the empty check, so even an empty reply appears in the debug
        // log.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        try {
            Gson gson = new Gson();
            InfoStreamListResponse resp = gson.fromJson(result.resultJsonString, InfoStreamListResponse.class);
            //移除已记录曝光的广告
            removeExistExposureAD(resp);
            return resp;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }

    /**
     * 移除已存在的广告曝光ID
     */
    private void removeExistExposureAD(InfoStreamListResponse resp) {
        // The beans stay in the returned list. Only the matching StatisticsMonitorUtil exposure
        // record is removed, and only for beans whose flag is 1.
        for (int i = 0; i < resp.getData().size(); i++) {
            InfoStreamNewsBean bean = resp.getData().get(i);
            if (bean.getFlag() == 1 && StatisticsMonitorUtil.hasExposureInfoBean(bean)) {
                StatisticsMonitorUtil.removeExposureInfoBean(bean);
            }
        }
    }

    /**
     * One per channel, stored as JSON with the keys "day" and "page". The -1 defaults only apply
     * if the fields are missing during deserialisation.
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
         * Uses the shared SmartInfoStream.GSON. "{}" yields an empty map.
         */
        public static Map<String, CurrentDayPage> fromJson(String json) {
            return SmartInfoStream.GSON.fromJson(json, new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType());
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            try {
                return SmartInfoStream.GSON.toJson(map);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return null;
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
