/*
 * Mirrors the nested JSON shape result.list, one entry per car, through getters only, so values
 * come solely from deserialization; result or list reads null when the response omits it.
 */
package com.calbedor.main.me.bean;

import java.util.List;

/** A user's certified cars, read by Gson; specid 0 means a series only. */
public class OtherInfoCarportListEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int seriesid;
            private String seriesname;
            /**
             * An int, so a missing specid also deserializes to 0 and reads the same as a
             * series-only car.
             */
            private int specid;
            private String specname;
            private String brandlogo;

            public int getSeriesid() {
                return seriesid;
            }

            public String getSeriesname() {
                return seriesname;
            }

            public int getSpecid() {
                return specid;
            }

            public String getSpecname() {
                return specname;
            }

            public String getBrandlogo() {
                return brandlogo;
            }
        }
    }
}
