// Stand-in for Umeng push's message (not available here): parses the push JSON into the fields
// the app reads. msg_id sits at the top level; the display fields sit in "body" (or at the top
// level when there is no "body"); "extra" is a flat object of string values.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String after_open;
    public String custom;
    public String activity;
    public String url;
    public int builder_id;
    public Map<String, String> extra;

    private final JSONObject mRaw;

    public UMessage(JSONObject json) {
        mRaw = json;
        msg_id = json.optString("msg_id", null);
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        after_open = body.optString("after_open", null);
        custom = body.optString("custom", null);
        activity = body.optString("activity", null);
        url = body.optString("url", null);
        builder_id = body.optInt("builder_id", 0);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key, null));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
