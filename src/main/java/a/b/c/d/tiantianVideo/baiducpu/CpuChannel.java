package a.b.c.d.tiantianVideo.baiducpu;

/**
 * Named CPU content channels and their numeric channel ids, read through getValue().
 */
public enum CpuChannel {
    CHANNEL_ENTERTAINMENT(1001), //娱乐
    CHANNEL_SPORT(1002), //体育
    CHANNEL_PICTURE(1003), //精选图片
    CHANNEL_MOBILE(1005), //手机
    CHANNEL_FINANCE(1006),  //财经
    CHANNEL_AUTOMOTIVE(1007),   //汽车资讯
    CHANNEL_HOUSE(1008),   //房产资讯
    CHANNEL_TECHNOLOGY(1013),   //科技资讯
    CHANNEL_HOTSPOT(1021),   //热点资讯
    CHANNEL_RECOMMEND(1022), // 精品推荐
    CHANNEL_CULTURE(1036),   //文化资讯
    CHANNEL_VIDEO(1057),   //视频资讯
    CHANNEL_LOCAL(1080),  //本地资讯
    CHANNEL_HOT(1090), // 热点资讯
    CHANNEL_IMAGE(1068);//图片
    private int value;
    CpuChannel(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
