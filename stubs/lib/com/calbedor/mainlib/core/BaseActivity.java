// Stand-in for the maker's base activity (mainlib): after setContentView, static UI, then the data load
// (on a worker thread when openThreadInActivity) and fillUI on the main thread.
package com.calbedor.mainlib.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calbedor.mainlib.common.net.ApiException;

public class BaseActivity extends BaseFragmentActivity {
    protected boolean openThreadInActivity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initContentView();
        fillStaticUIData();
        if (!openThreadInActivity) {
            load();
            fillUI();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                load();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) fillUI();
                    }
                });
            }
        }).start();
    }

    private void load() {
        try {
            loadData();
        } catch (ApiException e) {
            handler.post(new Runnable() {
                @Override
                public void run() { showException("加载失败"); }
            });
        }
    }

    public void initContentView() { }

    public void fillStaticUIData() { }

    public void loadData() throws ApiException { }

    public void fillUI() { }

    public void onSkinChangedActivity() { }

    /** Applies the (one) skin to this screen's views. */
    @Override
    public void onSkinChanged() { onSkinChangedActivity(); }

    public void onRefreshListData() { }

    public void onLoadMoreListData() { }

    public void showException(String message) { Toast.makeText(this, message, Toast.LENGTH_SHORT).show(); }
}
