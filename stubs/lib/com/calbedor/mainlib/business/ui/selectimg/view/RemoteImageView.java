// Stand-in for the maker's remote image view (mainlib); it shows its default image, nothing is fetched.
package com.calbedor.mainlib.business.ui.selectimg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.commonlib.view.imageview.AHPictureView;

public class RemoteImageView extends AHPictureView {
    public RemoteImageView(Context context) { super(context); }

    public RemoteImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
