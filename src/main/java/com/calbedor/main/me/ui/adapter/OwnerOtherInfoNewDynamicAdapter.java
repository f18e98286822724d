/*
 * Feeds a list of user activity cards, choosing one of five row layouts per item from its cardtype
 * and binding it through a matching view holder. getView either inflates a fresh row and stores
 * its holder as the view's plain tag, or takes the holder back from a recycled row, then passes
 * the item to onBind. The item is also stored under the R.id.title tag key, so the one shared
 * click handler can find it, open its scheme and post an owner_page_details analytics event.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserDynamicBean;
import com.calbedor.main.me.feature.BaseViewHolder;
import com.calbedor.main.me.ui.viewhold.BigImageViewHold;
import com.calbedor.main.me.ui.viewhold.PureTextViewHold;
import com.calbedor.main.me.ui.viewhold.SmallVideoViewHold;
import com.calbedor.main.me.ui.viewhold.TimeViewHold;
import com.calbedor.main.me.ui.viewhold.VideoCardViewHold;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.utils.CheckUtil;

/**
 * The adapter itself is the click listener for every row, so one handler serves all positions and
 * relies on the item tag set on each row.
 */
public class OwnerOtherInfoNewDynamicAdapter extends ArrayListAdapter<UserDynamicBean.DynamicData> implements View.OnClickListener {
    private LayoutInflater mLayoutInflater;
    private Activity context;
    private Fragment fragment;

    public OwnerOtherInfoNewDynamicAdapter(Activity context, Fragment fragment) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Counted straight from mList; the lookahead in getView uses this bound to avoid reading
        // past the last item.
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserDynamicBean.DynamicData item = mList.get(position);
        int type = getItemViewType(position);
        BaseViewHolder mBaseViewHolder = null;
        // A null convertView means there is nothing to recycle, so the layout for this type is
        // inflated; the list only hands back rows of the same type because getItemViewType and
        // getViewTypeCount tell it how to pool them.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = mLayoutInflater.inflate(R.layout.item_timetext, null);
                    mBaseViewHolder = new TimeViewHold(convertView);
                    convertView.setTag(mBaseViewHolder);
                    break;

                case 1:
                    convertView = mLayoutInflater.inflate(R.layout.item_big_pic, null);
                    mBaseViewHolder = new BigImageViewHold(convertView);
                    convertView.setTag(mBaseViewHolder);
                    break;

                case 2:
                    convertView = mLayoutInflater.inflate(R.layout.item_pure_text, null);
                    mBaseViewHolder = new PureTextViewHold(convertView);
                    convertView.setTag(mBaseViewHolder);
                    break;

                case 3:
                    convertView = mLayoutInflater.inflate(R.layout.item_small_video, null);
                    mBaseViewHolder = new SmallVideoViewHold(convertView);
                    convertView.setTag(mBaseViewHolder);
                    break;

                case 4:
                    convertView = mLayoutInflater.inflate(R.layout.item_video, null);
                    mBaseViewHolder = new VideoCardViewHold(convertView);
                    convertView.setTag(mBaseViewHolder);
                    break;

            }
        } else {
            // Each case names the holder class expected for its type, but the result is kept as a
            // BaseViewHolder, so the cast only checks that the recycled row matches.
            switch (type) {
                case 0:
                    mBaseViewHolder = (TimeViewHold) convertView.getTag();
                    break;

                case 1:
                    mBaseViewHolder = (BigImageViewHold) convertView.getTag();
                    break;

                case 2:
                    mBaseViewHolder = (PureTextViewHold) convertView.getTag();
                    break;

                case 3:
                    mBaseViewHolder = (SmallVideoViewHold) convertView.getTag();
                    break;

                case 4:
                    mBaseViewHolder = (VideoCardViewHold) convertView.getTag();
                    break;

            }
        }

        if (!CheckUtil.isEmpty(mBaseViewHolder)) {
            // Example: with types [1, 0, 2], position 0 is followed by a type 0 item, so its item
            // gets hiddenDivide = true before binding; position 2 is last and the bounds check
            // skips the lookahead. The flag is written onto the bean itself.
            if (position + 1 < getCount() && getItemViewType(position + 1) == 0) {//下一项为时间轴时隐藏分割线
                item.hiddenDivide = true;
            }
            mBaseViewHolder.onBind(item);
        }
        // Listener and item tag are set on every bind, since a recycled row would otherwise hand
        // the previous position's item to onClick.
        convertView.setOnClickListener(this);
        convertView.setTag(R.id.title, item);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        UserDynamicBean.DynamicData routeData = (UserDynamicBean.DynamicData) getItem(position);
        // cardtype picks the layout in getView, and a null item falls back to the base type; the
        // list framework expects the value to lie between 0 and 4 to fit getViewTypeCount.
        return routeData == null ? super.getItemViewType(position) : routeData.cardtype;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the five cases in getView's switches; the list pools recycled rows per type.
        return 5;
    }

    public void onClick(View v) {
        // The instanceof check also rejects a view that has no item tag.
        if (v.getTag(R.id.title) instanceof UserDynamicBean.DynamicData) {
            final UserDynamicBean.DynamicData data = (UserDynamicBean.DynamicData) v.getTag(R.id.title);
            SchemaInvokeUtil.invokeScheme(mContext, data.scheme);
            UmsParams params = new UmsParams();
            // contentid is sent as a string under the objecteid key.
            params.put("objecteid", String.valueOf(data.contentid), 1);
            UmsAnalytics.postEventWithParams("owner_page_details", params);
        }
    }
}
