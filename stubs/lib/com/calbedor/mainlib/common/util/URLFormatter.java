// Stand-in for the maker's main library (mainlib): builds a request URL from a base and its parameters.
package com.calbedor.mainlib.common.util;

import com.calbedor.mainlib.common.constant.AHClientConfig;

import org.apache.http.NameValuePair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class URLFormatter {
    /** URL_PARAM: values URL-encoded into the query; HTML_PARAM: the same, the default form of the maker. */
    public enum EParamType {
        URL_PARAM, HTML_PARAM
    }

    /** Common parameters put first: a (app), pm (platform), v (client version). */
    public enum EParamInfo {
        NULL, PM, PM_V, A_PM_V
    }

    private final EParamInfo info;
    private final List<NameValuePair> params;
    private final String url;

    public URLFormatter(EParamType type, EParamInfo info, List<NameValuePair> params, String url) {
        this.info = info;
        this.params = params == null ? new ArrayList<NameValuePair>() : params;
        this.url = url;
    }

    public String getFormatUrl() {
        StringBuilder sb = new StringBuilder();
        String v = AHClientConfig.getInstance().getAhClientVersion();
        if (info == EParamInfo.A_PM_V) append(sb, "a", "2");
        if (info != EParamInfo.NULL) append(sb, "pm", "2");
        if (info == EParamInfo.A_PM_V || info == EParamInfo.PM_V) append(sb, "v", v);
        for (NameValuePair p : params) append(sb, p.getName(), p.getValue());
        if (sb.length() == 0) return url;
        return url + (url.contains("?") ? "&" : "?") + sb;
    }

    private static void append(StringBuilder sb, String name, String value) {
        try {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
