/*
 * Fetches the info-stream config from the MakeUrlHelper domain plus a path string resource and
 * parses the JSON body with Gson into an InfoStreamConfigResponse.
 */
package com.smart.jijia.android.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamConfigResponse;

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path);
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // An empty or null body is rejected as NetException code 5 before parsing, so callers get
        // an exception instead of a null response.
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            throw new NetException(5);
        }
        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
        InfoStreamConfigResponse response;
        try {
            Gson gson = new Gson();
            response = gson.fromJson(requestResult.resultJsonString, InfoStreamConfigResponse.class);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
        return response;
    }
}
