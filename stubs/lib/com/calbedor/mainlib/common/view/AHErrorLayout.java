// Stand-in for the maker's loading / load-failed / no-data layout (mainlib), built in code.
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AHErrorLayout extends FrameLayout {
    /** Error types: 1 load failed, 2 and 4 loading, 3 and 6 no data. */
    public static final int TYPE_FAIL = 1, TYPE_NO_DATA = 3, TYPE_LOADING = 4;

    public interface LoadActionListener {
        void onNoDataStatusAction(View v);

        void onFailStatusAction(View v);
    }

    private final ImageView photo;
    private final ProgressBar progress;
    private final TextView text, assist;
    private final Button action;
    private String noDataContent = "暂无内容";
    private String noDataAction;
    private int errorType;
    private LoadActionListener actionListener;

    public AHErrorLayout(Context context) { this(context, null); }

    public AHErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        photo = new ImageView(context);
        photo.setImageResource(android.R.drawable.ic_dialog_info);
        progress = new ProgressBar(context);
        text = new TextView(context);
        assist = new TextView(context);
        action = new Button(context);
        box.addView(photo);
        box.addView(progress);
        box.addView(text);
        box.addView(assist);
        box.addView(action);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener == null) return;
                if (errorType == TYPE_FAIL) actionListener.onFailStatusAction(v);
                else actionListener.onNoDataStatusAction(v);
            }
        });
        show(TYPE_LOADING);
    }

    public void setErrorType(int type) {
        setVisibility(VISIBLE);
        show(type);
    }

    private void show(int type) {
        errorType = type;
        boolean loading = type == 2 || type == TYPE_LOADING;
        boolean fail = type == TYPE_FAIL;
        progress.setVisibility(loading ? VISIBLE : GONE);
        text.setText(loading ? "正在加载" : fail ? "加载失败，请重试" : noDataContent);
        assist.setVisibility(fail && assist.length() > 0 ? VISIBLE : GONE);
        String label = fail ? "重新加载" : loading ? null : noDataAction;
        action.setText(label);
        action.setVisibility(label != null ? VISIBLE : GONE);
    }

    public void setNoDataContent(String content) {
        noDataContent = content;
        if (errorType == 3 || errorType == 6) text.setText(content);
    }

    public void setNoDataActionContent(String content) {
        noDataAction = content;
        if (errorType == 3 || errorType == 6) show(errorType);
    }

    public void setLoadReultAssistContent(String content) {
        assist.setText(content);
    }

    public void setPhoto(boolean show) {
        photo.setVisibility(show ? VISIBLE : GONE);
    }

    public void setActionListener(LoadActionListener listener) {
        actionListener = listener;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
