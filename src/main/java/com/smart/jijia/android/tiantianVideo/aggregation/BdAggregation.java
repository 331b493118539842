/*
 * Wraps one Baidu content item as an aggregation whose view is built in code: a horizontal row
 * holding the item's title and a close mark. Taps on the title go to the Baidu item first and then
 * to the listener's onClick. Taps on the close mark hide the row and then call onClose.
 * Impressions are reported to the Baidu item with either a given view or the row itself.
 */
package com.smart.jijia.android.tiantianVideo.aggregation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.ISmartInfoAggregation;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeCardItem;

/**
 * An aggregation (a Baidu hot search topic) a host or a topic card shows: its long title; a tap
 * opens the topic's content page.
 */
public class BdAggregation implements ISmartInfoAggregation {
    private final CpuNativeCardItem mData;
    private final LinearLayout mView;
    private Listener mListener;
    private boolean mUsed;

    public BdAggregation(Context context, CpuNativeCardItem data) {
        mData = data;
        mView = new LinearLayout(context);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp turned into pixels; at a density of 3 this is 36px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(getLongTitle());
        title.setTextSize(16);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.handleCanClickView(v);
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        // Zero width with weight 1 lets the title take all the width the close mark leaves.
        mView.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.GRAY);
        close.setTextSize(18);
        close.setPadding(padding, 0, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row hides itself before the listener hears of it, so a host that ignores
                // onClose still loses the view.
                mView.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        mView.addView(close);
    }

    public String getLongTitle() {
        return mData.getTitle();
    }

    public void setUsed(boolean used) {
        mUsed = used;
    }

    @Override
    public BdAggregation getAggData() {
        return this;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void handleImpression(View view) {
        mData.onImpression(view);
    }

    /**
     * Without an argument, the impression is reported for this aggregation's own row.
     */
    @Override
    public void handleImpression() {
        handleImpression(mView);
    }

    @Override
    public void setListener(Listener l) {
        mListener = l;
    }
}
