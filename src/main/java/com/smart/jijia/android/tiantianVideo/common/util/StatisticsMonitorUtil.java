/*
 * Keeps, for the whole process, a synchronized set of the ids of stream items whose exposure was
 * recorded, so callers can check an item or forget it by its id.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

import java.util.HashSet;
import java.util.Set;

/** Ads whose exposure has been recorded, by id. */
public class StatisticsMonitorUtil {

    private static final Set<String> sExposed = new HashSet<>();

    public static synchronized boolean hasExposureInfoBean(InfoStreamNewsBean bean) {
        // The lookup uses getId, so two beans with the same id count as one item.
        return sExposed.contains(bean.getId());
    }

    public static synchronized void removeExposureInfoBean(InfoStreamNewsBean bean) {
        sExposed.remove(bean.getId());
    }
}
