// Stand-in for the maker's common browser activity (mainlib): shows CommonBrowserFragment with the "url" extra.
package com.calbedor.mainlib.business.ui.commonbrowser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.core.BaseFragmentActivity;

public class CommBrowserActivity extends BaseFragmentActivity {

    /** Where the browser was opened from. */
    public enum M_FROM { COMMON }

    /** Gives the page the signed-in user's secrets; none here. */
    public static class SecretImpl { }

    private CommonBrowserFragment fragment;

    public static void invoke(Context context, String url) {
        Intent intent = new Intent(context, CommBrowserActivity.class).putExtra("url", url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The share event is for the share analytics, which record nothing here. */
    public static void invoke(Context context, String url, ShareEventEntity shareEvent) {
        invoke(context, url);
    }

    public static void invokeForResult(Context context, String url, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, CommBrowserActivity.class).putExtra("url", url), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        fragment = new CommonBrowserFragment();
        fragment.setLoadUrl(getIntent().getStringExtra("url"));
        getSupportFragmentManager().beginTransaction().replace(root.getId(), fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) super.onBackPressed();
    }
}
