/*
 * Bridges a private-letter request to the chat screen. It reads the friend id and name from the
 * launching URI or, when there is no URI, from a PrivateLetterEntity extra, starts the chat intent
 * and finishes, all inside onCreate. Nothing is laid out; only the content background is made
 * transparent.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.main.me.bean.PrivateLetterEntity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 拦截私信协议，读取 friendid 与 username 参数，
 * 转为 autohome://carfriend/privatechat?userid=...&name=... 后跳转并关闭自身
 */
public class DelPvOwnerMessageInfoActivity extends BaseActivity {
    public int totalPage;
    public int page = 1;

    public static final String ARG_LETTER_INFO = "letterinfo";
    public static final String ARG_MSGTO = "msgTo";

    private static final JoinPoint.StaticPart onCreateJoinPoint;

    // 访问路径追踪所需的切点信息
    static {
        Factory factory = new Factory("DelPvOwnerMessageInfoActivity.java", DelPvOwnerMessageInfoActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.activity.DelPvOwnerMessageInfoActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(joinPoint);
        super.onCreate(savedInstanceState);
        // A fully transparent content area keeps this short-lived screen from drawing a visible
        // background before it finishes.
        getWindow().getDecorView()
                .findViewById(android.R.id.content)
                .setBackgroundColor(Color.parseColor("#00000000"));
        initIntentData();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * 初始化intend中数据
     *
     */
    private void initIntentData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // 从私信列表或他人主页以 extras 启动时，取 letterinfo 中的好友 id 与名字
        PrivateLetterEntity letter = uri == null ? (PrivateLetterEntity) intent.getSerializableExtra(ARG_LETTER_INFO) : null;
        if (letter != null) {
            // A Builder given only query parameters gives a URI like "?friendid=12&username=Tom",
            // which is enough for getQueryParameter below.
            uri = new Uri.Builder().appendQueryParameter("friendid", String.valueOf(letter.getFriendId()))
                    .appendQueryParameter("username", letter.getFriendName()).build();
        }

        if (uri != null) {
            String userName = uri.getQueryParameter("username");
            String userId = uri.getQueryParameter("friendid");

            // A malformed percent sequence throws IllegalArgumentException. It is caught, and the
            // name is used as it was read.
            if (!TextUtils.isEmpty(userName)) {
                try {
                    userName = URLDecoder.decode(userName, "utf-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
            String url = "autohome://carfriend/privatechat?userid=" + userId + "&name=" + userName;
            Intent intentNew = new Intent();
            Uri intentUri = Uri.parse(url);
            intentNew.setData(intentUri);
            IntentHelper.invokeActivity(this, intentNew);
        }
        // This runs whether or not a chat was started, so the activity always closes after
        // onCreate.
        finish();
    }


}
