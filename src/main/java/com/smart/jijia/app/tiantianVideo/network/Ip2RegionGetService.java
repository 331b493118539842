/*
 * Fetches the caller's IP-based region from a fixed endpoint: makeUrl supplies the address, and
 * parserJson unwraps the data field of the JsonResult reply into an Ip2Region.
 */
package com.smart.jijia.app.tiantianVideo.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.jijia.app.tiantianVideo.common.network.NetException;
import com.smart.jijia.app.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.app.tiantianVideo.entity.Ip2Region;
import com.smart.system.commonlib.JsonUtils;

public class Ip2RegionGetService extends BaseService<Ip2Region> {
    @NonNull
    @Override
    protected String makeUrl() {
        return "http://nav.vendor.example/api/nav/ip2region?";
    }

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // An unsuccessful result returns null without throwing; only a parse failure on a
        // successful reply raises NetException(5).
        if (result.success) {
            try {
                JsonResult<Ip2Region> resultObj = JsonUtils.fromJson(result.resultJsonString, new TypeToken<JsonResult<Ip2Region>>(){}.getType());
                return resultObj.data;
            } catch (Exception e) {
                throw new NetException(5);
            }
        }
        return null;
    }
}
