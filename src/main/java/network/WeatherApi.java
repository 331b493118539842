/*
 * Declares the two Retrofit GET endpoints that ServiceGenerator.getApi exposes, each returning an
 * RxJava2 Observable of an ApiResponse wrapper.
 */
package network;

import com.smart.sdk.weather.bean.NowWeather;
import com.smart.sdk.weather.bean.UserInfo;

import io.reactivex.Observable;

import response.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherApi {

    /**
     * The t argument is the query value HeaderInterceptor reads for the timestamp and signature
     * headers. Retrofit omits a null query value, so such a call goes unsigned.
     */
    @GET("/api/weather/forecast/current.do")
    Observable<ApiResponse<NowWeather>> getCurrentWeather(@Query("t") String timestamp,
                                                          @Query("area") String city,
                                                          @Query("areaCode") String id,
                                                          @Query("needHour24") int needHour24,
                                                          @Query("ipSearch") int ipSearch);

    /**
     * Takes no t parameter, so HeaderInterceptor adds no timestamp or signature header to it.
     */
    @GET("/api/weather/config/base.do")
    Observable<ApiResponse<UserInfo>> getBaseConfig();

}
