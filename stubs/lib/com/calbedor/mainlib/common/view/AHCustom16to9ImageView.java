// Stand-in for the maker's 16:9 picture view (mainlib); it shows its default image, nothing is fetched.
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.commonlib.view.imageview.AHPictureView;

public class AHCustom16to9ImageView extends AHPictureView {
    public AHCustom16to9ImageView(Context context) { this(context, null); }

    public AHCustom16to9ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAspectRatio(16f / 9f);
    }
}
