package com.calbedor.main.me.util;

import com.calbedor.abtest.AHABTesting;

/**
 * A/B switches of the Me centre; each is on when its test variable gives version "B".
 */
public class ABTestUtil {

    private static boolean isB(String variable) {
        // The match ignores case. Any other version, including null, leaves the switch off.
        return "B".equalsIgnoreCase(AHABTesting.get().getTestVersionWithVariableSync(variable));
    }

    /** 我的页模块请求失败时是否再请求用户信息 */
    public static boolean myPageModuleRequestUserInfoOnFailure() {
        return isB("my_page_module_request_userinfo_on_failure");
    }

    /** 融云是否已初始化 */
    public static boolean rongYunIsInit() {
        return isB("rong_yun_is_init");
    }

    /** 退出登录时是否删除本地用户数据 */
    public static boolean getUserDataVersion() {
        return isB("user_data_version");
    }
}
