/*
 * Builds a URL by filling its macro tokens from a MacroReplaceBean through MacroReplaceHelper,
 * sends it as a GET through RequestApi with no headers, and parses the JSON reply into an
 * InfoStreamMacroBean with Gson.
 */
package com.smart.jijia.app.tiantianVideo.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.network.NetException;
import com.smart.jijia.app.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamMacroBean;

public class GDTMacroReplaceHelper {

    private static final String TAG = "GDTMacroReplaceHelper";
    
    /**
     * Whenever it returns, the result is non-null. An unsuccessful result, a null parse result or
     * a NetException leaves the freshly constructed empty InfoStreamMacroBean in place. Other
     * runtime exceptions, such as a Gson parse failure, are not caught here and reach the caller.
     */
    public static InfoStreamMacroBean getInfoStreamMacroBean(Context context, String url, MacroReplaceBean bean) {
        InfoStreamMacroBean infoStreamMacroBean = new InfoStreamMacroBean();
        try {
            String s = MacroReplaceHelper.getMacroReplaceUrl(url, bean);
            RequestApi.RequestResult result = RequestApi.getInstance(context).requestGet(s, null);
            if (result.success) {
                Gson gson = new Gson();
                InfoStreamMacroBean parsed = gson.fromJson(result.resultJsonString, InfoStreamMacroBean.class);
                if (parsed != null) {
                    infoStreamMacroBean = parsed;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG,"InfoStreamMacroBean:" + infoStreamMacroBean.toString());
        return infoStreamMacroBean;
    }

}
