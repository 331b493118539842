/*
 * Weather list adapter that turns WeatherItem and AdBean entries into matching holders.
 * getItemViewType takes a WeatherItem's type field as its view type and uses TYPE_AD_HOLDER for
 * ads, and onCreateViewHolder inflates the layout for that type. All ad holders share one AdCache
 * owned by the adapter.
 */
package app.weather.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import holder.AdViewHolder;
import holder.BaseViewHolder2;
import holder.Today24ViewHolder;
import holder.TodayTomorrowViewHolder;
import holder.WeatherViewHolder;

import com.smart.sdk.weather.ad.AdCache;
import com.smart.sdk.weather.bean.AdBean;
import com.smart.sdk.weathere.R;

public class WeatherAdapter extends BaseMultiItemAdapter2 {
    /**
     * Created once per adapter and passed to every AdViewHolder it builds.
     */
    private AdCache adCache = new AdCache(5);
    public WeatherAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1, 2, 3 and 6 each get their own layout and holder; any other type falls through
        // to the base method.
        if (viewType == TYPE_WEATHER_HOLDER) {
            View view = inflater.inflate(R.layout.holder_weather, parent, false);
            return new WeatherViewHolder(context, view, viewType);
        } else if (viewType == TYPE_TODAY_TOMORROW_HOLDER) {
            View view = inflater.inflate(R.layout.today_tomorrow_weather, parent, false);
            return new TodayTomorrowViewHolder(context, view, viewType);
        } else if (viewType == TYPE_24_HOUR_HOLDER) {
            View view = inflater.inflate(R.layout.today_24_weather, parent, false);
            return new Today24ViewHolder(context, view, viewType);
        } else if (viewType == TYPE_AD_HOLDER) {
            View view = inflater.inflate(R.layout.home_plate_ad_container, parent, false);
            return new AdViewHolder(context, view, viewType,adCache);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public static final int TYPE_WEATHER_HOLDER = 1;
    public static final int TYPE_TODAY_TOMORROW_HOLDER = 2;
    public static final int TYPE_24_HOUR_HOLDER = 3;
    public static final int TYPE_AD_HOLDER=6;

    @Override
    public long getItemId(int position) {
        // Ids mirror view types: every WeatherItem of one type shares its type as id, and every ad
        // gets 6. Ids are therefore distinct only while each type appears once. Other objects get
        // RecyclerView's default NO_ID.
        Object object = items.get(position);
        if (object instanceof WeatherItem) {
            return ((WeatherItem) object).getType();
        } else if (object instanceof AdBean) {
            return 6L;
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A WeatherItem's type must be one of the TYPE_ constants for onCreateViewHolder to build
        // a holder. Other objects get RecyclerView's default view type 0.
        Object object = items.get(position);
        if (object instanceof WeatherItem) {
            return ((WeatherItem) object).getType();
        } else if (object instanceof AdBean) {
            return TYPE_AD_HOLDER;
        }
        return super.getItemViewType(position);
    }

}
