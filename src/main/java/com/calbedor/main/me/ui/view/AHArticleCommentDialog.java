/*
 * Provides a bottom-anchored comment input dialog. Pressing send passes the typed text, together
 * with the entity set by setReplyEntity, to a DialogListener and closes the dialog. Content and
 * hint given through setEditTextContent and setEditTextHint are kept in fields and written into
 * the EditText each time the dialog is shown. A TextWatcher enables or disables the send button,
 * and changes its colors, as the trimmed text becomes empty or non-empty. The soft keyboard is
 * toggled from the show listener.
 */
package com.calbedor.main.me.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHNightModeDialog;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ArticleReplyEntity;
import com.calbedor.mainlib.common.util.ResUtil;

public class AHArticleCommentDialog extends AHNightModeDialog implements View.OnClickListener {

    private EditText mContentEditText;// 评论内容
    private TextView mCancerTextView;// 取消按钮
    private TextView mSendTextView;// 发送按钮
    private Context mContext;
    private DialogListener mDialogListener;
    private RelativeLayout mTopBarLayout;
    private View mLineView;

    /**
     * Content written into the editor on creation and again on every show; empty by default.
     */
    private String defaultContent = "";
    private String defaultHintContent = ""; // 评论编辑框的hint提示文字
    /**
     * Not read by this dialog; it is only handed back unchanged through sendOnClick.
     */
    private ArticleReplyEntity entity;

    public AHArticleCommentDialog(Context context) {
        super(context, R.style.radio_menu_dialog);
        mContext = context;
    }

    public void setDialogListener(DialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah_article_comment_layout);
        // Pins the window to the bottom at full width, keeps the keyboard visible and resizes the
        // layout so the input row stays above the keyboard.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    private void initView() {
        // Registered only as a show listener, so onShow runs each time the dialog is displayed.
        setOnShowListener(new DialogOpenCloseListener());
        mTopBarLayout = (RelativeLayout) findViewById(R.id.top_operal_layout);
        mContentEditText = (EditText) findViewById(R.id.content_EditText);
        mCancerTextView = (TextView) findViewById(R.id.cancer_TextView);
        mSendTextView = (TextView) findViewById(R.id.send_TextView);
        mLineView = findViewById(R.id.ah_comment_line);
        defaultHintContent = mContext.getString(R.string.input_content);
        mCancerTextView.setOnClickListener(this);
        mSendTextView.setOnClickListener(this);
        mContentEditText.addTextChangedListener(new EditTextChangeListener());
        // The watcher is attached first, so it already reacts to this initial content.
        mContentEditText.setText(defaultContent);
        mContentEditText.setHint(defaultHintContent);
        // initStyle gives the send button the active color whatever the content, overriding what
        // the watcher applied. The check below therefore dims it again when there is no initial
        // content.
        initStyle();

        if (TextUtils.isEmpty(defaultContent)) {
            mSendTextView.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
        }
    }

    private void initStyle() {
        mContentEditText.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor01"));
        mContentEditText.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
        mCancerTextView.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
        mSendTextView.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
        mTopBarLayout.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor05"));
        mLineView.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor02"));
    }

    /**
     * 设置评论编辑框的hint提示文字
     *
     * @param hintTxt
     */
    public void setEditTextHint(String hintTxt) {
        defaultHintContent = hintTxt;
    }

    /**
     * 获取评论内容
     *
     * @return 评论内容
     */
    public String getEditTextContent() {
        // Returns an empty string until onCreate has inflated the view.
        return mContentEditText == null ? "" : mContentEditText.getText().toString();
    }

    /**
     * 设置评论内容
     *
     * @param content
     */
    public void setEditTextContent(String content) {
        // The value is stored only once the view exists, after onCreate, and reaches the editor at
        // the next show. Calls made earlier have no effect.
        if (mContentEditText != null) {
            defaultContent = content;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.cancer_TextView:
                dismiss();
                break;
            // Sends the untrimmed text. Without a listener the press does nothing and the dialog
            // stays open.
            case R.id.send_TextView:
                // 点击发送按钮的操作
                if (mDialogListener != null) {
                    String mContent = mContentEditText.getText().toString();
                    mDialogListener.sendOnClick(mContent, entity);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换软键盘
     *
     */
    private void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mContentEditText.getApplicationWindowToken(), 0);
        } else {
            imm.showSoftInput(mContentEditText, InputMethodManager.SHOW_FORCED);
        }
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * editText监听事件
     *
     */
    private class EditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty; for example, "  " disables send and dims both
            // the text and the button.
            String content = s.toString().trim();
            if (!TextUtils.isEmpty(content)) {
                mContentEditText.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor04"));
                mSendTextView.setEnabled(true);
                mSendTextView.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
            } else {
                mContentEditText.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
                mSendTextView.setEnabled(false);
                mSendTextView.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
            }
        }

    }

    /**
     * 监听dialog的开启关闭
     *
     */
    private class DialogOpenCloseListener implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

        @Override
        public void onShow(DialogInterface dialog) {
            // Re-applies the stored content on every show, so text typed before the dialog was
            // last closed is replaced by defaultContent.
            if (mContext != null) {
                toggleSoftInput();
                if (mContentEditText != null) {
                    mContentEditText.setText(defaultContent);
                    if (!TextUtils.isEmpty(defaultHintContent)) {
                        mContentEditText.setHint(defaultHintContent);
                    }
                    if (TextUtils.isEmpty(defaultContent)) {
                        mContentEditText.setHint(defaultHintContent);
                    }
                    String mContent = mContentEditText.getText().toString();
                    // Moves the cursor to the end of any pre-filled text; for example, "abc" puts
                    // it at position 3.
                    if (!TextUtils.isEmpty(mContent)) {
                        int length = mContent.length();
                        mContentEditText.setSelection(length);
                    }
                }
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            toggleSoftInput();
        }

    }

    /**
     * Callback for the send button. The entity is whatever setReplyEntity last stored, and can be
     * null.
     */
    public interface DialogListener {

        /**
         * 发送按钮点击事件
         *
         * @param content
         * @param entity
         */
        void sendOnClick(String content, ArticleReplyEntity entity);
    }

    /**
     * Stored and returned unchanged with the next send, and also readable through getEntity.
     */
    public void setReplyEntity(ArticleReplyEntity entity) {
        this.entity = entity;
    }

    public ArticleReplyEntity getEntity() {
        return entity;
    }
}
