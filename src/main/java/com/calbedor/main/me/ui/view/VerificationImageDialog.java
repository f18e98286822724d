/*
 * A modal image-verification dialog. It shows a picture decoded from the given string, lets the
 * user type the code, and reports taps on the picture (freshImage) and on the confirm button
 * (clickOK) to an IRefreshClickListener. The caller then drives the visible state through
 * setLoading, setErrorTip, refreshImageCode and refreshImageCodeEnd, which change a status line
 * and enable or disable the picture, input and buttons. getInputString reads the typed value. The
 * views are created in onCreate during the first show, so the state methods expect the dialog to
 * have been shown.
 */
package com.calbedor.main.me.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.main.me.R;
import com.calbedor.main.me.util.BitmapUtils;

public class VerificationImageDialog extends AHCustomDialog {
    private Context context;
    private ImageView imageCode;
    private EditText inputCode;
    private TextView errorTip;
    /**
     * Image string decoded in onCreate; later images arrive through setImageCode.
     */
    private String data;

    private IRefreshClickListener iRefreshClickListener;

    public VerificationImageDialog(Activity context, String data) {
        super(context);
        this.context = context;
        this.data =data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("图片验证");
        View content = LayoutInflater.from(context).inflate(R.layout.verification_image_content, null);
        setMessageContentView(content);
        imageCode = (ImageView) content.findViewById(R.id.image_code_iv);
        inputCode = (EditText) content.findViewById(R.id.input_code_et);
        errorTip = (TextView) content.findViewById(R.id.error_tip_tv);
        // Applies the constructor's data now that imageCode exists; setImageCode calls made before
        // this point returned without effect.
        setImageCode(data);

        imageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iRefreshClickListener != null) {
                    iRefreshClickListener.freshImage();
                }
            }
        });


        getRightBtn().setText("确定");
        getRightBtn().setOnClickListener(null);
        getRightBtn().setVisibility(View.VISIBLE);
        getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only entry shows a local error and never reaches the
                // listener.
                if (inputCode.getText().toString().trim().equals("")) {
                    errorTip.setVisibility(View.VISIBLE);
                    errorTip.setText("请输入验证码");
                    errorTip.setTextColor(Color.parseColor("#FD4D4D"));
                } else {
                    errorTip.setVisibility(View.INVISIBLE);
                    if (iRefreshClickListener != null) {
                        iRefreshClickListener.clickOK();
                    }
                }
            }
        });

        setCancelBtnOnClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The back key does not close the dialog; it closes through the cancel button or a dismiss
        // call from the caller.
        setCancelable(false);

        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputCode, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }


    public void setRefreshClickListener(IRefreshClickListener iRefreshClickListener) {
        this.iRefreshClickListener = iRefreshClickListener;
    }

    public interface IRefreshClickListener {
        void freshImage();

        void clickOK();
    }

    public void setImageCode(String data) {
        // Ignored when data is empty, or before onCreate has created imageCode.
        if (!TextUtils.isEmpty(data) && imageCode != null) {
            imageCode.setImageBitmap(BitmapUtils.stringtoBitmap(data));
        }
    }

    public String getInputString() {
        // Returns the untrimmed text and never null.
        String input = inputCode.getText().toString();
        if(TextUtils.isEmpty(input)){
            input="";
        }
        return input;
    }

    public void setErrorTip(String content) {
        // Resets the dialog after a failed check: it shows the given message, or the default one
        // when content is empty, clears the input and re-enables every control. imageCode and
        // inputCode are used outside the null check, so the dialog must already have been created.
        if (errorTip != null) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(TextUtils.isEmpty(content)? "验证码不正确，请重新输入":content);
            errorTip.setTextColor(Color.parseColor("#FD4D4D"));
        }
        imageCode.setEnabled(true);
        inputCode.setEnabled(true);
        inputCode.setText("");
        getLeftBtn().setEnabled(true);
        getRightBtn().setEnabled(true);

    }

    /**
     * Marks a check in progress. Unlike refreshImageCode, it leaves the confirm button enabled.
     */
    public void setLoading() {
        if (errorTip != null) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText("验证中...");
            errorTip.setTextColor(Color.parseColor("#2873FF"));
            imageCode.setEnabled(false);
            inputCode.setEnabled(false);
            getLeftBtn().setEnabled(false);
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views used below exist only after
        // it. Every show starts with empty input and a hidden tip.
        super.show();
        inputCode.setText("");
        errorTip.setVisibility(View.INVISIBLE);
        inputCode.requestFocus();
        inputCode.requestFocusFromTouch();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Re-enables the picture, the input and the left button, which setLoading or
        // refreshImageCode may have disabled, so the next show starts usable. The confirm button
        // is not touched here.
        imageCode.setEnabled(true);
        inputCode.setEnabled(true);
        getLeftBtn().setEnabled(true);
    }

    /**
     * Used while a new image loads. It disables every control, including confirm, until
     * refreshImageCodeEnd re-enables them.
     */
    public void refreshImageCode() {
        if (errorTip != null) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText("加载中...");
            errorTip.setTextColor(Color.parseColor("#2873FF"));
            imageCode.setEnabled(false);
            inputCode.setEnabled(false);
            getLeftBtn().setEnabled(false);
            getRightBtn().setEnabled(false);
        }
    }
    public void refreshImageCodeEnd() {
        if (errorTip != null) {
            errorTip.setVisibility(View.INVISIBLE);
            imageCode.setEnabled(true);
            inputCode.setEnabled(true);
            getLeftBtn().setEnabled(true);
            getRightBtn().setEnabled(true);
        }
    }
}
