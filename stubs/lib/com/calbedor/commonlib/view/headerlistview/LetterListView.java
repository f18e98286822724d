// Stand-in for the maker's letter index bar (commonlib): a column of letters; tapping one jumps to its section.
package com.calbedor.commonlib.view.headerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LetterListView extends LinearLayout {

    public static class LetterEntity {
        public String letter;
        public String data;
        public int section;
    }

    interface OnLetterListener {
        void onLetter(LetterEntity letter);
    }

    public LetterListView(Context context) { this(context, null); }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    void setLetters(List<LetterEntity> letters, final OnLetterListener listener) {
        removeAllViews();
        if (letters == null) return;
        for (final LetterEntity e : letters) {
            TextView v = new TextView(getContext());
            v.setText(e.letter);
            v.setPadding(10, 2, 10, 2);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) { listener.onLetter(e); }
            });
            addView(v);
        }
    }
}
