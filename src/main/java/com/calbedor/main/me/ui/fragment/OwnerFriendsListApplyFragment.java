package com.calbedor.main.me.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Page;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.servant.FollowFriendsServant;
import com.calbedor.main.me.servant.OwnerFriendsApplyListServant;
import com.calbedor.main.me.servant.RemoveFansServant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.ui.activity.OwnerUserInfoActivity;
import com.calbedor.main.me.ui.adapter.OwnerFriendsAdapter;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请好友
 */
public class OwnerFriendsListApplyFragment extends BaseFragment {
    private View mainView;

    private OwnerFriendsAdapter ownerFriendsAdapter;
    private List<UserInfo> mTempList = new ArrayList<UserInfo>();
    private RelativeLayout mOwnerFriendsTitle;
    private AHRefreshableListView owner_friends_list;

    private FollowFriendsServant mFollowFriendsServant;
    private OwnerFriendsApplyListServant mOwnerFriendsApplyListServant;
    private RemoveFansServant mRemoveFansServant;

    private int userId = 0;
    private RefreshUI refreshUi = null;
    private boolean isLoading;

    public int page = 1;
    public int pageSize = 50;
    public int totalPage;
    public int totalNum;

    public static final String REFRESH_FRIENDS_APPLY_LIST = "refresh_friends_apply_list";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
        IntentFilter filter = new IntentFilter();
        filter.addAction(OwnerFriendsListApplyFragment.REFRESH_FRIENDS_APPLY_LIST);
        refreshUi = new RefreshUI();
        getActivity().registerReceiver(refreshUi, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.owner_friends_list_apply, null);
        _handler.sendEmptyMessage(4);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onLoadListData(page, true, false);

    }

    public void changedSkin() {
        owner_friends_list.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
    }

    public void onSkinChangedFragment() {

    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_friends_list_errorlayout);
        mErrorLayout.setNoDataContent(getResources().getString(R.string.friend_list_apply_no_data));
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                page = 1;
                onLoadListData(page, true, false);
            }

            @Override
            public void onNoDataStatusAction(View view) {
                page = 1;
                onLoadListData(page, true, false);
            }
        });

        mOwnerFriendsTitle = (RelativeLayout) getActivity().findViewById(R.id.owner_friends_title);
        owner_friends_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_friends_list);
        ownerFriendsAdapter = new OwnerFriendsAdapter(getActivity(), 2, mIOnClickListener);
        owner_friends_list.setAdapter(ownerFriendsAdapter);
        owner_friends_list.setDivider(null);
        owner_friends_list.setOnRefreshListener(mOnRefreshListener);
        owner_friends_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo mUserInfo = ownerFriendsAdapter.mList.get(position);
                if (mUserInfo != null) {
                    Intent intent = new Intent(getActivity(), OwnerUserInfoActivity.class);
                    intent.putExtra("userid", mUserInfo.userid);
                    startActivityForResult(intent, 1000);
                }
            }

        });

        ((ListView) owner_friends_list.getListView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (ownerFriendsAdapter != null && ownerFriendsAdapter.mList != null && position < ownerFriendsAdapter.mList.size()) {
                    deleteItem(ownerFriendsAdapter.mList.get(position));
                }
                return true;
            }
        });
    }

    private void onLoadListData(int page) {
        onLoadListData(page, false, false);
    }

    public void onLoadListData(final int page, final boolean init, final boolean isBackSelectTop) {
        if (!NetUtil.CheckNetState()) {
            if (ownerFriendsAdapter == null || ownerFriendsAdapter.getCount() == 0) {
                _handler.sendEmptyMessage(1);
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    TipViewController.showTip(owner_friends_list, getResources().getString(R.string.network_disabled),
                            2000L);
                }
            }
            if (owner_friends_list != null) {
                owner_friends_list.onRefreshComplete();
            }
            if (page > 1) {
                this.page = page - 1;
            }
        } else {
            isLoading = true;
            if (mOwnerFriendsApplyListServant == null) {
                mOwnerFriendsApplyListServant = new OwnerFriendsApplyListServant();
            }
            mOwnerFriendsApplyListServant.getFriendsApplyList(OwnerUserHelper.getInstance().getUserInfo().getKey(), page, pageSize, new ResponseListener<Result<Page<UserInfo>>>() {
                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    if (ownerFriendsAdapter.getCount() != 0) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            TipViewController.showTip(owner_friends_list, getResources().getString(R.string.network_disabled),
                                    2000L);
                        }
                    } else {
                        _handler.sendEmptyMessage(1);
                    }
                    OwnerUserHelper.getInstance().setCurrentApplyCount(0);
                    owner_friends_list.onRefreshComplete();
                    isLoading = false;
                    if (page > 1) {
                        OwnerFriendsListApplyFragment.this.page = page - 1;
                    }
                    // 121：未登录
                    if (error.errorcode == 121) {
                        UserHelper.showRelogin();
                    }
                }

                @Override
                public void onReceiveData(Result<Page<UserInfo>> data, EDataFrom dataFrom, Object tag) {
                    if (getActivity() == null) {
                        return;
                    }

                    OwnerUserHelper.getInstance().setCurrentApplyCount(0);
                    owner_friends_list.onRefreshComplete();
                    isLoading = false;

                    if (data.result != null && data.result.list != null && data.result.list.size() > 0) {
                        mTempList.clear();
                        mTempList = data.result.list;
                        int rowCount = data.result.rowcount;
                        totalNum = rowCount;
                        totalPage = (rowCount % pageSize == 0) ? (rowCount / pageSize) : (rowCount / pageSize + 1);
                    } else {
                        mTempList.clear();
                    }

                    if (page == 1) {
                        onRefreshUI(init, isBackSelectTop);
                        refreshMessageCount();
                    } else {
                        onLoadMoreListDataComplete();
                    }
                }
            });

        }
    }

    private void onRefreshUI(boolean init, boolean isBackSelectTop) {
        owner_friends_list.setVisibility(View.VISIBLE);

        if (mTempList == null || mTempList.size() <= 0) {
            _handler.sendEmptyMessage(6);
            ownerFriendsAdapter.mList.clear();
            owner_friends_list.setDivider(null);
        } else {
            ownerFriendsAdapter.mList.clear();
            ownerFriendsAdapter.mList.addAll(mTempList);
            if (page >= totalPage) {
                owner_friends_list.showFooter(false);
            } else {
                owner_friends_list.showFooter(true);
            }
            _handler.sendEmptyMessage(5);
        }

        ownerFriendsAdapter.notifyDataSetChanged();
        if (isBackSelectTop) {
            owner_friends_list.setSelection(0);
        }
    }

    public void onLoadMoreListDataComplete() {
        if (mTempList == null || mTempList.size() <= 0) {
            return;
        }
        if (page >= totalPage) {
            owner_friends_list.showFooter(false);
        } else {
            owner_friends_list.showFooter(true);
        }
        ownerFriendsAdapter.mList.addAll(mTempList);
        ownerFriendsAdapter.notifyDataSetChanged();
        mTempList.clear();
    }

    /**
     * 刷新回调
     */
    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!isLoading) {
                page = 1;
                onLoadListData(page);
            }
        }

        @Override
        public void onLoadMore() {
            if (page < totalPage) {
                if (!isLoading) {
                    page++;
                    onLoadListData(page);
                }
            } else {
                owner_friends_list.showFooter(false);
            }
        }
    };

    private OwnerFriendsAdapter.IOnClickListener mIOnClickListener = new OwnerFriendsAdapter.IOnClickListener() {
        @Override
        public void onClick(final UserInfo userInfo) {
            if (userInfo != null) {
                if (mFollowFriendsServant == null) {
                    mFollowFriendsServant = new FollowFriendsServant();
                }

                mFollowFriendsServant.addFriends(userInfo.userid + "", new ResponseListener<CommonResultEntity>() {
                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                            AHCustomToast.makeTextShow(getActivity(), 2, error.errorMsg);
                        } else {
                            AHCustomToast.makeTextShow(getActivity(), 2, "添加好友失败", 1);
                        }
                    }

                    @Override
                    public void onReceiveData(CommonResultEntity data, EDataFrom dataFrom, Object tag) {
                        PvAnalyticsUtil.createPvParamsForUserBehavior(13, userId, 0, 0, 0);
                        if (getActivity() != null) {
                            AHCustomToast.makeTextShow(getActivity(), 1, "添加好友成功", 1);
                            userInfo.friendFlag = 3;
                            ownerFriendsAdapter.notifyDataSetChanged();
                            if (ownerFriendsAdapter.mList == null || ownerFriendsAdapter.mList.size() == 0) {
                                _handler.sendEmptyMessage(3);
                            }

                            // 通知好友列表更新
                            if (getActivity() != null) {
                                Intent intent = new Intent("refresh_friends_list");
                                IntentHelper.sendBroadcast(getActivity(), intent);
                            }
                        }
                    }
                });
            }
        }
    };

    private void deleteItem(final UserInfo item) {
        if (getActivity() != null) {
            AHCustomDialog mCustomDialog = new AHCustomDialog(getActivity());
            mCustomDialog.setMessage("删除当前好友申请吗?");
            mCustomDialog.setOkBtnOnClickListener("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 删除好友申请
                    if (mRemoveFansServant == null) {
                        mRemoveFansServant = new RemoveFansServant();
                    }

                    mRemoveFansServant.removeFans(OwnerUserHelper.getInstance().getUserInfo().getKey(), item.userid + "", new ResponseListener<CommonResultEntity>() {
                        @Override
                        public void onFailure(AHError error, Object tag) {
                            super.onFailure(error, tag);
                            if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                                AHCustomToast.makeTextShow(getActivity(), 0, error.errorMsg);
                            } else {
                                AHCustomToast.makeTextShow(getActivity(), 2, "删除失败", 1);
                            }
                        }

                        @Override
                        public void onReceiveData(CommonResultEntity data, EDataFrom dataFrom, Object tag) {
                            if (getActivity() != null) {
                                AHCustomToast.makeTextShow(getActivity(), 1, "删除成功", 1);
                                ownerFriendsAdapter.mList.remove(item);
                                ownerFriendsAdapter.notifyDataSetChanged();
                                if (ownerFriendsAdapter.mList.size() == 0) {
                                    _handler.sendEmptyMessage(3);
                                }
                            }
                        }
                    });
                }
            });
            mCustomDialog.setCancelBtnOnClickListener("取消", null);
            mCustomDialog.show();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        addPvForMenuVisible(mPvParams);
        if (isMenuVisable()) {
            refreshMessageCount();
        }
    }

    private void refreshMessageCount() {
        if (GexinMessageData.getApplyFriendsMsgCount() > 0) {
            // 记录加好友小红点个数为0
            // 并刷新“我的”tab小红点个数
            int count = GexinMessageData.getMsgAllCount() - GexinMessageData.getApplyFriendsMsgCount();
            if (count < 0) {
                count = 0;
            }
            GexinMessageData.writeMsgAllCount(count);
            GexinMessageData.writeApplyFriendsMsgCount(0);
            Intent intent = new Intent("com.cublic.autohome.msgcount.action");
            intent.putExtra("type", "applyFriend");
            Intent applyCountIntent = new Intent("refresh_friends_apply_count");
            if(getActivity() != null) {
                IntentHelper.sendBroadcast(getActivity(), intent);
                IntentHelper.sendBroadcast(getActivity(), applyCountIntent);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TipViewController.hideTip(owner_friends_list);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 更改好友关系
        if (requestCode == 1000 && data != null) {
            page = 1;
            onLoadListData(page);

            // 通知好友列表更新
            Intent intent = new Intent("refresh_friends_list");
            IntentHelper.sendBroadcast(getActivity(), intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class RefreshUI extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(REFRESH_FRIENDS_APPLY_LIST)) {
                // 刷新好友申请列表
                page = 1;
                onLoadListData(page);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshUi != null) {
            getActivity().unregisterReceiver(refreshUi);
            refreshUi = null;
        }
        if (mFollowFriendsServant != null) {
            mFollowFriendsServant.cancel();
        }
        if (mOwnerFriendsApplyListServant != null) {
            mOwnerFriendsApplyListServant.cancel();
        }

        if (mRemoveFansServant != null) {
            mRemoveFansServant.cancel();
        }
    }

}
