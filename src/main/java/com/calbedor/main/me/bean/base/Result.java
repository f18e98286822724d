package com.calbedor.main.me.bean.base;

/** A server reply: return code, message, paging and the parsed result. */
public class Result<T> {
    /**
     * Paging fields are public and read directly; only the result has accessors.
     */
    public int returncode;
    public String message;
    public int pageindex;
    public int rowcount;
    public int pagesize;
    public T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
