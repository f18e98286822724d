/*
 * A checkable image used as a like toggle for a private-letter session. A click checks the
 * network, flips the checked state at once, writes the new flag into the session entity and into
 * the local session table, sends the request through MessagePraiseServant, and tells the
 * OnPraiseLinstener, passing the view's tag. If the request fails, the table, the entity and, when
 * the button still shows the same target, the checked state are set back, and a toast is shown.
 * setTargetId must be called before clicks for any table update or request to happen.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.PrivateLetterSessionEntity;
import com.calbedor.main.me.servant.MessagePraiseServant;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterSessionDBManager;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.ums.common.PhoneUtil;

/**
 * 赞按钮控件
 * 
 */
public class PraiseButton extends ImageView implements Checkable, View.OnClickListener {

	/**
	 * Merged into the drawable state while checked, so a state-list drawable can show the checked
	 * image.
	 */
	private static final int[] CheckedStateSet = { android.R.attr.state_checked };
	/** 赞失败 **/
	static final int PRAISE_FAIL = 2;
	/** 赞成功 **/
	static final int PRAISE_SUCCESS = 6;
	/** 来源 **/
	private String mFromUserId;
	/** 目标对象 **/
	private String mTargetId;
	private boolean mChecked = false;
	private OnPraiseLinstener mPraiseLinstener;
	private PrivateLetterSessionEntity letterSessionEntity;

	public void setOnPraiseLinstener(OnPraiseLinstener l) {
		mPraiseLinstener = l;
	}

	public PraiseButton(Context context) {
		super(context);
		init(context, null);
	}

	public PraiseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOnClickListener(this);
	}

	@Override
	public void setChecked(boolean checked) {
		// Drawables are refreshed only on a real change, so setting the same value twice does
		// nothing.
		if (checked != mChecked) {
			mChecked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is asked for because mergeDrawableStates needs room for state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CheckedStateSet);
		}
		return drawableState;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	/**
	 * Binds the ids and the session entity that later clicks read and change; the entity is
	 * changed in place.
	 */
	public void setTargetId(String fromUserId, String targetId, PrivateLetterSessionEntity targetObject) {
		mFromUserId = fromUserId;
		if (TextUtils.isEmpty(targetId)) {
			mTargetId = "";
		}
		mTargetId = targetId;
		letterSessionEntity = targetObject;

	}

	@Override
	public void onClick(View v) {
		// Offline, only a toast is shown: the checked state, entity and table stay as they are and
		// nothing is sent.
		if (!PhoneUtil.isNetworkAvailable(getContext())) {
			AHCustomToast.makeTextShow(
					PluginContext.getInstance().getContext(),
					2,
					getContext().getString(R.string.network_disabled));
		} else {
			if (isChecked()) {
				// 取消赞
				setChecked(false);
				// Mirrors the new state into the entity: 0 when unchecked, 1 when checked.
				if (letterSessionEntity != null) {
					letterSessionEntity.setIsinterest(0);
				}
				cancelPraiseMessage();
				if (mPraiseLinstener != null) {
					mPraiseLinstener.onPraiseCanceled(v.getTag());
				}
			} else {
				// 赞
				setChecked(true);
				if (letterSessionEntity != null) {
					letterSessionEntity.setIsinterest(1);
				}
				praiseMessage();
				if (mPraiseLinstener != null) {
					mPraiseLinstener.onPraised(v.getTag());
				}

			}
		}
	}

	/***
	 * 私信赞
	 */
	private void praiseMessage() {
		// Without both ids there is no table update or request, but the checked state and entity
		// already changed in onClick stay changed.
		if (TextUtils.isEmpty(mFromUserId) || TextUtils.isEmpty(mTargetId)) {
			return;
		}
		// The table is updated before the server answers; onFailure undoes it.
		PrivateLetterSessionDBManager.getInstance().updateMsgType(mTargetId, 1);
		executePraise(false);
	}

	/***
	 * 取消赞
	 */
	private void cancelPraiseMessage() {
		if (TextUtils.isEmpty(mFromUserId) || TextUtils.isEmpty(mTargetId)) {
			return;
		}
		PrivateLetterSessionDBManager.getInstance().updateMsgType(mTargetId, 0);
		executePraise(true);
	}

	private void executePraise(final boolean isCancelPraise) {
		// Captured when the request is sent, so the callback restores the right record even if
		// setTargetId rebinds this button in the meantime.
		final String targetId = mTargetId;
		final PrivateLetterSessionEntity entity = letterSessionEntity;
		MessagePraiseServant mMessagePraiseServant = new MessagePraiseServant(mTargetId, mFromUserId, isCancelPraise);
		mMessagePraiseServant.praise(new ResponseListener<CommonResultEntity>() {

			// Nothing to do on success, because the new state was already applied before the
			// request.
			@Override
			public void onReceiveData(CommonResultEntity data, EDataFrom dataFrom, Object tag) {

			}

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				// Sets back the state from before the click: a failed cancel (isCancelPraise true)
				// writes 1 and checks the button again; a failed praise writes 0 and unchecks it.
				int restoredType = isCancelPraise ? 1 : 0;
				PrivateLetterSessionDBManager.getInstance().updateMsgType(targetId, restoredType);
				if (entity != null) {
					entity.setIsinterest(restoredType);
				}
				// The visual state is only touched if the button still shows the same target, for
				// example when it has been reused for another row.
				if (TextUtils.equals(targetId, mTargetId)) {
					PraiseButton.this.setChecked(isCancelPraise);
				}
				// Shows the server's message when there is one, otherwise the common failure tip.
				if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
					AHCustomToast.makeTextShow(PluginContext.getInstance()
							.getContext(), 2, error.errorMsg);
				} else {
					ServantUtils.commmonFailedTips(error);
				}
				LogUtil.d("hyp", "message praise:" + (error != null ? error.errorMsg : null));
			}
		});
	}

	/**
	 * 赞监听事件
	 */
	public interface OnPraiseLinstener {
		/**
		 * tag is the clicked view's tag, so a listener can tell which item was liked.
		 */
		void onPraised(Object tag);

		void onPraiseCanceled(Object tag);
	}
}
