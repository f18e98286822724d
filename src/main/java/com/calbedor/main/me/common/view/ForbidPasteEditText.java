/*
 * An edit box that turns down the paste action of the text context menu and passes every other
 * menu action, such as cut, copy and select-all, on to EditText unchanged.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calbedor.mainlib.common.util.LogUtil;

/**
 * 不允许粘贴的编辑框
 */
public class ForbidPasteEditText extends EditText {

    /**
     * android.R.id.paste is a compile-time constant, so it can be used as a switch case label.
     */
    private final static int ID_PASTE = android.R.id.paste;

    public ForbidPasteEditText(Context context) {
        super(context);
    }

    public ForbidPasteEditText(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    public ForbidPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consume;
        switch (id) {
            // Returning false without calling super means the clipboard text is never inserted
            // through this menu action.
            case ID_PASTE:
                /**
                 *禁止粘贴
                 */
                consume = false;// 非法操作，不予处理
                LogUtil.d("AUTOHOME", "禁止粘贴");
                break;
            default:
                consume = super.onTextContextMenuItem(id);
                break;
        }
        return consume;
    }
}
