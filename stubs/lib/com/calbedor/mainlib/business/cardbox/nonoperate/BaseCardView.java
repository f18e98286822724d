// Stand-in for the common part of the maker's content card views (mainlib): picture, title and an info line.
package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;

public class BaseCardView extends LinearLayout {
    private final AHPictureView thumb;
    private final LinearLayout images;
    private final TextView title, category, source, more, comment, controll;

    public BaseCardView(Context context) { this(context, null); }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        thumb = new AHPictureView(context);
        title = new TextView(context);
        images = new LinearLayout(context);
        LinearLayout info = new LinearLayout(context);
        category = add(info);
        source = add(info);
        more = add(info);
        comment = add(info);
        controll = add(info);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(title);
        addView(images);
        addView(info);
    }

    private TextView add(LinearLayout row) {
        TextView v = new TextView(getContext());
        v.setPadding(0, 0, 20, 0);
        row.addView(v);
        return v;
    }

    /** The card's views, as its callers bind them. */
    public class CardViewHolder {
        public void resetAllViewState() {
            for (TextView v : new TextView[]{title, category, source, more, comment, controll}) v.setText("");
            images.removeAllViews();
        }

        public TextView getTitle() { return title; }

        public TextView getArticleTitle() { return title; }

        public void setArticleTitle(String text) { title.setText(text); }

        public TextView getMore() { return more; }

        public void setMore(String text) { more.setText(text); }

        public TextView getCommentCount() { return comment; }

        public void setComment(String text) { comment.setText(text); }

        public TextView getSource() { return source; }

        public void setSource(String text) { source.setText(text); }

        public TextView getCategory() { return category; }

        public TextView getControllView() { return controll; }

        public AHPictureView getThumbPic() { return thumb; }

        public void setImageUrls(String[] urls) {
            images.removeAllViews();
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) continue;
                AHPictureView pic = new AHPictureView(getContext());
                pic.setPictureUrl(url);
                images.addView(pic, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }

        public void invalidateCardView() { invalidate(); }
    }
}
