/*
 * Models the card as a title, a more link and a list of nested Item entries, each holding an image
 * address and a redirect address.
 */
package com.calbedor.main.me.bean;

import java.io.Serializable;
import java.util.List;

/** The car weekly card: title, more link and its picture items. */
public class CarWeeklyBean implements Serializable {
    private String title;
    /**
     * read has a setter but no getter, so it is written but not read back through this class.
     */
    private boolean read;
    private String moreUrl;
    /**
     * The list is null until setList runs. Default serialization writes each element along with
     * the bean, so every element must be Serializable, or writing throws NotSerializableException.
     */
    private List<Item> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Being static, an Item holds no reference to an enclosing CarWeeklyBean and serializes on its
     * own.
     */
    public static class Item implements Serializable {
        private String imgUrl;
        private String redirectUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
