/*
 * Adds a list of KoubeiEntity items on top of CommonEntity's fields. It nests KoubeiEntity, which
 * holds one review's id, series and spec ids and names, post time, helpful and comment counts,
 * author, timestamp, title and zan_num.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.base.CommonEntity;

import java.io.Serializable;
import java.util.List;

/** The user's koubei (car reviews). */
public class KoubeiResultEntity extends CommonEntity {
    /**
     * The list is null until setmKoubeiEntities runs. The accessor names keep the field's m
     * prefix.
     */
    private List<KoubeiEntity> mKoubeiEntities;

    public List<KoubeiEntity> getmKoubeiEntities() {
        return mKoubeiEntities;
    }

    public void setmKoubeiEntities(List<KoubeiEntity> mKoubeiEntities) {
        this.mKoubeiEntities = mKoubeiEntities;
    }

    /**
     * Being static and Serializable, an entry serializes on its own without an enclosing
     * KoubeiResultEntity. FaKoubeiListEntity reuses this type for its page list.
     */
    public static class KoubeiEntity implements Serializable {
        private int id;
        /**
         * seriesid and specId are primitive ints and read 0 when absent. Their spelling differs in
         * case, which matters to any mapping done by field name.
         */
        private int seriesid;
        private int specId;
        private String seriesname;
        private String specname;
        /**
         * posttime and timestamp are both Strings kept side by side, and neither is derived from
         * the other here.
         */
        private String posttime;
        /**
         * helpfulcount and commentcount are ints, but zan_num is a String, so arithmetic on it
         * needs parsing. For example, Integer.parseInt("12") gives 12, while empty or non-numeric
         * text throws NumberFormatException.
         */
        private int helpfulcount;
        private int commentcount;
        private String author;
        private String timestamp;
        private String title;
        private String zan_num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(int seriesid) {
            this.seriesid = seriesid;
        }

        public int getSpecId() {
            return specId;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public void setSeriesname(String seriesname) {
            this.seriesname = seriesname;
        }

        public String getSpecname() {
            return specname;
        }

        public void setSpecname(String specname) {
            this.specname = specname;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public int getHelpfulcount() {
            return helpfulcount;
        }

        public void setHelpfulcount(int helpfulcount) {
            this.helpfulcount = helpfulcount;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getZan_num() {
            return zan_num;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }
    }
}
