package com.smart.jijia.android.tiantianVideo.baiducpu;

/**
 * SDK channel ids. Constant order is not numeric (1068 comes last), so ordinal order does not
 * follow the id values.
 */
public enum CpuChannel {

    CHANNEL_ENTERTAINMENT(1001), /* 娱乐 */
    CHANNEL_SPORT(1002), /* 体育 */
    CHANNEL_PICTURE(1003), /* 图片 */
    CHANNEL_MOBILE(1005), /* 手机 */
    CHANNEL_FINANCE(1006), /* 财经 */
    CHANNEL_AUTOMOTIVE(1007), /* 汽车 */
    CHANNEL_HOUSE(1008), /* 房产 */
    CHANNEL_TECHNOLOGY(1013), /* 科技 */
    CHANNEL_HOTSPOT(1021), /* 热点 */
    CHANNEL_RECOMMEND(1022), /* 推荐 */
    CHANNEL_CULTURE(1036), /* 文化 */
    CHANNEL_VIDEO(1057), /* 视频 */
    CHANNEL_LOCAL(1080), /* 本地 */
    CHANNEL_HOT(1090), /* 热搜 */
    CHANNEL_IMAGE(1068), /* 图集 */
    ;

    private int value;

    private CpuChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
