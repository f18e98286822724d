/*
 * Binds a list of KoubeiEntity records into rows of the item_koubei layout. The constructor stores
 * the caller's list as mList. getView reuses recycled rows through a ViewHolder kept in the view
 * tag, reapplies the skin background and text colours, and then fills the title, post time, praise
 * count and reply count from the entity at that position.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.List;

public class KoubeiListAdapter extends ArrayListAdapter<KoubeiResultEntity.KoubeiEntity> {

    private LayoutInflater mInflater;

    public KoubeiListAdapter(Activity context, List<KoubeiResultEntity.KoubeiEntity> koubeiEntities) {
        super(context);
        mInflater = LayoutInflater.from(mContext);
        // The caller's list reference is assigned directly, so later changes to that list show up
        // once the adapter is notified.
        mList = koubeiEntities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_koubei, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background and colours are set on every bind, not only at inflation, so a recycled
        // row also gets the named skin resources.
        convertView.setBackgroundDrawable(ResUtil.getDrawable(mContext, "ahlib_bg_list_item"));
        chanageSkin(holder);

        KoubeiResultEntity.KoubeiEntity data = (KoubeiResultEntity.KoubeiEntity) mList.get(position);
        // Series name and spec name are joined with one space; for example "A" and "B" give "A B".
        holder.mTitle.setText(data.getSeriesname() + " " + data.getSpecname());
        holder.mDate.setText(data.getPosttime());
        // praise_count and reply_count are format strings, and String.format substitutes the count
        // into each one.
        holder.mPraise.setText(String.format(mContext.getString(R.string.praise_count), data.getHelpfulcount()));
        holder.mReply.setText(String.format(mContext.getString(R.string.reply_count), data.getCommentcount()));
        return convertView;
    }

    private void chanageSkin(ViewHolder holder) {
        holder.mTitle.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor04"));
        holder.mDate.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
        holder.mPraise.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
        holder.mReply.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
    }

    /**
     * Caches the four TextViews that are looked up once per inflated row.
     */
    static class ViewHolder {
        public TextView mTitle;
        public TextView mDate;
        public TextView mPraise;
        public TextView mReply;

        public ViewHolder(View v){
            mTitle = (TextView) v.findViewById(R.id.item_owner_koubei_title);
            mDate = (TextView) v.findViewById(R.id.item_owner_koubei_date);
            mPraise = (TextView) v.findViewById(R.id.item_owner_koubei_praise);
            mReply = (TextView) v.findViewById(R.id.item_owner_koubei_reply);
        }
    }
}
