/*
 * Looks up region data for the device's IP with a GET request and unwraps the data field of a
 * JsonResult envelope into an Ip2Region.
 */
package b.b.c.d.tiantianVideo.network;

import android.support.annotation.NonNull;

import b.b.c.d.tiantianVideo.common.network.NetException;
import b.b.c.d.tiantianVideo.common.network.request.RequestApi;
import b.b.c.d.tiantianVideo.entity.Ip2Region;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.JsonUtil;

public class Ip2RegionGetService extends BaseService<Ip2Region>{
    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // An unsuccessful request returns null instead of throwing. A parse failure throws
        // NetException(5) without keeping the cause.
        if(result.success){
            try{
                JsonResult<Ip2Region> jsonResult = JsonUtil.fromJson(result.resultJsonString,
                        new TypeToken<JsonResult<Ip2Region>>(){}.getType());
                return jsonResult.data;
            }catch (Exception e){
                throw new NetException(5);
            }
        }

        return null;
    }

    @Override
    @NonNull
    protected String makeUrl() {
        String gateway = "http://nav.example";
        // Ends with "?" because BaseService appends the encoded query directly; with no parameters
        // added, the URL simply ends there.
        return gateway + "/api/nav/ip2region?";
    }
}
