// Stand-in for the maker's common result bean (mainlib): the return code and message of an answer.
package com.calbedor.mainlib.common.bean;

import java.io.Serializable;

public class CommonResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int returnCode;
    private String message;

    public int getReturnCode() { return returnCode; }
    public void setReturnCode(int returnCode) { this.returnCode = returnCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
