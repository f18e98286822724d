/*
 * Tracks one picture by its local path and, separately, by a remote address with width and height.
 */
package com.calbedor.main.me.bean;

/** A feedback picture: local path and, once uploaded, its address and size. */
public class FeedbackImageEntity {
    private String imgUrl;
    /**
     * width and height start at 0 until set, so 0 is also what an unrecorded size reads.
     */
    private int width;
    private int height;
    private String localPath;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
