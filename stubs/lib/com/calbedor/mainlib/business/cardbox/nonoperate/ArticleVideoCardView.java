// Stand-in for the maker's video article card view (mainlib), built on BaseCardView.
package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.util.AttributeSet;

public class ArticleVideoCardView extends BaseCardView {
    private final ArticleVideoCardViewHolder holder = new ArticleVideoCardViewHolder();

    public ArticleVideoCardView(Context context) { super(context); }

    public ArticleVideoCardView(Context context, AttributeSet attrs) { super(context, attrs); }

    public class ArticleVideoCardViewHolder extends CardViewHolder { }

    public ArticleVideoCardViewHolder getViewHolder() { return holder; }
}
