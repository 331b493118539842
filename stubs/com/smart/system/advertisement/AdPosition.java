// Stand-in for the ad SDK's requested ad size (not available here): width and height (dp) built
// by its Builder.
package com.smart.system.advertisement;

public class AdPosition {
    private int width;
    private int height;

    public static class Builder {
        private final AdPosition position = new AdPosition();

        public Builder setWidth(int width) {
            position.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            position.height = height;
            return this;
        }

        public AdPosition build() {
            return position;
        }
    }
}
