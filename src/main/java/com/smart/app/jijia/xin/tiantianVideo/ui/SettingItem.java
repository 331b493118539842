package com.smart.app.jijia.xin.tiantianVideo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;

/**
 * Settings row inflated from ttv_setting_item, with its title read from the SettingItem XML
 * attribute.
 */
public class SettingItem extends RelativeLayout {
    public final TextView titleView;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ttv_setting_item, this);
        titleView = findViewById(R.id.tvTitle);
        final TypedArray t = context.obtainStyledAttributes(attrs, com.smart.app.jijia.market.video.R.styleable.SettingItem);
        // first attribute of the SettingItem styleable holds the title text
        titleView.setText(t.getString(0));
        // The TypedArray is pooled; it must be recycled once and not read after this.
        t.recycle();
    }
}
