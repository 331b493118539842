// Stand-in for the bytedance novel SDK (com.bytedance.novel.pangolin, not served): attaches and
// serves an empty novel page. Binds a config to the SDK.
package com.bytedance.novel.pangolin;

public final class PangolinDocker {
    public PangolinDocker(NovelConfig config) {
    }
}
