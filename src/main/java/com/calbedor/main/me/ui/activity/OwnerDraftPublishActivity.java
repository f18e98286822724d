/*
 * Editor for a new post or reply that keeps unsent text in a draft store. onCreate reads the
 * topic, target reply, article type, draft id and picture URL from the intent. fillStaticUIData
 * leaves the editor and send button disabled; loadData reads any stored content from
 * RoughDraftDBManager, and fillUI then fills the editor and enables it. Send maps mArticleType to
 * a numeric appid and publishes through UpCommentServant. Success deletes the draft and returns
 * RESULT_OK, while cancel or back saves changed text as a new or updated draft.
 */
package com.calbedor.main.me.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.servant.UpCommentServant;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.mainlib.business.ui.picture.bean.Comment;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DateTimeUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

/**
 * 发帖/回复(带草稿)
 */
public class OwnerDraftPublishActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = "OwnerDraftPublishActivity";
    private TextView mSendButton;
    private TextView mCancelButton;
    private EditText mEditText;

    private int mArticleType; //articleType:2为帖子，则targetreplyid为0 ，articleType:3为回复楼层，
    // 则targetreplyid为楼层id，articleType:4为回复评论，则targetreplyid为评论id
    private String mTopicId;//帖子ID
    private String mTargetReplyId;// 要回复的跟贴id。如果是回复帖子则传0；否则为楼层ID或回复id
    private String mReplyName;//名字
    private String mReplyTitle;//内容
    private String mDraftId;//草稿id
    /**
     * Declared volatile, so the value loadData stores is visible to reads on other threads. It is
     * also the baseline for drafts: addReplyDB saves only when the edited text differs from it,
     * and saves nothing while it is null.
     */
    private volatile String mContent;//内容

    private RoughDraftDBManager mRoughDraftDBManager;
    private String mPicUrl;
    private UpCommentServant mUpCommentServant;
    /**
     * Set once publishing succeeds, so any later addReplyDB call, for example from a back press,
     * writes no draft.
     */
    private boolean isSuccess = false;
    /**
     * Blocks a second publish while one is pending. It is reset in both callbacks, but only when
     * the screen is not finishing.
     */
    private boolean isRunning = false;//是否正在发布

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoughDraftDBManager = RoughDraftDBManager.getInstance();
        Intent intent = getIntent();
        mTargetReplyId = intent.getStringExtra("targetReplyId");
        mArticleType = intent.getIntExtra("articleType", 0);
        mTopicId = intent.getStringExtra("topicId");
        mReplyName = intent.getStringExtra("replyName");
        mReplyTitle = intent.getStringExtra("replyTitle");
        mDraftId = intent.getStringExtra("draftId");
        mPicUrl = intent.getStringExtra("picUrl");

        openThreadInActivity = true;

        setContentView(R.layout.owner_draft_publish_fragment);
    }

    public void onSkinChangedActivity() {
        // Colours are looked up by name on every call, so calling this again repaints the screen
        // in the current skin.
        findViewById(R.id.owner_draft_publish_root).setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor02"));
        findViewById(R.id.owner_draft_publish_container).setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
        mEditText.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor01"));
        mEditText.setTextColor(ResUtil.getColor(this, "ahlib_textcolor04"));
        mEditText.setHintTextColor(ResUtil.getColor(this, "ahlib_textcolor01"));
        mSendButton.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));
        mCancelButton.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));
    }

    public void fillStaticUIData() {
        mSendButton = (TextView) findViewById(R.id.owner_draft_publish_send);
        mSendButton.setOnClickListener(this);
        // The editor is also made unfocusable here, and fillUI re-enables both once the draft
        // content has been loaded.
        mSendButton.setEnabled(false);//加载完以后才可点击发送按钮

        mCancelButton = (TextView) findViewById(R.id.owner_draft_publish_cancel);
        mCancelButton.setOnClickListener(this);

        mEditText = (EditText) findViewById(R.id.owner_draft_publish_edittext);
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);

        // Runs after all three views are looked up, because it sets colours on mEditText and both
        // buttons.
        onSkinChangedActivity();
    }

    @Override
    public void loadData() throws ApiException {
        // The lookup key is topic id, target reply id and article type as a string, e.g. ("123",
        // "0", "2") for a new post.
        mContent = mRoughDraftDBManager.getArticleInfo(mTopicId, mTargetReplyId,
                String.valueOf(mArticleType));
    }

    @Override
    public void fillUI() {
        mEditText.setFocusableInTouchMode(true);
        mEditText.setFocusable(true);
        mEditText.requestFocus();
        // Null or empty content leaves the editor blank.
        mEditText.setText(TextUtils.isEmpty(mContent) ? ""
                : mContent);
        mSendButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.owner_draft_publish_cancel:
                //取消
                addReplyDB(true);
                finish();
                break;
            case R.id.owner_draft_publish_send:
                // The article type picks the appid: type 2 sends "7" when the target reply id is
                // "3" and "1" otherwise, 3 sends "4", 4 sends "1", 5 sends "17", 6 sends "7" and 7
                // sends "5". Any other type sends nothing, e.g. 0 when the extra is missing.
                switch (mArticleType) {
                    case 2:
                        // 发新帖
                        publishCommment("3".equals(mTargetReplyId) ? "7" : "1");
                        break;
                    case 3:
                        // 回复楼层
                        publishCommment("4");
                        break;
                    case 4:
                        // 回复评论
                        publishCommment("1");
                        break;
                    case 5:
                        publishCommment("17");
                        break;
                    case 6:
                        publishCommment("7");
                        break;
                    case 7:
                        publishCommment("5");
                        break;
                    default:
                        break;
                }

                break;
        }
    }

    /**
     * 发送评论的接口
     *
     * @param appid appid
     */
    private void publishCommment(String appid) {
        // A click while a publish is pending is ignored.
        if (!isRunning) {
            isRunning = true;
            if (mUpCommentServant == null) {
                mUpCommentServant = new UpCommentServant();
            }
            // The body comes from the current editor text, not from mContent, and every appid
            // passed in is a numeric literal, so parseInt gets digits.
            mUpCommentServant.publishCommment(Integer.parseInt(appid), mTopicId,
                    mEditText.getText().toString(), mTargetReplyId, mPicUrl, new ResponseListener<ListDataResult<Comment>>() {

                        @Override
                        public void onStart(Object tag) {
                            if (OwnerDraftPublishActivity.this != null
                                    && !OwnerDraftPublishActivity.this.isFinishing()) {
                                DialogUtils.showProgressDialog(OwnerDraftPublishActivity.this, "发送中", false, mUpCommentServant);
                            }
                        }

                        @Override
                        public void onReceiveData(ListDataResult<Comment> ownercommentsResult, EDataFrom eDataFrom, Object tag) {
                            if (OwnerDraftPublishActivity.this != null
                                    && !OwnerDraftPublishActivity.this.isFinishing()) {
                                DialogUtils.dismisssDialog();
                                isRunning = false;
                                success();
                            }

                        }

                        @Override
                        public void onFailure(AHError ahError, Object tag) {
                            if (OwnerDraftPublishActivity.this != null
                                    && !OwnerDraftPublishActivity.this.isFinishing()) {
                                isRunning = false;

                                DialogUtils.dismisssDialog();
                                // Error code 2030101 triggers the re-login prompt and 124 opens
                                // phone binding. Any other error shows its message, and a null
                                // error or empty message falls back to
                                // ServantUtils.commmonFailedTips.
                                if (null != ahError && ahError.errorcode == 2030101) {
                                    UserHelper.showRelogin();
                                } else if (null != ahError && ahError.errorcode == 124) {
                                    OwnerAccountMgrActivity.invokeBindPhoneNum(OwnerDraftPublishActivity.this);
                                } else {
                                    if (null != ahError && !TextUtils.isEmpty(ahError.errorMsg)) {
                                        AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, ahError.errorMsg);
                                    } else {
                                        ServantUtils.commmonFailedTips(ahError);
                                    }
                                }
                            }

                        }
                    });
        }
    }

    /**
     * 发布成功后删除草稿并关闭页面
     */
    private void success() {
        // Set before finish so that nothing later in the screen's exit saves the sent text as a
        // draft.
        isSuccess = true;//发布成功
        deleteReplyDB();
        showToast("发布成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 发送成功的时候删除数据库
     */
    private void deleteReplyDB() {
        // A post that was never saved as a draft has no draft id, so nothing is deleted.
        if (null != mDraftId)
            mRoughDraftDBManager.deleteTopicNew(mDraftId);
    }

    /**
     * 添加到草稿盒
     */
    private void addReplyDB(boolean isShowToast) {
        // A draft is written only when loaded content exists, the text has changed and nothing has
        // been published. For example, loaded "abc" edited to "abcd" is saved, while unchanged
        // "abc" is not.
        if (null != mContent && !mEditText.getText().toString().equals(mContent) && !isSuccess) {
            // Updating the baseline means a second call with the same text saves nothing.
            mContent = mEditText.getText().toString();
            // The current time in milliseconds, as a string, becomes the id of a new draft. It is
            // kept in mDraftId so later saves update that draft instead of adding another.
            String draftId = "" + System.currentTimeMillis();
            if (null == mDraftId) {//新草稿
                mRoughDraftDBManager.addArticleReply(draftId, mTopicId, mTargetReplyId,
                        mContent, mReplyTitle, DateTimeUtil.getCurrentTime("MM-dd   HH:mm"), mArticleType, mReplyName);
                mDraftId = draftId;
            } else {
                mRoughDraftDBManager.updateTopic(mDraftId, mContent);
            }
            if (isShowToast)
                showToast("您输入的内容已经存入草稿箱!");
            // Tells the caller that the draft store changed.
            setResult(Activity.RESULT_OK);
        }

    }

    public void showToast(String content) {
        AHCustomToast.makeTextShow(this,0,content);
    }

    @Override
    public void onBackPressed() {
        // The draft is saved before the default back handling closes the screen.
        addReplyDB(true);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUpCommentServant != null) {
            // Cancels any publish still pending when the screen is destroyed.
            mUpCommentServant.cancel();
        }
    }
}
