/*
 * Shows a list of News items as text-only or text-and-picture cards, chosen by each item's
 * newstype, and lets the user pick items with radio buttons while selection mode is on. Selected
 * items are kept in isSelected and matched to rows by id. setSelectedRecord toggles one item,
 * while setSelectAll and setUnSelectAll change them all. Each change redraws the list so
 * updateRadioButton can sync every visible radio button. A radio button that changes state sends a
 * collectdelete broadcast unless a select-all pass is running.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.cardbox.nonoperate.ArticleCardView_V2;
import com.calbedor.mainlib.business.cardbox.nonoperate.TextSimpleCardView_V2;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章，视频
 */
public class OwnerOtherAdapter extends ArrayListAdapter<News> {
	/**
	 * The type values must stay 0 and 1, inside the range given by getViewTypeCount, because
	 * ListView uses them to pick the pool that recycled rows come from.
	 */
	public static final int TEXT_TYPE = 0;
	public static final int TEXT_PICTURE_TYPE = 1;

	/**
	 * Selection mode: radio buttons are shown, and setSelectedRecord accepts changes, only while
	 * this is true.
	 */
	private boolean isShowRadio = false;//过滤显示不显示选择按钮

	/**
	 * Set during setSelectAll so that rows turning checked in the following redraws send no
	 * broadcast each; any row being unchecked clears it again.
	 */
	private boolean isSelectAllMode=false;//是否全选或者全反选

	public OwnerOtherAdapter(Activity context) {
		super(context);
	}

	public boolean isShowRadio() {
		return isShowRadio;
	}

	public void setShowRadio(boolean showRadio) {
		isShowRadio = showRadio;
	}

	/**
	 * Newstype 1 gives the picture card; 0 and any other value give the text card.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = TEXT_TYPE;

		News mNews = (News) mList.get(position);

		if (mNews.getNewstype() == 0) {

			type = TEXT_TYPE;
		} else if (mNews.getNewstype() == 1) {
			type = TEXT_PICTURE_TYPE;
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		TextViewHolder textViewHolder = null;
		TextPictureViewHolder textPictureViewHolder = null;

		News item = (News) mList.get(position);
		int type = getItemViewType(position);

		// Each new row gets its own check listener, built once and kept for as long as the row is
		// recycled.
		if (row == null) {
			switch (type) {
			case TEXT_TYPE:
				textViewHolder = new TextViewHolder();
				row = LayoutInflater.from(mContext).inflate(
						R.layout.owner_other_text_item, null);
				textViewHolder.radioButton = (RadioButton) row
						.findViewById(R.id.owner_other_text_item_cb);
				textViewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Unchecking ends select-all mode, so from then on every check change
						// sends the broadcast.
						if (!isChecked){
							isSelectAllMode=false;
						}
						if(!isSelectAllMode) {//不是全选或者全反选,则发送广播
							Intent intent = new Intent("com.calbedor.main.me.collectdelete");
							IntentHelper.sendBroadcast(mContext, intent);
						}
					}
				});
				textViewHolder.textSimpleCardView = (TextSimpleCardView_V2) row.findViewById(R.id.owner_other_text_item_view);
				row.setTag(textViewHolder);
				break;
			case TEXT_PICTURE_TYPE:
				textPictureViewHolder = new TextPictureViewHolder();
				row = LayoutInflater.from(mContext).inflate(
						R.layout.owner_other_text_picture_item, null);
				textPictureViewHolder.radioButton = (RadioButton) row
						.findViewById(R.id.owner_other_text_picture_item_cb);
				textPictureViewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (!isChecked){
							isSelectAllMode=false;
						}
						if(!isSelectAllMode) {//不是全选或者全反选,则发送广播
							Intent intent = new Intent("com.calbedor.main.me.collectdelete");
							IntentHelper.sendBroadcast(mContext, intent);
						}
					}
				});

				textPictureViewHolder.otherCardView = (ArticleCardView_V2) row
						.findViewById(R.id.owner_other_text_picture_item_view);
				row.setTag(textPictureViewHolder);
				break;
			}
		} else {
			// ListView hands back a row from the pool of the same view type, so the tag holds the
			// matching holder class.
			switch (type) {
			case TEXT_TYPE:
				if(row.getTag() instanceof TextViewHolder) {
					textViewHolder = (TextViewHolder) row.getTag();
				}
				break;
			case TEXT_PICTURE_TYPE:
				if(row.getTag() instanceof TextPictureViewHolder) {
					textPictureViewHolder = (TextPictureViewHolder) row.getTag();
				}
				break;
			}
		}
		// Every field is reset and then set again, because the card may still show the article
		// from the row's previous use.
		switch (type) {
		case TEXT_TYPE:
			TextSimpleCardView_V2.TextSimpleCardViewHolder_V2 textSimpleViewHolder = textViewHolder.textSimpleCardView.getViewHolder();
			textSimpleViewHolder.resetAllViewState();
			updateRadioButton(textViewHolder.radioButton,item);
			textSimpleViewHolder.getTitle().setMaxLines(2);
			textSimpleViewHolder.getTitle().setEllipsize(TextUtils.TruncateAt.END);
			textSimpleViewHolder.getTitle().setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
			// The reply count gets the comment suffix appended; for example, a count of 12 shows
			// as 12评论.
			textSimpleViewHolder.getCommentCount().setText(item.getReplyCount().concat("评论"));
			textSimpleViewHolder.getSource().setText(TextUtils.isEmpty(item.getThirdSource()) ? "" : item.getThirdSource());
			textSimpleViewHolder.getMore().setText(StringUtil.checkoutPublishTime(item.getPublishtime()));
			break;

		case TEXT_PICTURE_TYPE:
			ArticleCardView_V2.ArticleCardViewHolder_V2 articleVideoCardViewHolder = textPictureViewHolder.otherCardView.getViewHolder();
			articleVideoCardViewHolder.resetAllViewState();
			updateRadioButton(textPictureViewHolder.radioButton,item);
			articleVideoCardViewHolder.getArticleTitle().setMaxLines(2);
			articleVideoCardViewHolder.getArticleTitle().setEllipsize(TextUtils.TruncateAt.END);
			articleVideoCardViewHolder.setArticleTitle(TextUtils.isEmpty(item.getTitle()) ? "": item.getTitle());
			articleVideoCardViewHolder.getThumbPic().setPictureUrl(item.getImgURL());
			articleVideoCardViewHolder.setComment(item.getReplyCount().concat("评论"));
			articleVideoCardViewHolder.setSource(TextUtils.isEmpty(item.getThirdSource()) ? "" :item.getThirdSource());
			articleVideoCardViewHolder.setMore(StringUtil.checkoutPublishTime(item.getPublishtime()));
			// Called last, once every field of the card has been set.
			articleVideoCardViewHolder.invalidateCardView();
			break;
		}
		return row;
	}
	/**
	 * Hides the radio button outside selection mode, and checks it only when an item with the same
	 * id is in isSelected. Unselected rows are unchecked explicitly, since a recycled button may
	 * still be checked from another item.
	 */
	private void updateRadioButton(RadioButton radioButton,News item){
		// cb 是否显示单选框
		radioButton.setVisibility(View.GONE);
		if (isShowRadio) {
			radioButton.setVisibility(View.VISIBLE);
		}
		// 已选中的条目勾选单选框，其余取消勾选
		boolean isAdd = false;
		// setChecked runs the row's check listener whenever the state actually changes, which is
		// why a select-all pass sets isSelectAllMode before the redraw.
		for (int i = 0; i < isSelected.size(); i++) {
			News entity = isSelected.get(i);
			if (entity.getId() == item.getId()) {
				isAdd = true;
				radioButton.setChecked(true);
			}
		}
		if (!isAdd) {
			radioButton.setChecked(false);
		}
	}

	/**
	 * 文本
	 */
	static class TextViewHolder {
		TextSimpleCardView_V2 textSimpleCardView;//:文章卡片
		RadioButton radioButton;
	}

	/**
	 * 文本+图片
	 */
	static class TextPictureViewHolder {
		ArticleCardView_V2 otherCardView;
		RadioButton radioButton;
	}

	/**
	 * The current selection, returned to callers as the live list by getIsSelected.
	 */
	private List<News> isSelected = new ArrayList<News>();

	public List<News> getIsSelected() {
		return isSelected;
	}

	public int getSelectedCount() {
		return isSelected.size();
	}

	/**
	 * Clears the selection, then toggles each item back in, so every item ends up selected. With
	 * selection mode off, the toggles are ignored and the selection stays empty. Each toggle
	 * redraws the list once, so 20 items cause 20 redraws.
	 */
	public void setSelectAll() {
		isSelectAllMode=true;
		isSelected.clear();
		for (News entity : mList) {
			setSelectedRecord(entity);
		}
	}

	/**
	 * Leaves select-all mode before clearing, so the rows unchecked by the redraw send the
	 * broadcast.
	 */
	public void setUnSelectAll() {
		isSelectAllMode=false;
		clearSelect();
	}

	/**
	 * Toggles by id: with ids 5 and 7 selected, passing 7 leaves only 5, and passing 9 gives 5 and
	 * 9. Does nothing outside selection mode.
	 */
	public void setSelectedRecord(News newsEntity) {
		if (isShowRadio) {
			// 已选中则移除，未选中则加入
			boolean isAdd = false;
			for (int i = 0; i < isSelected.size(); i++) {
				News entity = isSelected.get(i);
				if (entity.getId() == newsEntity.getId()) {
					isAdd = true;
					isSelected.remove(entity);
				}
			}
			if (!isAdd) {
				isSelected.add(newsEntity);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the selection without touching isSelectAllMode, and redraws so every radio button is
	 * unchecked.
	 */
	public void clearSelect() {
		isSelected.clear();
		notifyDataSetChanged();
	}
}
