// Stand-in for the maker's cross-plug-in data helper (mainlib): asks the provider behind a uri, which answers through getType.
package com.calbedor.mainlib.common.helper;

import android.net.Uri;

import com.calbedor.framework.core.PluginContext;

import java.util.HashMap;
import java.util.Map;

public class PluginDataHelper {
    private static final Map<String, String> RN_MAP = new HashMap<String, String>();

    public static void addRnMap(String scheme, String contentUri) {
        RN_MAP.put(scheme, contentUri);
    }

    public static String getData(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!"content".equals(uri.getScheme())) {
            // a scheme link: its mapped content uri, else the same authority and path as content
            String mapped = RN_MAP.get(uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
            Uri.Builder builder = (mapped != null ? Uri.parse(mapped) : uri).buildUpon().scheme("content");
            uri = builder.encodedQuery(uri.getEncodedQuery()).build();
        }
        try {
            return PluginContext.getInstance().getContext().getContentResolver().getType(uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
