package com.calbedor.main.me.bean.base;

import java.io.Serializable;

/** Base of the results that carry the server's return code and message. */
public class CommonEntity implements Serializable {
    /**
     * Subclasses inherit these; they stay 0 and null until set.
     */
    private int returncode;
    private String message;

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
