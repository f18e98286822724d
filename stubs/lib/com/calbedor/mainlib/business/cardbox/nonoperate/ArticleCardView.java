// Stand-in for the maker's article card view (mainlib), built on BaseCardView.
package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.util.AttributeSet;

public class ArticleCardView extends BaseCardView {
    private final ArticleCardViewHolder holder = new ArticleCardViewHolder();

    public ArticleCardView(Context context) { super(context); }

    public ArticleCardView(Context context, AttributeSet attrs) { super(context, attrs); }

    public class ArticleCardViewHolder extends CardViewHolder { }

    public ArticleCardViewHolder getViewHolder() { return holder; }
}
