package c.b.c.d.tiantianVideo.newscard.presenter;

/**
 * 广告展示规则
 */
public class InfoAdShowRules {
}
