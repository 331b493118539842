/*
 * Maps named content categories to fixed channel ids exposed through getValue. The ids are not
 * contiguous and are not declared in numeric order (CHANNEL_IMAGE, 1068, comes last), so callers
 * must use getValue rather than ordinal.
 */
package c.b.c.d.tiantianVideo.baiducpu;

public enum CpuChannel {

    /**
     * 娱乐资讯
     */
    CHANNEL_ENTERTAINMENT(1001),

    /**
     * 体育
     */
    CHANNEL_SPORT(1002),

    /**
     * 趣图
     */
    CHANNEL_PICTURE(1003),

    /**
     * 移动互联网
     */
    CHANNEL_MOBILE(1005),

    /**
     * 财经资讯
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
     * 本地
     */
    CHANNEL_LOCAL(1080),
    /**
     * 热搜榜
     */
    CHANNEL_HOT(1090),
    /**
     * 图集
     */
    CHANNEL_IMAGE(1068);

    /**
     * Set once in the constructor and only read afterwards.
     */
    private int value;

    CpuChannel(int id) {
        value = id;
    }

    public int getValue() {
        return value;
    }
}
