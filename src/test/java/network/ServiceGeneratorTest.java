/*
 * Robolectric test of the weather API built by ServiceGenerator against StubServer. It initialises
 * WeatherSdk, fetches the base config and stores its data in SessionManager, and only then
 * requests the current weather. The call is synchronous because of blockingFirst, which is why the
 * test can check the parsed answer straight away.
 */
package network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.smart.sdk.weather.WeatherSdkConfig;
import com.smart.sdk.weather.WeatherSdk;
import com.smart.sdk.weather.bean.NowWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import response.ApiResponse;
import session.SessionManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceGeneratorTest {

    /** The stand-in answers only when the signature is the one the server's sign key gives. */
    @Test
    public void currentWeatherIsSignedAndParsed() throws Exception {
        StubServer.start();
        WeatherSdk.init(RuntimeEnvironment.getApplication(),
                new WeatherSdkConfig.Builder().setAppName("大眼观天下").setSmartLibsChannel("ch 1").build());
        WeatherApi api = ServiceGenerator.getApi();
        // The base config request comes first, and its data is set as the user info before any
        // weather call.
        SessionManager.getInstance().setUserInfo(api.getBaseConfig().blockingFirst().data);

        // The first argument is the current time in milliseconds as a string.
        ApiResponse<NowWeather> r = api.getCurrentWeather(String.valueOf(System.currentTimeMillis()),
                "北京", null, 1, 0).blockingFirst();
        // Code 0 means the answer was accepted; on failure, r.msg becomes the assertion's message.
        assertEquals(r.msg, 0, r.code);
        assertEquals("101010100", r.data.areaCode);
        // The parsed answer carries three entries in hour24.
        assertEquals(3, r.data.hour24.size());
    }
}
