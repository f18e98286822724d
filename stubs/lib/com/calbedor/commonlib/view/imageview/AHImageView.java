// Stand-in for the maker's image view (commonlib).
package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

public class AHImageView extends AHPictureView {
    public AHImageView(Context context) { super(context); }
    public AHImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
