/*
 * Turns URL templates into request URLs by swapping each __NAME__ macro for the matching
 * MacroReplaceBean field. getMacroReplaceUrl does the substitution on one string.
 * getMacroReplaceClickIdUrl runs it over a list of URLs, may add a click_id parameter, and writes
 * the results back into the list it was given.
 */
package com.smart.jijia.android.tiantianVideo.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

public class MacroReplaceHelper {
    private static final String TAG = "MacroReplaceHelper";
    /**
     * No macro text occurs inside another, for instance "__WIDTH__" is not a substring of
     * "__RQ_WIDTH__", so the order of the replacements does not change which macro a position
     * matches.
     */
    private static final String UP_X = "__UP_X__";
    private static final String DN_Y = "__DN_Y__";
    private static final String UP_Y = "__UP_Y__";
    private static final String UP_AX = "__UP_AX__";
    private static final String UP_AY = "__UP_AY__";
    private static final String WIDTH = "__WIDTH__";
    private static final String HEIGHT = "__HEIGHT__";
    private static final String RQ_HEIGHT = "__RQ_HEIGHT__";
    private static final String INSTALL_PKGNAME = "__INSTALL_PKGNAME__";
    private static final String REFER_PAGE = "__REFER_PAGE__";
    private static final String POSITION = "__POSITION__";
    private static final String VIDEO_START = "__VIDEO_START__";
    private static final String VIDEO_END = "__VIDEO_END__";
    private static final String DN_X = "__DN_X__";
    private static final String DN_AX = "__DN_AX__";
    private static final String DN_AY = "__DN_AY__";
    private static final String RQ_WIDTH = "__RQ_WIDTH__";
    private static final String VIDEO_STATE = "__VIDEO_STATE__";
    /**
     * Edits clickToThirdUrlList in place and returns that same list object, so the caller's list
     * loses its templates; an empty list comes back untouched.
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean macroReplaceBean, String click_id, List<String> clickToThirdUrlList) {

        for (int i = 0; i < clickToThirdUrlList.size(); i++) {
            String url = MacroReplaceHelper.getMacroReplaceUrl(clickToThirdUrlList.get(i), macroReplaceBean);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            // Only the exact empty string skips the parameter, and the id is appended unencoded,
            // so "x?a=1" with click_id "77" becomes "x?a=1&click_id=77".
            if (!"".equals(click_id)) {
                stringBuilder.append("&click_id=");
                stringBuilder.append(click_id);
            }
            clickToThirdUrlList.set(i, stringBuilder.toString());
        }

        return clickToThirdUrlList;
    }

    public static String getMacroReplaceUrl(@NonNull String url, MacroReplaceBean macroReplaceBean) {
        // String.replace swaps every literal occurrence rather than matching a regex, so
        // "a=__DN_X__&b=__DN_X__" with dnX "12" gives "a=12&b=12". Each later step also scans any
        // text put in by the earlier steps.
        url = url.replace(DN_X, macroReplaceBean.getDnX())
                .replace(DN_Y, macroReplaceBean.getDnY())
                .replace(UP_X, macroReplaceBean.getUpX())
                .replace(UP_Y, macroReplaceBean.getUpY())
                .replace(DN_AX, macroReplaceBean.getDnAX())
                .replace(DN_AY, macroReplaceBean.getDnAY())
                .replace(UP_AX, macroReplaceBean.getUpAX())
                .replace(UP_AY, macroReplaceBean.getUpAY())
                .replace(WIDTH, macroReplaceBean.getWidth())
                .replace(HEIGHT, macroReplaceBean.getHeight())
                .replace(RQ_WIDTH, macroReplaceBean.getRqWidth())
                .replace(RQ_HEIGHT, macroReplaceBean.getRqHeight())
                .replace(INSTALL_PKGNAME, macroReplaceBean.getInstallPkgName())
                .replace(REFER_PAGE, macroReplaceBean.getReferPage())
                .replace(POSITION, macroReplaceBean.getPosition())
                .replace(VIDEO_START, macroReplaceBean.getVideoStart())
                .replace(VIDEO_END, macroReplaceBean.getVideoEnd())
                .replace(VIDEO_STATE, macroReplaceBean.getVideoState());

        return url;
    }
}
