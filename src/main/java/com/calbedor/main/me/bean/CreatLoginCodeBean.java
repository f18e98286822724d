package com.calbedor.main.me.bean;

/** SMS login code reply, read by Gson. */
public class CreatLoginCodeBean {
    /**
     * There are no setters because Gson fills these fields by reflection.
     */
    private int returncode;
    private String message;

    public int getReturncode() {
        return returncode;
    }

    public String getMessage() {
        return message;
    }
}
