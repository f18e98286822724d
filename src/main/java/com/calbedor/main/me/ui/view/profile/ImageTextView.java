/*
 * A RelativeLayout cell that inflates a picture-plus-label item and, in fillData, binds one
 * ItemInfo into it: an optional text badge, a picture sized by the cell type, and a subtitle. Type
 * and maximum text width come only from the three-argument constructor, so they must be set before
 * fillData runs. The XML constructor leaves type at 0, which matches none of TYPE_BIG, TYPE_NORMAL
 * or TYPE_SMALL. Badge offsets, picture size and text width all branch on that same type field.
 */
package com.calbedor.main.me.ui.view.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.owner.OwnerCommonCradBean;
import com.calbedor.mainlib.business.db.SpHelper;

public class ImageTextView extends RelativeLayout {
    AHPictureView toolPic;
    TextView toolName;
    AHBadgeView bubbleView;
    View convertView;
    private Context mContext;

    public static final int TYPE_BIG = 1;
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_SMALL = 4;
    /**
     * Pixel width forced onto the label in fillData; 0 or less keeps the width the label already
     * has.
     */
    int textMaxWidth;
    int type;

    public ImageTextView(Context context, int type, int textMaxWidth) {
        super(context);
        init(context);
        this.type = type;
        this.textMaxWidth = textMaxWidth;
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        // View.inflate with this view as root returns the root, so convertView is this layout
        // itself, now holding the item children.
        convertView = inflate(mContext, R.layout.profile_basecard_imgetext_item, this);

    }

    /**
     * 填充数据
     */
    public void fillData(OwnerCommonCradBean.ItemInfo itemInfo) {
        // Children are looked up on every fillData call rather than in init, so toolPic, toolName
        // and bubbleView stay null until fillData has run once.
        toolPic = (AHPictureView) convertView.findViewById(R.id.all_tools_item_pic);
        toolName = (TextView) convertView.findViewById(R.id.all_tools_item_name);
        toolPic.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bubbleView = (AHBadgeView) convertView.findViewById(R.id.all_tools_item_badge_bubble_view);
        // Negative top margin shared by every badge branch, pulling the badge up by 8dp.
        int margintop = -ScreenUtils.dpToPxInt(mContext, 8);
        // The badge shows only when hasbubble is "1" (any case) and the stored flag under the
        // item's key is true or absent. hasbubble must be non-null. If this test fails, the
        // badge's visibility is not touched at all.
        if (itemInfo.hasbubble.equalsIgnoreCase("1") && SpHelper.getBoolean(itemInfo.getSpKey(), true)) {
            String text = itemInfo.bcontent;
            if (TextUtils.isEmpty(text)) {
                bubbleView.setBadgeVisibility(false);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();

                // The left margin grows more negative with text length. On a type 2 cell, "NEW"
                // moves left 23dp, a two-character text 14dp, and a single character 10dp. A type
                // outside the three constants keeps the margins from the layout.
                if (text.length() >= 3) {
                    if (TYPE_BIG == type) {
                        params.setMargins(-ScreenUtils.dpToPxInt(mContext, 20), margintop, 0,
                                0);

                    } else if (2 == type) {
                        params.setMargins(-ScreenUtils.dpToPxInt(mContext, 23), margintop, 0,
                                0);

                    } else if (TYPE_SMALL == type) {
                        params.setMargins(-ScreenUtils.dpToPxInt(mContext, 23), margintop, 0,
                                0);
                    }
                } else if (text.length() == 1) {
                    if (TYPE_BIG == type) {
                        params.setMargins(-ScreenUtils.dpToPxInt(mContext, 10), margintop, 0,
                                0);
                    } else if (2 == type) {
                        params.setMargins(-ScreenUtils.dpToPxInt(mContext, 10), margintop, 0,
                                0);
                    } else if (TYPE_SMALL == type) {
                        params.setMargins(-ScreenUtils.dpToPxInt(mContext, 10), margintop, 0,
                                0);
                    }
                } else {
                    if (TYPE_BIG == type) {
                        params.setMargins(-ScreenUtils.dpToPxInt(mContext, 11), margintop, 0, 0);
                    } else if (2 == type) {
                        params.setMargins(-ScreenUtils.dpToPxInt(mContext, 14), margintop, 0, 0);
                    } else if (TYPE_SMALL == type) {
                        params.setMargins(-ScreenUtils.dpToPxInt(mContext, 14), margintop, 0, 0);
                    }
                }
                bubbleView.setLayoutParams(params);
                bubbleView.setTextBadgeHeight(ScreenUtils.dpToPx(mContext, 13));
                bubbleView.setBadgeTextSize(8);

                bubbleView.setBadgeVisibility(true);
                bubbleView.showTextBadge(text, true);

                // Reaches into the badge's first child to bold its label and let it size to its
                // own text width.
                if (bubbleView.getChildAt(0) != null && bubbleView.getChildAt(0) instanceof TextView) {
                    TextView itemTV = (TextView) bubbleView.getChildAt(0);
                    itemTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) itemTV.getLayoutParams();
                    itemParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    bubbleView.getChildAt(0).setLayoutParams(itemParams);
                }
            }


        }

        // Type picks the picture size: 90x56dp for TYPE_BIG, 56x56dp for type 2 and 44x44dp for
        // TYPE_SMALL. Any other type leaves both at 0.
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) toolPic.getLayoutParams();
        int itemWidth = 0;
        int itemHeight = 0;
        if (TYPE_BIG == type) {
            itemWidth = ScreenUtils.dpToPxInt(mContext, 90);
            itemHeight = ScreenUtils.dpToPxInt(mContext, 56);
        } else if (2 == type) {
            itemWidth = ScreenUtils.dpToPxInt(mContext, 56);
            itemHeight = ScreenUtils.dpToPxInt(mContext, 56);
        } else if (TYPE_SMALL == type) {
            itemWidth = ScreenUtils.dpToPxInt(mContext, 44);
            itemHeight = ScreenUtils.dpToPxInt(mContext, 44);
        }
        imageLayoutParams.width = itemWidth;
        imageLayoutParams.height = itemHeight;
        toolPic.setLayoutParams(imageLayoutParams);
        // The image request uses the same pixel size as the layout.
        toolPic.setPictureUrl(itemInfo.imgurl, itemWidth, itemHeight);

        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) toolName.getLayoutParams();
        // The width is only overwritten when positive, so a cell built with 0 keeps the label
        // width it already had.
        if (textMaxWidth > 0) textLayoutParams.width = textMaxWidth;
        toolName.setLayoutParams(textLayoutParams);

        toolName.setText(itemInfo.subtitle);
    }

}
