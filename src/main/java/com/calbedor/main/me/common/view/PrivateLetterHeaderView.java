/*
 * A pull-to-refresh header whose content is inflated from private_letter_refresh_header. Progress
 * and state callbacks from the refresh view are ignored, so the header stays unchanged however far
 * the user pulls.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AbsRefreshableHeaderView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;

public class PrivateLetterHeaderView extends AbsRefreshableHeaderView {

	public PrivateLetterHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PrivateLetterHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivateLetterHeaderView(Context context) {
		super(context);
	}
	
	@Override
	public void init(Context context) {
		// Passing this as the parent attaches the inflated layout directly as this header's
		// children.
		LayoutInflater.from(context).inflate(R.layout.private_letter_refresh_header, this);		
	}
	
	private ProgressBar mHeaderProgressBar;
	private TextView mMoveIndicatorTextView;
	private TextView mLastUpdateTextView;
	
	/**
	 * GONE, rather than INVISIBLE, removes both texts from layout so the header can shrink when
	 * they are hidden.
	 */
	private void showHeaderView(boolean enable) {
		if (enable) {
			mMoveIndicatorTextView.setVisibility(View.VISIBLE);
			mLastUpdateTextView.setVisibility(View.VISIBLE);
		} else {
			mMoveIndicatorTextView.setVisibility(View.GONE);
			mLastUpdateTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Pull distance is ignored, so nothing in the header animates with the drag.
	 */
	@Override
	public void setProgress(float progress) {
		// do nothing
	}

	@Override
	public void onState(RefreshableView.HeaderState state) {
		// do nothing		
	}

}
