package com.calbedor.main.me.bean;

import com.google.gson.annotations.SerializedName;

/** Image code reply, read by Gson; an empty code means no image check. */
public class CreatImCodeBean {
    private int returncode;
    private String message;
    private ResultBean result;

    public int getReturncode() {
        return returncode;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The reply spells the key with a capital C. Gson matches names case-sensitively, so this
         * mapping is needed.
         */
        @SerializedName("Code")
        private String code;

        public String getCode() {
            return code;
        }
    }
}
