/*
 * Models one video card as three nested levels: the card with its type and scheme, the video data,
 * and the video's author. Values go in through setters; only the data, image URL, play count and
 * video id can be read back, so these are what a reader of the card gets. VideoData and Author are
 * inner, non-static classes, so each instance is tied to an enclosing instance and is created
 * through an outer object, for example card.new VideoData() and data.new Author().
 */
package com.calbedor.main.me.bean;

/** A small video of the user, with its data and author. */
public class OwnerVideoEntity {
    private int cardType;
    private String scheme;
    private VideoData data;

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public VideoData getData() {
        return data;
    }

    public void setData(VideoData data) {
        this.data = data;
    }

    /**
     * Non-static, so it holds a hidden reference to the OwnerVideoEntity it was created from; that
     * object need not be the one it is later passed to through setData.
     */
    public class VideoData {
        private int id;
        private String title;
        private int mediaType;
        private String mediaName;
        private String thirdSource;
        private String content;
        private String time;
        private String imgUrl;
        /**
         * Counts such as replyCount, playCount and likeCount are Strings, kept as delivered rather
         * than as numbers.
         */
        private String replyCount;
        private String lastTime;
        private String sessionId;
        /**
         * iscurPlay is an int flag that reads 0 until set.
         */
        private int iscurPlay;
        private String playTime;
        private String playCount;
        private int noTallowComment;
        /**
         * videoId is a String, separate from the int id above; getVideoId returns this one.
         */
        private String videoId;
        private String url;
        private String likeCount;
        private int type;
        /**
         * Has a setter only, so the author cannot be read back through this class.
         */
        private Author author;

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public void setThirdSource(String thirdSource) {
            this.thirdSource = thirdSource;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setIscurPlay(int iscurPlay) {
            this.iscurPlay = iscurPlay;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getPlayCount() {
            return playCount;
        }

        public void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public void setNoTallowComment(int noTallowComment) {
            this.noTallowComment = noTallowComment;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }

        /**
         * Also an inner class, so an Author is made from a VideoData instance and keeps a
         * reference to it.
         */
        public class Author {
            private int userId;
            private String userName;
            private int levelId;
            private int seriesId;
            private String seriesName;
            private String headImg;

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setLevelId(int levelId) {
                this.levelId = levelId;
            }

            public void setSeriesId(int seriesId) {
                this.seriesId = seriesId;
            }

            public void setSeriesName(String seriesName) {
                this.seriesName = seriesName;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }
        }
    }
}
