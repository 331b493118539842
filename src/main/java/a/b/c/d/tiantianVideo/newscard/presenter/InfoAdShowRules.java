package a.b.c.d.tiantianVideo.newscard.presenter;

/**
 * 头条广告展现规则
 */

public class InfoAdShowRules {
}
