package com.smart.app.jijia.xin.observationVideo.ui;

/**
 * A page that can consume the back key before its activity does.
 */
public interface BackPressHandler2 {
    /**
     * @return true when the press was consumed
     */
    boolean onBackPressed();
}
