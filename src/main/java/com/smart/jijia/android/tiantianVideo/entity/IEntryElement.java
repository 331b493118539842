/*
 * Wraps a content element for the list: its object and view, expected height, relayout of title
 * and content for a text size, and a display report.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.content.Context;
import android.view.View;

/** A content entry shown inside the news list (a content-SDK widget). */
public interface IEntryElement {

    Object getElement();

    View getView();

    int getExpectHeight(Context context);

    void relayoutViews(Context context, View titleView, View contentView, TextSize textSize);

    void reportShow();
}
