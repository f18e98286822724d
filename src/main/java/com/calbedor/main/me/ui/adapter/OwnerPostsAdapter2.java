/*
 * Lists forum posts with the author's avatar, name, verification badge, authenticated car series,
 * title, reply count and a trimmed post date. Tapping the avatar or the name opens that user's
 * detail page when a user id exists, then notifies the optional UserIconClickCallBack. Editable
 * posts show a more button tagged with the topic id, which passes the id to the optional
 * EditDrawUpListener; the topic set through setEditTopicId has its more button hidden instead.
 * Both callbacks are plain fields set from outside, and a null one is skipped.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.club.TopicEntity;
import com.calbedor.main.me.ui.fragment.OwnerPostsFragment;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class OwnerPostsAdapter2 extends ArrayListAdapter<TopicEntity> {
    public static final int REQUEST_CODE_DRAFT = 10;
    private static final String TAG = "OwnerPostsAdapter";

    /**
     * Topic whose more button is hidden; -1 until setEditTopicId is called.
     */
    private int mEditTopicId = -1;


    public void setEditTopicId(int editTopicId) {
        mEditTopicId = editTopicId;
    }

    public OwnerPostsAdapter2(Activity context) {
        super(context);
        mContext = context;
    }

    private OwnerPostsFragment mFrament;
    /**
     * Optional; notified after each avatar or name tap, whether or not a detail page was opened.
     */
    private OwnerPostsAdapter2.UserIconClickCallBack userIconClickCallBack;

    public void setUserIconClickCallBack(UserIconClickCallBack callBack) {
        userIconClickCallBack = callBack;
    }

    public OwnerPostsAdapter2(Activity context, OwnerPostsFragment frament) {
        super(context);
        mContext = context;
        mFrament = frament;
    }

    private View.OnClickListener userClickListener;
    /**
     * Optional receiver for more-button taps; while it is unset, those taps do nothing.
     */
    private OwnerPostsAdapter2.EditDrawUpListener editDrawUpListener;

    public void setEditDrawUpListener(OwnerPostsAdapter2.EditDrawUpListener editDrawUpListener) {
        this.editDrawUpListener = editDrawUpListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row = convertView;
        TopicEntity item = mList.get(position);
        // Child views are looked up once per inflated row and cached in the holder kept as the
        // row's plain tag.
        if (row == null) {
            row = mContext.getLayoutInflater().inflate(R.layout.owner_posts_item2, null);
            holder = new ViewHolder();
            holder.vUsericon = (AHPictureView) row.findViewById(R.id.iv_user_icon);
            holder.vCertificateCar = (ImageView) row.findViewById(R.id.iv_certificate_car);
            holder.vUsername = (TextView) row.findViewById(R.id.tv_user_name);
            holder.vUsercar = (TextView) row.findViewById(R.id.tv_user_car);
            holder.vContent = (TextView) row.findViewById(R.id.tv_content);
            holder.vReplay = (TextView) row.findViewById(R.id.tv_reply);
            holder.vDate = (TextView) row.findViewById(R.id.tv_date);

            holder.vMore = (ImageView) row.findViewById(R.id.tv_more);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // The avatar keeps its item under the iv_user_icon key while the name uses its plain tag;
        // both are rewritten on every bind so taps act on the current row's post.
        holder.vUsericon.setTag(R.id.iv_user_icon, item);
        holder.vUsername.setTag(item);
        //用户名点击事件
        holder.vUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到用户详情页面
                TopicEntity topicEntity = (TopicEntity) v.getTag();
                jump2OtherUserInfo(topicEntity);
                // Called even when jump2OtherUserInfo skipped the jump because the user id was
                // empty.
                if(userIconClickCallBack != null){
                    userIconClickCallBack.userIconClick();
                }
            }
        });
        holder.vUsericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到用户详情页面
                Object object = v.getTag(R.id.iv_user_icon);
                // A null keyed tag means no item was bound to this avatar, so the tap is ignored.
                if(object != null){
                    TopicEntity topicEntity = (TopicEntity) object;
                    jump2OtherUserInfo(topicEntity);
                    if(userIconClickCallBack != null){
                        userIconClickCallBack.userIconClick();
                    }
                }
            }
        });


        // An empty or null name clears the text so a recycled row never shows the previous author.
        if (TextUtils.isEmpty(item.getUsername())) {
            holder.vUsername.setText("");
        } else {
            holder.vUsername.setText(item.getUsername());
        }
        // 个人头像
        if (TextUtils.isEmpty(item.getUserpic())) {
            // Without a picture URL the default avatar drawable is shown, and the same drawable is
            // passed to setCircleView below.
            holder.vUsericon.setPictureResource(R.drawable.user_avatar_default);
        } else {
            holder.vUsericon.setPictureUrl(item.getUserpic());
        }
        ViewUtils.setCircleView(mContext, holder.vUsericon,
                R.drawable.user_avatar_default);
        // 是否认证用户
        switch (item.getVtype()) {
            case 0:
                holder.vCertificateCar.setVisibility(View.GONE);
                break;

            case 1:
                holder.vCertificateCar.setVisibility(View.VISIBLE);
                holder.vCertificateCar
                        .setImageResource(R.drawable.user_icon_vip);
                break;

            case 2:
                holder.vCertificateCar.setVisibility(View.VISIBLE);
                holder.vCertificateCar
                        .setImageResource(R.drawable.user_icon_business_vip);
                break;

            // Any vtype other than 1 or 2 hides the badge, the same as 0.
            default:
                holder.vCertificateCar.setVisibility(View.GONE);
                break;
        }
        // 认证车型
        if (!TextUtils.isEmpty(item.getAuthseries())) {
            holder.vUsercar.setVisibility(View.VISIBLE);
            holder.vUsercar.setText(item.getAuthseries());
        } else {
            holder.vUsercar.setVisibility(View.GONE);
        }
        // The title view collapses completely when the post has no title.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.vContent.setVisibility(View.GONE);
        } else {
            holder.vContent.setVisibility(View.VISIBLE);
            holder.vContent.setText(item.getTitle());
        }


        holder.vReplay.setText(item.getReplyCounts() + "回");
        if (!TextUtils.isEmpty(item.getPostTopicDate())) {
            // Only a time with exactly two colons is trimmed: "12:30:45" splits into three parts,
            // lastIndexOf gives 5 and the text becomes "12:30". Other shapes, such as "12:30", are
            // shown as given.
            if (item.getPostTopicDate().split(":").length == 3) {
                int indext = item.getPostTopicDate().lastIndexOf(":");
                holder.vDate.setText(item.getPostTopicDate().substring(0,
                        indext));
            } else {
                holder.vDate.setText(item.getPostTopicDate());
            }
        } else {
            holder.vDate.setText("");
        }

        // Visibility is set in every branch so recycled rows stay correct; the topic matching
        // mEditTopicId loses its more button entirely rather than showing it disabled.
        if (item.getIscanedit() == 1) {
            // Boxed to an Integer, which MyOnClickListener requires before it acts.
            holder.vMore.setTag(item.getTopicId());
            holder.vMore.setOnClickListener(new MyOnClickListener());

            if (item.getTopicId() == mEditTopicId) {
                holder.vMore.setVisibility(View.GONE);
            } else {
                holder.vMore.setVisibility(View.VISIBLE);
            }

        } else {
            holder.vMore.setVisibility(View.GONE);
        }

        // Keeps the topic id as a string on the row under its own key, separate from the holder
        // tag.
        row.setTag(R.id.owner_posts_row_tag_key, item.getTopicId() + "");
        return row;
    }

    private void jump2OtherUserInfo(TopicEntity topicEntity) {
        // Requires a non-empty user id; the id, the name, the fixed "16" and 0 are passed on to
        // invokeUserDetailInfo.
        if (!TextUtils.isEmpty(topicEntity.getUserid())) {
            SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                    String.valueOf(topicEntity.getUserid()),
                    topicEntity.getUsername(), "16", 0);
        }
    }

    static class ViewHolder {
        TextView vContent;
        ImageView vMore;
        TextView vReplay;
        AHPictureView vUsericon;
        TextView vUsername;
        ImageView vCertificateCar;
        TextView vUsercar;

        TextView vDate;
    }

    private class MyOnClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            Object topicObj = v.getTag();
            // A missing tag, or one that is not an Integer, is ignored.
            if (topicObj != null && topicObj instanceof Integer) {
                int topicid = (Integer) topicObj;
                if (editDrawUpListener != null) {
                    editDrawUpListener.openDrawer(topicid);
                }
            }

        }
    }

    public interface UserIconClickCallBack {
        public void userIconClick();
    }


    public interface EditDrawUpListener {
        public void openDrawer(int topicid);
    }
}
