package com.smart.jijia.android.tiantianVideo.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamMacroBean;

public class GDTMacroReplaceHelper {
    private static final String TAG = "GDTMacroReplaceHelper";

    /**
     * Fills the macros into url, requests it and parses the body. If the request reports failure,
     * throws NetException or the body does not parse, the empty InfoStreamMacroBean created first
     * is what gets returned.
     */
    public static InfoStreamMacroBean getInfoStreamMacroBean(
            Context context, String url, MacroReplaceBean macroReplaceBean) {
        InfoStreamMacroBean bean = new InfoStreamMacroBean();
        try {

            // Macros must be replaced before the request, because the request sends the url
            // exactly as given.
            url = MacroReplaceHelper.getMacroReplaceUrl(url, macroReplaceBean);
            RequestApi.RequestResult requestResult =
                    RequestApi.getInstance(context).requestGet(url, null);
            if (requestResult.success) {
                Gson gson = new Gson();
                InfoStreamMacroBean parsed =
                        gson.fromJson(requestResult.resultJsonString, InfoStreamMacroBean.class);
                if (parsed != null) {
                    bean = parsed;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + bean.toString());

        return bean;
    }
}
