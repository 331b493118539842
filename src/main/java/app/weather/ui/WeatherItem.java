/*
 * Data for one weather row: its view type (TYPE_WEATHER_HOLDER by default), an id (0 by default)
 * and the current weather. WeatherAdapter uses the type as both the row's view type and its item
 * id.
 */
package app.weather.ui;

import com.smart.sdk.weather.bean.NowWeather;

public class WeatherItem {
    private int type = WeatherAdapter.TYPE_WEATHER_HOLDER;
    private long id = 0;
    private NowWeather weather;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setWeather(NowWeather weather) {
        this.weather = weather;
    }

    public long getId() {
        return id;
    }

    public NowWeather getWeather() {
        return weather;
    }
}
