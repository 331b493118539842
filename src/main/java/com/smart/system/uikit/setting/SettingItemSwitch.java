/*
 * Inflates its row layout into itself, keeps the title text and the switch, and sets the title
 * from XML; the setters and getters then give direct access to both views.
 */
package com.smart.system.uikit.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;

/**
 * Settings row with a switch at its end, inflated from uikit_setting_item_switch. Like
 * SettingItem, its title comes from the SettingItem XML attribute.
 */
public class SettingItemSwitch extends RelativeLayout {
    private final TextView titleView;
    private final CompoundButton switchView;

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.uikit_setting_item_switch, this);
        // Both IDs must exist in uikit_setting_item_switch, or these fields stay null and the
        // setters fail.
        titleView = findViewById(R.id.tvTitle);
        switchView = findViewById(R.id.uikit_switch);
        final TypedArray t = context.obtainStyledAttributes(attrs, com.smart.app.jijia.market.video.R.styleable.SettingItem);
        // Index 0 of the SettingItem styleable is read as the title; an unset attribute gives
        // null, which shows an empty title. recycle returns the array.
        titleView.setText(t.getString(0));
        t.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public CompoundButton getSwitch() {
        return switchView;
    }
}
