package com.android.jijia.tiantianVideo.baiducpu;

/**
 * Channel ids for the CPU content views. Most are written in hex (0x3E9 is 1001), while
 * CHANNEL_IMAGE is written in decimal.
 */
public enum CpuChannel {
    // 娱乐
    CHANNEL_ENTERTAINMENT(0x3E9),
    // 体育
    CHANNEL_SPORT(0x3EA),
    // 图片
    CHANNEL_PICTURE(0x3EB),
    // 手机
    CHANNEL_MOBILE(0x3ED),
    // 财经
    CHANNEL_FINANCE(0x3EE),
    // 汽车
    CHANNEL_AUTOMOTIVE(0x3EF),
    // 房产
    CHANNEL_HOUSE(0x3F0),
    // 科技
    CHANNEL_TECHNOLOGY(0x3F5),
    // 热点
    CHANNEL_HOTSPOT(0x3FD),
    // 推荐
    CHANNEL_RECOMMEND(0x3FE),
    // 文化
    CHANNEL_CULTURE(0x40C),

    // 视频
    CHANNEL_VIDEO(0x421),
    // 本地
    CHANNEL_LOCAL(0x438),
    // 热点 热词
    CHANNEL_HOT(0x442),
    CHANNEL_IMAGE(1068);

    private int value;
    CpuChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
