/*
 * Shows system messages, one row per SystemMessage, with the sender's circular avatar, name, send
 * time and HTML-formatted content. Views are looked up once per inflated row and kept in a
 * ViewHolder on the row's tag. Every bind overwrites all four views, so recycled rows carry
 * nothing over.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.SystemMessage;
import com.calbedor.main.me.common.view.TextViewFixTouchConsume;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.Date;

public class OwnerSystemPageAdapter extends ArrayListAdapter<SystemMessage> {
    private LayoutInflater mInflater;

    public OwnerSystemPageAdapter(Activity Context) {
        super(Context);
        mInflater = LayoutInflater.from(Context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        final SystemMessage item = mList.get(position);
        // Only a fresh row pays for findViewById; a recycled row takes its holder back from the
        // tag.
        if (row == null) {
            holder = new ViewHolder();
            row = mInflater.inflate(R.layout.item_system_message, null);
            holder.tvTime = (TextView) row.findViewById(R.id.message_send_localtime);
            holder.tvContent = (TextViewFixTouchConsume) row.findViewById(R.id.message_send_content);
            holder.image = (AHPictureView) row.findViewById(R.id.system_image);
            holder.tvName = (TextView) row.findViewById(R.id.system_name);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // The content is rendered as HTML through the custom text view rather than set as plain
        // text.
        holder.tvContent.setTextViewHTML(item.content);
        // The time string is shown exactly as stored on the item, with no formatting.
        holder.tvTime.setText(item.time);
        holder.image.setPictureUrl(item.userimage);
        // Applied on every bind, after the new URL is set, so the recycled image view is made
        // circular again.
        ViewUtils.setCircleView(mContext,holder.image);
        holder.tvName.setText(item.username);

        return row;
    }

    private String getFormatTime(String time) {
        long ltime;
        if (time.length() == 10)
            ltime = Long.parseLong(time) * 1000;
        else
            ltime = Long.parseLong(time) * 1;
        Date date = new Date(ltime);

        // 格式化时间
        String todaySDF = "HH:mm";
        String yesterDaySDF = "MM月dd日 HH:mm";
        String otherSDF = "yy年MM月dd日 HH:mm";
        return SysUtil.getTime(date, todaySDF, yesterDaySDF, otherSDF);
    }

    static class ViewHolder {

        public TextView tvTime;
        /**
         * 内容
         **/
        public TextViewFixTouchConsume tvContent;
        /**
         * 头像
         **/
        public AHPictureView image;
        /**
         * 名字
         **/
        public TextView tvName;

    }
}
