// Stand-in for the maker's network library (net): a request sent over real HTTP on a worker thread, checked,
// parsed and cached, and answered on the main thread. With http.proxyHost/http.proxyPort set, every request
// (https ones as plain http) goes to that proxy with its full original URL.
package com.calbedor.net.core;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.net.cache.AHCache;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AHBaseServant<T> {
    public enum ReadCachePolicy {
        ReadNetOnly, ReadCacheAndNet
    }

    public static class ParseResult {
        public final Object data;
        public final boolean canCache;

        public ParseResult(AHBaseServant<?> servant, Object data, boolean canCache) {
            this.data = data;
            this.canCache = canCache;
        }
    }

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private volatile String url;
    private volatile Object tag;
    /** The request in flight; a newer request or cancel() silences an older one. */
    private volatile Call current;

    private final class Call {
        final ResponseListener<T> listener;
        final Object tag;
        volatile boolean done;

        Call(ResponseListener<T> listener, Object tag) {
            this.listener = listener;
            this.tag = tag;
        }

        boolean live() {
            return current == this && listener != null;
        }
    }

    public void getData(final String url, ResponseListener<T> listener) {
        this.url = url;
        final Call call = current = new Call(listener, tag);
        post(new Runnable() {
            public void run() {
                if (call.live()) call.listener.onStart(call.tag);
            }
        });
        WORKERS.execute(new Runnable() {
            public void run() {
                String key = getCacheKey();
                String cached = getReadPolicy() == ReadCachePolicy.ReadCacheAndNet ? AHCache.readCache(key) : null;
                if (cached != null) deliver(cached, EDataFrom.FromCache, null, key, call);
                String body;
                Map<String, String> headers = new HashMap<>();
                try {
                    body = request(url, headers);
                } catch (Exception e) {
                    fail(new AHError(e instanceof HttpStatusException ? ((HttpStatusException) e).status : -1,
                            String.valueOf(e.getMessage()), EErrorType.NET_ERROR), call);
                    return;
                }
                IDataChecker checker = getDataChecker();
                CheckerResult cr = checker == null ? null : checker.checkData(body);
                if (cr != null && !cr.success) {
                    fail(new AHError(cr.code, cr.message, EErrorType.NET_INVALID_DATA_ERROR), call);
                } else {
                    deliver(body, EDataFrom.FromNet, headers, key, call);
                }
            }
        });
    }

    private void deliver(String body, final EDataFrom from, final Map<String, String> headers, String key, final Call call) {
        final ParseResult r;
        try {
            r = parseDataMakeCache(body);
        } catch (Exception e) {
            if (from == EDataFrom.FromNet) fail(refusal(body, errorOf(e)), call);
            return;
        }
        if (r == null) {
            if (from == EDataFrom.FromNet) fail(new AHError(-20002, "parse failed", EErrorType.NET_INVALID_DATA_ERROR), call);
            return;
        }
        if (from == EDataFrom.FromNet && r.canCache && key != null && getReadPolicy() == ReadCachePolicy.ReadCacheAndNet) {
            AHCache.writeCache(key, body, 0);
        }
        post(new Runnable() {
            @SuppressWarnings("unchecked")
            public void run() {
                if (from == EDataFrom.FromNet) call.done = true;
                if (!call.live()) return;
                beforeOnReceiveData();
                call.listener.onReceiveData((T) r.data, from, headers, call.tag);
            }
        });
    }

    /** A reply that could not be parsed because the server refused the request fails with the server's code and message. */
    private static AHError refusal(String body, AHError parseError) {
        try {
            org.json.JSONObject o = new org.json.JSONObject(body);
            if (o.optInt("returncode") != 0) return new AHError(o.optInt("returncode"), o.optString("message"), EErrorType.NET_INVALID_DATA_ERROR);
        } catch (Exception ignored) {
        }
        return parseError;
    }

    /** Maps an exception thrown while parsing to an AHError; BaseServant reads its ApiException codes. */
    protected AHError errorOf(Exception e) {
        return new AHError(-20002, String.valueOf(e.getMessage()), EErrorType.NET_INVALID_DATA_ERROR);
    }

    private void fail(final AHError error, final Call call) {
        post(new Runnable() {
            public void run() {
                call.done = true;
                if (call.live()) call.listener.onFailure(error, call.tag);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Opens a connection, through the proxy of http.proxyHost/http.proxyPort when they are set. */
    public static HttpURLConnection open(String url) throws java.io.IOException {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.isEmpty()) return (HttpURLConnection) new URL(url).openConnection();
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        URL plain = new URL(url.replaceFirst("(?i)^https://", "http://"));
        return (HttpURLConnection) plain.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)));
    }

    private String request(String url, Map<String, String> headersOut) throws Exception {
        HttpURLConnection c = open(url);
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        Map<String, String> headers = getHeaders();
        if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        if (getMethod() == 1) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            String enc = getPostParamEncoding();
            Map<String, String> params = getPostParams();
            Map<String, FilePart> parts = getPostParts();
            byte[] out;
            if (parts != null && !parts.isEmpty()) {
                MultipartEntityBuilder b = MultipartEntityBuilder.create();
                ContentType text = ContentType.create("text/plain", Charset.forName(enc));
                if (params != null) for (Map.Entry<String, String> p : params.entrySet()) b.addTextBody(p.getKey(), String.valueOf(p.getValue()), text);
                for (Map.Entry<String, FilePart> p : parts.entrySet()) {
                    FilePart f = p.getValue();
                    b.addBinaryBody(p.getKey(), new File(f.filePath), f.mimeType == null ? ContentType.DEFAULT_BINARY : ContentType.create(f.mimeType), f.fileName);
                }
                HttpEntity entity = b.build();
                c.setRequestProperty("Content-Type", entity.getContentType().getValue());
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                entity.writeTo(bo);
                out = bo.toByteArray();
            } else {
                StringBuilder sb = new StringBuilder();
                if (params != null) for (Map.Entry<String, String> p : params.entrySet()) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(p.getKey(), enc)).append('=').append(URLEncoder.encode(String.valueOf(p.getValue()), enc));
                }
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + enc);
                out = sb.toString().getBytes(enc);
            }
            OutputStream os = c.getOutputStream();
            os.write(out);
            os.close();
        }
        int status = c.getResponseCode();
        if (status >= 400) throw new HttpStatusException(status);
        for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) headersOut.put(h.getKey(), h.getValue().get(0));
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        in.close();
        return bo.toString("UTF-8");
    }

    private static class HttpStatusException extends java.io.IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    public void cancel() {
        final Call call = current;
        current = null;
        if (call != null && !call.done && call.listener != null) post(new Runnable() {
            public void run() {
                call.listener.onCancel(call.tag);
            }
        });
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /** 0 = GET, 1 = POST. */
    public int getMethod() {
        return 0;
    }

    public Map<String, String> getPostParams() {
        return null;
    }

    public Map<String, FilePart> getPostParts() {
        return null;
    }

    public Map<String, String> getHeaders() {
        return null;
    }

    public String getPostParamEncoding() {
        return "utf-8";
    }

    public IDataChecker getDataChecker() {
        return null;
    }

    public T parseData(String data) throws Exception {
        return null;
    }

    public ParseResult parseDataMakeCache(String data) throws Exception {
        return new ParseResult(this, parseData(data), true);
    }

    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;
    }

    public String getCacheKey() {
        return getUrl();
    }

    public void beforeOnReceiveData() {
    }
}
