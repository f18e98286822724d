// Stand-in for the maker's network library (net): the callback of a servant request, answered on the main thread.
package com.calbedor.net.core;

import com.calbedor.net.error.AHError;

import java.util.Map;

public abstract class ResponseListener<T> {
    public void onStart(Object tag) {
    }

    public abstract void onReceiveData(T data, EDataFrom from, Object tag);

    /** What the servant calls, with the response headers (none for cached data). */
    public void onReceiveData(T data, EDataFrom from, Map<String, String> headers, Object tag) {
        onReceiveData(data, from, tag);
    }

    public void onFailure(AHError error, Object tag) {
    }

    public void onCancel(Object tag) {
    }
}
