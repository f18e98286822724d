/*
 * Shows the signed-in user's own koubei entries in a pull-to-refresh list, with an error/empty
 * layout that offers publishing when the list is empty. After inflation, fillStaticUIData binds
 * the views, creates the adapter over a shared entity list, wires listeners and applies skin
 * resources. loadData and onRefresh each fetch the list through KoubeiListServant, keyed by the
 * analytics user id, and swap the adapter's list with the response. Publishing first checks
 * posting permission and routes either to phone binding or to the publish screen, and
 * onActivityResult dispatches on request code to offer a push-settings dialog or to reload.
 * onCreate and onResume notify VisitPathTracer through static AspectJ join point descriptors built
 * in the class initializer.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.servant.KoubeiListServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.ui.activity.OwnerPublilcActivity;
import com.calbedor.main.me.ui.adapter.KoubeiListAdapter;
import com.calbedor.main.me.util.NotificationsUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own listener for the publish button, list item taps and pull-to-refresh, so all
 * three routes lead into methods of this class.
 */
public class OwnerKoubeiListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshableView.OnRefreshListener {

    /**
     * Request code for the publish screen; handResultCode treats a result with this code as a
     * possible successful publish.
     */
    private static final int OPEN_PUBLIC_KOUBEI_REQUEST_CODE = 1000;
    private static final String FROM_KEY = "from";
    /**
     * Read from analytics in onCreate; loadData and onRefresh read the id again into locals
     * instead of using this field.
     */
    private int userId = 0;
    private String from;
    private AHRefreshableListView mListView;
    private ImageView mNoDataIcon;
    private TextView mNoDataText;
    private Button mSendKoubei;

    private KoubeiListAdapter mKoubeiAdapter;
    private View mainView;
    private KoubeiResultEntity mKoubeiResultEntity;
    /**
     * Same list object handed to the adapter in initData, then replaced with the response's list
     * on each accepted load, so onItemClick indexes whatever list the adapter was last given.
     */
    private List<KoubeiResultEntity.KoubeiEntity> mKoubeiEntities;
    private Activity mActivity;
    /**
     * Mirrors the last user-visible hint so onResume can tell whether the page is showing.
     */
    private boolean isVisible = false;
    /**
     * Set on pause and cleared on view destruction or on a resume while visible, marking that the
     * next visible resume follows a pause.
     */
    private boolean recoredPVOnResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer hook runs before super.onCreate and receives a join point built from the
        // static descriptor onCreateJoinPoint.
        VisitPathTracer.aspectOf().onFragmentCreateBefore(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here; the returned view is attached by the
        // framework.
        mainView = inflater.inflate(R.layout.fragment_koubei_list, container, false);
        isShowErrorLayout = true;
        openThread = true;
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Depends on views found in fillStaticUIData and on an attached activity; calling it before
     * those lookups dereferences null fields.
     */
    public void changedSkin() {
        mNoDataIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.koubei_notice_icon));
        mNoDataText.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor03"));
        mSendKoubei.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_commit));
    }

    public void onSkinChangedFragment() {
        changedSkin();
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super rather than using the argument, so isVisible follows the
        // stored state.
        if (getUserVisibleHint()) {
            isVisible = true;
            LogUtil.d("OwnerKoubeiListFragment visible");
        } else {
            isVisible = false;
            LogUtil.d("OwnerKoubeiListFragment invisible");
        }
    }

    @Override
    public void onResume() {
        VisitPathTracer.aspectOf().onFragmentResumeBefore(Factory.makeJP(onResumeJoinPoint, this, this));
        super.onResume();
        if (recoredPVOnResume && isVisible) {

            // Clearing the flag means only the first visible resume after a pause passes this
            // check.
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

    /**
     * Order matters: initData, initListener and changedSkin all use the views looked up here, so
     * every lookup must come first.
     */
    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_koubei_errorlayout);
        mListView = (AHRefreshableListView) mainView.findViewById(R.id.owner_koubei_list);
        mNoDataIcon = (ImageView) mainView.findViewById(R.id.owner_koubei_nodata_notice_icon);
        mNoDataText = (TextView) mainView.findViewById(R.id.owner_koubei_nodata_notice);
        mSendKoubei = (Button) mainView.findViewById(R.id.ownner_koubei_send);
        initData();
        initListener();
        changedSkin();
    }

    private void initData() {
        mKoubeiEntities = new ArrayList<>();
        mKoubeiAdapter = new KoubeiListAdapter(getActivity(), mKoubeiEntities);
        mListView.setAdapter(mKoubeiAdapter);
        // The whole list arrives in one request, so the footer and load-more paging are turned off
        // and onLoadMore stays empty.
        mListView.showFooter(false);
        mListView.setLoadMoreEnabled(false);

    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mSendKoubei.setOnClickListener(this);
        // The empty state of the error layout leads to publishing, while its failure state retries
        // through reLoadData.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
                gotoPublicKoubei();
            }

            @Override
            public void onFailStatusAction(View view) {
                reLoadData();
            }
        });
    }

    @Override
    public void loadData() throws ApiException {
        // Local shadows the field, so each load uses the id current at request time.
        int userId = UmsAnalytics.getUserId();
        KoubeiListServant mKoubeiListServant = new KoubeiListServant();
        ResponseListener<KoubeiResultEntity> mKoubeiListResponeseListener = new ResponseListener<KoubeiResultEntity>() {
            @Override
            public void onReceiveData(KoubeiResultEntity data, EDataFrom dataFrom, Object tag) {
                mKoubeiResultEntity = data;
                // The response is stored before the isAdded check, so a response arriving after
                // detach still updates mKoubeiResultEntity but skips all view work.
                if (!isAdded())
                    return;
                if (mKoubeiResultEntity != null) {
                    mKoubeiEntities = mKoubeiResultEntity.getmKoubeiEntities();
                    mKoubeiAdapter.setList(mKoubeiEntities);
                    // Only a non-null response clears isShowErrorLayout; a null one keeps it set
                    // and refreshUI shows the no-data state.
                    isShowErrorLayout = false;
                }
                refreshUI();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Failures go straight to error type 1, the same type refreshUI uses for a
                // non-zero return code.
                mErrorLayout.setErrorType(1);
            }


        };
        // The servant is given this fragment before the request is sent.
        mKoubeiListServant.setCurrentInterface(this);
        mKoubeiListServant.getKoubeiList(userId + "", mKoubeiListResponeseListener);
    }

    @Override
    public void fillUI() {

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (isMenuVisable()) {
        }
    }

    /**
     * Picks the layout state: return code 0 with an empty adapter shows the no-data message and
     * publish button label; return code 0 with items hides the layout; any other code gives error
     * type 1; a null response gives type 3 with the no-data text. Example: return code 0 and
     * adapter count 3 hides the layout.
     */
    private void refreshUI() {
        if (mKoubeiResultEntity != null) {
            if (mKoubeiResultEntity.getReturncode() == 0) {
                if (mKoubeiAdapter.getCount() == 0) {
                    _handler.sendEmptyMessage(6);
                    mErrorLayout.setNoDataActionContent(getString(R.string.publish_koubei_no_data_button));
                    mErrorLayout.setNoDataContent(getString(R.string.no_koubei));
                } else {
                    mErrorLayout.setVisibility(View.GONE);
                }
            } else {
                mErrorLayout.setErrorType(1);
            }
        } else {
            mErrorLayout.setNoDataContent(getString(R.string.no_koubei));
            mErrorLayout.setErrorType(3);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into mKoubeiEntities, the list the adapter was
        // given.
        KoubeiResultEntity.KoubeiEntity koubeiEntity = mKoubeiEntities.get(position);
        if (koubeiEntity != null) {
            // Request code 0 equals KOUBEI_LIST_REFRESH_REQUEST_CODE, so returning from the detail
            // screen reloads the list through handResultCode.
            SchemaInvokeUtil.invokeKoubeidetail(this, koubeiEntity, "4", 0);

        }
    }

    /**
     * The literal 0 passed to the phone-binding and detail screens matches this value, so results
     * from those screens also reload the list.
     */
    private static final int KOUBEI_LIST_REFRESH_REQUEST_CODE = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Held only between attach and detach; onDetach sets it back to null.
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
            case R.id.ownner_koubei_send:
                gotoPublicKoubei();
                break;
            default:
                break;
        }
    }

    private void gotoPublicKoubei() {
        // Without posting permission the user goes to phone binding with request code 0, so coming
        // back triggers a reload rather than the push dialog.
        if(!getPhoneAuth()){
            SchemaInvokeUtil.invokeBindPhoneNum(this,0);
        }else{
            SchemaInvokeUtil.invokeKoubeiPublish(this,"",OPEN_PUBLIC_KOUBEI_REQUEST_CODE);
        }
        // The click is counted in both branches, after navigation has been started.
        UMengHelper.addUMengCount("v400_userCenter", "\u4e2a\u4eba\u4e2d\u5fc3-\u6211\u7684\u53e3\u7891-\u7a7a\u767d\u70b9\u53d1\u5e03");

    }

    public boolean getPhoneAuth() {
        // True only when a user is signed in and its allowpost value is exactly 1; with no user
        // the && short-circuits and getAllowpost is never called.
        return UserHelper.getUser() != null && UserHelper.getUser().getAllowpost() == 1 ? true : false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not passed on; only the request code and the intent decide what happens.
        handResultCode(requestCode, data);
    }

    private void handResultCode(int requestCode, Intent data) {
        LogUtil.v("mira", "mira===requestCode=" + requestCode);
        switch (requestCode) {
            case OPEN_PUBLIC_KOUBEI_REQUEST_CODE:
                boolean isSuccess = false;
                if (data != null) {
                    isSuccess = data.getBooleanExtra("isSuccess", false);
                    LogUtil.v("mira", "mira===isSuccess=" + isSuccess + ",count = " + OwnerSpHelper.getShowPushDialogCount());
                    // The dialog appears only for a reported success while the stored count is 0
                    // or 1; a count of 2 suppresses it, and a null intent skips the check
                    // entirely.
                    if (isSuccess && OwnerSpHelper.getShowPushDialogCount() < 2) {
                        NotificationsUtils.openSettingPushDialog(getActivity(), this, getHander(), 4);
                    }
                }
                break;
            case KOUBEI_LIST_REFRESH_REQUEST_CODE:
                reLoadData();
                break;
        }
    }

    public void onRefresh() {
        // The offline snackbar needs an attached activity and is anchored to a view from the host,
        // so the host must be OwnerPublilcActivity or the cast throws.
        if (getActivity() != null) {
            if (!NetUtil.CheckNetState(getActivity())) {
                _handler.sendEmptyMessage(1);
                // Posted to the handler so the snackbar runs on the handler's thread after the
                // message queued just before it.
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new AHCustomSnackbar();
                        AHCustomSnackbar.createTextTip(getActivity(), getString(R.string.network_disabled), ((OwnerPublilcActivity) getActivity()).getOwnersub_main_nav_seg(), 2000);
                    }
                });
            }
        }

        // The request is sent whether or not the network check failed; a failed request still ends
        // the refresh through onFailure.
        final int userId = UmsAnalytics.getUserId();
        KoubeiListServant mKoubeiListServant = new KoubeiListServant();
        ResponseListener<KoubeiResultEntity> mKoubeiListResponeseListener = new ResponseListener<KoubeiResultEntity>() {
            @Override
            public void onReceiveData(KoubeiResultEntity t, EDataFrom dataFrom, Object tag) {
                // Unlike loadData, a refresh replaces data only for a non-null response with
                // return code 0; otherwise the current list and error layout stay unchanged.
                if (t != null && t.getReturncode() == 0) {
                    mKoubeiResultEntity = t;
                    mKoubeiEntities = mKoubeiResultEntity.getmKoubeiEntities();
                    mKoubeiAdapter.setList(mKoubeiEntities);
                    mKoubeiAdapter.notifyDataSetChanged();
                }
                // Both callbacks call onRefreshComplete, so the pull indicator is released on
                // success, rejected data and failure alike.
                mListView.onRefreshComplete();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                mListView.onRefreshComplete();
            }
        };
        mKoubeiListServant.setCurrentInterface(this);
        mKoubeiListServant.getKoubeiList(userId + "", mKoubeiListResponeseListener);
    }

    public void onLoadMore() {
    }

    /**
     * Static join point descriptors, filled by the class initializer before any instance exists,
     * so onCreate and onResume only build the runtime part of each join point.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OwnerKoubeiListFragment.java", OwnerKoubeiListFragment.class);
        // Each descriptor records the method kind, modifiers, name, declaring type, parameter
        // types and names, and return type handed to the tracer.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerKoubeiListFragment" ,"android.os.Bundle" , "savedInstanceState", "",  "void"),  85);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerKoubeiListFragment" ,"" , "", "",  "void"),  139);
    }

}
