/*
 * Sends one URL-encoded name/value pair as a gzip-compressed POST body and returns the response
 * text. postRequest formats the pair and hands it to compress, which returns the gzip bytes as a
 * String. It then posts that string with a Content-Encoding: gzip header. A thrown exception or a
 * non-200 status yields an empty string.
 */
package com.calbedor.main.me.util;

import com.calbedor.mainlib.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetSpeedUtil {

    private static final String TAG = "NetSpeedUtil";

    /**
     * post请求，参数经gzip压缩后发送
     */
    public static String postRequest(String url, BasicNameValuePair params) {
        // Stays empty unless the server answers 200, so an error and an empty 200 body look the
        // same to callers.
        String result = "";
        HttpClient httpClient = new DefaultHttpClient();
        ((DefaultHttpClient) httpClient).setRoutePlanner(new SystemDefaultRoutePlanner(null)); // JVM proxy settings
        try {
            // 创建httppost
            HttpPost httppost = new HttpPost(url);
            // Only labels the body as gzip; the compression itself is done by compress below.
            httppost.setHeader("Content-Encoding", "gzip");

            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established. The default value is zero, that means the timeout is not used.
            int timeoutConnection = 60000;
            // Both timeouts are 60 000 ms: one minute to connect, and one minute of silence while
            // waiting for data.
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 60000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httppost.setParams(httpParameters);

            // Only the single given pair is sent; for example, name "a" with value "x y" becomes
            // a=x+y before compression.
            ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
            pairs.add(params);

            // 设置参数
            String qerString = URLEncodedUtils.format(pairs, "UTF-8");
            // The encoded text is replaced by its gzip form, held as one char per byte.
            qerString = NetSpeedUtil.compress(qerString);

            httppost.setEntity(new StringEntity(qerString));
            // 发送请求并等待响应
            HttpResponse httpresponse = httpClient.execute(httppost);

            // 记录当前返回码
            int code = httpresponse.getStatusLine().getStatusCode();
            LogUtil.d(TAG, "postRequest() code\uFF1A" + code);
            // 若状态码为200 ok
            if (code == 200) {
                // 读返回数据
                result = EntityUtils.toString(httpresponse.getEntity());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, failures included, so each call's single-use client releases its
            // connections.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * 压缩
     */
    public static String compress(String str) {
        // Null and empty input come back unchanged and uncompressed.
        if (str == null || str.length() <= 0) {
            return str;
        }
        String compressedStr = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // The text is encoded with the platform default charset before compression.
            gzip.write(str.getBytes());
            // Closing writes the gzip trailer; reading the buffer before this would give an
            // incomplete stream.
            gzip.close();
            // ISO-8859-1 maps each byte 0–255 to the char with the same value, so the binary gzip
            // output is kept in a String without loss.
            compressedStr = out.toString("ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if compression threw.
        return compressedStr;
    }

}
