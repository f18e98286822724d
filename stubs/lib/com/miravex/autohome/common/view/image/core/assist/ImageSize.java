// Stand-in for the maker's image target size.
package com.miravex.autohome.common.view.image.core.assist;

public class ImageSize {
    public ImageSize(int width, int height) { }
}
