/*
 * Fetches the info stream configuration with a GET request and maps the JSON reply to an
 * InfoStreamConfigResponse with Gson. The URL is the domain from MakeUrlHelper plus a path from
 * string resources, and this class adds no query parameters of its own.
 */
package b.b.c.d.tiantianVideo.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import b.b.c.d.tiantianVideo.R;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.network.NetException;
import b.b.c.d.tiantianVideo.common.network.request.RequestApi;
import b.b.c.d.tiantianVideo.entity.InfoStreamConfigResponse;

import com.google.gson.Gson;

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

        // An empty or null body throws NetException(5) before any parsing. Any Gson error is
        // wrapped as NetException(5, 0, e), so callers see the same code for both cases.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        try {
            Gson gson = new Gson();
            InfoStreamConfigResponse response = gson.fromJson(result.resultJsonString, InfoStreamConfigResponse.class);
            return response;
        } catch (Exception e) {

            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }
}
