// Stand-in for the maker's frame animation drawable (commonlib).
package com.calbedor.commonlib.view.refreshableview;

import android.graphics.drawable.AnimationDrawable;

public class CustomAnimationDrawable extends AnimationDrawable {
}
