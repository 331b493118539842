/*
 * Fills the macros of a click URL from a MacroReplaceBean, sends a GET to the resulting URL and
 * parses the JSON reply into an InfoStreamMacroBean. It never returns null: a freshly constructed
 * bean comes back when the request reports failure, when NetException or JsonParseException is
 * thrown, or when Gson yields null.
 */
package com.quatalio.android.tiantianVideo.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.common.network.request.RequestApi;
import com.quatalio.android.tiantianVideo.entity.InfoStreamMacroBean;

public class GDTMacroReplaceHelper {
	private static final String TAG = "GDTMacroReplaceHelper";

	public static InfoStreamMacroBean getInfoStreamMacroBean(Context context, String gdtClickUrl, MacroReplaceBean macroReplaceBean) {
		InfoStreamMacroBean infoStreamMacroBean = new InfoStreamMacroBean();
		try {
			String params = MacroReplaceHelper.getMacroReplaceUrl(gdtClickUrl, macroReplaceBean);
			RequestApi.RequestResult requestResult = RequestApi.getInstance(context).requestGet(params, null);
			if (requestResult.success) {
				Gson gson = new Gson();
				InfoStreamMacroBean parsedBean = gson.fromJson(requestResult.resultJsonString, InfoStreamMacroBean.class);
				// Gson returns null for an empty body, so in that case the freshly constructed
				// default bean is kept.
				if (parsedBean != null) {
					infoStreamMacroBean = parsedBean;
				}
			}
		} catch (NetException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}


		DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + infoStreamMacroBean.toString());
		return infoStreamMacroBean;
	}
}
