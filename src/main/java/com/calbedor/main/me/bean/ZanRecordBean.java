/*
 * Maps a likes reply in three nested levels. The outer object holds a result, and the result holds
 * a page count and a list of like rows. Each row may in turn hold a list of users. The fields have
 * only getters, so their values come from Gson, which fills them by field name through reflection.
 * Any list or object the reply leaves out stays null.
 */
package com.calbedor.main.me.bean;

import java.util.List;

/** Likes received, read by Gson; showtype picks the row layout. */
public class ZanRecordBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Static nested classes let Gson create them without an enclosing instance. The same holds for
     * ListBean and UserlistBean.
     */
    public static class ResultBean {
        private int pagecount;
        private List<ListBean> list;

        public int getPagecount() {
            return pagecount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int giveuid;
            private String name;
            private String headimg;
            private String ctime;
            private String schema;
            private int targetid;
            /**
             * A number from the reply that callers use to pick a layout. Nothing in this class
             * interprets it.
             */
            private int showtype;
            private String title;
            /**
             * usercount is a separate number from the size of userlist, and nothing here keeps the
             * two in step.
             */
            private int usercount;
            private String imgurl;
            /**
             * Null when the reply has no userlist key, so check before iterating.
             */
            private List<UserlistBean> userlist;

            public int getGiveuid() {
                return giveuid;
            }

            public String getName() {
                return name;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getCtime() {
                return ctime;
            }

            public String getSchema() {
                return schema;
            }

            public int getTargetid() {
                return targetid;
            }

            public int getShowtype() {
                return showtype;
            }

            public String getTitle() {
                return title;
            }

            public int getUsercount() {
                return usercount;
            }

            public String getImgurl() {
                return imgurl;
            }

            public List<UserlistBean> getUserlist() {
                return userlist;
            }

            /**
             * One user inside a row's userlist, with id, name and head image.
             */
            public static class UserlistBean {
                private int userid;
                private String name;
                private String headimg;

                public int getUserid() {
                    return userid;
                }

                public String getName() {
                    return name;
                }

                public String getHeadimg() {
                    return headimg;
                }
            }
        }
    }
}
