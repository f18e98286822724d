/*
 * Shows option strings as single TextView rows, coloring the first option with ahlib_color_a3 and
 * the rest with ahlib_color_b2. The add-to-blacklist and remove-from-blacklist texts are drawn in
 * b2 even in first place, because that check runs after the position-based color.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.common.view.BaseListDataAdapter;

public class RecommandOptionAdapter extends BaseListDataAdapter<String> {
    private Context context;

    public RecommandOptionAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        View row = convertView;
        if (row == null) {
            holder = new ViewHolder();
            // getView needs mContext to be an Activity, otherwise this cast throws
            // ClassCastException.
            row = ((Activity)mContext).getLayoutInflater().inflate(R.layout.recommand_option_item, parent, false);
            holder.itemView = (TextView)row.findViewById(R.id.option_item);
            row.setTag(holder);
        } else {
            holder = (ViewHolder)row.getTag();
        }

        holder.itemView.setText((CharSequence) getList().get(position));
        if (position == 0) {
            holder.itemView.setTextColor(context.getResources().getColor(R.color.ahlib_color_a3));
        } else {
            holder.itemView.setTextColor(context.getResources().getColor(R.color.ahlib_color_b2));
        }
        // The item is compared with the localized string resources, so the match follows the text
        // of the current locale.
        if (context.getString(R.string.tabsub_add_blacklist).equals(getList().get(position)) || context.getString(R.string.tabsub_remove_blacklist).equals(getList().get(position))) {
            holder.itemView.setTextColor(context.getResources().getColor(R.color.ahlib_color_b2));
        }
        return row;
    }

    class ViewHolder {
        TextView itemView;
    }
}
