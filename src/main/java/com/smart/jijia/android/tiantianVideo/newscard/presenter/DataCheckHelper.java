/*
 * Validates and tags list items after a request. checkNewsCardInfoData removes anything that is
 * not a drawable InfoStreamNewsBean and stamps the rest with the channel and one shared time. The
 * Baidu helpers pick a view type from the content type and image count, and look for listed words
 * in titles. isYilan recognises the video source by its cp source or its channel.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** Checks and prepares the items of a list answer before they are shown. */
public class DataCheckHelper {

    private static final String TAG = "DataCheckHelper";

    /** View types of Baidu items (CpuUtils.getViewType turns them into display values). */
    public static final int BD_VIEW_TYPE_ONE_PIC = 1;
    public static final int BD_VIEW_TYPE_THREE_PICS = 2;
    public static final int BD_VIEW_TYPE_VIDEO = 3;

    /** Display values the list can draw for API items (see RecyclerViewAdapter.onCreateViewHolder). */
    private static final List<Integer> SUPPORTED_DISPLAY = Arrays.asList(1, 2, 3, 4, 5, 6, 9);

    /** Words whose items are not shown. */
    private static final List<String> SENSITIVE_WORDS = new ArrayList<>();

    /**
     * Drops items that cannot be shown (no title, unknown display) and marks the rest as news items
     * of this channel.
     */
    public static void checkNewsCardInfoData(ArrayList list, ChannelBean channel, int alwaysUpdateFlag) {
        if (list == null) {
            return;
        }
        // Read once so every kept item of this answer carries the same time stamp.
        long now = System.currentTimeMillis();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            // Items of any other type are removed without a log.
            if (!(obj instanceof InfoStreamNewsBean)) {
                it.remove();
                continue;
            }
            InfoStreamNewsBean bean = (InfoStreamNewsBean) obj;
            if (bean.isInvalid() || !SUPPORTED_DISPLAY.contains(bean.getDisplay())) {
                DebugLogUtil.d(TAG, "checkNewsCardInfoData drop " + bean);
                it.remove();
                continue;
            }
            bean.setDataType(NewsCardItem.ITEM_TYPE_INFOSTREAM);
            // The view type is the display value, which SUPPORTED_DISPLAY has just confirmed the
            // list can draw.
            bean.setItemViewType(bean.getDisplay());
            bean.setChannelBean(channel);
            bean.setJjChannelId(channel.getId());
            bean.setPositionId(channel.getPositionId());
            bean.setCpKey(channel.getCpKey());
            bean.setTimeStamp(now);
        }
    }

    public static int checkBdItemViewType(CpuNativeCardItem item) {
        // Video wins over image count: a video with three images is still VIDEO. Calling
        // equalsIgnoreCase on the constant also copes with a null type.
        if (CpuNativeCardItem.CONTENT_TYPE_VIDEO.equalsIgnoreCase(item.getType())) {
            return BD_VIEW_TYPE_VIDEO;
        }
        List<String> images = item.getImageUrlList();
        // Example: two image urls give ONE_PIC; three or more give THREE_PICS.
        if (images != null && images.size() >= 3) {
            return BD_VIEW_TYPE_THREE_PICS;
        }
        return BD_VIEW_TYPE_ONE_PIC;
    }

    /** The first sensitive word in the item's title, or null. */
    public static String filterSensitiveWords(CpuNativeCardItem item) {
        String title = item.getTitle();
        if (title != null) {
            for (String word : SENSITIVE_WORDS) {
                // The first word in list order is returned, not the one that comes first in the
                // title.
                if (title.contains(word)) {
                    return word;
                }
            }
        }
        return null;
    }

    /** Items from the Yilan video source ("elad") carry its logo. */
    public static boolean isYilan(InfoStreamNewsBean bean) {
        ChannelBean channel = bean.getChannelBean();
        // The channel check runs only when the item has a channel.
        return "elad".equals(bean.getCpSrc()) || (channel != null && channel.isYilanChannel());
    }
}
