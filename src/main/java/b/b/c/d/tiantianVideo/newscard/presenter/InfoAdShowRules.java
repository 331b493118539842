package b.b.c.d.tiantianVideo.newscard.presenter;

/** 广告展示策略 */
public class InfoAdShowRules {}
