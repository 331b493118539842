/*
 * Maps named content channels to their integer channel ids, which are read through getValue. Ids
 * are not in declaration order (CHANNEL_IMAGE 1068 comes after CHANNEL_HOT 1090), so ordinal()
 * does not follow the id order.
 */
package com.smart.jijia.app.tiantianVideo.baiducpu;

public enum CpuChannel {
    /**
     * 娱乐
     */
    CHANNEL_ENTERTAINMENT(1001),
    /**
     * 体育
     */
    CHANNEL_SPORT(1002),
    /**
     * 图片
     */
    CHANNEL_PICTURE(1003),
    /**
     * 手机
     */
    CHANNEL_MOBILE(1005),
    /**
     * 财经
     */
    CHANNEL_FINANCE(1006),
    /**
     * 汽车
     */
    CHANNEL_AUTOMOTIVE(1007),
    /**
     * 房产
     */
    CHANNEL_HOUSE(1008),
    /**
     * 科技
     */
    CHANNEL_TECHNOLOGY(1013),
    /**
     * 热点
     */
    CHANNEL_HOTSPOT(1021),
    /**
     * 推荐
     */
    CHANNEL_RECOMMEND(1022),
    /**
     * 文化
     */
    CHANNEL_CULTURE(1036),
    /**
     * 视频
     */
    CHANNEL_VIDEO(1057),
    /**
     * 同城
     */
    CHANNEL_LOCAL(1080),
    /**
     * 近期热点
     */
    CHANNEL_HOT(1090),
    /**
     * 图集
     */
    CHANNEL_IMAGE(1068)
    ;

    /**
     * Set once by the constructor, never changed.
     */
    private int value;

    CpuChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
