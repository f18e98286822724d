/*
 * Reports owner-center data errors to the AHLogSystemUtil system log; each method passes the same
 * first code, its own second code and the error detail as text.
 */
package com.calbedor.main.me.util;

import com.calbedor.mainlib.utils.AHLogSystemUtil;

/**
 *
 * 车主中心
 * 数据提交中的多个异常捕获上报
 *
 */
public class ReportUtils {

    /**
     * 上报用户信息接口返回的错误码
     * @param errorcode
     */
    public static void uploadUserInfoIsError(int errorcode){

        AHLogSystemUtil.reportAHSystemLog(193000,10000,String.valueOf(errorcode));
    }

    /**
     * 数据库保存失败
     * @param error
     */
    public static void uploadUserInfoDBError(String error){
        AHLogSystemUtil.reportAHSystemLog(193000,10002,error);
    }

}
