// Stand-in for the maker's picture view (commonlib); it shows its placeholder, nothing is fetched.
package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AHPictureView extends ImageView {
    private AHDisplayOptions options;
    private float aspectRatio;

    public AHPictureView(Context context) { super(context); }

    public AHPictureView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDisplayOptions(AHDisplayOptions options) {
        this.options = options;
        showPlaceholder();
    }

    private void showPlaceholder() {
        if (options == null || options.placeholder == null) return;
        if (options.placeholderScaleType != null) setScaleType(options.placeholderScaleType);
        setImageDrawable(options.placeholder);
    }

    public void setPictureUrl(String url) {
        showPlaceholder();
    }

    public void setPictureUrl(String url, int width, int height) { setPictureUrl(url); }

    public void setPictureGifUrl(String url, boolean autoPlay) { setPictureUrl(url); }

    public void setImageUrl(String url) { setPictureUrl(url); }

    public void setDefaultImage(Drawable drawable) { setImageDrawable(drawable); }

    public void setDefaultImage(int resId) { setImageResource(resId); }

    public void setPictureResource(int resId) { setImageResource(resId); }

    /** Decode size hints; nothing is decoded. */
    public void setImageWidth(int width) { }

    public void setImageHeight(int height) { }

    /** Width / height; the height follows the measured width. */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio));
    }
}
