// Stand-in for the maker's main library (mainlib): progress callbacks of an upload.
package com.calbedor.mainlib.common.net;

public interface INetRequest {
    void requestStart();

    void requestRedirected();

    void requestFinished();

    void requestFailed();

    void onProgress(long totalSize, long writedSize);
}
