/*
 * Fetches the list of info-stream channels from the server and turns the JSON reply into an
 * InfoStreamChannelResponse. The constructor appends two fixed query pairs to the inherited
 * mUrlParams list. makeUrl joins the shared domain with a path kept as a string resource.
 * parserJson rejects an empty body, parses the rest with Gson and runs transformMultiChannel with
 * the Context before returning, and every failure surfaces as NetException. Three string constants
 * hold complete reply bodies in the layout parserJson reads.
 */
package com.android.jijia.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.common.network.request.RequestApi;
import com.android.jijia.tiantianVideo.entity.InfoStreamChannelResponse;
import com.google.gson.Gson;

import org.apache.http.message.BasicNameValuePair;

/**
 * Specialises JjApiService for this one endpoint: the type argument fixes what parserJson returns,
 * and the class supplies only the query pairs, the URL and the parsing step. It keeps no fields of
 * its own besides constants, so mContext and mUrlParams are the only per-instance state it uses.
 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {

    /**
     * Tag for both DebugLogUtil calls in parserJson, so the raw body and any parse error appear
     * under the same tag.
     */
    private static final String LOG_TAG = "InfoStreamChannelGetService";
    //Define what sdk smart info stream support.
    private static final String SUPPORT_SDK_TYPE = "sdks";
    /**
     * Query key that the constructor sends with the fixed value "1"; nothing in this class reads
     * it back from the reply.
     */
    private static final String SUPPORT_MULTI = "sm";
    /**
     * Sample reply in the layout parserJson reads: an object with a "data" array of twelve channel
     * objects, a numeric "ver" and "code" 0. Three pairs of entries share "n", "i" and "pid" but
     * differ in "cp", "at", "w", "ac", "sci" and "wc". Here the entries without a "pms" object are
     * exactly those with "at" 0. Some have a filled "ic" object and others {}. "ver" is larger
     * than the int range, so a field receiving it must be long or wider or Gson throws.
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
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"name\": \"示例资讯信息流穿山甲小视频卡片\",\n" +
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
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {\n" +
            "        \"appId\": \"APP_ID_PLACEHOLDER\",\n" +
            "        \"cp\": \"chuanshanjia\",\n" +
            "        \"adId\": \"0\",\n" +
            "        \"name\": \"示例资讯信息流穿山甲小视频卡片\",\n" +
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
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"appName\": \"示例资讯_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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

    /**
     * Second sample reply in the same layout, with four entries that all carry "bamr" 20, "bam" 0,
     * "vs" 2, "vol" 1, the same "pid" and a "lar" of [1,3,5,7,9]. They differ mainly in "n", "i",
     * "s" and "sci", and their "s" values are 0, 3, 4 and 5 rather than consecutive.
     */
    static final String 广场舞_JSON = "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"示例舞蹈_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"appName\": \"示例舞蹈_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"appName\": \"示例舞蹈_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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
            "        \"appName\": \"示例舞蹈_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER\",\n" +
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

    /**
     * Third sample reply, on one line with no whitespace, holding thirteen entries. It mixes
     * several "pid" values and two "la" values, and one "pms" object has an extra "TTAppId" key.
     * One "sci" is not a numeric string, one "acr" is [2,4], two entries share "s" 14, and "n" 精选
     * appears twice with different "i". Some objects lack "ccad" and "cct", and Gson leaves the
     * fields for absent keys untouched.
     */
    static final String 早看早知道_JSON = "{\"data\":[{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"TTAppId\":\"TT_APP_ID_PLACEHOLDER\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小视频\",\"pid\":\"d178b8e5b35dfaa44a129b1f53d90db2\",\"fb\":0,\"i\":\"P3414jNo\",\"w\":0,\"cp\":\"chuanshanjia-drama\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"短剧\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门资讯\",\"pid\":\"3b8e8e2f4fd2c3676db32ca5820bff60\",\"fb\":0,\"i\":\"P3eg4jNo\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"推荐\",\"pid\":\"8685a193873dbe37a1dd2b0864c4f1d4\",\"fb\":0,\"i\":\"mboyXpVd\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":12,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"8aa51331347dbec9f702db6d65164fc8\",\"fb\":0,\"i\":\"p5qoJUgg\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":11,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"影视\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"lVBiQmyk\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":1,\"ac\":34,\"la\":\"E605\",\"sci\":\"1060\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":2,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"广场舞\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fSU5xheN\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":2,\"ac\":34,\"la\":\"E605\",\"sci\":\"1088\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"娱乐\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"4ffnYlTR\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":3,\"ac\":34,\"la\":\"E605\",\"sci\":\"1061\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小品\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fwAPQ2cz\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":4,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"搞笑\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"8x6yCZrn\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":5,\"ac\":34,\"la\":\"E605\",\"sci\":\"1059\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"社会\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"VHtKpvjl\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":8,\"ac\":34,\"la\":\"E605\",\"sci\":\"1063\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"生活\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"NPF1Tw7D\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":10,\"ac\":34,\"la\":\"E605\",\"sci\":\"1066\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"Q0J6Ba9h\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":0,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[2,4]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例阅读_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门\",\"pid\":\"e597bf59ab0f5e83ec685a87f0af1419\",\"fb\":0,\"i\":\"smaFuVoW\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":13,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]}],\"ver\":1690857653000,\"code\":0}";

    /**
     * After the superclass constructor runs, the two fixed pairs are appended, so mUrlParams holds
     * both "sdks" and "sm" from construction on, next to whatever JjApiService itself put there.
     */
    public InfoStreamChannelGetService(Context context) {
        // Must stay first, as Java requires. The lines below call add on mUrlParams, and makeUrl
        // and parserJson read mContext, none of them with a null check. Both fields therefore have
        // to be set by the time this call returns, or a NullPointerException follows.
        super(context);
        // The supported types go out as one comma-separated value under a single key, not as one
        // pair per type. Supporting another type means extending this string, and its text is sent
        // exactly as written, with no parsing, sorting or removal of duplicates.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE, "14,33,34,41,42,43,45,44,60"));
        // The value is the literal string "1", and this is the only place in the class where
        // SUPPORT_MULTI is used.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI, "1"));
    }

    /**
     * Builds the address afresh on every call instead of caching it, so if MakeUrlHelper returns a
     * different domain later, the next call uses it.
     */
    @Override
    protected String makeUrl() {
        // Plain string concatenation with no separator: if the domain has no trailing slash, the
        // resource path must begin with one, otherwise the two run together. The path is resolved
        // through mContext on each call, so it follows whatever resource configuration is active
        // at that moment.
        return MakeUrlHelper.getDomainUrl()
                + mContext.getString(R.string.smart_info_api_channel_path);
    }

    /**
     * Returns a parsed and transformed response or throws NetException, and never returns null. An
     * empty body, a Gson failure, a null parse result and any exception from transformMultiChannel
     * are all thrown rather than returned.
     */
    @Override
    protected InfoStreamChannelResponse parserJson(@NonNull RequestApi.RequestResult result)
            throws NetException {
        // Logs the whole body before any check, so an empty or broken reply is still visible under
        // LOG_TAG when the method then throws.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        // TextUtils.isEmpty is true for both null and "", so a missing body and an empty one take
        // this path. A body of only whitespace is not caught here and goes on to Gson.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            // Thrown with no underlying exception. That is how this case differs from the parse
            // failure below, which passes the same first argument 5 but also carries the original
            // exception.
            throw new NetException(5);
        }
        // A single try spans both the Gson parse and the transform, so a failure in either step
        // reaches the same catch and the same NetException.
        try {
            // A new Gson per call means no state is carried between replies. Malformed JSON throws
            // JsonSyntaxException, and keys the response class does not declare are skipped. A
            // number too big for its target field's Java type also throws here. A whitespace-only
            // body can make Gson return null, which then fails on the next line inside the try.
            InfoStreamChannelResponse response = new Gson().fromJson(result.resultJsonString,
                    InfoStreamChannelResponse.class);
            // Runs only after a successful parse and before the return, and it needs mContext, so
            // the caller receives the object only after this step. If response is null, or the
            // call itself throws, the catch below turns it into NetException like any parse error.
            response.transformMultiChannel(mContext);
            // Reached only when both the parse and the transform finished without throwing.
            return response;
        } catch (Exception e) {
            // The exception's toString comes first, followed by the fixed text. The log line
            // therefore shows the exception class and message but no stack trace.
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            // Rewraps any Exception, checked or unchecked, as a NetException with 0 as the second
            // argument and the original exception passed along. Callers handle one exception type
            // for every failure of this method.
            throw new NetException(5, 0, e);
        }
    }
}
