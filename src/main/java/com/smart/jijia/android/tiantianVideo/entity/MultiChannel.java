/*
 * Holds one feed channel that is backed by an ordered list of child ChannelBean sources, together
 * with its display, ad, topic and content-id settings. Most type checks (BD, TT, local, hot word)
 * look only at the first child, and several of them return false when native content is set.
 * getNextDataSourceByWeight recomputes each child's final weight from its base weight, decayed by
 * that child's request count. recordChildChannelCount raises that count, so calling the two in
 * turn shifts preference away from sources already used. getNextTTContentId walks the configured
 * content ids round-robin through mLastEntryIndex.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.jijia.android.tiantianVideo.LocationManager;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuChannel;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 由多个子频道ChannelBean组成的频道
 */
public class MultiChannel implements Serializable {

    public static final int ACCESS_TYPE_API = 0;
    public static final int ACCESS_TYPE_SDK = 1;

    /**
     * Log tag used by every debug line in this class; its text differs from the class name.
     */
    public static final String TAG = "InfoStreamChannelBean";

    private String mChannelId = "";
    private String mChannelName = "";
    /**
     * Stays "default" until setPositionId replaces it.
     */
    private String mPositionId = "default";
    /**
     * Stays -1 until setSort is called, and it is one of the three fields isSameChannel compares.
     */
    private int mSort = -1;
    /**
     * setVideoLayoutStyle stores any int as given; isValidVideoLayoutStyle tells whether a value
     * is one of the four style constants below.
     */
    private int mVideoLayoutStyle = VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT;
    private int baiduMixedDefRate;
    private String baiduMixedWeight;
    /**
     * Cursor into mTTContentIds that only getNextTTContentId advances; replacing the list with
     * setTTContentIds does not reset it.
     */
    private int mLastEntryIndex = 0;

    /**
     * Null until setTTContentIds; while it is null or empty, getNextTTContentId returns 0.
     */
    private List<Long> mTTContentIds = null;
    /**
     * Children keep insertion order, and index 0 alone decides the result of the first-child type
     * checks.
     */
    private List<ChannelBean> mChildChannels = new ArrayList<ChannelBean>();

    private boolean baiduMixed = false;
    private boolean topicEnable;
    private boolean topicAggEnable;

    private boolean mIsAutoPlayVideo;
    private String mListAdId;
    private List<Integer> mListAdPositionIds;
    private String mVideoBottomAdId;
    private String mInterstitialAdId;
    private boolean mIsNativeContent;
    /**
     * Only the value 1 makes isDirPlayChannel true.
     */
    private int mDirectPlay;
    private List<Integer> mJjApiNewsIndex;

    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT = 1;
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN = 2;
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT = 3;
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN = 4;


    public MultiChannel() {
    }

    /**
     * Appends at the end, so the first child ever added becomes the one that determines the
     * channel's type.
     */
    public void addChannel(ChannelBean channel) {
        mChildChannels.add(channel);
    }

    public int getBaiduMixedDefRate() {
        return baiduMixedDefRate;
    }

    public String getBaiduMixedWeight() {
        return baiduMixedWeight;
    }

    public int getChannelSize() {
        return mChildChannels.size();
    }

    /**
     * Returns null for any non-local channel; for a local channel it returns the current city
     * name, or the literal "本地" when the city is empty.
     */
    @Nullable
    public String getCity() {
        if (isLocalChannel()) {
            String city = LocationManager.getInstance().getCityName();
            return TextUtils.isEmpty(city) ? "本地" : city;
        } else {
            return null;
        }
    }

    /**
     * Throws IndexOutOfBoundsException when no child has been added; most callers in this class
     * check getChannelSize first.
     */
    public ChannelBean getFirstChannel() {
        return mChildChannels.get(0);
    }

    public String getId() {
        return mChannelId;
    }

    @Nullable
    public String getInterstitialADPlaceId() {
        return mInterstitialAdId;
    }

    public List<Integer> getJjApiNewsIndex() {
        return mJjApiNewsIndex;
    }

    @Nullable
    public String getListADPlaceId() {
        return mListAdId;
    }

    @Nullable
    public List<Integer> getListADPositionIds() {
        return mListAdPositionIds;
    }

    public String getName() {
        return mChannelName;
    }

    /**
     * Passes false, so every child is kept in the ranked result, not only API children.
     */
    public List<ChannelBean> getNextDataSourceByWeight() {
        return getNextDataSourceByWeight(false);
    }

    /**
     * Example: with ids [a, b, c] and mLastEntryIndex 4, the index is 4 % 3 = 1, so b is returned
     * and the cursor moves to 5. With no ids it returns 0 and leaves the cursor where it is.
     */
    public long getNextTTContentId() {
        long contentId = 0;
        if (!CommonUtils.isEmpty(mTTContentIds)) {
            int index = mLastEntryIndex % mTTContentIds.size();
            contentId = mTTContentIds.get(index);
            ++mLastEntryIndex;
        }
        return contentId;
    }

    /**
     * For a local channel with a known city, the city name replaces the channel name; unlike
     * getCity there is no "本地" fallback here, so the plain name is kept.
     */
    public String getPageTitle() {
        String title = mChannelName;
        if (isLocalChannel()) {
            String city = LocationManager.getInstance().getCityName();
            if (!TextUtils.isEmpty(city)) {
                title = city;
            }
        }
        return title;
    }

    public String getPositionId() {
        return mPositionId;
    }

    public int getSort() {
        return mSort;
    }

    public List<Long> getTTContentIds() {
        return mTTContentIds;
    }

    @Nullable
    public String getVideoBottomAdId() {
        return mVideoBottomAdId;
    }

    public int getVideoLayoutStyle() {
        return mVideoLayoutStyle;
    }

    /**
     * Scans all children rather than only the first, so one API child anywhere is enough.
     */
    public boolean hasJiApiChannel() {
        for (int i = 0; i < mChildChannels.size(); i++) {
            ChannelBean channelX = mChildChannels.get(i);
            if (channelX.isAccessTypeApi()) {
                return true;
            }
        }
        return false;
    }

    public boolean isAutoPlayVideo() {
        return mIsAutoPlayVideo;
    }

    public boolean isBDChannel() {
        // False when the content is native or when there are no children; otherwise the first
        // child decides.
        return !mIsNativeContent && getChannelSize() > 0 && getFirstChannel().isBDChannel();
    }

    public boolean isBaiduMixed() {
        return baiduMixed;
    }

    public boolean isBdCpuNovelChannel() {
        return !mIsNativeContent && getChannelSize() > 0
                && getFirstChannel().isBdCpuNovelChannel();
    }

    public boolean isBdCpuVideoChannel() {
        return !mIsNativeContent && getChannelSize() > 0
                && getFirstChannel().isBdCpuVideoChannel();
    }

    public boolean isDirPlayChannel() {
        return mDirectPlay == 1;
    }

    /**
     * Has no size guard, unlike isLocalChannel, so it needs at least one child. It matches when
     * the first child is a BD CPU native channel whose SDK channel id, parsed as an int with 0 as
     * the default, equals CpuChannel.CHANNEL_HOT.
     */
    public boolean isHotWordChannel() {
        ChannelBean channelBean = getFirstChannel();
        return channelBean.isBdCpuNativeChannel() &&
                CpuChannel.CHANNEL_HOT.getValue() == CommonUtils.parseInt(channelBean.getSdkChannelId(), 0);
    }

    /**
     * Same test as isHotWordChannel but against CpuChannel.CHANNEL_LOCAL, and it returns false for
     * an empty channel.
     */
    public boolean isLocalChannel() {
        if (getChannelSize() == 0) {
            return false;
        }
        ChannelBean channelBean = getFirstChannel();
        return channelBean.isBdCpuNativeChannel() &&
                CpuChannel.CHANNEL_LOCAL.getValue() == CommonUtils.parseInt(channelBean.getSdkChannelId(), 0);
    }

    public boolean isNativeContent() {
        return mIsNativeContent;
    }

    /**
     * Two channels count as the same when id, name and sort all match; children, ads and the other
     * settings are ignored.
     */
    public boolean isSameChannel(MultiChannel obj) {
        return mChannelId.equals(obj.getId())
                && mChannelName.equals(obj.getName())
                && mSort == obj.getSort();
    }

    public boolean isTTDramaChannel() {
        if (getChannelSize() > 0) {
            return getFirstChannel().isTTDramaChannel();
        } else {
            return false;
        }
    }

    public boolean isTTNewsContentChannel() {
        if (getChannelSize() > 0) {
            return getFirstChannel().isTTNewsContentChannel();
        } else {
            return false;
        }
    }

    public boolean isTTNovelChannel() {
        return !mIsNativeContent && getChannelSize() > 0
                && getFirstChannel().isTTNovelChannel();
    }

    public boolean isTTSmallVideoChannel() {
        if (getChannelSize() > 0) {
            return getFirstChannel().isTTSmallVideoChannel();
        } else {
            return false;
        }
    }

    public boolean isTopicAggEnable() {
        return topicAggEnable;
    }

    public boolean isTopicEnable() {
        return topicEnable;
    }

    /**
     * Each increment makes this child's next final weight one more factor of weightCoefficient/100
     * smaller in getNextDataSourceByWeight.
     */
    public void recordChildChannelCount(Context context, ChannelBean childChannel) {
        DebugLogUtil.d(TAG, "recordChildChannelCount " + childChannel);
        int count = childChannel.getReqCount();
        childChannel.setReqCount(++count);
    }

    public void setAutoPlayVideo(boolean autoPlayVideo) {
        mIsAutoPlayVideo = autoPlayVideo;
    }

    public void setBaiduMixed(boolean baiduMixed) {
        this.baiduMixed = baiduMixed;
    }

    public void setBaiduMixedDefRate(int baiduMixedDefRate) {
        this.baiduMixedDefRate = baiduMixedDefRate;
    }

    public void setBaiduMixedWeight(String baiduMixedWeight) {
        this.baiduMixedWeight = baiduMixedWeight;
    }

    public void setDirectPlay(int directPlay) {
        mDirectPlay = directPlay;
    }

    public void setId(String id) {
        mChannelId = id;
    }

    public void setInterstitialADPlaceId(@Nullable String interstitialADPlaceId) {
        mInterstitialAdId = interstitialADPlaceId;
    }

    public void setJjApiNewsIndex(List<Integer> jjApiNewsIndex) {
        this.mJjApiNewsIndex = jjApiNewsIndex;
    }

    public void setListADPlaceId(@Nullable String listADPlaceId) {
        mListAdId = listADPlaceId;
    }

    public void setListADPositionIds(@Nullable List<Integer> listADPositionIds) {
        mListAdPositionIds = listADPositionIds;
    }

    public void setName(String name) {
        mChannelName = name;
    }

    public void setNativeContent(boolean nativeContent) {
        mIsNativeContent = nativeContent;
    }

    public void setPositionId(String positionId) {
        mPositionId = positionId;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public void setTTContentIds(List<Long> TTContentIds) {
        mTTContentIds = TTContentIds;
    }

    public void setTopicAggEnable(boolean topicAggEnable) {
        this.topicAggEnable = topicAggEnable;
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable;
    }

    public void setVideoBottomAdId(String videoBottomAdId) {
        mVideoBottomAdId = videoBottomAdId;
    }

    public void setVideoLayoutStyle(int videoLayoutStyle) {
        mVideoLayoutStyle = videoLayoutStyle;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(MultiChannel.class.getSimpleName())
                .append(" { ")
                .append("id=").append(mChannelId)
                .append(" name=").append(mChannelName)
                .append(" sort=").append(mSort)
                .append(" positionId=").append(mPositionId)
                .append(" listADPositionIds=").append(mListAdPositionIds)
                .append(" listADPlaceId=").append(mListAdId)
                .append(" interstitialADPlaceId=").append(mInterstitialAdId)
                .append(" directPlay=").append(mDirectPlay)
                .append(" mChildChannels=").append(mChildChannels)
                .append(" } ")
                .toString();
    }

    /**
     * Every child gets a final weight of weight * (weightCoefficient/100)^reqCount. Example:
     * weight 60 with coefficient 50 after 2 requests gives 60 * 0.25 = 15. That child then ranks
     * below a child of weight 30 with no requests, which keeps its full weight of 30.
     */
    public List<ChannelBean> getNextDataSourceByWeight(boolean onlyByApi) {
        int channelSize = mChildChannels.size();
        List<ChannelBean> result = new ArrayList<>();
        double value;
        int reqCount;
        ChannelBean channelBean;
        for (int i = 0; i < channelSize; ++i) {
            channelBean = mChildChannels.get(i);
            reqCount = channelBean.getReqCount();
            // 权重随请求次数按系数衰减
            value = channelBean.getWeight() * Math.pow(channelBean.getWeightCoefficient() / 100.0f, reqCount);
            DebugLogUtil.d(TAG, "getNextDataSourceByWeight "
                    + channelBean + ", count:" + reqCount + ", value:" + value);
            // The final weight is written onto every child, including those that onlyByApi leaves
            // out of the result.
            channelBean.setFinalWeight(value);
            if (onlyByApi) {
                if (channelBean.isAccessTypeApi()) {
                    result.add(channelBean);
                }
            } else {
                result.add(channelBean);
            }
        }
        // Lists of zero or one entry are returned without sorting.
        if (result.size() > 1) {
            // Orders the list by descending final weight, so index 0 is the preferred source.
            Collections.sort(result, new Comparator<ChannelBean>() {
                @Override
                public int compare(ChannelBean o1, ChannelBean o2) {
                    if (o1.getFinalWeight() > o2.getFinalWeight()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
        }
        DebugLogUtil.d(TAG, "getNextDataSourceByWeight result:" + result);
        return result;
    }

    /**
     * True only for the four VIDEO_TITLE_* constants, that is 1 to 4.
     */
    public static boolean isValidVideoLayoutStyle(int videoLayoutStyle) {
        switch (videoLayoutStyle) {
            case VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT:
            case VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN:
            case VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT:
            case VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN:
                return true;
            default:
                return false;
        }
    }
}
