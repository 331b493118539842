/*
 * Fetches the info-stream configuration. The URL is the domain from MakeUrlHelper plus a path
 * string resource, and no query pairs are added. The JSON reply is parsed with Gson into an
 * InfoStreamConfigResponse, and empty replies and parse errors both surface as NetException code
 * 5.
 */
package com.android.jijia.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.common.network.request.RequestApi;
import com.android.jijia.tiantianVideo.entity.InfoStreamConfigResponse;
import com.google.gson.Gson;

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {

    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
        String url = MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path);
        return url;
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // Checks only the body text, not result.success, so a failed request with an empty body
        // also ends here.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        InfoStreamConfigResponse infoStreamConfigResponse;
        try {
            Gson gson = new Gson();
            infoStreamConfigResponse = gson.fromJson(result.resultJsonString, InfoStreamConfigResponse.class);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            // Any Gson failure is wrapped with its cause kept, so callers see one exception type
            // for a bad reply.
            throw new NetException(5, 0, e);
        }
        return infoStreamConfigResponse;
    }

}
