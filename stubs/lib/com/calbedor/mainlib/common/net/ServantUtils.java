// Stand-in for the maker's main library (mainlib): shows the common tip for a failed request.
package com.calbedor.mainlib.common.net;

import android.text.TextUtils;
import android.widget.Toast;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

public class ServantUtils {
    public static void commmonFailedTips(AHError error) {
        boolean business = error != null && error.errorType == EErrorType.NET_INVALID_DATA_ERROR && !TextUtils.isEmpty(error.errorMsg);
        Toast.makeText(PluginContext.getInstance().getContext(), business ? error.errorMsg : "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
