/*
 * Shows photos grouped by their time key, one list row per key, each row holding a header and a
 * grid of three-picture group layouts. setList appends incoming beans, merging beans that share a
 * time into one list per key while also collecting every image into the flat mImageItem list. On
 * bind, PhotoAlbumItem grows, reuses or hides the group layouts inside the row so a recycled row
 * fits its new picture count. The vertical timeline's height is then set from the number of
 * three-picture groups.
 */
package com.calbedor.main.me.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.PhotoAlbumBean;
import com.calbedor.main.me.bean.owner.ImgItem;
import com.calbedor.mainlib.common.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 相册适配器(UserInfo)
 *
 */
public class PhotoAlbumAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private View.OnClickListener mOnClick;
	/**
	 * Time keys in first-seen order; the row position indexes into this list, and each key's
	 * images are held in mPhotoAlbumMap.
	 */
	private List<String> mKeys;
	private Map<String, ArrayList<ImgItem>> mPhotoAlbumMap;
	/**
	 * 存放所有相册包含的所有图片
	 * 
	 */
	public ArrayList<ImgItem> mImageItem = new ArrayList<ImgItem>(); //相册总数据
	public int albumWidthHeight = 0;
	
	public PhotoAlbumAdapter(Context context) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		// Side length of each square picture: screen width minus 72dp of margins, split into three
		// columns; 1080px at density 3 gives (1080 - 216) / 3 = 288px.
		albumWidthHeight = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 72))/3;
	}

	@Override
	public int getCount() {
		return mKeys == null ? 0 : mKeys.size();
	}

	@Override
	public String getItem(int position) {
		return position >=0 && position < getCount() ? mKeys.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			holder.albumItems = new PhotoAlbumItem();	
			convertView = mLayoutInflater.inflate(R.layout.photo_album_item, null);
			holder.photoAlbumTime = (TextView) convertView.findViewById(R.id.photo_album_time);
			holder.timeLineVertical = (View) convertView.findViewById(R.id.time_line_vertical);
			holder.photoAlbumItem = (LinearLayout) convertView.findViewById(R.id.photo_album_item);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String keys = getItem(position);
		// Relies on every key having at least one image, since the header text is taken from the
		// first image's time.
		ArrayList<ImgItem> beans = mPhotoAlbumMap.get(keys);
		int len = beans.size();
		holder.photoAlbumTime.setText(beans.get(0).time);
		holder.albumItems.setData(mLayoutInflater, albumWidthHeight, holder, mOnClick, beans);
		// Number of three-picture groups, rounded up: 7 images need 3 groups.
		int i = len % 3 == 0 ? len / 3 : len / 3 + 1;
		// Each group adds one picture plus 6dp of spacing, with 6dp more at the end; 3 groups at
		// 288px and density 3 give (288 + 18) * 3 + 18 = 936px.
		holder.timeLineVertical.getLayoutParams().height = (albumWidthHeight + ScreenUtils.dpToPxInt(mContext, 6)) * i + ScreenUtils.dpToPxInt(mContext, 6);
		return convertView;
	}

	static class ViewHolder {
		TextView photoAlbumTime;
		View timeLineVertical;
		PhotoAlbumItem albumItems;
		LinearLayout photoAlbumItem;
	}
	
	/**
	 * Holds the picture views of the most recently inflated group; these fields are only used
	 * while the groups of a freshly created row are being filled.
	 */
	static class PhotoAlbumItem {
		LinearLayout albumItemLayout;
		AHPictureView albumItem0;
		AHPictureView albumItem1;
		AHPictureView albumItem2;
		
		public void setData(LayoutInflater mLayoutInflater , int albumWidth, ViewHolder holder,View.OnClickListener onClickListener,ArrayList<ImgItem> pbAlbums) {
			int albumCount = holder.photoAlbumItem.getChildCount();
			int imgsLen = pbAlbums.size();
			// A freshly inflated row has no groups yet, so a new group is inflated for every third
			// image and filled as the images are walked.
			if (albumCount == 0) {//默认不存在子类
				for (int i = 0; i < imgsLen; i++) {
					int mod = i % 3;
					if (mod == 0) {
						albumItemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.album_item_view, null);//加载相册组布局
						albumItem0 = (AHPictureView) albumItemLayout.findViewById(R.id.album_item_0);
						albumItem1 = (AHPictureView) albumItemLayout.findViewById(R.id.album_item_1);
						albumItem2 = (AHPictureView) albumItemLayout.findViewById(R.id.album_item_2);
						initPictureViewWH(albumItem0, albumWidth);
						initPictureViewWH(albumItem1, albumWidth);
						initPictureViewWH(albumItem2, albumWidth);
						holder.photoAlbumItem.addView(albumItemLayout);
					}
					ImgItem item = pbAlbums.get(i);
					if (mod == 0) {
						// Slots with no image keep the INVISIBLE state set by initPictureViewWH,
						// so a last group with one image shows one picture and two blank spaces.
						setUrl(albumItem0, onClickListener, item, item.imgurl, albumWidth);
					} else if (mod == 1) {
						setUrl(albumItem1, onClickListener, item, item.imgurl, albumWidth);
					} else if (mod == 2) {
						setUrl(albumItem2, onClickListener, item, item.imgurl, albumWidth);
					}
				}
			} else {//存在子类
				//所需的组个数
				int imgGroup = imgsLen / 3;
				if((imgsLen % 3) != 0)
					imgGroup++;
				// Looping to the larger of needed and existing groups both creates missing groups
				// and reaches the extra ones so they can be hidden.
				int max = Math.max(imgGroup, albumCount);
				for (int i = 0; i < max; i++) {
					if (i >= albumCount) {//已有组不足，新建组布局
						albumItemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.album_item_view, null);//加载相册组布局
						albumItem0 = (AHPictureView) albumItemLayout.findViewById(R.id.album_item_0);
						albumItem1 = (AHPictureView) albumItemLayout.findViewById(R.id.album_item_1);
						albumItem2 = (AHPictureView) albumItemLayout.findViewById(R.id.album_item_2);
						initPictureViewWH(albumItem0, albumWidth);
						initPictureViewWH(albumItem1, albumWidth);
						initPictureViewWH(albumItem2, albumWidth);
						holder.photoAlbumItem.addView(albumItemLayout);
						LogUtil.d("PhotoAlbumAdapter", "创建");
					}else{
						if(i < imgGroup){//复用已有组布局
							LinearLayout albumLayout = (LinearLayout) holder.photoAlbumItem.getChildAt(i);
							albumLayout.setVisibility(View.VISIBLE);
							for (int ii = 0; ii < 3; ii++) {
								AHPictureView item = (AHPictureView) albumLayout.getChildAt(ii);
								// Clearing each reused picture stops a recycled row from showing
								// old images before the new URLs load.
								item.setImageDrawable(null);
							}
							LogUtil.d("PhotoAlbumAdapter", "展示");
						}else{//隐藏多余的组
							holder.photoAlbumItem.getChildAt(i).setVisibility(View.GONE);
							LogUtil.d("PhotoAlbumAdapter", "隐藏");
						}
					}
				}
				// Fills the needed groups in order; 4 images in 2 groups put images 0 to 2 in the
				// first group and image 3 in the second, leaving its last two slots invisible.
				int imgIndex = 0;
				for (int i = 0; i < imgGroup; i++) {//填充所需的组
					LinearLayout albumLayout = (LinearLayout) holder.photoAlbumItem.getChildAt(i);
					albumLayout.setVisibility(View.VISIBLE);
					for (int ii = 0; ii < 3; ii++) {
						// Requires the three picture views to be the group layout's first three
						// direct children.
						AHPictureView item = (AHPictureView) albumLayout.getChildAt(ii);
						if(imgIndex >= imgsLen){//图片数不足以填满整组
							item.setVisibility(View.INVISIBLE);
						}else{
							ImgItem imgItem = pbAlbums.get(imgIndex);
							setUrl(item, onClickListener, imgItem, imgItem.imgurl, albumWidth);
							imgIndex++;
						}
					}
				}
			}

		}
		
		/**
		 * Sets the picture to a square of the given side and hides it until setUrl supplies an
		 * image.
		 */
		private void initPictureViewWH(AHPictureView pv, int wh){
			pv.getLayoutParams().width = wh;
			pv.getLayoutParams().height = wh;
			pv.setVisibility(View.INVISIBLE);
		}
		
		private void setUrl(AHPictureView pv, View.OnClickListener onClickListener, ImgItem tag, String url, int wh) {
			pv.setVisibility(View.VISIBLE);
			pv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The ImgItem is stored as the tag so the shared click listener can find which image
			// was tapped.
			pv.setTag(tag);
			pv.setPictureUrl(url);
			pv.setOnClickListener(onClickListener);
			if(wh > 0){
				pv.setImageWidth(wh);
				pv.setImageHeight(wh);
			}
		}
	}
	
	/**
	 * 
	 * @param onClickListener 图片点击事件
	 */
	public void setOnClickListener(View.OnClickListener onClickListener){
		mOnClick = onClickListener;
	}
	
	/**
	 * 提供获取数据接口
	 * @param mPhotoAlbumList
	 */
	public void setList(List<PhotoAlbumBean> mPhotoAlbumList){
		// A null or empty list is ignored, so this method can add albums but never clears them.
		if(mPhotoAlbumList == null || mPhotoAlbumList.size() == 0)
			return;
		if(mKeys == null){
			mKeys = new ArrayList<String>();
			mPhotoAlbumMap = new HashMap<String, ArrayList<ImgItem>>();
		}
		for(PhotoAlbumBean bean : mPhotoAlbumList){
			// A time already seen adds its images to that key's existing list, which is the list
			// object taken from the first bean with that time.
			if(mKeys.contains(bean.time)){
				mPhotoAlbumMap.get(bean.time).addAll(bean.imgList);
			}else{
				mKeys.add(bean.time);
				mPhotoAlbumMap.put(bean.time, bean.imgList);
			}
			// Every image is also appended here in arrival order, so this holds all images across
			// all keys.
			mImageItem.addAll(bean.imgList);
		}
		this.notifyDataSetChanged();
		LogUtil.d("PhotoAlbumAdapter", "mImageItem:" + mImageItem.size());
	}



}
