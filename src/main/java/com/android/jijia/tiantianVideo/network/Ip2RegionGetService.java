/*
 * Looks up the region for the device's IP address with a GET to a fixed endpoint that adds no
 * query pairs. A successful reply is read as a JsonResult wrapper, and its data field is returned.
 */
package com.android.jijia.tiantianVideo.network;

import android.support.annotation.NonNull;

import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.common.network.request.RequestApi;
import com.android.jijia.tiantianVideo.entity.Ip2Region;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.JsonUtils;

import java.lang.reflect.Type;

/**
 * 获取IP地址对应的地区
 */

public class Ip2RegionGetService extends BaseService<Ip2Region> {

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // A failed request returns null instead of throwing. Only a reply that cannot be read,
        // including one that parses to null, raises NetException code 5, and the cause is not
        // kept.
        if (result.success) {
            try {
                Type type = new TypeToken<JsonResult<Ip2Region>>() {

                }.getType();
                JsonResult<Ip2Region> jsonResult = JsonUtils.fromJson(result.resultJsonString, type);
                Ip2Region data = jsonResult.data;
                return data;
            } catch (Exception e) {
                throw new NetException(5);
            }
        }
        return null;
    }

    @Override
    @NonNull
    protected String makeUrl() {
        // Ends in '?' because BaseService.getFullUrl appends query pairs without a separator.
        return "http://nav.example/api/nav/ip2region?";
    }

}
