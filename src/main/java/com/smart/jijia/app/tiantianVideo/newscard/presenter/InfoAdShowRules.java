package com.smart.jijia.app.tiantianVideo.newscard.presenter;

/**
 * 广告展现规则
 */

public class InfoAdShowRules {

}
