/*
 * Shows one picture, taken from the launching intent's "imageUrl" extra, in a
 * DelPvOwnerPictureFragment, with the "title" extra shown in a bottom bar. onCreate only creates
 * the fragment and registers a created-callback. The real setup waits for that callback:
 * onFragment inflates the bottom bar and wires the top-bar and page listeners, then updateUIData
 * wraps the URL in a one-item list, converts it to PictureEntity objects and hands an adapter to
 * the fragment. Share and quit actions are not handled here; they are posted as events on the
 * shared EventBus. currentPage and totalPage are 1-based and both start at 1, so the counter reads
 * "1/1".
 */
package com.calbedor.main.me.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.commonlib.tools.ListUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.ui.fragment.DelPvOwnerPictureFragment;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.business.ui.picture.bean.QuitPictureEvent;
import com.calbedor.mainlib.business.ui.picture.bean.SharePictureEvent;
import com.calbedor.mainlib.business.ui.selectimg.bean.ImageEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class OwnerSinglePictureActivity extends BaseFragmentActivity implements View.OnClickListener
{

    public void onSkinChangedFragmentActivity()
    {
    }

    public static final String TAG = OwnerSinglePictureActivity.class.getSimpleName();

    private DelPvOwnerPictureFragment mPictureFragment;
    private List<ImageEntity> imgList = new ArrayList<ImageEntity>();
    private String titleName = "";
    private int currentPage = 1;
    private int totalPage = 1;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle bundle)
    {
        // This is assigned before super.onCreate, so the value is already set when the base
        // class's onCreate runs.
        activityAnimationStyle = 1;
        super.onCreate(bundle);
        setContentView(R.layout.activity_single_picture_main_content);
        LogUtil.d(TAG, "---------------PictureActivity onCreate");
        imageUrl = getIntent().getStringExtra("imageUrl");
        titleName = getIntent().getStringExtra("title");
        mPictureFragment = new DelPvOwnerPictureFragment();
        // The fragment commit below is asynchronous, so the fragment's views do not exist when
        // onCreate returns. All work that touches them is deferred to this callback, in this
        // order: onFragment first, because it inflates tvTitle and tvAuthor, then updateUIData,
        // which writes to them.
        mPictureFragment.setOnFragmentCreatedListener(new DelPvOwnerPictureFragment.IOnFragmentCreatedListener()
        {
            @Override
            public void onFragmentCreated(Fragment fragment)
            {
                onFragment();
                updateUIData();
            }
        });
        // The fragment fills the R.id.container slot, replacing any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mPictureFragment).commit();
    }

    /**
     * Each call adds one entry to imgList. With the single call from the created callback, the
     * adapter ends up with exactly one page.
     */
    public void updateUIData()
    {
        ImageEntity imageEntity = new ImageEntity();
        imageEntity.setSmallPic(imageUrl);
        imgList.add(imageEntity);

        setTitleAndBottomBarInfo();

        // With the default currentPage of 1, this check is true (1 - 1 == 0), so position 0 is
        // reported before the adapter is attached.
        if (currentPage == 0 || currentPage - 1 == 0)
        {
            bitmapChanged(0);
        }
        List<PictureEntity> pictures = translatePictureEntities(imgList);
        OwnerSinglePictureActivity.ArticlePictureAdapter adapter = new OwnerSinglePictureActivity.ArticlePictureAdapter(pictures);
        mPictureFragment.setAdapter(adapter);
        mPictureFragment.notifyDataChanged();
        // The fragment's pages are 0-based while currentPage is 1-based, so page 1 becomes index
        // 0.
        mPictureFragment.setCurrentPage(currentPage - 1);
    }

    private void bitmapChanged(int position)
    {
        LogUtil.d(TAG, "bitmapChanged, position: " + position);
        if (imgList.size() >= position)
        {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores the 1-based page number under the "currentPage" key.
        outState.putInt("currentPage", currentPage);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // tvTitle and tvAuthor are assigned only in initView, so this path needs the
        // fragment-created callback to have run already.
        setTitleAndBottomBarInfo();
        mPictureFragment.notifyDataChanged();
    }

    private void setTitleAndBottomBarInfo()
    {
        // Null or empty text is shown as an empty string rather than passed through.
        tvTitle.setText(TextUtils.isEmpty(titleName) ? "" : titleName);
        tvAuthor.setText(TextUtils.isEmpty(author) ? "" : author);

        // This builds the "current/total" counter text, for example "1/1" with the default values.
        mPictureFragment.setTitleText(currentPage + "/" + totalPage);
    }

    private TextView tvTitle, tvAuthor;
    private String author;

    private void onFragment()
    {
        initView();

        EventBus.getDefault().post(new QuitPictureEvent());
        mPictureFragment.setOnTopBarItemClickListener(new DelPvOwnerPictureFragment.IOnTopBarItemClickListener()
        {
            @Override
            public void onClickShare()
            {
                EventBus.getDefault().post(new SharePictureEvent());
            }

            @Override
            public void onClickDownLoad()
            {

            }

            @Override
            public void onClickFinish()
            {
                EventBus.getDefault().post(new QuitPictureEvent());
            }
        });
        mPictureFragment.setPresenterListener(new DelPvOwnerPictureFragment.IPresenterListener()
        {
            @Override
            public void onDoubleClick()
            {

            }

            @Override
            public void onFirstPageSelected()
            {

            }

            @Override
            public void onLastPageSelected()
            {

            }

            @Override
            public void onScrollNextPage()
            {
            }

            @Override
            public void onScrollPrePage()
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                LogUtil.d(TAG, "position = " + position + "; imgList.size() = " + imgList.size());
                bitmapChanged(position);
            }
        });
    }

    /**
     * Builds a new list with one PictureEntity per ImageEntity, keeping the original order. Each
     * image's small-picture URL becomes the big image URL, and the small image URL is set to "".
     * If ListUtils.equalsNull reports the input as absent, the result is an empty list, not null.
     */
    public static List<PictureEntity> translatePictureEntities(List<ImageEntity> list)
    {
        List<PictureEntity> result = new ArrayList<PictureEntity>();
        if (!ListUtils.equalsNull(list))
        {
            for (ImageEntity imageEntity : list)
            {
                PictureEntity entity = new PictureEntity();
                entity.setBigImageUrl(imageEntity.getSmallPic());
                entity.setSmallImageUrl("");
                result.add(entity);
            }
        }
        return result;
    }

    private void initView()
    {
        LayoutInflater reply_inflate = getLayoutInflater();
        // The bottom bar is inflated with no parent; the fragment's addBottomView then attaches
        // it.
        View bottom_Container = reply_inflate.inflate(
                R.layout.owner_single_picture_bottom_content, null);
        mPictureFragment.addBottomView(bottom_Container);
        tvTitle = (TextView) bottom_Container.findViewById(R.id.tv_title);
        tvAuthor = (TextView) bottom_Container.findViewById(R.id.person_name);
        TextView reply = (TextView) bottom_Container.findViewById(R.id.reply_count);
        // Clicks on both the reply count and its surrounding layout go to this activity's onClick.
        reply.setOnClickListener(this);
        RelativeLayout replyLayout = (RelativeLayout) bottom_Container.findViewById(R.id.replyLayout);
        replyLayout.setOnClickListener(this);
    }

    /**
     * Pager adapter that serves the list it was built with. It keeps that exact list reference, so
     * getCount and getList always reflect that one list.
     */
    public class ArticlePictureAdapter extends DelPvOwnerPictureFragment.PictureContentAdapter
    {
        private List<PictureEntity> mList = new ArrayList<PictureEntity>();

        public ArticlePictureAdapter(List<PictureEntity> list)
        {
            mList = list;
        }

        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public List<PictureEntity> getList()
        {
            return mList;
        }
    }

    @Override
    public void onClick(View v)
    {
    }
}
