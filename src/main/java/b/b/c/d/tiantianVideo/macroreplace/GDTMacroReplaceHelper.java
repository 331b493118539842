/*
 * Fills the macro placeholders in a URL, fetches that URL with a GET request and turns the JSON
 * reply into an InfoStreamMacroBean. MacroReplaceHelper does the substitution, RequestApi the
 * request and Gson the parsing. Network and JSON failures are swallowed, so the caller always gets
 * a bean back.
 */
package b.b.c.d.tiantianVideo.macroreplace;

import android.content.Context;

import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.network.NetException;
import b.b.c.d.tiantianVideo.common.network.request.RequestApi;
import b.b.c.d.tiantianVideo.entity.InfoStreamMacroBean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GDTMacroReplaceHelper {
    private static final String TAG = "GDTMacroReplaceHelper";

    public static InfoStreamMacroBean getInfoStreamMacroBean(Context context, String url,
                                                             MacroReplaceBean macroReplaceBean) {
        // Starts from an empty bean so the method never returns null. It is replaced only when the
        // request succeeds and Gson yields a non-null object; an unsuccessful result, a null
        // parse, a NetException or a JsonParseException all leave this default.
        InfoStreamMacroBean macroBean = new InfoStreamMacroBean();
        try {
            url = MacroReplaceHelper.getMacroReplaceUrl(url, macroReplaceBean);
            RequestApi api = RequestApi.getInstance(context);
            RequestApi.RequestResult result = api.requestGet(url, null);
            if (result.success) {
                Gson gson = new Gson();
                InfoStreamMacroBean parsed = gson.fromJson(result.resultJsonString, InfoStreamMacroBean.class);
                if (parsed != null) {
                    macroBean = parsed;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + macroBean.toString());
        return macroBean;
    }
}
