// Stand-in for the maker's picture display options (commonlib): placeholder, scale type and rounding.
package com.calbedor.commonlib.view.imageview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AHDisplayOptions {
    private final Resources resources;
    Drawable placeholder;
    ImageView.ScaleType placeholderScaleType;
    ImageView.ScaleType actualScaleType;
    AHRoundingParams roundingParams;

    private AHDisplayOptions(Resources resources) { this.resources = resources; }

    public static AHDisplayOptions newInstance(Resources resources) { return new AHDisplayOptions(resources); }

    public static AHDisplayOptions newInstance(Resources resources, ImageView.ScaleType scaleType) {
        AHDisplayOptions o = new AHDisplayOptions(resources);
        o.actualScaleType = scaleType;
        return o;
    }

    public AHDisplayOptions setPlaceholderImage(int resId) { return setPlaceholderImage(resources.getDrawable(resId), null); }

    public AHDisplayOptions setPlaceholderImage(Drawable drawable) { return setPlaceholderImage(drawable, null); }

    public AHDisplayOptions setPlaceholderImage(int resId, ImageView.ScaleType scaleType) {
        return setPlaceholderImage(resources.getDrawable(resId), scaleType);
    }

    public AHDisplayOptions setPlaceholderImage(Drawable drawable, ImageView.ScaleType scaleType) {
        placeholder = drawable;
        placeholderScaleType = scaleType;
        return this;
    }

    public AHDisplayOptions setActualImageScaleType(ImageView.ScaleType scaleType) {
        actualScaleType = scaleType;
        return this;
    }

    public AHDisplayOptions setRoundingParams(AHRoundingParams params) {
        roundingParams = params;
        return this;
    }
}
