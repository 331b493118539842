// Stand-in for the ad SDK's native-ad view binder (not available here): keeps the layout and the
// view ids a native ad is bound to.
package com.smart.system.advertisement;

public class JJAdNativeBaseViewBinder {
    public final int layoutId;
    public int mainImageId;
    public int dislikeId;
    public int titleId;
    public int callToActionId;

    private JJAdNativeBaseViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final JJAdNativeBaseViewBinder binder;

        public Builder(int layoutId) {
            binder = new JJAdNativeBaseViewBinder(layoutId);
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public Builder dislikeId(int id) {
            binder.dislikeId = id;
            return this;
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public JJAdNativeBaseViewBinder build() {
            return binder;
        }
    }
}
