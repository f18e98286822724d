// Stand-in for the maker's multi-image card view (mainlib), built on BaseCardView.
package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.util.AttributeSet;

public class MultiImageCardView extends BaseCardView {
    private final MultiImageCardViewHolder holder = new MultiImageCardViewHolder();

    public MultiImageCardView(Context context) { super(context); }

    public MultiImageCardView(Context context, AttributeSet attrs) { super(context, attrs); }

    public class MultiImageCardViewHolder extends CardViewHolder { }

    public MultiImageCardViewHolder getViewHolder() { return holder; }
}
