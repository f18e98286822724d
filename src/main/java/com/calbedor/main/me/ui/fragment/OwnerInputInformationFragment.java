/*
 * Collects a username, phone number and SMS code and submits them with the openid, token, unionid,
 * expiry and platform id passed in the fragment arguments to complete a registration. Requesting a
 * code first asks for an image captcha. If the server returns one, a dialog collects it, and then
 * the SMS request is sent and a 60-second resend countdown starts. The countdown value and the
 * time the view was destroyed are static, so a recreated view resumes the countdown, and
 * unfinished phone and code text is kept in a shared cache. On success the user is stored as the
 * auto-login account and the host activity finishes.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CountryEntity;
import com.calbedor.main.me.bean.GetCountriesResultEntity;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.main.me.servant.GetCountiesServant;
import com.calbedor.main.me.servant.SMSVerificationCodeServant;
import com.calbedor.main.me.servant.ThirdRegisterServant;
import com.calbedor.main.me.servant.VerificationImageServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.ui.activity.OwnerChoiceCountryActivity;
import com.calbedor.main.me.ui.activity.OwnerLoginActivity;
import com.calbedor.main.me.ui.view.VerificationImageDialog;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.ToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.setting.PrivacyPolicyManager;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.main.me.common.view.OrderDrawer;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.mainlib.utils.pinganpad.PinganPadUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle order matters here: onAttach resolves the colors, onCreate reads the arguments,
 * onCreateView binds the views and resumes any countdown, and onDestroyView saves the drafts and
 * the stop time.
 */
public class OwnerInputInformationFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "OwnerInputInformationFragment";
    public static final int TO_SUPPLY = 0x870;
    public static final String REGITER = "1";
    /**
     * Set in onAttach and used for dialogs and for finishing the host. The timer callbacks also
     * use it as their liveness check.
     */
    private Activity mActivity;
    private Bundle bundle;
    /**
     * Resolved in onAttach. changeSendText uses txtColor02 for the enabled code button and
     * txtColor01 for the disabled one.
     */
    private int txtColor02;
    private int txtColor01;

    private RelativeLayout mTopbarLayout;
    private AHDrawableLeftCenterTextView mBackTextView;
    private TextView mTitleTextView;

    private View root;
    private View inputContainer;
    private EditText usrEdit;
    private ImageView usrClear;
    private TextView countryView;
    private OrderDrawer orderDrawer;
    private GetCountiesServant mGetCountiesServant;
    /**
     * Last country list received. Its list order matches orderDrawerList, so one drawer position
     * indexes both lists.
     */
    private volatile GetCountriesResultEntity counties;
    private volatile List<ChooseEntity> orderDrawerList = new ArrayList();

    private EditText cellphoneEdit;
    private ImageView cellphoneClear;

    private EditText verifyCodeEdit;
    private ImageView verifyCodeClear;
    private TextView obtainTV;

    private TextView agreement;
    private TextView commit;


    private ThirdRegisterServant mThirdRegisterServant;
    private SMSVerificationCodeServant mSMSVerificationCodeServant;
    private ResultCodeDownTimer mResultCodeDownTimer;

    /**
     * Defaults to dial code 86 with an 11-digit length, which sets the initial phone length
     * filter. onActivityResult changes this object in place.
     */
    private volatile CountryEntity currentCountry = new CountryEntity("中国", 86, 11);
    /**
     * One in-flight flag shared by the SMS code request and the register request, so only one of
     * them runs at a time. Each of their response callbacks clears it.
     */
    private volatile boolean isRunning = false;
    /**
     * Static, so the remaining resend seconds outlive the view. Zero means no countdown is active.
     */
    public static int countTime = 0;
    private boolean isSuccess = false;
    /**
     * Wall-clock milliseconds at which the view was destroyed while a countdown ran. It is used to
     * subtract the elapsed time when the view is recreated.
     */
    public static long stopTime = 0;
    public static String registedPhoneNum = "";
    private VerificationImageServant mVerificationImageServant;
    /**
     * Image captcha dialog, created once and reused for later captcha rounds.
     */
    private VerificationImageDialog dialog = null;

    /**
     * The arguments must carry the keys read in initView and commit: openname, openid,
     * plantFromId, token, unionid and expires.
     */
    public static final OwnerInputInformationFragment newInstance(Bundle bundle) {
        OwnerInputInformationFragment fragment = new OwnerInputInformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {

        mActivity = activity;

        // Colors are resolved here, before any view exists, because changeSendText already runs
        // during initView.
        txtColor02 = ResUtil.getColor(mActivity, "ahlib_textcolor02");
        txtColor01 = ResUtil.getColor(mActivity, "ahlib_textcolor01");

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        bundle = getArguments();
        createPvParams();
    }

    /**
     * Builds the page-view analytics parameters with the current user id. It stores them in the
     * inherited mPvParams and sets this page's label.
     */
    private void createPvParams() {
        OwnerUmsParam params = new OwnerUmsParam();
        // 用户ID
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()),1);

        mPvParams = params;
        setPvLabel("owner_register_page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        openThread = false;
        root = inflater.inflate(R.layout.owner_input_information, null);
        initView();
        // Subtracts the seconds elapsed since the last destroy from the saved countdown. For
        // example, 40 left with 15 s gone gives 25, which restarts the timer. On first creation
        // stopTime is 0, so the result is hugely negative and falls into the else branch.
        countTime = (int) (countTime - (System.currentTimeMillis() - stopTime) / 1000);
        // Only a remainder strictly between 1 and 59 resumes. A finished, expired or 1-second
        // remainder is reset to 0, so the code button stays usable.
        if (countTime > 1 && countTime < 60) {
            mResultCodeDownTimer = new ResultCodeDownTimer(countTime, 1000);
            mResultCodeDownTimer.start();
        } else {
            countTime = 0;
        }
        // The country list loads on every view creation. Until it arrives the country selector
        // stays disabled.
        getCountries();
        return root;
    }

    /**
     * Reapplies the themed submit button look and sets the code button state from whether a phone
     * number is present. Skin changes call it again.
     */
    private void changeBgColorAndDrawable() {
        commit.setBackgroundResource(R.drawable.public_button);
        commit.setTextColor(getResources().getColorStateList(R.color.public_button_text));
        if (!TextUtils.isEmpty(cellphoneEdit.getText().toString())) {
            changeSendText(true);
        } else {
            changeSendText(false);
        }
    }

    @Override
    public void onSkinChangedFragment() {
        changeBgColorAndDrawable();
    }

    private void initView() {
        mTopbarLayout = root.findViewById(R.id.owner_input_info_topbar_layout);
        mBackTextView = mTopbarLayout.findViewById(R.id.comment_back_TextView);
        mBackTextView.setOnClickListener(this);
        mTitleTextView = mTopbarLayout.findViewById(R.id.navigation_title_TextView);
        mTitleTextView.setText("完善资料");
        inputContainer = root.findViewById(R.id.owner_input_info_input_container);
        usrEdit = root.findViewById(R.id.owner_input_info_input_usr);
        // Each of the three watchers shows its field's clear icon while the field has text. Each
        // enables commit only when the username, phone and code are all non-blank after trimming.
        usrEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    usrClear.setVisibility(View.INVISIBLE);
                    commit.setEnabled(false);
                } else {
                    usrClear.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(cellphoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                        commit.setEnabled(true);
                    } else {
                        commit.setEnabled(false);
                    }
                }
            }
        });
        usrClear = root.findViewById(R.id.owner_input_info_input_usr_clear);
        usrClear.setOnClickListener(this);
        countryView = root.findViewById(R.id.owner_input_info_choose_countrycode);
        countryView.setOnClickListener(this);
        // Stays disabled until updateUI runs with a received country list.
        countryView.setEnabled(false);
        orderDrawer = new OrderDrawer(getActivity(), "选择地区");
        cellphoneEdit = root.findViewById(R.id.owner_input_info_input_cellphone);
        // setFilters replaces any earlier filter, so the cap always equals the selected country's
        // phone length, which is 11 for the default.
        cellphoneEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(currentCountry.getPhoneLength())
        });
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
                    cellphoneClear.setVisibility(View.INVISIBLE);
                    // The code button follows the phone field only when no countdown is running,
                    // so typing does not re-enable it mid-countdown.
                    if(countTime==0){
                        changeSendText(false);
                    }
                } else {
                    cellphoneClear.setVisibility(View.VISIBLE);
                    if(countTime==0){
                        changeSendText(true);
                    }
                }
                if (TextUtils.isEmpty(s.toString().trim())) {
                    commit.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(usrEdit.getText().toString().trim()) && !TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                        commit.setEnabled(true);
                    } else {
                        commit.setEnabled(false);
                    }
                }
            }
        });
        cellphoneClear = root.findViewById(R.id.owner_input_info_input_cellphone_clear);
        cellphoneClear.setOnClickListener(this);
        obtainTV = root.findViewById(R.id.owner_input_info_obtain_verification_code);
        obtainTV.setOnClickListener(this);
        verifyCodeEdit = root.findViewById(R.id.owner_input_info_input_verification_code);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    verifyCodeClear.setVisibility(View.INVISIBLE);
                    commit.setEnabled(false);
                } else {
                    verifyCodeClear.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(usrEdit.getText().toString().trim()) && !TextUtils.isEmpty(cellphoneEdit.getText().toString().trim())) {
                        commit.setEnabled(true);
                    } else {
                        commit.setEnabled(false);
                    }
                }
            }
        });
        verifyCodeClear = root.findViewById(R.id.owner_input_info_input_verification_code_clear);
        verifyCodeClear.setOnClickListener(this);
        agreement = root.findViewById(R.id.owner_input_info_agreement);
        // Html.fromHtml renders the anchor as link-styled text. The tap is handled by onClick
        // through the listener set below.
        String agreementText = "<a href='https://site.example'>用户服务协议</a>";
        agreement.setText(Html.fromHtml(agreementText));
        agreement.setOnClickListener(this);

        TextView mSecretTV = root.findViewById(R.id.owner_input_info_secret);
        String secretText = "<a href='https://site.example'>隐私政策</a>";
        mSecretTV.setText(Html.fromHtml(secretText));
        mSecretTV.setOnClickListener(this);

        commit = root.findViewById(R.id.owner_input_info_commit);
        commit.setOnClickListener(this);

        // Restores a draft left by an earlier unsuccessful visit. This runs only after every view
        // the watchers touch is bound, because setText fires the watchers and they dereference
        // commit, the clear icons and obtainTV.
        cellphoneEdit.setText(DataCache.registPhoneCache);
        verifyCodeEdit.setText(DataCache.registCodeCache);

        // A non-empty openname prefills the username and moves focus to the phone field.
        String usr = bundle.getString("openname");
        if (TextUtils.isEmpty(usr)) {
            usrEdit.requestFocus();
        } else {
            usrEdit.setText(usr);
            cellphoneEdit.requestFocus();
        }

        // Runs last so the code button reflects any restored phone number.
        changeBgColorAndDrawable();
    }

    @Override
    public void onDestroyView() {
        // Drafts are cached only when registration did not succeed. handleSuccess clears them and
        // sets isSuccess.
        if (!isSuccess) {
            DataCache.registPhoneCache = cellphoneEdit.getText().toString();
            DataCache.registCodeCache = verifyCodeEdit.getText().toString();
        }
        // Cancelling the timer records stopTime. onCreateView then uses it with the static
        // countTime to resume the countdown.
        if (mResultCodeDownTimer != null) {
            mResultCodeDownTimer.cancel();
            mResultCodeDownTimer = null;
            stopTime = System.currentTimeMillis();
        }
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Cancels each servant that was created, covering the four kinds of request this screen
        // can start.
        super.onDestroy();
        if (mGetCountiesServant != null) {
            mGetCountiesServant.cancel();
        }
        if (mSMSVerificationCodeServant != null) {
            mSMSVerificationCodeServant.cancel();
        }
        if (mThirdRegisterServant != null) {
            mThirdRegisterServant.cancel();
        }
        if (mVerificationImageServant != null) {
            mVerificationImageServant.cancel();
        }
    }

    private void getCountries() {
        if (mGetCountiesServant == null) {
            mGetCountiesServant = new GetCountiesServant();
        }
        mGetCountiesServant.getCounties(new ResponseListener<GetCountriesResultEntity>() {
            @Override
            public void onReceiveData(GetCountriesResultEntity data, EDataFrom dataFrom, Object tag) {
                // Data is ignored once the fragment has no activity.
                if (getActivity() != null) {
                    counties = data;
                    // A return code of 0 marks a usable list. Any other result leaves the previous
                    // list and the disabled selector unchanged.
                    if (counties != null && counties.getReturnCode() == 0) {
                        orderDrawerList.clear();
                        for (CountryEntity c : counties.getList()) {
                            ChooseEntity e = new ChooseEntity();
                            // Labels join a plus sign, the dial code and the name, so code 86
                            // gives +86 followed by the name. The entry whose name matches the
                            // default country starts checked.
                            e.setName("+" + c.getCode() + c.getName());
                            if (c.getName().equals("中国")) {
                                e.setChecked(true);
                            }
                            orderDrawerList.add(e);
                        }
                        updateUI();
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                ServantUtils.commmonFailedTips(error);
                super.onFailure(error, tag);
            }
        });
    }

    /**
     * Enables the selector and binds the drawer. Picking a position unchecks all entries, checks
     * the chosen one, and takes the country at the same index of the counties list, which lines up
     * because both lists were built in the same order.
     */
    public void updateUI() {
        if (counties != null) {
            countryView.setEnabled(true);
            orderDrawer.setList(orderDrawerList);
            orderDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (ChooseEntity ce : orderDrawerList) {
                        ce.setChecked(false);
                    }
                    orderDrawerList.get(position).setChecked(true);
                    currentCountry = counties.getList().get(position);
                    countryView.setText("+" + currentCountry.getCode());
                    // Resets the length filter for the new country. Text already typed is not
                    // trimmed by the filter, so checkCellphoneNumber still rejects a wrong length.
                    cellphoneEdit.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(currentCountry.getPhoneLength())
                    });
                    orderDrawer.closeDrawer();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back_TextView:
                // Leaving through the back control shows a failure toast before finishing the host
                // activity.
                AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, "完善资料失败");
                mActivity.finish();
                break;
            case R.id.owner_input_info_input_usr_clear:
                usrEdit.setText("");
                break;
            case R.id.owner_input_info_choose_countrycode:
                if (isAdded()) {
                    Intent intent = new Intent(getActivity(), OwnerChoiceCountryActivity.class);
                    intent.putExtra("COUNTRY_NAME", currentCountry.getName());
                    // Request code 11 is matched in onActivityResult, which reads back the chosen
                    // code, name and phone length.
                    startActivityForResult(intent, 11);
                }
                break;
            case R.id.owner_input_info_obtain_verification_code:
                // The captcha request goes first. The SMS request is sent only from its response
                // or from the dialog's OK action.
                String phoneNum = cellphoneEdit.getText().toString().trim();
                requestImageCodeNet(phoneNum);
                break;
            case R.id.owner_input_info_input_cellphone_clear:
                cellphoneEdit.setText("");
                break;
            case R.id.owner_input_info_input_verification_code_clear:
                verifyCodeEdit.setText("");
                break;
            case R.id.owner_input_info_commit:
                commit();
                break;
            case R.id.owner_input_info_agreement:
                Intent intent = new Intent(getActivity(), CommBrowserActivity.class);
                // The service-agreement URL is suffixed with 1 in night mode and 0 otherwise.
                intent.putExtra("url", UrlConstant.API_URL_USE_SERVICES + (ResUtil.isNightMode() ? 1 : 0));
                if (isAdded()) {
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.owner_input_info_secret:
                hideSoftInput();
                String uri = PrivacyPolicyManager.getInstance().getCurrentUri();
                // 跳浏览器
                if (uri != null && uri.length() > 0) {
                    Intent secreIntent = new Intent();
                    secreIntent.setData(Uri.parse("autohome://insidebrowser?url="+uri));
                    startActivity(secreIntent);
                }
                break;
        }
    }

    /**
     * Fetches the image captcha for the phone number with the registration type. An empty result
     * means no captcha is needed, so the SMS request goes out with an empty image code. Otherwise
     * the dialog shows the returned image code.
     */
    private void requestImageCodeNet(final String phoneNum) {
        // When the dialog is already showing this call is a refresh. The dialog stays in its
        // refreshing state until the response calls refreshImageCodeEnd.
        if (dialog != null && dialog.isShowing()) {
            dialog.refreshImageCode();
        }
        if (mVerificationImageServant == null) {
            mVerificationImageServant = new VerificationImageServant();
        }
        mVerificationImageServant.getPictureVerificationCode(phoneNum, REGITER, new ResponseListener<String>() {
            @Override
            public void onReceiveData(String result, EDataFrom eDataFrom, Object o) {
                LogUtil.e("devtag", "---获取图形验证码---rsult=" + result);
                isRunning = false;
                if (TextUtils.isEmpty(result)) {
                    obtainCode("");
                } else {
                    DialogUtils.dismisssDialog();
                    showImageDialog(result);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.refreshImageCodeEnd();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                isRunning = false;
                DialogUtils.dismisssDialog();
                if (dialog != null && dialog.isShowing()) {
                    // Errors go into the dialog when it is showing, and otherwise to a toast.
                    dialog.setErrorTip(error.errorMsg);
                } else {
                    AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, error.errorMsg);
                }
                LogUtil.e("devtag", "---获取图形验证码---error=" + error.errorMsg);
            }
        });
    }

    /**
     * Creates the dialog once, then shows it and loads the image code. The refresh and OK
     * callbacks are rebound on every call, and both check the network before sending anything.
     */
    private void showImageDialog(String code) {
        if (dialog == null) {
            dialog = new VerificationImageDialog(getActivity(), code);
        }
        dialog.show();
        dialog.setImageCode(code);
        dialog.setRefreshClickListener(new VerificationImageDialog.IRefreshClickListener() {
            @Override
            public void freshImage() {
                if (!NetUtil.CheckNetState()) {
                    AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, "当前网络不可用,请检查网络设置");
                    return;
                }
                String phoneNum = cellphoneEdit.getText().toString().trim();
                requestImageCodeNet(phoneNum);
            }

            @Override
            public void clickOK() {
                LogUtil.e("devtag", "-----dialog-clickOK---=");
                if (!NetUtil.CheckNetState()) {
                    AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, "当前网络不可用,请检查网络设置");
                    return;
                }
                // OK sends the typed captcha along with the SMS request.
                obtainCode(dialog.getInputString());
            }
        });
    }

    private void obtainCode(final String imageCode) {
        // Returns silently while another request is in flight. It returns with a toast when the
        // phone number fails validation.
        if (isRunning || !checkCellphoneNumber()) {
            return;
        }
        hideSoftInput();
        isRunning = true;
        if(dialog!=null){
            dialog.setLoading();
        }
        if (mSMSVerificationCodeServant == null) {
            mSMSVerificationCodeServant = new SMSVerificationCodeServant();
        }
        // Sends the raw phone text, the dial code, the expected phone length, the literal 1 and
        // the captcha text.
        mSMSVerificationCodeServant.getSMSVerificationCode(cellphoneEdit.getText().toString(), currentCountry.getCode(),
                currentCountry.getPhoneLength(), 1, imageCode, new ResponseListener<Result<Void>>() {
                    @Override
                    public void onStart(Object tag) {
                        // The progress dialog is shown only when the captcha dialog is not, since
                        // that dialog shows its own loading state.
                        if (!(mActivity == null || mActivity.isFinishing() ) && (dialog==null||!dialog.isShowing())) {
                            DialogUtils.showProgressDialog(mActivity, "请等待", false, mSMSVerificationCodeServant);
                        }
                    }

                    @Override
                    public void onReceiveData(Result<Void> data, EDataFrom dataFrom, Object tag) {
                        isRunning = false;
                        if (getActivity() != null) {
                            DialogUtils.dismisssDialog();
                            if(dialog!=null&&dialog.isShowing()){
                                dialog.dismiss();
                            }
                            // Success starts a fresh 60-second countdown. The timer's constructor
                            // also sets countTime to 60.
                            mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
                            mResultCodeDownTimer.start();

                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        isRunning = false;
                        if (getActivity() != null) {
                            DialogUtils.dismisssDialog();
                            if(dialog!=null&&dialog.isShowing()){
                                dialog.refreshImageCodeEnd();
                            }
                            // Error code 10010 leads to the already-registered login prompt. Other
                            // errors go to the captcha dialog if it is visible, then to a toast
                            // when there is a message, and finally to the common failure tips.
                            if (error.errorcode == 10010) {
                                tipLoginWhenErrorOneTimes();
                            } else if(dialog!=null&&dialog.isShowing()){
                                dialog.setErrorTip(error.errorMsg);
                            }else if(error!=null && !TextUtils.isEmpty(error.errorMsg)){
                                ToastUtil.makeTextAndShow(getActivity(),error.errorMsg);
                            }else {
                                ServantUtils.commmonFailedTips(error);
                            }
                        }
                    }
                });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 11 is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                // The returned code may carry a leading plus; for example, +852 becomes 852 before
                // it is parsed into the dial code. The name and phone length are written into the
                // current country object in place.
                String counrtyCode = data.getStringExtra("COUNTRY_CODE");
                String name = data.getStringExtra("COUNTRY_NAME");
                // A missing length extra defaults to 0.
                int phoneLength = data.getIntExtra("COUNTRY_PHONELENGTH", 0);
                countryView.setText(counrtyCode);
                currentCountry.setName(name);
                currentCountry.setPhoneLength(phoneLength);
                cellphoneEdit.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(currentCountry.getPhoneLength())
                });
                if (!TextUtils.isEmpty(counrtyCode) && counrtyCode.startsWith("+")) {
                    counrtyCode = counrtyCode.replace("+", "");
                }
                currentCountry.setCode(Integer.valueOf(counrtyCode.trim()));
            }
        }
    }

    private void changeSendText(boolean isEnable) {
        if (isEnable) {
            obtainTV.setTextColor(txtColor02);
            obtainTV.setEnabled(true);
        } else {
            obtainTV.setTextColor(txtColor01);
            obtainTV.setEnabled(false);
        }
    }

    /**
     * Counts down in whole seconds through the shared static countTime, keeping the code button
     * disabled and showing the remaining seconds. Both callbacks do nothing once mActivity is
     * null.
     */
    class ResultCodeDownTimer extends CountDownTimer {

        public ResultCodeDownTimer(int minuteInFuture, long countDownInterval) {
            // Takes seconds and converts them to milliseconds here; for example, 60 gives 60000 ms
            // with a tick every 1000 ms.
            super(minuteInFuture * 1000, countDownInterval);
            countTime = minuteInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mActivity == null) {
                return;
            }
            // Decrements once per tick, so a countdown starting from 60 first shows 59. If the
            // count drops below zero, the button is restored early.
            countTime--;
            changeSendText(false);
            obtainTV.setText("重新获取" + countTime + "s");
            if (countTime < 0) {
                countTime = 0;
                changeSendText(true);
                obtainTV.setText("获取验证码");
            }
        }

        @Override
        public void onFinish() {
            if (mActivity == null) {
                return;
            }
            // Resetting the count to 0 lets the phone watcher toggle the code button again.
            countTime = 0;
            changeSendText(true);
            obtainTV.setText("获取验证码");
        }
    }


    /**
     * Closes the captcha dialog and asks whether to log in instead. Confirming saves the phone as
     * the login account, opens login and finishes the host activity. Cancelling only closes the
     * prompt.
     */
    private void tipLoginWhenErrorOneTimes() {

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (mActivity != null) {
            final AHCustomDialog mCustomDialog = new AHCustomDialog(mActivity);
            mCustomDialog.setTitle("温馨提示");
            mCustomDialog.setMessage("手机号已被注册，是否需要直接登录？");
            mCustomDialog.setOkBtnOnClickListener("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入登录页面
                    OwnerSpHelper.saveLoginAccount(cellphoneEdit.getText().toString());
                    OwnerLoginActivity.invokeLogin(mActivity);
                    mActivity.finish();
                }
            });
            mCustomDialog.setCancelBtnOnClickListener("取消",null);
            mCustomDialog.show();

        }
    }

    /**
     * Valid only when the raw, untrimmed text length equals the country's phone length, for
     * example exactly 11 characters for the default country.
     */
    private boolean checkCellphoneNumber() {
        boolean r = false;
        if (TextUtils.isEmpty(cellphoneEdit.getText().toString())) {
            AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, "请输入手机号");
        } else if (cellphoneEdit.getText().toString().length() != currentCountry.getPhoneLength()) {
            AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, "手机号码不存在");
        } else {
            r = true;
        }
        return r;
    }

    /**
     * Reads the credentials from the arguments and sends them with the untrimmed username, the
     * trimmed code and the phone number.
     */
    private void commit() {
        if (isRunning || !checkCommitParams()) {
            return;
        }
        isRunning = true;
        hideSoftInput();
        String openid = bundle.getString("openid");
        int plantFromId = bundle.getInt("plantFromId");
        String token = bundle.getString("token");
        String unionid = bundle.getString("unionid");
        String expires = bundle.getString("expires");

        if (mThirdRegisterServant == null) {
            mThirdRegisterServant = new ThirdRegisterServant();
        }
        // The phone is sent bare for dial code 86. Otherwise it is prefixed by the code and a
        // space; for example, code 1 with 5551234567 gives 1 5551234567.
        mThirdRegisterServant.thirdRegister(token, openid, unionid, usrEdit.getText().toString(), verifyCodeEdit.getText().toString().trim(),
                (currentCountry.getCode()==86?"":currentCountry.getCode()+" ") + cellphoneEdit.getText().toString(), plantFromId, expires, new ResponseListener<OwnerEntity>() {
                    @Override
                    public void onStart(Object tag) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            DialogUtils.showProgressDialog(mActivity, "完善中", false, mThirdRegisterServant);

                        }
                    }

                    @Override
                    public void onReceiveData(OwnerEntity user, EDataFrom dataFrom, Object tag) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            DialogUtils.dismisssDialog();
                        }
                        isRunning = false;
                        handleSuccess(user);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            DialogUtils.dismisssDialog();

                        }
                        if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                            // The toast uses the context from PluginContext rather than the
                            // activity, so it works even if the host is finishing.
                            AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), Toast.LENGTH_SHORT, error.errorMsg);
                        } else {
                            ServantUtils.commmonFailedTips(error);
                        }
                        isRunning = false;
                        LogUtil.e(TAG, error.errorcode + error.errorMsg);
                    }
                });
    }


    /**
     * Checks run in order and only the first problem is toasted: username present, username 4 to
     * 20 characters inclusive, phone valid, code present.
     */
    private boolean checkCommitParams() {
        boolean r = false;
        if (TextUtils.isEmpty(usrEdit.getText().toString())) {
            AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, "请输入用户名");
        } else if (usrEdit.getText().toString().length() < 4 || usrEdit.getText().toString().length() > 20) {
            AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, getString(R.string.login_input_username_format_tip));
        } else if (!checkCellphoneNumber()) {
            // 手机号校验失败时已给出提示
        } else if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, "请输入验证码");
        } else {
            r = true;
        }
        return r;
    }

    /**
     * Skipped when detached. Clears the drafts and sets isSuccess so onDestroyView does not store
     * them again.
     */
    private void handleSuccess(OwnerEntity user) {
        if (mActivity != null) {
            DataCache.registPhoneCache = "";
            DataCache.registCodeCache = "";
            isSuccess = true;

            UserDBManager userDBManager = UserDBManager.getInstance();
            // Clears the previous auto-login user, then inserts or updates this user before
            // marking it as the new auto-login user.
            userDBManager.clearAutoLoginUser();
            if (!userDBManager.isExist(user)) {
                userDBManager.add(user);
            } else {
                userDBManager.update(user);
            }

            userDBManager.setAutoLoginUser(user);
            OwnerUserHelper.getInstance().setUserInfo(user);

            Uri uri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
            // Notifies observers of the user-info content URI that the stored user changed.
            mActivity.getContentResolver().notifyChange(uri, null);

            SpHelper.saveLoginUserName(user.getUserName());
            OwnerSpHelper.saveLoginAccount(cellphoneEdit.getText().toString());
            SpHelper.saveLoginUserPhone(cellphoneEdit.getText().toString());



            // Next it runs the cookie task, flags the login state change, logs an analytics event
            // and broadcasts an action asking a login activity to close. Only then does it finish
            // the host.
            new SetCookieRequestTask().execute();
            OwnerActivity.notifyLoginStateChange(true);
            PinganPadUtil.onEvent(getActivity(), "用户注册", "PACommonInfo", PinganPadUtil.getDefaultMapParam());

            IntentHelper.sendBroadcast(mActivity, new Intent("com.calbedor.me.close.loginactivity"));


            mActivity.finish();
        }
    }

    /**
     * Needs a focused view in the host activity, whose window token tells the input method manager
     * which keyboard to hide.
     */
    private void hideSoftInput() {
        if (mActivity != null && mActivity.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(
                    mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
