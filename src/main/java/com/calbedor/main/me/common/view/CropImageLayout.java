/*
 * Wraps a CropImageView with a drawn square crop frame, forwarding image setting and clipping to
 * it. The constructor reads the horizontal padding, border colours and stroke width from XML
 * attributes. It passes the same horizontal padding to the child image view. After the children
 * are drawn, dispatchDraw shades everything outside a centred square and strokes its border.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.calbedor.main.me.R;

/**
 * Description：裁剪图片
 */
public class CropImageLayout extends RelativeLayout {

    private CropImageView mCropImageView;
    /**
     * Opaque white border and a translucent black shade by default, both overridable from XML.
     */
    private int mBorderColor = 0xFFFFFFFF;
    private int mBorderOutsizeColor = 0xAA000000;
    /**
     * 默认边框宽度为 1dp
     */
    private int mDefaultBotderWidth = 1;
    /**
     * 边框的宽度
     */
    private int mBorderStrokeWidth;
    /**
     * Stays 0 when the XML attribute is absent, which makes the box span the full width.
     */
    private int mHorizontalPadding;
    private Paint mBotderPaint;
    private int mVerticalPadding; // 裁剪框Y方面的内间距
    private int mBorderWidth;

    /**
     * 
     * @param context
     * @param attrs
     *            xml属性所在的地方
     * @param defStyle
     *            表示要从style中读取的属性集合
     */
    public CropImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取自定义的属性
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 1 dp to pixels, for example 2 px at density 2.0. An XML stroke width overrides
        // it on the next lines.
        mBorderStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDefaultBotderWidth, dm);
        // Attributes are read by index in the ClipImageView styleable's order: 0 padding, 1 border
        // colour, 2 outside colour, 3 stroke width.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);
        mHorizontalPadding = a.getDimensionPixelSize(0, mHorizontalPadding);
        mBorderStrokeWidth = a.getDimensionPixelSize(3, mBorderStrokeWidth);
        mBorderColor = a.getColor(1, mBorderColor);
        mBorderOutsizeColor = a.getColor(2, mBorderOutsizeColor);
        // The TypedArray must be recycled after reading; nothing reads it afterwards.
        a.recycle();

        mCropImageView = new CropImageView(context);

        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mCropImageView, lp);
        mCropImageView.setHorizontalPadding(mHorizontalPadding);

        // 画笔
        mBotderPaint = new Paint();
        mBotderPaint.setAntiAlias(true);
    }

    public CropImageLayout(Context context) {
        // Chains through the two-argument constructor to the three-argument one with a style of 0.
        this(context, null);
    }

    public CropImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 裁剪
     * 
     * @return
     */
    public Bitmap clip() {
        return mCropImageView.clip();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children places the shade and frame over the image.
        super.dispatchDraw(canvas);
        drawTrimBox(canvas);
    }

    /**
     * Function：绘制边框
     */
    private void drawTrimBox(Canvas canvas) {
        // The box is a square whose side is the width minus both paddings, centred vertically.
        // Example: width 1080, padding 40 gives a side of 1000; height 1600 then gives a vertical
        // padding of 300.
        mBorderWidth = getWidth() - mHorizontalPadding * 2;
        mVerticalPadding = (getHeight() - mBorderWidth) / 2;
        // 边框外的阴影 颜色
        mBotderPaint.setColor(mBorderOutsizeColor);
        // 填充
        mBotderPaint.setStyle(Paint.Style.FILL);
        // Left and right strips take the full height, and the top and bottom strips span only
        // between them, so no area is shaded twice.
        canvas.drawRect(0, 0, mHorizontalPadding, getHeight(), mBotderPaint);
        canvas.drawRect(getWidth() - mHorizontalPadding, 0, getWidth(), getHeight(), mBotderPaint);
        canvas.drawRect(mHorizontalPadding, 0, getWidth() - mHorizontalPadding, mVerticalPadding, mBotderPaint);
        canvas.drawRect(mHorizontalPadding, getHeight() - mVerticalPadding, getWidth() - mHorizontalPadding, getHeight(),
                mBotderPaint);
        // 边框
        mBotderPaint.setColor(mBorderColor);
        mBotderPaint.setStrokeWidth(mBorderStrokeWidth);
        mBotderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the box edge, so half its width falls over the shaded area.
        canvas.drawRect(mHorizontalPadding, mVerticalPadding, getWidth() - mHorizontalPadding, getHeight()
                - mVerticalPadding, mBotderPaint);
    }

    /**
     * 设置图片数据
     * 
     * @param mImageUri
     */
    public void setImageURI(Uri mImageUri) {
        mCropImageView.setImageURI(mImageUri);

    }

    /**
     * 设置Bitmap
     * 
     * @param bitmap
     */
    public void setImageBitMap(Bitmap bitmap) {
        mCropImageView.setImageBitmap(bitmap);
    }

}
