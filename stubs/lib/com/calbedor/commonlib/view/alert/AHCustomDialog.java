// Stand-in for the maker's alert dialog (commonlib): a plain dialog with title, message or content view, and two buttons.
package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHCustomDialog extends Dialog {
    private final TextView titleView, messageView;
    private final FrameLayout contentView;
    private final Button leftBtn, rightBtn;

    public AHCustomDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleView = new TextView(context));
        root.addView(messageView = new TextView(context));
        root.addView(contentView = new FrameLayout(context));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(leftBtn = new Button(context));
        buttons.addView(rightBtn = new Button(context));
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        root.addView(buttons);
        setContentView(root);
    }

    public static AHCustomDialog showOKAndCancelDialog(Context context, String title, String message, String okText,
            View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {
        AHCustomDialog dialog = new AHCustomDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOkBtnOnClickListener(okText, okListener);
        dialog.setCancelBtnOnClickListener(cancelText, cancelListener);
        dialog.show();
        return dialog;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageContentView(View view) {
        contentView.removeAllViews();
        contentView.addView(view);
    }

    public Button getLeftBtn() {
        return leftBtn;
    }

    public Button getRightBtn() {
        return rightBtn;
    }

    public void setOkBtnOnClickListener(CharSequence text, View.OnClickListener listener) {
        bind(rightBtn, text, listener);
    }

    public void setCancelBtnOnClickListener(CharSequence text, View.OnClickListener listener) {
        bind(leftBtn, text, listener);
    }

    private void bind(Button button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
    }
}
