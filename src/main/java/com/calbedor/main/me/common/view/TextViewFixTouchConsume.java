package com.calbedor.main.me.common.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Text view showing HTML whose links can be tapped, while a touch outside a link is left to the
 * list row under it (a plain link text view would swallow it).
 */
public class TextViewFixTouchConsume extends TextView {

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextViewHTML(String html) {
        setText(Html.fromHtml(html == null ? "" : html));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands the touch to the views behind, such as the list row. Without a
        // layout, no offset can be found.
        if (!(getText() instanceof Spanned) || getLayout() == null) {
            return false;
        }
        int offset = getOffsetForPosition(event.getX(), event.getY());
        ClickableSpan[] links = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        // Touches between links also fall through.
        if (links.length == 0) {
            return false;
        }
        // The down event must return true so the up event arrives. The link fires only on up.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            links[0].onClick(this);
        }
        return true;
    }
}
