// Stand-in for the maker's slip (on / off) button (commonlib): a Switch that reports user toggles by name.
package com.calbedor.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class AHSlipButton extends Switch {

    public interface OnChangedListener {
        void OnChanged(String strName, boolean checkState);
    }

    private String name;
    private OnChangedListener listener;

    public AHSlipButton(Context context) { super(context); }

    public AHSlipButton(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnChangedListener(String name, OnChangedListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /** A tap toggles the button and tells the listener; setChecked alone does not. */
    @Override
    public void toggle() {
        super.toggle();
        if (listener != null) listener.OnChanged(name, isChecked());
    }
}
