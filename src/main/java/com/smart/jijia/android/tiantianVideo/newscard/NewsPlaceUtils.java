/*
 * Inserts ad place items into a list that is already built.
 */
package com.smart.jijia.android.tiantianVideo.newscard;

import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItemAd;

import java.util.List;

/** Ad places in a local list (favourites, history). */
public class NewsPlaceUtils {

    /**
     * Inserts an ad place at each position of {@code positions} (positions in the final list, ascending);
     * positions beyond the end are skipped. Nothing happens without an ad id.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addAdPlaceItemsPaging(List list, List<Integer> positions, String adId) {
        if (list == null || CommonUtils.isEmpty(positions) || adId == null || adId.isEmpty()) {
            return;
        }
        for (int i = 0; i < positions.size(); i++) {
            // Each insertion shifts the later items, so ascending positions end up at their own
            // indexes: positions [2, 5] on six items put ads at indexes 2 and 5.
            int pos = positions.get(i);
            if (pos < 0 || pos > list.size()) {
                continue;
            }
            NewsCardItemAd ad = new NewsCardItemAd();
            ad.setAdId(adId);
            ad.setItemViewType(ad.getDisplay());
            // The index is the position's place in positions, so a skipped position still uses up
            // its index.
            ad.setIndex(i);
            list.add(pos, ad);
        }
    }
}
