/*
 * Measures how long a page takes between a start call and an upload call, and reports the elapsed
 * time as a template log entry. Every startWithKey overload funnels into the four-argument form,
 * which saves the start time and log types in a map keyed by the key's hashCode. upload computes
 * the elapsed milliseconds, reports a message such as "{commonpagetime:250,name:home}" and removes
 * the entry, while cancel removes it without reporting. Unless the A/B value read in the
 * constructor equals "Y", ignoring case, both start and upload do nothing.
 */
package com.calbedor.main.me.util;

import android.text.TextUtils;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.main.me.bean.PageInfoBean;
import com.calbedor.webview.util.LogUtil;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 前端页面的启动时间
 */
public class PageTimeUtils {
    private static PageTimeUtils mInstance;
    private String abAbke;

    private PageTimeUtils() {
        // Read once, so for the life of the singleton a later change to the A/B assignment has no
        // effect.
        abAbke=AHABTesting.get().getTestVersionWithVariableSync("hudong_Page_Load_Time_Android");
    }

    public static synchronized PageTimeUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PageTimeUtils();
        }
        return mInstance;
    }

    /**
     * Keys are stored only by hashCode, so two objects with equal hash codes share a single entry.
     */
    private final Map<Integer, PageInfoBean> timeList = new HashMap<Integer, PageInfoBean>();

    public void startWithKey(Object key) {
        startWithKey(key, 183000, 183001, "");
    }

    public void startWithKey(Object key, int logSubType) {
        startWithKey(key, 183000, logSubType, "");
    }

    public void startWithKey(Object key, int logType, int logSubType) {
        startWithKey(key, logType, logSubType, "");
    }

    public void startWithKey(Object key, int logSubType, String logUserDefine) {
        startWithKey(key, 183000, logSubType, logUserDefine);
    }

    public void startWithKey(Object key, int logType, int logSubType, String logUserDefine) {
        // A null A/B value is treated as an empty string and therefore as disabled.
        if (!"Y".equalsIgnoreCase(abAbke!=null?abAbke:"")) {
            return;
        }

        long startTime = System.currentTimeMillis();
        PageInfoBean bean = new PageInfoBean();
        bean.setLogType(logType);
        bean.setSublogType(logSubType);
        bean.setUserDefine(logUserDefine);
        bean.setStartTime(startTime);
        // Starting the same key again overwrites its earlier start time.
        timeList.put(key.hashCode(), bean);
    }

    public void upload(Object key) {
        upload(key, "");
    }
    public void upload(Object key, String userDefine) {
        // The end time is taken before any checks, so it reflects the moment of the call.
        long endTime = System.currentTimeMillis();

        if (!"Y".equalsIgnoreCase(abAbke!=null?abAbke:"")) {
            return;
        }

        if (key == null) return;
        if (!timeList.containsKey(key.hashCode())) return;
        PageInfoBean bean = timeList.get(key.hashCode());
        if (bean == null) return;
        long time = endTime - bean.getStartTime();
        // An explicit userDefine argument takes priority; otherwise the value saved at start is
        // used.
        if (TextUtils.isEmpty(userDefine)) {
            if (TextUtils.isEmpty(bean.getUserDefine())) {
                userDefine = "";
            } else {
                userDefine = bean.getUserDefine();
            }
        }
        // A start at 1000 ms and an upload at 1250 ms give time 250; at zero or below nothing is
        // reported, but the entry is still removed afterwards.
        if (time > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("{commonpagetime:").append(time);
            if (!TextUtils.isEmpty(userDefine)) {
                sb.append(",").append("name:").append(userDefine);
            }

            sb.append("}");
            TemplateReport.generalTempReportLog(bean.getLogType(), bean.getSublogType(), key.getClass().getName(), sb.toString());
        }

        LogUtil.e("why", "" + time);

        timeList.remove(key.hashCode());
    }

    public void cancel(Object key) {
        if (key != null) {
            timeList.remove(key.hashCode());
        }
    }
}
