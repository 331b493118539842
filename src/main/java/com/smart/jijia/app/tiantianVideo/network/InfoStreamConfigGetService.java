/*
 * Fetches the info-stream configuration. The URL is the domain from MakeUrlHelper plus a path
 * string resource, and the inherited getData sends it with whatever query and headers the
 * superclasses provide. The JSON body is parsed by Gson into InfoStreamConfigResponse.
 */
package com.smart.jijia.app.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.network.NetException;
import com.smart.jijia.app.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamConfigResponse;

/**
 * 信息流配置信息Service.
 */
public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path);
    }

    /**
     * An empty or null body and a Gson failure both surface as NetException code 5, the latter
     * with its cause attached, so callers see one error kind for any unusable reply.
     */
    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        Gson gson = new Gson();
        InfoStreamConfigResponse resultData;
        try {
            resultData = gson.fromJson(result.resultJsonString,
                    InfoStreamConfigResponse.class);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }

        return resultData;
    }
}
