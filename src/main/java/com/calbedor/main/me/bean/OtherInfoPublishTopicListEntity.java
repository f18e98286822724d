/*
 * Mirrors one page of the JSON result: paging counters beside the list of topics, each topic
 * carrying its forum and its own id; getters only, so everything is filled by deserialization.
 */
package com.calbedor.main.me.bean;

import java.util.List;

/** A user's published topics, read by Gson. */
public class OtherInfoPublishTopicListEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * pagecount and pageindex let a caller decide whether another page exists; both read 0
         * when absent, so an empty response looks like page 0 of 0.
         */
        private int pagecount;
        private int pageindex;
        private List<ListBean> list;

        public int getPagecount() {
            return pagecount;
        }

        public int getPageindex() {
            return pageindex;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int bbsid;
            private String bbsname;
            private String bbstype;
            private int topicid;
            private String title;
            private String posttime;
            /**
             * replynum is a String, shown as delivered rather than counted.
             */
            private String replynum;

            public int getBbsid() {
                return bbsid;
            }

            public String getBbsname() {
                return bbsname;
            }

            public String getBbstype() {
                return bbstype;
            }

            public int getTopicid() {
                return topicid;
            }

            public String getTitle() {
                return title;
            }

            public String getPosttime() {
                return posttime;
            }

            public String getReplynum() {
                return replynum;
            }
        }
    }
}
