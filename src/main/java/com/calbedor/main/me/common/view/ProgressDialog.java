/*
 * A Dialog that shows either a caller-supplied content view or a default layout with a spinner or
 * icon above a message. Every instance is built through Builder, and the constructor picks the
 * path: a content view wins, otherwise the default layout is inflated and filled. The static show
 * overloads resolve resource IDs and then funnel into two methods, one for message and icon and
 * one for a custom view. Both disable cancel-on-touch-outside, attach the cancel listener and call
 * show(). lazyShow does the same setup but leaves showing to the caller.
 */
package com.calbedor.main.me.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.main.me.R;

public class ProgressDialog extends Dialog {

    private final Context mContext;

    private FrameLayout mIconLayout;
    private ImageView mIconView;
    private ProgressBar mProgressBar;

    private final CharSequence mMessage;
    private TextView mMsgView;
    private boolean isCancelable;

    private Drawable mIcon;
    
    private View mRootView;
    private boolean isCustomView;
    
    private int mTextColor;

    public ProgressDialog(Builder builder) {
        // A theme of -1, which every static overload passes by default, selects
        // ProgressDialogTheme. Any other value is passed to Dialog unchanged.
        super(builder.mContext, (builder.mTheme == -1) ? R.style.ProgressDialogTheme : builder.mTheme);
        this.mContext = builder.mContext;
        // When a content view is supplied, the default-layout fields stay null and the message and
        // icon are not displayed.
        this.isCustomView = (builder.mContentView != null ? true : false);
        this.mMessage = builder.mMessage;
        this.mIcon = builder.mIcon;
        this.isCancelable = builder.isCancelable;
        this.mTextColor = builder.mTextColor;
        
        if(isCustomView){
        	mRootView = builder.mContentView;
        }else{
        	// The default layout is inflated without a parent because setContentView attaches it
        	// afterwards.
        	mRootView = View.inflate(mContext, R.layout.progress_default_dialog, null);
        	initDefaultView(mRootView);
        }
        
        setCancelable(isCancelable);
        super.setContentView(mRootView);
    }
  
    private void initDefaultView(View contentView) {
        mIconLayout = (FrameLayout) contentView.findViewById(R.id.progress_dialog_icon_layout);
        mIconView = (ImageView) contentView.findViewById(R.id.progress_dialog_icon);
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.progress_dialog_pregress);

        mMsgView = (TextView) contentView.findViewById(R.id.progress_dialog_msg);

        // With no icon the spinner is shown. With an icon the spinner is hidden and the drawable
        // is set on mIconView instead.
        if (mIcon == null) {
            mIconView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mIconView.setImageDrawable(mIcon);
        }

        // A null message, as in the custom-view paths, sets empty text.
        mMsgView.setText(mMessage);
    	
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Defaults: cancelable, the default theme through -1, and no cancel listener.
     */
    public static ProgressDialog show(Context context, CharSequence message) {
        return show(context, message, null, true, -1, null);
    }
    

    public static ProgressDialog show(Context context, CharSequence message, boolean cancelable) {
        return show(context, message, null, cancelable, -1, null);
    }
    
    public static ProgressDialog show(Context context, CharSequence message, boolean cancelable, int theme) {
        return show(context, message, null, cancelable, theme, null);
    }
    
    public static ProgressDialog show(Context context, CharSequence message, int iconResId, boolean cancelable, int theme, DialogInterface.OnCancelListener cancelListener) {
    	// The icon is resolved here before building, so an invalid ID throws
    	// Resources.NotFoundException and no dialog is created.
    	return show(context, message, context.getResources().getDrawable(iconResId), cancelable, theme, cancelListener);
    }

    public static ProgressDialog show(Context context, int messageResId, int iconResId, boolean cancelable, int theme, DialogInterface.OnCancelListener cancelListener) {
    	return show(context, context.getString(messageResId),  context.getResources().getDrawable(iconResId), cancelable, theme, cancelListener);
    }
    
    public static ProgressDialog show(Context context, int messageResId, Drawable icon, boolean cancelable, int theme, DialogInterface.OnCancelListener cancelListener) {
    	return show(context, context.getString(messageResId), icon, cancelable, theme, cancelListener);
    }
    
    public static ProgressDialog show(Context context, CharSequence message, Drawable icon, boolean cancelable, int theme, DialogInterface.OnCancelListener cancelListener) {
        // Core path for the default layout. The dialog is shown before returning, so it must be
        // called with a Context that can host a window.
        ProgressDialog dialog = new ProgressDialog.Builder(context, message).icon(icon).cancelable(cancelable).theme(theme).build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    
    /**---------------------以下为展示自定义的view---------------------------------**/
    
    
    public static ProgressDialog show(Context context, int viewResourceId) {
    	// The layout is inflated without a parent, so its root layout_ attributes are ignored when
    	// it becomes the dialog content.
    	View contentView = View.inflate(context, viewResourceId, null);
        return show(context, contentView, true, -1, null);
    }    
    
    public static ProgressDialog show(Context context, int viewResourceId, boolean cancelable) {
    	View contentView = View.inflate(context, viewResourceId, null);
        return show(context, contentView, cancelable, -1, null);
    }    

    public static ProgressDialog show(Context context, int viewResourceId, String info, boolean cancelable) {
        ProgressDialog mProgressDialog = null;
        // A null context returns null instead of throwing, so callers must check the result.
        if (context != null) {
            View contentView = View.inflate(context, viewResourceId, null);
            TextView mInfoTextView = (TextView) contentView.findViewById(R.id.progress_dialog_msg);
            // The text is replaced only if the layout has a progress_dialog_msg TextView and info
            // is non-empty. Otherwise the layout's own text remains.
            if (mInfoTextView != null && !TextUtils.isEmpty(info)) {
                mInfoTextView.setText(info);
            }
            mProgressDialog = show(context, contentView, cancelable, -1, null);
        }
        return mProgressDialog;
    }
    
    public static ProgressDialog lazyShow(Context context, int viewResourceId, String info, boolean cancelable) {
        ProgressDialog mProgressDialog = null;
        if (context != null) {
            View contentView = View.inflate(context, viewResourceId, null);
            TextView mInfoTextView = (TextView) contentView.findViewById(R.id.progress_dialog_msg);
            if (mInfoTextView != null && !TextUtils.isEmpty(info)) {
                mInfoTextView.setText(info);
            }
            // Identical to the show variant above, except the dialog is returned without being
            // shown.
            mProgressDialog = lazyShow(context, contentView, cancelable, -1, null);
        }
        return mProgressDialog;
    }
    
    public static ProgressDialog show(Context context, int viewResourceId, boolean cancelable, int theme) {
    	View contentView = View.inflate(context, viewResourceId, null);
        return show(context, contentView, cancelable, theme, null);
    }
    
    public static ProgressDialog show(Context context, int viewResourceId, boolean cancelable, int theme, DialogInterface.OnCancelListener cancelListener) {
    	View contentView = View.inflate(context, viewResourceId, null);
        return show(context, contentView, cancelable, theme, cancelListener);
    }
    
    public static ProgressDialog show(Context context, View contentView, boolean cancelable, int theme, DialogInterface.OnCancelListener cancelListener) {
        // The message is null because the supplied content view replaces the default layout.
        ProgressDialog dialog = new ProgressDialog.Builder(context, (CharSequence) null).contentView(contentView).cancelable(cancelable).theme(theme).build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }    
    
    public static ProgressDialog lazyShow(Context context, View contentView, boolean cancelable, int theme, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog.Builder(context, (CharSequence) null).contentView(contentView).cancelable(cancelable).theme(theme).build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        // The caller must call show() on the returned dialog.
        return dialog;
    }    
    
    /**---------------------以下为辅助类---------------------------------**/
    

    public static class Builder{
        private final Context mContext;

        private final CharSequence  mMessage; 
        private Drawable 			mIcon;
        private View 				mContentView;
        private boolean 			isCancelable;    
        private int mTextColor = 0xCCCCCCCC;	//主题字体颜色
        
        /**
         * Stays 0 unless theme() is called. The constructor only swaps in ProgressDialogTheme for
         * -1, so a Builder used directly passes 0 to Dialog.
         */
        private int mTheme;
        

        public Builder(Context context,int messageId) {
            this.mContext = context;
            // The string is resolved immediately, so an invalid ID throws here rather than at
            // build().
            this.mMessage = mContext.getString(messageId);
        }
        
        public Builder(Context context,CharSequence message) {
            this.mContext = context;
            this.mMessage = message;
        }

		public Builder icon(int iconResId) {
			mIcon = mContext.getResources().getDrawable(iconResId);
		    return this;
		}
		
        public Builder icon(Drawable icon) {
        	mIcon = icon;
            return this;
        }
        
        public Builder theme(int theme){
            this.mTheme = theme;
            return this;
        }
        
        public Builder contentView(int resourceId){
        	// The view is inflated as soon as this is called, so any later call to contentView
        	// replaces it.
        	this.mContentView = View.inflate(mContext, resourceId, null);
        	return this;
        }
        
        public Builder contentView(View view){
        	this.mContentView = view;
        	return this;
        	
        }
        
        public Builder cancelable(boolean cancelable) {
			this.isCancelable = cancelable;
		    return this;
		}
        
        public Builder textColor(int color) {
			this.mTextColor = color;
		    return this;
		}
                
        /**
         * Each call creates a new dialog with its own inflated default layout. Settings are read
         * once, so later Builder changes do not affect dialogs already built.
         */
        public ProgressDialog build(){
            return new ProgressDialog(this);
        }
    }

}
