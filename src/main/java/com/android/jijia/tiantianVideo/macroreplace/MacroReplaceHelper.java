/*
 * Fills ad report links by replacing each __NAME__ macro with the matching value from a
 * MacroReplaceBean. getMacroReplaceUrl does the replacement for one link.
 * getMacroReplaceClickIdUrl runs it over a list, may append a click_id parameter to each link, and
 * writes the results back into that same list.
 */
package com.android.jijia.tiantianVideo.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 宏替换辅助类
 *
 */
public class MacroReplaceHelper {

    private static final String TAG = "MacroReplaceHelper";
    //    点击坐标宏
    private static final String DN_X = "__DN_X__";
    private static final String DN_Y = "__DN_Y__";
    private static final String UP_X = "__UP_X__";
    private static final String UP_Y = "__UP_Y__";
    private static final String DN_AX = "__DN_AX__";
    private static final String DN_AY = "__DN_AY__";
    private static final String UP_AX = "__UP_AX__";
    private static final String UP_AY = "__UP_AY__";
    //    宽高宏
    private static final String WIDTH = "__WIDTH__";
    private static final String HEIGHT = "__HEIGHT__";
    private static final String RQ_WIDTH = "__RQ_WIDTH__";
    private static final String RQ_HEIGHT = "__RQ_HEIGHT__";
    //    下载app后的包名
    private static final String INSTALL_PKGNAME = "__INSTALL_PKGNAME__";
    //    广告所在页面
    private static final String REFER_PAGE = "__REFER_PAGE__";
    private static final String POSITION = "__POSITION__";
    private static final String VIDEO_START = "__VIDEO_START__";
    private static final String VIDEO_END = "__VIDEO_END__";
    private static final String VIDEO_STATE = "__VIDEO_STATE__";

    /**
     * 对列表中的每个链接做宏替换，clickId不为空时追加click_id参数
     *
     * @param clickUrl 需要处理的链接列表，会被原地修改
     * @return 处理后的链接列表
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean bean, String clickId, List<String> clickUrl) {
        // Rewrites each element in place, so the caller's list holds the result and the return
        // value is the same object. An empty list comes back untouched. Example: element
        // "r?x=__DN_X__" with dnX "12" and clickId "abc" becomes "r?x=12&click_id=abc".
        for (int i = 0; i < clickUrl.size(); i++) {
            String url = getMacroReplaceUrl(clickUrl.get(i), bean);
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            // Only an empty clickId skips the parameter. A null clickId is not equal to "", so it
            // is appended as the text null. The leading & assumes the link already has a query
            // part.
            if (!"".equals(clickId)) {
                builder.append("&click_id=");
                builder.append(clickId);
            }

            clickUrl.set(i, builder.toString());
        }
        return clickUrl;
    }


    /**
     * 根据url和相关信息进行组装处理
     *
     * @param url    上报的链接
     * @param bean   宏信息
     * @return 替换后的链接
     */
    public static String getMacroReplaceUrl(@NonNull String url, MacroReplaceBean bean) {
        // Each replace runs on the output of the one before and replaces every occurrence. So a
        // bean value that itself contains a macro named later in the chain is replaced too. A
        // macro whose bean value was never set becomes an empty string, and a null bean throws
        // NullPointerException.
        url = url.replace(DN_X, bean.getDnX())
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
                .replace(VIDEO_STATE, bean.getVideoState())
        ;
        return url;

    }
}
