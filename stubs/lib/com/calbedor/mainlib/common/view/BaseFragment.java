// Stand-in for the maker's base fragment (mainlib): static UI, data load (optionally on a worker thread), then fillUI.
package com.calbedor.mainlib.common.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.net.ApiException;

public class BaseFragment extends Fragment {
    /** true: loadData runs on a worker thread; false: on the main thread. */
    protected boolean openThread = false;
    /** Whether mErrorLayout shows the loading and failure states of loadData. */
    protected boolean isShowErrorLayout = false;
    protected AHErrorLayout mErrorLayout;
    /** Page-view parameters of this page; page views are not recorded. */
    protected UmsParams mPvParams;
    protected boolean mIsFirst = true;
    protected boolean isAutoRefreshPv;
    /** Whether this page sits in a view pager (its page views follow the menu visibility). */
    protected boolean isExistViewPage;

    /** 1 load failed, 3 and 6 no data, 4 loading, 5 hide the error layout. */
    protected Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AHErrorLayout errorLayout = getErrorLayout();
            if (errorLayout == null) return;
            if (msg.what == 5) {
                errorLayout.setVisibility(View.GONE);
            } else if (msg.what >= 1 && msg.what <= 6) {
                errorLayout.setVisibility(View.VISIBLE);
                errorLayout.setErrorType(msg.what);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fillStaticUIData();
        reLoadData();
    }

    /** Loads again: loadData, on a worker thread when openThread, then fillUI on the main thread. */
    public void reLoadData() {
        if (isShowErrorLayout) _handler.sendEmptyMessage(4);
        LoadDataBegin();
        if (!openThread) {
            runLoad();
            endLoad();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                runLoad();
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) endLoad();
                    }
                });
            }
        }).start();
    }

    private void runLoad() {
        try {
            loadData();
        } catch (ApiException e) {
            if (isShowErrorLayout) _handler.sendEmptyMessage(1);
        }
    }

    private void endLoad() {
        LoadDataFinish();
        fillUI();
    }

    public void fillStaticUIData() { }

    public void loadData() throws ApiException { }

    public void fillUI() { }

    public void LoadDataBegin() { }

    public void LoadDataFinish() { }

    public void onSkinChangedFragment() { }

    public void setIsExistViewPage(boolean inPager) { isExistViewPage = inPager; }

    public Handler getHander() { return _handler; }

    protected AHErrorLayout getErrorLayout() { return mErrorLayout; }

    public void changedSkin() { }

    public void setUserVisible(boolean visible) { }

    public void showToast(String text) {
        if (getActivity() != null) Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showException(String text) { showToast(text); }

    public void setPvLabel(String label) { }

    public void setPvEnabled(boolean enabled) { }

    public void beginPv(UmsParams params) { mPvParams = params; }

    public void endPv() { }

    public void endCurrentDataBeginPv(UmsParams params) { mPvParams = params; }

    public void addPvForMenuVisible(UmsParams params) { mPvParams = params; }

    public boolean isMenuVisable() {
        return isMenuVisible();
    }
}
