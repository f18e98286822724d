// Stand-in for the maker's main library (mainlib): the servant base of the app, on the net library's AHBaseServant.
package com.calbedor.mainlib.common.net;

import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

public abstract class BaseServant<T> extends AHBaseServant<T> {
    private boolean reportRequestParams;

    /** Marks the request parameters for the error report (there is no report service here). */
    public void setIsReportRequestParams(boolean report) {
        reportRequestParams = report;
    }

    /** The screen that sends the request, named in the error report (there is no report service here). */
    public void setCurrentInterface(Object currentInterface) {
    }

    /** Whether a business error of this servant is reported (there is no report service here). */
    public boolean isReportBusinessError() {
        return false;
    }

    @Override
    protected AHError errorOf(Exception e) {
        if (!(e instanceof ApiException)) return super.errorOf(e);
        return new AHError(((ApiException) e).getErrorCode(), e.getMessage(), EErrorType.NET_INVALID_DATA_ERROR);
    }
}
