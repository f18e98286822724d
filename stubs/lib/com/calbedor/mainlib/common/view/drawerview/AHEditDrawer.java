// Stand-in for the maker's slide-up edit drawer (mainlib): an input line with a count tip and a finish button.
package com.calbedor.mainlib.common.view.drawerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.drawer.AHUpDrawer;

public class AHEditDrawer extends AHUpDrawer {
    private final EditText edit;
    private final TextView tip, finish;

    public AHEditDrawer(Context context) { this(context, null); }

    public AHEditDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCancelButtonEnable(false);
        LinearLayout row = new LinearLayout(context);
        edit = new EditText(context);
        tip = new TextView(context);
        finish = new TextView(context);
        finish.setText("发送");
        finish.setPadding(20, 20, 20, 20);
        row.addView(edit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(tip);
        row.addView(finish);
        addDrawerChildView(row);
    }

    public EditText getEdit() { return edit; }

    public TextView getTip() { return tip; }

    public TextView getFinish() { return finish; }

    public void setOnFinishClickListener(OnClickListener listener) { finish.setOnClickListener(listener); }

    public void setEditText(String text) { edit.setText(text); }

    public void setEditSelection(int index) { edit.setSelection(index); }
}
