/*
 * Static helpers that set up shared dialogs, view visibility, list rows and picture display
 * options. The two prompt builders wrap an AHCustomDialog and send each button press to one
 * PromptListener as a CLICK_LISTENER value. The setCircleView and getPlaceHolderOptions overloads
 * each build a fresh AHDisplayOptions from the context's resources, then add rounding and a
 * placeholder. setScaleTypeAndLoadPic loads a bitmap through the shared AHPictureHelper and picks
 * the scale type once the bitmap arrives. No state is kept between calls.
 */
package com.calbedor.main.me.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;

/**
 * View工具类 主要是用于设置View的一些参数及状态
 * （如：图片显示效果、显隐状态等）
 * 
 */
public class ViewUtils {
	
	/**
	 * Tells a PromptListener which button was pressed; the dialogs built here send LEFT for the
	 * cancel button and RITHT for the OK button.
	 */
	public enum CLICK_LISTENER{
		LEFT, CEBTER, RITHT
	}
	/**
	 * 消息对话框方法类
	 * 
	 * @param mContext
	 *            上下文
	 * @param title
	 *            消息对话框的标题
	 * @param message
	 *            消息对话框的内容
	 * @param leftButton
	 *            左按钮的文本
	 * @param rightButton
	 *            右按钮的文本
	 * @param mListener
	 *            按钮点击事件的监听器
	 * @return Dialog 对话框
	 */
	public static Dialog showDialogPrompt(Context mContext,String title, String message,
			String leftButton, String rightButton,final PromptListener mListener) {
		AHCustomDialog mCustomDialog = new AHCustomDialog(mContext);
		mCustomDialog.setTitle(title);
		mCustomDialog.setMessage(message);
		// The caller's right-hand text becomes the OK button, so a right click reaches the
		// listener as RITHT.
		mCustomDialog.setOkBtnOnClickListener(rightButton,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(CLICK_LISTENER.RITHT);
			}
		});
		// The left-hand text labels the cancel button, so a left click reaches the listener as
		// LEFT.
		mCustomDialog.setCancelBtnOnClickListener(leftButton,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(CLICK_LISTENER.LEFT);
			}
		});
		return mCustomDialog;
	}
	
	/**
	 * Same wiring as the titled version but sets no title, and returns the AHCustomDialog type so
	 * the caller can keep configuring it.
	 */
	public static AHCustomDialog showDialogPrompt(Context mContext,String message,
			String leftButton, String rightButton,final PromptListener mListener) {
		AHCustomDialog mCustomDialog = new AHCustomDialog(mContext);
		mCustomDialog.setMessage(message);
		mCustomDialog.setOkBtnOnClickListener(rightButton,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(CLICK_LISTENER.RITHT);
			}
		});
		mCustomDialog.setCancelBtnOnClickListener(leftButton,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.onClick(CLICK_LISTENER.LEFT);
					}
				});
		return mCustomDialog;
	}
	
	/**
	 * 隐藏当前显示的 View
	 * 
	 * @param v
	 *            需要隐藏的 View
	 */
	public static void setViewGone(final View v) {
		// isShown is true only when this view and every ancestor are visible and attached, so a
		// view under a hidden parent is left unchanged.
		if (v.isShown()) {
			v.setVisibility(View.GONE);
		}
	}
	/**
	 * 参数同 setViewGone(final View v) ,仅单个为 View 参数
	 * 
	 * @param v
	 *            需要显示的 View
	 */
	public static void setViewVisible(final View v) {
		// Because isShown also looks at ancestors, a view that is already VISIBLE under a hidden
		// parent still gets VISIBLE set again; the parent stays hidden.
		if (!v.isShown()) {
			v.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 根据 ListView 的条目的 Position 获取相应位置的 View 信息
	 * 
	 * @param pos
	 *            对应 Position
	 * @param listView
	 *            ListView
	 * @return 对应 Position 的 View
	 */
	public static View getViewByPosition(int pos, ListView listView) {
		// Visible rows map to children by offset from the first visible position; for example,
		// with first 10 and 5 children, positions 10 to 14 are on screen.
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		View childAt;
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			// An off-screen position, such as 20 in that example, gets a new row from the adapter
			// with no convertView, so it is not attached to the list.
			childAt = listView.getAdapter().getView(pos, null, listView);
		} else {
			// In the same example, position 12 gives child index 2.
			final int childIndex = pos - firstListItemPosition;
			childAt = listView.getChildAt(childIndex);
		}
		return childAt;
	}

	/**
	 * 设置显示为圆形的 View
	 * 
	 * @param context
	 *            上下文
	 * @param pictureView
	 *            显示为圆形的View
	 */
	public static void setCircleView(Context context, AHPictureView pictureView) {
		// The circle crop comes from asCircle, and the default avatar drawable shows until the
		// picture loads.
		AHDisplayOptions options = AHDisplayOptions.newInstance(context.getResources());
		options.setRoundingParams(AHRoundingParams.asCircle());
		options.setPlaceholderImage(R.drawable.user_avatar_default);
		pictureView.setDisplayOptions(options);
	}

	/**
	 * 设置显示为圆形的 View
	 * 
	 * @param context
	 *            上下文
	 * @param pictureView
	 *            显示为圆形的View
	 * @param resourceId
	 *            占位图
	 */
	public static void setCircleView(Context context,
			AHPictureView pictureView, int resourceId) {
		// Same as the default-avatar version, but the caller picks the placeholder resource.
		AHDisplayOptions options = AHDisplayOptions.newInstance(context.getResources());
		options.setRoundingParams(AHRoundingParams.asCircle());
		options.setPlaceholderImage(resourceId);
		pictureView.setDisplayOptions(options);
	}
	/**
	 * 功能：设置AHPictureView 显示的是整圆
	 * 
	 * @param context
	 *            上下文
	 * @param pictureView
	 *            显示为圆形的View
	 * @param placeHolderDrawable
	 *            占位图
	 */
	public static void setCircleView(Context context, AHPictureView pictureView, Drawable placeHolderDrawable) {
		// Takes a ready Drawable as the placeholder instead of a resource id.
		AHDisplayOptions options = AHDisplayOptions.newInstance(context.getResources());
		options.setRoundingParams(AHRoundingParams.asCircle());
		options.setPlaceholderImage(placeHolderDrawable);
		pictureView.setDisplayOptions(options);
	}
	/**
	 * 获取一个简单的占位图参数
	 */
	public static AHDisplayOptions getPlaceHolderOptions(
			Context context,Drawable placeHolderDrawable) {
		// Sets only a placeholder, with no rounding, for callers that want square corners.
		AHDisplayOptions options = AHDisplayOptions.newInstance(context.getResources());
		options.setPlaceholderImage(placeHolderDrawable);
		return options;
	}
	/**
	 * 获取一个简单的占位图参数
	 */
	public static AHDisplayOptions getPlaceHolderOptions(Context context ,int resourceId) {
		AHDisplayOptions options = AHDisplayOptions.newInstance(context.getResources());
		options.setPlaceholderImage(resourceId);
		return options;
	}
	/**
	 * 获取圆角占位图参数
	 * 
	 * @param context
	 *            上下文
	 * @param placeHolderDrawable
	 *            占位图
	 * @param roundCornersRadiusDp
	 *            圆角的弧度 单位：Dp
	 */
	public static AHDisplayOptions getPlaceHolderOptions(
			Context context, Drawable placeHolderDrawable,
			int roundCornersRadiusDp, ImageView.ScaleType scaleType) {
		// The corner radius is given in dp and turned into pixels for this context's screen before
		// it goes into the rounding parameters; the placeholder is drawn with the given scale
		// type.
		AHDisplayOptions options = AHDisplayOptions.newInstance(context.getResources());
		AHRoundingParams roundingParams = new AHRoundingParams();
		roundingParams.setCornersRadius(ScreenUtils.dpToPxInt(context, roundCornersRadiusDp));
		options.setRoundingParams(roundingParams);
		options.setPlaceholderImage(
				placeHolderDrawable,scaleType );
		return options;
	}
	
	/**
	 * 获取圆角占位图参数
	 * 
	 * @param context
	 *            上下文
	 * @param resourceId
	 *            占位图
	 * @param roundCornersRadiusDp
	 *            圆角的弧度 单位：Dp
	 */
	public static AHDisplayOptions getPlaceHolderOptions(Context context, int resourceId,int roundCornersRadiusDp, ImageView.ScaleType scaleType) {
		// Same rounded-corner setup as the Drawable version, with the placeholder given as a
		// resource id.
		AHDisplayOptions options = AHDisplayOptions.newInstance(context.getResources());
		AHRoundingParams roundingParams = new AHRoundingParams();
		roundingParams.setCornersRadius(ScreenUtils.dpToPxInt(context, roundCornersRadiusDp));
		options.setRoundingParams(roundingParams);
		options.setPlaceholderImage(resourceId,scaleType );
		return options;
	}

	/**
	 * 功能：加载图片，图片尺寸小于 ImageView 的测量尺寸时使用 CENTER_CROP 显示
	 * 
	 * @param url
	 *            图片地址
	 * @param imageView
	 *            显示图片的 ImageView
	 */
	public static void setScaleTypeAndLoadPic(String url,final ImageView imageView) {
		// A null view or an empty or null URL starts no load.
		if(imageView != null && !TextUtils.isEmpty(url)) {
			AHPictureHelper.getInstance().loadBitmap(url, new BitmapLoadListener() {
				
				@Override
				public void onSuccess(String url, Bitmap bitmap) {
                    if(bitmap != null){
                        int bitW = bitmap.getWidth();
                        int bitH = bitmap.getHeight();

                        // These are the sizes from the last measure pass; before the view is first
                        // measured both are 0, so the test below is false and the scale type stays
                        // as it was.
                        int wrapW = imageView.getMeasuredWidth();
                        int wrapH = imageView.getMeasuredHeight();

                        // CENTER_CROP is chosen if either side is smaller; for example, a 100x200
                        // bitmap in a 300x150 view is narrower, so it is cropped to fill.
                        // Otherwise the view's current scale type is kept.
                        if (bitW < wrapW || bitH < wrapH) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        imageView.setImageBitmap(bitmap);
                    }
				}
				
				@Override
				public void onFailure(String url, Throwable throwable) {
				}
			});
		}
	}

	/**
	 * Callback for both prompt dialogs; it gets one call per button press, carrying the matching
	 * CLICK_LISTENER value.
	 */
	public interface PromptListener {
		void onClick(CLICK_LISTENER which);
	}

}
