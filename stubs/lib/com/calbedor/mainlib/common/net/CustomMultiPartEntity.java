// Stand-in for the maker's main library (mainlib): a multipart entity that reports its write progress.
package com.calbedor.mainlib.common.net;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CustomMultiPartEntity extends MultipartEntity {
    private final INetRequest listener;

    public CustomMultiPartEntity(INetRequest listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        final long total = getContentLength();
        super.writeTo(new FilterOutputStream(out) {
            long written;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                listener.onProgress(total, written += len);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                listener.onProgress(total, ++written);
            }
        });
    }
}
