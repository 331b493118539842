/*
 * Requests the server's channel list and turns the JSON reply into an InfoStreamChannelResponse,
 * building on the generic JjApiService base. The constructor appends two fixed name-value pairs to
 * the inherited mUrlParams. makeUrl joins a domain prefix from MakeUrlHelper with a path held in a
 * string resource, and parserJson reads the body text from the request result. parserJson parses
 * that text with Gson and then runs transformMultiChannel on the new object, using the same
 * mContext, before handing it back. An empty body, bad JSON or an exception from that transform
 * each reaches the caller as a NetException, never as a null result.
 */
package com.smart.jijia.app.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.network.NetException;
import com.smart.jijia.app.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamChannelResponse;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取服务端频道列表
 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {
    //日志tag
    private static final String LOG_TAG = "InfoStreamChannelGetService";
    /**
     * Key that the constructor pairs with a fixed comma-separated string of nine integers; the
     * constructor is its only reader, so renaming it changes the name the pair carries but not the
     * value.
     */
    private static final String SUPPORT_SDK_TYPE = "sdks";
    /**
     * Key that the constructor pairs with the fixed value "1"; like the key above, it is a
     * compile-time constant and every instance shares it.
     */
    private static final String SUPPORT_MULTI = "sm";


    /**
     * Calls the base constructor first, as Java requires, and only then appends its two pairs, so
     * mUrlParams must already exist once super(context) returns or the add calls throw
     * NullPointerException. The pairs are appended rather than set, so any later code that adds
     * the same keys to this instance's list puts duplicates beside them instead of replacing them.
     */
    public InfoStreamChannelGetService(Context context) {
        super(context);
        // The value is one literal string, not a list joined at run time: the nine integers keep
        // exactly this order and are separated by bare commas with no spaces, so adding or
        // removing an entry means editing the string itself.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE, "14,33,34,41,42,43,45,44,60"));
        // Stored as the string "1", not as a number, because BasicNameValuePair holds both name
        // and value as strings.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI, "1"));
    }

    /**
     * Override that yields the full endpoint address for this request.
     */
    @Override
    protected String makeUrl() {
        // Plain string concatenation: MakeUrlHelper.getDomainUrl() supplies the prefix and the
        // string resource supplies the rest, and no slash or separator is inserted between them.
        // Any slash the join needs must already be part of one of those two values. The resource
        // is looked up through mContext on every call, so the path comes from that context's
        // resources.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_channel_path);
    }

    /**
     * Returns a transformed InfoStreamChannelResponse or throws NetException, and it never returns
     * null. There are two failure paths: a null or empty body throws NetException(5) before any
     * parsing, and any Exception raised while parsing or transforming is wrapped as
     * NetException(5, 0, e) with the cause kept. Errors such as OutOfMemoryError are not
     * Exceptions, so they are not caught here and pass straight to the caller.
     */
    @Override
    protected InfoStreamChannelResponse parserJson(@NonNull RequestApi.RequestResult result)
            throws NetException {
        // Starts as null but is never returned as null: every path below either reaches the return
        // after the transform succeeds or throws.
        InfoStreamChannelResponse response = null;
        // The body text as stored on the RequestResult. The parameter itself is marked @NonNull,
        // so only this field, not result, is checked for emptiness below.
        String json = result.resultJsonString;
        // Logs the whole body before any check. With a null body the string concatenation prints
        // "parserJson: null" instead of failing, so the log still records that the body was
        // missing.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + json);
        // TextUtils.isEmpty is true for both null and a zero-length string, so both end here. A
        // body made only of whitespace, such as two spaces, has length 2 and passes this check.
        // Gson then yields null for it, the transform call below throws NullPointerException, and
        // the catch turns that into NetException(5, 0, e).
        if (TextUtils.isEmpty(json)) {
            // Thrown outside the try block, so it leaves the method directly instead of being
            // caught and rewrapped by the handler below; it carries no cause.
            throw new NetException(5);
        }
        // Parsing and the transform share one try block, so a failure in either is reported the
        // same way and no partly processed response is returned.
        try {
            // A new Gson with default settings is created on every call. By default, JSON keys
            // with no matching member are skipped and members absent from the JSON keep their
            // defaults, so extra or missing keys do not by themselves cause an error.
            Gson gson = new Gson();
            // Throws JsonSyntaxException for malformed text or for a value whose type does not fit
            // its member, for example a string where a number is expected. The literal body "null"
            // parses to a null response without throwing here.
            response = gson.fromJson(json, InfoStreamChannelResponse.class);
            // Runs after the parse and before the return, so the caller receives the object only
            // after this step has finished without throwing. It also acts as the null check: on a
            // null response this call throws NullPointerException, which the catch below converts
            // into a NetException.
            response.transformMultiChannel(mContext);
        } catch (Exception e) {
            // The exception's toString comes first and the fixed text is appended with no space
            // between them, so the line reads as the exception class and message run straight into
            // "parse json is error ".
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            // Uses the same first argument 5 as the empty-body case and adds 0 and the caught
            // exception, so whoever handles the NetException can still reach the original cause.
            throw new NetException(5, 0, e);
        }
        // Non-null at this point, because reaching this line means transformMultiChannel was
        // called on it and did not throw.
        return response;
    }

    /**
     * Sample body in the layout parserJson maps: a top-level object with a data array, a numeric
     * ver and a code of 0, which is also the layout of the two constants below. Its twelve data
     * objects all share one pid and one la value. Three i values appear twice, each time with the
     * same n. In each such pair one entry has at 0, w 0, ac 39 and wc 90, and the other has at 1,
     * w 100, ac 34 and wc 97, with different cp and sci. The remaining six i values appear once.
     * Every lar holds five integers, either 2, 4, 6, 8, 10 or 1, 3, 5, 7, 9.
     */
    static final String TEST_JSON = "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"娱乐\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"lKYUJv3x\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"kaijiafenye-wuguanggao\",\n" +
            "      \"s\": 10,\n" +
            "      \"ac\": 39,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"yule\",\n" +
            "      \"wc\": 90,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"娱乐\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"lKYUJv3x\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 10,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1001\",\n" +
            "      \"wc\": 97,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {\n" +
            "        \"appId\": \"APP_ID_PLACEHOLDER\",\n" +
            "        \"cp\": \"chuanshanjia\",\n" +
            "        \"adId\": \"0\",\n" +
            "        \"name\": \"新闻快报信息流穿山甲小视频卡片\",\n" +
            "        \"ctnId\": \"-24\"\n" +
            "      },\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 4,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"精选\",\n" +
            "      \"ii\": 7,\n" +
            "      \"at\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YJp9g44A\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"kaijiafenye-wuguanggao\",\n" +
            "      \"s\": 1,\n" +
            "      \"ac\": 39,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"tuijian\",\n" +
            "      \"wc\": 90,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {\n" +
            "        \"appId\": \"APP_ID_PLACEHOLDER\",\n" +
            "        \"cp\": \"chuanshanjia\",\n" +
            "        \"adId\": \"0\",\n" +
            "        \"name\": \"新闻快报信息流穿山甲小视频卡片\",\n" +
            "        \"ctnId\": \"-24\"\n" +
            "      },\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 4,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"精选\",\n" +
            "      \"ii\": 7,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YJp9g44A\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 1,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1081\",\n" +
            "      \"wc\": 97,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 1,\n" +
            "      \"cct\": \"\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"bam\": 1,\n" +
            "      \"bamr\": 70,\n" +
            "      \"n\": \"推荐\",\n" +
            "      \"ii\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"30ITatfI\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 0,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1068\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"视频\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"Uuq3ArOW\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 2,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1057\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 1,\n" +
            "      \"cct\": \"\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"n\": \"广场舞\",\n" +
            "      \"ii\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"uk6Vwojf\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 3,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1088\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"生活\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"V4RWM4P8\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 8,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1035\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"健康\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YfwVMclH\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"kaijiafenye-wuguanggao\",\n" +
            "      \"s\": 9,\n" +
            "      \"ac\": 39,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"jiankang\",\n" +
            "      \"wc\": 90,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"健康\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YfwVMclH\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 9,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1043\",\n" +
            "      \"wc\": 97,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"美女\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"wwVNVLO4\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 11,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1034\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"科技\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"W9rkIbjI\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 12,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1013\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    }\n" +
            "  ],\n" +
            "  \"ver\": 1690251841000,\n" +
            "  \"code\": 0\n" +
            "}";

    /*广场舞*/
    static final String 广场舞_JSON = "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_2\",\n" +
            "        \"ccn\": \"109218\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 2,\n" +
            "      \"cct\": \"\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"广场舞\",\n" +
            "      \"pid\": \"5e58fed720191c547fbb363893215230\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"tdLPIlli\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 0,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E815\",\n" +
            "      \"sci\": \"1088\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_2\",\n" +
            "        \"ccn\": \"109218\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 2,\n" +
            "      \"cct\": \"\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"流行舞\",\n" +
            "      \"pid\": \"5e58fed720191c547fbb363893215230\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"T9rCwNE8\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 3,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E815\",\n" +
            "      \"sci\": \"2006\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_2\",\n" +
            "        \"ccn\": \"109218\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 2,\n" +
            "      \"cct\": \"\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"民\",\n" +
            "      \"pid\": \"5e58fed720191c547fbb363893215230\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"9162D6W9\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 4,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E815\",\n" +
            "      \"sci\": \"2009\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_2\",\n" +
            "        \"ccn\": \"109218\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 2,\n" +
            "      \"cct\": \"\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 1,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"bam\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"ii\": 0,\n" +
            "      \"n\": \"古典舞\",\n" +
            "      \"pid\": \"5e58fed720191c547fbb363893215230\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"avC8scQs\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 5,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E815\",\n" +
            "      \"sci\": \"2010\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    }\n" +
            "  ],\n" +
            "  \"ver\": 1690529285000,\n" +
            "  \"code\": 0\n" +
            "}";


    /*早看知道*/
    static final String 早看早知道_JSON = "{\"data\":[{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"TTAppId\":\"TT_APP_ID_PLACEHOLDER\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小视频\",\"pid\":\"d178b8e5b35dfaa44a129b1f53d90db2\",\"fb\":0,\"i\":\"P3414jNo\",\"w\":0,\"cp\":\"chuanshanjia-drama\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"短剧\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门资讯\",\"pid\":\"3b8e8e2f4fd2c3676db32ca5820bff60\",\"fb\":0,\"i\":\"P3eg4jNo\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"推荐\",\"pid\":\"8685a193873dbe37a1dd2b0864c4f1d4\",\"fb\":0,\"i\":\"mboyXpVd\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":12,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"8aa51331347dbec9f702db6d65164fc8\",\"fb\":0,\"i\":\"p5qoJUgg\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":11,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"影视\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"lVBiQmyk\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":1,\"ac\":34,\"la\":\"E605\",\"sci\":\"1060\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":2,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"广场舞\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fSU5xheN\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":2,\"ac\":34,\"la\":\"E605\",\"sci\":\"1088\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"娱乐\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"4ffnYlTR\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":3,\"ac\":34,\"la\":\"E605\",\"sci\":\"1061\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小品\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fwAPQ2cz\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":4,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"搞笑\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"8x6yCZrn\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":5,\"ac\":34,\"la\":\"E605\",\"sci\":\"1059\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"社会\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"VHtKpvjl\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":8,\"ac\":34,\"la\":\"E605\",\"sci\":\"1063\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"生活\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"NPF1Tw7D\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":10,\"ac\":34,\"la\":\"E605\",\"sci\":\"1066\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"Q0J6Ba9h\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":0,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[2,4]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门\",\"pid\":\"e597bf59ab0f5e83ec685a87f0af1419\",\"fb\":0,\"i\":\"smaFuVoW\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":13,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]}],\"ver\":1690857653000,\"code\":0}";


}
