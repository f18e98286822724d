// Stand-in for the maker's club reply dialog (mainlib): an input for the reply; send hands it to the upload job, and
// closing the dialog keeps the unsent text as a draft through ReplyUploadJobTools.
package com.calbedor.mainlib.business.club.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.business.club.bean.ReplyCacheEntity;
import com.calbedor.mainlib.business.club.bean.ReplyTopicEntity;
import com.calbedor.mainlib.business.club.servant.ReplyUploadJobTools;

public class AHClubCommentDialog extends Dialog {

    public interface DialogListener {
        void onDialogShow();

        void onDialogDismiss();

        void onSelingImg();

        void onSelImgComplete();

        void cancelClick();
    }

    private final EditText edit;
    private DialogListener listener;
    private ReplyCacheEntity cache = new ReplyCacheEntity();
    private ReplyTopicEntity topic;

    /** fragment: where picture picks (request codes 2000 to 2002) would return; no picker is offered here. */
    public AHClubCommentDialog(Context context, Fragment fragment) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        edit = new EditText(context);
        edit.setHint("回复");
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(30, 30, 30, 30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.cancelClick();
                dismiss();
            }
        });
        TextView send = new TextView(context);
        send.setText("发送");
        send.setPadding(30, 30, 30, 30);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString();
                if (text.trim().isEmpty()) return;
                edit.setText("");
                ReplyUploadJobTools.getInstance().upload(topic, text);
                dismiss();
            }
        });
        box.addView(edit);
        box.addView(send);
        box.addView(cancel);
        setContentView(box);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) listener.onDialogShow();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ReplyCacheEntity unsent = new ReplyCacheEntity();
                unsent.setReplyContent(edit.getText().toString());
                if (cache.getSelImgList() != null) unsent.setSelImgList(cache.getSelImgList());
                ReplyUploadJobTools.getInstance().saveReplyCache(unsent);
                if (listener != null) listener.onDialogDismiss();
            }
        });
    }

    public AHClubCommentDialog setReplyTopicEntity(ReplyTopicEntity entity) {
        topic = entity;
        return this;
    }

    public void setDialogListener(DialogListener listener) { this.listener = listener; }

    public void setCacheData(ReplyCacheEntity cache) {
        this.cache = cache;
        edit.setText(cache.getReplyContent());
    }

    /** 0: a reply to a floor. */
    public void setDialogType(int type) { }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
