/*
 * Records timestamps for the stages of a page's first-screen rendering and reports them together
 * as one JSON log entry. pageCreate registers a page and stamps t0. Each stage method then stamps
 * its own field (t1 to t10, huDongD1 or huDongD2) in a SparseArray entry keyed by the key's
 * hashCode. upload or failedUpload serialises the UploadBean with Gson, sends it through
 * TemplateReport and drops the entry, while pagePause and cancel drop it without reporting. Every
 * access goes through getPageRenderBean, so nothing is recorded unless the build is debug or the
 * A/B value is "Y", and stage calls made before pageCreate are ignored.
 */
package com.calbedor.main.me.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;
import com.google.gson.Gson;

/**
 * 页面加载性能测试工具类
 * 用于统计页面首屏渲染逻辑
 * <p>
 * 总的耗时:        [ t10 or t8 ] - [ t0 ]
 * 页面开始渲染:    [ t1 ] - [ t0 ]
 * 缓存加载耗时:    [ t3 ] - [ t2 ]
 * 缓存数据解析:    [ t4 ] - [ t3 ]
 * 主要接口耗时:    [ t6 ] - [ t5 ]
 * 主要接口解析:    [ t7 ] - [ t6 ]
 * 视频准备逻辑:    [ t8 ] - [ t7 ]
 * H5 JSBridge:     [ t9 ] - [ t7 ]
 */
public class PageTimeUtilsV2 {

    // 默认类型 - 图车普通页面
    public static final int TYPE_DEFAULT = 183000;

    // 对话加载
    public static final int SUBTYPE_CONVERSATION = 183005;

    // 图车有首图
    public static final String PAGE_TYPE_COMMON_CACHE = "0xA1";

    // 图车无首图
    public static final String PAGE_TYPE_COMMON_NO_CACHE = "0xB1";

    // 视频首图
    public static final String PAGE_TYPE_VIDEO_CACHE = "0xA1";

    // 视频无首图
    public static final String PAGE_TYPE_VIDEO_NO_CACHE = "0xC1";

    // H5 JsBridge供客户端主动调用
    public static final String PAGE_TYPE_H5_JSBRIDGE = "0xD1";

    // H5 JSBridge供H5主动调用
    public static final String PAGE_TYPE_H5_DEFAULT = "0xD2";

    /**
     * Read once in the constructor; checkEnabled compares it on every call.
     */
    private final String abValue;

    /**
     * Keyed by key.hashCode(), so objects with equal hash codes share one entry; this class does
     * not synchronize access to it.
     */
    private final SparseArray<PageRenderBean> timeList = new SparseArray<>();

    private static PageTimeUtilsV2 mInstance;

    private PageTimeUtilsV2() {
        abValue = AHABTesting.get().getTestVersionWithVariableSync("hudong_Page_Load_Time_Android");
    }

    /**
     * 调试环境或AB命中时开启统计
     *
     * @return
     */
    private boolean checkEnabled() {
        // Debug builds always record, whatever the A/B value; a null abValue makes
        // equalsIgnoreCase return false, so recording is off.
        if (AHClientConfig.getInstance().isDebug()) return true;
        return "Y".equalsIgnoreCase(abValue);
    }

    public static synchronized PageTimeUtilsV2 getInstance() {
        if (mInstance == null) {
            mInstance = new PageTimeUtilsV2();
        }
        return mInstance;
    }

    /**
     * An empty type is ignored, and the page must already be registered through pageCreate for the
     * type to be stored.
     */
    public void pageType(Object key, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        PageRenderBean bean = getPageRenderBean(key);
        if (bean != null) {
            bean.upload.setPageType(type);
        }
    }

    public void pageCreate(Object key, int logSubType) {
        pageCreate(key, TYPE_DEFAULT, logSubType);
    }

    public void pageCreate(Object key, int logType, int logSubType) {
        pageCreate(key, logType, logSubType, "");
    }

    /**
     * Calling this again for the same key replaces the entry with a new bean, which discards every
     * earlier stamp. The key's runtime class name later becomes the log message.
     */
    public void pageCreate(Object key, int logType, int logSubType, String userDefine) {
        if (!checkEnabled()) return;
        if (key == null) return;
        PageRenderBean bean = new PageRenderBean();
        bean.setExtra(userDefine);
        bean.setClassName(key.getClass().getName());
        bean.setLogType(logType);
        bean.setLogSubType(logSubType);
        bean.upload.t0 = System.currentTimeMillis();
        timeList.put(key.hashCode(), bean);
    }

    /**
     * This is the single gate for all stage and upload methods: it returns null when recording is
     * disabled, when the key is null, or when no pageCreate was made for the key.
     */
    private PageRenderBean getPageRenderBean(Object key) {
        if (!checkEnabled()) return null;
        if (key == null) return null;
        return timeList.get(key.hashCode());
    }

    /**
     * 页面显示完毕
     *
     * @param key
     */
    public void pageResume(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        // A value of 0 means the stage is unset, so only the first call stamps it. For example, a
        // create at 1000 and a resume at 1200 give a render start of t1 - t0 = 200 ms, and later
        // resumes keep 1200.
        if (bean.upload.t1 == 0) {
            bean.upload.t1 = System.currentTimeMillis();
        }
    }

    /**
     * Leaving the page discards its measurement, so a page paused before it uploads reports
     * nothing.
     */
    public void pagePause(Object key) {
        remove(key);
    }

    public void pageCacheStart(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        // The same first-call-wins rule applies to t2 through t6 below.
        if (bean.upload.t2 == 0) {
            bean.upload.t2 = System.currentTimeMillis();
        }
    }

    public void pageCacheEnd(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        if (bean.upload.t3 == 0) {
            bean.upload.t3 = System.currentTimeMillis();
        }
    }

    public void pageCacheDataFinished(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        if (bean.upload.t4 == 0) {
            bean.upload.t4 = System.currentTimeMillis();
        }
    }

    public void pageMainServantStart(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        if (bean.upload.t5 == 0) {
            bean.upload.t5 = System.currentTimeMillis();
        }
    }

    public void pageMainServantEnd(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        if (bean.upload.t6 == 0) {
            bean.upload.t6 = System.currentTimeMillis();
        }
    }

    public void pageMainServantDatafinish(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        // This check uses <= 0 instead of == 0 because upload may also fill t7.
        if (bean.upload.t7 <= 0) {
            bean.upload.t7 = System.currentTimeMillis();
        }
    }

    public void pageVideoReady(Object key) {
        pageVideoReady(key, "");
    }

    public void pageVideoReady(Object key, String extra) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        // The first video-ready call stamps t8 and uploads at once, which removes the entry; any
        // later call then finds no bean and does nothing.
        if (bean.upload.t8 == 0) {
            bean.upload.t8 = System.currentTimeMillis();
            upload(key, extra);
        }
    }

    public void pageH5BridgeCallback(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        // t9 and t10 cover the two H5 callback paths, and either may be the end point of the total
        // time.
        if (bean.upload.t9 == 0) {
            bean.upload.t9 = System.currentTimeMillis();
        }
    }

    public void pageH5WebViewCallback(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        if (bean.upload.t10 == 0) {
            bean.upload.t10 = System.currentTimeMillis();
        }
    }

    /**
     * 针对活动页设置
     *
     * @param key
     */
    public void pageDebugTime1(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        // huDongD1 and huDongD2 are stamped once each, like the stage fields, and are sent along
        // with the rest.
        if (bean.upload.huDongD1 == 0) {
            bean.upload.huDongD1 = System.currentTimeMillis();
        }
    }

    /**
     * 针对活动页设置
     *
     * @param key
     */
    public void pageDebugTime2(Object key) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        if (bean.upload.huDongD2 == 0) {
            bean.upload.huDongD2 = System.currentTimeMillis();
        }
    }

    public void upload(Object key) {
        upload(key, "");
    }

    public void upload(Object key, String extra) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        // An entry without a creation time is not reported.
        if (bean.upload.t0 <= 0) {
            return;
        }
        // A non-empty extra replaces the one saved at pageCreate, and getLogMessage appends it to
        // the class name.
        if (!TextUtils.isEmpty(extra)) {
            bean.setExtra(extra);
        }
        // When the main request has started (t5 set) but t7 is still empty, t7 is filled with the
        // upload time. For example, t5 = 2000 and an upload at 2600 give t7 = 2600, so a started
        // request always carries an end time in the report.
        if (bean.upload.t7 <= 0) {
            if (bean.upload.t5 > 0) {
                bean.upload.t7 = System.currentTimeMillis();
            }
        }
        // Marks a normal report; failedUpload uses 1 for the same field.
        bean.upload.status = 0;
        String message = bean.getUpload().toJson();
        TemplateReport.generalTempReportLog(bean.getLogType(), bean.getLogSubType(), bean.getLogMessage(), message);
        // The entry is removed after reporting, so a second upload for the same key finds nothing.
        remove(key);
        if (AHClientConfig.getInstance().isDebug()) {
            System.out.println("[PageTimeUtils] object: " + key + "---" + extra);
            System.out.println("[PageTimeUtils] json: " + message);
        }
    }

    public void failedUpload(Object key) {
        failedUpload(key, 0, "");
    }

    public void failedUpload(Object key, int code) {
        failedUpload(key, code, "");
    }

    public void failedUpload(Object key, String extra) {
        failedUpload(key, 0, extra);
    }

    /**
     * Follows the same steps as upload, but also sets status to 1 and records the error code,
     * which the shorter overloads pass as 0.
     */
    public void failedUpload(Object key, int code, String extra) {
        PageRenderBean bean = getPageRenderBean(key);
        if (bean == null) {
            return;
        }
        if (bean.upload.t0 <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(extra)) {
            bean.setExtra(extra);
        }
        bean.upload.status = 1;
        bean.upload.huDongCode = code;
        if (bean.upload.t7 <= 0) {
            if (bean.upload.t5 > 0) {
                bean.upload.t7 = System.currentTimeMillis();
            }
        }
        String msg = bean.getUpload().toJson();
        TemplateReport.generalTempReportLog(bean.getLogType(), bean.getLogSubType(), bean.getLogMessage(), msg);
        remove(key);
        if (AHClientConfig.getInstance().isDebug()) {
            System.out.println("[PageTimeUtils][failed] object: " + key + "---" + extra);
            System.out.println("[PageTimeUtils][failed] json: " + msg);
        }
    }

    public void cancel(Object key) {
        remove(key);
    }

    /**
     * Removes the entry by the same hashCode key used when it was stored.
     */
    private void remove(Object key) {
        if (key == null || timeList == null) {
            return;
        }
        timeList.remove(key.hashCode());
    }

    private static class PageRenderBean {

        private String className;
        private String extra;
        private int logType;
        private int logSubType;

        /**
         * With className "MainPage" and extra "id=5" this returns "MainPage?id=5"; with an empty
         * extra it returns just the class name.
         */
        public String getLogMessage() {
            if (TextUtils.isEmpty(extra)) {
                return className;
            } else {
                return className + "?" + extra;
            }
        }

        /**
         * Holds every timestamp and flag that is serialised; it is created together with its bean,
         * so it is never null.
         */
        private final UploadBean upload = new UploadBean();

        public UploadBean getUpload() {
            return upload;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public int getLogType() {
            return logType;
        }

        public void setLogType(int logType) {
            this.logType = logType;
        }

        public int getLogSubType() {
            return logSubType;
        }

        public void setLogSubType(int logSubType) {
            this.logSubType = logSubType;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }

    /**
     * Gson writes each field under its own name; unset stamps go out as 0, and a null pageType is
     * omitted under Gson's default settings.
     */
    private static class UploadBean {

        private String pageType;
        private long t0 = 0;
        private long t1 = 0;
        private long t2 = 0;
        private long t3 = 0;
        private long t4 = 0;
        private long t5 = 0;
        private long t6 = 0;
        private long t7 = 0;
        private long t8 = 0;

        private long t9 = 0;
        private long t10 = 0;

        private long huDongD1 = 0;
        private long huDongD2 = 0;
        private int huDongCode = 0;

        /**
         * Set just before serialisation by upload (0) or failedUpload (1).
         */
        private int status; // 0:正常上报 1：异常上报

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * A new Gson instance is built on each call, and it reflects over this bean's fields.
         */
        private String toJson() {
            return new Gson().toJson(this);
        }
    }


}
