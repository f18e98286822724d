/*
 * Verifies an SMS code for a phone number passed in the launching intent, then either logs the
 * user in or sends them on to registration. The isLogin flag picks the path: on a complete code,
 * login() posts phone plus code and, on success, getUserInfo loads the profile and onPostExecute
 * saves it and signals the login. Otherwise checkVerificationCode confirms the code and opens the
 * account screen. A 60-second ResultCodeDownTimer hides the resend link until it finishes, and the
 * resend callbacks read the shared countTime to decide whether to start a new countdown. Servants
 * are created on first use and cancelled in onDestroy.
 */
package com.calbedor.main.me.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.OwnerConstant;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.main.me.servant.CheckSMSVerificationCodeServant;
import com.calbedor.main.me.servant.FastPhoneLoginServant;
import com.calbedor.main.me.servant.RemoteLoginCreateSMSCodeServant;
import com.calbedor.main.me.servant.SMSVerificationCodeServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.fragment.OwnerUserFragment;
import com.calbedor.main.me.ui.view.IdentifyingCodeView;
import com.calbedor.main.me.ui.view.UnderLineTextView;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.main.me.util.ToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.pinganpad.PinganPadUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.Timer;
import java.util.TimerTask;

public class FastLoginCheckoutVerifyCodeActivity extends BaseFragmentActivity {
    private LinearLayout root_layout;
    private RemoteLoginCreateSMSCodeServant mRemoteLoginCreateSMSCodeServant;
    private CheckSMSVerificationCodeServant mCheckSMSVerificationCodeServant;
    private FastPhoneLoginServant mFastPhoneLoginServant;
    private AHDrawableLeftCenterTextView comment_back;
    private IdentifyingCodeView verify_code_layout;
    private RelativeLayout owner_login_topbar_layout;
    private TextView count_down,try_again;
    /**
     * Seconds left in the current countdown. The timer constructor sets it, each tick lowers it
     * and onFinish sets it to 0; both resend callbacks start a new timer only when it is 0 or no
     * timer exists.
     */
    private int countTime;
    private ResultCodeDownTimer mResultCodeDownTimer;
    private int phoneLength;
    private int countryCode;
    private String countryName;
    private UserInfoServant mUserInfoServant;
    private TextView phone_hint;
    /**
     * Holds the phone from the intent. It is shown in the hint, sent with every request and saved
     * as the login account.
     */
    private String phone = "";
    private UnderLineTextView again_count_down;
    /**
     * Chooses between the login flow and the verify-then-register flow for input completion, the
     * retry button and the resend link alike.
     */
    private boolean isLogin = false;
    private SMSVerificationCodeServant mSMSVerificationCodeServant;
    /**
     * Ensures onResume begins page-view statistics only on the first resume.
     */
    private boolean isFirst = true;
    /**
     * Passed unchanged to the registration SMS request.
     */
    private String imageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_login_checkout_verify_code_layout);
        // getIntentValue must run before initView, because initView writes phone into the hint
        // view.
        getIntentValue();
        initView();
    }

    private void getIntentValue() {
        Intent inI = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the "" initial
        // value.
        phone = inI.getStringExtra("phone");
        isLogin = inI.getBooleanExtra("isLogin", false);
        // Defaults to 0 when absent. In checkVerificationCode any value other than 86 adds a
        // prefix, so 0 gives "0+" plus the phone.
        countryCode = inI.getIntExtra("countryCode", 0);
        phoneLength = inI.getIntExtra("phoneLength", 0);
        countryName = inI.getStringExtra("countryName");
        imageCode = inI.getStringExtra("imageCode");
    }

    private void initView() {
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        owner_login_topbar_layout = (RelativeLayout) findViewById(R.id.owner_login_topbar_layout);
        owner_login_topbar_layout.setBackgroundColor(Color.TRANSPARENT);
        comment_back = (AHDrawableLeftCenterTextView) findViewById(R.id.comment_back_TextView);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.new_title_bar_back);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
        // otherwise the back icon has zero size.
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(),
                drawableLeft.getIntrinsicHeight());
        comment_back.setCompoundDrawables(drawableLeft, null, null, null);
        phone_hint = (TextView) findViewById(R.id.phone_hint);
        phone_hint.setText(phone);
        count_down = (TextView) findViewById(R.id.count_down);
        // The countdown label starts visible and the resend link hidden. The timer's onFinish
        // swaps them, and onTick swaps them back.
        count_down.setEnabled(false);
        count_down.setVisibility(View.VISIBLE);
        again_count_down = (UnderLineTextView) findViewById(R.id.again_count_down);
        again_count_down.setVisibility(View.GONE);
        try_again = (TextView) findViewById(R.id.try_again);
        try_again.setVisibility(View.GONE);
        verify_code_layout = (IdentifyingCodeView) findViewById(R.id.verify_code_layout);
        verify_code_layout.setInputCompleteListener(new IdentifyingCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The code is submitted only when the entered length equals the expected box
                // count. A shorter entry just tints the background and sends nothing.
                if (verify_code_layout.getTextCount() != verify_code_layout
                        .getTextContent().length()) {
                    root_layout.setBackgroundColor(getResources().getColor(R.color.color_b9));
                }else {
                    if(isLogin){
                        login();
                    }else{
                        checkVerificationCode();
                    }
                }
            }

            @Override
            public void deleteContent() {

            }
        });
        // Starting the countdown as the screen opens keeps the resend link hidden for the first 60
        // seconds.
        countDownStart();

        // Resend uses the SMS request that matches the flow: the login code request when isLogin
        // is set, otherwise the registration code request with imageCode.
        again_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    getVerificationCode();
                }else{
                    getRegisterCode();
                }

            }
        });

        // Retry resubmits the code still in the boxes. The button becomes visible through
        // switcherRedBackgound(false) or when getUserInfo is cancelled.
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin){
                    login();
                }else {
                    checkVerificationCode();
                }
            }
        });

        comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                finish();
            }
        });

        // The keyboard is raised after a 100 ms delay on a java.util.Timer thread, giving the
        // layout time to attach the edit text before showSoftInput is called.
        final EditText editText = verify_code_layout.getEt();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 100);
    }

    private void countDownStart() {
        // The first argument is seconds: the constructor multiplies by 1000, giving 60000 ms with
        // 1000 ms ticks.
        mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
        mResultCodeDownTimer.start();
    }

    private void checkUserBindMobileLogic(Result<OwnerEntity> data) {
        // Only a response carrying a result moves on to the profile fetch. A null response or
        // result ends the flow here without further UI change.
        if (data != null && data.getResult() != null) {
            OwnerEntity ownerEntity = data.getResult();
            if (ownerEntity != null) { // 登录成功后
                getUserInfo(ownerEntity);
            }
        }
    }

    private void getUserInfo(final OwnerEntity ownerEntity) {
        // The profile fetch needs a positive user id and a non-empty key. Without both, the else
        // branch logs out and closes the screen.
        if (ownerEntity.getUserid() > 0 && !TextUtils.isEmpty(ownerEntity.getKey())) {
            if (mUserInfoServant == null) {
                mUserInfoServant = new UserInfoServant();
            }
            // The error code 2, appId 1 and pm 4 are passed as they stand.
            mUserInfoServant.setErrorCode(2);
            int appId = 1;
            int pm = 4;
            mUserInfoServant.getUserInfo(ownerEntity.getUserid(), 0, ownerEntity.getKey(), appId, pm, new ResponseListener<UserInfo>() {

                @Override
                public void onReceiveData(UserInfo data, EDataFrom dataFrom, Object tag) {
                    // The isFinishing check prevents saving or touching views once the screen is
                    // already closing.
                    if (isFinishing()) return;
                    // allowpost is always set to 1, and isVUser becomes 1 or 0 from the profile.
                    // The other profile fields are copied only when data is non-null, so a null
                    // profile keeps the login response's values.
                    ownerEntity.setAllowpost(1);
                    if (data != null && data.isVUser) {
                        ownerEntity.setIsVUser(1);
                    } else {
                        ownerEntity.setIsVUser(0);
                    }
                    if (data != null) {
                        ownerEntity.setInitName(data.initname);
                        ownerEntity.setBirthday(data.birthday);
                        ownerEntity.setCityId(data.cityid);
                        ownerEntity.setProvinceId(data.provinceid);
                        ownerEntity.setvEnable(data.venable);
                    }
                    // data may be null here and is handed over as is.
                    OwnerUserFragment.setMyInfoEntity(data);
                    // Saving runs before checkInitName, so the stored user already holds the
                    // initName and key it reads. finish then closes the screen with the result set
                    // in onPostExecute.
                    onPostExecute(ownerEntity);
                    OwnerUserHelper.getInstance().checkInitName(FastLoginCheckoutVerifyCodeActivity.this, ownerEntity.getInitName(), ownerEntity.getKey());
                    if (!isFinishing()) DialogUtils.dismisssDialog();
                    try_again.setEnabled(true);
                    finish();
                }

                @Override
                public void onFailure(final AHError error, Object tag) {
                    if (isFinishing())
                        return;
                    // A failed profile fetch keeps the screen open. switcherRedBackgound(false)
                    // leaves the code in place and shows retry so the same code can be resent.
                    if (!isFinishing()) DialogUtils.dismisssDialog();
                    try_again.setEnabled(true);
                    ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, TextUtils.isEmpty(error.errorMsg) ? "当前网络不可用，请检查网络设置" : error.errorMsg);
                    switcherRedBackgound(false);
                }

                @Override
                public void onCancel(Object tag) {
                    if (isFinishing()) return;
                    if (!isFinishing()) DialogUtils.dismisssDialog();
                    try_again.setVisibility(View.VISIBLE);
                    try_again.setEnabled(true);
                }
            });
        } else {
            // An entity with no valid id or key cannot be used, so any login state is cleared and
            // the screen closes.
            SysUtil.logout(this);
            finish();
        }
    }

    /**
     * 登录成功后
     */
    public void onPostExecute(OwnerEntity user) {
        // Persisting comes first so the database and helper already hold the user when the
        // broadcast and the RESULT_OK reach listeners.
        saveUserInfo(user);
        UmsAnalytics.bindUser();
        Intent intent = new Intent("com.miravex.autohome.ACTION_VIOLATION_LOGIN_STATE_CHANGE");//发送违章服务登录状态变化的广播
        IntentHelper.sendBroadcast(this, intent);
        // RESULT_OK tells the caller that login succeeded. getUserInfo calls finish right after
        // this method returns.
        setResult(Activity.RESULT_OK);
        new SetCookieRequestTask().execute();
        OwnerActivity.notifyLoginStateChange(true);
        PinganPadUtil.onEvent(this, "用户登录", "PACommonInfo", PinganPadUtil.getDefaultMapParam());
    }

    /**
     * Order matters: the old auto-login user is cleared, the entity is added or updated, then
     * marked as auto-login. Exceptions from the auto-login and V-user steps are printed and
     * ignored, so the in-memory helper, content notification and preferences are still updated.
     */
    private void saveUserInfo(OwnerEntity ownerEntity) {
        UserDBManager userDBManager = UserDBManager.getInstance();

        // 1.清除自动登录用户
        userDBManager.clearAutoLoginUser();
        // 2.将用户信息存数据库
        if (!userDBManager.isExist(ownerEntity)) {
            userDBManager.add(ownerEntity);
        } else {
            userDBManager.update(ownerEntity);
        }
        userDBManager.setAllowPost(ownerEntity);
        // 3.设置自动登录用户
        try {
            userDBManager.setAutoLoginUser(ownerEntity);
            userDBManager.setVUser(ownerEntity);

        } catch (Exception e) {
            e.printStackTrace();
        }
        OwnerUserHelper.getInstance().setUserInfo(ownerEntity);

        // Observers registered on this content URI are told to reload user info.
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
        getContentResolver().notifyChange(uri, null);
        // 4.设置手机认证
        SpHelper.setPhoneAuth(ownerEntity.isIsphoneauth());// 是否手机已认证
        SpHelper.saveLoginUserName(ownerEntity.getUserName());
        // The phone as entered is saved as the login account. The server's mobilephone is saved
        // only when it is non-empty.
        OwnerSpHelper.saveLoginAccount(phone);
        if (!TextUtils.isEmpty(ownerEntity.getMobilephone())) {
            SpHelper.saveLoginUserPhone(ownerEntity.getMobilephone());
        }
    }

    private void login(){
        // The code is read before the network check; with no network the code stays and retry is
        // shown.
        final String verify_code = verify_code_layout.getTextContent();
        if (!NetUtil.CheckNetState()) {
            ToastUtil.makeTextAndShow(this, getResources().getString(R.string.network_disabled));
            switcherRedBackgound(false);
            return;
        }
        // Retry is disabled until a callback re-enables it, which blocks a second submission while
        // one is pending.
        try_again.setEnabled(false);
        if (mFastPhoneLoginServant == null) mFastPhoneLoginServant = new FastPhoneLoginServant();
        // The progress dialog is created non-cancelable (false) and tied to the login servant.
        DialogUtils.showProgressDialog(this, "正在登录", false, mFastPhoneLoginServant);
        mFastPhoneLoginServant.getVerifyPhone(phone, verify_code, new ResponseListener<Result<OwnerEntity>>() {
            @Override
            public void onReceiveData(Result<OwnerEntity> data, EDataFrom eDataFrom, Object o) {
                if(isFinishing())return;
                // The global fast-login flag mirrors isLogin before the response is examined.
                if (isLogin) {
                    OwnerConstant.isFastLogin = true;
                } else {
                    OwnerConstant.isFastLogin = false;
                }
                // A response without a result counts as a rejected code. The boxes are cleared,
                // retry is hidden and the server message is shown, falling back to the
                // network-disabled string.
                if (data == null || data.getResult() == null) {
                    DialogUtils.dismisssDialog();
                    switcherRedBackgound(true);
                    try_again.setVisibility(View.GONE);
                    try_again.setEnabled(true);
                    String tipMessage = data != null ? data.message : null;
                    ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, TextUtils.isEmpty(tipMessage) ? getString(R.string.network_disabled) : tipMessage);
                    return;
                }
                checkUserBindMobileLogic(data);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // A null error is ignored entirely. Otherwise the code is cleared so the user must
                // enter it again.
                if (isFinishing() || error == null) return;
                super.onFailure(error, tag);
                switcherRedBackgound(true);
                try_again.setVisibility(View.GONE);
                try_again.setEnabled(true);
                if (!FastLoginCheckoutVerifyCodeActivity.this.isFinishing())
                    DialogUtils.dismisssDialog();
                if (!TextUtils.isEmpty(error.errorMsg)) {
                    ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, error.errorMsg);
                } else {
                    ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, getResources().getString(R.string.network_disabled));
                }
            }
        });
    }

    public void checkVerificationCode() {
        if (!NetUtil.CheckNetState()) {
            ToastUtil.makeTextAndShow(this, getResources().getString(R.string.network_disabled));
            switcherRedBackgound(false);
            return;
        }
        try_again.setEnabled(false);
        if (mCheckSMSVerificationCodeServant == null) {
            mCheckSMSVerificationCodeServant = new CheckSMSVerificationCodeServant();
        }
        //countryCode 为 86 时不加区号前缀
        String mobile = (countryCode == 86 ? "" : countryCode + "+") + phone;
        // The "1" argument is passed as it stands.
        mCheckSMSVerificationCodeServant.checkSMSVerificationCode(mobile, verify_code_layout.getTextContent(),"1", new ResponseListener<Void>() {
            @Override
            public void onStart(Object tag) {
                if (!isFinishing()) {
                    DialogUtils.showProgressDialog(FastLoginCheckoutVerifyCodeActivity.this, "请等待", true, mCheckSMSVerificationCodeServant);
                }
            }

            @Override
            public void onReceiveData(Void data, EDataFrom dataFrom, Object tag) {
                if (!isFinishing()) {
                    DialogUtils.dismisssDialog();
                    // On success the account screen opens with request code 1, carrying phone,
                    // country data and the code. The boxes are cleared only when retry is hidden.
                    OwnerAccountMgrActivity.invokeRegistForResult(FastLoginCheckoutVerifyCodeActivity.this, 1, phone, countryCode, phoneLength, countryName, verify_code_layout.getTextContent());
                    try_again.setEnabled(true);
                    if (try_again.getVisibility() == View.GONE) {
                        verify_code_layout.clearAllText();
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (!isFinishing()) {
                    DialogUtils.dismisssDialog();
                    // Failures with error code 0 show no toast but still clear the code and tint
                    // the background.
                    if (error.errorcode != 0) {
                        ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, error.errorMsg);
                    }
                    switcherRedBackgound(true);
                    try_again.setEnabled(true);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started for request code 6544 returns RESULT_OK, this screen passes
        // RESULT_OK on and closes.
        if (requestCode == 6544 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            hideSoftInput();
            finish();
        }
    }

    /**
     * Without a focused view there is no window token, so nothing is hidden.
     */
    private void hideSoftInput(){
        if (FastLoginCheckoutVerifyCodeActivity.this.getCurrentFocus() != null){
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null)
                im.hideSoftInputFromWindow(FastLoginCheckoutVerifyCodeActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Requests a new login SMS code. The resend link is disabled until a callback re-enables it.
     */
    private void getVerificationCode() {
        if (!NetUtil.CheckNetState()) {
            ToastUtil.makeTextAndShow(this, getResources().getString(R.string.network_disabled));
            return;
        }
        again_count_down.setEnabled(false);
        hideSoftInput();
        if (mRemoteLoginCreateSMSCodeServant == null) mRemoteLoginCreateSMSCodeServant = new RemoteLoginCreateSMSCodeServant();
        DialogUtils.showProgressDialog(this, "请等待", true, mRemoteLoginCreateSMSCodeServant);
        mRemoteLoginCreateSMSCodeServant.getSMSVerificationCode(this, phone, new ResponseListener<Result<Void>>() {
            @Override
            public void onReceiveData(Result<Void> data, EDataFrom dataFrom, Object tag) {
                if (isFinishing()) return;
                DialogUtils.dismisssDialog();
                again_count_down.setEnabled(true);
                // returncode 0 means the code was sent. A new timer starts only if none exists or
                // the last one finished (countTime 0), so a running countdown is not restarted.
                if (data != null && data.returncode == 0) {
                    if (mResultCodeDownTimer == null || countTime == 0) {
                        mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
                        mResultCodeDownTimer.start();
                    }
                } else {
                    String tipMessage = "";
                    if (data != null)
                        tipMessage = data.message;
                    if (!TextUtils.isEmpty(tipMessage)) {
                        ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, tipMessage);
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (isFinishing()) return;
                again_count_down.setEnabled(true);
                DialogUtils.dismisssDialog();
                // An empty error message falls back to a fixed network-unavailable text.
                ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, TextUtils.isEmpty(error.errorMsg) ? "当前网络不可用，请检查网络设置" : error.errorMsg);
            }
        });
    }

    /**
     * clear=true (code rejected) wipes the boxes. clear=false (network or server failure) keeps
     * the input and shows retry. Both cases tint the root background.
     */
    private void switcherRedBackgound(final boolean clear){
        if (clear){
            verify_code_layout.clearAllText();
        }else {
            try_again.setVisibility(View.VISIBLE);
        }
        root_layout.setBackgroundColor(getResources().getColor(R.color.color_b9));
    }

    /**
     * 是否需要进行pv统计
     *
     * @param hasComplete 为true时开始pv统计
     */
    private void createPvParamsForFastLogin(boolean hasComplete) {
        OwnerUmsParam params = new OwnerUmsParam();
        // The page label is set on every call, but beginPv runs only when hasComplete is true.
        setPvLabel("owner_fast_login_message_page");

        if (hasComplete) {
            beginPv(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time the screen returns to the foreground, so isFirst limits
        // statistics to the first time.
        if (isFirst) {
            createPvParamsForFastLogin(true);
            isFirst = false;
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    /**
     * 获取注册短信验证码接口
     */
    private void getRegisterCode() {
        if (!NetUtil.CheckNetState()) {
            ToastUtil.makeTextAndShow(this, getResources().getString(R.string.network_disabled));
            return;
        }
        again_count_down.setEnabled(false);
        hideSoftInput();
        if (mSMSVerificationCodeServant == null) mSMSVerificationCodeServant = new SMSVerificationCodeServant();
        // The 1 argument is passed as it stands. imageCode comes from the intent.
        mSMSVerificationCodeServant.getSMSVerificationCode(phone, countryCode, phoneLength, 1, imageCode,new ResponseListener<Result<Void>>() {
            @Override
            public void onStart(Object tag) {
                if (!isFinishing()) {
                    DialogUtils.showProgressDialog(FastLoginCheckoutVerifyCodeActivity.this, "请等待", true, mSMSVerificationCodeServant);
                }
            }

            @Override
            public void onReceiveData(Result<Void> data, EDataFrom dataFrom, Object tag) {
                if (isFinishing()) return;
                DialogUtils.dismisssDialog();
                again_count_down.setEnabled(true);
                if (data != null && data.returncode == 0) {
                    if (mResultCodeDownTimer == null || countTime == 0) {
                        mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
                        mResultCodeDownTimer.start();
                    }
                } else {
                    String tipMessage = "";
                    if (data != null)
                        tipMessage = data.message;
                    if (!TextUtils.isEmpty(tipMessage)) {
                        ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, tipMessage);
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (isFinishing()) return;
                again_count_down.setEnabled(true);
                DialogUtils.dismisssDialog();
                // Unlike the login resend, this path checks for a null error before reading its
                // message.
                if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                    ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, error.errorMsg);
                } else {
                    ToastUtil.makeTextAndShow(FastLoginCheckoutVerifyCodeActivity.this, getString(R.string.network_disabled));
                }
            }

            // A cancelled request closes the dialog and re-enables the resend link so the user can
            // try again.
            @Override
            public void onCancel(Object tag) {
                DialogUtils.dismisssDialog();
                again_count_down.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels each servant created so far; those never used are still null and are skipped.
        // Callbacks that still arrive are stopped by their isFinishing checks.
        super.onDestroy();
        if (mCheckSMSVerificationCodeServant != null)
            mCheckSMSVerificationCodeServant.cancel();
        if (mFastPhoneLoginServant != null)
            mFastPhoneLoginServant.cancel();
        if (mRemoteLoginCreateSMSCodeServant != null)
            mRemoteLoginCreateSMSCodeServant.cancel();
        if (mSMSVerificationCodeServant != null)
            mSMSVerificationCodeServant.cancel();
        if (mUserInfoServant != null){
            mUserInfoServant.cancel();
        }
    }

    /**
     * Counts down one second per tick and writes the remaining seconds into the shared countTime
     * field, which the resend callbacks read.
     */
    class ResultCodeDownTimer extends CountDownTimer {

        public ResultCodeDownTimer(int minuteInFuture, long countDownInterval) {
            super(minuteInFuture * 1000, countDownInterval);
            // countTime is stored in seconds, matching the 1000 ms tick interval.
            countTime = minuteInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer calls onTick as soon as it starts, so a 60-second timer first shows
            // "59s" and then lowers it by one per tick.
            countTime--;
            count_down.setText(Html.fromHtml("<font color='#3C78FF'>" + countTime + "s</font>"
                    + "后重发"));
            // After a finished countdown the label is hidden. The first tick of a new timer shows
            // it again and hides the resend link.
            if (count_down.getVisibility() == View.GONE){
                count_down.setVisibility(View.VISIBLE);
                again_count_down.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {
            // Resetting to 0 lets the next successful resend start a new countdown.
            countTime = 0;
            count_down.setVisibility(View.GONE);
            again_count_down.setVisibility(View.VISIBLE);
        }
    }
}
