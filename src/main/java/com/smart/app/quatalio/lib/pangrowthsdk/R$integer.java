/*
 * Holds resource IDs for integer resources as compile-time constants, with type byte 0x0a instead
 * of the drawables' 0x08.
 */
package com.smart.app.quatalio.lib.pangrowthsdk;

/** @noinspection ALL*/
public final class R$integer {

    public static final int abc_config_activityDefaultDur = 0x7f0a0000;
    public static final int abc_config_activityShortDur = 0x7f0a0001;
    public static final int cancel_button_image_alpha = 0x7f0a0002;
    public static final int config_tooltipAnimTime = 0x7f0a0003;
    /**
     * Entries jump from 0x0003 to 0x0014, so these IDs are not contiguous.
     */
    public static final int status_bar_notification_info_maxnum = 0x7f0a0014;

    private R$integer() {
    }
}
