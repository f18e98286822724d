/*
 * A row of digit boxes that mirrors a hidden numeric EditText: typing goes into that field, and
 * showText copies one character into each box. The number of boxes comes from icv_et_number, and a
 * length filter caps the field at that count. The TextWatcher sets mDeleted in onTextChanged and
 * reads it in afterTextChanged, so the listener hears inputComplete when the field is full and
 * deleteContent when a change shortens the text. The keyboard's done key also fires inputComplete,
 * but only while the code is still short.
 */
package com.calbedor.main.me.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.me.R;

/**
 * Verification code input: one box per digit (icv_et_number, 6 by default) over a hidden edit
 * field that takes the typing. The listener hears when every box is filled (or the keyboard's
 * done key is pressed) and when a digit is deleted.
 */
public class IdentifyingCodeView extends RelativeLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    private EditText et;
    private TextView[] mBoxes;
    private Drawable mBgFocus, mBgNormal;
    private InputCompleteListener mInputCompleteListener;
    /**
     * True when the last change removed more characters than it added. It is set just before
     * afterTextChanged reads it.
     */
    private boolean mDeleted;

    public IdentifyingCodeView(Context context) {
        this(context, null);
    }

    public IdentifyingCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_identifying_code, this);
        LinearLayout container = (LinearLayout) findViewById(R.id.container_et);
        et = (EditText) findViewById(R.id.et);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IdentifyingCodeView);
        int number = a.getInteger(R.styleable.IdentifyingCodeView_icv_et_number, 6);
        // Boxes are square, width by width, and default to 42dp.
        int width = a.getDimensionPixelSize(R.styleable.IdentifyingCodeView_icv_et_width,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics()));
        Drawable divider = a.getDrawable(R.styleable.IdentifyingCodeView_icv_et_divider_drawable);
        int textColor = a.getColor(R.styleable.IdentifyingCodeView_icv_et_text_color, Color.BLACK);
        // A size of 0 means no size was set, and the boxes keep the TextView default.
        float textSize = a.getDimension(R.styleable.IdentifyingCodeView_icv_et_text_size, 0);
        mBgFocus = a.getDrawable(R.styleable.IdentifyingCodeView_icv_et_bg_focus);
        mBgNormal = a.getDrawable(R.styleable.IdentifyingCodeView_icv_et_bg_normal);
        a.recycle();

        if (divider != null) {
            container.setDividerDrawable(divider);
            container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        mBoxes = new TextView[number];
        for (int i = 0; i < number; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(textColor);
            if (textSize > 0) {
                box.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // Boxes go after the divider setup above, so SHOW_DIVIDER_MIDDLE puts a divider
            // between each pair of boxes.
            container.addView(box, new LinearLayout.LayoutParams(width, width));
            mBoxes[i] = box;
        }

        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field can never hold more digits than there are boxes, so showText never runs out of
        // boxes.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, going from "123" to "12" gives before 1 and count 0, so mDeleted is
                // true. Typing a digit gives before 0 and count 1, so it is false.
                mDeleted = before > count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                showText();
                if (mInputCompleteListener == null) {
                    return;
                }
                // A full field always reports completion, even when the change that filled it
                // replaced text.
                if (s.length() == mBoxes.length) {
                    mInputCompleteListener.inputComplete();
                } else if (mDeleted) {
                    // clearAllText on a non-empty field also comes here, because the text gets
                    // shorter.
                    mInputCompleteListener.deleteContent();
                }
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // The length check skips a full field, which already reported inputComplete
                // through the watcher, so a short code is what the done key reports. Returning
                // false lets the keyboard handle the action as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE && mInputCompleteListener != null
                        && getTextContent().length() < mBoxes.length) {
                    mInputCompleteListener.inputComplete();
                }
                return false;
            }
        });
        // Runs once at construction so the empty boxes get their backgrounds before any typing.
        showText();
    }

    /** Each box shows its digit; the next empty box gets the focus background. */
    private void showText() {
        String text = getTextContent();
        for (int i = 0; i < mBoxes.length; i++) {
            mBoxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
            // Index text.length() is the next box to fill. When all boxes are full that index is
            // past the end, so no box gets the focus background.
            Drawable bg = i == text.length() && mBgFocus != null ? mBgFocus : mBgNormal;
            if (bg != null) {
                // Each box gets its own copy from the constant state instead of sharing one
                // Drawable instance among all the views.
                mBoxes[i].setBackgroundDrawable(bg.getConstantState().newDrawable());
            }
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public EditText getEt() {
        return et;
    }

    /**
     * The number of boxes, which is also the field's maximum length, not how many digits are
     * typed.
     */
    public int getTextCount() {
        return mBoxes.length;
    }

    public String getTextContent() {
        return et.getText().toString();
    }

    public void clearAllText() {
        // Goes through the watcher like typing does, so the boxes empty and deleteContent fires if
        // there was text.
        et.setText("");
    }
}
