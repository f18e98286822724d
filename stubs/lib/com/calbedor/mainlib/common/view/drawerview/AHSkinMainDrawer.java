// Stand-in for the maker's side drawer base (mainlib): a title bar over the main view, and a sub view for a second level.
package com.calbedor.mainlib.common.view.drawerview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AHSkinMainDrawer extends FrameLayout {
    protected Context context;
    private TextView title;
    private View mainView, subView;

    public AHSkinMainDrawer(Context context) { this(context, null); }

    public AHSkinMainDrawer(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public AHSkinMainDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setBackgroundColor(0xffffffff);
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(30, 30, 30, 30);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subView != null && subView.getVisibility() == VISIBLE) {
                    closeSubDrawer();
                } else {
                    onClickCancel();
                    closeDrawer();
                }
            }
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(getTitleName());
        TextView finish = new TextView(context);
        finish.setText("完成");
        finish.setPadding(30, 30, 30, 30);
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { onClickFinish(); }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(finish);
        box.addView(bar);
        FrameLayout body = new FrameLayout(context);
        mainView = getMainView();
        if (mainView != null) body.addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subView = getSubView();
        if (subView != null) {
            subView.setVisibility(GONE);
            body.addView(subView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        box.addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public abstract View getMainView();

    public abstract View getSubView();

    public abstract void onClickFinish();

    public abstract void onClickCancel();

    public String getTitleName() { return ""; }

    protected String getSubTitleName() { return ""; }

    public View findMainViewById(int id) { return mainView.findViewById(id); }

    public void setTitleText(String text) { title.setText(text); }

    public boolean isOpenDrawer() { return getVisibility() == VISIBLE && getParent() != null; }

    /** Adds the drawer over the activity's content when it is not in a layout, then shows it. */
    public void openDrawer() {
        if (getParent() == null && context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        bringToFront();
        onOpenFinishedCall();
    }

    public void closeDrawer() {
        closeSubDrawer();
        setVisibility(GONE);
    }

    public void openSubDrawer() {
        if (subView == null) return;
        subView.setVisibility(VISIBLE);
        title.setText(getSubTitleName());
    }

    public void closeSubDrawer() {
        if (subView == null || subView.getVisibility() != VISIBLE) return;
        subView.setVisibility(GONE);
        title.setText(getTitleName());
    }

    protected void onOpenFinishedCall() { }

    public void onSkinChanged() { }
}
