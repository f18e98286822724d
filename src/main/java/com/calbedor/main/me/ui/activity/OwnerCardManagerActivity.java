/*
 * Lets the user reorder their module cards and save the new order. OwnerMyModulesServant loads the
 * list, and only network responses fill the RecyclerView adapter. A long press starts a drag
 * through ItemTouchHelper, and a tap passes the row's position to the adapter's sort. Saving sends
 * the adapter data through SaveCardDataServant only if the adapter reports a change, and a
 * successful save returns RESULT_OK with "change" set to true. The error layout covers the empty
 * and failed states, and the load request is cancelled in onDestroy.
 */
package com.calbedor.main.me.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.servant.OwnerMyModulesServant;
import com.calbedor.main.me.servant.SaveCardDataServant;
import com.calbedor.main.me.ui.adapter.CardManagerItemAdapter;
import com.calbedor.main.me.ui.adapter.callback.CardViewItemClickListener;
import com.calbedor.main.me.ui.adapter.callback.CardViewItemTouchCallback;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;

public class OwnerCardManagerActivity extends BaseFragmentActivity implements View.OnClickListener, CardViewItemTouchCallback.OnDragListener {

    private static final String TAG = "OwnerCardManagerActivity";
    private ImageView mCloeView;
    private TextView mSaveView;
    private TextView mSubTitleView;
    private RecyclerView mCardDataView;
    private CardManagerItemAdapter mCardManagerItemAdapter;
    private AHErrorLayout mErrorLayout;
    private Activity mActivity;
    private OwnerMyModulesServant ownerMyModulesServant;
    private boolean isSaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_card_manager);
        initView();
        initData();
    }

    private void initView() {
        mCloeView = (ImageView) findViewById(R.id.btn_close_view);
        mCloeView.setOnClickListener(this);
        mSaveView = (TextView) findViewById(R.id.tv_save_view);
        mSaveView.setOnClickListener(this);
        mSubTitleView = (TextView) findViewById(R.id.subtile);

        mCardDataView = (RecyclerView) findViewById(R.id.card_list_view);

        mCardManagerItemAdapter = new CardManagerItemAdapter();

        mCardDataView.setHasFixedSize(true);
        mCardDataView.setAdapter(mCardManagerItemAdapter);
        mCardDataView.setLayoutManager(new LinearLayoutManager(this));

        // The same callback object serves as the touch helper's callback and reports drag end back
        // to this activity via onFinishDrag.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CardViewItemTouchCallback(mCardManagerItemAdapter, this).setOnDragListener(this));
        mCardDataView.addOnItemTouchListener(new CardViewItemClickListener(mCardDataView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.i(TAG, "---- onLongClick");
                // Dragging starts only from a long press, which the click listener detects.
                itemTouchHelper.startDrag(vh);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                LogUtil.i(TAG, "---- onItemClick");
                mCardManagerItemAdapter.sort(vh.getLayoutPosition());
            }
        });
        itemTouchHelper.attachToRecyclerView(mCardDataView);

        // 异常状态布局
        mErrorLayout = (AHErrorLayout) findViewById(R.id.error_layout);
        // 无数据
        mErrorLayout.setNoDataContent(getString(R.string.message_no_data2));
        // 状态布局事件
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                // 网络异常点击事件
                mErrorLayout.setVisibility(View.VISIBLE);
                mSubTitleView.setVisibility(View.GONE);
                // Switches the layout to type 4 while the reload runs; an empty result then sets
                // type 3 and a failure type 1.
                mErrorLayout.setErrorType(4);
                initData();
            }

            @Override
            public void onNoDataStatusAction(View v) {
                // 无数据点击事件
            }
        });
    }

    private void initData() {
        // Created once and reused on retries, so onDestroy can cancel the single servant.
        if (ownerMyModulesServant == null) {
            ownerMyModulesServant = new OwnerMyModulesServant();
        }

        ownerMyModulesServant.getRequestParams(this, new ResponseListener<List<OwnerMyModulesBean>>() {
            @Override
            public void onReceiveData(List<OwnerMyModulesBean> ownerMyModulesBeans, EDataFrom eDataFrom, Object o) {
                LogUtil.i(TAG, "onReceiveData");
                // Cached responses are dropped, so the list shows only network data; a response
                // that arrives while the activity is finishing is ignored too.
                if (OwnerCardManagerActivity.this.isFinishing() || eDataFrom == EDataFrom.FromCache) {
                    return;
                }
                // A null or empty list counts as no data and hides the save button, so nothing can
                // be saved.
                if (ownerMyModulesBeans != null && !ownerMyModulesBeans.isEmpty()) {
                    mCardManagerItemAdapter.setData(ownerMyModulesBeans);
                    mSubTitleView.setVisibility(View.VISIBLE);
                    mSaveView.setVisibility(View.VISIBLE);
                    mErrorLayout.setVisibility(View.GONE);
                } else {
                    mErrorLayout.setVisibility(View.VISIBLE);
                    mErrorLayout.setErrorType(3);
                    mSaveView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                LogUtil.i(TAG, "onFailure errorMsg:" + ahError.errorMsg);
                if (OwnerCardManagerActivity.this.isFinishing()) {
                    return;
                }
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorLayout.setErrorType(1);
                mSaveView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onFinishDrag() {
        LogUtil.i(TAG, "---- onFinishDrag");
    }

    public void onSkinChangedFragmentActivity() {

    }

    private void saveResult() {
        // With no adapter or no reordering, the screen shows success and closes without calling
        // setResult.
        boolean isChange = mCardManagerItemAdapter != null && mCardManagerItemAdapter.isDataChange();
        LogUtil.i(TAG, "---- saveResult isChange:" + isChange);
        if (isChange) {
            saveCardConfig();
        } else {
            AHCustomToast.makeTextShow(UserHelper.getCurrentActivity(), 0, "保存成功");
            finish();
        }
    }

    private void saveCardConfig() {
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeTextShow(this, 0, "当前网络不可用，请检查网络设置");
            return;
        }
        // Checks happen before the save button is disabled, so a failed check leaves the button
        // usable.
        if (mCardManagerItemAdapter.getData() == null) {
            AHCustomToast.makeTextShow(this, 0, "数据为空");
            return;
        }

        // Blocks repeat taps while the request is pending; every callback path then finishes the
        // activity.
        mSaveView.setClickable(false);

        SaveCardDataServant servant = new SaveCardDataServant();
        servant.saveData(mCardManagerItemAdapter.getData(), new ResponseListener<Boolean>() {
            @Override
            public void onReceiveData(Boolean aBoolean, EDataFrom eDataFrom, Object o) {
                LogUtil.i(TAG, "---- onReceiveData result:" + aBoolean);
                // A false result closes the screen without calling setResult.
                if (aBoolean) {
                    AHCustomToast.makeTextShow(UserHelper.getCurrentActivity(), 0, "保存成功");
                    Intent intent = new Intent();
                    intent.putExtra("change", true);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                // The toast uses UserHelper's current activity, since this one is about to finish.
                AHCustomToast.makeTextShow(UserHelper.getCurrentActivity(), 0, "保存失败");
                LogUtil.i(TAG, "---- onFailure errorMsg:" + ahError.errorMsg);
                Intent intent = new Intent();
                // Sets the result explicitly so the caller sees a cancelled save.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_close_view:
                this.finish();
                break;
            case R.id.tv_save_view:
                saveResult();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(!isSaving){
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the load request so its callbacks do not touch this destroyed activity's views.
        if (ownerMyModulesServant != null) {
            ownerMyModulesServant.cancel();
        }
    }
}
