/*
 * Lets the user switch system and personal push notifications on or off and pick a daily hour
 * range, then sends any change to the server when the fragment is destroyed. onAttach loads the
 * stored settings into a GenxinSettingEntity, which the slip buttons and the time popup then edit
 * in place. onCreateView passes through AHUIInjector's around advice, which reaches the real
 * inflation through the closure class. The time picker popup is built on the first tap, and
 * onDestroy saves the entity only if it differs from the values held on AHBaseApplication.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHSlipButton;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.common.view.AHWheelMain;
import com.calbedor.main.me.push.bean.GenxinSettingEntity;
import com.calbedor.main.me.servant.SaveSettingServant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SettingVariables;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 推送设置Fragment
 */
public class OwnerSetUpPushFragment extends BaseFragment implements View.OnClickListener,AHSlipButton.OnChangedListener {
   
    private View mRootView;
    private TextView mPushStateTitle;
    private View mSystemPush;
    private TextView mSystemPushLabel;
    private AHSlipButton mSystemSlipButton;
    private View mPersonalPush;
    private TextView mPersonalPushLabel;
    private AHSlipButton mPersonalSlipButton;
    private View mPushTime;
    private TextView mPushTimeTitle;
    private TextView mPushTimeLabel;
    private TextView mPushTimeInfo;
    private PopupWindow mPopupWindow;
    private AHWheelMain mWheelMain;
    /**
     * Working copy of the settings: filled in onAttach, changed by OnChanged and by the popup's
     * confirm button, and compared and sent in onDestroy.
     */
    private GenxinSettingEntity mOldEntity;
    /**
     * Set in onAttach; used for drawables, the popup's layout inflater and the error toast.
     */
    private Activity mActivity;
    private View mWheelViewsContainer;
    private View mDatetimeButtonsContainer;
    private View mDatetimeContainer;
    
    /**
     * Keys given to each slip button's setOnChangedListener and passed back as strName in
     * OnChanged to tell the two buttons apart.
     */
    public static final String SLIP_BUTTON_SYSTEM_MESSAGE = "system_message";
    public static final String SLIP_BUTTON_PERSONAL_MESSAGE = "personal_message";
    /**
     * Two-digit hour followed by ":00", so 8 becomes 08:00.
     */
    private static final String TIME_FORMAT="%02d:00";
    /**
     * Describes the onCreateView execution join point; set once by ajc$preClinit in the static
     * initializer and read by every onCreateView call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Runs when the class loads, so ajc$tjp_0 is ready before any onCreateView builds its
        // JoinPoint.
        ajc$preClinit();
    }

    /**
     * 生成onCreateView的切入点信息
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OwnerSetUpPushFragment.java", OwnerSetUpPushFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerSetUpPushFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 92);
    }
    
    public void onAttach(Activity activity) {
        this.mActivity = activity;
        // Indexes 0 to 3 hold the personal flag, system flag, start time and end time, in the
        // order copied below; this must run before onCreateView because initViews reads
        // mOldEntity.
        int[] values = SettingVariables.getSettingsValue();
        mOldEntity = new GenxinSettingEntity();
        mOldEntity.setAllowPerson(values[0]);
        mOldEntity.setAllowSystem(values[1]);
        mOldEntity.setStartTime(values[2]);
        mOldEntity.setEndTime(values[3]);
        super.onAttach(activity);
    };

    /**
     * onCreateView的实际内容，由切面闭包调用
     */
    static final View onCreateView_aroundBody0(OwnerSetUpPushFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflated without a parent, so container's layout params are not applied to the root
        // view.
        ajc$this.mRootView = inflater.inflate(R.layout.owner_setup_push, null);
        ajc$this.initViews();
        return ajc$this.mRootView;
    }

    /**
     * 经AHUIInjector切面创建View
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument array mirrors onCreateView's parameters for the join point.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // Order must match the casts in OwnerSetUpPushFragment$AjcClosure1.run: fragment,
        // inflater, container, bundle, join point.
        Object[] os = {this, inflater, container, savedInstanceState, point};
        // The advice decides when the closure's run is invoked; the cast expects it to hand back a
        // View.
        return (View) injector.aroundAllFragmentCreateView(new OwnerSetUpPushFragment$AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }
    /**
     * 初始化View
     */
    private void initViews() {
        mPushStateTitle = (TextView) mRootView.findViewById(R.id.owner_setup_push_state_title);
        mSystemPush = mRootView.findViewById(R.id.owner_setup_push_sysmsg);
        mSystemPush.setEnabled(true);
        mSystemPush.setClickable(true);
        mSystemPushLabel = (TextView) mRootView.findViewById(R.id.owner_setup_push_sysmsg_label);
        mSystemSlipButton = (AHSlipButton) mRootView.findViewById(R.id.owner_setup_push_sysmsg_slipbtn);
        // Checked when the application-wide flag is 0, since 0 means notifications are on; the
        // starting state comes from AHBaseApplication, not from mOldEntity.
        mSystemSlipButton.setChecked(AHBaseApplication.getInstance().mode_noti_sys_msg==0);
        mSystemSlipButton.setOnChangedListener(SLIP_BUTTON_SYSTEM_MESSAGE, this);
        mRootView.findViewById(R.id.owner_setup_push_personmsg).setClickable(true);
        mPersonalPush = mRootView.findViewById(R.id.owner_setup_push_personmsg);
        mPersonalPush.setEnabled(true);
        mPersonalPush.setClickable(true);
        mPersonalPushLabel = (TextView) mRootView.findViewById(R.id.owner_setup_push_personmsg_label);
        mPersonalSlipButton = (AHSlipButton) mRootView.findViewById(R.id.owner_setup_push_personmsg_slipbtn);
        // Same rule as the system button: flag 0 shows as checked.
        mPersonalSlipButton.setChecked(AHBaseApplication.getInstance().mode_noti_user_msg==0);
        mPersonalSlipButton.setOnChangedListener(SLIP_BUTTON_PERSONAL_MESSAGE, this);
        mPushTimeTitle = (TextView) mRootView.findViewById(R.id.owner_setup_push_time_title);
        mPushTime = mRootView.findViewById(R.id.owner_setup_push_time);
        mPushTime.setOnClickListener(this);
        mPushTimeLabel = (TextView) mRootView.findViewById(R.id.owner_setup_push_time_label);
        mPushTimeInfo = (TextView) mRootView.findViewById(R.id.owner_setup_push_time_info);
        // Shows the loaded range, e.g. start 800 and end 2230 appear as 每日:08:00 - 22:00.
        mPushTimeInfo.setText(formatTime(mOldEntity.getStartTime(), mOldEntity.getEndTime()));
        // These two views belong to the host activity, not this fragment's layout, and are hidden
        // while this screen is shown.
        RelativeLayout ownersubdetail_main_bottom = (RelativeLayout) getActivity().findViewById(R.id.ownersubdetail_main_bottom);
        TextView ownersubdetail_main_bottom_seg = (TextView) getActivity().findViewById(R.id.ownersubdetail_main_bottom_seg);
        ownersubdetail_main_bottom.setVisibility(View.GONE);
        ownersubdetail_main_bottom_seg.setVisibility(View.GONE);
        changeBgColorAndDrawable();
    }
    
    private void changeBgColorAndDrawable() {
        mRootView.setBackgroundColor(getResources().getColor(R.color.ahlib_color_b7));
        mPushStateTitle.setTextColor(getResources().getColor(R.color.color18));
        mSystemPush.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.owner_function_selector));
        mSystemPushLabel.setTextColor(getResources().getColor(R.color.color02));
        mPersonalPush.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.owner_function_selector));
        mPersonalPushLabel.setTextColor(getResources().getColor(R.color.color02));
        mPushTimeTitle.setTextColor(getResources().getColor(R.color.color18));
        mPushTime.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.owner_function_selector));
        mPushTimeLabel.setTextColor(getResources().getColor(R.color.color02));
        mPushTimeInfo.setTextColor(getResources().getColor(R.color.color05));
        // Does nothing until the popup exists, so the call made from initViews only colours the
        // main layout.
        changeBgColorAndDrawableFoPopupWindowr();
    }
    
    public void onSkinChangedFragment() {
        // Reapplies all colours and drawables, including the popup's once it has been built.
        changeBgColorAndDrawable();
    }
    
    /**
     * 监听View点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the push time row registers this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.owner_setup_push_time:
                showPopupWindow();
                
                break;

            default:
                break;
        }

    }
    
    /**
     * 监听SlipButton状态
     */
    @Override
    public void OnChanged(String strName, boolean state) {
        //消息通知  通知方式 0 开启 值为1 不开启
        if (SLIP_BUTTON_PERSONAL_MESSAGE.equals(strName)) {
            // Checked stores 0, meaning enabled; unchecked stores 1.
            mOldEntity.setAllowPerson(state?0:1);
        } else if (SLIP_BUTTON_SYSTEM_MESSAGE.equals(strName)) {
            mOldEntity.setAllowSystem(state?0:1);
        }
    }
    
    /**
     * 格式化开始时间和结束时间
     */
    private String formatTime(final int start, final int end) {
        // Start and end are divided by 100 so only the hour part is shown: 2230 gives 22, which
        // formats as 22:00.
        return  new StringBuffer("每日:").append(String.format(TIME_FORMAT,start/100)).append(" - ").append(String.format(TIME_FORMAT, end / 100)).toString();
    }
    
    /**
     * 显示选择时间
     */
    private void showPopupWindow() {
        // The popup is built once and reused on later taps.
        if (mPopupWindow == null ) {
            initPopupWindow();
        }
        // Resetting the wheels on every show drops a selection that was cancelled last time.
        mWheelMain.initDateTimePicker(mOldEntity.getStartTime()/100, mOldEntity.getEndTime()/100);
        mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * 初始化选择时间框
     */
    private void initPopupWindow() {
        mDatetimeContainer = mActivity.getLayoutInflater().inflate(R.layout.owner_setup_push_datetime, null,false);
        mDatetimeButtonsContainer = mDatetimeContainer.findViewById(R.id.datetime_buttons_container);
        mWheelViewsContainer = mDatetimeContainer.findViewById(R.id.datetime_wheelviews_container);
        mPopupWindow  = new PopupWindow(mDatetimeContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Focus on the content view lets the key listener below receive the back key.
        mDatetimeContainer.setFocusable(true);
        mDatetimeContainer.setFocusableInTouchMode(true);
        mDatetimeContainer.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mPopupWindow.dismiss();
                    }
                }
                // Returning false leaves the event unconsumed, so other handlers may still see it.
                return false;
            }
        });
        mWheelMain = new AHWheelMain(mDatetimeContainer, getActivity());
        // showPopupWindow sets the wheels again right after this returns.
        mWheelMain.initDateTimePicker(mOldEntity.getStartTime()/100,mOldEntity.getEndTime()/100);
        mDatetimeContainer.findViewById(R.id.datetime_button_cancel).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                
            }
        });
        mDatetimeContainer.findViewById(R.id.datetime_button_sure).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Spaces are removed before parsing; Integer.parseInt throws NumberFormatException
                // if anything else non-numeric remains.
                String start = mWheelMain.getStartTime().replaceAll(" ", "");
                String end = mWheelMain.getEndTime().replaceAll(" ", "");
                // The parsed numbers replace the entity's times, which formatTime divides by 100
                // for display.
                mOldEntity.setStartTime(Integer.parseInt(start));
                mOldEntity.setEndTime(Integer.parseInt(end));
                mPushTimeInfo.setText(formatTime(mOldEntity.getStartTime(),mOldEntity.getEndTime()));
                mPopupWindow.dismiss();
            }
        });
        // The popup views now exist, so this call applies the current colours to them.
        changeBgColorAndDrawableFoPopupWindowr();
    }
    private void changeBgColorAndDrawableFoPopupWindowr() {
        // The three container fields and mWheelMain are all set in initPopupWindow before this
        // call, so a non-null popup means they are usable.
        if (mPopupWindow != null) {
            // Colours are looked up by resource name through ResUtil.
            mDatetimeContainer.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor02"));  
            mDatetimeButtonsContainer.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor05"));
            mWheelViewsContainer.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
            mWheelMain.changeBgColorAndDrawable();
        }
    }
    @Override
    public void onDestroy() {
        // Sends a request only when at least one of the four values differs from the
        // application-wide ones, so unchanged settings cost nothing.
        if(    AHBaseApplication.getInstance().mode_noti_user_msg != mOldEntity.getAllowPerson()
            || AHBaseApplication.getInstance().mode_noti_sys_msg != mOldEntity.getAllowSystem()
            || AHBaseApplication.getInstance().noti_start_time != mOldEntity.getStartTime()
            || AHBaseApplication.getInstance().noti_end_time != mOldEntity.getEndTime()){
            // A user who is not logged in is sent with user id 0.
            int userId = 0;
            boolean isLogin = OwnerUserHelper.getInstance().getIsLogin();
            if (isLogin) {
                userId = OwnerUserHelper.getInstance().getUserInfo().getUserid();
            }     
            SaveSettingServant servant = new SaveSettingServant();
            servant.setCurrentInterface(this);
            servant.saveSettings(userId, mOldEntity, new ResponseListener<CommonResultEntity>() {

                @Override
                public void onReceiveData(CommonResultEntity data, EDataFrom dataFrom, Object tag) {
                    // A null result is ignored; return code 0 writes mOldEntity to the local
                    // settings file, and any other code shows the server's message.
                    if(data!=null){
                        if (data.getReturnCode() == 0) {
                            SettingVariables.writeGexinSettingFile(PluginContext.getInstance().getContext(),mOldEntity);
                        } else {
                            AHCustomToast.makeTextShow(mActivity,0 , data.getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(AHError error, Object tag) {
                    // Failures show the shared error tip and log the error code with its message;
                    // nothing is stored locally.
                    ServantUtils.commmonFailedTips(error);
                    LogUtil.e(error.errorcode + error.errorMsg);
                }
            });
        }
        // The request is started before the superclass teardown runs.
        super.onDestroy();
    }
    
}
