/*
 * Static helpers that translate between this SDK's values and the Baidu content SDK's: item type
 * names for stats, list display types, the lock screen flag and landing-page font sizes. Each is a
 * plain lookup with a fallback.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.smart.jijia.android.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;

/**
 * Mappings between the SDK's settings/types and the Baidu content (CPU) SDK's.
 */
public class CpuUtils {

    /** The item's type as the SDK names it in its stats: "ad", or the content type (news/image/video). */
    public static String getJjType(CpuNativeCardItem item) {
        // Ads report as ad whatever their content type is.
        return item.isAd() ? CpuNativeCardItem.CONTENT_TYPE_AD : item.getType();
    }

    /**
     * List display type (RecyclerViewAdapter) of a Baidu item from its item view type: three
     * images (4) -> 1002, video (9) -> 1003, otherwise one image -> 1001.
     */
    public static int getViewType(int itemViewType) {
        switch (itemViewType) {
            case 4:
                return 1002;
            case 9:
                return 1003;
            default:
                return 1001;
        }
    }

    /** Value of the "locknews" extra: "1" when the host shows the news over the lock screen. */
    public static String getLockNewsValue() {
        SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
        // With no config set, the value is "0".
        return config != null && config.isKeyGuard() ? "1" : "0";
    }

    /** Landing-page font size for the SDK's font type (SmartInfoConfig.FONT_TYPE_*). */
    public static CpuLpFontSize toCpuLpFontSize(int fontType) {
        switch (fontType) {
            case SmartInfoConfig.FONT_TYPE_SMALL:
                return CpuLpFontSize.SMALL;
            case SmartInfoConfig.FONT_TYPE_LARGE:
                return CpuLpFontSize.LARGE;
            case SmartInfoConfig.FONT_TYPE_LARGE_1:
                return CpuLpFontSize.EXTRA_LARGE;
            // Any other font type gets REGULAR.
            default:
                return CpuLpFontSize.REGULAR;
        }
    }
}
