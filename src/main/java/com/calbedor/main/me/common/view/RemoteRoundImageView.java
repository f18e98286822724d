/*
 * A rounded image view with a radius of 10 that loads a remote image by URL through the shared
 * ImageLoader. setImageUrl stores the URL as the view's tag and starts the load. The load's
 * completion and failure are forwarded to optional listeners registered through the two setters.
 * Default images can be set as a background resource or as the image drawable.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.mainlib.business.ui.selectimg.IF.IimageDoLoadListener;
import com.calbedor.mainlib.common.util.LogUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;

public class RemoteRoundImageView  extends RoundImageView {
	private Context mContext;
	private LoadImageCompletedListener mLoadImageCompletedListener;

	public interface LoadImageCompletedListener {
		public void onLoadCompleted(Bitmap map);
	}
	public interface LoadImageFailListener {
		 void onLoadFail();
	}
	public boolean isFillParent; //图片是否占满ImageView空间 
	public int inGroup=-1;
    public IimageDoLoadListener imageDoLoadListener;
    LoadImageFailListener mLoadImageFailListener;
	public RemoteRoundImageView(Context context) {
		super(context);
		mContext = context;
		setRoundRadius(10);
	}

	public RemoteRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setRoundRadius(10);
	}

	/**
	 * A null or empty URL returns immediately, keeping the current image, tag and listeners
	 * unchanged.
	 */
	public void setImageUrl(final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
			setTag(url);
			// When the loader is not initialized this only writes a debug log, and displayImage is
			// still called.
			if (!ImageLoader.getInstance().isInited() && mContext!=null)  {
				LogUtil.d("", "ImageLoader config init()");
			}

		ImageLoader.getInstance().displayImage(url, this,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// The fail listener is read when the callback runs, not when loading
						// starts, so a listener set after setImageUrl still receives the failure.
						if(mLoadImageFailListener!=null){
							mLoadImageFailListener.onLoadFail();
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The completed listener fires only for a non-null bitmap. Start and
						// cancel events are ignored.
						if (null != loadedImage) {
							if (mLoadImageCompletedListener != null) {
								mLoadImageCompletedListener
										.onLoadCompleted(loadedImage);
							}
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
		}
	/**
	 * 默认图片
	 * 
	 * @param resid
	 */
	public void setDefaultImage(Integer resid) {
		// This sets the background, not the image, so a loaded image is drawn over it rather than
		// replacing it.
		this.setBackgroundResource(resid);
	}

	public void setDefaultImage(Drawable drawable) {
		// This sets the image drawable itself, so a later successful load replaces it.
		this.setImageDrawable(drawable);
	}

	public void setLoadImageCompleted(
			final LoadImageCompletedListener loadImageCompletedListener) {
		mLoadImageCompletedListener = loadImageCompletedListener;
	}

	public void setLoadFailListener(final LoadImageFailListener loadImageFailListener) {
		mLoadImageFailListener = loadImageFailListener;
	}

	@Override
	protected void finalize() throws Throwable {
		// Both listener references are cleared before the superclass finalizer runs.
		recyleObjects();
		super.finalize();
	}

	private void recyleObjects() {
		if (mLoadImageCompletedListener != null) {
			mLoadImageCompletedListener = null;
		}

		if(imageDoLoadListener!=null) {
			imageDoLoadListener=null;
		}
	}
}
