/*
 * Mirrors the JSON nesting result.clublist.list with getters only, so a caller must step through
 * three levels and check each for null, since any level absent in the response stays null.
 */
package com.calbedor.main.me.bean;

import java.util.List;

/** Clubs a user follows, read by Gson. */
public class OtherInfoClubListEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ClublistBean clublist;

        public ClublistBean getClublist() {
            return clublist;
        }

        public static class ClublistBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private int id;
                private String name;
                /**
                 * type is kept as a raw string; this class neither checks nor converts it.
                 */
                private String type;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
