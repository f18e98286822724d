/*
 * A RelativeLayout that inflates a title-and-description item into itself and fills it from an
 * OwnerCommonCradBean.ItemInfo, optionally forcing both text views to a fixed width.
 */
package com.calbedor.main.me.ui.view.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.owner.OwnerCommonCradBean;
import com.calbedor.mainlib.common.util.FontsUtil;

public class TextTextView  extends RelativeLayout {

    TextView titleTv; //标题
    TextView descTv;//描述

    AHBadgeView bubbleView;//气泡

    int textMaxWidth;//文案最大宽度


    private Context mContext;
    View convertView;


    /**
     * Only this constructor sets textMaxWidth. The XML constructor leaves it at 0, in which case fillData
     * keeps the widths from the layout.
     */
    public TextTextView(Context context, int maxWidth) {
        super(context);
        init(context);
        textMaxWidth=maxWidth;
    }

    public TextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void init(Context context){
        mContext = context;
        // Passing this as the root attaches the inflated layout as this view's children, so
        // convertView is this view itself.
        convertView  = LayoutInflater.from(context).inflate(R.layout.profile_basecard_texttext_item,this);

    }


    /**
     * The child views are looked up on each call, so titleTv, descTv and bubbleView stay null
     * until fillData has run once.
     */
    public void fillData(OwnerCommonCradBean.ItemInfo itemInfo){

        titleTv = (TextView)convertView.findViewById(R.id.title_text);
        titleTv.setTypeface(FontsUtil.getAlternateBoldFont());
        descTv = (TextView)convertView.findViewById(R.id.desc_text);
        bubbleView = (AHBadgeView) convertView.findViewById(R.id.all_tools_item_badge_bubble_view);

        RelativeLayout.LayoutParams  titleTvParames = (LayoutParams) titleTv.getLayoutParams();
        if (textMaxWidth > 0) titleTvParames.width = textMaxWidth;
        titleTv.setLayoutParams(titleTvParames);

        // A null or empty title shows "-". The subtitle below is set as given, with no
        // placeholder.
        if(TextUtils.isEmpty(itemInfo.title))
            titleTv.setText("-");
        else
            titleTv.setText(itemInfo.title);

        RelativeLayout.LayoutParams  descTvParames = (LayoutParams) descTv.getLayoutParams();
        if (textMaxWidth > 0) descTvParames.width = textMaxWidth;
        descTv.setLayoutParams(descTvParames);

        descTv.setText(itemInfo.subtitle);

    }
}
