// Stand-in for the maker's permission rationale (mainlib): shown before a request; here it goes on at once.
package com.calbedor.mainlib.common.permission.rationales;

import android.content.Context;

import com.calbedor.business.permission.RequestExecutor;

import java.util.List;

public class RuntimeRationale {
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        executor.execute();
    }
}
