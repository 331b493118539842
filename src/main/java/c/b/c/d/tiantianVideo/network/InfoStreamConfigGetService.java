/*
 * Requests the info-stream configuration and parses it into an InfoStreamConfigResponse. The URL
 * is the domain from MakeUrlHelper plus a path string resource, read through the mContext
 * inherited from JjApiService. No query parameters are added.
 */
package c.b.c.d.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.video.infostream.sdk.tiantianVideo.R;
import com.video.infostream.sdk.tiantianVideo.common.debug.DebugLogUtil;
import com.video.infostream.sdk.tiantianVideo.common.network.NetException;
import com.video.infostream.sdk.tiantianVideo.common.network.request.RequestApi;
import com.video.infostream.sdk.tiantianVideo.entity.InfoStreamConfigResponse;

import com.google.gson.Gson;

/**
 * 描述：信息流配置信息获取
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

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // The success flag is not checked; any non-empty body is parsed. An empty or null body
        // raises the same code 5 used for parse failures.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        try {
            Gson gson = new Gson();
            InfoStreamConfigResponse resp = gson.fromJson(result.resultJsonString, InfoStreamConfigResponse.class);
            return resp;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }
}
