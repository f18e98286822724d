// Stand-in for the maker's article card view, second style (mainlib), built on BaseCardView.
package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.util.AttributeSet;

public class ArticleCardView_V2 extends BaseCardView {
    private final ArticleCardViewHolder_V2 holder = new ArticleCardViewHolder_V2();

    public ArticleCardView_V2(Context context) { super(context); }

    public ArticleCardView_V2(Context context, AttributeSet attrs) { super(context, attrs); }

    public class ArticleCardViewHolder_V2 extends CardViewHolder { }

    public ArticleCardViewHolder_V2 getViewHolder() { return holder; }
}
