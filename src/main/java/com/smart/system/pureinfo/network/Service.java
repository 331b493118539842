package com.smart.system.pureinfo.network;

import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.pureinfo.bean.InfoNewsBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Endpoints of the feed service, resolved against NetworkConfig.getBaseUrl().
 */
public interface Service {

    /** One page (0-based) of the channel's news, newest first. */
    @GET("/api/pureinfo/feed/list.do")
    Call<JsonResult<List<InfoNewsBean>>> getFeedList(@Query("page") int page,
                                                    @Query("size") int size,
                                                    @Query("channel") String channel);
}
