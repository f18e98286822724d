/*
 * Builds a slide-up option drawer: the layout is inflated and added as the drawer's child, and the
 * caller fills its list with setListAdapter and setListOnItemClickListener. Both list taps and the
 * cancel row go to the same AdapterView.OnItemClickListener. A cancel tap arrives with the CANCEL
 * position, so the listener must be set before cancel taps can be reported. Any click routed to
 * onClick closes the drawer if it is open.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.drawer.AHUpDrawer;
import com.calbedor.main.me.R;

/**
 * 照片上滑抽屉
 * 
 */
@SuppressWarnings("deprecation")
public class AHPhotoUpDrawer extends AHUpDrawer implements View.OnClickListener {

	private LinearLayout mClubPhotoOption;
	private ListView mOptionListView;
	private TextView mCancelView;
	private ImageView cancelLine;
	private ImageView listBeforeLine;
	private AdapterView.OnItemClickListener mItemClickListener;
	public final static int CANCEL = 999;

	public AHPhotoUpDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AHPhotoUpDrawer(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Turns off the superclass cancel button; this layout's own cancel row plays that part
		// through onClick.
		setCancelButtonEnable(false);
		View view = View.inflate(context, R.layout.club_photo_video_dialog, null);
		addDrawerChildView(view);
		mClubPhotoOption = (LinearLayout) view.findViewById(R.id.club_photo_container);
		mOptionListView = (ListView) view.findViewById(R.id.lv_photo_item);
		cancelLine = (ImageView) view.findViewById(R.id.photo_cancel_line);
		listBeforeLine = (ImageView) view.findViewById(R.id.photo_list_befor_line);
		mCancelView = (TextView) view.findViewById(R.id.photo_item_cancel);
		// Cancel taps come to this class's onClick rather than to the list listener.
		mCancelView.setOnClickListener(this);
		
	}
	
	public void changeColor() {
	}

	// 获取当前选中的
	public int getCheckItemPosition() {
		// Returns ListView.INVALID_POSITION unless the list is in a choice mode and an item is
		// checked.
		return mOptionListView.getCheckedItemPosition();
	}

	public void setItemChecked(int itemposition) {
		mOptionListView.setItemChecked(itemposition, true);
	}

	public void setListAdapter(BaseListDataAdapter adapter) {
		mOptionListView.setAdapter(adapter);
	}

	public void setListOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Kept so onClick can send cancel taps through the same listener as list taps.
		mItemClickListener = listener;
		mOptionListView.setOnItemClickListener(listener);
	}

	public int getListCount() {
		return mOptionListView.getCount();
	}

	public ListView getmOptionListView() {
		return mOptionListView;
	}

	public void setListViewdividerHeight(float height) {

		// height is taken in dp and turned into whole pixels before it is set as the divider
		// height.
		mOptionListView.setDividerHeight(ScreenUtils.dpToPxInt(context, height));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_item_cancel:

			if (mItemClickListener != null) {
				// The parent and view arguments are null and the id is -1, so a listener must test
				// for CANCEL before it uses them or indexes its adapter.
				mItemClickListener.onItemClick(null, null, CANCEL, -1);
			}
			break;
		default:
			break;
		}
		// Runs for every clicked view, not only cancel, before the click is passed on to the
		// superclass.
		if (isOpenDrawer()) {
			closeDrawer();
		}
		super.onClick(v);
	}

}
