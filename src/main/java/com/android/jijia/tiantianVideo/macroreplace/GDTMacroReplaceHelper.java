package com.android.jijia.tiantianVideo.macroreplace;

import android.content.Context;

import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.common.network.request.RequestApi;
import com.android.jijia.tiantianVideo.entity.InfoStreamMacroBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 广点通上报宏替换辅助类
 */
public class GDTMacroReplaceHelper {
    private static final String TAG = "GDTMacroReplaceHelper";

    /**
     * 对点击链接做宏替换后，以GET方式请求该url，并将返回的json解析为宏信息
     *
     * @param clickUrl 点击请求链接
     * @return 解析得到的宏信息，请求失败时为空对象
     */
    public static InfoStreamMacroBean getInfoStreamMacroBean(Context context, String clickUrl, MacroReplaceBean bean) {
        // Starts as an empty bean so the log line and callers get an object when the request fails
        // or throws NetException. On success it is replaced by the bean Gson parses, if any.
        InfoStreamMacroBean infoStreamMacroBean = new InfoStreamMacroBean();
        try {
            String replaceUrl = MacroReplaceHelper.getMacroReplaceUrl(clickUrl, bean);
            RequestApi.RequestResult result = RequestApi
                    .getInstance(context)
                    .requestGet(replaceUrl, null);
            // Only a successful result is parsed. A failed one keeps the empty bean.
            if (result.success) {
                try {
                    InfoStreamMacroBean parsed = new Gson().fromJson(result.resultJsonString, InfoStreamMacroBean.class);
                    if (parsed != null) {
                        infoStreamMacroBean = parsed;
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + infoStreamMacroBean.toString());
        return infoStreamMacroBean;
    }

}
