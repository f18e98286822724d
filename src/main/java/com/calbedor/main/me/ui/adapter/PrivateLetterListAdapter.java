/*
 * Binds each private-letter entry to an inflated row showing avatar, business badge, friend name,
 * formatted last-post time, last message and an unread count, and keeps a multi-selection list
 * alongside it. setShowRadio switches the per-row radio buttons on. While they are on,
 * setSelectedRecord toggles entries in mSelectedList, and each change calls notifyDataSetChanged
 * so getView re-checks every visible row against that list. setSelectedAll fills the list from all
 * rows and clearSelect empties it, and callers read it back through getSelected and
 * getSelectedList.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.PrivateLetterEntity;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Rows are cached through ViewHolder tags on recycled views, and mList and mContext come from
 * ArrayListAdapter.
 */
public class PrivateLetterListAdapter extends ArrayListAdapter<PrivateLetterEntity> {
    private Activity context;
    private boolean isShowRadio = false;
    private PrivateLetterEntity isSelected;
    /**
     * Selected entries, matched through ArrayList.contains and remove, which compare by equals;
     * within this class it changes in setSelectedRecord, setSelectedAll and clearSelect, and it is
     * kept as it is when the radios are switched off.
     */
    ArrayList<PrivateLetterEntity> mSelectedList = new ArrayList<>();

    public PrivateLetterListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    public boolean isShowRadio() {
        return isShowRadio;
    }

    /**
     * Turning the radios off hides them on the next redraw but leaves mSelectedList unchanged.
     */
    public void setShowRadio(boolean isShowRadio) {
        this.isShowRadio = isShowRadio;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        PrivateLetterEntity item = mList.get(position);
        if (row == null) {
            // Inflated with no parent; the child views are looked up once and stored in a
            // ViewHolder set as the tag, so a recycled row reuses them through getTag.
            row = mContext.getLayoutInflater().inflate(R.layout.owner_message_item, null);
            holder = new ViewHolder();
            holder.radioButton = (RadioButton) row.findViewById(R.id.owner_message_item_cb);
            holder.imgLogo = (AHPictureView) row.findViewById(R.id.owner_message_item_img);
            holder.vip = (ImageView) row.findViewById(R.id.owner_message_item_img_vip);
            holder.txtFriendName = (TextView) row.findViewById(R.id.owner_message_item_friendname);
            holder.txtDate = (TextView) row.findViewById(R.id.owner_message_item_localtime);
            holder.txtLastContent = (TextView) row.findViewById(R.id.owner_message_item_lastcontent);
            holder.txtLetterCount = (TextView) row.findViewById(R.id.owner_message_item_unreadcount);
            holder.dividerLine = row.findViewById(R.id.line_divider);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.vip.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_icon_business_vip));
        holder.radioButton.setButtonDrawable(ResUtil.getDrawable(mContext, "ahlib_checkbox_selector"));
        if (TextUtils.isEmpty(item.getFriendAvatar())) {
            holder.imgLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_avatar_default));
        } else {
            holder.imgLogo.setPictureUrl(item.getFriendAvatar());
        }

        ViewUtils.setCircleView(mContext, holder.imgLogo);
        // Every row is reset to a hidden radio first, so a recycled row does not keep showing one
        // after the radios are switched off; the block further down shows it again when needed.
        holder.radioButton.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not
        // getIsbusinessauth is 1.
        holder.vip
                .setVisibility(item.getIsbusinessauth() == 1 ? View.VISIBLE
                        : View.INVISIBLE);
        holder.txtFriendName.setText(item.getFriendName());
        String time = item.getLastPostDate();
        holder.txtDate.setText(getFormatTime(time));
        int unReadCount = item.getUnRead();
        if (unReadCount > 0) {
            holder.txtLetterCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display: 150 shows as 99+ and 99 as 99, while zero or
            // negative counts hide the view.
            holder.txtLetterCount.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
        } else {
            holder.txtLetterCount.setVisibility(View.INVISIBLE);
        }
        holder.txtLastContent.setText(item.getLastMsg());

        if (isShowRadio) {
            holder.radioButton.setVisibility(View.VISIBLE);
            // The checked state is set both ways because the RadioButton may come from a recycled
            // row that was checked for another entry.
            if (mSelectedList.contains(item)) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
        }

        return row;
    }

    /**
     * time must be a non-null string of digits: null fails at length(), and anything
     * Long.parseLong cannot read throws NumberFormatException.
     */
    private String getFormatTime(String time) {
        long ltime = 0l;
        // A 10-digit value is in seconds, anything else is taken as milliseconds
        if (time.length() == 10) {
            // For example 1234567890 becomes 1234567890000 ms before it goes into the Date.
            ltime = (Long.parseLong(time) * (long) 1000);
        } else {
            ltime = Long.parseLong(time) * (long) 1;
        }
        Date date = new Date(ltime);
        String todaySDF = "HH:mm";
        String yesterDaySDF = "MM-dd";
        String otherSDF = "yyyy-MM-dd";
        // The date and the three patterns go to SysUtil.getTime, whose result is the text shown in
        // the row.
        return SysUtil.getTime(date, todaySDF, yesterDaySDF, otherSDF);
    }

    static class ViewHolder {
        public AHPictureView imgLogo;
        public ImageView vip;
        public TextView txtFriendName;
        public TextView txtDate;
        public TextView txtLetterCount;
        public TextView txtLastContent;
        public View dividerLine;
        public RadioButton radioButton;
    }

    /**
     * Returns how many entries are selected, not which ones.
     */
    public int getSelected(){
        return mSelectedList.size();
    }

    public void setSelectedRecord(PrivateLetterEntity entity) {
            // Selection only changes while the radio buttons are shown
            if (isShowRadio){
                // Toggles the entry, so a second call with an equal entry removes it again.
                if (mSelectedList.contains(entity)) {
                    mSelectedList.remove(entity);
                } else {
                    mSelectedList.add(entity);
                }
                notifyDataSetChanged();
            }
    }

    public void clearSelect(){
        isSelected = null;
        mSelectedList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by the caller change the
     * selection that getView checks.
     */
    public ArrayList<PrivateLetterEntity> getSelectedList(){
        return mSelectedList;
    }

    /**
     * Replaces the selection with every entry currently in mList; unlike setSelectedRecord it does
     * not check isShowRadio.
     */
    public void setSelectedAll(){
        mSelectedList.clear();
        mSelectedList.addAll(mList);
        notifyDataSetChanged();
    }
}
