/*
 * Hosts a full-screen image pager whose pictures, title, share and save controls are driven by a
 * host through setters and callback interfaces. onCreateView inflates the layout, and initView
 * binds the views and wires pager, drawer and button events to the registered listeners. Methods
 * that touch views need onCreateView to have run first, since the views are only assigned in
 * initView, while the listener setters just store a field and can be called at any time. The
 * adapter set by setAdapter is shared by the pager, the download path and page-change handling,
 * with mCurrentPosition tracking the shown page.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.business.view.sharedrawer.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHImagePager;
import com.calbedor.mainlib.common.view.drawerview.AHEditDrawer;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.uianalysis.AHUIInjector;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerPictureFragment extends Fragment implements OnClickListener {
    /**
     * Integer share-source codes a host can pass as share_source to setShareInfo, which hands them
     * on unchanged to the share drawer.
     */
    public static final int SHARE_SOURCE_NEWS_LIST_PICTURE = 0;
    public static final int SHARE_SOURCE_ARTICLE = 1;
    public static final int SHARE_SOURCE_ARTICLE_SPEAKER = 2;
    public static final int SHARE_SOURCE_ARTICLE_VIDEO = 3;
    public static final int SHARE_SOURCE_ARTICLE_PICTURE = 4;
    public static final int SHARE_SOURCE_TOPIC = 5;
    public static final int SHARE_SOURCE_TOPIC_PICTURE = 6;
    public static final int SHARE_SOURCE_CAR_SPEC_PICTURE = 7;
    public static final int SHARE_SOURCE_CAR_SERIES_PICTURE = 8;
    public static final int SHARE_SOURCE_CAR_KOUBEI_PICTURE = 9;
    public static final int SHARE_SOURCE_BULLETIN = 11;
    public static final int SHARE_SOURCE_BULLETIN_MESSAGE = 12;
    public static final int SHARE_SOURCE_CAR_SERIES_INFO = 13;
    public static final int SHARE_SOURCE_CAR_SPEC_INFO = 14;
    public static final int SHARE_SOURCE_CAR_USER_INFO = 15;
    private TextView mBackBtn;
    private AHImagePager mImagePager;
    private TextView mTitleTv;
    private ImageView mShareBtn;
    private ImageView mSaveBtn;
    private ImageView mSaveBtnBottom;
    private AHShareDrawer mPicShareDrawer;
    public final static String TAG = OwnerPictureFragment.class.getSimpleName();
    private PictureContentAdapter mAdapter;
    private LinearLayout mBottomLayout;
    private View mTopLayout;
    /**
     * Starts true to match the bars being visible after inflation; changeTitleAndBottomBarState
     * flips it on every call.
     */
    private boolean mIsTitleBarShowing = true;
    private AHErrorLayout mErrorLayout;
    private IOnErrorLayoutClickListener mOnErrorLayoutClickListener;
    private IOnTitleBottomBarListener mOnTitleBottomBarListener;
    // 当前页位置
    private int mCurrentPosition = -1;

    private IOnFragmentCreatedListener mOnFragmentCreatedListener;
    private IOnTopBarItemClickListener mOnTopBarClickListener;
    private OnClickListener mOnFinishClickListener;
    private RelativeLayout mSaveBottomLayout;

    private AHEditDrawer mCommentDrawer;
    private IPresenterListener mPresenterListener;
    /**
     * Assigned in createViewBody; initView looks up every view through it, so it must be set
     * before initView runs.
     */
    private View mRootView;

    public void setOnTitleBottomBarListener(IOnTitleBottomBarListener listener) {
        mOnTitleBottomBarListener = listener;
    }

    public void setOnFragmentCreatedListener(IOnFragmentCreatedListener listener) {
        mOnFragmentCreatedListener = listener;
    }

    public void setOnTopBarItemClickListener(IOnTopBarItemClickListener listener) {
        mOnTopBarClickListener = listener;
    }

    public void setOnFinishClickListener(OnClickListener listener) {
        mOnFinishClickListener = listener;
    }

    /**
     * 是否显示顶部的分享按钮
     *
     * @param isShow
     */
    public void showShareButton(boolean isShow) {
        // Hiding the share button also adds ALIGN_PARENT_RIGHT to the top save button, but only
        // when that button sits in a RelativeLayout, so it moves to the right edge the share
        // button held.
        if (isShow) {
            mShareBtn.setVisibility(View.VISIBLE);
        } else {
            mShareBtn.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = mSaveBtn.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams realLayoutparam = ((RelativeLayout.LayoutParams) layoutParams);
                realLayoutparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mSaveBtn.setLayoutParams(realLayoutparam);
            }
        }
    }

    /**
     * 是否显示顶部的下载按钮
     *
     * @param isShow
     */
    public void showDownloadButton(boolean isShow) {
        if (isShow) {
            mSaveBtn.setVisibility(View.VISIBLE);
        } else {
            mSaveBtn.setVisibility(View.GONE);
        }
    }

    public AHEditDrawer getAHEditDrawer() {
        return mCommentDrawer;
    }

    public void setPresenterListener(IPresenterListener presenterListener) {
        this.mPresenterListener = presenterListener;
    }

    /**
     * The type is passed straight to the error layout; its tap is routed to
     * IOnErrorLayoutClickListener by the handler set in initView.
     */
    public void showErrorLayout(int errorType) {
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setErrorType(errorType);
    }

    public void hideErrorLayout() {
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Filled once by initJoinPoints from the static initializer at the end of the class, so it is
     * set before any onCreateView call.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Packs the fragment, the three arguments and a join point into a closure and returns
        // whatever AHUIInjector's around advice yields, cast to a View.
        Object[] viewState = new Object[]{this, inflater, container, savedInstanceState, Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState})};
        return (View) AHUIInjector.aspectOf().aroundAllFragmentCreateView(new OnCreateViewClosure(viewState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Inflates with a null parent, binds the views, and then notifies the created-listener, so a
     * host that sets that listener after onCreateView is never told.
     */
    static final View createViewBody(OwnerPictureFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.mRootView = inflater.inflate(R.layout.owner_picture_content, null);
        fragment.initView();
        if (fragment.mOnFragmentCreatedListener != null) {
            fragment.mOnFragmentCreatedListener.onFragmentCreated(fragment);
        }
        return fragment.mRootView;
    }

    /**
     * The signature strings describe onCreateView's parameter types, parameter names and View
     * return type for the join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OwnerPictureFragment.java", OwnerPictureFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerPictureFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 115);
    }

    public void setOnErrorLayoutClickListener(IOnErrorLayoutClickListener listener) {
        mOnErrorLayoutClickListener = listener;
    }

    public boolean isTitleBarShowing() {
        return mIsTitleBarShowing;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setTitleText(String text) {
        mTitleTv.setText(text);
    }

    private void initView() {
        LogUtil.d(TAG, "initView");
        mImagePager = (AHImagePager) mRootView.findViewById(R.id.pager);
        mSaveBottomLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_save_bottom);
        mSaveBtn = (ImageView) mRootView.findViewById(R.id.iv_save);
        // The top save button starts hidden and only shows after showDownloadButton(true); the
        // bottom save button is left as the layout defines it.
        mSaveBtn.setVisibility(View.GONE);
        mSaveBtnBottom = (ImageView) mRootView.findViewById(R.id.iv_save_bottom);
        mShareBtn = (ImageView) mRootView.findViewById(R.id.iv_share);
        mBackBtn = (TextView) mRootView.findViewById(R.id.tv_back);
        mTitleTv = (TextView) mRootView.findViewById(R.id.picCount);
        mErrorLayout = (AHErrorLayout) mRootView.findViewById(R.id.loadingLayout);
        mErrorLayout.setPhoto(true);
        mErrorLayout.setOnLayoutClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mOnErrorLayoutClickListener != null) {
                    mOnErrorLayoutClickListener.onClick();
                }
            }
        });
        mBottomLayout = (LinearLayout) mRootView.findViewById(R.id.ll_menu_bar_bottom);
        mTopLayout = mRootView.findViewById(R.id.ll_menu_bar_top);
        mSaveBtn.setOnClickListener(this);
        mSaveBtnBottom.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mPicShareDrawer = (AHShareDrawer) mRootView.findViewById(R.id.picShareDrawer);
        // A single tap toggles both bars through changeTitleAndBottomBarState.
        mImagePager.setOnSingleTapListener(new AHImagePager.onSingleTapListener() {
            @Override
            public void onSingleTap() {
                changeTitleAndBottomBarState();
            }
        });

        mCommentDrawer = (AHEditDrawer) mRootView.findViewById(R.id.upDrawer);
        // Closing the comment drawer undoes the portrait lock set in openCommentLayout; the
        // activity null check covers a fragment that is no longer attached.
        mCommentDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        });
        mCommentDrawer.setOnFinishClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mOnFinishClickListener != null) {
                    mOnFinishClickListener.onClick(arg0);
                }
            }
        });
        mImagePager.setOnDoubleClickListener(new AHImagePager.onAHDoubleClickListener() {

            @Override
            public void onDoubleClick() {
                if (mPresenterListener != null) {
                    mPresenterListener.onDoubleClick();
                }
            }
        });
        mImagePager.setOnAHPageChangeListener(new AHImagePager.OnAHPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // This log line reads mAdapter.getCount(), so a page selection before setAdapter
                // would throw here.
                LogUtil.d(TAG, "currentPosition==" + mCurrentPosition + ";position= " + position + ";mAdapter.getCount()==" + mAdapter.getCount());
                if (mPresenterListener != null) {
                    mPresenterListener.onPageSelected(position);
                    // The checks are exclusive, so with a single picture, position 0 fires only
                    // onFirstPageSelected and never onLastPageSelected.
                    if (position == 0) {
                        mPresenterListener.onFirstPageSelected();
                    } else if (position == mAdapter.getCount() - 1) {
                        mPresenterListener.onLastPageSelected();
                    }
                    // Direction comes from comparing with the previous page: from 2 to 3 fires
                    // onScrollNextPage, from 3 to 2 fires onScrollPrePage, and while
                    // mCurrentPosition is still -1 neither fires.
                    if (mCurrentPosition != -1 && position - mCurrentPosition > 0) {
                        mPresenterListener.onScrollNextPage();
                    } else if (mCurrentPosition != -1 && position - mCurrentPosition < 0) {
                        mPresenterListener.onScrollPrePage();
                    }
                }
                // Updated after the callbacks, and even with no presenter listener, so the next
                // selection always compares against this page.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void notifyDataChanged() {
        mImagePager.notifyDataSetChanged();
    }

    /**
     * Each call hides or shows the save-bottom, top and bottom bars together with matching
     * animations, then reports the new state to the listener.
     */
    public void changeTitleAndBottomBarState() {

        if (mIsTitleBarShowing) {
            mSaveBottomLayout.setVisibility(View.GONE);
            mSaveBottomLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.owner_drop_down_menu));
            mTopLayout.setVisibility(View.GONE);
            mTopLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.owner_drop_up_channel));
            mBottomLayout.setVisibility(View.GONE);
            mBottomLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.owner_drop_down_menu));
            mIsTitleBarShowing = false;
            if (mOnTitleBottomBarListener != null) {
                mOnTitleBottomBarListener.onShowTitleBottomBar(mIsTitleBarShowing);
            }
        } else {
            mSaveBottomLayout.setVisibility(View.VISIBLE);
            mSaveBottomLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.owner_drop_up_menu));
            mTopLayout.setVisibility(View.VISIBLE);
            mTopLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.owner_drop_down_channel));
            mBottomLayout.setVisibility(View.VISIBLE);
            mBottomLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.owner_drop_up_menu));
            mIsTitleBarShowing = true;
            if (mOnTitleBottomBarListener != null) {
                mOnTitleBottomBarListener.onShowTitleBottomBar(mIsTitleBarShowing);
            }
        }
    }

    /**
     * Both save buttons share one branch; in every branch the fragment's own action runs before
     * the top-bar listener is told.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            getActivity().finish();
            if (mOnTopBarClickListener != null) {
                mOnTopBarClickListener.onClickFinish();
            }
        } else if (id == R.id.iv_share) {
            onClickShare();
            if (mOnTopBarClickListener != null) {
                mOnTopBarClickListener.onClickShare();
            }
        } else if (id == R.id.iv_save || id == R.id.iv_save_bottom) {
            onClickDownload();
            if (mOnTopBarClickListener != null) {
                mOnTopBarClickListener.onClickDownLoad();
            }
        }

    }

    private void onClickShare() {
        if (mAdapter != null) {
            mPicShareDrawer.openDrawer();
        }
    }

    /**
     * Saves the current picture only when an adapter is set and the SD card flag equals 1,
     * otherwise a failure toast is shown.
     */
    private void onClickDownload() {
        if (mAdapter != null) {
            if (DataCache.getIsHaveSDCARD() == 1) {
                String imgurl = "";

                List<PictureEntity> pictureList = mAdapter.getList();
                // Bounds check on the current page; if it fails, imgurl stays empty and nothing is
                // saved or shown.
                if (mCurrentPosition >= 0 && mCurrentPosition < pictureList.size()) {
                    PictureEntity pictureEntity = pictureList.get(mCurrentPosition);
                    if (pictureEntity.isEnableHD()) {
                        imgurl = pictureEntity.getHighPic();
                    } else {
                        imgurl = pictureEntity.getBigImageUrl();
                    }
                }

                // The file name is the last path segment with any query removed, so
                // "/img/p.jpg?w=1" gives "p.jpg".
                if (!TextUtils.isEmpty(imgurl)) {
                    String filename = "";
                    if (imgurl.contains("?")) {
                        String realImgUrl = imgurl.substring(0, imgurl.indexOf("?"));
                        // 取出文件名
                        filename = realImgUrl.substring(realImgUrl.lastIndexOf('/') + 1);
                    } else {
                        filename = imgurl.substring(imgurl.lastIndexOf('/') + 1);
                    }

                    // Only an image the loader has already cached on disk is saved; an uncached
                    // image or a failed decode ends silently without any toast.
                    File file = ImageLoader.getInstance().getDiskCache().get(imgurl);
                    if (file != null && file.exists()) {
                        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bmp != null) {
                            // The success toast shows only when saveBitmap returns a path, which it
                            // does only when the file was written.
                            if (saveBitmap(bmp, filename) != null && getActivity() != null)
                                AHCustomToast.makeTextShow(getActivity(), 1, "保存成功");
                        }
                    }
                }
            } else {
                // Reached when the SD card flag is not 1.
                if (getActivity() != null)
                    AHCustomToast.makeTextShow(getActivity(), 2, "保存失败");
            }
        }
    }

    /**
     * 把bitmap写入sd卡并添加进图库
     *
     * @param bitmap
     * @return
     */
    private String saveBitmap(final Bitmap bitmap, String filename) {
        // The image is added to the media store only after the write succeeded, and the path, or
        // null on failure, is passed back to the caller.
        String filepath = saveBitmap2SDCard(bitmap, filename);
        if (filepath != null) {
            insertImageToContentProvider(filepath);
        }

        return filepath;
    }

    /**
     * 以图库APP能扫描出来的格式添加进ContentProvider数据库
     *
     * @param filepath
     */
    private void insertImageToContentProvider(String filepath) {
        // The DATA column carries the written file path, and the row goes into the external images
        // table with a fixed title and display name.
        Uri STORAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues(7);

        values.put(MediaStore.Images.ImageColumns.TITLE, "汽车之家");
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "汽车之家");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, "");
        values.put(MediaStore.Images.ImageColumns.DATA, filepath);
        values.put(MediaStore.Images.ImageColumns.SIZE, "");

        // Any exception, including a NullPointerException when the fragment is detached and
        // getActivity() returns null, is caught and printed, so a failed insert does not stop the
        // save.
        try {
            ContentResolver cr = getActivity().getContentResolver();
            if (cr != null) {
                cr.insert(STORAGE_URI, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把bitmap写入sd卡
     *
     * @param bitmap
     * @return
     */
    private String saveBitmap2SDCard(Bitmap bitmap, String filename) {
        File file = null;
        boolean saved = false;

        // Prefixes the name until it is free: if "p.jpg" exists, "0_p.jpg" is tried next, then
        // "1_0_p.jpg", because each prefix is added onto the name built so far.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            file = new File(DiskUtil.SaveDir.getSDCARD(), filename);
            if (file.exists()) {
                filename = i + "_" + filename;
            } else {
                break;
            }
        }

        // With no free space, nothing is written and null is returned.
        if (DiskUtil.sdCardHaveSpace()) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                // The bitmap is written as JPEG at quality 100, and saved is set only when
                // compress reports success.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                    out.close();
                    saved = true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (getActivity() != null)
                AHCustomToast.makeTextShow(getActivity(), 2, "保存失败");
            bitmap.recycle();
            return null;
        }
        // The bitmap is recycled in every path, including the no-space branch above, so callers
        // must not use it after this method.
        bitmap.recycle();
        return saved ? file.getPath() : null;
    }

    /**
     * A null adapter or null list is ignored, leaving any previous adapter in place; otherwise the
     * pager gets the list and the position resets to 0.
     */
    public void setAdapter(PictureContentAdapter adapter) {
        if (adapter == null || adapter.getList() == null) {
            return;
        }
        mAdapter = adapter;
        LogUtil.d(TAG, "setAdapter----list.size==" + mAdapter.getList().size());
        mImagePager.setList(mAdapter.getList());
        mCurrentPosition = 0;
    }

    public void setCurrentPage(int position) {

        // Out-of-range positions are ignored, so with 5 pictures position 5 or -1 changes nothing,
        // and nothing happens before an adapter is set.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mCurrentPosition = position;
        mImagePager.setCurrentItem(position);
    }

    /**
     * Replaces everything in the bottom bar with the given view; null leaves the bar unchanged.
     */
    public void addBottomView(View view) {
        if (view != null) {
            mBottomLayout.removeAllViews();
            mBottomLayout.addView(view);
        }
    }

    /**
     * Supplies the picture list to the pager and the download path, and a count used for bounds
     * and last-page checks.
     */
    public abstract static class PictureContentAdapter {

        public abstract List<PictureEntity> getList();

        public abstract int getCount();
    }

    public interface IOnFragmentCreatedListener {
        void onFragmentCreated(Fragment fragment);
    }

    public interface IOnTitleBottomBarListener {
        void onShowTitleBottomBar(boolean isShow);
    }

    public interface IOnErrorLayoutClickListener {
        void onClick();
    }

    public interface IOnTopBarItemClickListener {
        void onClickFinish();

        void onClickShare();

        void onClickDownLoad();
    }

    public void setShareClickListener(AHShareDrawer.ShareClickListener listener) {
        mPicShareDrawer.setShareClickListener(listener);
    }

    public void setShareResultListener(AHShareDrawer.OptionClickResult listener) {
        mPicShareDrawer.setOptionClickResult(listener);
    }

    /**
     * Passes a null share-event entity; the overload below forwards one.
     */
    public void setShareInfo(String title, String imgUrl, String webUrl, int share_source) {
        mPicShareDrawer.setShareInfo(title, imgUrl, webUrl, share_source, null);
    }

    /**
     * 设置分享信息，并附带分享事件信息
     */
    public void setShareInfo(String title, String imgUrl, String webUrl, int share_source, @Nullable ShareEventEntity shareEventEntity) {
        mPicShareDrawer.setShareInfo(title, imgUrl, webUrl, share_source, shareEventEntity);
    }

    public void openCommentLayout() {
        // Runs 100 ms later on the Looper of the calling thread, so it must be called from a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The delay means the fragment may have been detached by now, so the task stops
                // rather than touch a missing activity.
                if (getActivity() == null) {
                    return;
                }
                getAHEditDrawer().openDrawer();
                //强制设置为竖屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getAHEditDrawer().setEditText("");

                // Clears the text, then requests the soft keyboard for the drawer's edit field
                // with a forced show followed by a toggle.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(getAHEditDrawer().getEdit(), InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,

                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 100);
    }

    /**
     * Page and gesture events from the pager are forwarded here; nothing is sent while no
     * presenter listener is set.
     */
    public interface IPresenterListener {
        void onDoubleClick();

        void onPageSelected(int position);

        void onLastPageSelected();

        void onFirstPageSelected();

        void onScrollNextPage();

        void onScrollPrePage();
    }

    static {
        // Builds the join-point data once, when the class is first loaded.
        initJoinPoints();
    }
}
