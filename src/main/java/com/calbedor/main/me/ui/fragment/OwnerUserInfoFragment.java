/*
 * Shows and edits the signed-in user's profile inside OwnerSubActivity: avatar, gender, home area
 * and car-certification status. onCreate reads a UserInfo from the activity's Intent and starts a
 * location request. fillStaticUIData binds the views and calls fillUI, which paints the UserInfo
 * and the certification status cached in OwnerUserFragment. Taps on the avatar or gender row open
 * one bottom drawer, and the shared isModifyHeadIcon flag decides whether its two items mean
 * camera/gallery or male/female. Photo picks pass through onActivityResult, and camera shots go
 * through a crop step. Every edit is sent by a servant, and only a successful response updates the
 * UI and the in-memory UserInfo.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHCircularImageView;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CertStatusBean;
import com.calbedor.main.me.bean.UserIconResultEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.VerifyCarEntity;
import com.calbedor.main.me.common.view.AHPhotoUpDrawer;
import com.calbedor.main.me.common.view.ProgressDialog;
import com.calbedor.main.me.servant.CertStatusServant;
import com.calbedor.main.me.servant.ModifyUserIconServant;
import com.calbedor.main.me.servant.ModifyUserInfoServant;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.ui.activity.OwnerLocationSelectActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.adapter.ClubPhotoOptionAdapter;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.ui.selectimg.activity.SelectDirectoryActivity;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.map.IAHMapLocation;
import com.calbedor.mainlib.common.map.ILocationOKListener;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.ImageUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;
import com.calbedor.ums.common.PhoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 个人资料
 */

public class OwnerUserInfoFragment extends BaseFragment implements View.OnClickListener {

    private View mainView;
    private TextView txPic;
    private TextView txGender;
    private TextView txFrom;
    private TextView txRegtime;
    private TextView txAuth;
    private TextView txCertStatusTitle;
    private TextView txCertStatusContent;
    private TextView mcertifyim;
    /**
     * Display text for the area picked in the location screen. doModifyUserInfo's success callback
     * copies it into the view and into mUserInfo, so it must be set before that callback runs.
     */
    private String mCityName;
    private LinearLayout userinfo_pic_ly;
    private LinearLayout userinfo_gender_ly;
    private LinearLayout userinfo_from_ly;
    private LinearLayout userinfo_regtime_ly;
    private LinearLayout userinfo_auth_ly;
    private AHCircularImageView user_pic;
    private TextView user_gender;
    private TextView user_from;
    private TextView user_regtime;
    private TextView user_auth;
    private TextView line4;
    private LinearLayout userCertStatusLayout;
    private TextView mTitle;
    private ProgressDialog mProgressDialog;
    private View mTitleBarView;
    private TextView mBackView;
    /**
     * Absolute path of the file handed to the camera. The capture result carries no path, so the
     * request-code-18 branch of onActivityResult reads it back from here.
     */
    private String mImagePath;
    /**
     * Set by onClick before the drawer opens. It tells the drawer's item listener whether position
     * 0/1 means camera/gallery (true) or male/female (false).
     */
    private boolean isModifyHeadIcon;
    private String username;
    private AHPhotoUpDrawer mOptionDrawer;
    /**
     * AspectJ join-point descriptors filled in once by ajc$preClinit. VisitPathTracer and
     * AHUIInjector receive them to trace onCreate, onCreateView and onResume.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * Drawer item labels, built the first time openDrawer needs them and then reused. Their order
     * must match the positions the item listener handles.
     */
    private LinkedList<String> mOptionPhotoList;
    private LinkedList<String> mOptionSexList;
    private ClubPhotoOptionAdapter mPhotoOptionAdapter;
    public static final int DRAWER_OPTION_ONE = 0;
    public static final int DRAWER_OPTION_TWO = 1;
    private int mtxColor01;
    /**
     * Set by the location listener once a fix completes. Until then, tapping the area row starts a
     * new location request.
     */
    private boolean locationOk = false;
    /**
     * Taken from the host activity's "userInfo" Intent extra. When it is null, fillUI skips the
     * profile fields and the avatar, gender and area rows do nothing.
     */
    private UserInfo mUserInfo = null;
    /**
     * onActivityResult matches these three values as the literals 18, 17 and 34, so changing one
     * here alone breaks that routing.
     */
    public static final int REQUEST_CAMERA_PHOTO = 18;
    public static final int REQUEST_GALLERY_PHOTO = 17;
    public static final int REQUEST_CROP_PHOTO = 34;

    static {
        ajc$preClinit();
    }

    /**
     * Builds one static join-point part per traced lifecycle method, keyed by the method's name,
     * parameter types and return type. The static initializer runs it before any instance exists.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OwnerUserInfoFragment.java", OwnerUserInfoFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerUserInfoFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 117);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerUserInfoFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 130);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerUserInfoFragment", "", "", "", "void"), 502);
    }

    /**
     * Tells the visit tracer before running the normal create. It then caches the user name for
     * the title and the text colour used by the "under review" state. The location client starts
     * here, so a fix may already be available when the area row is tapped.
     */
    public void onCreate(Bundle savedInstanceState) {
        VisitPathTracer.aspectOf().onFragmentCreateBefore(Factory.makeJP(ajc$tjp_0, (Object) this, (Object) this, (Object) savedInstanceState));
        super.onCreate(savedInstanceState);
        this.mUserInfo = (UserInfo) getActivity().getIntent().getSerializableExtra("userInfo");
        if (this.mUserInfo != null) {
            this.username = this.mUserInfo.name;
        }
        this.mtxColor01 = ResUtil.getColor(getActivity(), "ahlib_textcolor01");
        initLocationClient();
    }

    /**
     * Body of onCreateView, run inside the AHUIInjector around-advice. It inflates the layout with
     * a null parent and keeps the root in mainView, which fillStaticUIData later searches for
     * every child view.
     */
    static final View onCreateView_aroundBody0(OwnerUserInfoFragment ownerUserInfoFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        ownerUserInfoFragment.mainView = inflater.inflate(R.layout.owner_userinfo, null);
        ownerUserInfoFragment.openThread = false;
        return ownerUserInfoFragment.mainView;
    }

    /**
     * Hands the real inflation to AHUIInjector as a closure carrying this fragment, the three
     * arguments and the join point. The advice returns whatever view the closure produces.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (View) AHUIInjector.aspectOf().aroundAllFragmentCreateView(new OwnerUserInfoFragment$AjcClosure1(new Object[]{this, inflater, container, savedInstanceState, Factory.makeJP(ajc$tjp_1, (Object) this, (Object) this, new Object[]{inflater, container, savedInstanceState})}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Starts the certification-status fetch once the host activity exists. Its result only lands
     * in OwnerUserFragment's static cache, and fillUI reads that cache.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getCertStatus();
    }

    public void onSkinChangedFragment() {
    }

    /**
     * Finds every view under mainView and wires the clickable rows to this fragment. It then sets
     * up the drawer and paints the data with fillUI, which needs all of these fields to be bound
     * first. Without a connection it only shows a toast and still fills the UI from local data.
     */
    public void fillStaticUIData() {
        this.mTitleBarView = this.mainView.findViewById(R.id.ownersubdetail_main_nav);
        this.mBackView = (TextView) this.mainView.findViewById(R.id.ownersubdetail_main_return);
        this.mTitle = (TextView) this.mainView.findViewById(R.id.titlebar_title);
        this.userinfo_pic_ly = (LinearLayout) this.mainView.findViewById(R.id.owner_userinfo_pic_ly);
        this.mcertifyim = (TextView) this.mainView.findViewById(R.id.owner_userinfo_certify_car_arrow);
        this.userinfo_pic_ly.setOnClickListener(this);
        this.userinfo_gender_ly = (LinearLayout) this.mainView.findViewById(R.id.owner_userinfo_gender_ly);
        this.userinfo_gender_ly.setOnClickListener(this);
        this.userinfo_from_ly = (LinearLayout) this.mainView.findViewById(R.id.owner_userinfo_from_ly);
        this.userinfo_from_ly.setOnClickListener(this);
        this.userinfo_regtime_ly = (LinearLayout) this.mainView.findViewById(R.id.owner_userinfo_regtime_ly);
        this.userinfo_auth_ly = (LinearLayout) this.mainView.findViewById(R.id.owner_userinfo_auth_ly);
        this.userCertStatusLayout = (LinearLayout) this.mainView.findViewById(R.id.owner_userinfo_certify_car_ly);
        this.userCertStatusLayout.setOnClickListener(this);
        this.user_pic = (AHCircularImageView) this.mainView.findViewById(R.id.owner_userinfo_pic);
        this.user_gender = (TextView) this.mainView.findViewById(R.id.owner_userinfo_gender);
        this.user_from = (TextView) this.mainView.findViewById(R.id.owner_userinfo_from);
        this.user_regtime = (TextView) this.mainView.findViewById(R.id.owner_userinfo_regtime);
        this.user_auth = (TextView) this.mainView.findViewById(R.id.owner_userinfo_auth);
        this.txPic = (TextView) this.mainView.findViewById(R.id.tx_owner_userinfo_pic);
        this.txGender = (TextView) this.mainView.findViewById(R.id.tx_owner_userinfo_gender);
        this.txFrom = (TextView) this.mainView.findViewById(R.id.tx_owner_userinfo_from);
        this.txRegtime = (TextView) this.mainView.findViewById(R.id.tx_owner_userinfo_regtime);
        this.txAuth = (TextView) this.mainView.findViewById(R.id.tx_owner_userinfo_auth);
        this.txCertStatusTitle = (TextView) this.mainView.findViewById(R.id.tx_owner_userinfo_certify_car);
        this.txCertStatusContent = (TextView) this.mainView.findViewById(R.id.owner_userinfo_certify_car);
        this.line4 = (TextView) this.mainView.findViewById(R.id.owner_userinfo_line4);
        ((RelativeLayout) getActivity().findViewById(R.id.ownersub_main_bottom)).setVisibility(8);
        this.mOptionDrawer = (AHPhotoUpDrawer) this.mainView.findViewById(R.id.club_option_drawer);
        initUpOptionDrawer(getActivity());
        // Uses the user's name as the title, or the fixed profile caption when no name is known.
        this.mTitle.setText(TextUtils.isEmpty(this.username) ? "个人资料" : this.username);
        this.mBackView.setOnClickListener(this);
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeTextShow((Context) getActivity(), 0, getString(R.string.network_disabled));
        }
        fillUI();
    }

    /**
     * Shows or hides the certification row and its separator together, so the two never get out of
     * step. 0 is View.VISIBLE and 8 is View.GONE.
     */
    private void certStatusShow(boolean flag) {
        if (flag) {
            this.userCertStatusLayout.setVisibility(0);
            this.line4.setVisibility(0);
            return;
        }
        this.userCertStatusLayout.setVisibility(8);
        this.line4.setVisibility(8);
    }

    /**
     * One adapter serves both drawer modes, and openDrawer swaps its list. Position 0 starts the
     * camera or sends sex code 1 (male). Position 1 opens the gallery or sends sex code 2
     * (female). After either choice the drawer closes and is hidden, so the next openDrawer must
     * make it visible again.
     */
    private void initUpOptionDrawer(Context mContext) {
        this.mPhotoOptionAdapter = new ClubPhotoOptionAdapter(mContext);
        this.mOptionDrawer.setListAdapter(this.mPhotoOptionAdapter);
        this.mOptionDrawer.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (OwnerUserInfoFragment.this.isModifyHeadIcon) {
                            OwnerUserInfoFragment.this.takePhoto();
                        } else {
                            OwnerUserInfoFragment.this.doModifyUserInfo(1, 0, 0);
                        }
                        OwnerUserInfoFragment.this.mOptionDrawer.closeDrawer();
                        OwnerUserInfoFragment.this.mOptionDrawer.setVisibility(8);
                        return;
                    case 1:
                        if (OwnerUserInfoFragment.this.isModifyHeadIcon) {
                            OwnerUserInfoFragment.this.choosePhoto();
                        } else {
                            OwnerUserInfoFragment.this.doModifyUserInfo(2, 0, 0);
                        }
                        OwnerUserInfoFragment.this.mOptionDrawer.closeDrawer();
                        OwnerUserInfoFragment.this.mOptionDrawer.setVisibility(8);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Only works with external storage in the "mounted" state. The camera is told to write into
     * DCIM/Camera/head_<millis>.jpg through the "output" extra, so each shot gets a new name, for
     * example head_1700000000000.jpg.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File mCurrentPhotoFile = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append(File.separator).append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").toString(), "head_" + System.currentTimeMillis() + ".jpg");
            this.mImagePath = mCurrentPhotoFile.getAbsolutePath();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, 18);
            return;
        }
        AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, "没有检测到内存卡, 无法启动相机");
    }

    /**
     * Opens the in-app picker limited to one image, with single-image cropping requested. The
     * chosen path comes back under request code 17.
     */
    private void choosePhoto() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectDirectoryActivity.class);
        intent.putExtra("maxSelectNum", 1);
        intent.putExtra("crop_single_image", 1);
        startActivityForResult(intent, 17);
    }

    /**
     * Ignores everything except resultCode -1 (RESULT_OK). A gallery pick (17) uploads its first
     * path directly. A camera shot (18) is first registered with the media database and then sent
     * to crop. A crop result (34) uploads the saved file. Code 1000 handles an area pick.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (-1 == resultCode) {
            String path;
            ArrayList<String> list;
            switch (requestCode) {
                case 17:
                    list = data.getStringArrayListExtra("selected_image_list");
                    if (list != null && !list.isEmpty()) {
                        path = list.get(0);
                        if (!TextUtils.isEmpty(path)) {
                            doModifyHeadIcon(path);
                            return;
                        }
                        return;
                    }
                    return;
                case 18:
                    ImageUtils.updatePhotoAblumDB(getActivity(), mImagePath);
                    // 19 is passed to the crop screen as its type string, while the crop result
                    // returns under request code 34.
                    startCropActivity(mImagePath, 19);
                    return;
                case 34:
                    path = data.getStringExtra("SAVE_PATH");
                    doModifyHeadIcon(path);
                    return;
                case 1000:
                    if (data != null) {
                        CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
                        if (cityEntity != null) {
                            try {
                                // Province and city ids arrive as strings and must parse as
                                // integers. If either fails, no update is sent, but mCityName is
                                // still set below.
                                doModifyUserInfo(0, Integer.valueOf(cityEntity.getProvinceId()).intValue(), Integer.valueOf(cityEntity.getId()).intValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Builds the display name from the city entity. A province equal to
                            // its city, or an empty province, is dropped: "Beijing" plus "Beijing"
                            // gives "Beijing", while "Hebei" plus "Shijiazhuang" gives "Hebei
                            // Shijiazhuang".
                            String provinceName = cityEntity.getProvinceName();
                            if (TextUtils.isEmpty(provinceName)) {
                                provinceName = "";
                            } else if (provinceName.equals(cityEntity.getName())) {
                                provinceName = "";
                            } else {
                                provinceName = provinceName + " ";
                            }
                            this.mCityName = provinceName + cityEntity.getName();
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Uploads the file as an octet-stream and shows a blocking progress dialog while it runs. Each
     * callback first checks that the activity is still alive, so no dialog or toast touches a
     * finishing activity.
     */
    private void doModifyHeadIcon(String filePath) {
        if (!PhoneUtil.isNetworkAvailable(getActivity())) {
            AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, getString(R.string.network_disabled));
            return;
        }
        ModifyUserIconServant servant = new ModifyUserIconServant();
        servant.setCurrentInterface(this);
        servant.modifyUserIcon(filePath, "application/octet-stream", new ResponseListener<UserIconResultEntity>() {
            public void onStart(Object requestId) {
                if (OwnerUserInfoFragment.this.getActivity() != null && !OwnerUserInfoFragment.this.getActivity().isFinishing()) {
                    OwnerUserInfoFragment.this.mProgressDialog = ProgressDialog.show(OwnerUserInfoFragment.this.getActivity(), (int) R.layout.progress_modify_icon_dialog, false);
                }
            }

            public void onReceiveData(UserIconResultEntity response, EDataFrom from, Object requestId) {
                if (OwnerUserInfoFragment.this.getActivity() != null && !OwnerUserInfoFragment.this.getActivity().isFinishing()) {
                    if (OwnerUserInfoFragment.this.mProgressDialog != null && OwnerUserInfoFragment.this.mProgressDialog.isShowing()) {
                        OwnerUserInfoFragment.this.mProgressDialog.dismiss();
                    }
                    AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, OwnerUserInfoFragment.this.getString(R.string.owner_modify_success));
                    // mUserInfo is non-null here because the drawer only opens from rows that
                    // check mUserInfo. The new URL goes into the view, the UserInfo and
                    // OwnerUserHelper, keyed by the user id as text. The content URI is then
                    // notified so observers of the user-info provider can reload.
                    if (OwnerUserInfoFragment.this.isAdded() && response != null) {
                        OwnerUserInfoFragment.this.user_pic.setImageUrl(response.getImageUrl());
                        OwnerUserInfoFragment.this.mUserInfo.maxpic = response.getImageUrl();
                        OwnerUserHelper.getInstance().setMinPic(OwnerUserInfoFragment.this.mUserInfo.maxpic, "" + OwnerUserInfoFragment.this.mUserInfo.userid);
                        OwnerUserInfoFragment.this.getActivity().getContentResolver().notifyChange(Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo"), null);
                    }
                }
            }

            public void onFailure(AHError error, Object requestId) {
                LogUtil.e("hh", "modify headicon:" + error.errorMsg);
                if (OwnerUserInfoFragment.this.getActivity() != null && !OwnerUserInfoFragment.this.getActivity().isFinishing()) {
                    if (OwnerUserInfoFragment.this.mProgressDialog != null && OwnerUserInfoFragment.this.mProgressDialog.isShowing()) {
                        OwnerUserInfoFragment.this.mProgressDialog.dismiss();
                    }
                    AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, OwnerUserInfoFragment.this.getString(R.string.owner_modify_failed));
                    // Error code 121 sends the user to log in again; any other error gets the
                    // shared failure tip.
                    if (error.errorcode == 121) {
                        UserHelper.showRelogin();
                    } else {
                        ServantUtils.commmonFailedTips(error);
                    }
                }
            }
        });
    }

    /**
     * The sex parameter also picks the mode. 0 means an area update with the given province and
     * city ids. 1 and 2 mean male and female with ids of 0. It is final because the success
     * callback uses it to decide which row to refresh.
     */
    private void doModifyUserInfo(final int sex, int provinceId, int cityid) {
        if (!PhoneUtil.isNetworkAvailable(getActivity())) {
            AHCustomToast.makeTextShow((Context) getActivity(), 0, getString(R.string.network_disabled));
            return;
        }
        ModifyUserInfoServant servant = new ModifyUserInfoServant();
        servant.setCurrentInterface(this);
        servant.modifyUserInfo(sex, provinceId, cityid, new ResponseListener<Void>() {
            public void onReceiveData(Void response, EDataFrom from, Object requestId) {
                String temp;
                if (OwnerUserInfoFragment.this.isAdded()) {
                    AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, OwnerUserInfoFragment.this.getString(R.string.owner_modify_success));
                    // Mode 0 shows the area text prepared in onActivityResult. Otherwise 1 maps to
                    // the male label and any other value to the female label, and the label is
                    // stored as mUserInfo.sex so fillUI and getResultData see the same text.
                    if (sex == 0) {
                        if (OwnerUserInfoFragment.this.mUserInfo != null) {
                            OwnerUserInfoFragment.this.mUserInfo.areaname = OwnerUserInfoFragment.this.mCityName;
                        }
                        OwnerUserInfoFragment.this.user_from.setText(OwnerUserInfoFragment.this.mCityName);
                    } else {
                        if (sex == 1) {
                            temp = OwnerUserInfoFragment.this.getString(R.string.owner_sex_male);
                        } else {
                            temp = OwnerUserInfoFragment.this.getString(R.string.owner_sex_female);
                        }
                        OwnerUserInfoFragment.this.user_gender.setText(temp);
                        if (OwnerUserInfoFragment.this.mUserInfo != null) {
                            OwnerUserInfoFragment.this.mUserInfo.sex = temp;
                        }
                    }
                }
            }

            public void onFailure(AHError error, Object requestId) {
                if (error.errorcode == 121) {
                    UserHelper.showRelogin();
                } else {
                    ServantUtils.commmonFailedTips(error);
                }
            }
        });
    }

    /**
     * The crop screen is invoked with request code 34, which is why onActivityResult treats 34 as
     * the crop result.
     */
    private void startCropActivity(String imgPath, int type) {
        SchemaInvokeUtil.invokeCropPhoto(this, type + "", imgPath, 34);
    }

    /**
     * Creates or fetches the location instance keyed by this fragment's hash code and registers a
     * listener that only records success. It then asks for a fix right away.
     */
    private void initLocationClient() {
        AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), true, getActivity()).initLocation(new ILocationOKListener() {
            public void onComplete(AHLocation location) {
                OwnerUserInfoFragment.this.locationOk = true;
            }

            public void onError(AHLocation location) {
            }
        });
        startLocating();
    }

    /**
     * Fetches the same hash-keyed instance and asks for a fix with high accuracy turned off.
     */
    private void startLocating() {
        IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), true, getActivity());
        iahMapLocation.setHightAccuracyMode(false);
        iahMapLocation.locationRequest();
    }

    /**
     * Looks up the location instance by the same hash key and releases it if one is returned.
     */
    public void onDestroy() {
        super.onDestroy();
        IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), false, getActivity());
        if (iahMapLocation != null) {
            iahMapLocation.locationRelease();
        }
    }

    /**
     * Reports the resume to the visit tracer before normal handling.
     */
    public void onResume() {
        VisitPathTracer.aspectOf().onFragmentResumeBefore(Factory.makeJP(ajc$tjp_2, (Object) this, (Object) this));
        super.onResume();
    }

    /**
     * The fetched status is stored in OwnerUserFragment's static field, not shown here directly.
     * Unlike the edit calls, this request treats error code 103 as the relogin case.
     */
    private void getCertStatus() {
        CertStatusServant servant = new CertStatusServant();
        servant.setCurrentInterface(this);
        servant.getCertStatus(getActivity(), new ResponseListener<CertStatusBean>() {
            public void onReceiveData(CertStatusBean data, EDataFrom from, Object requestId) {
                OwnerUserFragment.setmCertStatusBean(data);
            }

            public void onFailure(AHError error, Object requestId) {
                if (error.errorcode == 103) {
                    UserHelper.showRelogin();
                } else {
                    ServantUtils.commmonFailedTips(error);
                }
                LogUtil.e(error.errorcode + error.errorMsg);
            }
        });
    }

    /**
     * Paints mUserInfo first, then the certification status from OwnerUserFragment's cache. If the
     * cache is empty, the certification row is hidden and nothing else changes.
     */
    public void fillUI() {
        CertStatusBean mCertStatusBean;
        if (this.mUserInfo != null) {
            // A server avatar URL wins. Without one, the default picture follows the stored sex
            // label, and any other value keeps the layout's image.
            if (!TextUtils.isEmpty(this.mUserInfo.maxpic)) {
                this.user_pic.setImageUrl(this.mUserInfo.maxpic);
            } else if (this.mUserInfo.sex.equals("女")) {
                this.user_pic.setImageResource(R.drawable.user_avtar_woman_default);
            } else if (this.mUserInfo.sex.equals("男")) {
                this.user_pic.setImageResource(R.drawable.user_avatar_default);
            }
            this.user_gender.setText(this.mUserInfo.sex);
            this.mCityName = this.mUserInfo.areaname;
            this.user_from.setText(this.mUserInfo.areaname);
            this.user_regtime.setText(this.mUserInfo.regtime);
            // Copies the business and car-owner flags into the OwnerUserHelper singleton, so code
            // that reads it sees this user's values.
            OwnerUserHelper.getInstance().isBusinessAuth = this.mUserInfo.isbusinessauth;
            OwnerUserHelper.getInstance().IsCarAuth = this.mUserInfo.iscarowner;
            this.user_auth.setText(this.mUserInfo.mycarname);
            LinearLayout ly = new LinearLayout(getActivity());
            // Builds a 40dp-wide image per medal URL with 10dp side margins, each added to the
            // local layout ly.
            for (int i = 0; i < this.mUserInfo.medalslist.size(); i++) {
                String url = (String) this.mUserInfo.medalslist.get(i);
                RemoteImageView iv = new RemoteImageView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(getActivity(), 40.0f), -1);
                lp.setMargins(ScreenUtils.dpToPxInt(getActivity(), 10.0f), 0, ScreenUtils.dpToPxInt(getActivity(), 10.0f), 0);
                iv.setLayoutParams(lp);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageUrl(url);
                ly.addView(iv);
            }
        }
        mCertStatusBean = OwnerUserFragment.getmCertStatusBean();
        if (mCertStatusBean == null) {
            certStatusShow(false);
            return;
        }
        // Status 0 shows a clickable prompt to certify. Status 1 shows the row greyed out in the
        // under-review colour, with the arrow hidden and clicks disabled. Status 3 offers
        // re-certification in a second text colour. Status 2 hides the row and shows certified
        // series in the auth field instead. Any other value leaves the views as they are.
        switch (mCertStatusBean.getStatus()) {
            case 0:
                certStatusShow(true);
                this.txAuth.setText("关注车系");
                this.txCertStatusTitle.setText("认证车系");
                this.txCertStatusContent.setText("点击认证车主");
                this.mcertifyim.setVisibility(0);
                this.txCertStatusContent.setTextColor(getResources().getColor(R.color.color01));
                this.userCertStatusLayout.setClickable(true);
                return;
            case 1:
                certStatusShow(true);
                this.txAuth.setText("关注车系");
                this.txCertStatusTitle.setText("认证车系");
                this.txCertStatusContent.setText("认证审核中");
                this.txCertStatusContent.setTextColor(this.mtxColor01);
                this.mcertifyim.setVisibility(8);
                this.userCertStatusLayout.setClickable(false);
                return;
            case 2:
                certStatusShow(false);
                this.txAuth.setText("认证车系");
                // length works as a flag: it becomes 1 only when appendSeries returns non-empty
                // text, and otherwise the auth field is cleared. Three or more series show only
                // the first three names.
                List<VerifyCarEntity> mCertCarLists = mCertStatusBean.getmLists();
                int length = 0;
                if (mCertCarLists != null && mCertCarLists.size() > 0) {
                    String mCertCars = appendSeries(mCertCarLists);
                    if (!TextUtils.isEmpty(mCertCars)) {
                        this.user_auth.setText(mCertCars);
                        length = 1;
                    } else {
                        this.user_auth.setText("");
                    }
                }
                if (length == 0) {
                    this.user_auth.setText("");
                }
                this.mcertifyim.setVisibility(0);
                return;
            case 3:
                certStatusShow(true);
                this.txAuth.setText("关注车系");
                this.mcertifyim.setVisibility(0);
                this.txCertStatusTitle.setText("认证车系");
                this.txCertStatusContent.setText("重新认证");
                this.txCertStatusContent.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor02"));
                this.userCertStatusLayout.setClickable(true);
                return;
            default:
                return;
        }
    }

    /**
     * Joins at most the first three series names, each followed by a space: [A, B, C, D] gives "A
     * B C ". An empty list gives "".
     */
    private String appendSeries(List<VerifyCarEntity> mCertCarLists) {
        int i = 0;
        StringBuilder mSB = new StringBuilder();
        for (VerifyCarEntity mCarInfo : mCertCarLists) {
            mSB.append(mCarInfo.getSeriesname());
            mSB.append(" ");
            i++;
            if (i >= 3) {
                break;
            }
        }
        return mSB.toString();
    }

    /**
     * Avatar, gender and area rows respond only when mUserInfo is set. The area row retries
     * location if no fix has been recorded before opening the city selector.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ownersubdetail_main_return:
                ((OwnerSubActivity) getActivity()).onBack();
                return;
            case R.id.owner_userinfo_pic_ly:
                if (this.mUserInfo != null) {
                    this.isModifyHeadIcon = true;
                    openDrawer(this.isModifyHeadIcon);
                    return;
                }
                return;
            case R.id.owner_userinfo_gender_ly:
                if (this.mUserInfo != null) {
                    this.isModifyHeadIcon = false;
                    openDrawer(this.isModifyHeadIcon);
                    return;
                }
                return;
            case R.id.owner_userinfo_from_ly:
                if (this.mUserInfo != null) {
                    if (!this.locationOk) {
                        startLocating();
                    }
                    OwnerLocationSelectActivity.invoke(getActivity(), this, false, true);
                    return;
                }
                return;
            case R.id.owner_userinfo_certify_car_ly:
                // Certification requires a bound phone, otherwise the bind-phone screen opens.
                // Status 3 with at least one car re-verifies using the first car packed as JSON
                // with code 32. Status 0 starts a new verification with empty data and code 16.
                // Any other status does nothing.
                if (OwnerUserHelper.getInstance().getPhoneAuth()) {
                    CertStatusBean certStatusBean = OwnerUserFragment.getmCertStatusBean();
                    String mVerifyData;
                    if (certStatusBean != null && certStatusBean.getStatus() == 3 && certStatusBean.getmLists().size() > 0) {
                        mVerifyData = OwnerUserFragment.packVerifyJson((VerifyCarEntity) certStatusBean.getmLists().get(0));
                        SchemaInvokeUtil.invokeGarageVerify(getActivity(), 32, mVerifyData, "3");
                        return;
                    } else if (certStatusBean != null && certStatusBean.getStatus() == 0) {
                        mVerifyData = "";
                        SchemaInvokeUtil.invokeGarageVerify(getActivity(), 16, mVerifyData, "3");
                        return;
                    } else {
                        return;
                    }
                }
                OwnerAccountMgrActivity.invokeBindPhoneNum(getActivity());
                return;
            default:
                return;
        }
    }

    /**
     * Loads the photo or gender labels into the shared adapter, creating each list only once, and
     * then shows and opens the drawer. Hiding the drawer after a choice is why visibility is set
     * here every time.
     */
    private void openDrawer(boolean isModifyHeadIcon) {
        if (isModifyHeadIcon) {
            if (this.mOptionPhotoList == null) {
                this.mOptionPhotoList = new LinkedList<>();
                this.mOptionPhotoList.add(getResources().getText(R.string.club_photo_option_item).toString());
                this.mOptionPhotoList.add(getResources().getText(R.string.club_photo_gallery_option_item).toString());
            }
            this.mPhotoOptionAdapter.setList(this.mOptionPhotoList);
        } else {
            if (this.mOptionSexList == null) {
                this.mOptionSexList = new LinkedList<>();
                this.mOptionSexList.add(getResources().getText(R.string.owner_sex_male).toString());
                this.mOptionSexList.add(getResources().getText(R.string.owner_sex_female).toString());
            }
            this.mPhotoOptionAdapter.setList(this.mOptionSexList);
        }
        this.mOptionDrawer.setVisibility(0);
        this.mOptionDrawer.openDrawer();
    }

    /**
     * Packs the avatar URL, sex and area name, after any edits made here, into a new Intent. When
     * mUserInfo is null the Intent has no extras.
     */
    public Intent getResultData() {
        Intent intent = new Intent();
        if (this.mUserInfo != null) {
            intent.putExtra("imageurl", this.mUserInfo.maxpic);
            intent.putExtra("sex", this.mUserInfo.sex);
            intent.putExtra("areaname", this.mUserInfo.areaname);
        }
        return intent;
    }
}
