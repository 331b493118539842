/*
 * Returns a copy of a non-empty list with a loading placeholder added at the end, leaving the
 * given list unchanged. An empty list comes back as it was, with no placeholder.
 */
package com.smart.system.pureinfo.ui;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.pureinfo.bean.LoadingItemBean;

import java.util.ArrayList;
import java.util.List;

public class ListHelper {
    public static List<Object> appendItem(List items, LoadingItemBean loadingItem) {
        if (!CommonUtils.isEmpty(items)) {
            final List<Object> objectList = new ArrayList<>(items);
            objectList.add(loadingItem);
            return objectList;
        }

        return items;
    }
}
