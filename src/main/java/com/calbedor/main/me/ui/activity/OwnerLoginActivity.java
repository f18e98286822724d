/*
 * Handles sign-in by account name and password, and sign-in through Weibo, QQ or WeChat
 * authorization. An account name of exactly 11 digits is first checked for an existing account,
 * then login() posts the name, the MD5 of the password and, after a failed try, an image code.
 * Each successful path, password or third party, ends in onLogin, which stores the user twice:
 * once right away, and again after the profile request adds its fields. The screen closes only
 * when that profile request returns, whether it succeeds or fails. A third-party account that is
 * not bound yet is sent to the supplement screen instead.
 */
package com.calbedor.main.me.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calbedor.ahshare.AHLogin;
import com.calbedor.ahshare.SHARE_MEDIA;
import com.calbedor.ahshare.impl.AHAuthListener;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.FastLoginVerifyPhoneBean;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.servant.FastLoginVerifyPhoneServant;
import com.calbedor.main.me.servant.FastPhoneLoginServant;
import com.calbedor.main.me.servant.PictureVerificationCodeServant;
import com.calbedor.main.me.servant.ThirdLoginServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.util.BitmapUtils;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.MD5;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.ToastUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 账号密码登录，以及第三方登录
 */
public class OwnerLoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Account field, filled on create with the last saved login account.
     */
    private EditText mUsrEdit;
    private EditText mPwdEdit;
    private EditText mVerifyEdit;
    private ImageView mVerifyImage;
    /**
     * The image-code row stays hidden until a password login fails; its visibility decides whether
     * login() sends the typed code.
     */
    private View mVerifyContainer;

    public static void invokeLogin(Context context) {
        context.startActivity(new Intent(context, OwnerLoginActivity.class));
    }

    /**
     * onLogin sets RESULT_OK before closing; this screen sets no other result.
     */
    public static void invokeLoginForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OwnerLoginActivity.class), requestCode);
    }

    /**
     * Started from the fragment so that the result comes back to the fragment's onActivityResult.
     */
    public static void invokeLoginForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), OwnerLoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_login);
        mUsrEdit = (EditText) findViewById(R.id.owner_login_input_usr);
        mPwdEdit = (EditText) findViewById(R.id.owner_login_input_pwd);
        mVerifyEdit = (EditText) findViewById(R.id.owner_login_input_verify);
        mVerifyImage = (ImageView) findViewById(R.id.owner_login_verify_code);
        mVerifyContainer = findViewById(R.id.owner_login_input_verify_container);
        // The account saved by the last login, or by the "already registered" dialog, is filled in.
        mUsrEdit.setText(OwnerSpHelper.getString("loginAccount", ""));
        // Each of these views is handled by onClick below; a view id missing from this array never
        // reaches onClick.
        int[] ids = {R.id.owner_login_verify_code, R.id.owner_login_forget_pwd, R.id.owner_login_commit, R.id.fast_login_layout,
                R.id.fl_owner_login_other_weibo, R.id.fl_owner_login_other_qq, R.id.fl_owner_login_other_weixin, R.id.fl_owner_login_other_yizhangtong};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.owner_login_verify_code: //刷新图形验证码
                loadImageCode();
                break;
            case R.id.owner_login_forget_pwd: //忘记密码
                // The trimmed account text is passed on, so the reset screen can start from what
                // the user already typed.
                OwnerAccountMgrActivity.invokeCheckMobileForPwd(this, mUsrEdit.getText().toString().trim(), false, null);
                break;
            case R.id.owner_login_commit:
                commit();
                break;
            case R.id.fast_login_layout: //手机号快捷登录
                FastOwnerLoginActivity.invokeLogin(this);
                // This screen is replaced by the quick login screen rather than kept under it.
                finish();
                break;
            case R.id.fl_owner_login_other_weibo:
            case R.id.fl_owner_login_other_qq:
            case R.id.fl_owner_login_other_weixin:
                // The platform comes from the view id: Weibo gives SINA, QQ gives QQ, and the one
                // id left in this case group gives WEIXIN. The result arrives in mAuthListener.
                AHLogin.instance().oauthVerify(this, v.getId() == R.id.fl_owner_login_other_weibo ? SHARE_MEDIA.SINA
                        : v.getId() == R.id.fl_owner_login_other_qq ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN, mAuthListener);
                break;
            case R.id.fl_owner_login_other_yizhangtong:
                ToastUtil.makeTextAndShow(this, "暂不支持一账通登录");
                break;
        }
    }

    /** A phone number is first checked for an account; any other name goes straight to login. */
    private void commit() {
        final String name = mUsrEdit.getText().toString().trim();
        // The password is trimmed too, so leading or trailing spaces never reach the hash.
        final String pwd = mPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            // When both fields are empty, the name is the one asked for.
            ToastUtil.makeTextAndShow(this, getString(TextUtils.isEmpty(name) ? R.string.login_input_username_tip : R.string.login_input_password_tip));
        } else if (name.matches("\\d{11}")) {
            new FastLoginVerifyPhoneServant().getVerifyPhone(name, new ResponseListener<FastLoginVerifyPhoneBean>() {
                @Override
                public void onReceiveData(FastLoginVerifyPhoneBean data, EDataFrom from, Object tag) {
                    // Only a reply that says isexist is 0 stops the login. A null reply or a null
                    // result still goes on to login().
                    if (data != null && data.getResult() != null && data.getResult().getIsexist() == 0) {
                        ToastUtil.makeTextAndShow(OwnerLoginActivity.this, getString(R.string.regist_phone_notexist_tip));
                    } else {
                        login(name, pwd);
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    // A failed check shows the error and does not try to log in.
                    ToastUtil.makeTextAndShow(OwnerLoginActivity.this, error.errorMsg);
                }
            });
        } else {
            login(name, pwd);
        }
    }

    /** STANDARD_LOGIN answers in the same shape as the SMS login, so that servant's parseData reads it. */
    private void login(final String name, String pwd) {
        // Only the MD5 of the password is posted; the plain text stays in the field.
        final String pwdMd5 = MD5.md5(pwd);
        // Empty unless the image-code row has been shown, which happens only in the failure branch
        // below.
        final String validCode = mVerifyContainer.getVisibility() == View.VISIBLE ? mVerifyEdit.getText().toString().trim() : "";
        FastPhoneLoginServant servant = new FastPhoneLoginServant() {
            @Override
            public Map<String, String> getPostParams() {
                List<NameValuePair> params = new LinkedList<NameValuePair>();
                params.add(new BasicNameValuePair("name", name));
                params.add(new BasicNameValuePair("pwd", pwdMd5));
                params.add(new BasicNameValuePair("validcode", validCode));
                // The device id is sent as the session id.
                params.add(new BasicNameValuePair("sessionid", AHDeviceUtils.getDeviceId(OwnerLoginActivity.this)));
                params.add(new BasicNameValuePair("_appid", "app.android"));
                // The pairs are turned into the posted map by SignHelper, which also stamps them
                // with the time.
                return SignHelper.makePostParamsWithTimeStamp(params);
            }
        };
        // The dialog stays up until onFailure here or one of onLogin's callbacks dismisses it.
        DialogUtils.showProgressDialog(this, "登录中", true, servant);
        servant.getData(UrlConstant.STANDARD_LOGIN, new ResponseListener<Result<OwnerEntity>>() {
            @Override
            public void onReceiveData(Result<OwnerEntity> data, EDataFrom from, Object tag) {
                // The stored entity keeps the name the user typed as its login name.
                data.getResult().setLoginName(name);
                onLogin(data.getResult(), name);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                DialogUtils.dismisssDialog();
                ToastUtil.makeTextAndShow(OwnerLoginActivity.this, error.errorMsg);
                // After a failed try the image code is asked for.
                mVerifyContainer.setVisibility(View.VISIBLE);
                mVerifyEdit.setText("");
                loadImageCode();
            }
        });
    }

    private void loadImageCode() {
        new PictureVerificationCodeServant().getPictureVerificationCode(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String data, EDataFrom from, Object tag) {
                // The server sends the image as a string, which BitmapUtils turns into a bitmap.
                mVerifyImage.setImageBitmap(BitmapUtils.stringtoBitmap(data));
            }
        });
    }

    private final AHAuthListener mAuthListener = new AHAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, final Bundle value) {
            // Maps the platform to the id the login request takes: SINA gives 8, QQ gives 10, and
            // anything else gives 25, which here can only be WEIXIN.
            final int platformId = platform == SHARE_MEDIA.SINA ? 8 : platform == SHARE_MEDIA.QQ ? 10 : 25;
            // The platform's uid, unionid and access_token from the auth bundle are sent along
            // with that id.
            new ThirdLoginServant().thirdLogin(value.getString("uid"), value.getString("unionid"), platformId, value.getString("access_token"), 0,
                    new ResponseListener<Result<OwnerEntity>>() {
                        @Override
                        public void onReceiveData(Result<OwnerEntity> data, EDataFrom from, Object tag) {
                            if (data.returncode == 2010231) { //未绑定，补充信息
                                // The auth bundle is reused: its values are copied under the key
                                // names the supplement screen reads, then the whole bundle is
                                // passed on.
                                value.putString("openid", value.getString("uid"));
                                value.putInt("plantFromId", platformId);
                                value.putString("token", value.getString("access_token"));
                                value.putString("openname", value.getString("userName"));
                                OwnerAccountMgrActivity.invokeSupply(OwnerLoginActivity.this, value);
                                finish();
                            } else {
                                // Here the account saved as the last login is the server's user
                                // name, not anything typed.
                                onLogin(data.getResult(), data.getResult().getUserName());
                            }
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                            ToastUtil.makeTextAndShow(OwnerLoginActivity.this, error.errorMsg);
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.makeTextAndShow(OwnerLoginActivity.this, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) { }
    };

    /** Stores the login, then saves it again with the profile fields from UserInfoServant and closes. */
    private void onLogin(final OwnerEntity user, String account) {
        // The first save makes the login visible to the database, the helpers and any observers
        // before the profile request starts.
        saveUserInfo(user);
        OwnerSpHelper.saveLoginAccount(account);
        SpHelper.setPcPopClub(user.getKey());
        // The result is set here, so a caller that waits for it sees RESULT_OK even when the
        // profile request fails.
        setResult(RESULT_OK);
        new SetCookieRequestTask().execute();
        OwnerActivity.notifyLoginStateChange(true);
        new UserInfoServant().getUserInfo(user.getUserid(), 0, user.getKey(), 1, 4, new ResponseListener<UserInfo>() {
            @Override
            public void onReceiveData(UserInfo data, EDataFrom from, Object tag) {
                // allowpost is always set to 1. A missing profile sets the V-user flag to 0 and
                // leaves the other fields as login returned them.
                user.setAllowpost(1);
                user.setIsVUser(data != null && data.isVUser ? 1 : 0);
                if (data != null) {
                    user.setInitName(data.initname);
                    user.setBirthday(data.birthday);
                    user.setCityId(data.cityid);
                    user.setProvinceId(data.provinceid);
                    user.setvEnable(data.venable);
                }
                // Saving again writes the profile fields over the first save. Only after that is
                // the dialog closed and initName checked.
                saveUserInfo(user);
                DialogUtils.dismisssDialog();
                OwnerUserHelper.getInstance().checkInitName(OwnerLoginActivity.this, user.getInitName(), user.getKey());
                finish();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // A failed profile request does not undo the login; the first save stays.
                DialogUtils.dismisssDialog();
                finish();
            }
        });
    }

    /** Only one auto-login user may exist, so the flag is cleared before this user is added or updated. */
    private void saveUserInfo(OwnerEntity user) {
        UserDBManager userDBManager = UserDBManager.getInstance();
        // Clearing first leaves this user as the only auto-login entry, whether it is added or
        // updated.
        userDBManager.clearAutoLoginUser();
        if (!userDBManager.isExist(user)) {
            userDBManager.add(user);
        } else {
            userDBManager.update(user);
        }
        userDBManager.setAllowPost(user);
        userDBManager.setAutoLoginUser(user);
        userDBManager.setVUser(user);
        OwnerUserHelper.getInstance().setUserInfo(user);
        // Observers of this user content URI are told to reload.
        getContentResolver().notifyChange(Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo"), null);
        SpHelper.setPhoneAuth(user.isIsphoneauth());
        SpHelper.saveLoginUserName(user.getUserName());
        // An empty phone number leaves any phone saved before in place.
        if (!TextUtils.isEmpty(user.getMobilephone())) {
            SpHelper.saveLoginUserPhone(user.getMobilephone());
        }
    }
}
