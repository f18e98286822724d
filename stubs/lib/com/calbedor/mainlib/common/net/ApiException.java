// Stand-in for the maker's main library (mainlib): a parse or business error with a code, thrown by parseData.
package com.calbedor.mainlib.common.net;

public class ApiException extends Exception {
    private final int errorCode;

    public ApiException(int errorCode) {
        this(errorCode, null, null);
    }

    public ApiException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public ApiException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
