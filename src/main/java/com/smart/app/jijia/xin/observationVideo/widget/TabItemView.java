/*
 * Builds a vertical, centred tab in code, with a 24 dp square icon above a small name text. The
 * name's colour comes from a ColorStateList, so it follows the view's selected state without extra
 * code. Callers set the icon image through the public iv field.
 */
package com.smart.app.jijia.xin.observationVideo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.entity.TabConfig;
import com.smart.app.jijia.xin.observationVideo.utils.DimenUtils;

/**
 * One bottom tab: icon above name. Selecting it (setSelected) selects the icon and colours the
 * name.
 */
public class TabItemView extends LinearLayout {
    /**
     * Pager position of the tab's page; -1 for a tab that opens another app.
     */
    public int paperIndex = -1;
    public final ImageView iv;
    private final TextView nameView;

    public TabItemView(Context context, TabConfig tabConfig) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iv = new ImageView(context);
        nameView = new TextView(context);
        nameView.setTextSize(11);
        // States are matched in order: a selected view takes colorAccent, and the empty state set
        // matches everything else as grey.
        nameView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{context.getResources().getColor(R.color.colorAccent), 0xFF666666}));
        // 24 dp in pixels, e.g. 72 at density 3.
        int size = DimenUtils.dp2px(context, 24);
        addView(iv, new LayoutParams(size, size));
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPaperIndex(int paperIndex) {
        this.paperIndex = paperIndex;
    }

    public void setName(String name) {
        nameView.setText(name);
    }
}
