/*
 * Runs the feedback screen: the user types text and an optional phone number, attaches up to four
 * local images and sends them, while the list below shows earlier feedback for this device page by
 * page. fillStaticUIData wires the views and starts the first load through initFeedData, which
 * hands the first page to fillUI. A send tap starts a worker thread in send that uploads each
 * image, fills the imagePaths entries with remote data, then posts the feedback through
 * uploadFeedBack. Results come back through mHandler on the main thread, where the form is cleared
 * and the list refreshed. imagePaths drives the four thumbnail slots via refreshContentImages, and
 * isRunning keeps a second send from starting while one is in progress.
 */
package com.calbedor.main.me.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.tools.EncryptionUtil;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.FeedbackEntity;
import com.calbedor.main.me.bean.FeedbackImageEntity;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.servant.CommRequestManager;
import com.calbedor.main.me.servant.FeedbackServant;
import com.calbedor.main.me.servant.OwnerServantManager;
import com.calbedor.main.me.ui.adapter.OwnerFeedbackAdapter;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.selectimg.activity.SelectDirectoryActivity;
import com.calbedor.mainlib.business.ui.selectimg.bean.PublishEntity;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.CustomMultiPartEntity;
import com.calbedor.mainlib.common.net.INetRequest;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.mainlib.utils.ImageUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.common.view.image.core.DisplayImageOptions;
import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.assist.ImageScaleType;
import com.miravex.autohome.common.view.image.core.assist.ImageSize;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置意见反馈的代码
 *
 */
public class OwnerFeedbackActivity
        extends BaseActivity implements RefreshableView.OnRefreshListener {

    static final String TAG = "OwnerFeedbackActivity";

    private TextView btsend;

    private TextView btDetectionSetting;
    private TextView btreturn;

    private AHRefreshableListView feedListView;
    private OwnerFeedbackAdapter feedAdapter;
    /**
     * First-page response kept by initFeedData; fillUI only checks it for null, while the rows
     * themselves are read from temp.
     */
    private ListDataResult<FeedbackEntity> feedDataList; //数据源

    private EditText teledit;
    private EditText editText;

    private TextView imagsLabel;
    private TextView historyLabel;

    private View header;
    private View titleContainer;
    private View container;

    /**
     * Four thumbnail slots and their delete buttons, aligned by index with imagePaths, so slot i
     * shows imagePaths entry i.
     */
    private ImageView[] feedContentImages;
    private ImageView[] feedContentImageDeletes;
    private View imageContainer;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    public static final int IMAGE_WITH_DATA = 100;

    /**
     * Selected images in display order, at most four, each holding a local path and, once
     * uploaded, the remote URL and size. It is read by the worker thread in send and emptied after
     * a successful submission.
     */
    private ArrayList<FeedbackImageEntity> imagePaths =
            new ArrayList<FeedbackImageEntity>(4);

	/*
     * 确定图片上传是否结束，看是显示uppicdialog还是转动加载图标
	 */
	private boolean isRunning = false;
	
	/**
	 * Read once in onCreate and sent as the "userid" page-view parameter by createPvParams.
	 */
	private int userId = 0;
	
	private OwnerUmsParam mPvParams = null;

    /**
     * Rows of the most recent page response; refresh and first load replace the adapter's rows
     * with it, while load-more appends it.
     */
    public List temp = null;//最新加载出来的临时的数据
    /**
     * One-based page number; it is set to 1 on first load and refresh, raised before a load-more
     * request and lowered again if that request fails.
     */
    public int page = 1;
    private String bottomDataWords0=" 共  ";
    private String bottomDataWords1=" 条结果";

    /**
     * Derived by ceiling division of Total by PAGE_SIZE, e.g. Total 41 gives 41 % 20 = 1, so 41 /
     * 20 + 1 = 3 pages; onLoadMore compares page against it.
     */
    public int totalPage;
    public int totalNum;
    /**
     * Used for refresh and load-more requests and for totalPage; initFeedData passes the literal
     * 20 instead of this field.
     */
    public int PAGE_SIZE = 20;

    /**
     * Posted by the send thread when no network is found; the handler answers with a short toast
     * only.
     */
    public static final int NETWORK_ERROR_MESSAGEID = 10;

    /**
     * Message ids the worker thread and upload callbacks send to mHandler to report upload
     * progress.
     */
    private final int UPLOAD_ONSTART = 1;
    private final int UPLOAD_ONRECEIVE = 2;
    private final int UPLOAD_ONFAILURE = 3;

    /**
     * Built during construction on the main thread with the no-argument Handler constructor, so
     * handleMessage runs on the main thread and is the place where background work may touch
     * views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_ONSTART:
                    // Shown once the worker thread has confirmed a network, before any image is
                    // uploaded.
                    DialogUtils.showProgressDialog(OwnerFeedbackActivity.this,
                            getString(R.string.feedback_committing), true,
                            getFeedbackServant());
                    break;
                case UPLOAD_ONRECEIVE:
                    DialogUtils.dismisssDialog();
                    // The result is applied only while isRunning is still set; otherwise the
                    // dialog is just dismissed and the flag cleared.
                    if(msg.obj!=null&&isRunning){
                        CommonResultEntity resultEntity = (CommonResultEntity) msg.obj;
                        // A non-zero return code counts as failure. Zero clears text, phone and
                        // images, redraws the slots so only the add button shows, and starts a
                        // pull refresh so the new entry appears in the history.
                        if (resultEntity.getReturnCode() != 0) {
                            showException(getString(R.string.feedback_result_fail));
                        } else {
                            editText.setText("");
                            teledit.setText("");
                            imagePaths.clear();
                            refreshContentImages();
                            feedListView.startRefreshing();
                        }
                    }
                    // Cleared on every outcome so the next send tap can start a new worker thread.
                    isRunning = false;
                    break;
                case UPLOAD_ONFAILURE:
                    DialogUtils.dismisssDialog();
                    // The failure callback in uploadFeedBack always places an AHError in obj.
                    AHError error=(AHError) msg.obj;
                    showException(getString(R.string.feedback_result_fail));
                    LogUtil.d(error.errorcode+error.errorMsg);
                    isRunning = false;
                    break;
                case NETWORK_ERROR_MESSAGEID:
                    AHCustomToast.makeTextShow(OwnerFeedbackActivity.this,Toast.LENGTH_SHORT,"网络请求失败，请稍后重试。");
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openThreadInActivity = true;
        setContentView(R.layout.owner_setup_feedback);
        // Cached for the page-view parameters built in addPv.
        userId = UmsAnalytics.getUserId();
    }

    @Override
    public void loadData() throws ApiException {

    }


    @Override
    public void fillUI() {
        feedListView.setVisibility(View.VISIBLE);
        if (feedDataList != null && temp.size() > 0) {
            // On the first fill the adapter has no list yet, so setList installs it; afterwards
            // the contents are replaced in place and the adapter notified.
            if (feedAdapter.mList == null) {
                feedAdapter.setList(temp);
            } else {
                feedAdapter.mList.clear();
                feedAdapter.mList.addAll(temp);
                feedAdapter.notifyDataSetChanged();
            }
        } else {
            feedListView.showFooter(false);
        }
        addPv();
        isAutoRefreshPv = true;
    }

    @Override
    public void fillStaticUIData() {
        container = findViewById(R.id.owner_setup_feedback_container);
        feedListView = (AHRefreshableListView) findViewById(R.id.owner_setup_feedback_list);
        feedListView.showFooterSpecificInfo(getString(R.string.feedback_no_data));
        titleContainer = findViewById(R.id.owner_setup_feedback_title_container);
        btsend = (TextView) findViewById(R.id.owner_setup_feedback_send);
        btreturn = (TextView) findViewById(R.id.owner_setup_feedback_cancel);

        btDetectionSetting = (TextView)findViewById(R.id.owner_setup_feedback_detection_setting);

        // 添加listView头部
        header = LayoutInflater.from(OwnerFeedbackActivity.this).inflate(
                R.layout.owner_setup_feedback_header, null);

        // The form lives in the list header, so it scrolls together with the feedback history.
        editText = (EditText)header .findViewById(R.id.owner_setup_feedback_header_content);
        teledit = (EditText)header.findViewById(R.id.owner_setup_feedback_header_phone);

        // 添加图片提交按钮
        imagsLabel = (TextView)header.findViewById(R.id.owner_setup_feedback_header_image_label);
        historyLabel = (TextView)header.findViewById(R.id.owner_setup_feedback_header_list_label);
        imageContainer = header.findViewById(R.id.owner_setup_feedback_header_image_container);

        // Sized to the four slot views; refreshContentImages and changeBgColorAndDrawable both
        // loop over exactly four.
        feedContentImages = new ImageView[4];
        feedContentImageDeletes = new ImageView[4];

        feedContentImages[0] = (ImageView)header
                .findViewById(R.id.owner_setup_feedback_header_image_1);
        feedContentImageDeletes[0] = (ImageView)header
                .findViewById(R.id.owner_setup_feedback_header_image_delete_1);
        // All four slots share the same two listeners; the delete listener tells slots apart by
        // view id, and the image listener opens the picker whichever slot was tapped.
        feedContentImages[0].setOnClickListener(contentImagesOnClickListener);
        feedContentImageDeletes[0]
                .setOnClickListener(contentImageDeletesOnClickListener);

        feedContentImages[1] = (ImageView)header
                .findViewById(R.id.owner_setup_feedback_header_image_2);
        feedContentImageDeletes[1] = (ImageView)header
                .findViewById(R.id.owner_setup_feedback_header_image_delete_2);
        feedContentImages[1].setOnClickListener(contentImagesOnClickListener);
        feedContentImageDeletes[1]
                .setOnClickListener(contentImageDeletesOnClickListener);

        feedContentImages[2] = (ImageView)header
                .findViewById(R.id.owner_setup_feedback_header_image_3);
        feedContentImageDeletes[2] = (ImageView)header
                .findViewById(R.id.owner_setup_feedback_header_image_delete_3);
        feedContentImages[2].setOnClickListener(contentImagesOnClickListener);
        feedContentImageDeletes[2]
                .setOnClickListener(contentImageDeletesOnClickListener);

        feedContentImages[3] = (ImageView)header
                .findViewById(R.id.owner_setup_feedback_header_image_4);
        feedContentImageDeletes[3] = (ImageView)header
                .findViewById(R.id.owner_setup_feedback_header_image_delete_4);
        feedContentImages[3].setOnClickListener(contentImagesOnClickListener);
        feedContentImageDeletes[3]
                .setOnClickListener(contentImageDeletesOnClickListener);

        feedListView.addHeaderView(header);
        feedListView.setOnRefreshListener(this);// 设置接听下拉监听器


        feedAdapter = new OwnerFeedbackAdapter(this);
        feedListView.setAdapter(feedAdapter);
        // Stays hidden until fillUI makes it visible after the first response.
        feedListView.setVisibility(AHRefreshableListView.INVISIBLE);
        // With imagePaths empty, this shows only slot 0 as the add button and hides the other
        // three.
        refreshContentImages();

		btsend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.addUMengCount("v400_userCenter_setting", "个人中心-设置-意见回复发送");
                // Content is trimmed, newlines are removed, and backslash and straight double
                // quote become full-width characters, e.g. a\"b is sent as a＼“b; the phone number
                // is only trimmed.
                String content = editText.getText().toString().trim().replace(
                        "\n", "").replace("\\", "＼").replace("\"", "“");
                String tel = teledit.getText().toString().trim();

                // Sending is refused only when the text and the image list are both empty; text
                // alone or images alone are accepted.
                if (TextUtils.isEmpty(content) && imagePaths.size() <= 0) {
                    showException(getString(R.string.feedback_content_empty));
                } else {
                    // 关闭软键盘
                    InputMethodManager imm = ((InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    send(content, tel);
                }
            }
        });

        btreturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btDetectionSetting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OwnerDetectionSettingActivity.class);
                startActivity(intent);

            }
        });

        changeBgColorAndDrawable();
        initFeedData();

    }

    private void initFeedData(){
        // Without a network, a snackbar tip shows under the title bar for 2000 ms and the list
        // stays hidden; otherwise page 1 of 20 rows is requested for this device's IMEI.
        if (!NetUtil.CheckNetState()) {
            AHCustomSnackbar snackbar = new AHCustomSnackbar();
            snackbar.createTextTip(this, getString(R.string.network_disabled), titleContainer, 2000);
        } else {
            OwnerServantManager.getInstance().getFeedbackListServant().getFeedbackList(DeviceHelper.getIMEI(), 1, 20, true, false, new ResponseListener<ListDataResult<FeedbackEntity>>() {
                @Override
                public void onReceiveData(ListDataResult<FeedbackEntity> data, EDataFrom dataFrom, Object o) {
                    feedDataList = data;
                    if (feedDataList != null) {
                        page = 1;
                        temp = feedDataList.resourceList;
                        // A Total of 0 gives totalPage 0, so onLoadMore never requests further
                        // pages.
                        totalPage = (feedDataList.Total % PAGE_SIZE) == 0 ? (feedDataList.Total / PAGE_SIZE) : (feedDataList.Total / PAGE_SIZE + 1);
                        totalNum = feedDataList.Total;
                        fillUI();
                    }
                }
            });
        }
    }

    /**
     * 先上传图片，在上传主图
     *
     * @param content
     * @param tel
     */
    private void send(final String content, final String tel) {
        // The flag is set on the main thread before the thread starts, so taps made during an
        // upload are ignored.
        if (!isRunning) {
            isRunning = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // If this check fails, only the toast message is posted; no progress dialog
                    // was opened, so none needs closing.
                    if (!SysUtil.isNetworkAvailable(OwnerFeedbackActivity.this)) {
                        mHandler.sendEmptyMessage(NETWORK_ERROR_MESSAGEID);
                        isRunning = false;
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_ONSTART);
                        // searchUnsendImages returns the last index with a local path, or -1, so
                        // the inclusive loop uploads entries 0 through that index and skips
                        // uploading entirely when no images are attached.
                        int imageUploadTotalIndex = searchUnsendImages();
                        for (int index = 0; index <= imageUploadTotalIndex; index++) {
                            // Each upload runs synchronously on this worker thread. A null result
                            // leaves that entry without a URL, and the loop carries on, so the
                            // feedback is still sent.
                            FeedbackImageEntity feedEntity = OwnerServantManager.getInstance().uploadImages(new File(imagePaths.get(index).getLocalPath()), "image/jpeg");
                            FeedbackImageEntity entity = imagePaths.get(index);
                            if (feedEntity != null) {
                                entity.setImgUrl(feedEntity.getImgUrl());
                                entity.setWidth(feedEntity.getWidth());
                                entity.setHeight(feedEntity.getHeight());
                            }
                            //上传图片，保存到imagePaths集合中
                        }
                        // Runs only after every image has been processed, so the entries passed on
                        // already carry whatever URLs the uploads returned.
                        uploadFeedBack(content, tel);
                    }
                }
            }).start();
        }
    }

    /**
     * 封装上传意见反馈主体信息
     *
     * @param content
     * @param tel
     */
    private void uploadFeedBack(final String content, final String tel) {
        // Runs on the worker thread from send, so the no-network branch posts a Runnable to
        // mHandler to dismiss the dialog, clear isRunning and show the snackbar on the main
        // thread.
        if (!NetUtil.CheckNetState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismisssDialog();
                    isRunning = false;
                    AHCustomSnackbar snackbar = new AHCustomSnackbar();
                    snackbar.createTextTip(OwnerFeedbackActivity.this, getString(R.string.network_disabled), titleContainer, 2000);
                }
            });
        } else {
            //配置请求数据
            getFeedbackServant().uploadFeedback(content,tel,imagePaths,new ResponseListener<CommonResultEntity>() {
                @Override
                public void onReceiveData(CommonResultEntity commonResultEntity, EDataFrom eDataFrom, Object o) {
                    // Both callbacks wrap their result in a Message for mHandler, so view changes
                    // happen on the main thread whichever thread delivers the callback.
                    Message msg = new Message();
                    msg.obj = commonResultEntity;
                    msg.what = UPLOAD_ONRECEIVE;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    Message msg = new Message();
                    msg.obj = error;
                    msg.what = UPLOAD_ONFAILURE;
                    mHandler.sendMessage(msg);
                }
            });
        }

    }
    /**
     * Created lazily by getFeedbackServant and then reused, so the progress dialog and the upload
     * get the same instance.
     */
    private FeedbackServant mFeedbackServant;
    public FeedbackServant getFeedbackServant(){
        if (mFeedbackServant == null){
            mFeedbackServant = new FeedbackServant();
        }
        return mFeedbackServant;
    }
    /**
     * 创建PV需要的参数
     *
     * @param userId
     */
    private void createPvParams(int userId) {
        // Holds only the userid value; the page-view label is set on the base class at the same
        // time.
        OwnerUmsParam params = new OwnerUmsParam();
        params.put("userid", String.valueOf(userId), 1);
        mPvParams = params;
        super.setPvLabel("owner_advice_feedback");
    }

    private void addPv() {
        // Called after each successful fill, refresh or load-more; the parameters are rebuilt each
        // time before endLastedBeginNext from BaseActivity is called.
        createPvParams(userId);
        endLastedBeginNext(mPvParams);
    }

    private void changeBgColorAndDrawable() {
        // Colours are looked up by name through ResUtil, so they follow the current skin; this
        // runs at setup and again from onSkinChangedActivity.
        container.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor02"));

        titleContainer.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
        btsend.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));
        btreturn.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));

        feedListView.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
        feedListView.setDivider(new ColorDrawable(ResUtil.getColor(this, "ahlib_bgcolor04")));

        header.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor02"));
        editText.setTextColor(ResUtil.getColor(this, "ahlib_textcolor04"));
        editText.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor01"));
        editText.setHintTextColor(ResUtil.getColor(this, "ahlib_textcolor05"));

        teledit.setTextColor(ResUtil.getColor(this, "ahlib_textcolor04"));
        teledit.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor01"));
        teledit.setHintTextColor(ResUtil.getColor(this, "ahlib_textcolor05"));

        imagsLabel.setTextColor(ResUtil.getColor(this, "ahlib_textcolor01"));
        imagsLabel.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor01"));

        historyLabel.setTextColor(ResUtil.getColor(this, "ahlib_textcolor03"));
        historyLabel.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor03"));

        imageContainer
                .setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor01"));

        // Resets the slot and delete backgrounds on all four slots; refreshContentImages later
        // clears the background of whichever slot shows the add button.
        for (int i = 0; i < 4; i++) {
            feedContentImages[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_image_bg));
            feedContentImageDeletes[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.publish_icon_delete));
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onSkinChangedActivity() {
        // Re-applies the skin colours and redraws the adapter rows so existing items pick up the
        // new skin.
        changeBgColorAndDrawable();
        feedAdapter.notifyDataSetChanged();

    }

    /************ 上下拉刷新控制 ***********************/
    @Override
    public void onRefreshListData() {
        // Without a network, the refresh animation is ended at once so the list does not stay in
        // its refreshing state.
        if (!NetUtil.CheckNetState()) {
            feedListView.onRefreshComplete();
            AHCustomSnackbar snackbar = new AHCustomSnackbar();
            snackbar.createTextTip(this, getString(R.string.network_disabled), titleContainer, 2000);
        } else {
            if (feedListView != null && feedAdapter != null) {
                // A refresh always starts over from page 1 and replaces the rows rather than
                // appending to them.
                page = 1;
                OwnerServantManager.getInstance().getFeedbackListServant().getFeedbackList(DeviceHelper.getIMEI(), 1, PAGE_SIZE, false, true, new ResponseListener<ListDataResult<FeedbackEntity>>() {
                    @Override
                    public void onReceiveData(ListDataResult<FeedbackEntity> data, EDataFrom dataFrom, Object o) {
                        temp = data.resourceList;
                        // Totals are recalculated on every refresh, so onLoadMore works from the
                        // latest count.
                        totalPage = (data.Total % PAGE_SIZE) == 0 ? (data.Total / PAGE_SIZE) : (data.Total / PAGE_SIZE + 1);
                        totalNum = data.Total;
                        onRefreshListDataComplete();

                    }
                });
            }
        }
    }

    public void onRefreshListDataComplete(){

        // Non-empty results replace the adapter rows and record a page view, while an empty result
        // hides the footer. The refresh animation is ended in both cases.
        if (temp!= null&&temp.size() > 0) {
            if (feedAdapter.mList == null) {
                feedAdapter.setList(temp);
            } else {
                feedAdapter.mList.clear();
                feedAdapter.mList.addAll(temp);
                feedAdapter.notifyDataSetChanged();
            }
            addPv();
        } else {
            feedListView.showFooter(false);
        }
        if (isAutoRefreshPv) {
            isAutoRefreshPv = true;
        }
        feedListView.onRefreshComplete();
    }

    @Override
    public void onLoadMoreListData() {
        if (!NetUtil.CheckNetState()) {
            AHCustomSnackbar snackbar = new AHCustomSnackbar();
            snackbar.createTextTip(this, getString(R.string.network_disabled), titleContainer, 2000);
        } else {
            if (feedListView != null && feedAdapter != null) {
                // Raised before the request so it names the page being fetched; onFailure lowers
                // it again so a retry asks for the same page.
                page++;
                OwnerServantManager.getInstance().getFeedbackListServant().getFeedbackList(DeviceHelper.getIMEI(), page, PAGE_SIZE, false, false, new ResponseListener<ListDataResult<FeedbackEntity>>() {
                    @Override
                    public void onReceiveData(ListDataResult<FeedbackEntity> data, EDataFrom dataFrom, Object o) {
                        temp = data.resourceList;
                        onLoadMoreListDataComplete();
                    }

                    @Override
                    public void onFailure(AHError error, Object o) {
                        super.onFailure(error, o);
                        page--;
                        feedListView.onRefreshComplete();
                    }
                });
            }
        }
    }

    public void onLoadMoreListDataComplete(){
        // Appends to the adapter's existing list, so rows from earlier pages stay in place.
        if (temp != null && temp.size() > 0) {

            feedAdapter.mList.addAll(temp);
            feedAdapter.notifyDataSetChanged();
            addPv();
        } else {
            feedListView.showFooter(false);
        }
        feedListView.onRefreshComplete();
    }
    @Override
    public void onRefresh() {
        onRefreshListData();
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page only while pages remain, e.g. with totalPage 3 and page 3 the
        // footer is hidden and nothing is requested.
        if(page < totalPage){
            onLoadMoreListData();
        }else{
            feedListView.showFooter(false);
        }
    }

    private OnClickListener contentImagesOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Passes the current local paths as the preselection and a cap of 4 to the picker; the
            // chosen list comes back in onActivityResult.
            ArrayList<String> images = new ArrayList<String>();
            for (FeedbackImageEntity img : imagePaths) {
                images.add(img.getLocalPath());
            }

            // 调用图片中心选择图片
            Intent intent = new Intent();
            intent.setClass(OwnerFeedbackActivity.this, SelectDirectoryActivity.class);
            intent.putExtra("maxSelectNum", 4);
            intent.putExtra("bundle_select_images", images);
            startActivityForResult(intent, IMAGE_WITH_DATA);

        }
    };

    private OnClickListener contentImageDeletesOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Maps the tapped delete view to slot 0 to 3; -1 stays for any other id.
            int contentImageDeletePosition = -1;
            // 根据View id判断是哪个View
            switch (v.getId()) {
                case R.id.owner_setup_feedback_header_image_delete_1:
                    contentImageDeletePosition = 0;
                    break;
                case R.id.owner_setup_feedback_header_image_delete_2:
                    contentImageDeletePosition = 1;
                    break;
                case R.id.owner_setup_feedback_header_image_delete_3:
                    contentImageDeletePosition = 2;
                    break;
                case R.id.owner_setup_feedback_header_image_delete_4:
                    contentImageDeletePosition = 3;
                    break;
            }
            if (contentImageDeletePosition != -1) {
                // 移除指定的图片.
                if (contentImageDeletePosition < imagePaths.size()) {
                    imagePaths.remove(contentImageDeletePosition);
                    refreshContentImages();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's list replaces imagePaths entirely and is cut to its first four paths, e.g.
        // six returned paths keep only the first four. New entries hold just a local path until
        // send uploads them.
        if (requestCode == IMAGE_WITH_DATA && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("selected_image_list");
            if (images != null) {
                imagePaths.clear();
                FeedbackImageEntity entity;
                int size = 4;
                if(images.size() < 4){
                    size = images.size();
                }
                for (int i = 0; i < size; i++) {
                    entity = new FeedbackImageEntity();
                    entity.setLocalPath(images.get(i));
                    File file = new File(images.get(i));

                    imagePaths.add(entity);
                }

                refreshContentImages();
            }
        }
        // Forwarded to the base class for every request code, including the picker's.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshContentImages() {
        // Thumbnails are decoded at 60 dp square. The addible flag records whether an add button
        // is already shown, so only the first empty slot gets one, e.g. two images give images in
        // slots 0 and 1, the add button in slot 2 and slot 3 hidden, while four images leave no
        // add button.
        int imageSizeInPixels = ScreenUtils.dpToPxInt(this, 60);
        boolean addible = false;
        for (int index = 0; index < 4; index++) {
            if (index < imagePaths.size()) {
                addible = displayContentImage(index, addible, imageSizeInPixels,
                        imageSizeInPixels);
            } else {
                addible = displayAddButton(index, addible);
            }
        }
    }

    private boolean displayContentImage(final int index,
                                        boolean hasCameraAdded, int width, int height) {
        // The incoming flag is returned unchanged when an image is shown, so the add-button state
        // carries on to the later slots.
        boolean result = hasCameraAdded;
        // 判断当前本地路径的文件是否存在，不存在则表明需要重新获取图片.
        File file = new File(imagePaths.get(index).getLocalPath());
        if (file.exists()) {
            feedContentImages[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_image_bg));

            feedContentImages[index].setVisibility(View.VISIBLE);
            feedContentImageDeletes[index].setVisibility(View.VISIBLE);
            // A filled slot is disabled, so tapping it does not open the picker; the delete button
            // stays usable.
            feedContentImages[index].setEnabled(false);

            ImageLoader.getInstance().loadImage("file://"
                            + imagePaths.get(index).getLocalPath(),
                    new ImageSize(width, height),
                    new DisplayImageOptions.Builder()
                            .cacheInMemory(false)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                            .build(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            // The bitmap is set only on success; the other callbacks are empty, so
                            // a failed load leaves just the slot background.
                            feedContentImages[index].setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        } else {
            // Removing the missing file shifts the next image into this index, so the same slot is
            // drawn again; the recursion stops once the list runs out and the add button takes the
            // slot.
            imagePaths.remove(index);
            if (index < imagePaths.size()) {
                result = displayContentImage(index, result, width, height);
            } else {
                result = displayAddButton(index, result);
            }

        }
        return result;
    }

    private boolean displayAddButton(int index, boolean hasCameraAdded) {
        // The slot is reset to the add icon and enabled for the picker; it becomes visible only if
        // no earlier slot already shows the add button, and its delete button is always hidden.
        // The result is always true.
        boolean result = hasCameraAdded;
        feedContentImages[index].setBackgroundDrawable(null);
        feedContentImages[index].setImageDrawable(getResources().getDrawable(R.drawable.feedback_image_add));
        feedContentImages[index].setEnabled(true);
        if (!result) {
            feedContentImages[index].setVisibility(View.VISIBLE);
            result = true;
        } else {
            feedContentImages[index].setVisibility(View.GONE);
        }
        feedContentImageDeletes[index].setVisibility(View.GONE);

        return result;
    }

    /**
     * 查找还没有上传的图片，找到最后一张数据
     *
     * @return
     */
    private int searchUnsendImages() {
        // Only the local path is checked, not whether a URL is already set, so every entry up to
        // the last one with a path is uploaded again on each send.
        int index = -1;
        for (int position = 0; position < imagePaths.size(); position++) {
            FeedbackImageEntity entity = imagePaths.get(position);
            if (!TextUtils.isEmpty(entity.getLocalPath())) {
                // 判断该图片是没有上传成功的
                index = position;
            }
        }

        return index;
    }

    /**
     * 上传图片，上传成功，如果失败，将抛出异常.
     *
     * @param index
     * @throws ApiException
     * @throws IOException
     */
    private void uploadImages(int index) throws ApiException, IOException {
        // Builds a multipart POST carrying signed request fields, compresses the image into a
        // cache file, sends it, and parses the JSON reply into the entry at index before removing
        // the cache file. It throws ApiException -20000 when the path is empty, the file is
        // missing or the reply is empty.
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        // Sends the body at once instead of waiting for a 100 Continue reply from the server.
        httpParams.setParameter("http.protocol.expect-continue", false); // 关闭 expect-continue 握手
        final HttpContext httpContext = new BasicHttpContext();

        HttpPost httpPost = new HttpPost("http://api.upload.example/v5.7.0/mobile/upimg.ashx");
        httpPost.setHeader("User-Agent", NetConstant.USER_AGENT); // 设置请求头

        // The progress listener's callbacks are all empty, so no upload progress is reported.
        CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(new INetRequest() {
            @Override
            public void requestStart() {
            }

            @Override
            public void requestRedirected() {
            }

            @Override
            public void requestFinished() {
            }

            @Override
            public void requestFailed() {
            }

            @Override
            public void onProgress(long totalSize, long writedSize) {
            }
        });

        // 收集签名信息传入
        String timeStamp = CommRequestManager.getInstance().getTimeStamp("app.android");
        // A TreeMap iterates its keys in sorted order, so the signature string is each key
        // followed by its value in the order a, autohomeua, deviceid, pm, timestamp, v, and its
        // MD5 is then upper-cased.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("a", "2");
        map.put("pm", "2");
        map.put("v", AHClientConfig.getInstance().getAhClientVersion());
        map.put("deviceid", DeviceHelper.getIMEI());
        map.put("timestamp", timeStamp);
        map.put("autohomeua", NetConstant.USER_AGENT);
        StringBuilder sb = new StringBuilder();
        Set<java.util.Map.Entry<String, String>> entrys = map.entrySet();
        for (Entry<String, String> entry : entrys) {
            multipartContent.addPart(entry.getKey(), new StringBody(entry.getValue()));
            sb.append(entry.getKey()).append(entry.getValue());
        }
        String md5 = EncryptionUtil.md5s(sb.toString()).toUpperCase();
        map.put("_sign", md5);
        // 上传图片数据
        if (!TextUtils.isEmpty(imagePaths.get(index).getLocalPath())) {
            File imageFile = new File(imagePaths.get(index).getLocalPath());
            if (imageFile == null || !imageFile.exists()) {
                throw new ApiException(-20000);
            }
            Bitmap bitmap = ImageUtils.getBitmap(imagePaths.get(index).getLocalPath(), 0);

            // 压缩图片并写入缓存文件
            PublishEntity publishEntity = new PublishEntity();
            // The decoded bitmap is compressed into a new file under the feedback photo directory,
            // whose path is returned in publishEntity; the source bitmap is recycled right after,
            // because only that file is sent.
            ImageUtils.publishSaveCache(DiskUtil.SaveDir.getSDCARDFeedbackPhoto().getAbsolutePath(), publishEntity, bitmap,700);
            bitmap.recycle();
            multipartContent.addPart("file", new FileBody(new File(publishEntity.getImage()), "image/jpeg"));
            httpPost.setEntity(multipartContent);
            HttpResponse response = httpClient.execute(httpPost, httpContext);

            final String fileName = EntityUtils.toString(response.getEntity());

            if (TextUtils.isEmpty(fileName)) {
                throw new ApiException(-20000);
            }
            // Fills the entry's URL and size, or throws before the cache file is removed.
            parseJsonForUploadImage(index, fileName);

            // The cache file is deleted only when its path lies under the feedback photo directory
            // and ends with "Temp".
            if (publishEntity != null
                    && !TextUtils.isEmpty(publishEntity.getImage())
                    && (publishEntity.getImage()).startsWith(""+ DiskUtil.SaveDir.getSDCARDFeedbackPhoto())
                    && (publishEntity.getImage()).endsWith("Temp")) {//清除临时文件
                File delFile = new File(publishEntity.getImage());
                delFile.delete();
            }
        } else {
            throw new ApiException(-20000);
        }
    }

    /**
     * 解析上传图片返回的JSON数据 {"returncode":0,"message":"成功"}
     *
     * @param json
     * @throws ApiException
     */
    private void parseJsonForUploadImage(int index, String json)
            throws ApiException {
        // A non-zero returncode raises ApiException -20000 with the server's message; otherwise
        // imgurl, width and height are copied from the result object into the imagePaths entry.
        // Malformed JSON or a missing key raises ApiException -20002 that wraps the JSONException.
        try {
            JSONObject jsonObject = new JSONObject(json);

            int returncode = jsonObject.getInt("returncode"); // 错误代码
            String message = jsonObject.getString("message"); // 错误信息
            FeedbackImageEntity entity = imagePaths.get(index);
            if (returncode != 0) {
                throw new ApiException(-20000, message);
            }

            JSONObject resultObject = jsonObject.getJSONObject("result");
            entity.setImgUrl(resultObject.getString("imgurl"));
            entity.setWidth(resultObject.getInt("width"));
            entity.setHeight(resultObject.getInt("height"));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }


}
