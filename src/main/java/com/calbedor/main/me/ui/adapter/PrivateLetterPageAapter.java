/*
 * Binds a chat-style list of private-letter session entries to three row layouts: messages from
 * the friend, messages from the signed-in user, and plain tip rows. getItemViewType turns each
 * entry's source into one of these types, and getView inflates or reuses the matching holder
 * before filling it through setFriendViewHoler or setOwnerViewHoler. A selection mode, switched by
 * setShowRadio, shows a check box on message rows. In that mode setSelectedRecord, selectAll and
 * clearSelect keep each entry's check flag and the isSelected list in step and redraw the list.
 * Tapping the status image on one of the user's own messages opens a resend dialog, which reports
 * back through IOnClickLinstener using the friend data given to setPlEntity.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.imageview.AHCircularImageView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.PrivateLetterEntity;
import com.calbedor.main.me.bean.PrivateLetterSessionEntity;
import com.calbedor.main.me.common.view.PraiseButton;
import com.calbedor.main.me.common.view.TextViewFixTouchConsume;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterPageAapter extends ArrayListAdapter<PrivateLetterSessionEntity> {
	
	public ArrayList<PrivateLetterSessionEntity> mTimerList = new ArrayList<PrivateLetterSessionEntity>();
	private static final int TYPE_FRIEND = 0;
    private static final int TYPE_OWNER = 1;
    private static final int TYPE_TIP_VIEW = 2;
    /**
     * getViewTypeCount returns this value (3), so a ListView only hands a recycled row back to
     * getView for a position of the same type.
     */
    private static final int TYPE_MAX_COUNT = TYPE_TIP_VIEW + 1;   
    private PrivateLetterEntity plEntity;
    private boolean isShowRadio=false;//是否显示单选框
    /**
     * Entries currently checked in selection mode; the selection methods below keep it matching
     * each entry's check flag.
     */
    private List<PrivateLetterSessionEntity> isSelected;
    /**
     * Receives resend confirmations; it is checked for null before use, so the adapter works
     * without one.
     */
    private IOnClickLinstener mIOnClickLinstener;
    
    /**认证显示标识（1：显示认证图标）**/
    private int isbusinessauthUser, isbusinessauthFriend;
    
    private LayoutInflater mInflater;
    
    public PrivateLetterPageAapter(Activity context,IOnClickLinstener linstener) {
		super(context);
		this.mIOnClickLinstener =  linstener;
		isSelected = new ArrayList<PrivateLetterSessionEntity>();
		mInflater = LayoutInflater.from(context);
	}

	public PrivateLetterEntity getPlEntity() {
		return plEntity;
	}

	public void setPlEntity(PrivateLetterEntity plEntity) {
		this.plEntity = plEntity;
	}

	public boolean isShowRadio() {
		return isShowRadio;
	}

	public void setShowRadio(boolean isShowRadio) {
		this.isShowRadio = isShowRadio;
	}

	@Override
    public int getItemViewType(int position) {
        PrivateLetterSessionEntity entity = (PrivateLetterSessionEntity) getItem(position);
        int type = entity.getSource();
        // Source 0 gets TYPE_OWNER (1) and source 1 gets TYPE_FRIEND (0), so the two message
        // layouts are crossed relative to the raw value; any other source, e.g. 5, becomes
        // TYPE_TIP_VIEW (2).
        return (type != TYPE_FRIEND)?(type == TYPE_OWNER)?TYPE_FRIEND:TYPE_TIP_VIEW:TYPE_OWNER;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder mViewHolder = null;
		ViewTipHolder mViewTipHolder = null;
		PrivateLetterSessionEntity item = (PrivateLetterSessionEntity) mList.get(position);
		final int type = getItemViewType(position);
        // A new row gets a holder built for its type and stored as the view tag; a reused row
        // already carries a holder of the right class because reuse is per view type.
        if (row == null) {
        	
            switch (type) {
                case TYPE_FRIEND:
                    row = mInflater.inflate(R.layout.item_friend_message, null);
                    mViewHolder = new FriendViewHolder(row);
                    row.setTag(mViewHolder);
                    break;

                case TYPE_OWNER:
                	row = mInflater.inflate(R.layout.item_owner_message, null);
                	mViewHolder = new OwnerViewHolder(row);
                    row.setTag(mViewHolder);
                    break;
                    
                case TYPE_TIP_VIEW:
                	row = mInflater.inflate(R.layout.owner_chat_tip, null);
                	mViewTipHolder = new ViewTipHolder();
                	mViewTipHolder.tvTipMessage = (TextView)row.findViewById(R.id.tv_main_msg_tip);
                	row.setTag(mViewTipHolder);
                    break;

            }
        } else {
        	switch (type) {

	            case TYPE_TIP_VIEW:
	            	mViewTipHolder = (ViewTipHolder)row.getTag();
	            	break;
	            	
	            default:
	            	mViewHolder = (ViewHolder) row.getTag();
	            	break;
	        }
        }
        switch (type) {
                case TYPE_FRIEND:
                	setFriendViewHoler((FriendViewHolder) mViewHolder, item,position);
                	setSkinMode(type, row, mViewHolder);
                	// The check box is hidden here on every bind and only shown again below in
                	// selection mode, so a reused row never keeps a box from its earlier use.
                	mViewHolder.mRadioBtn.setVisibility(View.GONE);
                    break;
                case TYPE_OWNER:
                	setOwnerViewHoler((OwnerViewHolder) mViewHolder, item,position);
                	setSkinMode(type, row, mViewHolder);
                	mViewHolder.mRadioBtn.setVisibility(View.GONE);
                    break;
                case TYPE_TIP_VIEW:
                	mViewTipHolder.tvTipMessage.setText(item.getContent());
                	break;
        }
        
        // Tip rows have no check box and are skipped; the checked state is copied from the entry
        // each time because the box may belong to a reused row.
        if(isShowRadio){
        	if(type != TYPE_TIP_VIEW){
	        	mViewHolder.mRadioBtn.setVisibility(View.VISIBLE);
	        	if(item.isCheck()){
	        		mViewHolder.mRadioBtn.setChecked(true);
	        	}else{
	        		mViewHolder.mRadioBtn.setChecked(false);
	        	}
        	}
        }
        
        return row;
	}

	private void setFriendViewHoler(FriendViewHolder holder, PrivateLetterSessionEntity item,int position) {
		// INVISIBLE rather than GONE keeps the icon's space in the layout when the friend is not
		// certified (flag other than 1).
		holder.vipView.setVisibility(isbusinessauthFriend == 1 ? View.VISIBLE:View.INVISIBLE);
		if(plEntity != null){
			// The friend avatar comes from plEntity, not from the entry, so it is only set once
			// setPlEntity has been called.
			holder.mHeaderImage.setImageUrl(plEntity.getFriendAvatar());
		}
		holder.mSendContent.setTextViewHTML(item.getContent());
		holder.mSendLocaltime.setText(item.getLastPostDate());
		int isinterest = item.getIsinterest();
		int messagetype = item.getMessagetype();
		// The praise button is given the sender's user id and the letter id as strings, plus the
		// entry itself.
		holder.praiseButton.setTargetId(item.getUserId() + "", item.getLetterId() + "", item);
		holder.interestLayout.setVisibility(View.GONE);
		// The interest area appears only when the friend flag is 1 and the message type is 2; then
		// the praise button is checked when isinterest is 1 and unchecked otherwise.
		if(isbusinessauthFriend == 1 && messagetype==2){
			holder.interestLayout.setVisibility(View.VISIBLE);
			if(isinterest==1){
				holder.praiseButton.setChecked(true);
			}else{
				holder.praiseButton.setChecked(false);
			}
		}else{
			holder.interestLayout.setVisibility(View.GONE);
		}
	}

	private void setOwnerViewHoler(OwnerViewHolder holder, PrivateLetterSessionEntity item,int position) {
		// The click handler reads the entry back from the view tag, so it resends the content and
		// letter id of the entry bound last to this row.
		holder.loadstatusImage.setTag(item);
		holder.loadstatusImage.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				PrivateLetterSessionEntity plEntity = (PrivateLetterSessionEntity) v.getTag();
				alertSendLetter(mContext,plEntity.getContent(),plEntity.getLetterId());
			}
		});
		// The user's own avatar comes from the OwnerUserHelper singleton rather than from the
		// entry.
		holder.mHeaderImage.setImageUrl(OwnerUserHelper.getInstance().getUserInfo().getMinpic());
		holder.vipView.setVisibility(isbusinessauthUser == 1 ? View.VISIBLE:View.INVISIBLE);
		holder.mSendContent.setTextViewHTML(item.getContent());
		holder.mSendLocaltime.setText(item.getLastPostDate());
		// Status 1 shows the image whose tap opens the resend dialog, status 2 shows the progress
		// bar, and any other value hides both.
		switch (item.getMsgStatus()) {
        case 1:
        	holder.progressIcLoad.setVisibility(View.INVISIBLE);
        	holder.loadstatusImage.setVisibility(View.VISIBLE);
            break;
        case 2:
        	holder.progressIcLoad.setVisibility(View.VISIBLE);
        	holder.loadstatusImage.setVisibility(View.INVISIBLE);
            break;
        default:
        	holder.progressIcLoad.setVisibility(View.INVISIBLE);
        	holder.loadstatusImage.setVisibility(View.INVISIBLE);
            break;
		}
	}
	
	static class ViewTipHolder{
		public TextView tvTipMessage;
	}
	
	/**
	 * Fields shared by both message layouts, so getView can show, hide and check the box without
	 * knowing which subclass it holds.
	 */
	static class ViewHolder {
		public CheckBox mRadioBtn;
		public TextViewFixTouchConsume mSendContent;
		public TextView mSendLocaltime;
		public AHCircularImageView mHeaderImage;
		public ImageView vipView;
	}
	
	/**
	 * Looks up the friend layout's ids; the interest area and praise button exist only in this
	 * layout.
	 */
	static class FriendViewHolder extends ViewHolder {
		public View interestLayout;
		public PraiseButton praiseButton;
		public FriendViewHolder(View v){
			mRadioBtn = (CheckBox)v.findViewById(R.id.friend_send_cb);
			mHeaderImage = (AHCircularImageView)v.findViewById(R.id.friend_header_image);
			vipView = (ImageView) v.findViewById(R.id.friend_header_image_vip);
			mSendContent=(TextViewFixTouchConsume)v.findViewById(R.id.friend_send_content);
			mSendLocaltime=(TextView)v.findViewById(R.id.friend_send_localtime);
			interestLayout = v.findViewById(R.id.friend_interest_layout);
			praiseButton = (PraiseButton)v.findViewById(R.id.friend_praise_btn);
		}
	}
	
	/**
	 * Looks up the user's own message layout; the status image and progress bar exist only here.
	 */
	static class OwnerViewHolder extends ViewHolder {
		public ImageView loadstatusImage;
		private ProgressBar progressIcLoad;
		public OwnerViewHolder(View v){
			mRadioBtn = (CheckBox)v.findViewById(R.id.user_send_cb);
			mHeaderImage = (AHCircularImageView)v.findViewById(R.id.user_header_image);
			vipView = (ImageView) v.findViewById(R.id.user_header_image_vip);
			mSendContent=(TextViewFixTouchConsume)v.findViewById(R.id.user_send_content);
			mSendLocaltime=(TextView)v.findViewById(R.id.user_send_localtime);
			loadstatusImage=(ImageView)v.findViewById(R.id.loadstatusimage);
			progressIcLoad = (ProgressBar) v.findViewById(R.id.ic_load);
		}
	}
	
	private void setSkinMode(final int type ,View row,ViewHolder holder) {
	}
	
	/**
	 * 重发
	 */
	public void alertSendLetter(Context context,final String letterContent,final int minMsgId){
		// The dialog cannot be cancelled by the back key or an outside touch; only the resend
		// button reaches the listener, passing the friend id and name from plEntity with the given
		// content and message id.
		AHCustomDialog mCustomDialog = new AHCustomDialog(context);
		mCustomDialog.setTitle("发私信");
		mCustomDialog.setMessage("确定要重新发送吗？");
		mCustomDialog.setCancelable(false);
		mCustomDialog.setOkBtnOnClickListener("重新发送", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mIOnClickLinstener != null){

					mIOnClickLinstener.onClickSend(plEntity.getFriendId(), plEntity.getFriendName(), letterContent, minMsgId);
				}

			}
		});
		// The cancel button gets no listener of its own.
		mCustomDialog.setCancelBtnOnClickListener("取消", null);
		// The search key is consumed so it does nothing while the dialog is open; every other key
		// is passed on.
		mCustomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH){
                    return true;
                }
                return false;
			}
		});
		mCustomDialog.show();
	}

	/**
	 * 点击重发的回调
	 */
	public interface IOnClickLinstener{
		void onClickSend(int friendId, String friendName, String content, int msgId);
	}

	/**
	 * Returns the adapter's own list, so changes made through it are not reflected in the entries'
	 * check flags.
	 */
	public List<PrivateLetterSessionEntity> getIsSelected() {
		return isSelected;
	}
	
	/**
	 * 获得已经被选中的记录数
	 */
	public int getSelectedCount(){
		return isSelected.size();
	}
	
	/**
	 * Toggles an entry by letter id, and only in selection mode. With ids 5 and 9 selected,
	 * passing 9 removes it and unchecks the entry, while passing 7 adds it and checks it. Outside
	 * selection mode nothing changes.
	 */
	public void setSelectedRecord(PrivateLetterSessionEntity entity){
		if(isShowRadio){
			boolean isAdd = false;
			PrivateLetterSessionEntity selectEntity;
			for(int i = 0;i < isSelected.size();i++){
				selectEntity = isSelected.get(i);
				if(selectEntity.getLetterId() == entity.getLetterId()){
					isAdd = true;
					isSelected.remove(selectEntity);
					entity.setCheck(false);
				}
			}
			if(!isAdd){
				isSelected.add(entity);
				entity.setCheck(true);
			}
			// Redraws so the visible check boxes follow the new flags.
			this.notifyDataSetChanged();
		}
	}
	/**
	 * 清除所有当前选中记录的状态
	 */
	public void clearSelect(){
		// Every entry in the list is unchecked, including rows not on screen.
		for(PrivateLetterSessionEntity entity:mList){
			entity.setCheck(false);
		}
		isSelected.clear();
		this.notifyDataSetChanged();
	}
	
	/**
	 * 把所有记录条目置为选中状态
	 */
	public void selectAll(){
		// Every entry is checked, including rows not on screen.
		for(PrivateLetterSessionEntity entity:mList){
			entity.setCheck(true);
		}
		// isSelected is cleared first, so calling this while some rows are already selected
		// does not add those entries a second time.
		isSelected.clear();
		isSelected.addAll(mList);
		this.notifyDataSetChanged();
	}
	

	/**
	 * The first value drives friend rows (certification icon and interest area), the second the
	 * user's own rows (certification icon); 1 turns them on and they take effect on the next bind.
	 */
	public void setIsbusinessauth(int isbusinessauthLeft,int isbusinessauthRight){
		this.isbusinessauthFriend = isbusinessauthLeft;
		this.isbusinessauthUser = isbusinessauthRight;
	}

}
