/*
 * Writes a news bean's source and publish time into its one text line on bind and clears it on
 * recycle.
 */
package com.smart.system.pureinfo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.smart.system.pureinfo.bean.InfoNewsBean;

/**
 * Bottom line of a news row: the source and the publish time.
 */
public class NewsBottomView extends TextView {

    public NewsBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void handleBindViewHolder(InfoNewsBean bean) {
        String source = bean.getSource() == null ? "" : bean.getSource();
        String time = bean.getPublishTime() == null ? "" : bean.getPublishTime();
        // Null parts count as empty; two spaces join them only when both exist, e.g. a source with
        // no time shows the source alone.
        setText(source.isEmpty() || time.isEmpty() ? source + time : source + "  " + time);
    }

    public void handleViewRecycled() {
        setText(null);
    }
}
