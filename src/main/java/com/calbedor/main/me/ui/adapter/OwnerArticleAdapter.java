/*
 * Binds a list of saved News items to three card row layouts, chosen by each item's type id, and
 * keeps a multi-select state for deleting them. getItemViewType and getViewTypeCount tell the list
 * view which recycled rows fit which item; getView then inflates or reuses a row and fills its
 * card from the item. Selection lives in isSelected and is matched by id. setSelectedRecord,
 * setSelectAll and clearSelect change it and rebind, and updateRadioButton copies it onto each
 * row's radio button. Radio changes outside select-all mode, and removeSelected, send the same
 * broadcast action.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHDesignTextView;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.cardbox.nonoperate.ArticleCardView;
import com.calbedor.mainlib.business.cardbox.nonoperate.ArticleVideoCardView;
import com.calbedor.mainlib.business.cardbox.nonoperate.MultiImageCardView;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class OwnerArticleAdapter extends ArrayListAdapter<News>{

	/**
	 * View type ids returned by getItemViewType; they must stay in the range 0 to
	 * getViewTypeCount() - 1 for the list view's per-type recycling.
	 */
	private static final int ARTICLE_TYPE = 0;
	private static final int ARTICLE_PICTEXT_TYPE = 1;
	private static final int ARTICLE_VIDEO_TYPE = 2;
	
	/**是否显示复选框**/
	private boolean isShowRadio = false;
	/**是否处于全选模式*/
	private boolean isSelectAllMode = false;

	/**
	 * Items currently chosen for deletion; membership is tested with getId, so a different News
	 * object with the same id counts as selected.
	 */
	private List<News> isSelected;

	private Drawable mDefaultImageBig;
	
	public OwnerArticleAdapter(Activity context) {
		super(context);
		
		isSelected = new ArrayList<News>();
		mDefaultImageBig = ResUtil.getDrawable(mContext, "ahlib_logo_248_186");
	}
	
	public boolean isShowRadio() {
		return isShowRadio;
	}
	public void setShowRadio(boolean isShowRadio) {
		this.isShowRadio = isShowRadio;
	}
	
	/**
	 * Type id 2 maps to the multi-image card and 3 to the video card; every other id, including 0
	 * and 1, uses the plain article card. For example an item with typeId 3 returns
	 * ARTICLE_VIDEO_TYPE, which is 2.
	 */
	@Override
	public int getItemViewType(int position) {
		News mNews = mList.get(position);
		if(mNews.getTypeId() == 2){
			return ARTICLE_PICTEXT_TYPE;
		}else if(mNews.getTypeId() == 3){
			return ARTICLE_VIDEO_TYPE;
		}else{
			return ARTICLE_TYPE;
		}
	}

	/**
	 * Must cover every value getItemViewType can return (0, 1 and 2).
	 */
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder matching type is set on each call, and the binding switch below reads
		// only that one.
		View row = convertView;
		CollectArticleViewHolder articleViewHolder=null;
		CollectMultiImageVideoViewHolder multiImageCardViewHolder=null;
		CollectArticleVideoViewHolder videoCardViewHolder=null;
		News item = mList.get(position);
		int type = getItemViewType(position);

		// A new row is inflated for the item's view type and its holder stored as the tag so later
		// calls can reuse it.
		if (row == null) {
			switch (type) {
			case ARTICLE_TYPE:
				articleViewHolder = new CollectArticleViewHolder();
				row = LayoutInflater.from(mContext).inflate(
						R.layout.owner_article_new_item, null);
				articleViewHolder.radioButton = (RadioButton) row
						.findViewById(R.id.owner_article_item_cb);
				articleViewHolder.radioButton
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								// Any uncheck ends select-all mode; while the mode is on, checks
								// made by rebinding rows after setSelectAll send no broadcast, and
								// outside it every change does.
								if (!isChecked) {
									isSelectAllMode = false;
								}
								if (!isSelectAllMode) {
									Intent intent = new Intent(
											"com.calbedor.main.me.collectdelete");
									mContext.sendBroadcast(intent);
								}
							}
						});
				articleViewHolder.articleCardView = (ArticleCardView) row
						.findViewById(R.id.articlecardview);
				row.setTag(articleViewHolder);
				break;
			case ARTICLE_PICTEXT_TYPE:
				multiImageCardViewHolder = new CollectMultiImageVideoViewHolder();
				row = LayoutInflater.from(mContext).inflate(
						R.layout.owner_article_multimage_item, null);
				multiImageCardViewHolder.radioButton = (RadioButton) row
						.findViewById(R.id.owner_article_item_cb);
				multiImageCardViewHolder.multiImageCardView = (MultiImageCardView) row
						.findViewById(R.id.multimagecardview);

				multiImageCardViewHolder.radioButton
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								// Same rule as the plain article row's listener.
								if (!isChecked) {
									isSelectAllMode = false;
								}
								if (!isSelectAllMode) {
									Intent intent = new Intent(
											"com.calbedor.main.me.collectdelete");
									mContext.sendBroadcast(intent);
								}
							}
						});

				row.setTag(multiImageCardViewHolder);
				break;
			case ARTICLE_VIDEO_TYPE:
				videoCardViewHolder = new CollectArticleVideoViewHolder();
				row = LayoutInflater.from(mContext).inflate(
						R.layout.owner_article_video_item, null);
				videoCardViewHolder.radioButton = (RadioButton) row
						.findViewById(R.id.owner_article_item_cb);
				videoCardViewHolder.radioButton
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								// Same rule as the plain article row's listener.
								if (!isChecked) {
									isSelectAllMode = false;
								}
								if (!isSelectAllMode) {
									Intent intent = new Intent(
											"com.calbedor.main.me.collectdelete");
									mContext.sendBroadcast(intent);
								}
							}
						});
				videoCardViewHolder.articleVideoCardView = (ArticleVideoCardView) row
						.findViewById(R.id.articlevideocardview);
				row.setTag(videoCardViewHolder);
				break;
			}
		} else {
			// The list view recycles rows per view type, so the tag should hold this type's
			// holder; the plain article case still checks the tag class and leaves its holder null
			// if it does not match.
			switch (type) {
			case ARTICLE_TYPE:
				if(row.getTag() instanceof CollectArticleViewHolder){
					articleViewHolder = (CollectArticleViewHolder) row
							.getTag();
				}
				break;
			case ARTICLE_PICTEXT_TYPE:
				multiImageCardViewHolder = (CollectMultiImageVideoViewHolder) row
						.getTag();
				break;
			case ARTICLE_VIDEO_TYPE:
				videoCardViewHolder = (CollectArticleVideoViewHolder) row
						.getTag();
				break;
			}
		}
		switch (type) {
		case ARTICLE_TYPE:
			// Only type ids 0 and 1 are bound here; any other id that getItemViewType sends to
			// ARTICLE_TYPE gets no new content.
			switch (item.getTypeId()) {
			case 0:
			case 1:
				if(null!=articleViewHolder){
					ArticleCardView.ArticleCardViewHolder cardViewHolder = articleViewHolder.articleCardView
							.getViewHolder();
					// Clears what the previous item left in this recycled card before the new
					// values are set.
					cardViewHolder.resetAllViewState();
					cardViewHolder.getArticleTitle().setMaxLines(2);
					cardViewHolder.getArticleTitle().setEllipsize(TextUtils.TruncateAt.END);
					// A null or empty title is shown as an empty string.
					if (!TextUtils.isEmpty(item.getTitle())) {
						cardViewHolder.setArticleTitle(item.getTitle());
					}else{
						cardViewHolder.setArticleTitle("");
					}
					cardViewHolder
							.setMore(StringUtil.checkoutPublishTime(item
									.getPublishtime()));
					cardViewHolder.getThumbPic().setImageUrl(item.getImgURL());
					updateRadioButton(articleViewHolder.radioButton, item);

					// Items with notallowcomment equal to 1 show no comment count; others show
					// replyCount followed by the comment label, for example 12 gives "12评论".
					if(item.getNotallowcomment()==1)
					{
						cardViewHolder.setComment("");
					}else
					cardViewHolder.setComment(item.getReplyCount() + "评论");
					cardViewHolder.invalidateCardView();
				}
			
				break;
			}
			break;
		case ARTICLE_PICTEXT_TYPE:
			MultiImageCardView.MultiImageCardViewHolder imageCardViewHolder = multiImageCardViewHolder.multiImageCardView
					.getViewHolder();
			// 清理缓存,因为缓存里面的数据可能已经被更改
			imageCardViewHolder.resetAllViewState();
			imageCardViewHolder.getTitle().setMaxLines(2);
			imageCardViewHolder.getTitle().setEllipsize(TextUtils.TruncateAt.END);
			if (!TextUtils.isEmpty(item.getTitle())) {
				// Only this card type shortens its title through getLimitTitle.
				imageCardViewHolder.getTitle().setText(getLimitTitle(item.getTitle()));
			}else{
				imageCardViewHolder.getTitle().setText("");
			}
			imageCardViewHolder.getMore().setText(
					StringUtil.checkoutPublishTime(item.getPublishtime()));
			// imgURL holds several image URLs joined by a separator character and is split into
			// one URL per image; a null value skips setImageUrls.
			String indexdetail = item.getImgURL();
			if (indexdetail != null) {
				String[] data = indexdetail.split("\u32A3");

				imageCardViewHolder.setImageUrls(data);
			}
			imageCardViewHolder.getCommentCount()
					.setText(item.getReplyCount() + "评论");
			imageCardViewHolder.getCategory().setText("图说");
			updateRadioButton(multiImageCardViewHolder.radioButton, item);
			break;
		case ARTICLE_VIDEO_TYPE:
			ArticleVideoCardView.ArticleVideoCardViewHolder articleVideoCardViewHolder = videoCardViewHolder.articleVideoCardView
					.getViewHolder();
			articleVideoCardViewHolder.resetAllViewState();
			articleVideoCardViewHolder.getArticleTitle().setMaxLines(2);
			articleVideoCardViewHolder.getArticleTitle().setEllipsize(TextUtils.TruncateAt.END);
			if (!TextUtils.isEmpty(item.getTitle())) {
				articleVideoCardViewHolder.setArticleTitle(item.getTitle());
			}else{
				articleVideoCardViewHolder.setArticleTitle("");
			}
			articleVideoCardViewHolder.getThumbPic().setImageUrl(
					item.getImgURL());
			articleVideoCardViewHolder.setMore(StringUtil
					.checkoutPublishTime(item.getPublishtime()));
			// The video card shows replyCount with the play label instead of the comment label and
			// does not check notallowcomment.
			articleVideoCardViewHolder.setComment(item.getReplyCount() + "播放");
			articleVideoCardViewHolder.getControllView().setText(item.getDuration());
			updateRadioButton(videoCardViewHolder.radioButton, item);
			articleVideoCardViewHolder.invalidateCardView();
			break;
		}
		return row;
	}
	
	/**
	 * Shows the radio button only while isShowRadio is set, and checks it only when an item with
	 * the same id is in isSelected. Calling setChecked here fires the row's listener whenever the
	 * state actually changes.
	 */
	private void updateRadioButton(RadioButton radioButton,News item){
		radioButton.setVisibility(View.GONE);
		if (isShowRadio) {
			radioButton.setVisibility(View.VISIBLE);
		}
		boolean contained = false;
		// The scan does not stop at the first match; a second entry with the same id just sets
		// checked again.
		for (int i = 0; i < isSelected.size(); i++) {
			News selectEntity = isSelected.get(i);
			if (selectEntity.getId() == item.getId()) {
				contained = true;
				radioButton.setChecked(true);
			}
		}
		if (!contained) {
			radioButton.setChecked(false);
		}
	}

	static class ViewHolder {
		TextView title;
		TextView desc;
		TextView time;
		AHImageView img;
		AHDesignTextView label;
		public RadioButton radioButton;
	}
	
	/**
	 * Holder for the plain article row; the other two holders pair the radio button with the card
	 * view of their own layout in the same way.
	 */
	static class CollectArticleViewHolder {
		public RadioButton radioButton;
		public ArticleCardView articleCardView;
	}

	static class CollectMultiImageVideoViewHolder {
		public RadioButton radioButton;
		public MultiImageCardView multiImageCardView;
	}

	static class CollectArticleVideoViewHolder {
		public RadioButton radioButton;
		public ArticleVideoCardView articleVideoCardView;
	}

	/**
	 * 返回收藏箱收藏信息实体类
	 */
	public List<News> getIsSelected() {
		// Returns the field itself, not a copy, so changes made by callers change the adapter's
		// selection.
		return isSelected;
	}
	
	/**
	 * 删除已经选中的收藏
	 */
	public void removeSelected() {
		// The broadcast goes out before the list changes. removeAll matches items through
		// News.equals, unlike the id comparison used for selection, and isSelected itself is not
		// cleared here.
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		mContext.sendBroadcast(intent);

		mList.removeAll(getIsSelected());
		notifyDataSetChanged();
	}

	/**
	 * 返回选中数量
	 */
	public int getSelectedCount() {
		return isSelected.size();
	}
	
	/**
	 * 设置全部选中
	 */
	public void setSelectAll() {
		// The mode is set before the loop so that checks caused by the rebinds send no broadcast.
		// With isSelected emptied, each setSelectedRecord call adds its item, unless an earlier
		// item had the same id, in which case it toggles that id back out. Nothing gets selected
		// while isShowRadio is false, because setSelectedRecord then does nothing.
		isSelectAllMode = true;
		isSelected.clear();
		for (News item : mList) {
			setSelectedRecord(item);
		}
	}

	/**
	 * 设置取消全部选中
	 */
	public void setUnSelectAll() {
		isSelectAllMode = false;
		clearSelect();
	}
	
	/**
	 * 切换记录的选中状态
	 * 
	 * @param entity
	 */
	public void setSelectedRecord(News entity) {
		// Toggles by id: an item already selected is removed, otherwise it is added. Works only
		// while check boxes are shown, and each call rebinds the whole list.
		if (isShowRadio) {
			boolean isAdd = false;
			for (int i = 0; i < isSelected.size(); i++) {
				News selectEntity = isSelected.get(i);
				if (selectEntity.getId() == entity.getId()) {
					isAdd = true;
					isSelected.remove(selectEntity);
				}
			}

			if (!isAdd) {
				isSelected.add(entity);
			}

			notifyDataSetChanged();
		}
	}
	
	/**
	 * 清除选择
	 */
	public void clearSelect() {
		isSelected.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Cuts titles whose trimmed length is 30 or more to their first 30 characters plus "...", so a
	 * 35-character title becomes 33 characters. The untrimmed string is cut, so leading spaces
	 * count toward the 30, and a title of exactly 30 characters keeps all of them and still gets
	 * "...".
	 */
	private String getLimitTitle(String title){
		String retVal = title;
		if(title.trim().length()>=30){
			retVal = title.substring(0, 30).concat("...");
		}
		return retVal;
	}

}
