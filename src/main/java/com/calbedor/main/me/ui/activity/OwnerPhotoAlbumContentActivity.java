/*
 * Shows a full-screen, swipeable viewer over a list of album images passed in the launching
 * intent, opens the current image's scheme link, saves the current image to external storage, and
 * posts page-view and click analytics. onCreate reads the list, the start index and four layout
 * ints, turns each ImgItem into a PictureEntity and hands the list to PictureWatcher. mIndex is
 * the shared state: the bundle sets it, page selection updates it, and the scheme button and the
 * save path read it. Saving runs from a permission callback through savePicture, a decode of the
 * cached file, a JPEG write and a MediaStore insert.
 */
package com.calbedor.main.me.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.owner.ImgItem;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PermissionUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.cardbox.operate.util.SchemeUtil;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.picutrewatcher.view.PictureWatcher;
import com.calbedor.ums.UmsAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description ：车主相册图片浏览
 */
public class OwnerPhotoAlbumContentActivity extends BaseFragmentActivity {

    /**
     * Key of the parcelable ImgItem list inside the intent's "bundle" extra; the same bundle also
     * carries "index", "width", "height", "x" and "y" ints.
     */
    public static final String OWNER_PHOTO_LIST = "owner_photo_list";
    private static final String TAG = OwnerPhotoAlbumContentActivity.class.getSimpleName();

    private PictureWatcher mPictureWatcher;
    private TextView mGoSchema;
    private ImageView mPictureSave;
    /**
     * Stays null when the intent, the bundle or the list is missing, and then onCreate finishes
     * without building any views.
     */
    private ArrayList<ImgItem> mOwnerPhotoAlbumList;
    /**
     * Built one entry per ImgItem in the same order, so a pager position is also an index into
     * this list and into the ImgItem list.
     */
    private ArrayList<PictureEntity> mPictureList;
    /**
     * Starts at the bundle's "index", which is 0 if absent, and is replaced on every page
     * selection; the scheme click and savePicture both read it.
     */
    private int mIndex = 0;
    /**
     * Each is 0 when missing from the bundle; all four go unchanged to initFirstDisplayConfig
     * before show is called.
     */
    private int mWidth,mHeight,mX,mY;
    private AHCommonNavigationBar mAHNavigationBar;

    public void onSkinChangedFragmentActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the base class's default activity animation; finish() likewise passes 0, 0 to
        // overridePendingTransition, so closing is not animated either.
        defaultAnimationEnable = false;
        activityAnimationStyle = 0;
        // Window features must be requested before any content is set, so this has to come before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_photo_album_content);
        // Colour 0 is fully transparent ARGB, so the content root draws no background of its own;
        // each link in the lookup chain is null-checked first.
        if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().findViewById(android.R.id.content) != null) {
            View view = getWindow().getDecorView().findViewById(android.R.id.content);
            view.setBackgroundColor(0);
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                mOwnerPhotoAlbumList = bundle.getParcelableArrayList(OWNER_PHOTO_LIST);
                mIndex = bundle.getInt("index");
                mWidth = bundle.getInt("width");
                mHeight = bundle.getInt("height");
                mX = bundle.getInt("x");
                mY = bundle.getInt("y");
                LogUtil.d("jdoe","width = " + mWidth + " , x = " + mX + " , y = " + mY);
            }
        }

        // The no-data toast is shown and finish is called, but onCreate still returns normally;
        // the else branch is what keeps the views from being wired up.
        if (mOwnerPhotoAlbumList == null) {
            Toast.makeText(getBaseContext(),
                    "无数据！",
                    Toast.LENGTH_LONG).show();
            finish();
        } else {
            LogUtil.d("jdoe","size = " + mOwnerPhotoAlbumList.size());
            mPictureWatcher = (PictureWatcher) findViewById(R.id.picture_content_browser);
            mPictureWatcher.setTranslucentStatus(ScreenUtils.getStatusBarHeight(this));
            mPictureWatcher.initFirstDisplayConfig(mWidth,mHeight,mX,mY);
            mPictureWatcher.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mIndex = position;
                    LogUtil.d("jdoe","onPageSelected = " + position);
                    OwnerUmsParam params = new OwnerUmsParam();
                    UmsAnalytics.postEventWithParams("owner_page_qp_zy",
                            params);
                    logEndPv();
                    logStartPv();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            mPictureSave = (ImageView) findViewById(R.id.picture_content_save);
            mPictureSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDownload();
                    createDownloadClickPv();
                }
            });

            mGoSchema = (TextView) findViewById(R.id.go_schema);
            mGoSchema.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mPictureList is built further down in onCreate, but this listener only runs
                    // after a click, by which time the list exists and mIndex is a valid pager
                    // position.
                    LogUtil.d("jdoe", "scheme:" + mPictureList.get(mIndex).getSourceurl());
                    SchemeUtil.jumpToScheme(OwnerPhotoAlbumContentActivity.this, mPictureList.get(mIndex).getSourceurl());
                    OwnerUmsParam params = new OwnerUmsParam();
                    UmsAnalytics.postEventWithParams("owner_page_qp_details",
                            params);
                }
            });

            mAHNavigationBar = (AHCommonNavigationBar) findViewById(R.id.picture_content_title);
            mAHNavigationBar.setBackgroundColor(getResources().getColor(R.color.color1680));
            mAHNavigationBar.setLeftIcon(getResources().getDrawable(R.drawable.owner_white_close_selecte));
            mAHNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mAHNavigationBar.setTitleTextColor(Color.WHITE);

            mAHNavigationBar.show();

            // The counter gives each entity its list position: for example, three ImgItems become
            // entities with index 0, 1 and 2, each carrying its item's schema as the source URL.
            mPictureList = new ArrayList<PictureEntity>();
            int index = 0;
            for (ImgItem imgItem : mOwnerPhotoAlbumList) {
                PictureEntity entity = new PictureEntity();
                entity.setBigImageUrl(imgItem.imgurl);
                entity.setIndex(index++);
                entity.setCanZooma(true);
                entity.setSourceurl(imgItem.schema);
                mPictureList.add(entity);
            }
            // Must come after the list is complete; the viewer opens on page mIndex.
            mPictureWatcher.show(mPictureList, mIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view begins on every resume; page changes end it and start a new one.
        logStartPv();
    }

    private void logStartPv(){
        LogUtil.d("tag_wz", " logStartPv");
        // The page-view id is the base name plus "_pv"; logEndPv must use the same two strings so
        // the end matches this begin.
        UmsAgent.postPVBegin(this, "club_cf_big_pics_mode"
                + "_pv", "club_cf_big_pics_mode",
                null, createPvParams().getHashMap());
    }

    private void logEndPv(){
        LogUtil.e("tag_wz", " logEndPv");
        UmsAgent.postPVEnd(this, "club_cf_big_pics_mode"
                + "_pv", "club_cf_big_pics_mode");
    }

    private UmsParams createPvParams() {
        OwnerUmsParam umsParams = new OwnerUmsParam();
        umsParams.put("typeid", "3", 1);
        return umsParams;
    }

    private void onClickDownload() {
        // Only the granted callback does anything, and it saves only when every requested
        // permission is enabled; otherwise it shows a prompt to enable permissions, and a denial
        // does nothing.
        if(PermissionUtil.requestReadWriteExternalPermission(new PermissionUtil.BasePluginPermissionCallback(this){
            @Override
            protected void onPermissionGranted(List<String> permissionsGranted) {
                if (isPermissionAllEnable()) {
                    savePicture();
                } else {
                    AHCustomToast.makeTextShow(OwnerPhotoAlbumContentActivity.this, 0, "请打开权限后再试试");
                }
            }

            @Override
            protected void onPermissionDenied(List<String> permissionsDenied) {

            }
        })) {
        }
    }

    /**
     * Returns the written path or null; the gallery entry is only added after the file was
     * actually written.
     */
    private String saveBitmap(Bitmap bitmap,String imgname){
        String filename = saveBitmap2SDCard(bitmap, imgname);
        if (filename != null) {
            insertImageToContentProvider(filename);
        }
        return filename;
    }

    /**
     * Uses the high-resolution URL when the current entity allows it, otherwise the big image URL;
     * an out-of-range mIndex leaves the URL empty and nothing is saved, with no message.
     */
    private void savePicture(){
        if(mPictureList != null) {
            if(DataCache.getIsHaveSDCARD() == 1) {
                String imgurl = "";
                if(mIndex >= 0 && mIndex < mPictureList.size()) {
                    PictureEntity pictureEntity = mPictureList.get(mIndex);
                    if (pictureEntity.isEnableHD()) {
                        imgurl = pictureEntity.getHighPic();
                    } else {
                        imgurl = pictureEntity.getBigImageUrl();
                    }
                }

                if (!TextUtils.isEmpty(imgurl)) {
                    String imgName = "";
                    // For "a/b/photo.jpg?w=100" the query is cut off and the name after the last
                    // slash is "photo.jpg"; a URL with no slash gives lastIndexOf -1, so the whole
                    // string is kept.
                    if(imgurl.contains("?")) {
                        String realImgUrl = imgurl.substring(0, imgurl.indexOf("?"));
                        imgName = realImgUrl.substring(realImgUrl.lastIndexOf('/') + 1);
                    } else {
                        imgName = imgurl.substring(imgurl.lastIndexOf('/') + 1);
                    }

                    // Saving works only from the picture loader's cache under the same URL; if the
                    // file is not cached or cannot be decoded, nothing is saved and no message
                    // appears.
                    File file = AHPictureHelper.getInstance().getFromCache(imgurl);
                    if (file != null && file.exists()) {

                        Bitmap bmp = AHBitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bmp != null) {
                            // The success toast depends on a non-null path; write failures stay
                            // silent apart from the low-space toast raised inside
                            // saveBitmap2SDCard.
                            if (saveBitmap(bmp, imgName) != null) {
                                AHCustomToast.makeTextShow(this, 1, "保存成功");
                            }
                        }
                    }
                }
            }else {
                AHCustomToast.makeTextShow(this, 2, "存储空间不足");
            }

        }
    }

    /**
     * Registers the written file with the external images collection so gallery apps can list it;
     * title and display name are fixed, and date and size fall back to 0 when the file is gone.
     * Insert errors are caught and printed, so the caller still reports success.
     */
    private void insertImageToContentProvider(String filename) {
        File file = new File(filename);
        Uri STORAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.Media.TITLE, "示例图库");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "示例图库");
        values.put(MediaStore.Images.Media.DATE_TAKEN, file.exists() ? file.lastModified() : 0L);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATA, filename);
        values.put(MediaStore.Images.Media.SIZE, file.exists() ? file.length() : 0L);

        try{
            ContentResolver cr = this.getContentResolver();
            if (cr != null) {
                cr.insert(STORAGE_URI, values);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the path of the written file, or null when there is no space, the stream cannot be
     * opened or compression fails.
     */
    private String saveBitmap2SDCard(Bitmap bitmap, String imgname) {
        File file = null;
        boolean saved = false;
        // Prefix the name with a counter until it no longer clashes with an existing file
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            // If "photo.jpg" exists, i = 0 tries "0_photo.jpg"; if that exists too, i = 1 tries
            // "1_0_photo.jpg", so prefixes stack instead of replacing each other.
            file = new File(DiskUtil.SaveDir.getSDCARD(), imgname);
            if (!file.exists())
                break;
            imgname = i + "_" + imgname;
        }
        // The name search runs even when there is no space; null is returned whenever no file
        // was written.
        if (DiskUtil.sdCardHaveSpace()) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Quality 100; saved turns true only when compress reports success, and either
                // caught exception leaves it false.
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
            AHCustomToast.makeTextShow(this, 2, "存储空间不足");
        }
        // The bitmap is recycled on every path, so the caller must not draw or reuse it after this
        // call.
        bitmap.recycle();
        return saved ? file.getPath() : null;
    }

    private void createDownloadClickPv(){
        OwnerUmsParam params = new OwnerUmsParam();
        UmsAnalytics.postEventWithParams("owner_pic_upload",
                params);
    }

    /**
     * The close button, the no-data path and the system all end here, and each one skips the exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
