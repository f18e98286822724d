/*
 * Shows a swipeable pager of pictures with a top bar, a bottom bar, an error layout and a comment
 * drawer, and saves the current picture to external storage. onCreateView hands its work to the UI
 * analysis aspect, which runs onCreateViewBody; that method inflates the layout, binds the views
 * in initView and then tells the created listener. Callers then supply pictures through setAdapter
 * and react to paging, tap and bar events through the listener interfaces. mCurrentPosition is
 * shared by the pager callbacks, setAdapter, setCurrentPage and the download path, so the picture
 * saved is always the page last reported or set. Methods that touch views, such as
 * showErrorLayout, setTitleText and addBottomView, only work after onCreateView has run.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.main.me.R;
import com.calbedor.main.me.util.PermissionUtil;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHImagePager;
import com.calbedor.mainlib.common.view.drawerview.AHEditDrawer;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.uianalysis.AHUIInjector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DelPvOwnerPictureFragment extends Fragment implements View.OnClickListener {

	private AHImagePager mImagePager;
	private AHErrorLayout mErrorLayout;
	private TextView mBackBtn;
	private TextView mTitleTv;
	private ImageView mSaveBtnBottom;
	private LinearLayout mBottomLayout;
	private View mTopLayout;
	private ImageView mSaveBtn;
	private View mRootView;
	private RelativeLayout mSaveBottomLayout;
	/**
	 * Starts true, so the first single tap hides the bars and the next one shows them again.
	 */
	private boolean mIsTitleBarShowing = true;
	private IOnTitleBottomBarListener mOnTitleBottomBarListener;
	private IOnFragmentCreatedListener mOnFragmentCreatedListener;
	private IOnTopBarItemClickListener mOnTopBarClickListener;
	private View.OnClickListener mOnFinishClickListener;
	private AHEditDrawer mCommentDrawer;
	private IPresenterListener mPresenterListener;
	private PictureContentAdapter mAdapter;
	private IOnErrorLayoutClickListener mOnErrorLayoutClickListener;
	/**
	 * Holds -1 until a page is known. While it is -1, the pager callback skips the direction
	 * events, and onClickDownload saves nothing.
	 */
	private int mCurrentPosition=-1;
	private static JoinPoint.StaticPart sOnCreateViewStaticPart;
	public static final String TAG;

	static {
		// Builds the static join point description for onCreateView before any instance can call
		// onCreateView, which passes it to Factory.makeJP.
		initStaticParts();
		TAG = DelPvOwnerPictureFragment.class.getSimpleName();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("DelPvOwnerPictureFragment.java", DelPvOwnerPictureFragment.class);
		sOnCreateViewStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.DelPvOwnerPictureFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 87);
	}

	public interface IOnErrorLayoutClickListener {
		void onClick();
	}

	public interface IOnFragmentCreatedListener {
		void onFragmentCreated(Fragment fragment);
	}

	public interface IOnTitleBottomBarListener {
		void onShowTitleBottomBar(boolean isShow);
	}
	
	public interface IOnTopBarItemClickListener {
		void onClickFinish();		
		void onClickDownLoad();
		void onClickShare();
	}
	
	public interface IPresenterListener {		
		void onFirstPageSelected();
		void onLastPageSelected();
		void onPageSelected(int position);
		void onDoubleClick();
		void onScrollPrePage();
		void onScrollNextPage();
	}

	/**
	 * Receives the arguments unpacked by the closure. mRootView must be assigned before initView,
	 * because every findViewById there reads it. The created listener is told last, so it can
	 * already call setAdapter or setTitleText on bound views. The layout is inflated with a null
	 * parent, so container is not used.
	 */
	static final View onCreateViewBody(DelPvOwnerPictureFragment fragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
		fragment.mRootView = inflater.inflate(R.layout.owner_picture_content, null);
		fragment.initView();
		if (fragment.mOnFragmentCreatedListener != null) {
			fragment.mOnFragmentCreatedListener.onFragmentCreated(fragment);
		}
		return fragment.mRootView;
	}
	
	// View creation runs through the UI analysis aspect
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Packs the arguments into a state array whose order (fragment, inflater, container,
		// state, join point) must match the indexes the closure reads. The view returned is
		// whatever the injector's around advice returns.
		JoinPoint joinPoint = Factory.makeJP(sOnCreateViewStaticPart, this, this,
				new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
		return (View) injector.aroundAllFragmentCreateView(
				new DelPvOwnerPictureFragmentOnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
	}

	public void setOnTitleBottomBarListener(IOnTitleBottomBarListener listener) {
		this.mOnTitleBottomBarListener = listener;
	}

	public void setOnFragmentCreatedListener(IOnFragmentCreatedListener listener) {
		this.mOnFragmentCreatedListener = listener;
	}
	
	public void setOnTopBarItemClickListener(IOnTopBarItemClickListener listener) {
		this.mOnTopBarClickListener = listener;
	}
	
	public void setOnFinishClickListener(View.OnClickListener listener) {
		this.mOnFinishClickListener = listener;
	}
	public void setPresenterListener(IPresenterListener listener) {
		this.mPresenterListener = listener;
	}
	
	public void showErrorLayout(int errorType) {
		mErrorLayout.setVisibility(View.VISIBLE);
		mErrorLayout.setErrorType(errorType);
	}
	
	public void hideErrorLayout() {
		mErrorLayout.setVisibility(View.GONE);
	}
	public void setTitleText(String text) {
		mTitleTv.setText(text);
	}
	private void initView() {
		LogUtil.d(TAG, "initView");
		mImagePager = (AHImagePager) mRootView.findViewById(R.id.pager);

		mSaveBottomLayout = ((RelativeLayout) this.mRootView
				.findViewById(R.id.rl_save_bottom));
		mSaveBtn = ((ImageView) this.mRootView.findViewById(R.id.iv_save));
		// Hides the top save button, so saving is reached through the bottom one. Both buttons are
		// still wired to onClick.
		mSaveBtn.setVisibility(View.GONE);

		mSaveBtnBottom = ((ImageView) this.mRootView
				.findViewById(R.id.iv_save_bottom));

		mBackBtn = ((TextView) this.mRootView.findViewById(R.id.tv_back));
		mTitleTv = ((TextView) this.mRootView.findViewById(R.id.picCount));
		
		mErrorLayout = (AHErrorLayout) this.mRootView
				.findViewById(R.id.loadingLayout);
		mErrorLayout.setPhoto(true);
		// Forwards taps on the error layout, and does nothing while no error click listener is
		// set.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(mOnErrorLayoutClickListener!=null){
					mOnErrorLayoutClickListener.onClick();
				}
			}
		});

		mBottomLayout = ((LinearLayout) this.mRootView
				.findViewById(R.id.ll_menu_bar_bottom));
		mTopLayout = this.mRootView
				.findViewById(R.id.ll_menu_bar_top);
		
		mSaveBtn.setOnClickListener(this);
		mSaveBtnBottom.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		this.mImagePager
				.setOnSingleTapListener(new AHImagePager.onSingleTapListener() {
					@Override
					public void onSingleTap() {
						changeTitleAndBottomBarState();
					}
				});

		mCommentDrawer = (AHEditDrawer) mRootView.findViewById(R.id.upDrawer);
		mCommentDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				if (getActivity() != null) {
					getActivity().setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
		});
		mCommentDrawer.setOnFinishClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnFinishClickListener != null) {
					mOnFinishClickListener.onClick(v);
				}
			}
		});

		mImagePager
				.setOnDoubleClickListener(new AHImagePager.onAHDoubleClickListener() {
					@Override
					public void onDoubleClick() {
						mPresenterListener.onDoubleClick();
					}
				});

		mImagePager
				.setOnAHPageChangeListener(new AHImagePager.OnAHPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Reports the selected position, then the first or last page. A
						// single-page list reports only the first page, because the else branch is
						// skipped at position 0.
						if (mPresenterListener != null) {
							mPresenterListener.onPageSelected(position);
							if (position == 0) {
								mPresenterListener.onFirstPageSelected();
							} else if (position == (mAdapter.getCount() - 1)) {
								mPresenterListener.onLastPageSelected();
							}
							
							// Compares against the previous position to report the scroll
							// direction. For example, going from 2 to 3 gives +1 and calls
							// onScrollNextPage, and going from 3 to 2 calls onScrollPrePage.
							// Nothing is reported while the previous position is -1.
							if(mCurrentPosition!=-1&&position-mCurrentPosition>0){								
								mPresenterListener.onScrollNextPage();
							}else if(mCurrentPosition!=-1&&position-mCurrentPosition<0){
								mPresenterListener.onScrollPrePage();
							}
						}
						// Recorded even when no presenter listener is set, so later direction
						// checks and downloads still use the right page.
						mCurrentPosition = position;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {						
					}
				});
	
	}
	
	public void notifyDataChanged() {
		mImagePager.notifyDataSetChanged();
	}

	/**
	 * 标题栏，动画显示和隐藏
	 * 
	 */
	public void changeTitleAndBottomBarState() {
		// Hides or shows the save area, top bar and bottom bar together, each with its own slide
		// animation, then flips the flag and passes the new state to the title bar listener.
		if (mIsTitleBarShowing) {
			mSaveBottomLayout.setVisibility(View.GONE);
			mSaveBottomLayout.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.owner_drop_down_menu));

			mTopLayout.setVisibility(View.GONE);
			mTopLayout.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.owner_drop_up_channel));

			mBottomLayout.setVisibility(View.GONE);
			mBottomLayout.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.owner_drop_down_menu));
			mIsTitleBarShowing = false;
			if (mOnTitleBottomBarListener != null) {
				mOnTitleBottomBarListener.onShowTitleBottomBar(mIsTitleBarShowing);
			}
		} else {
			mSaveBottomLayout.setVisibility(View.VISIBLE);
			mSaveBottomLayout.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.owner_drop_up_menu));

			mTopLayout.setVisibility(View.VISIBLE);
			mTopLayout.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.owner_drop_down_channel));

			mBottomLayout.setVisibility(View.VISIBLE);
			mBottomLayout.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.owner_drop_up_menu));
			mIsTitleBarShowing = true;
			if (mOnTitleBottomBarListener != null) {
				mOnTitleBottomBarListener.onShowTitleBottomBar(mIsTitleBarShowing);
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.tv_back) {
			// Finishes the host activity first, then tells the top bar listener.
			getActivity().finish();
			if(mOnTopBarClickListener!=null){
				mOnTopBarClickListener.onClickFinish();
			}
		} else if (vid == R.id.iv_save || vid == R.id.iv_save_bottom) {
			// Saving only starts after the write-external-storage request is granted and
			// isPermissionAllEnable confirms all permissions. The download listener is told after
			// the save has been attempted.
			PermissionUtil.requestWriteExternalPermission(
					new PermissionUtil.BasePluginPermissionCallback(getContext()) {
						@Override
						protected void onPermissionGranted(List<String> permissions) {
							if (isPermissionAllEnable()) {
								onClickDownload();
								if(mOnTopBarClickListener!=null){
									mOnTopBarClickListener.onClickDownLoad();
								}
							}
						}
					});
		}
	}
	
	private void onClickDownload() {
		if(mAdapter!=null){
			// A cache flag of 1 means storage is available. Any other value shows the failure
			// toast if the fragment is still added.
			if (DataCache.getIsHaveSDCARD() == 1) {
				String imgurl = "";
				List<PictureEntity> pictureList = mAdapter.getList();
				if(mCurrentPosition>=0&&mCurrentPosition<pictureList.size()){			
					PictureEntity pictureEntity = pictureList.get(mCurrentPosition);
					// Chooses the high-resolution URL when the entity allows HD, and otherwise the
					// big image URL. The URL stays empty, and nothing is saved, when
					// mCurrentPosition is out of range.
					if (pictureEntity.isEnableHD()) {
						imgurl = pictureEntity.getHighPic();
					}else{
						imgurl = pictureEntity.getBigImageUrl();
					}
				}
				if(!TextUtils.isEmpty(imgurl)){
					String filename;						
					// Takes the last path segment after removing any query. For example,
					// "img/a/b.jpg?w=1" becomes "b.jpg".
					if (imgurl.contains("?")) {
						String realImgUrl = imgurl.substring(0,
								imgurl.indexOf("?"));
						filename = realImgUrl.substring(realImgUrl
								.lastIndexOf('/') + 1);
					} else {
						filename = imgurl.substring(imgurl.lastIndexOf('/') + 1);
					}
					// Only a picture already in the image cache is saved. If the cache has no
					// file, nothing happens and no toast is shown.
					File file = AHPictureHelper.getInstance().getFromCache(imgurl);
					if (file != null && file.exists()) {
						Bitmap bmp = AHBitmapFactory.decodeFile(file
								.getAbsolutePath());
						// isAdded is checked before and after saving, because the fragment can
						// detach while the file is written, and getActivity would then have no
						// activity for the toast.
						if (bmp != null&&isAdded()) {
							if(!TextUtils.isEmpty(saveBitmap(bmp, filename)) && isAdded()){
								AHCustomToast.makeTextShow(getActivity(), 1,
										"保存成功");
							}
						}
					}
					
				}
					
			} else if (isAdded()) {
				AHCustomToast.makeTextShow(getActivity(), 2,
							"保存失败");
			}
		}
		
	}

	/**
	 * Converts the null returned by saveBitmap2SDCard on failure into an empty string and shows
	 * the failure toast. On success it registers the file with the media store and returns the
	 * path.
	 */
	private String saveBitmap(Bitmap bitmap, String filename) {
		String filepath = saveBitmap2SDCard(bitmap, filename);
		// 更新到媒体数据库
		if (TextUtils.isEmpty(filepath)) {
			AHCustomToast.makeTextShow(getActivity(),
					2, "保存失败");
			filepath = "";
		} else {
			// 注册到媒体库
			insertImageToContentProvider(filepath);
		}
		return filepath;
	}

	/**
	 * Inserts a row into the external images table pointing at the saved file, so the media store
	 * lists it. Any exception, including a detached activity, is printed and ignored.
	 */
	private void insertImageToContentProvider(String filepath) {
		Uri STORAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentValues values = new ContentValues(7);
		values.put(Images.Media.TITLE, "示例图库"); // 标题
		values.put(Images.Media.DISPLAY_NAME, "示例图库"); // 名称
		values.put(Images.Media.DATE_TAKEN, ""); // 时间
		values.put(Images.Media.MIME_TYPE, "image/png"); // 格式
		values.put(Images.Media.ORIENTATION, ""); // 旋转
		values.put(Images.Media.DATA, filepath); // 路径
		values.put(Images.Media.SIZE, ""); // 大小 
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
	 * 保存Bitmap到SDCard
	 */
	private String saveBitmap2SDCard(Bitmap bitmap, String filename) {
		// Returns "" when the bitmap is null or already recycled, null when the write fails or
		// there is no space, and otherwise the saved path.
		File dirSave = null;
		String result = "";
		boolean saved = false;
		if (bitmap != null && !bitmap.isRecycled()) {
			// Finds an unused name by adding counter prefixes. If "b.jpg" and "0_b.jpg" both
			// exist, the next try is "1_0_b.jpg", because each prefix is added to the name before
			// it.
			for (int i = 0; i < Integer.MAX_VALUE; i++) {
				dirSave = new File(DiskUtil.SaveDir.getSDCARD(), filename);
				if (!dirSave.exists()) {
					break;
				}
				filename = i + "_" + filename;
			}
			// 文件不存在，否则文件会覆盖问题
			if (DiskUtil.sdCardHaveSpace()) {
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(dirSave);
					// Writes the file as JPEG at quality 100. The stream is flushed and closed
					// only when compress reports success.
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
			} else if (getActivity() != null) {
				AHCustomToast.makeTextShow(getActivity(), 2,
						"保存失败");
			}
			// Recycles the bitmap on every path, whether or not it was written, so the caller must
			// not use it after this returns.
			bitmap.recycle();
			// null is returned when space ran out or writing failed.
			result = saved ? dirSave.getPath() : null;
		}
		return result;
	}
	
	/**
	 * Gives the fragment the picture list and its size. getCount is used for the last-page check
	 * and for range checks in setCurrentPage.
	 */
	public abstract static class PictureContentAdapter{		
		public abstract int getCount();
		public abstract List<PictureEntity> getList();
	}
	
	public void setAdapter(PictureContentAdapter adapter){
		// Ignores a null adapter or an adapter with a null list. Otherwise it loads the list into
		// the pager and resets the position to the first page.
		if(adapter!=null&&adapter.getList()!=null){
			mAdapter = adapter;
			LogUtil.d(TAG,"setAdapter----list.size=="+mAdapter.getList().size());
			mImagePager.setList(mAdapter.getList());
			mCurrentPosition = 0;
		}
	}
	public void setCurrentPage(int position){
		if(mAdapter!=null){
			// Positions outside 0 to getCount()-1 are ignored, as are all calls made before
			// setAdapter.
			if(position>=0&&position<mAdapter.getCount()){
				mCurrentPosition = position;
				mImagePager.setCurrentItem(position);
			}
		}
	}
	
	
	public void addBottomView(View bottomView){
		if(bottomView!=null){
			// Replaces everything in the bottom bar with the given view. A null view leaves the
			// bar unchanged.
			mBottomLayout.removeAllViews();
			mBottomLayout.addView(bottomView);
		}
	}
}
