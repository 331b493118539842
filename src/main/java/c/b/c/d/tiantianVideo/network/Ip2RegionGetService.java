/*
 * Fetches the region for the caller's IP from a fixed endpoint and extracts the data field of the
 * JSON envelope. It has no query parameters, so the full URL is just the base URL.
 */
package c.b.c.d.tiantianVideo.network;

import android.support.annotation.NonNull;

import com.video.infostream.sdk.tiantianVideo.common.network.NetException;
import com.video.infostream.sdk.tiantianVideo.common.network.request.RequestApi;
import com.video.infostream.sdk.tiantianVideo.entity.Ip2Region;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.JsonUtils;

public class Ip2RegionGetService extends BaseService<Ip2Region> {

    @NonNull
    @Override
    protected String makeUrl() {
        // The trailing "?" lets BaseService append encoded parameters directly.
        String url = "http://nav.example/api/nav/ip2region?";
        return url;
    }

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        Ip2Region data = null;
        // An unsuccessful request returns null instead of throwing. Any parse error, including a
        // null envelope, becomes NetException(5).
        if (result.success) {
            try {
                JsonResult<Ip2Region> jsonResult = (JsonResult<Ip2Region>) JsonUtils.fromJson(result.resultJsonString, new TypeToken<JsonResult<Ip2Region>>() {
                }.getType());
                data = jsonResult.data;
            } catch (Exception e) {
                throw new NetException(5);
            }
        }
        return data;
    }
}
