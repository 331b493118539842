/*
 * Expands the double-underscore placeholders in ad tracking URLs with the values held in a
 * MacroReplaceBean, and can tag each URL with a click id. getMacroReplaceClickIdUrl runs
 * getMacroReplaceUrl over every entry of a list and writes the results back into that same list.
 */
package b.b.c.d.tiantianVideo.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

public class MacroReplaceHelper {
    private static final String TAG = "MacroReplaceHelper";
    /**
     * Each placeholder token is matched literally, and no token contains another, so e.g.
     * __WIDTH__ never matches inside __RQ_WIDTH__.
     */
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
     * 对广告链做宏替换并追加click_id
     *
     * @param srcList 广告链
     * @return 替换后的广告链list
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean macroReplaceBean, String clickId, List<String> srcList) {
        // Rewrites srcList in place with set(i, ...), so the caller's list must be mutable, and
        // the same object is returned. Example: "a=__DN_X__" with dnX "12" and clickId "c1"
        // becomes "a=12&click_id=c1".
        for (int i = 0; i < srcList.size(); i++) {
            String url = srcList.get(i);
            url = getMacroReplaceUrl(url, macroReplaceBean);
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            // Only an exactly empty clickId skips the suffix. The "&" is appended regardless of
            // what the URL already contains.
            if (!"".equals(clickId)) {
                builder.append("&click_id=").append(clickId);
            }
            srcList.set(i, builder.toString());
        }
        return srcList;
    }

    public static String getMacroReplaceUrl(@NonNull String url, MacroReplaceBean macroReplaceBean) {

        // Each replace swaps every occurrence and works on the output of the one before it. A bean
        // value that itself contains a later token, such as "__HEIGHT__" inside dnX, is therefore
        // replaced in turn. An unset field, being "", deletes its token.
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
