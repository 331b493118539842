package com.smart.system.uikit.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;

/**
 * Settings row inflated from ttv_setting_item, with its title read from the SettingItem XML
 * attribute and an optional value shown at its end.
 */
public class SettingItem extends RelativeLayout {
    public final TextView titleView;
    private final TextView valueView;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ttv_setting_item, this);
        titleView = findViewById(R.id.tvTitle);
        valueView = findViewById(R.id.tvValue);
        final TypedArray t = context.obtainStyledAttributes(attrs, com.smart.app.jijia.market.video.R.styleable.SettingItem);
        // first attribute of the SettingItem styleable holds the title text
        titleView.setText(t.getString(0));
        // The TypedArray is pooled; it must be recycled once and not read after this.
        t.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getValueTextView() {
        return valueView;
    }
}
