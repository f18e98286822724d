// Stand-in for the maker's network library (net): the error handed to ResponseListener.onFailure.
package com.calbedor.net.error;

public class AHError {
    public int errorcode;
    public String errorMsg;
    public EErrorType errorType;

    public AHError() {
    }

    public AHError(int errorcode, String errorMsg, EErrorType errorType) {
        this.errorcode = errorcode;
        this.errorMsg = errorMsg;
        this.errorType = errorType;
    }
}
