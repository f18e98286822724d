/*
 * Shows a swipeable full-screen gallery for the image URLs passed in the "imgUrls" extra, starting
 * at the "index" extra. Each URL becomes a PictureEntity, and a PictureFragment is added to the
 * container. Only once the fragment reports it was created does it get its adapter, current page
 * and title. After that, each page change rewrites the title as position/total.
 */
package com.calbedor.main.me.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calbedor.main.me.R;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.business.ui.picture.fragment.PictureFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureContentActivity extends BaseFragmentActivity implements PictureFragment.IOnErrorLayoutClickListener{
	private List<String> imgUrls;
	private List<PictureEntity> picEntities;
	private PictureFragment mPictureFragment;
	private int totalNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_content);
		
		imgUrls = getIntent().getStringArrayListExtra("imgUrls");
		// A missing or empty list returns before any fragment is added, leaving an empty screen.
		if(imgUrls == null || imgUrls.size() == 0){
			return;
		}
		
		// Without an index extra, -1 is used, so the title starts as "0/N".
		final int index = getIntent().getIntExtra("index", -1);
		totalNum = imgUrls.size();
		picEntities = buildPictureEntity(imgUrls);
		mPictureFragment = new PictureFragment();
		mPictureFragment.setOnFragmentCreatedListener(new PictureFragment.IOnFragmentCreatedListener() {

			@Override
			public void onFragmentCreated(Fragment fragment) {
				mPictureFragment.setAdapter(new PictureFragment.PictureContentAdapter() {
					
					@Override
					public int getCount() {
						return picEntities.size();
					}
					
					@Override
					public List<PictureEntity> getList() {
						return picEntities;
					}
				});  

				mPictureFragment.notifyDataChanged();
				// The index counts from 0 and the title from 1: index 2 of 5 images shows "3/5".
				setTitle(index + 1, totalNum);
				mPictureFragment.showShareButton(false);
				mPictureFragment.showDownloadButton(false);
				mPictureFragment.setCurrentPage(index);
			}

		});
		
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, mPictureFragment).commit();
		
		mPictureFragment.setPresenterListener(new PictureFragment.IPresenterListener() {

			@Override
			public void onScrollPrePage() {
			}

			@Override
			public void onScrollNextPage() {
			}

			@Override
			public void onPageSelected(int position) {
				setTitle(position+1, totalNum);
			}

			@Override
			public void onLastPageSelected() {
			}

			@Override
			public void onFirstPageSelected() {
			}

			@Override
			public void onDoubleClick() {
			}
		});
		
	}
	
	private List<PictureEntity> buildPictureEntity(List<String> imgUrls){
		List<PictureEntity> entityList = new ArrayList<PictureEntity>();
		for(int i=0;i<imgUrls.size();i++){
			PictureEntity entity = new PictureEntity();
			// Each entity's index equals its position in the URL list.
			entity.setIndex(i);
			entity.setBigImageUrl(imgUrls.get(i));
			entityList.add(entity);
		}
		return entityList;
	}
	
	private void setTitle(int currentIndex,int totalNum){
		String value = (currentIndex + "/" + totalNum).trim();
		mPictureFragment.setTitleText(value);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onSkinChangedFragmentActivity() {
	}
	
	@Override
	public void onClick() {
	}
}
