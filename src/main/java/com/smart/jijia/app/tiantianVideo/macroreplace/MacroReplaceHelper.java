/*
 * Puts the fields of a MacroReplaceBean in place of fixed placeholder tokens of the form __NAME__
 * in URL strings. getMacroReplaceUrl does the substitution for one string.
 * getMacroReplaceClickIdUrl applies it to each string of a list and can append a click_id query
 * parameter.
 */
package com.smart.jijia.app.tiantianVideo.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 宏替换帮助类
 */
public class MacroReplaceHelper {
    /**
     * 离开广告区出现的x坐标
     */
    private static final String UP_X = "__UP_X__";
    /**
     * 离开广告区出现的y坐标
     */
    private static final String UP_Y = "__UP_Y__";
    /**
     * 点击区域的x坐标
     */
    private static final String DN_X = "__DN_X__";
    /**
     * 点击区域的y坐标
     */
    private static final String DN_Y = "__DN_Y__";
    /**
     * 广点通广告view区域坐标
     */
    private static final String DN_AX = "__DN_AX__";
    /**
     * 广点通广告view区域坐标
     */
    private static final String DN_AY = "__DN_AY__";
    /**
     * 广点通广告view区域坐标
     */
    private static final String UP_AX = "__UP_AX__";
    /**
     * 广点通广告view区域坐标
     */
    private static final String UP_AY = "__UP_AY__";
    /**
     * 宽（单位:像素）
     */
    private static final String WIDTH = "__WIDTH__";
    /**
     * 高（单位:像素）
     */
    private static final String HEIGHT = "__HEIGHT__";
    /**
     * 请求的广告宽度
     */
    private static final String RQ_WIDTH = "__RQ_WIDTH__";
    /**
     * 请求的广告高度
     */
    private static final String RQ_HEIGHT = "__RQ_HEIGHT__";

    private static final String INSTALL_PKGNAME = "__INSTALL_PKGNAME__";
    private static final String REFER_PAGE = "__REFER_PAGE__";
    private static final String POSITION = "__POSITION__";
    private static final String VIDEO_START = "__VIDEO_START__";
    private static final String VIDEO_END = "__VIDEO_END__";
    private static final String VIDEO_STATE = "__VIDEO_STATE__";
    private static final String TAG = "MacroReplaceHelper";

    /**
     * Rewrites the given list in place and returns the same list object, so the caller's list
     * changes and must support set. Example: with dnX "12" and clickId "c1", "x=__DN_X__" becomes
     * "x=12&click_id=c1"; with clickId "" it becomes "x=12".
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean bean, String clickId, List<String> strings) {
        for (int i = 0 ; i < strings.size(); i++) {
            String s = MacroReplaceHelper.getMacroReplaceUrl(strings.get(i), bean);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(s);
            // Only an empty clickId skips the parameter. The parameter is joined with "&", so each
            // string is expected to already carry a query part.
            if (!"".equals(clickId)) {
                stringBuilder.append("&click_id=");
                stringBuilder.append(clickId);
            }
            strings.set(i, stringBuilder.toString());
        }
        return strings;
    }

    /**
     * Each String.replace swaps every literal occurrence, with no regex, and a token absent from
     * url is left untouched. An unset bean field replaces its token with an empty string. A null
     * url or a null field value throws NullPointerException.
     */
    public static String getMacroReplaceUrl(@NonNull String url, MacroReplaceBean bean) {
        return url.replace(DN_X, bean.getDnX())
                .replace(DN_Y, bean.getDnY())
                .replace(UP_X, bean.getUpX())
                .replace(UP_Y, bean.getUpY())
                .replace(DN_AX, bean.getDnAX())
                .replace(DN_AY, bean.getDnAY())
                .replace(UP_AX, bean.getUpAX())
                .replace(UP_AY, bean.getUpAY())
                .replace(WIDTH, bean.getWidth())
                .replace(HEIGHT, bean.getHeight())
                .replace(RQ_WIDTH, bean.getRqWidth())
                .replace(RQ_HEIGHT, bean.getRqHeight())
                .replace(INSTALL_PKGNAME, bean.getInstallPkgName())
                .replace(REFER_PAGE, bean.getReferPage())
                .replace(POSITION, bean.getPosition())
                .replace(VIDEO_START, bean.getVideoStart())
                .replace(VIDEO_END, bean.getVideoEnd())
                .replace(VIDEO_STATE, bean.getVideoState());
    }
}
