// Stand-in for the maker's main library (mainlib): signs request parameters (upper-case MD5 over name+value pairs).
package com.calbedor.mainlib.common.util;

import org.apache.http.NameValuePair;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SignHelper {
    public static String getInterfaceSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : params) sb.append(p.getName()).append(p.getValue());
        return getStringSign(sb.toString());
    }

    public static String getInterfaceSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) sb.append(p.getKey()).append(p.getValue());
        return getStringSign(sb.toString());
    }

    /** The pairs plus _timestamp, signed as _sign. */
    public static Map<String, String> makePostParamsWithTimeStamp(List<NameValuePair> params) {
        Map<String, String> map = new TreeMap<>();
        for (NameValuePair p : params) map.put(p.getName(), p.getValue());
        return makePostParamsWithTimeStamp(map);
    }

    public static Map<String, String> makePostParamsWithTimeStamp(Map<String, String> params) {
        Map<String, String> map = new TreeMap<>(params);
        map.put("_timestamp", TimeStampHelper.getTimeStamp());
        map.put("_sign", getInterfaceSign(map));
        return map;
    }

    public static String getStringSign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
