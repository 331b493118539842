/*
 * Maps named feed channels to fixed integer ids, which getValue reads back; the order of
 * declaration is not sorted by id.
 */
package b.b.c.d.tiantianVideo.baiducpu;

public enum  CpuChannel {
	CHANNEL_ENTERTAINMENT(1001),
	CHANNEL_SPORT(1002),
	CHANNEL_PICTURE(1003),
	CHANNEL_MOBILE(1005),
	CHANNEL_FINANCE(1006),
	CHANNEL_AUTOMOTIVE(1007),
	CHANNEL_HOUSE(1008),
	CHANNEL_TECHNOLOGY(1013),//科技新闻
	CHANNEL_HOTSPOT(1021),//热点
    CHANNEL_RECOMMEND (1022),//推荐
    CHANNEL_CULTURE (1036),//文化
    CHANNEL_VIDEO (1057),//视频
    CHANNEL_LOCAL (1080),//本地
    CHANNEL_HOT(1090),//热搜词
    CHANNEL_IMAGE(1068), //图文频道
    ;

	/**
	 * Set once by the constructor.
	 */
	private int value;
	CpuChannel(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
