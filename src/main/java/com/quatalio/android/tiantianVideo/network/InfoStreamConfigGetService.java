/*
 * Fetches the info stream configuration with a GET to the domain from MakeUrlHelper plus a path
 * string resource, and parses the JSON reply into an InfoStreamConfigResponse.
 */
package com.quatalio.android.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.common.network.request.RequestApi;
import com.quatalio.android.tiantianVideo.entity.InfoStreamConfigResponse;

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
        // Adds no query parameters of its own, so the URL sent is this string plus whatever
        // mUrlParams holds.
        String url = MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path) ;
        return url;
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // An empty body is rejected with NetException code 5 before parsing; a Gson failure is
        // rethrown with the same code, keeping the original exception as the cause.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        InfoStreamConfigResponse response = null;
        try {
            response = new Gson().fromJson(result.resultJsonString, InfoStreamConfigResponse.class);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
        return response;
    }
}
