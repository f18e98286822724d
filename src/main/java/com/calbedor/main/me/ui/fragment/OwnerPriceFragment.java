/*
 * Shows a list of owner price entries and lets the user open one or publish a new one. The view is
 * inflated through AHUIInjector's around advice. fillStaticUIData then looks up the views, wires a
 * shared list into the adapter and starts the first request. Each response is stored in
 * mPriceResultEntity and passed through fillUI and optErrorLayout, which choose between the list
 * and the error layout. Pull-to-refresh and the error layout's retry action both re-run
 * getPriceList. The title button on an OwnerPublilcActivity host toggles with menu visibility and,
 * like the no-data action, leads to phone binding or the publish flow, whose result may open a
 * push-settings dialog.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.PriceResultEntity;
import com.calbedor.main.me.servant.OwnerPriceServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.ui.activity.OwnerPublilcActivity;
import com.calbedor.main.me.ui.adapter.OwnerPriceAdapter;
import com.calbedor.main.me.util.NotificationsUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Function: 车主报价Fragment
 *
 */
public class OwnerPriceFragment extends BaseFragment  implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        RefreshableView.OnRefreshListener {
    /**
     * Passed as the from-type argument to invokePublishPrice by both the title button and the
     * no-data action.
     */
    static final int FROM_TYPE_NEW = 2;
    private View mainView;
    private AHRefreshableListView mListView;
    private OwnerPriceAdapter mPriceAdapter;
    /**
     * Must stay the same list the adapter holds, because onItemClick indexes this field by the
     * clicked position; fillUI reassigns both together.
     */
    private List<PriceResultEntity.PriceEntity> mPriceEntities;
    /**
     * Set in onAttach and cleared in onDetach, so the instanceof checks on it fail while the
     * fragment is detached.
     */
    private Activity mActivity;

    /**
     * Passed as the last argument to invokePublishPrice; onActivityResult compares requestCode
     * against it.
     */
    public static final int ACT_RESULT_CODE_SHOW_PUSH_SETTING = 10001;

    public OwnerPriceFragment() {
    }

    private OwnerPriceServant mOwnerPriceServant;
    /**
     * Last response received. It is null until the first successful callback, and while it is null
     * fillUI and optErrorLayout leave the views as they are.
     */
    private PriceResultEntity mPriceResultEntity;

    private int userId = 0;

    /**
     * Mirrors the user-visible hint and is updated in setUserVisibleHint.
     */
    private boolean isVisible = false;

    /**
     * Set on pause and cleared on view destruction. onResume clears it again only when the
     * fragment is visible.
     */
    private boolean recoredPVOnResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point is built from the static part that ajc$preClinit prepares in the static
        // initializer, before any instance exists; the tracer hook runs before super.onCreate.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
    }

    // Original onCreateView body, invoked through the AHUIInjector around advice
    static final View onCreateView_aroundBody0(OwnerPriceFragment fragment, LayoutInflater inflater,
                                               ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // attachToRoot is false because the fragment framework attaches the returned view;
        // container only supplies layout parameters.
        fragment.mainView = inflater.inflate(R.layout.fragment_owner_price, container, false);
        // Errors may be shown until a response has been filled in; fillUI clears this flag.
        fragment.isShowErrorLayout = true;
        return fragment.mainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The array order here (this, then inflater, container, bundle and join point) is the
        // order OwnerPriceFragment$AjcClosure1.run reads back by index, so both must change
        // together.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] closureState = {this, inflater, container, savedInstanceState, point};
        // The advice decides when the closure runs onCreateView_aroundBody0, and whatever it
        // returns becomes this fragment's view.
        return injector.aroundAllFragmentCreateView(new OwnerPriceFragment$AjcClosure1(closureState)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void changedSkin() {

    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void fillStaticUIData() {
        // Relies on mainView from onCreateView. The views must be found before initData, which
        // hands mListView to the adapter and starts the request.
        mErrorLayout = mainView.findViewById(R.id.owner_price_errorlayout);
        mListView = mainView.findViewById(R.id.owner_price_list);
        // The list stays hidden until optErrorLayout sees a successful response that has entries.
        mErrorLayout.setErrorType(4);
        mListView.setVisibility(View.GONE);
        initData();
        initListener();
        changedSkin();
    }

    private void initData() {
        mPriceEntities = new ArrayList<>();
        // The adapter and mPriceEntities share one list object.
        mPriceAdapter = new OwnerPriceAdapter(getActivity(), mPriceEntities);
        mListView.setAdapter(mPriceAdapter);
        // Only pull-to-refresh is used: paging is off and onLoadMore is empty.
        mListView.setLoadMoreEnabled(false);
        mListView.showFooter(false);
        getPriceList();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // The fail action retries the request. The no-data action sends a phone-authenticated user
        // to the publish flow and anyone else to phone binding.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View action) {
                getPriceList();
            }

            @Override
            public void onNoDataStatusAction(View action) {
                if (UserHelper.getPhoneAuth()) {
                    SchemaInvokeUtil.invokePublishPrice(OwnerPriceFragment.this, FROM_TYPE_NEW, "", ACT_RESULT_CODE_SHOW_PUSH_SETTING);
                } else {
                    UserHelper.invokeBindPhone();
                }
            }
        });
    }

    @Override
    public void fillUI() {
        // The title button comes from OwnerPublilcActivity; other hosts (the publish history tab) have none.
        if (mActivity instanceof OwnerPublilcActivity) rightBtn = ((OwnerPublilcActivity) mActivity).getTitleRightView();

        // A null result means no data has arrived yet, so only optErrorLayout runs, and it also
        // does nothing for null.
        if (mPriceResultEntity != null) {
            mPriceEntities = mPriceResultEntity.getPriceEntities();
            mPriceAdapter.setList(mPriceEntities);
            // Once data has been filled in, later failures in onFailure no longer change the error
            // layout.
            isShowErrorLayout = false;
        }
        optErrorLayout();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When the menu is visible, the publish button is shown and its clicks go to onClick. When
        // it is hidden, the text and listener are cleared so a background tab does not react.
        if (isMenuVisable()) {
            if (rightBtn != null) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setOnClickListener(this);
                rightBtn.setText(R.string.price_publish_action);
            }
        } else {
            if (rightBtn != null) {
                rightBtn.setVisibility(View.GONE);
                rightBtn.setText("");
                rightBtn.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // Only resets the flag; nothing else in this class reads it.
        if (recoredPVOnResume && isVisible) {
            recoredPVOnResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        recoredPVOnResume = true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recoredPVOnResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            LogUtil.d("OwnerPostFragment visible");
        } else {
            isVisible = false;
            LogUtil.d("OwnerPostFragment invisible");
        }
        if (isVisibleToUser) {
            // Hides any network tip left on the list when the tab becomes visible.
            TipViewController.hideTip(mListView);
        }
    }

    /**
     * Chooses what the screen shows from the last response. Return code 0 with an empty adapter
     * gives the no-data state, return code 0 with entries shows the list, and any other code sets
     * error type 3.
     */
    private void optErrorLayout() {
        if (mPriceResultEntity != null) {
            if (mPriceResultEntity.getReturncode() == 0) {
                if (mPriceAdapter.getCount() == 0) {
                    mListView.setVisibility(View.GONE);
                    // Posted to the handler and guarded by isAdded, because getString needs an
                    // attached fragment and the runnable may run after detach.
                    _handler.post(new Runnable() {
                        public void run() {
                            if (isAdded()) {
                                mErrorLayout.setNoDataActionContent(getString(R.string.publish_car_price_no_data_button));
                                mErrorLayout.setNoDataContent(getString(R.string.no_carownerprice));
                                mErrorLayout.setErrorType(6);
                            }
                        }

                    });
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mErrorLayout.dismiss();
                    if (mActivity instanceof OwnerPublilcActivity) {

                    }
                }
            } else {
                if (isShowErrorLayout) {
                    mErrorLayout.setNoDataContent(getString(R.string.no_carownerprice));
                }
                mErrorLayout.setErrorType(3);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into mPriceEntities.
        PriceResultEntity.PriceEntity priceEntity = mPriceEntities.get(position);
        if (priceEntity != null) {
            try {
                String encodedRN_URL = URLEncoder.encode(("rn://Club_OwnerPrice/PriceDetail?priceid=" + priceEntity.getCarpriceid() + "&seriesid=" + priceEntity.getSeriesid() + "&specid=" + priceEntity.getSpecId()).trim(), "utf-8");
                String rnBrowserScheme = "autohome://rninsidebrowser?url=" + encodedRN_URL;
                IntentHelper.startActivity(getActivity(), new Intent().setData(Uri.parse(rnBrowserScheme)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title button is handled; it uses the same phone-auth check as the no-data
            // action.
            case R.id.ownersub_main_nav_right:
                if (UserHelper.getPhoneAuth()) {
                    SchemaInvokeUtil.invokePublishPrice(OwnerPriceFragment.this,
                            FROM_TYPE_NEW, "", ACT_RESULT_CODE_SHOW_PUSH_SETTING);
                } else {
                    UserHelper.invokeBindPhone();
                }
                break;
        }
    }

    private void getPriceList() {
        // The servant is created once and reused by every later request. It is handed to the host
        // activity only when that host is an OwnerPublilcActivity.
        if (mOwnerPriceServant == null) {
            mOwnerPriceServant = new OwnerPriceServant();
            if (isAdded() && getActivity() instanceof OwnerPublilcActivity) {
                OwnerPublilcActivity activity = (OwnerPublilcActivity) getActivity();
                activity.addServant(mOwnerPriceServant);
            }
        }

        mOwnerPriceServant.getPriceList(new ResponseListener<PriceResultEntity>() {
            @Override
            public void onReceiveData(PriceResultEntity entity, EDataFrom dataFrom, Object tag) {
                // Views are touched only while the fragment is added, so a response that arrives
                // after detach is dropped without updating mPriceResultEntity.
                if (isAdded()) {
                    mListView.onRefreshComplete();
                    mPriceResultEntity = entity;
                    fillUI();
                }
            }

            @Override
            public void onFailure(AHError error, Object cancelTag) {
                // The error type changes only while isShowErrorLayout is still set, so a failed
                // refresh after data has been shown keeps the list.
                mListView.onRefreshComplete();
                if (isAdded() && isShowErrorLayout) {
                    mErrorLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // With no network, the tip shows for 3000 ms and the refresh stops without a request. With
        // no activity, the check is skipped and the request still goes out.
        if (getActivity() != null && !NetUtil.CheckNetState(getActivity())) {
            TipViewController.showTip(mListView, getResources().getString(R.string.network_disabled), 3000L);
            mListView.onRefreshComplete();
            return;
        }
        getPriceList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACT_RESULT_CODE_SHOW_PUSH_SETTING) {
            if (data != null) {
                boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                // Shows the push-settings dialog only when the publish flow reported isSuccess and
                // the dialog count is below 2, so counts 0 and 1 show it and counts of 2 or more
                // do not. A null intent shows nothing.
                if (isSuccess && OwnerSpHelper.getShowPushDialogCount() < 2) {
                    NotificationsUtils.openSettingPushDialog(getActivity(), this, getHander(), 5);
                }
            }
        }
    }

    /**
     * Static join point parts for onCreate, onCreateView and onResume, filled once by
     * ajc$preClinit when the class initialises.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Each part records a method-execution signature with the method name, declaring class,
        // parameter types and names, and return type.
        Factory factory = new Factory("OwnerPriceFragment.java", OwnerPriceFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerPriceFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 72);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerPriceFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 78);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerPriceFragment", "", "", "", "void"), 178);
    }

    /**
     * Publish button taken from the host's title bar in fillUI.
     */
    private TextView rightBtn;


}
