package com.calbedor.main.me.bean;

/** User name creation reply, read by Gson. */
public class ExamineUserNameBean {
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
