/*
 * Fills the logged-in header of the owner page: avatar, name, level icons, follow, fan, like and
 * car-friend-circle counters with unread badges, and an optional sign-in icon. The owning screen
 * fills the views by calling the individual setters; onBind only stores the info. One click
 * listener routes every tappable area by view id, drops fast repeated taps, logs analytics and
 * opens the target screen. Tapping the fans area also clears the stored friend-request count and
 * broadcasts the change before opening the fan list.
 */
package com.calbedor.main.me.feature.owner;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.feature.BaseViewHolder;
import com.calbedor.main.me.feature.PVUtils;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.activity.ZanRecordActivity;
import com.calbedor.main.me.ui.fragment.OwnerUserFragment;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.main.me.util.UserLeveIconUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserInfoViewHolder extends BaseViewHolder<UserInfo> {
    private AHPictureView user_pic;
    private TextView user_name;
    private ImageView userLeve;
    private ImageView vip_leve;
    private UserInfo mInfo;
    private View mFriendsBadgeView;
    private TextView attentionNum;
    private TextView fansNum;
    private TextView mZanNum;
    private AHBadgeView mZanbubble;
    private TextView circleNum;
    private AHBadgeView mCirclebubble;
    private AHPictureView mSignInView;
    /**
     * Scheme opened by the sign-in icon; null until setSignIn gets a non-empty scheme.
     */
    private String mSignUrl;
    private View circleView;

    public UserInfoViewHolder(View itemView) {
        super(itemView);

        user_pic = (AHPictureView) itemView.findViewById(R.id.owner_user_pic);
        userLeve = (ImageView) itemView.findViewById(R.id.owner_user_leve);
        vip_leve = (ImageView) itemView.findViewById(R.id.vip_leve);//V认证个人图标、等级
        user_name = (TextView) itemView.findViewById(R.id.owner_user_name);

        // Both level icons start hidden and only setUserLevel shows them, each when its matching
        // value is positive.
        userLeve.setVisibility(View.GONE);
        vip_leve.setVisibility(View.GONE);
        // mClickListener comes from a field initializer, which runs right after super returns, so
        // it is already assigned at this point.
        user_pic.setOnClickListener(mClickListener);
        user_name.setOnClickListener(mClickListener);

        mSignInView = (AHPictureView) itemView.findViewById(R.id.btn_user_sign_in);
        mSignInView.setVisibility(View.GONE);

        itemView.findViewById(R.id.attention_view).setOnClickListener(mClickListener);//关注部分view
        attentionNum = (TextView) itemView.findViewById(R.id.attention_number);//关注数
        attentionNum.setTypeface(FontsUtil.getAlternateBoldFont());


        itemView.findViewById(R.id.fans_view).setOnClickListener(mClickListener);//粉丝部分view
        fansNum = (TextView) itemView.findViewById(R.id.fans_number);//粉丝数
        fansNum.setTypeface(FontsUtil.getAlternateBoldFont());
        mFriendsBadgeView = itemView.findViewById(R.id.owner_user_new_friends_msg_badge);

        itemView.findViewById(R.id.zan_view).setOnClickListener(mClickListener);
        mZanNum = (TextView) itemView.findViewById(R.id.zan_number);
        mZanNum.setTypeface(FontsUtil.getAlternateBoldFont());
        mZanbubble = (AHBadgeView) itemView.findViewById(R.id.zan_number_badge);
        // Both badges are 13 dp high, converted to pixels for this screen, and start hidden until
        // setZanView or setCircleMsgNum reports unread items.
        mZanbubble.setTextBadgeHeight(ScreenUtils.dpToPx(getContext(), 13));
        mZanbubble.setBadgeVisibility(false);

        // 车友圈
        circleView = itemView.findViewById(R.id.circle_view);
        circleView.setOnClickListener(mClickListener);
        circleNum = (TextView) itemView.findViewById(R.id.circle_number);
        circleNum.setTypeface(FontsUtil.getAlternateBoldFont());
        mCirclebubble = (AHBadgeView) itemView.findViewById(R.id.circle_msg_badge);
        mCirclebubble.setTextBadgeHeight(ScreenUtils.dpToPx(getContext(), 13));
        mCirclebubble.setBadgeVisibility(false);
    }

    @Override
    public void onBind(UserInfo data) {
        // Only stores the data; the views are filled through the separate setters.
        mInfo = data;
    }


    public void setUserImage(UserInfo userInfo) {
        // The avatar is made circular on every call, before the picture is chosen.
        ViewUtils.setCircleView(getContext(), user_pic);
        if(userInfo != null){
            mInfo = userInfo;
            // A non-empty maxpic URL wins; otherwise sex selects a default drawable for "女" or
            // "男", and any other value leaves the current picture. A null userInfo shows the
            // default avatar and leaves mInfo as it was.
            if (!TextUtils.isEmpty(userInfo.maxpic)) {
                user_pic.setPictureUrl(userInfo.maxpic);
            } else if (!TextUtils.isEmpty(userInfo.sex)) {
                if (userInfo.sex.equals("女")) {
                    user_pic.setPictureResource(R.drawable.user_default_woman);
                } else if (userInfo.sex.equals("男")) {
                    user_pic.setPictureResource(R.drawable.user_avatar_default);
                }

            }
        } else {
            user_pic.setPictureResource(R.drawable.user_avatar_default);
        }
    }

    public void setUserName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // The length test counts the trimmed name, but the text shown comes from the untrimmed
            // one; for example, a 12-character name shows its first 9 characters followed by
            // "...", while up to 10 trimmed characters are shown whole.
            int length = name.trim().length();
            if (length <= 10) {
                user_name.setText(name);
            } else {
                user_name.setText(name.subSequence(0, 9).toString()
                        .concat("..."));
            }
        } else {
            user_name.setText("");
        }
    }

    public void setUserLevel(UserInfo userInfo) {

        // userInfo must be non-null. Icons are only switched on here and nothing in this class
        // hides them again, so a later call with zero values leaves earlier icons showing.
        if (userInfo.familycard > 0) {
            userLeve.setVisibility(View.VISIBLE);
            userLeve.setImageResource(UserLeveIconUtil.getUserLevelResource(getContext(), userInfo.familycard));
        }
        if(userInfo.authlevel > 0){
            vip_leve.setVisibility(View.VISIBLE);
            vip_leve.setImageDrawable(UserLeveIconUtil.getUserLeveBigDrawable(getContext(), userInfo.authlevel));
        }

    }

    public void setAttentionNum(UserInfo info) {
        attentionNum.setText(info.focuscount);
    }

    public void setFansNum(UserInfo info){
        fansNum.setText(StringUtil.changToTenThousand(info.funs_num));
    }

    public void setFriendsMsgCount(int messageCount){
        // The friends badge is a plain marker: any positive count shows it, zero or less hides it,
        // and the number itself is never displayed.
        if(0 < messageCount) {
            mFriendsBadgeView.setVisibility(View.VISIBLE);
        }else {
            mFriendsBadgeView.setVisibility(View.GONE);
        }
    }

    public void setZanView(String zanNum, int unreadPraiseNum){
        mZanNum.setText(zanNum);
        // The total like text is always updated. Unread likes above 999 are capped in the badge,
        // so 1500 shows "999+" and 42 shows "42"; zero or less hides the badge.
        if (unreadPraiseNum <= 0) {
            mZanbubble.setBadgeVisibility(false);
        }else{
            if (unreadPraiseNum > 999) {
                mZanbubble.showTextBadge("999+");
            } else {
                mZanbubble.showTextBadge(String.valueOf(unreadPraiseNum));
            }
            mZanbubble.setBadgeVisibility(true);
        }
    }

    public void setCircleNum(int circleNum){
        this.circleNum.setText(String.valueOf(circleNum));
    }

    public void setCircleMsgNum(int circleMsgNum){
        // Uses the same capping as the like badge: 1000 shows "999+", and 0 or less hides it.
        if (circleMsgNum <= 0) {
            mCirclebubble.setBadgeVisibility(false);
        }else{
            if (circleMsgNum > 999) {
                mCirclebubble.showTextBadge("999+");
            } else {
                mCirclebubble.showTextBadge(String.valueOf(circleMsgNum));
            }
            mCirclebubble.setBadgeVisibility(true);
        }
    }

    /**
     * Returns the circle area view, which the constructor already wired to mClickListener.
     */
    public View getCircleView(){
        return circleView;
    }

    public void setSignIn(String iconUrl, String title, String scheme)
    {
        // An empty scheme changes nothing, so an icon shown by an earlier call keeps its old
        // scheme.
        if(!TextUtils.isEmpty(scheme)){
            mSignInView.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(iconUrl)){
                mSignInView.setPictureUrl(iconUrl);
            }
            mSignUrl = scheme;
            mSignInView.setOnClickListener(mClickListener);
        }
    }


    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns before any branch when ClickUtil reports a fast repeated click, so a quick
            // second tap does not start the same screen again.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.fans_view:
                    // The count is read and cleared before navigating, so the fan list receives it
                    // as redcount while the stored totals drop at once.
                    int messageCount = refreshMessageCount();
                    goToRecommendOrFansActivity(2, messageCount);
                    PvAnalyticsUtil.createOwnerToolAccountTopClickPv(3);//点击进入粉丝页
                    break;
                case R.id.attention_view:
                    goToAttentionActivity();
                    PvAnalyticsUtil.createOwnerToolAccountTopClickPv(2);//点击进入关注页
                    break;
                case R.id.zan_view:
                    getContext().startActivity(new Intent(getContext(), ZanRecordActivity.class));
                    break;
                case R.id.circle_view:// 车友圈
                    // Clears the stored unread circle count before opening the list; the badge on
                    // screen stays until setCircleMsgNum is called again.
                    SpHelper.setCarFriendUnreadMessageNum(0);
                    SchemaInvokeUtil.invokeCarFriendList(getContext());
                    PvAnalyticsUtil.createOwnerToolAccountTopClickPv(5);//点击车友圈
                    break;
                case R.id.owner_user_pic:
                case R.id.owner_user_name:
                    // myInfoEntity is read as a static field of OwnerUserFragment; while it is
                    // null, the tap opens OwnerSubActivity instead of the user detail page.
                    if (OwnerUserFragment.myInfoEntity != null) {
                        SchemaInvokeUtil
                                .invokeUserDetailInfo(
                                        getContext(),
                                        String.valueOf(OwnerUserFragment.myInfoEntity.userid),
                                        OwnerUserFragment.myInfoEntity.name, "0", 0);
                        PvAnalyticsUtil.createOwnerUserAvatarClickPV();
                    } else {
                        Intent intent = new Intent(getContext(), OwnerSubActivity.class);
                        getContext().startActivity(intent);
                    }
                    break;
                case R.id.btn_user_sign_in:
                    // Acts only when setSignIn has stored a non-empty scheme.
                    if(!TextUtils.isEmpty(mSignUrl))
                    {
                        PVUtils.createPvUserSign();
                        CommBrowserActivity.invoke(getContext(), mSignUrl);
                    }
                    break;
            }
        }
    };

    private void goToAttentionActivity() {
        Intent intent = new Intent();
        // The follow list opens through a fixed deep link; the type 1 branch of
        // goToRecommendOrFansActivity is not used for it.
        intent.setData(Uri.parse("autohome://club/navigatortabs?source=1001"));
        IntentHelper.invokeActivity(getContext(), intent);
    }

    private int refreshMessageCount() {
        int msgValue = 0;
        // Removes the pending friend-request count from the stored total and clamps the result at
        // zero. For example, 3 requests with a total of 10 store 7, and with a total of 2 they
        // store 0. The request count is then reset and two broadcasts announce the change.
        msgValue = GexinMessageData.getApplyFriendsMsgCount();
        if (msgValue > 0) {
            int allmsg = GexinMessageData.getMsgAllCount();
            allmsg = allmsg - msgValue;
            if (allmsg < 0) {
                allmsg = 0;
            }
            GexinMessageData.writeMsgAllCount(allmsg);//设置总个数是正确的
            GexinMessageData.writeApplyFriendsMsgCount(0);
            Intent intent = new Intent("com.cublic.autohome.msgcount.action");
            intent.putExtra("type", "applyFriend");
            Intent intent2 = new Intent("refresh_friends_apply_count");
            // Broadcasts go out only when a Context is available; the stored counts are updated
            // either way.
            if (getContext() != null) {
                IntentHelper.sendBroadcast(getContext(), intent);
                IntentHelper.sendBroadcast(getContext(), intent2);
            }
        }
        // Returns the count as it was before clearing, or 0 when none was pending.
        return msgValue;
    }

    private void goToRecommendOrFansActivity(int type, int messageCount) {//type为1是关注，为2是粉丝
        int uid = 0;
        // Without a logged-in user, uid stays 0 and is still put into the URL.
        if (UserHelper.isLogin()) {
            uid = UserHelper.getUser().getUserId();
        }
        try {
            String strUrl = "";
            // Type 1 builds the follow-list RN URL; any other value builds the fan list with
            // messageCount as redcount. Only 2 is passed in this class.
            if (type == 1) {
                strUrl = "rn://Club_User/MyAttention?userid=" + uid + "&panValid=0";
            } else {
                strUrl = "rn://Club_User/AttentionFansList?userid=" + uid + "&type=1&redcount=" + messageCount;
            }
            // The whole RN URL is percent-encoded so its own "?" and "&" stay inside the single
            // url parameter of the outer link.
            strUrl = URLEncoder.encode(strUrl, "utf-8");
            String sUrl = "autohome://rninsidebrowser?url=" + strUrl;
            IntentHelper.invokeActivity(getContext(), new Intent().setData(Uri.parse(sUrl)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
