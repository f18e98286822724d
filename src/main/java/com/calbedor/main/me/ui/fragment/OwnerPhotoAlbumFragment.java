/*
 * Shows a paged list of album images for the id passed in the arguments, and opens a full viewer
 * when an image is tapped. onCreateView inflates the layout and wires the list, adapter and error
 * layout in initView. If the network is up it requests the first page, using mLastID = 0 as the
 * cursor. Each response stores the next cursor and whether more pages exist, so onLoadMore can
 * fetch the next page. A page timer runs from onCreate until the first response uploads it, or a
 * failure or missing network cancels it. onDestroy cancels any request still in flight.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.AlbumBean;
import com.calbedor.main.me.bean.owner.ImgItem;
import com.calbedor.main.me.servant.OwnerPhotoAlbumListServant;
import com.calbedor.main.me.ui.activity.OwnerPhotoAlbumContentActivity;
import com.calbedor.main.me.ui.adapter.PhotoAlbumAdapter;
import com.calbedor.main.me.ui.view.ScrollableHelper;
import com.calbedor.main.me.util.FragmentStateUtil;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PageTimeUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerPhotoAlbumFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer,
        RefreshableView.LoadMoreCallback {
    /**
     * AspectJ static join point descriptors for onCreate and onCreateView, built once in the
     * static initializer so each call only has to add its runtime arguments.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private View mainView;
    private AHRefreshableListView mOwnerPhotoAlbumListView;
    private PhotoAlbumAdapter mOwnerPhotoAlbumAdapter;
    private AHErrorLayout noDataView;
    private OwnerPhotoAlbumListServant mOwnerPhotoAlbumListServant;
    /**
     * Id read from the "tId" argument and sent with every page request.
     */
    private int tID;
    /**
     * Paging cursor. 0 means no page has been received yet, which the callbacks use to tell a
     * first-page result from a later one.
     */
    private long mLastID = 0;
    /**
     * Set while a request is in flight, so repeated load-more triggers don't start overlapping
     * requests.
     */
    private boolean isLoading;
    private boolean enableLoadMore; // 是否加载更多
    private static final String TAG = OwnerPhotoAlbumFragment.class
            .getSimpleName();
    private long mDoubleClickTime;  // 上次有效点击的时间
    /**
     * Minimum gap in milliseconds between two accepted image clicks. mDoubleClickTime starts at 0,
     * so the first click always passes.
     */
    private int mDoubleTime = 2000; // 防止快速点击的时间间隔

    static {
        initStaticParts();
    }

    // 切面织入用的连接点信息
    private static void initStaticParts() {
        Factory factory = new Factory("OwnerPhotoAlbumFragment.java", OwnerPhotoAlbumFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerPhotoAlbumFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 95);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerPhotoAlbumFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 101);
    }

    public AHRefreshableListView getListView() {
        return mOwnerPhotoAlbumListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Gives the tracer aspect the join point before the real super call runs.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(joinPoint);
        super.onCreate(savedInstanceState);
        // 开始页面计时
        PageTimeUtils.getInstance().startWithKey(this,0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 由AHUIInjector切面包裹，实际逻辑在onCreateViewAroundBody中
        JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this,
                new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
        return injector.aroundAllFragmentCreateView(new OnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final View onCreateViewAroundBody(OwnerPhotoAlbumFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Must run before any request, because loadOwnerPhotoAlbumData sends tID.
        fragment.tID = fragment.getArguments().getInt("tId");
        // Inflated without a parent, so layout params come from the returned root only once the
        // container attaches it.
        fragment.mainView = inflater.inflate(R.layout.owner_photo_album_layout, null);
        // initView has to come first, because the branch below uses noDataView and the list view
        // that it looks up.
        fragment.initView(fragment.mainView);
        if (!NetUtil.CheckNetState()) {
            fragment.noDataView.setVisibility(View.VISIBLE);
            // Error type 1 is the failed-load state used wherever the network is missing or the
            // first page fails.
            fragment.noDataView.setErrorType(1);
            fragment.mOwnerPhotoAlbumListView.setVisibility(View.GONE);
        } else {
            fragment.loadOwnerPhotoAlbumData();
        }
        return fragment.mainView;
    }

    private void initView(View mainView) {
        mOwnerPhotoAlbumListView = (AHRefreshableListView) mainView.findViewById(R.id.owner_photo_album_list);
        // Only load-more paging is used, driven by onLoadMore through the callback set next.
        mOwnerPhotoAlbumListView.setPullRefreshEnabled(false);
        mOwnerPhotoAlbumListView.setLoadMoreCallback(this);
        noDataView = (AHErrorLayout) mainView.findViewById(R.id.no_data_layout);
        noDataView.setActionListener(new AHErrorLayout.LoadActionListener() {

            @Override
            public void onFailStatusAction(View view) {
                // The retry action checks the network again. Without it the request is skipped and
                // the error layout stays as it is.
                if (!NetUtil.CheckNetState()) {
                    noDataView.setVisibility(View.VISIBLE);
                    noDataView.setErrorType(1);
                    mOwnerPhotoAlbumListView.setVisibility(View.GONE);
                } else {
                    loadOwnerPhotoAlbumData();
                }
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
        mOwnerPhotoAlbumAdapter = new PhotoAlbumAdapter(getActivity());
        mOwnerPhotoAlbumListView.setAdapter(mOwnerPhotoAlbumAdapter);    // 设置listView适配器
        // 设置listView里item的点击监听器
        mOwnerPhotoAlbumAdapter.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtil.d("gaierlin", "time = " + (System.currentTimeMillis() - mDoubleClickTime) + " , " + mDoubleTime);
            // Example: an accepted click at t, then a second at t+1500, is dropped since 1500 <
            // 2000. A click at t+2500 is accepted and becomes the new reference time. Dropped
            // clicks don't move the reference.
            if (System.currentTimeMillis() - mDoubleClickTime < mDoubleTime) {
                LogUtil.d("gaierlin", "快速点击！不处理！");
            } else {  // 图册详情页
                mDoubleClickTime = System.currentTimeMillis();
                ImgItem bean = (ImgItem) v.getTag(); // 当前点击的图片
                // The tag is the ImgItem the adapter bound to the tapped view, and its index
                // selects the start image in the viewer.
                if (!mOwnerPhotoAlbumAdapter.mImageItem.isEmpty()) { // 先判断是否有数据，以免抛出异常
                    // umc统计,点击个人页图册统计
                    OwnerUmsParam params = new OwnerUmsParam();
                    UmsAnalytics.postEventWithParams("owner_page_pics", params);
                    int[] location = new int[2];
                    // Window coordinates plus the adapter's square item size tell the viewer where
                    // the tapped thumbnail sits on screen.
                    v.getLocationInWindow(location); // 获取在窗口内的坐标
                    int x = location[0]; // x表示控件在窗口内的横坐标
                    int y = location[1]; // y表示控件在窗口内的纵坐标
                    Intent intent = new Intent(getContext(), OwnerPhotoAlbumContentActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole loaded image list is passed, not just the tapped item, with index
                    // marking the starting position.
                    bundle.putParcelableArrayList("owner_photo_list", mOwnerPhotoAlbumAdapter.mImageItem);
                    bundle.putInt("index", bean.index);
                    bundle.putInt("width", mOwnerPhotoAlbumAdapter.albumWidthHeight);
                    bundle.putInt("height", mOwnerPhotoAlbumAdapter.albumWidthHeight);
                    bundle.putInt("x", x);
                    bundle.putInt("y", y);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    // Passing 0 for both animations turns off the default activity transition.
                    getActivity().overridePendingTransition( 0,0);
                    LogUtil.d("gaierlin", "index = " + bean.index
                            + " , width = " + mOwnerPhotoAlbumAdapter.albumWidthHeight
                            + " , height = " + mOwnerPhotoAlbumAdapter.albumWidthHeight
                            + " , x = " + x
                            + " , y = " + y);
                }
            }
        }
    };

    @Override
    public View getScrollableView() {
        return mOwnerPhotoAlbumListView;
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public boolean onLoadMore(boolean isUserManual) { // 加载更多
        // Set from isLoadMore in the last response. Before any response it is false, so load-more
        // only hides the footer.
        if (!enableLoadMore) { // 不加载更多
            mOwnerPhotoAlbumListView.showFooter(false);
        } else {
            if (!NetUtil.CheckNetState()) {
                // Without network, no request is made. The broadcast asks a receiver elsewhere to
                // show a notice, and the footer is hidden.
                Intent intent = new Intent("show_snackbar_action");
                IntentHelper.sendBroadcast(getActivity(), intent);
                mOwnerPhotoAlbumListView.showFooter(false);
            } else { // 请求网络加载更多
                mOwnerPhotoAlbumListView.showFooter(true);
                loadOwnerPhotoAlbumData();
            }
        }
        // Returns true on every branch, including when nothing is loaded.
        return true;
    }

    private void loadOwnerPhotoAlbumData() { // 图册
        if (NetUtil.CheckNetState()) {
            // While a request is pending, later calls return at once. The flag is cleared in both
            // onReceiveData and onFailure.
            if(!isLoading) {
                isLoading = true;
                // Created lazily on the first request and reused, so onDestroy can cancel it.
                if (mOwnerPhotoAlbumListServant == null) {
                    mOwnerPhotoAlbumListServant = new OwnerPhotoAlbumListServant();
                }
                mOwnerPhotoAlbumListServant.getPhotoAlbumList(tID, mLastID, new ResponseListener<AlbumBean>(){
                    @Override
                    public void onReceiveData(AlbumBean data, EDataFrom eDataFrom, Object reserved) {
                        isLoading = false;
                        // Runs for every successful response, before the fragment-state check.
                        PageTimeUtils.getInstance().upload(OwnerPhotoAlbumFragment.this);
                        // Skips view updates once the fragment is finished, since its views may no
                        // longer be shown.
                        if (!FragmentStateUtil.isFinished(OwnerPhotoAlbumFragment.this)) {
                            mOwnerPhotoAlbumListView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            mOwnerPhotoAlbumListView.showFooter(false);
                            // Must be read before mLastID is overwritten below. Otherwise an empty
                            // first page would look like a later page, and no empty state would
                            // appear.
                            boolean firstPage = mLastID == 0;
                            mLastID = data.lastID;
                            // Only the value 1 enables more pages. Any other value stops
                            // onLoadMore from requesting again.
                            enableLoadMore = data.isLoadMore == 1;
                            // A null or empty albumList shows error type 3 in place of the list.
                            // An empty later page leaves the albums already shown in place.
                            if (data.albumList != null && data.albumList.size() > 0) {
                                mOwnerPhotoAlbumAdapter.setList(data.albumList);
                            } else if (firstPage) {
                                noDataView.setVisibility(View.VISIBLE);
                                // Error type 3 marks the empty state, as opposed to type 1 for
                                // failures.
                                noDataView.setErrorType(3);
                                mOwnerPhotoAlbumListView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object reserved) {
                        super.onFailure(error, reserved);
                        isLoading = false;
                        PageTimeUtils.getInstance().cancel(OwnerPhotoAlbumFragment.this);
                        // Only a failed first page replaces the list with the error layout. A
                        // failed later page keeps the albums already shown.
                        if(mLastID == 0) {
                            noDataView.setVisibility(View.VISIBLE);
                            noDataView.setErrorType(1);
                            mOwnerPhotoAlbumListView.setVisibility(View.GONE);
                        }
                        LogUtil.d("gaierlin", "failure");
                    }
                });
            }
        } else {
            // With no network, the timer started in onCreate is cancelled instead of uploaded.
            PageTimeUtils.getInstance().cancel(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOwnerPhotoAlbumListServant != null) {
            // Cancels any outstanding request so its callbacks don't arrive after the fragment is
            // destroyed.
            mOwnerPhotoAlbumListServant.cancel();
        }
    }
}
