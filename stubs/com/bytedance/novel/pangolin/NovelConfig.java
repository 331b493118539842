// Stand-in for the bytedance novel SDK (com.bytedance.novel.pangolin, not served): attaches and
// serves an empty novel page. Settings of the novel SDK; the empty page has none to apply.
package com.bytedance.novel.pangolin;

public final class NovelConfig {

    public static final class Builder {
        public Builder appName(String name) {
            return this;
        }

        public Builder appVersionName(String versionName) {
            return this;
        }

        public Builder appVersionCode(int versionCode) {
            return this;
        }

        public Builder channel(String channel) {
            return this;
        }

        public Builder initInnerApplog(boolean init) {
            return this;
        }

        public Builder initInnerOpenAdSdk(boolean init) {
            return this;
        }

        public Builder siteId(String siteId) {
            return this;
        }

        public Builder jsonFileName(String fileName) {
            return this;
        }

        public Builder normalFontSize(String size) {
            return this;
        }

        public Builder readerFontSize(int size) {
            return this;
        }

        public NovelConfig build() {
            return new NovelConfig();
        }
    }
}
