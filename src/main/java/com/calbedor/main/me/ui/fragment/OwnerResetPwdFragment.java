/*
 * Lets a user set a new password after phone verification and, on success, signs them in.
 * newInstance stores the phone number and ticket, onCreateView builds the form through an AspectJ
 * closure, and two text watchers keep the finish button enabled only while both fields hold
 * non-blank text. Pressing finish runs resetPwd, which validates the input and sends the MD5 of
 * the password. commit then fetches the user profile, and loginProcess saves the session and
 * closes the host activity. A single flag, isCheckValidCodeRunning, blocks repeat submissions
 * until the reset request answers.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ResetPwdEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.main.me.servant.NewPwdServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.MD5;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.login.bean.OwnerEntity;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.pinganpad.PinganPadUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*****************************
 * 设置新密码
 *******************************/
public class OwnerResetPwdFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both password inputs are compared after trimming, so leading or trailing spaces never count
     * toward length or equality.
     */
    private EditText mEditNewPwd;
    private EditText mEditConfirmPwd;
    private ImageView mNewPwdClear;
    private ImageView mConfirmPwdClear;
    private Button mFinishBtn;
    /**
     * Inflated layout root; findView and changebgColor read it, so it must be set before either
     * runs.
     */
    private View root;
    private TextView mTitleTextView;
    private RelativeLayout mTopbarLayout;
    private AHDrawableLeftCenterTextView mBackTextView;
    /**
     * Host activity captured in onAttach; the network callbacks test it for null or finishing
     * before touching dialogs or UI.
     */
    private Activity mActivity;
    public static final String KEY_MOBILE_NUM = "mobileNum";
    /**
     * Phone number from newInstance, sent with the reset request and copied onto the logged-in
     * entity.
     */
    private String mobileNum;
    public static final String KEY_MOBILE_CODE = "mobileCode";
    /**
     * Ticket passed to newInstance under the name mobileCode, sent alongside the new password.
     */
    private String mobileCode;
    private LinearLayout mInputContainer;
    /**
     * True from the moment a reset request is sent until it succeeds, fails or is cancelled;
     * resetPwd returns early while it is set.
     */
    private boolean isCheckValidCodeRunning = false;
    public static final int TO_RESET_PWD = 2080;

    // 切面连接点：onCreate 与 onCreateView
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;

    static {
        // Join point descriptors must exist before any onCreate or onCreateView, because both pass
        // them to Factory.makeJP.
        initJoinPointStaticParts();
    }

    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("OwnerResetPwdFragment.java", OwnerResetPwdFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerResetPwdFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 93);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerResetPwdFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 99);
    }
    
    public OwnerResetPwdFragment() {
    }
    
    /**
     * Fields are assigned directly on the new instance, so they hold values only for this object
     * and are not placed in an arguments bundle.
     */
    public static final OwnerResetPwdFragment newInstance(String mobileNum, String ticket) {
        OwnerResetPwdFragment resetPwdFragment = new OwnerResetPwdFragment();
        resetPwdFragment.mobileNum = mobileNum;
        resetPwdFragment.mobileCode = ticket;
        return resetPwdFragment;
    }
    
    @Override
    public void onAttach(Activity act) {
        // Stored before super.onAttach so the activity reference is ready for every later
        // lifecycle step.
        mActivity = act;
        super.onAttach(act);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is told about creation before super.onCreate runs, so the visit path records
        // the fragment ahead of its own setup.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
    }

    /**
     * Real body of onCreateView, reached only through OwnerResetPwdCreateViewClosure.run. Order
     * matters: root must be inflated before findView looks up children, and changebgColor paints
     * that same root.
     */
    static final View onCreateView_aroundBody0(OwnerResetPwdFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        fragment.root = inflater.inflate(R.layout.owner_new_password, null);
        fragment.findView();
        fragment.changebgColor();
        return fragment.root;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this,
                new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // Element order must match the indices the closure casts: fragment 0, inflater 1,
        // container 2, bundle 3, join point 4.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        // The around advice receives the closure; the View it returns comes from
        // onCreateView_aroundBody0 when the closure is run.
        return (View) injector.aroundAllFragmentCreateView(
                new OwnerResetPwdCreateViewClosure(state).linkClosureAndJoinPoint(69648));
    }
    
    private void findView() {
        mTopbarLayout = (RelativeLayout) root.findViewById(R.id.owner_reset_pwd_topbar_layout);
        mBackTextView = (AHDrawableLeftCenterTextView) mTopbarLayout.findViewById(R.id.comment_back_TextView);
        mBackTextView.setOnClickListener(this);
        mTitleTextView = (TextView) mTopbarLayout.findViewById(R.id.navigation_title_TextView);
        mTitleTextView.setText("设置新密码");
        mInputContainer = (LinearLayout) root.findViewById(R.id.owner_reset_pwd_container);
        
        mEditNewPwd = (EditText) root.findViewById(R.id.owner_reset_pwd_new_pwd);
        // These watchers read mFinishBtn, mNewPwdClear and mEditConfirmPwd, which are assigned
        // later in this method; that works because text changes happen only after findView has
        // finished.
        mEditNewPwd.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty for the button but not for the clear icon.
                // For example, "  " disables finish yet still shows the clear icon, because the
                // untrimmed text is non-empty.
                if (TextUtils.isEmpty(s.toString().trim())) {
                	
                    mFinishBtn.setEnabled(false);
                    
                    if (!TextUtils.isEmpty(s.toString())) {
                        mNewPwdClear.setVisibility(View.VISIBLE);
                    } else {
                        mNewPwdClear.setVisibility(View.INVISIBLE);
                    }
                    
                } else {
                    // Finish is enabled only when the other field is also non-blank; it is never
                    // disabled here, since this field is non-blank.
                    String confirmPwd = mEditConfirmPwd.getText().toString().trim();
                    if (!TextUtils.isEmpty(confirmPwd)) {
                        mFinishBtn.setEnabled(true);
                    }
                    mNewPwdClear.setVisibility(View.VISIBLE);
                }
                
            }
        });
        mNewPwdClear = (ImageView) root.findViewById(R.id.owner_reset_pwd_clear);
        mNewPwdClear.setOnClickListener(this);
        
        mEditConfirmPwd = (EditText) root.findViewById(R.id.owner_reset_pwd_confirm_pwd);
        mEditConfirmPwd.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the new-password watcher, with the roles of the two fields swapped.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        mConfirmPwdClear.setVisibility(View.VISIBLE);
                    } else {
                        mConfirmPwdClear.setVisibility(View.INVISIBLE);
                    }
                    mFinishBtn.setEnabled(false);
                } else {
                    mConfirmPwdClear.setVisibility(View.VISIBLE);
                    String newPwd = mEditNewPwd.getText().toString().trim();
                    if (!TextUtils.isEmpty(newPwd)) {
                        mFinishBtn.setEnabled(true);
                    }
                }
            }
        });
        mConfirmPwdClear = (ImageView) root.findViewById(R.id.owner_reset_pwd_confirm_clear);
        mConfirmPwdClear.setOnClickListener(this);
        mFinishBtn = (Button) root.findViewById(R.id.owner_reset_pwd_finish);
        mFinishBtn.setOnClickListener(this);
    }
    
    /*****
     * 设置主题背景色
     */
    private void changebgColor() {
        root.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_color09"));
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tearing down the view also finishes the host activity, so this fragment's view never
        // outlives its screen.
        mActivity.finish();
    }
    
    @Override
    public void onSkinChangedFragment() {
    }
    
    @Override
    public void onClick(View v) {
        // The back button closes the screen, each clear icon empties its own field (its watcher
        // then hides the icon and disables finish), and finish submits.
        switch (v.getId()) {
        case R.id.comment_back_TextView:
            mActivity.finish();
            break;
        case R.id.owner_reset_pwd_clear:
            mEditNewPwd.setText("");
            break;
        case R.id.owner_reset_pwd_confirm_clear:
            mEditConfirmPwd.setText("");
            break;
        case R.id.owner_reset_pwd_finish:
            resetPwd();
            break;
        default:
            break;
        }
    }
    
    /**
     * Checks run in order and only the first failing rule shows a toast. Length is measured on the
     * trimmed new password, and all pattern tests use matches, so they apply to the whole string.
     * For example, "123456" fails the pure-digit rule, "abcdef" fails the pure-letter rule, and
     * "abc123" passes every rule and then must equal the confirmation.
     */
    private boolean checkValidPwd() {
        String newPwd = mEditNewPwd.getText().toString().trim();
        String confirmPwd = mEditConfirmPwd.getText().toString().trim();
        
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            AHCustomToast.makeTextShow(this.getActivity(), 0, "密码不能为空");
        } else if (newPwd.length() > 25 || newPwd.length() < 6) {
            AHCustomToast.makeTextShow(this.getActivity(), 0, "密码应为6-25个字符");
        } else if (newPwd.matches("[0-9]+")) {
            AHCustomToast.makeTextShow(this.getActivity(), 0, "密码不能为纯数字");
        } else if (isChineseCharacter(newPwd)) {
            AHCustomToast.makeTextShow(this.getActivity(), 0, "密码不能使用中文");
        } else if (newPwd.matches("^[a-zA-Z]*")) {
            AHCustomToast.makeTextShow(this.getActivity(), 0, "密码不能为纯字母");
        } else if (newPwd.matches("[^0-9a-zA-Z]*")) {
            AHCustomToast.makeTextShow(this.getActivity(), 0, "密码不能为纯符号");
        } else if (!newPwd.equals(confirmPwd)) {
            AHCustomToast.makeTextShow(this.getActivity(), 0, "两次密码输入不一致");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 验证是否有中文
     */
    public boolean isChineseCharacter(String str) {
        // Compares the UTF-8 byte count with the char count; any character that encodes to more
        // than one byte makes them differ. For example, "ab1" gives 3 bytes and 3 chars, so false;
        // "a中" gives 4 bytes and 2 chars, so true.
        boolean temp = false;
        try {
            byte[] bytes = str.getBytes("UTF-8");
            int byteCount = bytes.length;// 获得byte后的长度
            int charCount = str.length();// 获得char的长度
            if (byteCount != charCount)
                temp = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
    
    private void resetPwd() {
        // The flag check comes first so a second tap during a pending request shows no validation
        // toasts.
        if (isCheckValidCodeRunning || !checkValidPwd()) {
            return;
        }
        hideSoftInput();
        isCheckValidCodeRunning = true;
        // The trimmed text is hashed, the same value checkValidPwd validated.
        String pwd32Md5 = MD5.md5(mEditNewPwd.getText().toString().trim());
        final NewPwdServant newPwdServant = new NewPwdServant();
        newPwdServant.setCurrentInterface(this);
        newPwdServant.setNewPwd(mobileNum, mobileCode, pwd32Md5, new ResponseListener<ResetPwdEntity>() {

            @Override
            public void onStart(Object tag) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // The progress dialog is tied to the servant, and DialogUtils is given a true
                    // flag along with it.
                    DialogUtils.showProgressDialog(mActivity, "请等待", true, newPwdServant);
                }
            }
            
            @Override
            public void onReceiveData(ResetPwdEntity result, EDataFrom eDataFrom, Object tag) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                DialogUtils.dismisssDialog();
                // The flag is cleared only when the activity is still alive; after an early return
                // it stays set, but the screen is closing anyway.
                isCheckValidCodeRunning = false;
                // A null result ends the attempt silently, and the user may tap finish again.
                if(result == null){
                	return;
                }
                // Return code 0 means the reset succeeded and moves on to the login step; any
                // other code shows the server's message.
                if (result.returncode == 0) {
                    commit(result);
                } else {
                    AHCustomToast.makeTextShow(OwnerResetPwdFragment.this.getActivity(), 0, result.message);
                }
            }
            
            @Override
            public void onCancel(Object tag) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                DialogUtils.dismisssDialog();
                isCheckValidCodeRunning = false;
            }
            
            @Override
            public void onFailure(AHError error, Object tag) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                isCheckValidCodeRunning = false;
                DialogUtils.dismisssDialog();
                ServantUtils.commmonFailedTips(error);
                // Shared failure tips are shown first; the default onFailure handling then runs as
                // well.
                super.onFailure(error, tag);
            }
        });
    }
    
    private void hideSoftInput() {
        if (mActivity == null) {
            return;
        }
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View currentFocusView = mActivity.getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    /**
     * The reset response supplies the user id and pcbclub key used to fetch the profile. The
     * profile plus those keys form the OwnerEntity that loginProcess stores.
     */
    private void commit(final ResetPwdEntity pwdEntity) {
        hideSoftInput();
        final UserInfoServant servant = new UserInfoServant();
        servant.setCurrentInterface(this);
        servant.getUserInfo(pwdEntity.getUserid(), 0, pwdEntity.getPcbclub(), 1, 4, new ResponseListener<UserInfo>() {
            
            @Override
            public void onStart(Object tag) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                DialogUtils.showProgressDialog(mActivity, "登录中...", true, servant);
                super.onStart(tag);
            }
            @Override
            public void onReceiveData(UserInfo result, EDataFrom eDataFrom, Object tag) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                DialogUtils.dismisssDialog();
                final OwnerEntity entity = new OwnerEntity();
                entity.setAllowpost(result.allowpost);
                // The server sends phone authentication as an int; only 1 maps to true.
                entity.setIsphoneauth(result.isphoneauth == 1);
                // The entity key comes from the reset response, not from the profile, so the
                // session is tied to the new password.
                entity.setKey(pwdEntity.pcbclub);
                entity.setUserid(pwdEntity.userid);
                entity.setLoginName(result.name);
                entity.setMinpic(result.minpic);
                entity.setMobilephone(mobileNum);
                entity.setUserName(result.name);
                entity.setSessionLogin(pwdEntity.getSessionLogin());
                // Errors while saving the login are printed and swallowed, so the progress dialog,
                // already dismissed, is not left on screen.
                try {
                    loginProcess(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(AHError error, Object tag) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                super.onFailure(error, tag);
                DialogUtils.dismisssDialog();
                ServantUtils.commmonFailedTips(error);
                LogUtil.e(error.errorcode + error.errorMsg);
            }
        });
    }
    
    /**
     * Order matters: the previous auto-login user is cleared before this entity is inserted or
     * updated and marked as the auto-login user, so only this entity ends up flagged.
     */
    private void loginProcess(final OwnerEntity entity) {
        UserDBManager dbManager = UserDBManager.getInstance();
        dbManager.clearAutoLoginUser();
        if (!dbManager.isExist(entity)) {
            dbManager.add(entity);
        } else {
            dbManager.update(entity);
        }
        dbManager.setAllowPost(entity);
        dbManager.setAutoLoginUser(entity);
        SpHelper.setPhoneAuth(entity.getIsphoneauth());
        SpHelper.saveLoginUserName(entity.getUserName());
        OwnerSpHelper.saveLoginAccount(entity.getUserName());
        // A blank phone number leaves the previously saved phone untouched.
        if (!TextUtils.isEmpty(entity.getMobilephone())) {
            SpHelper.saveLoginUserPhone(entity.getMobilephone());
        }
        OwnerUserHelper.getInstance().setUserInfo(entity);
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
        // Observers of the user-info content URI are told to reload before the login-state change
        // is announced.
        mActivity.getContentResolver().notifyChange(uri, null);
        createPvParamsForLoginSuccess();
        OwnerActivity.notifyLoginStateChange(true);
        new SetCookieRequestTask().execute();
        // Two broadcasts whose actions name the login and reset activities, so those screens can
        // close themselves.
        getActivity().sendBroadcast(new Intent("com.calbedor.me.close.loginactivity"));
        getActivity().sendBroadcast(new Intent("com.calbedor.me.close.resetactivity"));
        PinganPadUtil.onEvent(getActivity(), "用户登录", "PACommonInfo", PinganPadUtil.getDefaultMapParam());
        // RESULT_OK lets the caller of the host activity know that login completed.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
    
    /*****
     * 登陆成功后，触发pv统计
     */
    private void createPvParamsForLoginSuccess() {
    	OwnerUmsParam params = new OwnerUmsParam();
        // The user id is read back from UmsAnalytics rather than from the entity, then posted with
        // a fixed source id.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("sourceid", "5", 2);
        UmsAnalytics.postEventWithParamsStatus("special_event_logged_in", params);
    }
    
}
