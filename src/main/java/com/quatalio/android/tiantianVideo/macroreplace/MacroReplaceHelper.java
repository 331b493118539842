/*
 * Turns a URL template into a concrete URL by swapping each fixed macro token for the matching
 * value of a MacroReplaceBean. It applies the same swap to a list of click-monitoring URLs and
 * appends a click_id parameter to each. Both methods are static and keep no state.
 */
package com.quatalio.android.tiantianVideo.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

public class MacroReplaceHelper {
	private static final String TAG = "MacroReplaceHelper";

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

	//刷新/加载的页面(list=列表,detail=详情)
	private static final String REFER_PAGE = "__REFER_PAGE__";
	private static final String POSITION = "__POSITION__";
	//视频播放起始时间
	private static final String VIDEO_START = "__VIDEO_START__";
	//视频播放结束时间
	private static final String VIDEO_END = "__VIDEO_END__";
	//视频状态,0=结束后停留,1=结束后返回
	private static final String VIDEO_STATE = "__VIDEO_STATE__";

	public static String getMacroReplaceUrl(@NonNull String srcUrl, MacroReplaceBean macroReplaceBean) {
		// Each replace swaps every occurrence and leaves the string alone when the token is
		// absent; e.g. "t?x=__DN_X__&w=__WIDTH__" with dnX "12" and width "" gives "t?x=12&w=".
		// The steps run in this order, so a value that itself contains a later token is replaced
		// again.
		String url = srcUrl.replace(DN_X, macroReplaceBean.getDnX())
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

	/**
	 * 处理点击监控的宏替换，处理click_id
	 */
	public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean macroReplaceBean, String clickID, List<String> clickUrls) {
		String newClickUrl;
		// Overwrites each entry of clickUrls in place and returns the same list, so the caller's
		// list must support set and is changed by this call.
		for (int i = 0; i < clickUrls.size(); i++) {
			newClickUrl = getMacroReplaceUrl(clickUrls.get(i), macroReplaceBean);
			StringBuilder sb = new StringBuilder();
			sb.append(newClickUrl);

			// The id is appended with "&" and without URL encoding, so "h/c?a=1" with clickID "k9"
			// becomes "h/c?a=1&click_id=k9". An empty id adds nothing, while a null id is appended
			// as the text null.
			if (!"".equals(clickID)) {
				sb.append("&click_id=");
				sb.append(clickID);
			}

			clickUrls.set(i, sb.toString());
		}
		return clickUrls;
	}
}
