// Stand-in for the maker's sectioned list with a letter quick index (commonlib).
package com.calbedor.commonlib.view.headerlistview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class AHQuickIndexListView extends LinearLayout {
    private final AHPinnedHeaderListView list;
    private final LetterListView letters;
    private AHPinnedHeaderListView.SectionedAdapter adapter;

    public AHQuickIndexListView(Context context) { this(context, null); }

    public AHQuickIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new AHPinnedHeaderListView(context);
        letters = new LetterListView(context);
        addView(list, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(letters, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(AHPinnedHeaderListView.SectionedAdapter adapter, List<LetterListView.LetterEntity> index) {
        this.adapter = adapter;
        list.setAdapter(adapter);
        letters.setLetters(index, new LetterListView.OnLetterListener() {
            @Override
            public void onLetter(LetterListView.LetterEntity letter) {
                list.setSelection(AHQuickIndexListView.this.adapter.getPositionForSection(letter.section));
            }
        });
    }

    public void setOnItemClickListener(AHPinnedHeaderListView.OnItemClickListener listener) { list.setOnItemClickListener(listener); }

    public Object getItem(int section, int position) { return adapter.getItem(section, position); }

    public void notifyDataSetChanged() { if (adapter != null) adapter.notifyDataSetChanged(); }

    public void scrollToTop() { list.setSelection(0); }

    public void setDivider(Drawable divider) { list.setDivider(divider); }

    public void setDividerHeight(int height) { list.setDividerHeight(height); }

    /** The letter overlay that pops up while the index is dragged; the stand-in has none. */
    public void enableOffSet(boolean enable) { }

    public void initOverlay(Activity activity, View rootView) { }

    public void dismissPopup() { }
}
