/*
 * Each method builds a DataMap of event attributes and hands it, with an event name, to
 * AnalyticsReporter, which logs the event and sends it through Umeng. All of them use the
 * application instance as the context, so they need no Activity.
 */
package com.smart.app.jijia.xin.observationVideo.analysis;

import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.ui.ballwidget.BallBean;

/**
 * Reports user actions (activity on detail pages, minor-mode and ball settings) as analytics
 * events.
 */
public class ActiveUploader {

    /**
     * The user was active on detail pages: threshold pages of at least delayMillis each.
     */
    public static void report(int threshold, int delayMillis) {
        // For example, report(3, 10000) sends user_active with threshold 3 and delayMillis 10000.
        AnalyticsReporter.onEvent(MyApplication.getInstance(), "user_active", DataMap.get()
                .append("threshold", threshold)
                .append("delayMillis", delayMillis));
    }

    /**
     * switchTo: 1 minor mode turned on, 0 turned off.
     */
    public static void reportMinorsModeSet(String scene, int switchTo) {
        AnalyticsReporter.onEvent(MyApplication.getInstance(), "minors_mode_set", DataMap.get()
                .append("scene", scene)
                .append("switchTo", switchTo));
    }

    public static void reportBallClick(BallBean bean, String position, String scene, String from, boolean widgetEnabled) {
        // bean must not be null, because its id and getName are read without a check.
        AnalyticsReporter.onEvent(MyApplication.getInstance(), "click_ball", DataMap.get()
                .append("id", bean.id)
                .append("name", bean.getName())
                .append("position", position)
                .append("scene", scene)
                .append("from", from)
                .append("widgetEnabled", widgetEnabled));
    }

    public static void reportBallWidgetSwitch(boolean enabled) {
        AnalyticsReporter.onEvent(MyApplication.getInstance(), "ball_widget_switch", DataMap.get()
                .append("enabled", enabled));
    }
}
