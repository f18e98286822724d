/*
 * Binds the logged-in header row of the owner page: avatar, name, level icons, a sign-in button,
 * and four counters (following, fans, likes, circles) with their unread badges. The constructor
 * looks up every view once and hides the level icons, the sign-in button and both numeric badges,
 * so they appear only when render supplies data. render acts only on an OwnerMainLoginEntity and
 * hands its parts to private setters. Each setter writes text or visibility and replaces the click
 * listener of its area. Clicks open schemes, an activity or a help link. The fans click first
 * clears the stored friend-application count and broadcasts the change, then navigates.
 */
package com.calbedor.main.me.ui.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMainLoginEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.feature.PVUtils;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.ui.activity.ZanRecordActivity;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.main.me.util.UserLeveIconUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.net.URLEncoder;

public class OwnerMainHeadLoginViewHolder extends OwnerMainBaseViewHolder {

    private ImageView userLevel; // 论坛等级
    private ImageView vipLevel;// vip等级
    private AHPictureView userPic;// 用户名头像
    private TextView userName;// 用户名
    private AHPictureView signInView;// 签到

    private View attentionView;// 关注view
    private TextView attentionNum;// 关注数量
    private View fansView;// 粉丝view
    private TextView fansNum;// 粉丝数量
    private View fansBadgeView; // 粉丝新消息badgeview

    private View zanView;// 赞view
    private TextView zanNum;// 赞数量
    /**
     * Numeric badge for unread likes, shown only by setZanCount when the unread count is positive.
     */
    private AHBadgeView zanbubble;

    private View circleView;
    private TextView circleNum;
    /**
     * Numeric badge for circle messages, shown only by setCircleMsgNum when the count is positive.
     */
    private AHBadgeView mCirclebubble;

    /**
     * Scheme opened when the following counter is tapped.
     */
    private static final String ATTENTION_SCHEME = "autohome://club/navigatortabs?source=1001";

    public OwnerMainHeadLoginViewHolder(Context context, View itemView) {
        super(context, itemView);
        userPic = (AHPictureView) itemView.findViewById(R.id.owner_user_pic);
        userLevel = (ImageView) itemView.findViewById(R.id.owner_user_leve);
        vipLevel = (ImageView) itemView.findViewById(R.id.vip_leve);
        userName = (TextView) itemView.findViewById(R.id.owner_user_name);
        // Level icons and the sign-in button start hidden; setUserLevel and setSignIn show them
        // only for a positive level or a non-empty scheme.
        userLevel.setVisibility(View.GONE);
        vipLevel.setVisibility(View.GONE);
        signInView = (AHPictureView) itemView.findViewById(R.id.btn_user_sign_in);
        signInView.setVisibility(View.GONE);

        attentionView = itemView.findViewById(R.id.attention_view);
        attentionNum = (TextView) itemView.findViewById(R.id.attention_number);
        attentionNum.setTypeface(FontsUtil.getAlternateBoldFont());
        fansView = itemView.findViewById(R.id.fans_view);
        fansNum = (TextView) itemView.findViewById(R.id.fans_number);
        fansNum.setTypeface(FontsUtil.getAlternateBoldFont());
        fansBadgeView = itemView.findViewById(R.id.owner_user_new_friends_msg_badge);

        zanView = itemView.findViewById(R.id.zan_view);
        zanNum = (TextView) itemView.findViewById(R.id.zan_number);
        zanNum.setTypeface(FontsUtil.getAlternateBoldFont());
        zanbubble = (AHBadgeView) itemView.findViewById(R.id.zan_number_badge);
        // Badge height is given in dp and converted to pixels for this screen; the badge stays
        // hidden until render reports unread likes.
        zanbubble.setTextBadgeHeight(ScreenUtils.dpToPx(context, 13));
        zanbubble.setBadgeVisibility(false);

        circleView = itemView.findViewById(R.id.circle_view);
        circleNum = (TextView) itemView.findViewById(R.id.circle_number);
        circleNum.setTypeface(FontsUtil.getAlternateBoldFont());
        mCirclebubble = (AHBadgeView) itemView.findViewById(R.id.circle_msg_badge);
        mCirclebubble.setTextBadgeHeight(ScreenUtils.dpToPx(context, 13));
        mCirclebubble.setBadgeVisibility(false);
    }

    @Override
    public void render(OwnerMainBaseEntity bean) {
        // Any other entity type is ignored, leaving the row as it was last rendered.
        if (bean instanceof OwnerMainLoginEntity) {
            OwnerMainLoginEntity loginBean = (OwnerMainLoginEntity) bean;
            // A sign-in notification only updates the sign-in button; user info, counts and badges
            // keep their previous values. The full entity carries the sign-in entry as well.
            if (loginBean.notifySign) {
                setSignIn(loginBean.getImgUrl(), loginBean.getScheme());
            } else {
                setSignIn(loginBean.getImgUrl(), loginBean.getScheme());
                setUserInfo(loginBean.getUserInfo());
                setUserLevel(loginBean.getUserInfo());
                setAttentionNum(loginBean.getUserInfo());
                setFansNum(loginBean.getUserInfo());
                // Likes and circle data are optional parts of the entity; when one is null, its
                // counter and listener keep what the previous render set.
                if (loginBean.getPrizeCountEntity() != null) {
                    setZanCount(loginBean.getPrizeCountEntity().getTotalCount(),
                            loginBean.getPrizeCountEntity().getNoReadCount());
                }
                if (loginBean.getMedalResultEntity() != null) {
                    setCircleNum(loginBean.getMedalResultEntity().getCirclecount());
                }
                // Both badge visibilities are rewritten on every full render, so a zero count
                // hides a badge left over from an earlier one.
                setFansMsgCount(loginBean.getFansMessageCount());
                setCircleMsgNum(loginBean.getCircleMessageCount());
            }
        }
    }

    /**
     * Fills the avatar and name and makes both open the user's detail page; with a null user, only
     * the default avatar is set, and the name and listeners are left untouched.
     */
    private void setUserInfo(final UserInfo userInfo) {
        // The circular shape is applied before any picture source is assigned, on every path
        // below.
        ViewUtils.setCircleView(context, userPic);
        if (userInfo == null) {
            userPic.setPictureResource(R.drawable.user_avatar_default);
        } else {
            // A picture URL wins over the sex-based default; if sex is empty or matches neither
            // compared value, the avatar keeps what it showed before.
            if (!TextUtils.isEmpty(userInfo.maxpic)) {
                ViewUtils.setScaleTypeAndLoadPic(userInfo.maxpic, userPic);
            } else if (!TextUtils.isEmpty(userInfo.sex)) {
                if (userInfo.sex.equals("女")) {
                    userPic.setPictureResource(R.drawable.user_default_woman);
                } else if (userInfo.sex.equals("男")) {
                    userPic.setPictureResource(R.drawable.user_avatar_default);
                }
            }
            if (!TextUtils.isEmpty(userInfo.name)) {
                // Names longer than 10 characters are cut to their first 10 and get "...", e.g. a
                // 14-character name shows 10 characters plus the dots; the test uses the trimmed
                // length, so outer spaces don't count toward the limit.
                if (userInfo.name.trim().length() <= 10) {
                    userName.setText(userInfo.name);
                } else {
                    userName.setText(userInfo.name.subSequence(0, 10).toString()
                            .concat("..."));
                }
            } else {
                userName.setText("");
            }
            // The listeners capture this userInfo, so a tap opens the profile from the latest
            // render, with the numeric id passed as a string.
            userPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemaInvokeUtil.invokeUserDetailInfo(context,
                            String.valueOf(userInfo.userid), userInfo.name, "0", 0);
                    PvAnalyticsUtil.createOwnerUserAvatarClickPV();
                }
            });
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemaInvokeUtil.invokeUserDetailInfo(context,
                            String.valueOf(userInfo.userid), userInfo.name, "0", 0);
                    PvAnalyticsUtil.createOwnerUserAvatarClickPV();
                }
            });
        }
    }

    /**
     * 设置用户等级icon
     */
    private void setUserLevel(UserInfo userInfo) {
        if (userInfo != null) {
            // Each icon is shown only for a positive value and a non-null context; a zero value
            // leaves the icon's visibility as it was.
            if (userInfo.familycard > 0 && context != null) {
                userLevel.setVisibility(View.VISIBLE);
                userLevel.setImageResource(UserLeveIconUtil.getUserLevelResource(context, userInfo.familycard));
                userLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the forum-level icon opens a fixed help page.
                        SchemaInvokeUtil.invokeScheme(context, "https://i.m.calbedor.com.cn/apphelp/index");
                    }
                });
            }
            if (userInfo.authlevel > 0 && context != null) {
                vipLevel.setVisibility(View.VISIBLE);
                vipLevel.setImageDrawable(UserLeveIconUtil.getUserLeveBigDrawable(context, userInfo.authlevel));
            }
        }
    }

    /**
     * Public so the sign-in entry can be updated on its own. An empty scheme leaves the button as
     * it was; an empty image URL keeps the current picture but still shows the button and sets its
     * click.
     */
    public void setSignIn(String imgUrl, final String scheme) {

        if (!TextUtils.isEmpty(scheme)) {
            signInView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imgUrl)) {
                signInView.setPictureUrl(imgUrl);
            }
            signInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scheme and context are checked again at click time, before the sign-in
                    // PV is logged and the scheme opened.
                    if (!TextUtils.isEmpty(scheme) && context != null) {
                        PVUtils.createPvUserSign();
                        SchemaInvokeUtil.invokeScheme(context, scheme);
                    }
                }
            });
        }

    }

    /**
     * 设置关注数量
     */
    private void setAttentionNum(UserInfo userInfo) {
        if (userInfo != null) {
            attentionNum.setText(userInfo.focuscount);
            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemaInvokeUtil.invokeScheme(context, ATTENTION_SCHEME);
                    // The integer tells the PV which header counter was tapped: 2 here, 3 for fans
                    // and 5 for circles.
                    PvAnalyticsUtil.createOwnerToolAccountTopClickPv(2);
                }
            });
        }
    }

    /**
     * 设置粉丝数量
     */
    private void setFansNum(UserInfo userInfo) {
        if (userInfo != null) {
            // The fans count is formatted through StringUtil.changToTenThousand, while the
            // following count is shown as stored.
            fansNum.setText(StringUtil.changToTenThousand(userInfo.funs_num));
            fansView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refreshMessageCount runs as an argument, before navigation. So the stored
                    // friend-application count is cleared and broadcast first, and the cleared
                    // amount goes on as the new-fans count.
                    goToRecommendOrFansActivity(2, refreshMessageCount());
                    PvAnalyticsUtil.createOwnerToolAccountTopClickPv(3);
                }
            });
        }
    }

    /**
     * 设置粉丝新消息状态
     */
    private void setFansMsgCount(int fansMsgCount) {
        // A plain visibility toggle: the fans badge shows no number.
        if (fansMsgCount > 0) {
            fansBadgeView.setVisibility(View.VISIBLE);
        } else {
            fansBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置获赞数量
     */
    private void setZanCount(String zanTotalNum, int zanNumUnRead) {
        // The total arrives as text and is shown unchanged.
        zanNum.setText(zanTotalNum);
        if (zanNumUnRead <= 0) {
            zanbubble.setBadgeVisibility(false);
        } else {
            // Unread counts above 999 are capped in the label: 1500 shows "999+", 42 shows "42".
            if (zanNumUnRead > 999) {
                zanbubble.showTextBadge("999+");
            } else {
                zanbubble.showTextBadge(String.valueOf(zanNumUnRead));
            }
            zanbubble.setBadgeVisibility(true);
        }

        // Rebound on every render that has likes data; opens ZanRecordActivity from the holder's
        // context with no extras.
        zanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZanRecordActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * medalNum is the medal result's circle count, shown as a plain number.
     */
    private void setCircleNum(int medalNum) {
        circleNum.setText(String.valueOf(medalNum));
        circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the stored unread car-friend count to 0 before opening the list; the
                // bubble on screen keeps its state until a later render passes a new count.
                SpHelper.setCarFriendUnreadMessageNum(0);
                SchemaInvokeUtil.invokeCarFriendList(context);
                PvAnalyticsUtil.createOwnerToolAccountTopClickPv(5);
            }
        });
    }

    /**
     * 设置车友圈新消息状态
     */
    private void setCircleMsgNum(int msgNum) {
        if (msgNum <= 0) {
            mCirclebubble.setBadgeVisibility(false);
        } else {
            // Same 999+ cap as the likes badge: 1200 becomes "999+".
            if (msgNum > 999)
                mCirclebubble.showTextBadge("999+");
            else
                mCirclebubble.showTextBadge(String.valueOf(msgNum));
            mCirclebubble.setBadgeVisibility(true);

        }
    }

    /**
     * Consumes the pending friend-application count: it subtracts it from the stored total, clamps
     * at 0, zeroes it and broadcasts two intents. Example: total 7 and applications 3 leave a
     * total of 4 and return 3; total 2 and applications 3 leave 0. With no applications, nothing
     * is written or sent and 0 is returned.
     */
    private int refreshMessageCount() {
        int applyFriendsMsgCount = GexinMessageData.getApplyFriendsMsgCount(); // 获取新朋友申请的数量
        if (applyFriendsMsgCount > 0) {
            int msgAllCount = GexinMessageData.getMsgAllCount() - applyFriendsMsgCount; // 总数减少applyFriendsMsgCount
            if (msgAllCount < 0) {
                msgAllCount = 0;
            }
            GexinMessageData.writeMsgAllCount(msgAllCount);
            GexinMessageData.writeApplyFriendsMsgCount(0);
            // 通知消息
            Intent intent = new Intent("com.cublic.autohome.msgcount.action");
            intent.putExtra("type", "applyFriend");
            Intent refreshIntent = new Intent("refresh_friends_apply_count");
            // Storage is updated even without a context; only the broadcasts depend on it.
            if (context != null) {
                IntentHelper.sendBroadcast(context, intent);
                IntentHelper.sendBroadcast(context, refreshIntent);
            }
        }
        // Returns the count read before clearing, not the value now stored.
        return applyFriendsMsgCount;
    }

    /**
     * 关注列表 type=1 粉丝列表 type=2
     */
    private void goToRecommendOrFansActivity(int type, int newFansCount) {
        String scheme = null;
        try {
            // A logged-out user yields userid 0 in the generated route.
            int userId = 0;
            if (UserHelper.isLogin()) {
                userId = UserHelper.getUser().getUserId();
            }

            String remoteUrl = null;
            // Type 1 builds the following-list route. Any other value, including the 2 passed by
            // the fans click, builds the fans list with newFansCount as redcount.
            if (type == 1) {
                // The inner route, with its own query string, is URL-encoded in UTF-8 so it
                // travels as the single url parameter of the outer scheme.
                remoteUrl = URLEncoder.encode(
                        "rn://Club_User/MyAttention" + "?userid=" + userId
                                + "&panValid=0", "utf-8");
                scheme = "autohome://rninsidebrowser?url="
                        + remoteUrl;
            } else {
                remoteUrl = URLEncoder.encode("rn://Club_User/AttentionFansList"
                        + "?userid=" + userId + "&type=1&redcount="
                        + newFansCount, "utf-8");
                scheme = "autohome://rninsidebrowser?url="
                        + remoteUrl;
            }

            IntentHelper.invokeActivity(context, new Intent().setData(Uri
                    .parse(scheme)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
