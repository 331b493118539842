package com.smart.system.pureinfo.bean;

/**
 * Marks the load-more footer row at the end of the news list.
 */
public class LoadingItemBean {
}
