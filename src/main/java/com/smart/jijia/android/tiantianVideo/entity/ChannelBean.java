package com.smart.jijia.android.tiantianVideo.entity;

import com.google.gson.annotations.SerializedName;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuChannel;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One data source of a channel tab, as channel.do sends it (keys as in InfoStreamChannelGetService.TEST_JSON).
 * Beans with the same position id and channel id form one MultiChannel. The content provider key
 * ("cp") tells which source fills the tab: the SDK's own API or one of the content SDKs.
 */
public class ChannelBean implements Serializable {

    public static final String CP_BAIDU_NATIVE = "baidu-yuansheng";
    public static final String CP_BAIDU_CPU_VIDEO = "baidu-shipin";
    public static final String CP_BAIDU_NOVEL = "baidu-xiaoshuo";
    public static final String CP_BAIDU_VIDEO = "xiaodu-shipin";
    /** Keys TTNewsCardView tells apart: news (video or picture-text), small video, drama. */
    public static final String CP_TT_NEWS_VIDEO = "chuanshanjia-shipin";
    public static final String CP_TT_NEWS = "chuanshanjia-tuwen";
    public static final String CP_TT_SMALL_VIDEO = "chuanshanjia-xiaoshipin";
    public static final String CP_TT_DRAMA = "chuanshanjia-drama";
    public static final String CP_TT_NOVEL = "chuanshanjia-xiaoshuo";
    public static final String CP_YILAN = "yilan";

    @SerializedName("i")
    private String id;
    @SerializedName("n")
    private String name;
    @SerializedName("pid")
    private String positionId;
    @SerializedName("cp")
    private String cpKey;
    /** 0 = the SDK's API, 1 = a content SDK. */
    @SerializedName("at")
    private int accessType;
    @SerializedName("ac")
    private int accessCp;
    @SerializedName("sci")
    private String sdkChannelId;
    @SerializedName("s")
    private int sort;
    @SerializedName("w")
    private int weight;
    @SerializedName("wc")
    private int weightCoefficient;
    @SerializedName("la")
    private String listADPlaceId;
    @SerializedName("lar")
    private List<Integer> listADPositionIds;
    @SerializedName("ia")
    private String interstitialADPlaceId;
    @SerializedName("vba")
    private String videoBottomAdId;
    @SerializedName("vs")
    private int videoLayoutStyle = MultiChannel.VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT;
    @SerializedName("vol")
    private int onlyVideo;
    @SerializedName("apv")
    private int autoPlayVideo;
    @SerializedName("dp")
    private int directPlay;
    @SerializedName("bam")
    private int baiduMixed;
    @SerializedName("bamr")
    private int baiduMixedDefRate;
    @SerializedName("acr")
    private List<Integer> jjApiNewsIndex;
    @SerializedName("tpe")
    private int topicEnable;
    @SerializedName("tpa")
    private int topicAggEnable;
    @SerializedName("ic")
    private EntryContent entryContent;
    @SerializedName("pms")
    private SDKBean sdkBean;

    private String hotWord;
    private transient int reqCount;
    private transient double finalWeight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getCpKey() {
        return cpKey;
    }

    public int getAccessCp() {
        return accessCp;
    }

    public void setAccessCp(int accessCp) {
        this.accessCp = accessCp;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public boolean isAccessTypeApi() {
        return accessType == MultiChannel.ACCESS_TYPE_API;
    }

    public String getSdkChannelId() {
        return sdkChannelId;
    }

    public void setSdkChannelId(String sdkChannelId) {
        this.sdkChannelId = sdkChannelId;
    }

    public int getSort() {
        return sort;
    }

    /** Page of the next list request: how many requests this source has answered so far. */
    public int getPage() {
        return reqCount;
    }

    public int getReqCount() {
        return reqCount;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    public int getWeight() {
        return weight;
    }

    public int getWeightCoefficient() {
        return weightCoefficient;
    }

    public double getFinalWeight() {
        return finalWeight;
    }

    public void setFinalWeight(double finalWeight) {
        this.finalWeight = finalWeight;
    }

    public String getListADPlaceId() {
        return listADPlaceId;
    }

    public void setListADPlaceId(String listADPlaceId) {
        this.listADPlaceId = listADPlaceId;
    }

    public List<Integer> getListADPositionIds() {
        return listADPositionIds;
    }

    public void setListADPositionIds(List<Integer> listADPositionIds) {
        this.listADPositionIds = listADPositionIds;
    }

    public String getInterstitialADPlaceId() {
        return interstitialADPlaceId;
    }

    public String getVideoBottomAdId() {
        return videoBottomAdId;
    }

    public int getVideoLayoutStyle() {
        return videoLayoutStyle;
    }

    public boolean isOnlyVideo() {
        return onlyVideo == 1;
    }

    public boolean isAutoPlayVideo() {
        return autoPlayVideo == 1;
    }

    public int getDirectPlay() {
        return directPlay;
    }

    public boolean getBaiduMixed() {
        return baiduMixed == 1;
    }

    public int getBaiduMixedDefRate() {
        return baiduMixedDefRate;
    }

    public List<Integer> getJjApiNewsIndex() {
        return jjApiNewsIndex;
    }

    public boolean isTopicEnable() {
        return topicEnable == 1;
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable ? 1 : 0;
    }

    public boolean isTopicAggEnable() {
        return topicAggEnable == 1;
    }

    public void setTopicAggEnable(boolean topicAggEnable) {
        this.topicAggEnable = topicAggEnable ? 1 : 0;
    }

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public EntryContent getEntryContent() {
        return entryContent;
    }

    public SDKBean getSDKBean() {
        if (sdkBean == null) {
            sdkBean = new SDKBean();
        }
        return sdkBean;
    }

    public boolean isBdCpuNativeChannel() {
        return CP_BAIDU_NATIVE.equals(cpKey);
    }

    public boolean isBdCpuVideoChannel() {
        return CP_BAIDU_CPU_VIDEO.equals(cpKey);
    }

    public boolean isBdCpuNovelChannel() {
        return CP_BAIDU_NOVEL.equals(cpKey);
    }

    public boolean isBDChannel() {
        return CP_BAIDU_VIDEO.equals(cpKey);
    }

    public boolean isTTNewsContentChannel() {
        return CP_TT_NEWS.equals(cpKey) || CP_TT_NEWS_VIDEO.equals(cpKey);
    }

    public boolean isTTSmallVideoChannel() {
        return CP_TT_SMALL_VIDEO.equals(cpKey);
    }

    public boolean isTTDramaChannel() {
        return CP_TT_DRAMA.equals(cpKey);
    }

    public boolean isTTNovelChannel() {
        return CP_TT_NOVEL.equals(cpKey);
    }

    public boolean isYilanChannel() {
        return CP_YILAN.equals(cpKey);
    }

    public boolean isLocalChannel() {
        return isBdCpuNativeChannel() && CpuChannel.CHANNEL_LOCAL.getValue() == CommonUtils.parseInt(sdkChannelId, 0);
    }

    @Override
    public String toString() {
        return "ChannelBean{id=" + id + ", name=" + name + ", pid=" + positionId + ", cp=" + cpKey
                + ", at=" + accessType + ", ac=" + accessCp + ", sci=" + sdkChannelId + ", s=" + sort
                + ", w=" + weight + ", wc=" + weightCoefficient + '}';
    }

    /** Parameters of the content SDK behind the channel ("pms"). */
    public static class SDKBean implements Serializable {
        @SerializedName("appName")
        private String appName;
        @SerializedName("appSid")
        private String appSid;
        @SerializedName("ccn")
        private String bdSubChannelId;
        @SerializedName("TTAppId")
        private String TTAppId;
        @SerializedName("appid")
        private String appid;
        @SerializedName("ak")
        private String ak;
        @SerializedName("sk")
        private String sk;

        public String getAppName() {
            return appName;
        }

        public String getAppSid() {
            return appSid;
        }

        public String getBdSubChannelId() {
            return bdSubChannelId;
        }

        public String getTTAppId() {
            return TTAppId;
        }

        public String getAppid() {
            return appid;
        }

        public String getAk() {
            return ak;
        }

        public String getSk() {
            return sk;
        }
    }

    /** Content entry shown inside the list ("ic"): which SDK, app and content id. */
    public static class EntryContent implements Serializable {
        @SerializedName("appId")
        private String appId;
        @SerializedName("cp")
        private String cp;
        @SerializedName("adId")
        private String adId;
        @SerializedName("name")
        private String name;
        @SerializedName("ctnId")
        private String ctnId;

        public String getAppId() {
            return appId;
        }

        public String getCp() {
            return cp;
        }

        public String getAdId() {
            return adId;
        }

        public String getName() {
            return name;
        }

        public String getCtnId() {
            return ctnId;
        }
    }
}
