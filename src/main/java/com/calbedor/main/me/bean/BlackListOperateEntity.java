package com.calbedor.main.me.bean;

/** Reply of a blacklist add or remove, naming the user it acted on. */
public class BlackListOperateEntity {
    /**
     * Reads false when the reply leaves it out.
     */
    private boolean setResult;
    private String pid;

    public boolean isSetResult() {
        return setResult;
    }

    public void setSetResult(boolean setResult) {
        this.setResult = setResult;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
