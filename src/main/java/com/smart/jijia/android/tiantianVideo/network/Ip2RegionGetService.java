/*
 * Parses the region lookup response into an Ip2Region and takes its URL from an app string
 * resource, by overriding the two hooks of BaseService. A failed result gives null without an
 * error. A successful result whose JSON cannot be parsed raises NetException with code 5.
 */
package com.smart.jijia.android.tiantianVideo.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.android.tiantianVideo.entity.Ip2Region;
import com.smart.system.commonlib.JsonUtils;

public class Ip2RegionGetService extends BaseService<Ip2Region>{

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        Ip2Region ip2Region = null;
        if (result.success) {
            try {
                // The anonymous TypeToken keeps the full generic type JsonResult<Ip2Region>, so
                // Gson can build the nested data field instead of a raw map.
                JsonResult<Ip2Region> data = (JsonResult<Ip2Region>) JsonUtils.fromJson(result.resultJsonString, new
                        TypeToken<JsonResult<Ip2Region>>() {}.getType());
                ip2Region = data.data;
            } catch (Exception e) {
                throw new NetException(5);
            }
        }
        return ip2Region;
    }

    @NonNull
    @Override
    protected String makeUrl() {
        return SmartInfoStream.getAppCtx().getString(R.string.smart_info_ip2region_url);
    }
}
