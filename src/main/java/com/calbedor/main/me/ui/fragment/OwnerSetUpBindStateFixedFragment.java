/*
 * Shows whether the user's Sina Weibo, QQ and WeChat accounts are linked and lets the user link
 * them through OAuth. On creation each row is put in a loading state and the bind list for
 * platform ids 8, 10 and 25 is requested; handleBindStateSuccess turns each returned entity's
 * relativetype into a row state. Tapping an enabled row starts OAuth through AHLogin, guarded by
 * isRunning. OauthListener builds a credential bundle, and runThread and branch choose bind or
 * rebind from the platform's remembered current*State. Every finish path goes through
 * progressDialogCancel, which clears isRunning, redraws the row and closes the shared progress
 * dialog.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahshare.AHLogin;
import com.calbedor.ahshare.SHARE_MEDIA;
import com.calbedor.ahshare.impl.AHAuthListener;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ThirdPlatEntity;
import com.calbedor.main.me.servant.ThirdBindListServant;
import com.calbedor.main.me.servant.ThirdBindServant;
import com.calbedor.main.me.servant.ThirdRebindServant;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.third.login.constant.QQConstants;
import com.calbedor.mainlib.business.ui.login.bean.OwnerEntity;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;

/**
 * 三方账号绑定页面
 */
public class OwnerSetUpBindStateFixedFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = OwnerSetUpBindStateFixedFragment.class.getSimpleName();

    /**
     * Row states. Only STATE_UNBIND and STATE_REBIND are ever stored in the current*State fields;
     * the other values only change what a row displays.
     */
    private static final int STATE_FAILURE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_BINDING = 2;
    private static final int STATE_UNBIND = 3;
    private static final int STATE_BINDED = 4;
    private static final int STATE_REBIND = 5;

    /**
     * Put into the credential bundle as access_secret for Sina and WeChat, both in the null-bundle
     * fallback and in runThread.
     */
    private static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * Created lazily and kept so that onDestroy can cancel any request still in flight.
     */
    private ThirdBindListServant mThirdBindListServant;
    private ThirdBindServant mThirdBindServant;
    private ThirdRebindServant mThirdRebindServant;
    private View mRootView;
    private Activity mActivity;

    private View weibo;
    private TextView weiboLabel;
    private TextView weiboNickname;
    private TextView weiboStateView;
    /**
     * Last state from which Sina can be acted on. It starts as STATE_FAILURE and is changed only
     * by the UNBIND and REBIND cases of setWeiboViewsState, so branch sends nothing for Sina until
     * a load has reported it unbound.
     */
    private int currentWeiboState = STATE_FAILURE;
    private String weiboNicknameText;
    /**
     * Entity from the latest bind-list load. rebind compares its originalid with the uid returned
     * by OAuth.
     */
    private ThirdPlatEntity weiboLastEntity;//新浪最新一条数据

    private View qq;
    private TextView qqLabel;
    private TextView qqNickname;
    private TextView qqStateView;
    private int currentQQState = STATE_FAILURE;
    private String qqNicknameText;
    private ThirdPlatEntity qqLastEntity;//qq最新一条数据

    private View weixin;
    private TextView weixinLabel;
    private TextView weixinNickname;
    private TextView weixinStateView;
    private int currentWeixinState = STATE_FAILURE;
    private String weixinNicknameText;
    private ThirdPlatEntity weixinLastEntity;//微信最新一条数据

    private AHCustomProgressDialog progressDialog;
    /**
     * Volatile flag that blocks a second OAuth while one is running. doOauth sets it;
     * progressDialogCancel and the servants' onCancel clear it.
     */
    private volatile boolean isRunning;

    /**
     * Latest bind-list response, read by handleBindStateSuccess.
     */
    private List<ThirdPlatEntity> resultEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.openThread = false;
        mRootView = inflater.inflate(R.layout.owner_setup_bind_account, null);
        // initView must run before the request starts, because both request callbacks write to the
        // row views.
        initView();
        getThirdBindState();
        createPvParam();
        return mRootView;
    }

    /**
     * Page-view parameters, which getThirdBindState passes to endCurrentDataBeginPv on each
     * reload.
     */
    private void createPvParam() {
        mPvParams = new OwnerUmsParam();
        setPvLabel("owner_account_bind_list");
        setIsExistViewPage(true);
    }

    /**
     * Each row starts in STATE_LOADING, which disables it, so it cannot be tapped before its bind
     * status is known.
     */
    private void initView() {
        weibo = mRootView.findViewById(R.id.owner_setup_bind_account_weibo);
        weibo.setOnClickListener(this);
        weiboLabel = (TextView) mRootView.findViewById(R.id.owner_setup_bind_account_weibo_label);
        weiboNickname = (TextView) mRootView.findViewById(R.id.owner_setup_bind_account_weibo_name);
        weiboStateView = (TextView) mRootView.findViewById(R.id.owner_setup_bind_account_weibo_state);
        setWeiboViewsState(STATE_LOADING);

        qq = mRootView.findViewById(R.id.owner_setup_bind_account_qq);
        qq.setOnClickListener(this);
        qqLabel = (TextView) mRootView.findViewById(R.id.owner_setup_bind_account_qq_label);
        qqNickname = (TextView) mRootView.findViewById(R.id.owner_setup_bind_account_qq_name);
        qqStateView = (TextView) mRootView.findViewById(R.id.owner_setup_bind_account_qq_state);
        setQQViewsState(STATE_LOADING);

        weixin = mRootView.findViewById(R.id.owner_setup_bind_account_weixin);
        weixin.setOnClickListener(this);
        weixinLabel = (TextView) mRootView.findViewById(R.id.owner_setup_bind_account_weixin_label);
        weixinNickname = (TextView) mRootView.findViewById(R.id.owner_setup_bind_account_weixin_name);
        weixinStateView = (TextView) mRootView.findViewById(R.id.owner_setup_bind_account_weixin_state);
        setWeixinViewsState(STATE_LOADING);

        // Looks the divider up in the host activity's layout, not in this fragment's layout, so
        // that layout must contain owner_third_bottom_seg.
        TextView line = (TextView) getActivity().findViewById(R.id.owner_third_bottom_seg);
        line.setVisibility(View.GONE);
        changeBgColorAndDrawable();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Kept for doOauth and progressDialogShow. Both therefore depend on this callback having
        // run before the user taps a row.
        mActivity = getActivity();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Skin hook, called from initView and from onSkinChangedFragment.
     */
    private void changeBgColorAndDrawable() {
    }

    @Override
    public void onSkinChangedFragment() {
        changeBgColorAndDrawable();
    }

    /**
     * Loads the bind status of all three platforms in one request, keyed by the logged-in user.
     * Besides running at creation, it runs again after a WeChat bind succeeds so that the WeChat
     * row shows the server's data.
     */
    private void getThirdBindState() {
        endCurrentDataBeginPv(mPvParams);

        if (mThirdBindListServant == null) {
            mThirdBindListServant = new ThirdBindListServant();
        }

        mThirdBindListServant.getThirdBindState(OwnerUserHelper.getInstance().getUserInfo().getKey(),
                "8,10,25", new ResponseListener<List<ThirdPlatEntity>>() {
            @Override
            public void onReceiveData(List<ThirdPlatEntity> data, EDataFrom dataFrom, Object tag) {
                // The response is dropped once the fragment is detached, because handling it
                // updates views and reads resources.
                if (getActivity() == null) {
                    return;
                }
                resultEntity = data;
                handleBindStateSuccess();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // Every failure marks all three rows as failed and disabled. Error code 10002 also
                // triggers the re-login prompt. Any other error shows the server message, or the
                // common failure tip when there is no message.
                if (error.errorcode == 10002) {
                    setWeiboViewsState(STATE_FAILURE);
                    setQQViewsState(STATE_FAILURE);
                    setWeixinViewsState(STATE_FAILURE);
                    UserHelper.showRelogin();
                } else {
                    setWeiboViewsState(STATE_FAILURE);
                    setQQViewsState(STATE_FAILURE);
                    setWeixinViewsState(STATE_FAILURE);
                    if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                        AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), Toast.LENGTH_SHORT, error.errorMsg);
                    } else {
                        ServantUtils.commmonFailedTips(error);
                    }
                }
                // Runs after the fragment's own handling, so the base listener's failure behaviour
                // still applies.
                super.onFailure(error, tag);
            }
        });
    }

    /**
     * Routes each entity by id: 8 goes to Sina, 10 to QQ and 25 to WeChat, and any other id is
     * ignored. relativetype 0 and 2 both give UNBIND, and 1 gives BINDED with the entity's
     * username as the nickname. For example, {id:10, relativetype:1, username:"abc"} makes the QQ
     * row show "abc" and "已绑定" and disables it. If an id appears twice, the later entry wins. A
     * row whose id is missing, or whose relativetype is another value, stays in its loading text.
     */
    private void handleBindStateSuccess() {
        for (int i = 0; i < resultEntity.size(); i++) {
            ThirdPlatEntity thirdEntity = resultEntity.get(i);
            if (thirdEntity.getId() == 8) {//新浪
                weiboLastEntity = thirdEntity;
                int sinaRelativeType = thirdEntity.getRelativetype();
                if (sinaRelativeType == 0) {
                    setWeiboViewsState(STATE_UNBIND);
                } else if (sinaRelativeType == 1) {
                    if (weiboLastEntity != null) {
                        weiboNicknameText = weiboLastEntity.getUsername();
                    }
                    setWeiboViewsState(STATE_BINDED);
                } else if (sinaRelativeType == 2) {
                    setWeiboViewsState(STATE_UNBIND);
                }
            } else if (thirdEntity.getId() == 10) {//qq
                qqLastEntity = thirdEntity;
                int qqRelativeType = thirdEntity.getRelativetype();
                if (qqRelativeType == 0) {
                    setQQViewsState(STATE_UNBIND);
                } else if (qqRelativeType == 1) {
                    if (qqLastEntity != null) {
                        qqNicknameText = qqLastEntity.getUsername();
                    }
                    setQQViewsState(STATE_BINDED);
                } else if (qqRelativeType == 2) {
                    setQQViewsState(STATE_UNBIND);
                }
            } else if (thirdEntity.getId() == 25) {//微信
                weixinLastEntity = thirdEntity;
                int wexinRelativeType = thirdEntity.getRelativetype();
                if (wexinRelativeType == 0) {
                    setWeixinViewsState(STATE_UNBIND);
                } else if (wexinRelativeType == 1) {
                    if (weixinLastEntity != null) {
                        weixinNicknameText = weixinLastEntity.getUsername();
                    }
                    setWeixinViewsState(STATE_BINDED);
                } else if (wexinRelativeType == 2) {
                    setWeixinViewsState(STATE_UNBIND);
                }
            }
        }
    }

    /**
     * Receives the outcome of AHLogin.oauthVerify. Every path ends in runThread or in
     * progressDialogCancel, and both reset the row.
     */
    private class OauthListener implements AHAuthListener {

        @Override
        public void onComplete(SHARE_MEDIA platform, Bundle value) {
            // Maps the platform to the same ids the bind list uses. Any other platform keeps -1.
            int platformid = -1;
            if(platform == SHARE_MEDIA.SINA) {
                platformid = 8;
            } else if(platform == SHARE_MEDIA.QQ) {
                platformid = 10;
            } else if(platform == SHARE_MEDIA.WEIXIN) {
                platformid = 25;
            }
            Bundle bundle = null;
            // When the SDK returns no bundle, credentials are rebuilt from values saved in
            // SpHelper under per-platform keys. Only WeChat adds unionid, and any other platform
            // gets an empty bundle.
            if(value == null) {
                bundle = new Bundle();
                if(SHARE_MEDIA.QQ == platform) {
                    bundle.putString("access_secret", QQConstants.APP_SECRET);
                    bundle.putString("access_token", SpHelper.getString("third_qq_token"));
                    bundle.putString("userName",  SpHelper.getString("third_qq_name"));
                    bundle.putString("uid", SpHelper.getString("third_qq_openid"));
                } else if(SHARE_MEDIA.SINA == platform) {
                    bundle.putString("access_secret", SINA_APP_SECRET);
                    bundle.putString("access_token", SpHelper.getString("third_sina_token"));
                    bundle.putString("userName",  SpHelper.getString("third_sina_name"));
                    bundle.putString("uid", SpHelper.getString("third_sina_openid"));
                } else if(SHARE_MEDIA.WEIXIN == platform) {
                    bundle.putString("access_secret", WX_APP_SECRET);
                    bundle.putString("access_token", SpHelper.getString("third_wx_token"));
                    bundle.putString("userName",  SpHelper.getString("third_wx_name"));
                    bundle.putString("uid", SpHelper.getString("third_wx_openid"));
                    bundle.putString("unionid", SpHelper.getString("third_wx_unionid"));
                }
            } else {
                bundle = value;
            }
            runThread(platform, platformid, bundle);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancellations give the same toast. progressDialogCancel(false) then
            // restores the row to its last actionable state and clears isRunning, so the row can
            // be tapped again.
            AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), Toast.LENGTH_SHORT, "授权失败");
            progressDialogCancel(platform, false);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), Toast.LENGTH_SHORT, "授权失败");
            progressDialogCancel(platform, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.owner_setup_bind_account_weibo:
                doOauth(SHARE_MEDIA.SINA);
                break;
            case R.id.owner_setup_bind_account_qq:
                doOauth(SHARE_MEDIA.QQ);
                break;
            case R.id.owner_setup_bind_account_weixin:
                doOauth(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * Redraws the Sina row for one state. The row is enabled only in UNBIND and REBIND, and only
     * those two cases update currentWeiboState. That lets the failure path in progressDialogCancel
     * pass currentWeiboState back in to restore the row.
     */
    private void setWeiboViewsState(int state) {
        switch (state) {
            case STATE_FAILURE:
                weibo.setEnabled(false);
                weiboNickname.setText("加载失败");
                weiboStateView.setText("加载失败");
                break;
            case STATE_LOADING:
                weibo.setEnabled(false);
                weiboNickname.setText("加载中");
                weiboStateView.setText("加载中");
                break;
            case STATE_BINDING:
                weibo.setEnabled(false);
                weiboNickname.setText("绑定中");
                weiboStateView.setText("绑定中");
                break;
            case STATE_UNBIND:
                weibo.setEnabled(true);
                weiboNickname.setText("未绑定");
                weiboStateView.setText("立即绑定");
                currentWeiboState = STATE_UNBIND;
                break;
            case STATE_BINDED:
                weibo.setEnabled(false);
                // Shows the nickname captured from the last load or bind. If there is none, the
                // nickname is left empty.
                weiboNickname.setText(TextUtils.isEmpty(weiboNicknameText) ? "" : weiboNicknameText);
                weiboStateView.setText("已绑定");
                weiboStateView.setTextColor(getResources().getColor(R.color.color01));
                break;
            case STATE_REBIND:
                weibo.setEnabled(true);
                // Re-authorize shows the username from the last loaded entity rather than
                // weiboNicknameText.
                weiboNickname.setText(weiboLastEntity != null ? weiboLastEntity.getUsername() : "");
                weiboStateView.setText("重新授权");
                currentWeiboState = STATE_REBIND;
                break;
        }
    }

    /**
     * Same rendering as the Sina row, applied to the QQ views and currentQQState.
     */
    private void setQQViewsState(int state) {
        switch (state) {
            case STATE_FAILURE:
                qq.setEnabled(false);
                qqNickname.setText("加载失败");
                qqStateView.setText("加载失败");
                break;
            case STATE_LOADING:
                qq.setEnabled(false);
                qqNickname.setText("加载中");
                qqStateView.setText("加载中");
                break;
            case STATE_BINDING:
                qq.setEnabled(false);
                qqNickname.setText("绑定中");
                qqStateView.setText("绑定中");
                break;
            case STATE_UNBIND:
                qq.setEnabled(true);
                qqNickname.setText("未绑定");
                qqStateView.setText("立即绑定");
                currentQQState = STATE_UNBIND;
                break;
            case STATE_BINDED:
                // getResources needs the fragment to be attached. A late callback therefore
                // returns here before changing any view, and the row keeps whatever it showed
                // before.
                if (!isAdded())
                    return;
                qq.setEnabled(false);
                qqNickname.setText(TextUtils.isEmpty(qqNicknameText) ? "" : qqNicknameText);
                qqStateView.setText("已绑定");
                qqStateView.setTextColor(getResources().getColor(R.color.color01));
                break;
            case STATE_REBIND:
                qq.setEnabled(true);
                qqNickname.setText(qqLastEntity != null ? qqLastEntity.getUsername() : "");
                qqStateView.setText("重新授权");
                currentQQState = STATE_REBIND;
                break;
        }
    }

    /**
     * Same rendering as the Sina row, applied to the WeChat views and currentWeixinState.
     */
    private void setWeixinViewsState(int state) {
        switch (state) {
            case STATE_FAILURE:
                weixin.setEnabled(false);
                weixinNickname.setText("加载失败");
                weixinStateView.setText("加载失败");
                break;
            case STATE_LOADING:
                weixin.setEnabled(false);
                weixinNickname.setText("加载中");
                weixinStateView.setText("加载中");
                break;
            case STATE_BINDING:
                weixin.setEnabled(false);
                weixinNickname.setText("绑定中");
                weixinStateView.setText("绑定中");
                break;
            case STATE_UNBIND:
                weixin.setEnabled(true);
                weixinNickname.setText("未绑定");
                weixinStateView.setText("立即绑定");
                currentWeixinState = STATE_UNBIND;
                break;
            case STATE_BINDED:
                weixin.setEnabled(false);
                weixinNickname.setText(TextUtils.isEmpty(weixinNicknameText) ? "" : weixinNicknameText);
                weixinStateView.setText("已绑定");
                // Here the detached case is handled by skipping only the color change. The text
                // and enabled state are still updated.
                if (getHost() != null) {
                    weixinStateView.setTextColor(getResources().getColor(R.color.color01));
                }
                break;
            case STATE_REBIND:
                weixin.setEnabled(true);
                weixinNickname.setText(weixinLastEntity != null ? weixinLastEntity.getUsername() : "");
                weixinStateView.setText("重新授权");
                currentWeixinState = STATE_REBIND;
                break;
        }
    }

    /**
     * A tap while another OAuth is pending is ignored. When the tap goes through, the row shows
     * "绑定中" and the dialog opens before the SDK call, and the result comes back through
     * OauthListener.
     */
    private void doOauth(SHARE_MEDIA platform) {
        if (!isRunning) {
            isRunning = true;
            progressDialogShow(platform);
            AHLogin.instance().oauthVerify(mActivity, platform, new OauthListener());
        }
    }

    /**
     * Runs on the calling thread. It marks the row as binding, replaces access_secret with the
     * platform's own constant whatever the bundle held, and reads the platform's current*State. An
     * unknown platform keeps the default UNBIND. For example, QQ with currentQQState still at
     * STATE_FAILURE passes that state on, and branch then sends nothing.
     */
    private void runThread(SHARE_MEDIA platform, int platformid, Bundle bundle) {
        int state = STATE_UNBIND;
        if(platform == SHARE_MEDIA.SINA) {
            setWeiboViewsState(STATE_BINDING);
            bundle.putString("access_secret", SINA_APP_SECRET);
            state = currentWeiboState;
        } else if(platform == SHARE_MEDIA.QQ){
            setQQViewsState(STATE_BINDING);
            bundle.putString("access_secret", QQConstants.APP_SECRET);
            state = currentQQState;
        } else if(platform == SHARE_MEDIA.WEIXIN){
            setWeixinViewsState(STATE_BINDING);
            bundle.putString("access_secret", WX_APP_SECRET);
            state = currentWeixinState;
        }
        branch(platform, platformid, bundle, state);
    }

    /**
     * UNBIND binds with the user key and all credentials, and REBIND re-authorizes with isAuto set
     * to false. Any other state makes no request.
     */
    private void branch(SHARE_MEDIA platform, int platformid, Bundle bundle, int state) {
        if (state == STATE_UNBIND) {
            bind(platform, OwnerUserHelper.getInstance().getUserInfo().getKey(), platformid,
                    bundle.getString("access_secret"),
                    bundle.getString("access_token"),
                    bundle.getString("userName"),
                    bundle.getString("uid"),
                    bundle.getString("unionid"));
        } else if (state == STATE_REBIND) {
            rebind(platform, platformid, bundle.getString("access_token"),
                    bundle.getString("userName"),
                    bundle.getString("uid"),
                    bundle.getString("unionid"), false);
        }
    }

    /**
     * Sends a bind request for the logged-in user. On success it records the nickname, updates the
     * stored session, and then calls progressDialogCancel(true).
     */
    private void bind(final SHARE_MEDIA media, String key, int platformid, String accessSecret,
                      String accessToken, final String orginalName, final String openId,
                      final String unionId) {
        if (mThirdBindServant == null) {
            mThirdBindServant = new ThirdBindServant();
        }
        mThirdBindServant.thirdBind(key, String.valueOf(platformid), accessSecret, accessToken, orginalName, openId, unionId,
                new ResponseListener<OwnerEntity>() {
            @Override
            public void onReceiveData(OwnerEntity data, EDataFrom dataFrom, Object tag) {
                // Sina and QQ take the nickname from the OAuth userName. WeChat takes it from the
                // user name in the server response.
                if (media == SHARE_MEDIA.SINA) {
                    weiboNicknameText = orginalName;
                } else if (media == SHARE_MEDIA.QQ) {
                    qqNicknameText = orginalName;
                } else if (media == SHARE_MEDIA.WEIXIN) {
                    weixinNicknameText = data.getUserName();
                }
                updateSessionLogin(data);
                progressDialogCancel(media, true);
            }

            @Override
            public void onCancel(Object tag) {
                // A cancelled request only clears the guard; the row and the dialog are left as
                // they are.
                isRunning = false;
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // The row is restored and the guard cleared before the error message appears.
                progressDialogCancel(media, false);
                if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                    AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), Toast.LENGTH_SHORT, error.errorMsg);
                } else {
                    ServantUtils.commmonFailedTips(error);
                }
                super.onFailure(error, tag);
            }
        });
    }

    /**
     * Re-authorizes an already linked account, and only when the OAuth uid matches the originalid
     * of the last loaded entity for that platform. When isAuto is true the row is updated directly
     * with no toast. When it is false, results go through progressDialogCancel and toasts.
     */
    private void rebind(final SHARE_MEDIA media, int platformid, final String accessToken, final String orginalName, final String openId, final String unionId, final boolean isAuto) {
        String uid = null;
        if(media == SHARE_MEDIA.SINA) {
            uid = weiboLastEntity.getOriginalid();
        } else if(media == SHARE_MEDIA.QQ){
            uid = qqLastEntity.getOriginalid();
        } else if(media == SHARE_MEDIA.WEIXIN){
            uid = weixinLastEntity.getOriginalid();
        }
        // A different uid means the user authorized another account. The flow then goes to the
        // else branch and no request is made.
        if (openId.equals(uid)) {
            if (mThirdRebindServant == null) {
                mThirdRebindServant = new ThirdRebindServant();
            }
            mThirdRebindServant.thirdRebind(String.valueOf(platformid), accessToken, openId, unionId,
                    new ResponseListener<Void>() {
                @Override
                public void onReceiveData(Void data, EDataFrom dataFrom, Object tag) {
                    if (media == SHARE_MEDIA.SINA) {
                        weiboNicknameText = orginalName;
                    } else if (media == SHARE_MEDIA.QQ) {
                        qqNicknameText = orginalName;
                    } else if (media == SHARE_MEDIA.WEIXIN) {
                        weixinNicknameText = orginalName;
                    }
                    // In the automatic flow the row goes straight to BINDED. In the interactive
                    // flow progressDialogCancel(true) is used, which also clears isRunning and
                    // closes the dialog.
                    if (isAuto) {
                        if(media == SHARE_MEDIA.SINA) {
                            setWeiboViewsState(STATE_BINDED);
                        } else if(media == SHARE_MEDIA.QQ){
                            setQQViewsState(STATE_BINDED);
                        } else if(media == SHARE_MEDIA.WEIXIN){
                            setWeixinViewsState(STATE_BINDED);
                        }
                    } else {
                        progressDialogCancel(media, true);
                    }
                }

                @Override
                public void onCancel(Object tag) {
                    isRunning = false;
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    // In the automatic flow a failure leaves the row offering re-authorization,
                    // and no toast is shown.
                    if (isAuto) {
                        if(media == SHARE_MEDIA.SINA) {
                            weiboNicknameText = weiboLastEntity.getUsername();
                            setWeiboViewsState(STATE_REBIND);
                        } else if(media == SHARE_MEDIA.QQ){
                            qqNicknameText = orginalName;
                            setQQViewsState(STATE_REBIND);
                        } else if(media == SHARE_MEDIA.WEIXIN){
                            weixinNicknameText = orginalName;
                            setWeixinViewsState(STATE_REBIND);
                        }
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                            AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), Toast.LENGTH_SHORT, error.errorMsg);
                        } else {
                            ServantUtils.commmonFailedTips(error);
                        }
                    }
                    // Runs in both the automatic and the interactive flow, so the guard and the
                    // dialog are always cleared on failure.
                    progressDialogCancel(media, false);
                    super.onFailure(error, tag);
                }
            });
        } else {
            // No request was sent on this path, so the row state and the guard are left unchanged.
            if (isAuto) {
                if(media == SHARE_MEDIA.SINA) {
                    weiboNicknameText = orginalName;
                    setWeiboViewsState(STATE_REBIND);
                } else if(media == SHARE_MEDIA.QQ){
                    qqNicknameText = orginalName;
                    setQQViewsState(STATE_REBIND);
                } else if(media == SHARE_MEDIA.WEIXIN){
                    weixinNicknameText = orginalName;
                    setWeixinViewsState(STATE_REBIND);
                }
            } else {
                AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), Toast.LENGTH_SHORT, "绑定失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to AHLogin so that the SDK can finish an OAuth that went through
        // another activity and call OauthListener.
        super.onActivityResult(requestCode, resultCode, data);
        AHLogin.instance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog is created once and reused for later binds. Back can dismiss it, but a touch
     * outside cannot. The isShowing check avoids showing it twice.
     */
    private void progressDialogShow(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.SINA) {
            setWeiboViewsState(STATE_BINDING);
        } else if(platform == SHARE_MEDIA.QQ) {
            setQQViewsState(STATE_BINDING);
        } else if(platform == SHARE_MEDIA.WEIXIN) {
            setWeixinViewsState(STATE_BINDING);
        }
        if (progressDialog == null) {
            progressDialog = new AHCustomProgressDialog(mActivity);
            progressDialog.setMessage("绑定中");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Ends a bind attempt. It clears isRunning first, then redraws the row and closes the dialog.
     * On success Sina and QQ go to BINDED, while WeChat reloads the whole list. On failure each
     * row returns to its current*State; for example, QQ with currentQQState UNBIND goes back to
     * "未绑定" and "立即绑定" and is enabled again.
     */
    private void progressDialogCancel(SHARE_MEDIA media, boolean isSuccess) {
        isRunning = false;
        if (media == SHARE_MEDIA.SINA) {
            setWeiboViewsState(isSuccess ? STATE_BINDED : currentWeiboState);
        } else if (media == SHARE_MEDIA.QQ) {
            setQQViewsState(isSuccess ? STATE_BINDED : currentQQState);
        } else if (media == SHARE_MEDIA.WEIXIN) {
            if (isSuccess) {
                getThirdBindState();
            } else {
                setWeixinViewsState(currentWeixinState);
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Closes the dialog and cancels all three servants, so that no late callback touches this
     * fragment's views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mThirdBindListServant != null) {
            mThirdBindListServant.cancel();
        }
        if (mThirdBindServant != null) {
            mThirdBindServant.cancel();
        }
        if (mThirdRebindServant != null) {
            mThirdRebindServant.cancel();
        }
    }

    /**
     * Updates the session only for a user already stored in the local database. No new record is
     * inserted.
     */
    private void updateSessionLogin(OwnerEntity user) {
        UserDBManager db = UserDBManager.getInstance();
        if (db.isExist(user)) {
            db.updateSessionLogin(user);
        }
    }
}
