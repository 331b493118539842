/*
 * Looks up region data with a GET to a fixed endpoint and unwraps the data field of a JsonResult
 * reply into an Ip2Region.
 */
package com.quatalio.android.tiantianVideo.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.common.network.request.RequestApi;
import com.quatalio.android.tiantianVideo.entity.Ip2Region;
import com.smart.system.commonlib.JsonUtils;

public class Ip2RegionGetService extends BaseService<Ip2Region> {

    @NonNull
    @Override
    protected String makeUrl() {
        // Ends in "?" because BaseService appends the encoded query straight after it.
        String url = "http://region.example/api/nav/ip2region?";
        return url;
    }

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        Ip2Region ip2Region = null;
        // A failed request returns null without throwing; any parse error, including a null
        // JsonResult, becomes NetException code 5 without the cause.
        if (result.success) {
            try {
                JsonResult<Ip2Region> jr = JsonUtils.fromJson(result.resultJsonString, new TypeToken<JsonResult<Ip2Region>>() {
                }.getType());
                ip2Region = jr.data;
            } catch (Exception e) {
                throw new NetException(5);
            }
        }
        return ip2Region;
    }

}
