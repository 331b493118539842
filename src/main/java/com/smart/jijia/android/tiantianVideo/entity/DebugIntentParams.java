/*
 * A Serializable holder with public fields and no logic, so it can be passed as one value; nothing
 * here checks the values or gives them defaults.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import java.io.Serializable;

/** Video data handed to the debug pages (VideoInfoActivity, CustomDetailToolsActivity). */
public class DebugIntentParams implements Serializable {
    public String title;
    public String thumb_url;
    public long v_dur;
    public String v_play_url;
    public String v_web_url;
    public int playCount;
    public String custom_detail_deeplink;
}
