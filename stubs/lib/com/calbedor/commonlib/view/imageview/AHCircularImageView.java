// Stand-in for the maker's circular picture view (commonlib).
package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

public class AHCircularImageView extends AHPictureView {
    public AHCircularImageView(Context context) { super(context); }
    public AHCircularImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
