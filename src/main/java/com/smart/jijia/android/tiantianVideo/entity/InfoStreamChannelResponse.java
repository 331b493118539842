/*
 * Holds the parsed channel answer and, once transformMultiChannel has run, a map from position id
 * to tabs. The map is transient, so it is never read from JSON and is always built on the client.
 * Until transformMultiChannel is called, the lookups return empty lists. getChannelsByPosId and
 * getAllChannels read the map through channels() and hand out new lists, so callers can change
 * those lists without touching the stored tabs.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * channel.do answer {"code", "ver", "data": [ChannelBean]}. transformMultiChannel groups the beans
 * into tabs: per position id, one MultiChannel per channel id, in the order of "s".
 */
public class InfoStreamChannelResponse {

    private static final String TAG = "InfoStreamChannelResponse";

    @SerializedName("code")
    private int code;
    @SerializedName("ver")
    private long ver;
    @SerializedName("data")
    private List<ChannelBean> data;

    /**
     * Insertion-ordered, so position ids come out in the order their first bean appears in data.
     */
    private transient Map<String, List<MultiChannel>> mChannelsByPosId = new LinkedHashMap<>();

    public long getVer() {
        return ver;
    }

    public List<ChannelBean> getDataResp() {
        return data;
    }

    public List<ChannelBean> getData() {
        return data;
    }

    /**
     * Returns a copy; an unknown position id gives a new empty list, never null.
     */
    public List<MultiChannel> getChannelsByPosId(String posId) {
        List<MultiChannel> list = channels().get(posId);
        return list == null ? new ArrayList<MultiChannel>() : new ArrayList<>(list);
    }

    /**
     * Joins the tabs of every position in map order, with each position's tabs already sorted.
     */
    public List<MultiChannel> getAllChannels() {
        List<MultiChannel> all = new ArrayList<>();
        for (List<MultiChannel> list : channels().values()) {
            all.addAll(list);
        }
        return all;
    }

    /**
     * Replaces a null map, so the lookups never dereference null.
     */
    private Map<String, List<MultiChannel>> channels() {
        if (mChannelsByPosId == null) {
            mChannelsByPosId = new LinkedHashMap<>();
        }
        return mChannelsByPosId;
    }

    /**
     * Builds a fresh map and swaps it in at the end, so a second call discards the earlier tabs;
     * null or empty data leaves an empty map. Beans that share a position and channel id merge
     * into one tab, configured from the first such bean. Example: A(p1, id 1, s 2), B(p1, id 2, s
     * 1) and C(p1, id 1) give p1 -> [tab 2 with B, tab 1 with A and C].
     */
    public void transformMultiChannel(Context context) {
        Map<String, List<MultiChannel>> result = new LinkedHashMap<>();
        if (!CommonUtils.isEmpty(data)) {
            for (ChannelBean bean : data) {
                List<MultiChannel> tabs = result.get(bean.getPositionId());
                if (tabs == null) {
                    result.put(bean.getPositionId(), tabs = new ArrayList<>());
                }
                MultiChannel tab = null;
                // Linear search of this position's tabs by channel id.
                for (MultiChannel t : tabs) {
                    if (t.getId().equals(bean.getId())) {
                        tab = t;
                        break;
                    }
                }
                if (tab == null) {
                    tab = newMultiChannel(bean);
                    tabs.add(tab);
                }
                tab.addChannel(bean);
            }
            for (List<MultiChannel> tabs : result.values()) {
                // Collections.sort is stable, so tabs with equal sort values keep the order their
                // first bean had in data.
                Collections.sort(tabs, new Comparator<MultiChannel>() {
                    @Override
                    public int compare(MultiChannel o1, MultiChannel o2) {
                        return Integer.compare(o1.getSort(), o2.getSort());
                    }
                });
            }
        }
        mChannelsByPosId = result;
        DebugLogUtil.d(TAG, "transformMultiChannel " + result.keySet());
    }

    private static MultiChannel newMultiChannel(ChannelBean bean) {
        MultiChannel tab = new MultiChannel();
        tab.setId(bean.getId());
        tab.setName(bean.getName());
        tab.setPositionId(bean.getPositionId());
        tab.setSort(bean.getSort());
        tab.setVideoLayoutStyle(bean.getVideoLayoutStyle());
        tab.setListADPlaceId(bean.getListADPlaceId());
        tab.setListADPositionIds(bean.getListADPositionIds());
        tab.setInterstitialADPlaceId(bean.getInterstitialADPlaceId());
        tab.setVideoBottomAdId(bean.getVideoBottomAdId());
        tab.setDirectPlay(bean.getDirectPlay());
        tab.setAutoPlayVideo(bean.isAutoPlayVideo());
        tab.setBaiduMixed(bean.getBaiduMixed());
        tab.setBaiduMixedDefRate(bean.getBaiduMixedDefRate());
        tab.setJjApiNewsIndex(bean.getJjApiNewsIndex());
        tab.setTopicEnable(bean.isTopicEnable());
        tab.setTopicAggEnable(bean.isTopicAggEnable());
        // the SDK's own list shows the API's items and Baidu's native items
        tab.setNativeContent(bean.isAccessTypeApi() || bean.isBdCpuNativeChannel());
        // Content ids come as a comma-separated string. Each part is trimmed and parsed, and parts
        // that are not longs are dropped: "12, x,34" yields [12, 34], and an empty string yields
        // an empty list. Without an entry or a ctnId, the tab's ids stay unset.
        ChannelBean.EntryContent entry = bean.getEntryContent();
        if (entry != null && entry.getCtnId() != null) {
            List<Long> ids = new ArrayList<>();
            for (String id : entry.getCtnId().split(",")) {
                try {
                    ids.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    // not a content id
                }
            }
            tab.setTTContentIds(ids);
        }
        return tab;
    }

    @Override
    public String toString() {
        return "InfoStreamChannelResponse{code=" + code + ", ver=" + ver + ", size=" + (data == null ? 0 : data.size()) + '}';
    }
}
