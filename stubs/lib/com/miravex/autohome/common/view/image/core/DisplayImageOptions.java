// Stand-in for the maker's image display options.
package com.miravex.autohome.common.view.image.core;

import com.miravex.autohome.common.view.image.core.assist.ImageScaleType;

public class DisplayImageOptions {
    public static class Builder {
        public Builder cacheInMemory(boolean cache) { return this; }

        public Builder imageScaleType(ImageScaleType type) { return this; }

        public DisplayImageOptions build() { return new DisplayImageOptions(); }
    }
}
