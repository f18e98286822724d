/*
 * Shows the user's saved post drafts in a list, with an edit mode where drafts are selected and
 * deleted. The fragment is the view for a DraftIPresenter. It passes button clicks and list clicks
 * to the presenter, and the presenter calls back through the IDraftView methods to switch buttons,
 * show the empty state and set the delete label. View creation runs inside the AHUIInjector
 * around-advice, through createViewBody. onActivityCreated then builds the presenter and adapter
 * on the inflated views, and onResume reloads and fills the list each time. onCreate, onCreateView
 * and onResume each build an AspectJ join point for their aspect before doing their own work.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.ui.adapter.OwnerDraftAdapter;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerDraftFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IDraftView {
    /**
     * 帖子草稿箱
     */


    public static final String TAG = "OwnerDraftFragment";

    /**
     * Static join-point descriptors are built once in the static initializer and shared by every
     * instance when it makes its per-call join points.
     */
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart onCreateViewPart = null;
    private static JoinPoint.StaticPart onResumePart = null;

    private ListView mDraftsListView;



    private View mRootView;

    private Activity mActivity;

    private AHErrorLayout mEnptyView;


    private TextView mBack;
    private TextView mEdit;
    private TextView mCanel;
    private TextView mDelete;

    private LinearLayout mDeleteLayout;
    private LinearLayout mFooterView;


    /**
     * Captured in onCreate from UmsAnalytics.
     */
    private int userId;

    public static final int REQUEST_CODE_DRAFT = 10;

    static {
        initJoinPoints();
    }

    // 切面使用的连接点描述
    private static void initJoinPoints() {
        // Each makeSJP records a method-execution signature: modifiers, name, declaring type,
        // parameter types and names, and return type. Aspects can read it back from the join
        // point.
        Factory factory = new Factory("OwnerDraftFragment.java", OwnerDraftFragment.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerDraftFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 57);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerDraftFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 65);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerDraftFragment", "", "",
                "", "void"), 122);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is told before super.onCreate runs, so it records the visit ahead of the base
        // fragment's setup.
        JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumePart, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // The presenter is null until onActivityCreated. On every resume the data is loaded, the
        // list is filled, and the stored draft count is cleared and broadcast, so returning from
        // another screen refreshes the list.
        if (mDraftIPresenter != null) {
            mDraftIPresenter.loadData();
            LogUtil.i(TAG, "!!!!!!!开始加载数据!!!!!!!!");
            mDraftIPresenter.fillUI();
            refreshMessageCount();
        }
    }


    public void onSkinChangedFragment() {

    }


    /**
     * Holds the draft data and the edit state. It is created in onActivityCreated and used by
     * almost every callback below.
     */
    private DraftIPresenter mDraftIPresenter;


    /**
     * Runs inside the AHUIInjector around-advice through OwnerDraftFragmentCreateViewClosure. It
     * is static and takes the fragment as a parameter so the closure can call it with its unpacked
     * state. Inflating with a null parent drops the layout_* attributes of the root. mRootView
     * must be set before initView, which looks up every child from it.
     */
    static final View createViewBody(OwnerDraftFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        fragment.mRootView = inflater.inflate(R.layout.owner_draft, null);
        fragment.openThread = true;
        fragment.mActivity = fragment.getActivity();

        fragment.initView();
        return fragment.mRootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The closure reads this array by position: fragment at 0, inflater at 1, container at 2,
        // saved state at 3 and join point at 4. Reordering it breaks the casts there.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        // 由 AHUIInjector 切面包裹执行 createViewBody
        return injector.aroundAllFragmentCreateView(new OwnerDraftFragmentCreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, because the adapter needs mActivity and mDraftsListView
        // set by createViewBody. The receiver registered here is released in onDestroyView.
        mDraftIPresenter = new DraftPresenterCompl(this);
        mDraftIPresenter.setFragment(this);
        mDraftIPresenter.registerReciver();

        // The same adapter instance goes to the list and to the presenter, so the presenter's
        // changes appear in the list.
        OwnerDraftAdapter ownerDraftAdapter = new OwnerDraftAdapter(mActivity);
        mDraftsListView.setAdapter(ownerDraftAdapter);
        mDraftIPresenter.setmOwnerDraftAdapter(ownerDraftAdapter);
        super.onActivityCreated(savedInstanceState);

    }

    public void fillStaticUIData() {

    }

    public void initView() {
        LogUtil.i(TAG, "UI开始渲染!!!!!!!!!!!!!!!!!!!!!!!!");
        // The empty view gets the "no drafts" text, error type 3 and no click listener, so tapping
        // it does nothing.
        mEnptyView = ((AHErrorLayout) mRootView.findViewById(R.id.owner_draft_empty));
        mEnptyView.setNoDataContent("暂无草稿");
        mEnptyView.setErrorType(3);
        mEnptyView.setOnLayoutClickListener(null);

        mDraftsListView = (ListView) mRootView.findViewById(R.id.owner_draft_listview);
        mFooterView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.history_list_foot_layout, null);
        // The footer is added as not selectable and sits after all adapter rows, so adapter
        // positions map directly to drafts.
        mDraftsListView.addFooterView(mFooterView, null, false);
        mDraftsListView.setOnItemClickListener(this);
        mDraftsListView.setOnItemLongClickListener(this);

        mBack = (TextView) mRootView.findViewById(R.id.back_btn);
        mEdit = (TextView) mRootView.findViewById(R.id.edit);
        mCanel = (TextView) mRootView.findViewById(R.id.cancel_draft);
        mDelete = (TextView) mRootView.findViewById(R.id.draft_delete_tv);
        mDeleteLayout = (LinearLayout) mRootView.findViewById(R.id.draft_delete);

        // Both start hidden. The presenter later reveals one of them through showInitView or
        // showEmptyView.
        mDraftsListView.setVisibility(View.GONE);
        mEnptyView.setVisibility(View.GONE);

        mDeleteLayout.setOnClickListener(this);
        mCanel.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        LogUtil.i(TAG, "UI渲染完成!!!!!!!!!!!!!!!!!!!!!!!!");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the receiver registered in onActivityCreated.
        mDraftIPresenter.unRegisterReciver();
    }

    @Override
    public void onClickEdit() {
        // Entering edit mode shows cancel and the delete bar. Long-press is switched off until
        // setOnItemLongClickListener(true) restores it.
        showCanelOrBackBtn(true);
        mDraftsListView.setOnItemLongClickListener(null);
    }

    private void refreshMessageCount() {
        // The stored count is cleared first, then a broadcast tagged type "draft" tells listeners
        // to refresh their message counts.
        OwnerSpHelper.clearDraftCount();
        Intent refreshMsgIntent = new Intent("com.cublic.autohome.msgcount.action");
        refreshMsgIntent.putExtra("type", "draft");
        IntentHelper.sendBroadcast(getActivity(), refreshMsgIntent);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                // getActivity() is null once the fragment is detached, so finish is only called
                // while it is added.
                if (isAdded()) {
                    getActivity().finish();
                }
                break;

            case R.id.edit:
                mDraftIPresenter.clickEditLogic();
                break;
            case R.id.cancel_draft:
                mDraftIPresenter.clickCancel();
                break;
            case R.id.draft_delete:
                mDraftIPresenter.clickDelete();
                break;


            default:
                break;
        }
    }

    public void clickBackBtnLogic() {

        mDraftIPresenter.clickBackBtnLogic();
    }


    /***
     * 显示canel或back
     *
     * @param isShowCanel true显示canel的，false显示Back按钮的
     */
    @Override
    public void showCanelOrBackBtn(boolean isShowCanel) {

        // true shows cancel and the delete bar and hides back; false does the reverse. Either way
        // the delete control is reset to disabled until setDeleteText reports a count above zero.
        if (isShowCanel) {
            mCanel.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.VISIBLE);
        } else {
            mCanel.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            mDeleteLayout.setVisibility(View.GONE);
        }
        mDeleteLayout.setClickable(false);
        mDelete.setEnabled(false);
    }

    @Override
    public void showEditText(int value) {
        // value is a string resource id, because TextView.setText(int) resolves it as a resource.
        mEdit.setText(value);
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回结果后重新加载数据
        if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_CODE_DRAFT) {
            // Reloads when either condition holds. For example, request 10 returning
            // RESULT_CANCELED still reloads, and so does any request that returns RESULT_OK.
            reLoadData();
        }
    }

    /***
     * 设置是否能够长按
     *
     * @param flag true表示能够长按，反之不能长按；
     */
    @Override
    public void setOnItemLongClickListener(boolean flag) {
        // Does nothing if the list view has not been created yet.
        if (mDraftsListView != null) {
            if (flag) {
                mDraftsListView.setOnItemLongClickListener(this);
            } else {
                mDraftsListView.setOnItemLongClickListener(null);
            }
        }

    }

    /***
     * 长按ListView的处理逻辑
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the presenter's result. true consumes the long-press, so no item click follows
        // it.
        return mDraftIPresenter.onItemLongClick(parent, view, position, id);
    }

    /***
     * 点击ListView的处理逻辑
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDraftIPresenter.onItemClick(parent, view, position, id);

    }


    @Override
    public void showEmptyView() {

        // The empty state hides the list, shows back instead of cancel and hides the delete bar.
        mEnptyView.setVisibility(View.VISIBLE);
        showCanelOrBackBtn(false);
        //当没有草稿的时候，mEdit设置为不可见
        mEdit.setVisibility(View.GONE);
        mDraftsListView.setVisibility(View.GONE);
        // Clears the secondary line of the empty view.
        mEnptyView.setLoadReultAssistContent("");
    }


    /****
     * 显示默认的UI
     */
    @Override
    public void showInitView() {
        //当显示所有item时，初始化内容
        mDraftsListView.setVisibility(View.VISIBLE);
        mEnptyView.setVisibility(View.GONE);
        // Resets the edit label, which the presenter may have changed through showEditText.
        mEdit.setText(R.string.owner_edit);
        mEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void fillUI() {
        // Unlike onResume, this does not call loadData; it refills from data already loaded and
        // then clears and broadcasts the count.
        mDraftIPresenter.fillUI();
        refreshMessageCount();
    }


    /***
     * 设置删除框的显示内容
     */
    @Override
    public void setDeleteText(int checkNum) {

        String deleteTextResult;
        // With checkNum 2, the draft_delete format receives 2 and deleting becomes possible. With
        // 0 or any negative value, the plain label is shown and the bar stops responding to
        // clicks.
        if (checkNum > 0) {
            //当由选中的条目时，删除按钮能点击
            deleteTextResult = String.format(this.getString(R.string.draft_delete), checkNum);
            mDelete.setEnabled(true);
            mDeleteLayout.setClickable(true);

        } else {
            deleteTextResult = getString(R.string.draft_delete_normal);
            mDelete.setEnabled(false);
            mDeleteLayout.setClickable(false);
        }
        mDelete.setText(deleteTextResult);

    }


    @Override
    public void makeTextShow(int toastType, int draft_success) {
        // draft_success is a string resource id resolved here. toastType is passed unchanged to
        // AHCustomToast.
        AHCustomToast.makeTextShow(mActivity, toastType, getString(draft_success));
    }

    @Override
    public void close() {
        // Same attachment guard as the back button, so finish never runs on a null activity.
        if (isAdded()) {
            getActivity().finish();
        }
    }


}
