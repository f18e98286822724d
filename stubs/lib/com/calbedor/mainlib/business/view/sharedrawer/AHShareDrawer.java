// Stand-in for the maker's share drawer (mainlib): a slide-up drawer; sharing SDKs are plain stand-ins, so it offers no targets.
package com.calbedor.mainlib.business.view.sharedrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calbedor.commonlib.view.drawer.AHUpDrawer;
import com.calbedor.mainlib.common.bean.ShareEventEntity;

public class AHShareDrawer extends AHUpDrawer {

    public interface ShareClickListener { }

    public interface OptionClickResult { }

    private final TextView title;

    public AHShareDrawer(Context context) { this(context, null); }

    public AHShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setPadding(30, 30, 30, 30);
        addDrawerChildView(title);
    }

    public void setShareClickListener(ShareClickListener listener) { }

    public void setOptionClickResult(OptionClickResult listener) { }

    public void setShareInfo(String shareTitle, String imgUrl, String webUrl, int source, ShareEventEntity event) {
        title.setText(shareTitle);
    }
}
