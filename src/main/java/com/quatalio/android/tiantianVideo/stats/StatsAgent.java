/*
 * Sends every event to both analytics wrappers, Umeng first and then TalkingData. Each wrapper
 * checks its own support() and returns early, so an event reaches whichever SDKs are actually
 * present.
 */
package com.quatalio.android.tiantianVideo.stats;

import android.content.Context;

import com.quatalio.android.tiantianVideo.stats.umeng.UmStatsWrapper;

import java.util.Map;

/**
 * 统计代理类，适配友盟和talkingdata等不同统计sdk
 *
 */
public class StatsAgent {

    /**
     * True when at least one of the two SDK classes was found.
     */
    public static boolean support() {
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }

    public static void onEvent(Context context, String eventId) {
        UmStatsWrapper.onEvent(context, eventId);
        TdStatsWrapper.onEvent(context, eventId);
    }

    /**
     * 统计点击行为各属性被触发的次数
     */
    public static void onEvent(Context context, String eventId, String label) {
        UmStatsWrapper.onEvent(context, eventId, label);
        TdStatsWrapper.onEvent(context, eventId, label);
    }

    /**
     * 统计带属性的事件，
     * 您需要为每一个Event事件
     * 预先定义好Key-Value的取值
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        UmStatsWrapper.onEvent(context, eventId, map);
        TdStatsWrapper.onEvent(context, eventId, map);
    }
}
