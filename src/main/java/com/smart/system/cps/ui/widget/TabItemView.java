/*
 * Builds a vertical, centered tab from an icon view over an 11sp label, both created in code;
 * setData fills them, and setSelected recolors the label while the icon follows the selected state
 * through its drawable.
 */
package com.smart.system.cps.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom tab: icon (a selector) over its name; both follow the selected state.
 */
public class TabItemView extends LinearLayout {

    private final ImageView icon;
    private final TextView text;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextSize(11);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(int iconRes, String name) {
        icon.setImageResource(iconRes);
        text.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Only the label color is set here; the icon needs no code because setSelected on a
        // ViewGroup passes the state on to its children.
        text.setTextColor(selected ? 0xFFEF3737 : 0xFF666666);
    }
}
