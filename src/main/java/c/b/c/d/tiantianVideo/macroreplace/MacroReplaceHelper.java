/*
 * Replaces fixed placeholder tokens in tracking URLs with the values held by a MacroReplaceBean.
 * getMacroReplaceUrl does the substitution for a single URL. getMacroReplaceClickIdUrl applies it
 * to each URL in a list and can also append a click_id parameter.
 */
package c.b.c.d.tiantianVideo.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 宏替换工具
 */
public class MacroReplaceHelper {

    private static final String TAG = "MacroReplaceHelper";

    //宏定义
    private static final String DN_X = "__DN_X__";
    private static final String DN_Y = "__DN_Y__";
    private static final String UP_X = "__UP_X__";
    private static final String UP_Y = "__UP_Y__";

    private static final String DN_AX = "__DN_AX__";
    private static final String DN_AY = "__DN_AY__";
    private static final String UP_AX = "__UP_AX__";
    private static final String UP_AY = "__UP_AY__";

    private static final String WIDTH = "__WIDTH__";
    private static final String HEIGHT = "__HEIGHT__";
    private static final String RQ_WIDTH = "__RQ_WIDTH__";
    private static final String RQ_HEIGHT = "__RQ_HEIGHT__";

    private static final String INSTALL_PKGNAME = "__INSTALL_PKGNAME__";
    private static final String REFER_PAGE = "__REFER_PAGE__";
    private static final String POSITION = "__POSITION__";

    private static final String VIDEO_START = "__VIDEO_START__";
    private static final String VIDEO_END = "__VIDEO_END__";
    private static final String VIDEO_STATE = "__VIDEO_STATE__";


    /**
     * 对每个链接做宏替换，并在非空时将唯一标识（click_id）拼接在url上
     *
     * @param click_id 唯一标识
     * @param urls 需要被替换的链接集合
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean macroReplaceBean, String click_id, List<String> urls) {
        // Rewrites the caller's list in place with urls.set and returns that same list. An
        // unmodifiable list would throw when the first element is set.
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            url = getMacroReplaceUrl(url, macroReplaceBean);
            StringBuilder buildUrlSb = new StringBuilder();
            buildUrlSb.append(url);
            if (!"".equals(click_id)) {
                buildUrlSb.append("&click_id=").append(click_id);
            }
            urls.set(i, buildUrlSb.toString());
        }
        return urls;
    }



    /**
     * 宏定义替换
     */
    public static String getMacroReplaceUrl(@NonNull String url, MacroReplaceBean installBean) {
        // Replacements run one after another, and each one replaces every occurrence of its token.
        // A value inserted in an earlier step that happens to contain a later token would itself
        // be substituted. The tokens do not overlap: "__WIDTH__" needs two underscores before W,
        // while "__RQ_WIDTH__" has only one.
        url = url.replace(DN_X, installBean.getDnX());
        url = url.replace(DN_Y, installBean.getDnY());
        url = url.replace(UP_X, installBean.getUpX());
        url = url.replace(UP_Y, installBean.getUpY());

        url = url.replace(DN_AX, installBean.getDnAX());
        url = url.replace(DN_AY, installBean.getDnAY());
        url = url.replace(UP_AX, installBean.getUpAX());
        url = url.replace(UP_AY, installBean.getUpAY());

        url = url.replace(WIDTH, installBean.getWidth());
        url = url.replace(HEIGHT, installBean.getHeight());
        url = url.replace(RQ_WIDTH, installBean.getRqWidth());
        url = url.replace(RQ_HEIGHT, installBean.getRqHeight());
        url = url.replace(INSTALL_PKGNAME, installBean.getInstallPkgName());
        url = url.replace(REFER_PAGE, installBean.getReferPage());
        url = url.replace(POSITION, installBean.getPosition());

        url = url.replace(VIDEO_START, installBean.getVideoStart());
        url = url.replace(VIDEO_END, installBean.getVideoEnd());
        url = url.replace(VIDEO_STATE, installBean.getVideoState());
        return url;
    }

}
