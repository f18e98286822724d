/*
 * Runs a three-step phone registration screen. Step one takes a phone number, a country and the
 * agreement tick. Step two takes the SMS code. Step three takes a nickname and a password, and
 * then the account is created. The three step layouts share one root view: nextStep and
 * previousStep slide them in and out, and mViewStack counts how many are showing. A step-one
 * submit first asks the server for a picture code; an empty reply requests the SMS at once,
 * otherwise VerificationImageDialog collects the picture code first. A sent SMS starts a 60-second
 * resend countdown kept in the static countTime. After the SMS code passes a server check, commit
 * registers the user and handleSuccess stores the login and finishes the activity. The isRunning
 * flag keeps SMS and register requests from overlapping, and unfinished phone and code text is
 * kept in DataCache between instances.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CountryEntity;
import com.calbedor.main.me.bean.GetCountriesResultEntity;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.OwnerConstant;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.main.me.common.view.OrderDrawer;
import com.calbedor.main.me.servant.CheckSMSVerificationCodeServant;
import com.calbedor.main.me.servant.GetCountiesServant;
import com.calbedor.main.me.servant.RegisterServant;
import com.calbedor.main.me.servant.SMSVerificationCodeServant;
import com.calbedor.main.me.servant.VerificationImageServant;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.ui.activity.OwnerChoiceCountryActivity;
import com.calbedor.main.me.ui.view.VerificationImageDialog;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.FragmentStateUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.ToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.core.OnBackPressedListener;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.mainlib.utils.pinganpad.PinganPadUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class OwnerRegisterFragment extends BaseFragment implements View.OnClickListener,OnBackPressedListener {
    public static final String TAG = "OwnerRegisterFragment";
    public static final String REGITER = "1";
    /**
     * Keys of the arguments bundle read by initArguments; the rest are only read when the int
     * under FROM is above zero.
     */
    public static final String FROM = "from";
    public static final String PHONE = "phone";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String PHONE_LENGTH = "phoneLength";
    public static final String COUNTRY_NAME = "countryName";
    public static final String VERIFY_CODE = "verifyCode";
    public static final int TO_REGIST = 2096;
    /**
     * Wall-clock time recorded by onDestroyView when it cancels a running resend countdown.
     */
    public static long stopTime = 0;

    /**
     * Agreement tick box; while it is unticked, the step-one submit stops with a toast before any
     * request is sent.
     */
    private CheckBox owner_register_agreement_check;
    // title bar
    private RelativeLayout mTopbarLayout_step1, mTopbarLayout_step2, mTopbarLayout_step3;

    /**
     * Root of the inflated layout; only changeBgColorAndDrawable recolours it.
     */
    private RelativeLayout mRootView;
    /**
     * Step layouts stacked inside the root. nextStep makes the next one visible over the current
     * one and pushes it on mViewStack. previousStep slides it out and hides it when its animation
     * ends.
     */
    private LinearLayout mRegister_layout_step1, mRegister_layout_step2, mRegister_layout_step3;
    /**
     * Backdrops under step two and step three. nextStep shows the matching one as a step opens,
     * and previousStep hides it again after the slide-out.
     */
    private View mRegister_layout_step1_bg, mRegister_layout_step2_bg;
    private AHDrawableLeftCenterTextView mBackTextView_step1, mBackTextView_step2, mBackTextView_step3;
    private TextView mTitleTextView_step1, mTitleTextView_step2, mTitleTextView_step3;
    /**
     * Submit buttons of steps one and two. The text watchers enable them only while the phone
     * field or the code field holds non-blank text.
     */
    private Button mOwner_register_commit_step1, mOwner_register_commit_step2;
    private ImageView mOwner_register_input_pwd_visible;
    /**
     * Step-two hint; nextStep fills it with the trimmed phone number when step two opens.
     */
    private TextView mVerifyCodeTip;

    private GetCountiesServant mGetCountiesServant;
    private Activity mActivity;

    private ImageView cellphoneClear, userNameClear, pwdClear, verifyClear;
    private EditText cellphoneEdit, userNameEdit, pwdEdit, verifyCodeEdit;
    private RelativeLayout phoneNumLayout, userNameLayout, pwdLayout, verifyCodeLayout;
    private TextView userNameTip, pwdTip, obtainTV, agreementTV;
    /**
     * Final register button of step three. The name and password watchers enable it only when both
     * fields hold non-blank text.
     */
    private Button commit;

    /**
     * Countdown for the resend link. obtainCode creates it after a successful SMS request, and
     * onDestroyView cancels it and sets it back to null.
     */
    private ResultCodeDownTimer mResultCodeDownTimer;
    private View root;
    private TextView countryTV;
    /**
     * Country used for phone checks and request formatting. updateUI replaces it with an entry
     * from counties, and onActivityResult changes its fields in place. Its code and phone length
     * feed checkCellphoneNumber, obtainCode, checkVerificationCode and commit.
     */
    private volatile CountryEntity currentCountry = new CountryEntity("中国", 86, 11);
    private OrderDrawer orderDrawer;
    /**
     * Display rows for the country drawer. getCountries appends to it; it is cleared only when the
     * drawer's error layout is tapped, just before a refetch.
     */
    private volatile List<ChooseEntity> orderDrawerList = new ArrayList<ChooseEntity>();
    /**
     * Values passed in through the arguments bundle. Of these, only phone and verifyCode are
     * pushed into edit fields, by initArguments.
     */
    private int countryCode;
    private String phone;
    private int phoneLength;
    private String countryName;
    private String verifyCode;
    /**
     * Entry mode from the arguments. A value of 1 opens straight on step three, and the back
     * button or system back then finishes the activity instead of stepping back. Without arguments
     * it stays 0.
     */
    private int from;
    private AHErrorLayout mDrawerErrorLayout;
    /**
     * Last reply of getCountries. updateUI's click handler looks up the picked country in its list
     * by row position.
     */
    private volatile GetCountriesResultEntity counties;

    /**
     * Shared by obtainCode and commit, so a pending SMS request blocks registering and the
     * reverse. Each listener clears it on reply, failure or cancel.
     */
    private volatile boolean isRunning = false;
    /**
     * Set by handleSuccess so that onDestroy does not write the finished phone and code back into
     * DataCache.
     */
    private boolean isSuccess = false;
    private RegisterServant mRegisterServant;
    /**
     * Seconds left on the resend countdown. It is static, so every instance of this fragment
     * shares it. ResultCodeDownTimer sets it to the full length and counts it down, and it is 0
     * once the countdown has finished. The phone watcher leaves the resend link alone while it is
     * non-zero.
     */
    public static int countTime;
    /**
     * Visible step layouts in order; its size tells previousStep which step is on top.
     */
    private Stack<View> mViewStack;
    private SMSVerificationCodeServant mSMSVerificationCodeServant;
    private CheckSMSVerificationCodeServant mCheckSMSVerificationCodeServant;
    //每点击一次显示密码按钮，密码可隐藏或显示
    private int mClickCount = 1;
    /**
     * Colours for the resend link: txtColor01 when it is disabled and txtColor02 when it is
     * enabled, as applied by changeSendText.
     */
    private int txtColor01,txtColor02;
    /**
     * Static record of the last phone number that got the already-registered prompt, so that
     * prompt is shown once per number and later attempts with that number only get a toast.
     */
    public static String registedPhoneNum = "";
    /**
     * Code-type value sent with each picture-code request.
     */
    private static final String FASTREG_VALIDCODETYPE = "1";
    private VerificationImageServant mVerificationImageServant;
    /**
     * Picture code typed into the dialog. clickOK stores it, and every later SMS request sends it,
     * including resends from step two. It stays empty if no picture code was ever asked for.
     */
    private String imageCode = "";
    /**
     * Picture-code dialog. It is built on first use in showImageDialog and then reused; several
     * callbacks check whether it is showing to decide where to report errors.
     */
    private VerificationImageDialog dialog = null;

    /**
     * Builds the fragment without arguments, so from stays 0 and the flow starts at step one.
     */
    public static final OwnerRegisterFragment newInstance() {
        OwnerRegisterFragment f = new OwnerRegisterFragment();
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        // The two link colours are read here because changeSendText, which the phone watchers
        // call, needs them before any view exists.
        txtColor01 = ResUtil.getColor(mActivity, "ahlib_color06");
        txtColor02 = ResUtil.getColor(mActivity, "ahlib_color01");
        // Registering as the activity's back listener sends system back presses to onBackPressed
        // below.
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setOnBackPressedListener(this);
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        openThread = false;
        // Once inflated, initView wires every view, and initArguments may then overwrite the phone
        // and code fields.
        root = inflater.inflate(R.layout.owner_register2, null);
        initView();
        // initArguments runs after initView, so any phone or code passed in replaces the DataCache
        // text that initView put into those fields.
        initArguments();
        // In mode 1 the flow opens directly on step three, as if the SMS code were already
        // checked; tracking for that page is prepared inside nextStep. All other modes start
        // tracking for the registration page.
        if (from == 1) {
            nextStep(R.id.owner_register_commit_step2);
        } else {
            createPvParams();
        }
        return root;
    }

    private void initArguments(){
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a bundle without FROM, or with 0, leaves
        // every field and both edit texts untouched.
        if(bundle != null && bundle.getInt( FROM ) > 0){
            from = bundle.getInt( FROM, 0);
            phone = bundle.getString( PHONE);
            countryCode = bundle.getInt( COUNTRY_CODE );
            phoneLength = bundle.getInt( PHONE_LENGTH );
            countryName = bundle.getString( COUNTRY_NAME );
            verifyCode = bundle.getString( VERIFY_CODE );
            // setText fires the text watchers, so the clear icons and submit buttons change to
            // match the passed-in values.
            cellphoneEdit.setText( phone );
            verifyCodeEdit.setText( verifyCode );
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Restyles the root and the agreement line, then sets the resend link to match whether the
     * phone field has text, and finally gives focus back to the root.
     */
    private void changeBgColorAndDrawable() {
       mRootView.setBackgroundColor(
                ResUtil.getColor(mActivity, "ahlib_color09"));
       agreementTV.setTextColor(ResUtil.getColor(mActivity,"ahlib_textcolor01"));
        SpannableStringBuilder regions = new SpannableStringBuilder(
                "注册即视为同意用户服务协议");
        // The text has 13 characters (indexes 0 to 12), so the span 7..13 colours the last six,
        // the words for the user service agreement.
        regions.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color01)), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTV.setText(regions);
        if(!TextUtils.isEmpty(cellphoneEdit.getText().toString())){
            changeSendText(true);
        }else{
            changeSendText(false);
        }
        root.requestFocus();
    }

    public void onSkinChangedFragment() {
    }

    private void initView() {
        // The root takes focus first so that no edit text gets focus, and with it the keyboard,
        // when the screen opens.
        root.requestFocus();
        mViewStack = new Stack<View>();

        // root layout
        mRootView = (RelativeLayout) root.findViewById(R.id.owner_register_root);
        mRegister_layout_step1 = (LinearLayout) root.findViewById(R.id.register_layout_step1);
        // Step one is pushed straight away, so the stack size starts at 1; previousStep treats a
        // size of 1 as "leave the screen".
        mViewStack.add(mRegister_layout_step1);
        mRegister_layout_step2 = (LinearLayout) root.findViewById(R.id.register_layout_step2);
        mRegister_layout_step3 = (LinearLayout) root.findViewById(R.id.register_layout_step3);
        // Click listeners on the step backgrounds let a tap on empty space hide the keyboard (see
        // onClick).
        mRegister_layout_step1.setOnClickListener(this);
        mRegister_layout_step2.setOnClickListener(this);
        mRegister_layout_step3.setOnClickListener(this);
        owner_register_agreement_check = (CheckBox) root.findViewById(R.id.owner_register_agreement_check);

        mRegister_layout_step1_bg = root.findViewById(R.id.register_layout_step1_bg);
        mRegister_layout_step2_bg = root.findViewById(R.id.register_layout_step2_bg);

        mOwner_register_commit_step1 = (Button) mRegister_layout_step1.findViewById(R.id.owner_register_commit_step1);
        mOwner_register_commit_step2 = (Button) mRegister_layout_step2.findViewById(R.id.owner_register_commit_step2);
        mOwner_register_commit_step1.setOnClickListener(this);
        mOwner_register_commit_step2.setOnClickListener(this);

        mTopbarLayout_step1 = (RelativeLayout) root.findViewById(R.id.owner_register_topbar_layout_step1);
        mTopbarLayout_step2 = (RelativeLayout) root.findViewById(R.id.owner_register_topbar_layout_step2);
        mTopbarLayout_step3 = (RelativeLayout) root.findViewById(R.id.owner_register_topbar_layout_step3);

        // Each top bar has its own back view, but all three share one id, so onClick handles them
        // in one case.
        mBackTextView_step1 = (AHDrawableLeftCenterTextView) mTopbarLayout_step1.findViewById(R.id.comment_back_TextView);
        mBackTextView_step2 = (AHDrawableLeftCenterTextView) mTopbarLayout_step2.findViewById(R.id.comment_back_TextView);
        mBackTextView_step3 = (AHDrawableLeftCenterTextView) mTopbarLayout_step3.findViewById(R.id.comment_back_TextView);
        mBackTextView_step1.setOnClickListener(this);
        mBackTextView_step2.setOnClickListener(this);
        mBackTextView_step3.setOnClickListener(this);

        mTitleTextView_step1 = (TextView) mTopbarLayout_step1.findViewById(R.id.navigation_title_TextView);
        mTitleTextView_step1.setText("注册");
        mTitleTextView_step2 = (TextView) mTopbarLayout_step2.findViewById(R.id.navigation_title_TextView);
        mTitleTextView_step2.setText("填写短信验证码");
        mTitleTextView_step3 = (TextView) mTopbarLayout_step3.findViewById(R.id.navigation_title_TextView);
        mTitleTextView_step3.setText("设置昵称及密码");

        mOwner_register_input_pwd_visible = (ImageView) mRegister_layout_step3.findViewById(R.id.owner_register_input_pwd_visible);
        mOwner_register_input_pwd_visible.setOnClickListener(this);

        mVerifyCodeTip = (TextView) mRegister_layout_step2.findViewById(R.id.owner_register_verifycode_tip);

        cellphoneEdit = (EditText) root.findViewById(R.id.owner_register_input_cellphone);
        cellphoneClear = (ImageView) root.findViewById(R.id.owner_register_input_cellphone_clear);
        cellphoneClear.setOnClickListener(this);
        // This watcher keeps the step-one submit button and the phone clear icon in step with the
        // field. Input of only spaces counts as empty.
        cellphoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mOwner_register_commit_step1.setEnabled(false);
                    cellphoneClear.setVisibility(View.INVISIBLE);
                } else {
                    cellphoneClear.setVisibility(View.VISIBLE);
                    mOwner_register_commit_step1.setEnabled(true);
                }

            }
        });

        userNameEdit = (EditText) root.findViewById(R.id.owner_register_input_username);
        userNameClear = (ImageView) root.findViewById(R.id.owner_register_input_username_clear);
        userNameClear.setOnClickListener(this);
        userNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank name always disables commit. A non-blank name enables it only if the
                // password is also non-blank, so both watchers must agree before commit is
                // enabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    userNameClear.setVisibility(View.INVISIBLE);
                    commit.setEnabled(false);
                } else {
                    userNameClear.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(pwdEdit.getText().toString().trim())) {
                        commit.setEnabled(true);
                    }
                }
            }
        });

        pwdEdit = (EditText) root.findViewById(R.id.owner_register_input_pwd);
        pwdClear = (ImageView) root.findViewById(R.id.owner_register_input_pwd_clear);
        pwdClear.setOnClickListener(this);
        pwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For input of only spaces, the clear icon stays visible so the spaces can be
                // wiped, but commit is disabled because the trimmed password is empty.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    if(!TextUtils.isEmpty(s.toString())){
                        pwdClear.setVisibility(View.VISIBLE);
                    }else if(TextUtils.isEmpty(s.toString())){
                        pwdClear.setVisibility(View.INVISIBLE);
                    }
                    commit.setEnabled(false);
                } else {
                    pwdClear.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userNameEdit.getText().toString().trim())) {
                        commit.setEnabled(true);
                    }
                }
            }
        });

        // Every callback returns false, so the selection action mode never opens. Together with
        // the long-click and selection flags below, this takes away the copy and paste menu on the
        // password field.
        pwdEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode,
                                               MenuItem item) {
                return false;
            }
        });

        pwdEdit.setLongClickable(false);
        pwdEdit.setTextIsSelectable(false);

        userNameTip = (TextView) root.findViewById(R.id.owner_register_username_tip);
        pwdTip = (TextView) root.findViewById(R.id.owner_register_pwd_tip);

        phoneNumLayout = (RelativeLayout) root.findViewById(R.id.owner_register_cellphone_layout);
        verifyCodeLayout = (RelativeLayout) root
                .findViewById(R.id.owner_verifycode_layout);
        userNameLayout = (RelativeLayout) root.findViewById(R.id.owner_register_input_username_layout);
        pwdLayout = (RelativeLayout) root.findViewById(R.id.owner_register_input_pwd_layout);
        verifyCodeEdit = (EditText) root.findViewById(R.id.owner_register_input_verifycode);
        verifyClear = (ImageView) root.findViewById(R.id.owner_register_input_verifycode_clear);
        verifyClear.setOnClickListener(this);
        // Mirrors the phone watcher for the step-two code field and its submit button.
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    verifyClear.setVisibility(View.INVISIBLE);
                    mOwner_register_commit_step2.setEnabled(false);
                } else {
                    verifyClear.setVisibility(View.VISIBLE);
                    mOwner_register_commit_step2.setEnabled(true);
                }
            }
        });

        countryTV = (TextView) root.findViewById(R.id.owner_register_choose_countrycode);
        countryTV.setOnClickListener(this);

        // The drawer list is filled by getCountries. A tap on its error layout clears the list
        // first and then fetches it again.
        orderDrawer = new OrderDrawer(mActivity, "选择国家");
        mDrawerErrorLayout = orderDrawer.getErrorLayout();
        mDrawerErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDrawerList.clear();
                getCountries();
            }
        });


        // findViewById returns the same phone field again, so this second watcher runs after the
        // first on each edit. It handles only the resend link, and only when countTime is 0, so
        // typing during a countdown does not enable the link.
        cellphoneEdit = (EditText) root.findViewById(R.id.owner_register_input_cellphone);
        cellphoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    cellphoneClear.setVisibility(View.INVISIBLE);
                    if (countTime == 0) {
                        changeSendText(false);
                    }
                } else {
                    cellphoneClear.setVisibility(View.VISIBLE);
                    if(countTime == 0){
                        changeSendText(true);
                    }
                }
            }
        });

        // Same view as before; setting the listener again just replaces the earlier one.
        cellphoneClear = (ImageView) root.findViewById(R.id.owner_register_input_cellphone_clear);
        cellphoneClear.setOnClickListener(this);

        obtainTV = (TextView) root.findViewById(R.id.owner_register_obtain_verification_code);
        obtainTV.setOnClickListener(this);

        agreementTV = (TextView) root.findViewById(R.id.owner_register_agreement);
        agreementTV.setOnClickListener(this);

        commit = (Button) root.findViewById(R.id.owner_register_commit);
        commit.setOnClickListener(this);
        // Restores text an earlier unfinished instance left in DataCache. Because the watchers are
        // already attached, the buttons, clear icons and resend link follow the restored text.
        cellphoneEdit.setText(DataCache.registPhoneCache);
        verifyCodeEdit.setText(DataCache.registCodeCache);
        addPvForMenuVisible(mPvParams);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A failed or abandoned registration keeps its phone and code for the next visit. After
        // handleSuccess the cache stays cleared.
        if(!isSuccess) {
            DataCache.registPhoneCache = cellphoneEdit.getText().toString();
            DataCache.registCodeCache = verifyCodeEdit.getText().toString();
        }
        super.onDestroy();
        // Cancels each request this fragment may have started; a servant that was never created is
        // skipped.
        if (mCheckSMSVerificationCodeServant != null) {
            mCheckSMSVerificationCodeServant.cancel();
        }
        if (mGetCountiesServant != null) {
            mGetCountiesServant.cancel();
        }
        if (mRegisterServant != null) {
            mRegisterServant.cancel();
        }
        if (mSMSVerificationCodeServant != null) {
            mSMSVerificationCodeServant.cancel();
        }
        if (mVerificationImageServant != null) {
            mVerificationImageServant.cancel();
        }
    }

    private void getCountries() {
        // The servant is created on first use and reused for retries from the error layout.
        if (mGetCountiesServant == null) {
            mGetCountiesServant = new GetCountiesServant();
        }
        mGetCountiesServant
                .getCounties(new ResponseListener<GetCountriesResultEntity>() {

                    @Override
                    public void onReceiveData(GetCountriesResultEntity data,
                                              EDataFrom dataFrom, Object tag) {
                        // The reply is dropped once the fragment has no activity, and the drawer
                        // list is only filled when returnCode is 0.
                        if (getActivity() != null) {
                            counties = data;
                            if (counties != null
                                    && counties.getReturnCode() == 0) {
                                for (CountryEntity c : counties.getList()) {
                                    ChooseEntity e = new ChooseEntity();
                                    e.setName("+" + c.getCode() + " "
                                            + c.getName());
                                    // The entry named 中国 starts checked, matching the default
                                    // currentCountry.
                                    if (c.getName().equals("中国")) {
                                        e.setChecked(true);
                                    }
                                    orderDrawerList.add(e);
                                }
                                // updateUI hands the filled list to the drawer and hides the error
                                // layout, replacing any earlier error state.
                                updateUI();
                                mDrawerErrorLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        ToastUtil.makeTextAndShow(getActivity(),
                                getString(R.string.network_disabled));
                        // Error type 1 is shown in the drawer, and tapping it triggers the refetch
                        // wired in initView.
                        mDrawerErrorLayout
                                .setErrorType(1);
                        mDrawerErrorLayout.setVisibility(View.VISIBLE);
                        super.onFailure(error, tag);
                    }
                });
    }

    /**
     * Gives the drawer its rows and a click handler. Rows were built from counties.getList() in
     * the same order, so a row position also indexes the matching country.
     */
    public void updateUI() {
        orderDrawer.setList(orderDrawerList);
        orderDrawer
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Exactly one row stays checked: all are cleared, then the clicked row is
                        // checked.
                        for (ChooseEntity entity : orderDrawerList) {
                            entity.setChecked(false);
                        }
                        orderDrawerList.get(position).setChecked(true);
                        if (counties.getList().size() >= position) {
                            // The chosen CountryEntity from the reply becomes currentCountry
                            // itself; later onActivityResult calls change that same object.
                            currentCountry = counties.getList().get(position);
                            countryTV.setText("+"
                                    + currentCountry.getCode());
                        }
                        orderDrawer.closeDrawer();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks that follow too closely on the previous one are dropped, which also stops double
        // submits.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.comment_back_TextView://返回
                // In mode 1 there is no earlier step to return to, so back closes the activity.
                if(from == 1){
                    hideSoftInput();
                     mActivity.finish();
                }else{
                    hideSoftInput();
                    previousStep();
                }
                break;
            // Taps on a step's background only hide the keyboard, using the token of the tapped
            // view.
            case R.id.register_layout_step1:
                {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.register_layout_step2:
                {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.register_layout_step3:
                {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.owner_register_choose_countrycode:
                Intent intent = new Intent(getActivity(), OwnerChoiceCountryActivity.class);
                intent.putExtra("COUNTRY_NAME", currentCountry.getName());
                // Request code 11 is the one onActivityResult checks before reading the chosen
                // country.
                startActivityForResult(intent, 11);
                break;
            case R.id.owner_register_input_cellphone_clear:
                cellphoneEdit.setText("");
                break;
            case R.id.owner_register_commit_step1:
                // Order matters: first the phone format, then the agreement tick, then the
                // picture-code request. The SMS is only requested after the picture-code reply.
                if(checkCellphoneNumber()){
                    if (!owner_register_agreement_check.isChecked()
                            && isAdded()) {
                        ToastUtil
                                .makeTextAndShow(getActivity(), "请同意并勾选\"用户服务协议\"");
                        return;
                    }
                    requestImageCodeNet(cellphoneEdit.getText().toString());
                }
                break;
            case R.id.owner_register_obtain_verification_code:
                // Resend from step two: false keeps the flow on the current step, and the last
                // stored imageCode is sent again.
                obtainCode(false);
                break;
            case R.id.owner_register_input_verifycode_clear:
                verifyCodeEdit.setText("");
                break;
            case R.id.owner_register_commit_step2:
                // This local shadows the verifyCode field; only the trimmed text of the code field
                // is checked here.
                String verifyCode = verifyCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode) && getActivity() != null) {
                    ToastUtil
                            .makeTextAndShow(getActivity(),
                                    getResources().getString(
                                            R.string.regist_input_verifycode_tip));
                    return;
                }
                // An empty code stops above with a toast; otherwise the server check decides
                // whether step three opens.
                checkVerificationCode();
                break;
            case R.id.owner_register_commit:
                commit();
                break;
            case R.id.owner_register_input_pwd_visible:
                // Odd and even counts alternate between showing and hiding, with the eye icon to
                // match. The inner switch below reads the type back and moves the cursor to the end.
                mClickCount ++;
                if(mClickCount%2 == 0){
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mOwner_register_input_pwd_visible.setImageResource(R.drawable.login_icon_eye_ed);
                }else{
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mOwner_register_input_pwd_visible.setImageResource(R.drawable.login_icon_eye);
                }
                int inputType = pwdEdit.getInputType();
                switch(inputType){
                    case InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT :
                        pwdEdit.setSelection(pwdEdit.getText().length());
                        break;

                    case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                        pwdEdit.setSelection(pwdEdit.getText().length());
                        break;

                    default :
                        break;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.owner_register_input_pwd_clear:
                pwdEdit.setText("");
                break;
            case R.id.owner_register_input_username_clear:
                userNameEdit.setText("");
                break;
            case R.id.owner_register_agreement:
                Intent intentArgument = new Intent(getActivity(), CommBrowserActivity.class);
                // The URL suffix is 1 in night mode and 0 otherwise, so the agreement page can
                // match the theme.
                intentArgument.putExtra("url", UrlConstant.API_URL_USE_SERVICES + (ResUtil.isNightMode()?1:0) );
                getActivity().startActivity(intentArgument);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the step after the one whose submit id is given. Any other id returns without changing
     * anything.
     */
    public void nextStep(int id) {
        LinearLayout nextView = null;
        LinearLayout nowView = null;
        View bgColorView = null;

        switch (id) {
            case R.id.owner_register_commit_step1:
                nextView = mRegister_layout_step2;
                nowView = mRegister_layout_step1;
                bgColorView = mRegister_layout_step1_bg;
                // The hint repeats the trimmed phone number, which lets the user see where the
                // code was sent.
                mVerifyCodeTip.setText("请输入手机号"
                        + cellphoneEdit.getText().toString().trim() + "收到的短信验证码");
                break;
            case R.id.owner_register_commit_step2:
                nextView = mRegister_layout_step3;
                nowView = mRegister_layout_step2;
                bgColorView = mRegister_layout_step2_bg;

                userNameEdit.requestFocus();
                // Normally the registration-page view is ended and a password-setup view begins.
                // In mode 1 no view is running yet, so only the parameters are built.
                if (from != 1){
                    endPv();
                    createPvParamsForPasswordConfig();
                    beginPv(mPvParams);
                } else {
                    createPvParamsForPasswordConfig();
                }
                break;
            default:
                return;
        }
        // When the fragment is detached, nothing is animated or pushed, so the stack still
        // describes the old step.
        if(getActivity() != null) {
            Animation ani_slide_in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in);
            Animation ani_stack_push = AnimationUtils.loadAnimation(getActivity(), R.anim.stack_push);
            nextView.startAnimation(ani_slide_in);
            nowView.startAnimation(ani_stack_push);
            bgColorView.setVisibility(View.VISIBLE);
            nextView.setVisibility(View.VISIBLE);
            // The stack grows only here and shrinks only in the slide-out listener of
            // previousStep.
            mViewStack.add(nextView);
        }
    }

    /**
     * Goes back one step based on the stack size. With steps one to three open the size is 3: step
     * three slides out, the name and password are cleared and tracking goes back to the
     * registration page. Size 2 returns to step one and clears the SMS code. Any other size ends
     * the screen.
     */
    public void previousStep() {
        LinearLayout nowView = null;
        LinearLayout previousView = null;
        View bgColorView = null;

        int step = mViewStack.size();

        switch (step) {
            case 2:
                nowView = mRegister_layout_step2;
                previousView = mRegister_layout_step1;
                bgColorView = mRegister_layout_step1_bg;
                verifyCodeEdit.setText("");
                break;
            case 3:
                nowView = mRegister_layout_step3;
                previousView = mRegister_layout_step2;
                bgColorView = mRegister_layout_step2_bg;

                endPv();
                createPvParams();
                beginPv(mPvParams);
                userNameEdit.setText("");
                pwdEdit.setText("");

                break;
            default:
                // Clearing the phone before finishing means onDestroy writes an empty phone into
                // DataCache, so leaving from step one forgets the number.
                cellphoneEdit.setText("");
                mViewStack.clear();
                mActivity.finish();
                return;
        }

        Animation ani_slide_out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
        Animation ani_stack_pop = AnimationUtils.loadAnimation(getActivity(), R.anim.stack_pop);
        nowView.startAnimation(ani_slide_out);
        previousView.startAnimation(ani_stack_pop);
        final View finalBgColorView = bgColorView;
        final View finalNowView = nowView;
        ani_slide_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The pop happens when the slide-out starts, not when previousStep runs, so the
                // stack size changes only once the animation has begun.
                mViewStack.pop();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits for the animation to end so that the slide-out stays visible.
                finalBgColorView.setVisibility(View.GONE);
                finalNowView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 获取短信验证码
     *
     * @param isNextStep 是否直接跳转到第二步
     */
    private void obtainCode(final boolean isNextStep) {
        // Ignores the call while an SMS or register request is pending, and an invalid phone stops
        // it with the toast from checkCellphoneNumber.
        if (isRunning) {
            return;
        }
        if(!checkCellphoneNumber()){
            return;
        }
        //隐藏键盘
        hideSoftInput();
        isRunning = true;
        if (mSMSVerificationCodeServant == null) {
            mSMSVerificationCodeServant = new SMSVerificationCodeServant();
        }
        // Sends the raw phone text, the country code and phone length, the fixed value 1 and the
        // picture code from the dialog, which stays empty if no picture code was asked for.
        mSMSVerificationCodeServant.getSMSVerificationCode(cellphoneEdit.getText().toString(), currentCountry.getCode(), currentCountry.getPhoneLength(), 1, imageCode,new ResponseListener<Result<Void>>() {
            @Override
            public void onStart(Object tag) {
                // The progress dialog appears only when no picture dialog exists or the picture
                // dialog is showing.
                if (mActivity != null && !mActivity.isFinishing() && (dialog == null || dialog.isShowing())) {
                    DialogUtils.showProgressDialog(mActivity,
                            "请等待", true,
                            mSMSVerificationCodeServant);
                }
            }

            @Override
            public void onReceiveData(Result<Void> data, EDataFrom dataFrom, Object tag) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    DialogUtils.dismisssDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    isRunning = false;
                    // With isNextStep set, step two opens as soon as any reply arrives, before
                    // returncode is looked at.
                    if (isNextStep) {
                        nextStep(R.id.owner_register_commit_step1);
                    }
                    if (data != null && data.returncode == 0) {
                        // A new 60-second countdown starts only when none exists or the last one
                        // reached 0, so a resend during a running countdown does not restart it.
                        if (mResultCodeDownTimer == null || countTime == 0) {
                            mResultCodeDownTimer = new ResultCodeDownTimer(60,
                                    1000);
                            mResultCodeDownTimer.start();
                        }
                    } else {
                        // A non-zero returncode shows the server's message, and only if one was
                        // sent.
                        String tipMessage = "";
                        if (data != null) {
                            tipMessage = data.message;
                        }
                        if (!TextUtils.isEmpty(tipMessage)) {
                            ToastUtil.makeTextAndShow(getActivity(), tipMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (!FragmentStateUtil.isFinished(OwnerRegisterFragment.this)) {
                    isRunning = false;
                    // A failure re-enables the resend link, and the picture dialog, if showing, is
                    // told its refresh has ended.
                    changeSendText(true);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.refreshImageCodeEnd();
                    }
                    // Error code 10010 goes to the already-registered prompt. Other errors are
                    // shown in the open picture dialog, otherwise as a toast with the server text,
                    // or with the generic network message when there is none.
                    if (error != null && error.errorcode == 10010) {
                        tipRegistWhenErrorOneTimes();
                    } else if(dialog != null && dialog.isShowing()) {
                        dialog.setErrorTip(error.errorMsg);
                    }else if (error != null && !TextUtils.isEmpty(error.errorMsg)){
                            ToastUtil.makeTextAndShow(getActivity(), error.errorMsg);
                        } else {
                            ToastUtil.makeTextAndShow(getActivity(), getString(R.string.network_disabled));
                        }
                    if (mActivity != null && !mActivity.isFinishing()) {
                        DialogUtils.dismisssDialog();
                    }


                }
            }

            @Override
            public void onCancel(Object tag) {
                // Cancelling from the progress dialog also clears the flag, so the user can try
                // again.
                isRunning = false;
            }
        });
    }

    /**
     * Asks the server to accept the SMS code for the formatted phone number, and opens step three
     * once the reply arrives. The request is skipped with a toast when there is no network.
     */
    public void checkVerificationCode() {
        if (getActivity() != null && !com.calbedor.commonlib.tools.NetUtil.CheckNetState(getActivity())) {
            ToastUtil.makeTextAndShow(getActivity(), getResources().getString(
                    R.string.network_disabled));
        } else {
            if (mCheckSMSVerificationCodeServant == null) {
                mCheckSMSVerificationCodeServant = new CheckSMSVerificationCodeServant();
            }
            // For country code 86 the bare number is sent; for any other code it gets "code+" in
            // front, so code 852 turns the number into "852+" followed by the digits.
            String phoneNum = (currentCountry.getCode() == 86?"":(currentCountry.getCode() + "+")) + cellphoneEdit.getText().toString().trim();
            mCheckSMSVerificationCodeServant.checkSMSVerificationCode(phoneNum, verifyCodeEdit.getText().toString(), "1",
                    new ResponseListener<Void>() {
                        @Override
                        public void onStart(Object tag) {
                            if (mActivity != null && !mActivity.isFinishing()) {
                                DialogUtils.showProgressDialog(mActivity, "请等待", true, mCheckSMSVerificationCodeServant);
                            }
                        }

                        @Override
                        public void onReceiveData(Void data, EDataFrom dataFrom, Object tag) {
                            if (mActivity != null && !mActivity.isFinishing()) {
                                DialogUtils.dismisssDialog();
                                nextStep(R.id.owner_register_commit_step2);
                            }
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                            if (mActivity != null && !mActivity.isFinishing()) {
                                DialogUtils.dismisssDialog();
                                // With a non-zero error code, the server message is shown if there
                                // is one, otherwise the shared failure tip. With a zero code, a
                                // message is shown only if present.
                                if (error.errorcode != 0) {
                                    if(error != null && !TextUtils.isEmpty(error.errorMsg)){
                                        ToastUtil.makeTextAndShow(getActivity(), error.errorMsg);
                                    } else {
                                        ServantUtils.commmonFailedTips(error);
                                    }
                                } else if (!TextUtils.isEmpty(error.errorMsg)) {
                                    ToastUtil.makeTextAndShow(getActivity(), error.errorMsg);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 切换获取验证码按钮的可用状态
     */
    private void changeSendText(boolean isEnable){
        if(isEnable){
            obtainTV.setTextColor(txtColor02);
            obtainTV.setEnabled(true);
        }else{
            obtainTV.setTextColor(txtColor01);
            obtainTV.setEnabled(false);
        }
    }

    /**
     * 手机号已注册时提示
     */
    private void tipRegistWhenErrorOneTimes() {
        if(isAdded()){
            // Any open picture dialog is closed first so the prompt is not hidden under it.
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String currPhoneNum = cellphoneEdit.getText().toString();
            if(!TextUtils.isEmpty(registedPhoneNum) && registedPhoneNum.equals(currPhoneNum)){
                ToastUtil.makeTextAndShow(getActivity(), getResources().getString(R.string.regist_phonenumberexit_tip));
            }else{
                registedPhoneNum = currPhoneNum;

                AHCustomDialog mCustomDialog = null;
                if(getActivity() != null){
                    mCustomDialog = new AHCustomDialog(getActivity());
                    mCustomDialog.setTitle("温馨提示");
                    mCustomDialog.setMessage("手机号已被注册，是否需要直接登录？");
                    mCustomDialog.setOkBtnOnClickListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.finish();
                        }
                    });
                    mCustomDialog.setCancelBtnOnClickListener("取消", null);
                    mCustomDialog.show();
                }
            }

        }
    }

    /**
     * Returns true only when the phone text length equals currentCountry's phone length; every
     * failed check shows a toast, and nothing runs while the fragment is detached.
     */
    private boolean checkCellphoneNumber() {
        boolean b = false;
        if(isAdded() && mActivity != null){
            // An empty field or a single space counts as missing; other whitespace goes on to the
            // length checks.
            if (TextUtils.isEmpty(cellphoneEdit.getText().toString())||" ".equals(cellphoneEdit.getText().toString())) {
                ToastUtil.makeTextAndShow(getActivity(), getResources()
                        .getString(R.string.regist_input_phone_tip));
            } else if ("+86".equals(countryTV.getText().toString()) || (cellphoneEdit.getText().toString().length() >= 7 && cellphoneEdit.getText().toString().length() <= 11)) {
                if (cellphoneEdit.getText().toString().length() != currentCountry.getPhoneLength()) {
                    if(getActivity() != null){
                        ToastUtil.makeTextAndShow(getActivity(),
                                getResources().getString(R.string.regist_phone_notexist_tip));
                    }
                } else {
                    b = true;
                }
            } else {
                ToastUtil.makeTextAndShow(getActivity(), getResources().getString(R.string.regist_phone_notexist_tip));
            }
        }
        return b;
    }


    /**
     * Asks for a picture code for the given phone. If the picture dialog is already open, it is
     * told a refresh is starting and told when the reply arrives.
     */
    private void requestImageCodeNet(String phoneNum) {
        if (dialog != null && dialog.isShowing()) {
            dialog.refreshImageCode();
        }
        if (mVerificationImageServant == null) {
            mVerificationImageServant = new VerificationImageServant();
        }
        mVerificationImageServant.getPictureVerificationCode(phoneNum, FASTREG_VALIDCODETYPE, new ResponseListener<String>() {

            @Override
            public void onReceiveData(String result, EDataFrom eDataFrom, Object o) {
                LogUtil.i("dialog", "----onReceiveData===------------");
                // An empty reply means no picture code is needed, so the SMS is requested straight
                // away and step two opens on reply.
                if (TextUtils.isEmpty(result)) {
                    //没有图形验证码时直接获取短信验证码
                    obtainCode(true);
                } else {
                    showImageDialog(result);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.refreshImageCodeEnd();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // Failures are shown inside an open picture dialog; otherwise as a toast with the
                // server text, or the shared failure tip when there is none.
                super.onFailure(error, tag);
                if (dialog != null && dialog.isShowing()) {
                    dialog.setErrorTip(error.errorMsg);
                } else if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                    ToastUtil.makeTextAndShow(getActivity(), error.errorMsg);
                } else {
                    ServantUtils.commmonFailedTips(error);
                }
            }
        });    }

    private void showImageDialog(String imageurl) {
        // The dialog is built once with the first image URL; later calls reuse it and just load
        // the new image.
        if (dialog == null) {
            dialog = new VerificationImageDialog(getActivity(), imageurl);
        }
        dialog.show();
        dialog.setImageCode(imageurl);
        // The listener is set again on each show, and both actions check the network before any
        // request.
        dialog.setRefreshClickListener(new VerificationImageDialog.IRefreshClickListener() {
            @Override
            public void freshImage() {
                if (!NetUtil.CheckNetState()) {
                    ToastUtil.makeTextAndShow(getActivity(), "当前网络不可用,请检查网络设置");
                } else {
                    String phoneNum = cellphoneEdit.getText().toString().trim();
                    requestImageCodeNet(phoneNum);
                }

            }

            @Override
            public void clickOK() {
                if (!NetUtil.CheckNetState()) {
                    ToastUtil.makeTextAndShow(getActivity(), "当前网络不可用,请检查网络设置");
                } else {
                    // The typed picture code is stored before obtainCode reads it, and
                    // obtainCode(true) opens step two on reply.
                    imageCode = dialog.getInputString();
                    obtainCode(true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the request made with code 11 from the country chooser is used; a
        // cancelled chooser changes nothing.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 11) {
            String counrtyCode = data
                    .getStringExtra("COUNTRY_CODE");
            String name = data
                    .getStringExtra("COUNTRY_NAME");
            // When the chooser sends no phone length, 11 is used.
            int phoneLength = data.getIntExtra(
                    "COUNTRY_PHONELENGTH", 11);
            countryTV.setText(counrtyCode);
            currentCountry.setName(name);
            // The shown text keeps its plus sign, but the stored code drops it, so "+852" becomes
            // 852 after trimming and parsing.
            if (!TextUtils.isEmpty(counrtyCode) && counrtyCode.startsWith("+")) {
                counrtyCode = counrtyCode.replace("+", "");
            }
            currentCountry.setCode(Integer.valueOf(counrtyCode.trim()));
            currentCountry.setPhoneLength(phoneLength);
        }
    }

    /**
     * Sends the registration once the local checks pass. It shares the isRunning guard with
     * obtainCode, so only one of the two requests is in flight at a time.
     */
    private void commit() {
        if (isRunning) {
            return;
        }
        if (!checkCommitParams()) {
            return;
        }
        isRunning = true;
        hideSoftInput();
        if (mRegisterServant == null) {
            mRegisterServant = new RegisterServant();
        }
        // The phone number is formatted the same way as in checkVerificationCode, and the name,
        // password, phone and code are all trimmed before sending.
        mRegisterServant.register(userNameEdit.getText().toString().trim(),
                pwdEdit.getText().toString().trim(), (currentCountry.getCode() == 86?"":(currentCountry.getCode() + "+")) + cellphoneEdit.getText().toString().trim(),
                verifyCodeEdit.getText().toString().trim(), new ResponseListener<OwnerEntity>() {

                    @Override
                    public void onStart(Object tag) {
                        if (mActivity == null || !mActivity.isFinishing())
                            DialogUtils.showProgressDialog(mActivity, "注册中", true,
                                    mRegisterServant);
                    }

                    @Override
                    public void onReceiveData(OwnerEntity data, EDataFrom dataFrom,
                                              Object tag) {
                        isRunning = false;
                        if (mActivity != null && getActivity() != null) {
                            DialogUtils.dismisssDialog();
                            // Cached user info held by OwnerUserFragment is dropped so it has to
                            // be loaded again for the new user.
                            if (OwnerUserFragment.myInfoEntity != null) {
                                OwnerUserFragment.myInfoEntity = null;
                            }
                            // handleSuccess finishes the activity, but the fast-register flag
                            // below is still set first in this same callback.
                            handleSuccess(data);
                            LogUtil.e("register", "---register-----from=" + from);
                            if(from == 1){
                                OwnerConstant.isFastResiter = true;
                            }else{
                                OwnerConstant.isFastResiter = false;
                            }
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        isRunning = false;
                        if (mActivity != null && !mActivity.isFinishing()) {
                            DialogUtils.dismisssDialog();
                            if (isAdded()) {
                                ToastUtil.makeTextAndShow(getActivity(),
                                        TextUtils.isEmpty(error.errorMsg) ? "当前网络不可用，请检查网络设置" : error.errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onCancel(Object tag) {
                        isRunning = false;
                    }

                });
    }

    /**
     * Checks the fields in a fixed order and stops at the first rule broken, with a toast.
     * Examples: "abc123" with the nickname "tom" passes; "123456" fails as all digits; "abcdef"
     * fails as all letters; "abc1" fails as shorter than 6.
     */
    private boolean checkCommitParams() {
        boolean bRes = false;
        // 验证昵称不为空
        String userName = userNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.makeTextAndShow(getActivity(), "请输入昵称");
            return bRes;
        }
        // 验证密码不为空
        String pwd = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.makeTextAndShow(getActivity(), "请输入密码");
            return bRes;
        }
        // 验证昵称长度
        if (userName.length() < 2 || userName.length() > 20) {
            ToastUtil.makeTextAndShow(getActivity(), getString(R.string.login_input_username_format_tip));
            return bRes;
        }
        if (pwd.length() > 25 || pwd.length() < 6) {
            ToastUtil.makeTextAndShow(getActivity(), "密码应为6-25个字符");
            return bRes;
        }
        // 验证密码不能是纯数字
        if (pwd.matches("[0-9]+")) {
            ToastUtil.makeTextAndShow(getActivity(), "密码不能为纯数字");
            return bRes;
        }
        // 验证密码带有中文
        if (isChineseCharacter(pwd)) {
            ToastUtil.makeTextAndShow(getActivity(), "密码不能使用中文");
            return bRes;
        }
        // 验证密码不能是纯字母
        if (pwd.matches("^[a-zA-Z]*")) {
            ToastUtil.makeTextAndShow(getActivity(), "密码不能为纯字母");
            return bRes;
        }
        // 验证密码不能为纯符号
        if (pwd.matches("[^0-9a-zA-Z]*")) {
            // By this point digit-only and letter-only passwords are already rejected; this
            // catches passwords made only of other characters, such as "!!!!!!".
            ToastUtil.makeTextAndShow(getActivity(), "密码不能为纯符号");
            return bRes;
        }
        // 验证密码不能和昵称一致
        if (pwd.equals(userName)) {
            ToastUtil.makeTextAndShow(getActivity(), "密码不能和昵称相同");
            return bRes;
        }
        // 验证验证码不为空
        if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            ToastUtil.makeTextAndShow(getActivity(), "请输入验证码");
            return bRes;
        }
        return true;
    }

    /**
     * Flags any character that is not ASCII, since only ASCII characters take one UTF-8 byte each.
     * For example, "abc中12" has 6 characters but 8 bytes, so it is flagged; accented letters are
     * flagged too.
     */
    public boolean isChineseCharacter(String s) {
        boolean isChineseCharacter = false;
        try {
            byte[] bytes = s.getBytes("UTF-8");
            if (bytes.length != s.length()) {
                isChineseCharacter = true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return isChineseCharacter;
    }


    /**
     * Makes the new account the logged-in user and closes the screen. It is only reached from a
     * successful register reply.
     */
    private void handleSuccess(OwnerEntity user) {
        DataCache.registPhoneCache = "";
        DataCache.registCodeCache = "";
        // Clearing the cache and setting isSuccess keeps onDestroy from saving the used phone and
        // code again.
        isSuccess = true;
        UserDBManager userDBManager = UserDBManager.getInstance();
        // The auto-login mark is cleared before the user is added or updated, so only the new user
        // ends up marked.
        userDBManager.clearAutoLoginUser();
        if (!userDBManager.isExist(user))
            userDBManager.add(user);
        else
            userDBManager.update(user);

        userDBManager.setAutoLoginUser(user);
        OwnerUserHelper.getInstance().setUserInfo(user);

        Uri uri = Uri
                .parse("content://com.calbedor.main.me.data.user/getuserinfo");
        // Observers of this user-info content URI are told to reload, and the cookie task runs
        // with no arguments.
        mActivity.getContentResolver().notifyChange(uri, null);
        (new SetCookieRequestTask()).execute(new String[0]);
        SpHelper.saveLoginUserName(user.getUserName());
        SpHelper.saveLoginUserPhone(cellphoneEdit.getText().toString());
        UmsAnalytics.bindUser();

        createPvParamsForLoginSuccess();
        PvAnalyticsUtil.createPvParamsForRegOrLoginSuccess(1, 0);
        OwnerActivity.notifyLoginStateChange(true);
        String operName = "用户注册";
        PinganPadUtil.onEvent(getActivity(), operName, "PACommonInfo", PinganPadUtil.getDefaultMapParam());
        // RESULT_OK goes back to the caller before the activity finishes.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    private void createPvParamsForLoginSuccess() {
        OwnerUmsParam pvPvParams = new OwnerUmsParam();
        pvPvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        pvPvParams.put("sourceid", "2", 2);

        UmsAnalytics.postEventWithParamsStatus("special_event_logged_in", pvPvParams);
    }

    /**
     * Uses the focused view's window token; with no activity or no focused view there is nothing
     * to hide.
     */
    private void hideSoftInput() {

        if (null == mActivity || null == mActivity.getCurrentFocus())
            return;

        InputMethodManager inputMethodManager = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(mActivity
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 注册页面节点
     */
    private void createPvParams() {
        OwnerUmsParam pvPvParams = new OwnerUmsParam();
        pvPvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = pvPvParams;
        setPvLabel("owner_register_page");
    }

    /**
     * Same as createPvParams but labels the page as password setup, for step three.
     */
    private void createPvParamsForPasswordConfig() {
        OwnerUmsParam pvPvParams = new OwnerUmsParam();
        pvPvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = pvPvParams;
        setPvLabel("owner_user_password_config");
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer means its onFinish never runs, so the static countTime keeps its
        // last value; the cancel time is recorded in stopTime.
        if (mResultCodeDownTimer != null) {
            mResultCodeDownTimer.cancel();
            mResultCodeDownTimer = null;
            // 获取当前时间
            stopTime = System.currentTimeMillis();
        }
        super.onDestroyView();
    }

    /**
     * Counts the resend delay in seconds. For example, ResultCodeDownTimer(60, 1000) runs for
     * 60000 ms with one tick per second. The first tick drops countTime from 60 to 59 and shows
     * "重获验证码59s", and onFinish sets it to 0 and enables the link again.
     */
    class ResultCodeDownTimer extends CountDownTimer {

        public ResultCodeDownTimer(int minuteInFuture,
                                   long countDownInterval) {
            // The first argument is in seconds and is turned into milliseconds here, despite its
            // name.
            super(minuteInFuture * 1000, countDownInterval);
            countTime = minuteInFuture;
        }

        @Override
        public void onFinish() {
            if (mActivity != null) {
                countTime = 0;
                changeSendText(true);
                obtainTV.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mActivity != null) {
                countTime--;
                changeSendText(false);
                obtainTV.setText("重获验证码" + countTime + "s");
            }
        }
    }

    /**
     * Always reports the press as handled. Mode 1 clears the phone and code, which keeps the cache
     * empty, and finishes; other modes step back, and from step one that also finishes.
     */
    @Override
    public boolean onBackPressed() {
        if(from == 1){
            hideSoftInput();
            cellphoneEdit.setText("");
            verifyCodeEdit.setText("");
            mActivity.finish();
        }else{
            previousStep();
        }
        return true;
    }
}
