/*
 * Fills the macros in a URL from a click bean, sends a GET request for it, and turns the JSON
 * reply into an InfoStreamMacroBean. It always returns a bean, so callers never get null.
 */
package c.b.c.d.tiantianVideo.macroreplace;

import android.content.Context;

import com.video.infostream.sdk.tiantianVideo.common.debug.DebugLogUtil;
import com.video.infostream.sdk.tiantianVideo.common.network.NetException;
import com.video.infostream.sdk.tiantianVideo.common.network.request.RequestApi;
import com.video.infostream.sdk.tiantianVideo.entity.InfoStreamMacroBean;

import com.google.gson.Gson;

/**
 * 后台数据宏替换工具
 */
public class GDTMacroReplaceHelper {
    private static final String TAG = "GDTMacroReplaceHelper";

    /**
     * 获取 InfoStreamMacroBean
     */
    public static InfoStreamMacroBean getInfoStreamMacroBean(Context ctx, String url, MacroReplaceBean clickBean) {
        // Starts from an empty bean so the result stays non-null when the request is not
        // successful, when a NetException is thrown, or when Gson yields null.
        InfoStreamMacroBean bean = new InfoStreamMacroBean();
        try {
            // The macros are replaced before the request goes out, so the server only sees
            // concrete values.
            String urlRequest = MacroReplaceHelper.getMacroReplaceUrl(url, clickBean);
            RequestApi.RequestResult result = RequestApi.getInstance(ctx).requestGet(urlRequest, null);
            if (result.success) {
                Gson gson = new Gson();
                InfoStreamMacroBean parsed = gson.fromJson(result.resultJsonString, InfoStreamMacroBean.class);
                if (parsed != null) {
                    bean = parsed;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + bean.toString());
        return bean;
    }

}
