// Stand-in for the maker's text card view (mainlib), built on BaseCardView.
package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.util.AttributeSet;

public class TextSimpleCardView_V2 extends BaseCardView {
    private final TextSimpleCardViewHolder_V2 holder = new TextSimpleCardViewHolder_V2();

    public TextSimpleCardView_V2(Context context) { super(context); }

    public TextSimpleCardView_V2(Context context, AttributeSet attrs) { super(context, attrs); }

    public class TextSimpleCardViewHolder_V2 extends CardViewHolder { }

    public TextSimpleCardViewHolder_V2 getViewHolder() { return holder; }
}
