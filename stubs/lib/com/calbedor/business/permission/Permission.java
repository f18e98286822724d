// Stand-in for the maker's runtime-permission library (business.permission): readable permission names.
package com.calbedor.business.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Permission {
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        if (permissions != null) for (String p : permissions) {
            String name = p.contains("CAMERA") ? "相机" : p.contains("STORAGE") ? "存储" : p.contains("LOCATION") ? "位置"
                    : p.contains("CONTACTS") ? "通讯录" : p.contains("PHONE") ? "电话" : p;
            if (!names.contains(name)) names.add(name);
        }
        return names;
    }
}
