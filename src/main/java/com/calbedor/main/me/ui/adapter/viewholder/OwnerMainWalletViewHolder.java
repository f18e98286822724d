/*
 * Fills the wallet card from an OwnerMainWalletEntity: a certification line, three summary blocks
 * (account balance, coupon count, credit balance) and a row of server-defined service tiles.
 * render handles each part only when its sub-object is non-null, and otherwise leaves those views
 * as they were. Clicks pass each item's URL to SchemaInvokeUtil, with a login check for the
 * certification line and for tiles that ask for one. Whether the credit badge is shown is kept
 * across launches through a stored boolean that is set on the first click of the credit block.
 */
package com.calbedor.main.me.ui.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMainWalletEntity;
import com.calbedor.main.me.bean.WalletAccount;
import com.calbedor.main.me.bean.WalletCertification;
import com.calbedor.main.me.bean.WalletCoupon;
import com.calbedor.main.me.bean.WalletServiceItem;
import com.calbedor.main.me.bean.WalletYue;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.List;

/**
 * 我的钱包
 */
public class OwnerMainWalletViewHolder extends OwnerMainBaseViewHolder {

    /**
     * Storage key for the flag that hides the credit badge for good once the credit block has been
     * clicked.
     */
    private static final String WALLET_BADGE = "wallet_badge";

    private AHPictureView accountCertificated;
    private TextView accountContent;
    private View walletAccountContainer;
    private TextView accountTitle;
    private TextView accountNumber;
    private View walletCouponContainer;
    private TextView couponTitle;
    private TextView couponNumber;
    private View walletCreditContainer;
    private TextView creditTitle;
    private TextView creditNumber;
    private AHBadgeView creditBadgeView;
    private LinearLayout walletServiceContainer;

    public OwnerMainWalletViewHolder(Context context, View itemView) {
        super(context, itemView);
        accountCertificated = itemView.findViewById(R.id.account_certificated);
        accountContent = itemView.findViewById(R.id.account_content);
        walletAccountContainer = itemView.findViewById(R.id.wallet_account_container);
        accountTitle = itemView.findViewById(R.id.account_title);
        accountNumber = itemView.findViewById(R.id.account_number);
        walletCouponContainer = itemView.findViewById(R.id.wallet_coupon_container);
        couponTitle = itemView.findViewById(R.id.coupon_title);
        couponNumber = itemView.findViewById(R.id.coupon_number);
        walletCreditContainer = itemView.findViewById(R.id.wallet_credit_container);
        creditTitle = itemView.findViewById(R.id.credit_title);
        creditNumber = itemView.findViewById(R.id.credit_number);
        creditBadgeView = itemView.findViewById(R.id.credit_number_badge);
        walletServiceContainer = itemView.findViewById(R.id.wallet_service_container);
    }

    @Override
    public void render(OwnerMainBaseEntity entity) {
        // Any other entity type is ignored and leaves the card's views unchanged.
        if (entity instanceof OwnerMainWalletEntity){
            OwnerMainWalletEntity bean = (OwnerMainWalletEntity) entity;
            final WalletCertification certification = bean.getCertification();
            if (certification != null){
                // Status 0 shows the title in the first highlight color and makes it clickable;
                // status 1 shows it in a second color without setting a listener; any other status
                // hides both the icon and the title.
                if(certification.getStatus() == 0){
                    // The icon is loaded only when it is non-empty and begins with "http";
                    // anything else hides it.
                    if(!TextUtils.isEmpty(certification.getIcon()) && certification.getIcon().startsWith("http")){
                        accountCertificated.setPictureUrl(certification.getIcon());
                        accountCertificated.setVisibility(View.VISIBLE);
                    }else{
                        accountCertificated.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(certification.getTitle())){
                        accountContent.setVisibility(View.VISIBLE);
                        accountContent.setText(certification.getTitle());
                        accountContent.setTextColor(context.getResources().getColor(R.color.color_0055ff));
                        accountContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Login is checked when the user clicks, not when the card is
                                // drawn, so a logged-out user is sent to quick login.
                                if(UserHelper.isLogin()) {
                                    SchemaInvokeUtil.invokeScheme(context, certification.getUrl());
                                }else{
                                    SchemaInvokeUtil.invokeFastLogin(context);
                                }
                            }
                        });
                    }else{
                        accountContent.setVisibility(View.GONE);
                    }

                }else if(certification.getStatus() == 1){
                    // Same icon rule as status 0.
                    if(!TextUtils.isEmpty(certification.getIcon()) && certification.getIcon().startsWith("http")){
                        accountCertificated.setPictureUrl(certification.getIcon());
                        accountCertificated.setVisibility(View.VISIBLE);
                    }else{
                        accountCertificated.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(certification.getTitle())){
                        accountContent.setVisibility(View.VISIBLE);
                        accountContent.setText(certification.getTitle());
                        accountContent.setTextColor(context.getResources().getColor(R.color.color_3adda7));
                    }else{
                        accountContent.setVisibility(View.GONE);
                    }

                }else{
                    accountCertificated.setVisibility(View.GONE);
                    accountContent.setVisibility(View.GONE);
                }
            }

            final WalletAccount account = bean.getAccount();
            if (account != null){
                accountTitle.setText(account.getTitle());
                // A logged-in user sees the balance; otherwise the account's alternate text fills
                // the same view.
                accountNumber.setText(UserHelper.isLogin() ? account.getBalance() : account.getText());
                //设置字体
                accountNumber.setTypeface(FontsUtil.getAlternateBoldFont());
                walletAccountContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeScheme(context,account.getUrl());
                    }
                });

            }

            final WalletCoupon coupon = bean.getCoupon();
            if (coupon != null){
                couponTitle.setText(coupon.getTitle());
                // The count is turned into text, since passing a raw int to setText would be read
                // as a resource id.
                couponNumber.setText(String.valueOf(coupon.getCount()));
                walletCouponContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeScheme(context,coupon.getUrl());
                    }
                });
            }



            final WalletYue yue = bean.getYue();
            if (yue != null){
                creditTitle.setText(yue.getTitle());
                creditNumber.setText(yue.getBalance());
                creditNumber.setTypeface(FontsUtil.getAlternateBoldFont());
                // The badge stays hidden when there is no badge text or when the stored flag shows
                // it has already been dismissed.
                if(TextUtils.isEmpty(yue.getBadgeText()) || SpHelper.getBoolean(WALLET_BADGE, false)){
                    creditBadgeView.setBadgeVisibility(false);
                }else {
                    // The badge text is set before it is made visible, and its height is fixed at
                    // 13dp.
                    creditBadgeView.showTextBadge(yue.getBadgeText(), true);
                    creditBadgeView.setBadgeVisibility(true);
                    creditBadgeView.setTextBadgeHeight(ScreenUtils.dpToPx(context, 13));
                }

                walletCreditContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeScheme(context,yue.getUrl());
                        // The flag is written before the badge is hidden, so the badge also stays
                        // hidden on later renders and after restarts.
                        SpHelper.commitBoolean(WALLET_BADGE,true);
                        creditBadgeView.setBadgeVisibility(false);
                    }
                });

            }


            // The service row is rebuilt on every render of a wallet entity.
            setOwnerWalletService(context, walletServiceContainer, bean.getWalletServiceItems());

        }
    }

    /**
     * Turns each server item into a tile whose icon, title and optional text bubble come from the
     * item.
     */
    private void setOwnerWalletService(Context context, LinearLayout container, final List<WalletServiceItem> walletServices) {
        // On a null or empty list the method returns before clearing, so the container keeps any
        // tiles from an earlier render.
        if(context == null || container == null
                || walletServices == null || walletServices.isEmpty()){
            return;
        }

        container.removeAllViews();
        // Four tiles share the screen width minus 72dp; on a 1080px screen at density 3, (1080 -
        // 216) / 4 = 216px each.
        final int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 72))/4;
        final int size = walletServices.size();
        for (int i = 0; i < size; i++) {
            final WalletServiceItem walletServiceItem = walletServices.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.activity_tool_item_view, null);

            // The dot badge is hidden on every wallet tile; only the text bubble is used here.
            view.findViewById(R.id.all_tools_item_badge_dot_view).setVisibility(View.GONE);
            AHPictureView pic = view.findViewById(R.id.all_tools_item_pic);
            TextView title = view.findViewById(R.id.all_tools_item_name);
            AHBadgeView bubbleView = view.findViewById(R.id.all_tools_item_badge_bubble_view);

            // Width is fixed and height wraps the content, unlike the fixed 84dp height in the
            // service tool row.
            view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

            // A bubble is shown only when the flag is "1" (case-insensitive) and its content is
            // non-empty.
            if("1".equalsIgnoreCase(walletServiceItem.getHasBubble())
                    && !TextUtils.isEmpty(walletServiceItem.getBubbleContent())){
                // Longer bubble text is moved further left so it stays over the icon: 3 or more
                // characters move 15dp left, 2 characters 4dp, and 1 character keeps the layout's
                // own margins; all shifted bubbles also move 10dp up.
                if(walletServiceItem.getBubbleContent().length() >= 3){
                    // The cast expects the bubble's parent in the item layout to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
                    params.setMargins(-ScreenUtils.dpToPxInt(context, 15), -ScreenUtils.dpToPxInt(context, 10), 0, 0);
                    bubbleView.setLayoutParams(params);
                }else if(walletServiceItem.getBubbleContent().length() >= 2){
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
                    params.setMargins(-ScreenUtils.dpToPxInt(context, 4), -ScreenUtils.dpToPxInt(context, 10), 0, 0);
                    bubbleView.setLayoutParams(params);
                }
                bubbleView.setTextBadgeHeight(ScreenUtils.dpToPx(context, 13));
                bubbleView.setBadgeVisibility(true);
                bubbleView.showTextBadge(walletServiceItem.getBubbleContent(), true);
            }

            pic.setPictureUrl(walletServiceItem.getIcon());
            title.setText(walletServiceItem.getTitle());
            // The listener uses the captured item, not this tag.
            view.setTag(walletServiceItem);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only items with needLogin equal to 1 check the login state; a logged-out
                    // user is sent to the login page and the item's URL is not opened.
                    if(walletServiceItem.getNeedLogin() == 1 && !UserHelper.isLogin()){
                        SchemaInvokeUtil.invokeLogin(context);
                        return;
                    }
                    SchemaInvokeUtil.invokeScheme(context,walletServiceItem.getUrl());
                }
            });
            container.addView(view);
        }
    }
}
