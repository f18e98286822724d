package com.calbedor.main.me.bean;

/** Fast-login phone check reply, read by Gson. */
public class FastLoginVerifyPhoneBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * An int flag that reads 0 when the reply leaves it out.
         */
        private int isexist;

        public int getIsexist() {
            return isexist;
        }
    }
}
