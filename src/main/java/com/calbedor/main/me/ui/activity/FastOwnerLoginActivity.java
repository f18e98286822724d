/*
 * Runs the fast phone login screen, where the user signs in with a phone number and an SMS code.
 * Tapping the get-code link first asks the server whether an image check is needed. If it is, an
 * image dialog collects the user's answer into the imageCode field, and only then is the SMS code
 * requested; success starts a 60-second countdown. The login button needs the agreement box
 * checked, an 11-digit phone and a 6-character code. A successful verify saves the user locally,
 * fetches profile details, broadcasts the new login state and closes the screen. Shared state is
 * the source and title parsed from the launching URI, the lazily built servants and the single
 * reused dialog.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CreatImCodeBean;
import com.calbedor.main.me.bean.CreatLoginCodeBean;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.servant.CreateImgCodeServant;
import com.calbedor.main.me.servant.CreateLoginCodeServant;
import com.calbedor.main.me.servant.FastPhoneLoginServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.view.KeyboardLayout;
import com.calbedor.main.me.ui.view.VerificationImageDialog;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SoftKeyInputHidWidget;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.main.me.util.ToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.setting.PrivacyPolicyManager;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.pinganpad.PinganPadUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

/**
 * 快速手机登录
 */
public class FastOwnerLoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvVerificationCode;
    private TextView tvGetVerificationCode;
    private Button buLogin;
    private EditText etUserPhone;
    private EditText etCode;
    private ScrollView scrollview;
    private KeyboardLayout mainLl;
    private ImageView imClose;
    private TextView tvOtherLogin;
    private CheckBox ownerRegisterAgreementCheck;
    private TextView ownerRegisterAgreement;
    private TextView secretTV;
    private LinearLayout lin;
    private VerificationImageDialog dialog = null;
    private UserInfoServant mUserInfoServant;
    /**
     * Analytics source tag, sent with the exposure and login-success events. It stays "2" unless
     * the launching URI carries a non-empty "source" query parameter.
     */
    private String source = "2";
    public static final String REGITER = "13";   //注册的参数
    /**
     * Holds what the user last typed into the image dialog and is sent with each SMS code request.
     * It starts empty, so the no-image-check path sends an empty image code.
     */
    private String imageCode = "";
    private String title;
    private CreateImgCodeServant createImgCodeServant;
    private CreateLoginCodeServant createLoginCodeServant;
    private FastPhoneLoginServant mFastPhoneLoginServant;

    public void onSkinChangedFragmentActivity() {

    }

    /**
     * Uses an explicit intent with no data URI. handleScheme then keeps source at "2", leaves
     * title null and resets both static positions to empty strings.
     */
    public static void invokeLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FastOwnerLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityAnimationStyle = 18;
        setBgColorEnabled(false);
        // On API 19 this opens OwnerLoginActivity and calls finish(). finish() does not return
        // early from this method, so the setup below still runs for this instance.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            OwnerLoginActivity.invokeLogin(this);
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_owner_login);
        // Must run before the exposure event and initView, because both read the source and title
        // it sets.
        handleScheme();
        PvAnalyticsUtil.createPvFastLoginExposure(source);
        initView();
        // Gives the login button its grey starting style before the listeners are attached. The
        // watchers only change it again once text is typed.
        initStatus();
        clickListener();
        addLayoutListener();
    }

    //处理scheme参数
    private void handleScheme() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Uri data = mIntent.getData();
            if (data != null) {
                // getQueryParameter gives null when the key is absent. The empty check folds null
                // and "" back to the default, so "?source=5" yields "5" and "?source=" yields "2".
                source = data.getQueryParameter("source");
                if (!TextUtils.isEmpty(source)) {
                    source = "" + source;
                } else {
                    source = "2";
                }
                title = data.getQueryParameter("title");
                if (!TextUtils.isEmpty(title)) {
                    title = "" + title;
                }
            }
            // The static positions are cleared on every launch that has an intent, so a previous
            // entry's values do not carry over. When a URI is present they are then overwritten,
            // and each becomes null if its parameter is missing.
            SysUtil.FPosition = "";
            SysUtil.SPosition = "";
            if (data != null) {
                SysUtil.FPosition = data.getQueryParameter("fposition");
                SysUtil.SPosition = data.getQueryParameter("sposition");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //已登录则关闭登录界面
        if (UserHelper.isLogin()) {
            finish();
        }
    }


    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvVerificationCode = (TextView) findViewById(R.id.tv_verification_code);
        tvGetVerificationCode = (TextView) findViewById(R.id.tv_get_verification_code);
        buLogin = (Button) findViewById(R.id.bu_login);
        etUserPhone = (EditText) findViewById(R.id.et_userPhone);
        ownerRegisterAgreementCheck = (CheckBox) findViewById(R.id.owner_register_agreement_check);
        etCode = (EditText) findViewById(R.id.ed_code);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        mainLl = (KeyboardLayout) findViewById(R.id.main_ll);
        imClose = (ImageView) findViewById(R.id.im_close);
        tvOtherLogin = (TextView) findViewById(R.id.tv_other_login);
        ownerRegisterAgreement = (TextView) findViewById(R.id.owner_register_agreement);
        // Html.fromHtml only gives the text its link styling. Taps reach onClick, which opens the
        // service-terms URL built from UrlConstant rather than this href.
        String webLinkText = "<a href='" + "https://agreement.example" + "'>用户服务协议</a>";
        ownerRegisterAgreement.setText(Html.fromHtml(webLinkText));
        secretTV = (TextView) findViewById(R.id.owner_register_agreement_secret);
        // Same styling-only link as above. Its tap opens the URI from PrivacyPolicyManager in
        // onClick.
        String secretText = "<a href='" + "https://agreement.example" + "'>隐私政策</a>";
        secretTV.setText(Html.fromHtml(secretText));
        secretTV.setOnClickListener(this);
        lin = (LinearLayout) findViewById(R.id.lin);
        Configuration mConfiguration = this.getResources().getConfiguration();  //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // In landscape on a pad the listener returns false, so touches reach the scroll view and
        // dragging works. In portrait it returns true and consumes every touch, so the view moves
        // only through scrollToBottom. Landscape on a phone gets no listener at all.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            if (AHPadAdaptUtil.isPad(this)) {
                scrollview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        // A title passed in the URI replaces the layout's default title only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // On pads, any configuration change installs a pass-through listener, so dragging is
        // re-enabled even after rotating to portrait. On phones the listener chosen in initView
        // stays in place.
        if (AHPadAdaptUtil.isPad(this)) {
            scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("我点击了", "不能滑动了");
                    return false;
                }
            });
        }
    }

    private void initStatus() {
        // This style only looks disabled; the button stays clickable, and onClick does the real
        // checks.
        buLogin.setBackground(getResources().getDrawable(R.drawable.but_initial_fillet_blackground));
        buLogin.setTextColor(getResources().getColor(R.color.color_b5));
    }

    private void clickListener() {
        lin.setOnClickListener(this);
        ownerRegisterAgreement.setOnClickListener(this);
        tvOtherLogin.setOnClickListener(this);
        imClose.setOnClickListener(this);
        // The agreement box starts unchecked on every creation, so the user must tick it before
        // each login attempt.
        ownerRegisterAgreementCheck.setChecked(false);
        tvGetVerificationCode.setOnClickListener(this);
        buLogin.setOnClickListener(this);
        etUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 trimmed characters turn the get-code link blue. The login button
                // becomes active only if the code field already holds 6 trimmed characters. Any
                // other phone length greys both. For example, typing the 10th digit leaves them
                // grey and the 11th turns the link blue.
                if (s.toString().trim().length() == 11) {
                    tvGetVerificationCode.setTextColor(getResources().getColor(R.color.blue_verification_code));
                    if (etCode.getText().toString().trim().length() == 6) {
                        buLogin.setBackground(getResources().getDrawable(R.drawable.but_fillet_blackground));
                        buLogin.setTextColor(getResources().getColor(R.color.color09));
                    }
                } else {
                    tvGetVerificationCode.setTextColor(getResources().getColor(R.color.color_b5));
                    buLogin.setBackground(getResources().getDrawable(R.drawable.but_initial_fillet_blackground));
                    buLogin.setTextColor(getResources().getColor(R.color.color_b5));
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs a 6-character code and a phone that passes checkCellphoneNumber. An
                // 11-character phone containing a non-digit therefore shows the "wrong number"
                // toast on every code edit.
                if (s.length() == 6 && checkCellphoneNumber()) {
                    buLogin.setBackground(getResources().getDrawable(R.drawable.but_fillet_blackground));
                    buLogin.setTextColor(getResources().getColor(R.color.color09));
                } else {
                    buLogin.setBackground(getResources().getDrawable(R.drawable.but_initial_fillet_blackground));
                    buLogin.setTextColor(getResources().getColor(R.color.color_b5));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The blank area around the form; tapping it only dismisses the keyboard.
            case R.id.lin: //点击空白处
                hideSoftInput();
                break;
            case R.id.im_close: //返回
                hideSoftInput();
                finish();
                break;
            case R.id.tv_get_verification_code: //获取验证码
                // Requests go out only for a valid 11-digit phone. Other lengths are ignored with
                // no message.
                if (checkCellphoneNumber()) {
                    creatImgCode();
                }
                break;
            case R.id.owner_register_agreement: //用户服务协议
                Intent intent = new Intent(this, CommBrowserActivity.class);
                // Appends 1 in night mode and 0 otherwise to the service-terms URL constant.
                intent.putExtra("url", UrlConstant.API_URL_USE_SERVICES + ((ResUtil.isNightMode() ? 1 : 0)));
                startActivity(intent);
                hideSoftInput();
                break;
            case R.id.owner_register_agreement_secret:  //隐私政策
                hideSoftInput();
                String uri = PrivacyPolicyManager.getInstance().getCurrentUri();
                // Opens the privacy URI through the in-app browser deep link. When the manager has
                // no URI, the tap only hides the keyboard.
                if (uri != null && uri.length() > 0) {
                    Intent intent1 = new Intent();
                    intent1.setData(Uri.parse("autohome://insidebrowser?url=" + uri));
                    startActivity(intent1);
                }
                break;
            case R.id.bu_login:  //登录
                // The agreement check comes first, so its toast appears even when the fields are
                // incomplete. After that, an invalid phone or a code that is not 6 trimmed
                // characters makes the tap do nothing.
                if (!ownerRegisterAgreementCheck.isChecked()) {
                    ToastUtil.makeText(this, "请同意并勾选“用户服务协议”", 1).show();
                    return;
                }
                if (checkCellphoneNumber()&&etCode.getText().toString().trim().length() == 6) {
                    login();
                }
                break;
            case R.id.tv_other_login://其他方式登录
                // Starts the other login screen and closes this one, so going back does not return
                // here.
                otherLogin();
                finish();
                break;
        }
    }

    /**
     * 获取图形验证码
     */
    private void creatImgCode() {
        if (!NetUtil.CheckNetState()) {
            ToastUtil.makeTextAndShow(this, getResources().getString(R.string.network_disabled));
        } else {
            hideSoftInput();
            if (createImgCodeServant == null) {
                createImgCodeServant = new CreateImgCodeServant();
            }
            // First step of the code flow. The trimmed phone is sent, and the reply says whether
            // an image check must come before the SMS code.
            createImgCodeServant.getRequestParams(etUserPhone.getText().toString().trim(), new ResponseListener<CreatImCodeBean>() {
                @Override
                public void onReceiveData(CreatImCodeBean creatImCodeBean, EDataFrom eDataFrom, Object o) {
                    // Returncode 0 with an absent or empty code means no image check, so the SMS
                    // request goes out directly. A non-empty code opens the image dialog. Any
                    // non-zero returncode only toasts the server message.
                    if (creatImCodeBean.getReturncode() == 0) {
                        if (creatImCodeBean.getResult() == null || TextUtils.isEmpty(creatImCodeBean.getResult().getCode())) {
                            getVerificationCodeLogin();
                        } else {
                            requestImageCodeNet(creatImCodeBean.getResult().getCode());
                        }
                    } else {
                        ToastUtil.makeText(FastOwnerLoginActivity.this, creatImCodeBean.getMessage() + "", 1).show();
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    ToastUtil.makeText(FastOwnerLoginActivity.this, error.errorMsg + "", 1).show();
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCodeLogin() {
        String phone = etUserPhone.getText().toString().trim();

        if (createLoginCodeServant == null) {
            createLoginCodeServant = new CreateLoginCodeServant();
        }
        // Sends the trimmed phone plus the imageCode field. That field holds the dialog input on
        // the image path and whatever it held before on the direct path.
        createLoginCodeServant.getRequestParams(phone, imageCode, new ResponseListener<CreatLoginCodeBean>() {
            @Override
            public void onReceiveData(CreatLoginCodeBean creatLoginCodeBean, EDataFrom eDataFrom, Object o) {
                // Closes the image dialog on any received reply, even one with a non-zero
                // returncode, and before the finishing check.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (FastOwnerLoginActivity.this == null || FastOwnerLoginActivity.this.isFinishing()) {
                    return;
                }
                // Success swaps the get-code link for the countdown label and starts downTimer. A
                // failing returncode keeps the link and toasts the message only when the server
                // gave one.
                if (creatLoginCodeBean != null && creatLoginCodeBean.getReturncode() == 0) {
                    tvGetVerificationCode.setVisibility(View.GONE);
                    tvVerificationCode.setVisibility(View.VISIBLE);
                    downTimer.start();
                } else {
                    String tipMessage = "";
                    if (creatLoginCodeBean != null) {
                        tipMessage = creatLoginCodeBean.getMessage();
                    }
                    if (!TextUtils.isEmpty(tipMessage)) {
                        ToastUtil.makeTextAndShow(FastOwnerLoginActivity.this, tipMessage);
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (FastOwnerLoginActivity.this == null || FastOwnerLoginActivity.this.isFinishing()) {
                    return;
                }
                // On a network failure the dialog stays open. Its loading state ends and the error
                // is shown inside it as well as in a toast, so the user can retry from the dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.refreshImageCodeEnd();
                }
                tvGetVerificationCode.setVisibility(View.VISIBLE);
                tvVerificationCode.setVisibility(View.GONE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.setErrorTip(error.errorMsg);
                }
                ToastUtil.makeText(FastOwnerLoginActivity.this, error.errorMsg, 1).show();
            }
        });

    }

    //图形验证码
    private void requestImageCodeNet(String imageCode) {
        // refreshImageCode and refreshImageCodeEnd bracket the update. An empty code, which the
        // dialog's refresh sends, calls creatImgCode again; that asks the server for a new code
        // and comes back here with it.
        if (dialog != null && dialog.isShowing()) {
            dialog.refreshImageCode();
        }
        if (!TextUtils.isEmpty(imageCode)) {
            showImageDialog(imageCode);
            if (dialog != null && dialog.isShowing()) {
                dialog.refreshImageCodeEnd();
            }
        } else {
            creatImgCode();
        }
    }

    //图形验证码dialog
    private void showImageDialog(String code) {
        // The dialog is built once and reused. Later calls only push the new code through
        // setImageCode, and the refresh listener is replaced on each call.
        if (dialog == null) {
            dialog = new VerificationImageDialog(this, code);
        }

        dialog.show();
        dialog.setImageCode(code);
        dialog.setRefreshClickListener(new VerificationImageDialog.IRefreshClickListener() {
            @Override
            public void freshImage() {
                if (!com.calbedor.main.me.util.NetUtil.CheckNetState()) {
                    ToastUtil.makeTextAndShow(FastOwnerLoginActivity.this, "当前网络不可用,请检查网络设置");
                } else {
                    // Passes an empty string on purpose so requestImageCodeNet takes its
                    // creatImgCode branch and fetches a fresh image.
                    requestImageCodeNet("");
                }
            }

            @Override
            public void clickOK() {
                LogUtil.e("imgcode", "-----dialog-clickOK---=");
                if (!com.calbedor.main.me.util.NetUtil.CheckNetState()) {
                    ToastUtil.makeTextAndShow(FastOwnerLoginActivity.this, "当前网络不可用,请检查网络设置");
                } else {
                    if (dialog != null) {
                        dialog.setLoading();
                    }
                    // Stored in the field before the request because getVerificationCodeLogin
                    // reads imageCode, not the dialog.
                    imageCode = dialog.getInputString();
                    getVerificationCodeLogin();
                }
            }
        });
    }

    /**
     * Runs 60 seconds with one tick per second. Each tick shows the whole seconds left, so about
     * 45000 ms remaining displays "45S".
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvVerificationCode.setText((millisUntilFinished / 1000) + "S");
            tvVerificationCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends the get-code link comes back. Its colour follows whether the
            // current phone still passes checkCellphoneNumber.
            tvGetVerificationCode.setVisibility(View.VISIBLE);
            tvVerificationCode.setVisibility(View.GONE);
            if (checkCellphoneNumber()) {
                tvGetVerificationCode.setTextColor(getResources().getColor(R.color.blue_verification_code));
            } else {
                tvGetVerificationCode.setTextColor(getResources().getColor(R.color.color_b5));
            }
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftInput();
        // Each servant is created lazily, so only those that were used are non-null here and get
        // cancelled.
        if (null != createImgCodeServant) {
            createImgCodeServant.cancel();
        }
        if (null != createLoginCodeServant) {
            createLoginCodeServant.cancel();
        }
        if(null!=mFastPhoneLoginServant){
            mFastPhoneLoginServant.cancel();
        }
    }

    /**
     * Returns true only for raw, untrimmed text of exactly 11 characters that are all digits.
     * Empty text, a single space or another length return false silently. Eleven characters with
     * any non-digit, such as "1380000000a", also show a toast.
     */
    private boolean checkCellphoneNumber() {
        boolean flag = false;
        String phone = etUserPhone.getText().toString();
        String reg = "^\\d+$";
        if (TextUtils.isEmpty(phone) || " ".equals(phone)) {
            return flag;
        } else if (phone.length() != 11) {
            return flag;
        } else {
            if (!phone.matches(reg)) {
                ToastUtil.makeText(this, "手机号有误", 1).show();
                return flag;
            } else {
                flag = true;
                return flag;
            }
        }
    }

    /**
     * 界面挤压时使scrollview滚动到底部
     */
    public void addLayoutListener() {
        // Scrolls only when the keyboard opens. Closing it leaves the position as it is.
        mainLl.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                if (isActive) {
                    scrollToBottom();
                }
            }
        });
    }

    private void scrollToBottom() {
        // The 100 ms delay lets the layout shrink for the keyboard before scrolling. The target
        // adds the status bar height to the view's bottom, and smoothScrollTo clamps it to the
        // real end of the content.
        scrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.smoothScrollTo(0, scrollview.getBottom() + SoftKeyInputHidWidget.getStatusBarHeight(FastOwnerLoginActivity.this));
            }
        }, 100);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //验证完成之后进行绑定手机号的流程
    private void checkUserBindMobileLogic(Result<OwnerEntity> data) {
        // The entity is saved locally only when it has a positive user id and a non-empty key.
        // getUserInfo runs its own check and logs out on failure. notifyLoginSuccess fires right
        // after the async user-info request starts, not after it returns.
        if (data != null && data.getResult() != null) {
            OwnerEntity ownerEntity = data.getResult();
            if (ownerEntity.getUserid() > 0 && !TextUtils.isEmpty(ownerEntity.getKey())) {
                saveUserInfo(data.getResult());
            }
            if (ownerEntity != null) {
                getUserInfo(ownerEntity);
            }

            if (!TextUtils.isEmpty(data.getResult().getKey())) {
                notifyLoginSuccess(data.getResult().getKey());
            }
        }
    }

    private void getUserInfo(final OwnerEntity ownerEntity) {
        // A missing id or key logs the user out and closes the screen without any request.
        if (ownerEntity.getUserid() > 0 && !TextUtils.isEmpty(ownerEntity.getKey())) {
            if (mUserInfoServant == null) {
                mUserInfoServant = new UserInfoServant();
            }
            mUserInfoServant.setErrorCode(3);

            mUserInfoServant.getUserInfo(ownerEntity.getUserid(), 0, ownerEntity.getKey(), 1, 4, new ResponseListener<UserInfo>() {
                @Override
                public void onReceiveData(UserInfo data, EDataFrom dataFrom, Object tag) {
                    try {
                        // allowpost is always set to 1. The V-user flag follows the response and
                        // falls back to 0 when data is null. onPostExecute then saves the enriched
                        // entity and finishes.
                        ownerEntity.setAllowpost(1);
                        if (data != null) {
                            if (data.isVUser) {
                                ownerEntity.setIsVUser(1);
                            } else {
                                ownerEntity.setIsVUser(0);
                            }
                        } else {
                            ownerEntity.setIsVUser(0);
                        }
                        if (data != null) {
                            ownerEntity.setInitName(data.initname);
                            ownerEntity.setBirthday(data.birthday);
                            ownerEntity.setCityId(data.cityid);
                            ownerEntity.setProvinceId(data.provinceid);
                            ownerEntity.setvEnable(data.venable); //v认证状态
                        }
                        onPostExecute(ownerEntity);
                        DialogUtils.dismisssDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    try {
                        // These three error codes log the user out and replace the message. Every
                        // failure then shows the common tip with the error type forced to invalid
                        // data, and the screen closes.
                        if (error.errorcode == 121 || error.errorcode == 2010232 || error.errorcode == 128) {
                            SysUtil.logout();
                            error.errorMsg = "用户身份验证失败，请重新登录";
                        }
                        error.errorType = EErrorType.NET_INVALID_DATA_ERROR;
                        ServantUtils.commmonFailedTips(error);
                        if (!isFinishing()) {
                            DialogUtils.dismisssDialog();
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            SysUtil.logout(this);
            finish();
        }
    }

    //其他逻辑处理
    public void onPostExecute(OwnerEntity user) {
        // This second save overwrites the record stored in checkUserBindMobileLogic with the
        // profile fields filled in from the user-info response.
        saveUserInfo(user);
        PinganPadUtil.onEvent(this, "用户登录", "PACommonInfo", PinganPadUtil.getDefaultMapParam());
        OwnerUserHelper.getInstance().checkInitName(this, user.getInitName(), user.getKey());

        finish();
    }

    private void notifyLoginSuccess(String pcPopClub) {
        // Stores the login key and binds the analytics user. It then broadcasts the login-state
        // action, returns RESULT_OK to the caller, starts the cookie task, logs success with the
        // source tag and tells OwnerActivity the user is logged in.
        SpHelper.setPcPopClub(pcPopClub);
        UmsAnalytics.bindUser();
        Intent vioIntent = new Intent("com.miravex.autohome.ACTION_VIOLATION_LOGIN_STATE_CHANGE");
        IntentHelper.sendBroadcast(this, vioIntent);
        setResult(RESULT_OK);
        new SetCookieRequestTask().execute();
        PvAnalyticsUtil.createPvParamsForRegOrLoginSuccess(2, 0);

        PvAnalyticsUtil.createPvFastLoginSuccess(source);
        OwnerActivity.notifyLoginStateChange(true);
    }

    private void saveUserInfo(OwnerEntity user) {
        //保存到本地
        UserDBManager userDBManager = UserDBManager.getInstance();
        //每次只能允许有一个自动登录用户
        userDBManager.clearAutoLoginUser();
        if (!userDBManager.isExist(user)) {
            userDBManager.add(user);
        } else {
            userDBManager.update(user);
        }
        userDBManager.setAllowPost(user);
        // Failures in these two updates are caught so that the in-memory cache, change
        // notification and preferences below are still updated.
        try {
            userDBManager.setAutoLoginUser(user);
            userDBManager.setVUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新缓存
        OwnerUserHelper.getInstance().setUserInfo(user);
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
        // Tells observers of the user-info content URI that the stored user has changed.
        getContentResolver().notifyChange(uri, null);

        SpHelper.setPhoneAuth(user.isIsphoneauth());
        SpHelper.saveLoginUserName(user.getUserName());
        // The typed phone is always saved as the login account. The server's mobile number is
        // saved only when it is non-empty.
        OwnerSpHelper.saveLoginAccount(etUserPhone.getText().toString().trim());
        if (!TextUtils.isEmpty(user.getMobilephone())) {
            SpHelper.saveLoginUserPhone(user.getMobilephone());
        }
    }

    //执行登录操作
    private void login() {
        if (!NetUtil.CheckNetState()) {
            ToastUtil.makeTextAndShow(this, getResources().getString(R.string.network_disabled));
        } else if (!ClickUtil.isFastDoubleClick()) {
            if(mFastPhoneLoginServant==null){
                mFastPhoneLoginServant = new FastPhoneLoginServant();
            }
            if (!isFinishing()) {
                DialogUtils.showProgressDialog(this, "登录中", true, mFastPhoneLoginServant);
            }
            mFastPhoneLoginServant.getVerifyPhone(etUserPhone.getText().toString().trim(), etCode.getText().toString().trim(), new ResponseListener<Result<OwnerEntity>>() {
                @Override
                public void onReceiveData(Result<OwnerEntity> data, EDataFrom eDataFrom, Object o) {
                    if (!isFinishing()) {
                        Log.i("验证码登录","验证码登录成功");
                        checkUserBindMobileLogic(data);
                        hideSoftInput();
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    // A failure clears the code field, toasts the error and closes the progress
                    // dialog. On success that dialog is closed later, in getUserInfo.
                    if (!isFinishing() && error != null) {
                        super.onFailure(error, tag);
                        etCode.setText("");
                        hideSoftInput();
                        Log.i("验证码登录","验证码登录失败");
                        ToastUtil.makeText(FastOwnerLoginActivity.this, error.errorMsg, 1). show();
                        etCode.setText("");
                        DialogUtils.dismisssDialog();
                    }
                }
            });
        }
    }
          private void otherLogin() {
            // Opens the other login screen through a deep link with fixed position and location
            // parameters.
            String uriForserve = "autohomeinside://login/login?fposition=10004"
                    + "&sposition=1000405"
                    + "&location=1";
              IntentHelper.startActivity(FastOwnerLoginActivity.this, new Intent().setData(Uri.parse(uriForserve)));
        }
}
