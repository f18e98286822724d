/*
 * Shows the signed-in user's list of forum and article reply items in a pull-to-refresh list
 * hosted by OwnerMessageActivity, and lets the user reply to them from dialogs. Pages come from
 * OwnerForumReplyListServant: a refresh resets the two cursors (tlastid, clastid) to 0, and
 * load-more sends back the cursors returned by the previous response. Each response is stored in
 * the shared field temp. onRefreshUI replaces the adapter contents with it, while
 * onLoadMoreListDataComplete appends it. Forum replies go through AHClubCommentDialog, with drafts
 * kept in a local store through DataSourceUtil and uploads reported back by ReplyUploadJobTools.
 * Article replies go through AHArticleCommentDialog, with drafts held only in the in-memory drafts
 * map.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ArticleReplyEntity;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.bean.club.ForumReplyItemEntity;
import com.calbedor.main.me.servant.OwnerForumReplyListServant;
import com.calbedor.main.me.servant.UpCommentServant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.ui.activity.OwnerMessageActivity;
import com.calbedor.main.me.ui.adapter.OwnerForumAdapter;
import com.calbedor.main.me.ui.view.AHArticleCommentDialog;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.NotificationsUtils;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PageTimeUtils;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.club.bean.ReplyCacheEntity;
import com.calbedor.mainlib.business.club.bean.ReplyTopicEntity;
import com.calbedor.mainlib.business.club.servant.ReplyUploadJobTools;
import com.calbedor.mainlib.business.club.view.AHClubCommentDialog;
import com.calbedor.mainlib.business.ui.picture.bean.Comment;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own list refresh/click listener, club dialog listener and upload listener; the
 * upload registration is made in onCreateView and removed in onDestroy.
 */
public class OwnerForumFragment extends BaseFragment implements
        RefreshableView.OnRefreshListener,
        AdapterView.OnItemClickListener,
        AHClubCommentDialog.DialogListener,
        ReplyUploadJobTools.UploadListener {

    private static final String TAG = OwnerForumFragment.class.getSimpleName();

    View mainView;
    private AHRefreshableListView owner_forum_list;
    private OwnerForumAdapter ownerForumAdapter;
    /**
     * Analytics user id read in onCreate; used for the article-comment PV event, while requests
     * read their own user id from OwnerUserHelper.
     */
    private int userId = 0;
    /**
     * Set before a user-triggered reload so that a successful onRefreshUI records one PV and then
     * clears it; failures and empty pages clear it without a PV.
     */
    private boolean isRefreshLoad = false;

    private OwnerForumReplyListServant mOwnerForumReplyListServant;
    /**
     * Most recent page from the server, consumed by onRefreshUI (replace) or
     * onLoadMoreListDataComplete (append).
     */
    public List temp = null;
    private ForumReplyItemEntity replyentity;
    /**
     * Paging cursors returned by the server; both are zeroed for a refresh and passed unchanged to
     * the next load-more request.
     */
    private int clastid = 0;
    private int tlastid = 0;
    private ListDataResult<ForumReplyItemEntity> listDataResult;
    /**
     * Server flag saying more pages exist; it drives footer visibility and whether onLoadMore
     * issues a request.
     */
    private boolean isLoadMore = false;
    private String bottomDataWords0 = " 共  ";
    private String bottomDataWords1 = " 条结果";
    public int PAGE_SIZE = 20;
    private AHClubCommentDialog mAHCommentDialog;
    /**
     * When true, onResume skips its PV so that opening via a scheme to another tab does not count
     * this page.
     */
    private boolean isSchemeOtherTab = false;
    public int totalPage;
    /**
     * Set to -1 whenever a refresh or load-more request fails.
     */
    public int totalNum;
    private UpCommentServant mUpCommentServant;
    private AHArticleCommentDialog mAHArticleCommentDialog;
    private boolean mUserVisib = false; //fragment 是否可见
    /**
     * Stays true until the first refresh or load-more request is issued; exposed through
     * isNotLoaded.
     */
    private boolean notLoaded = true;
    private AHViewPagerTabBar mOwnerMessageTitle;
    /**
     * Topic id and floor of the club reply dialog opened last; onSaveReplyCache uses them as the
     * draft key, so a save always targets the most recently opened dialog.
     */
    private int topicPageId;
    private int mReplyFloor;
    /**
     * Host activity captured in onAttach; used to clear its badge after a non-initial refresh.
     */
    private OwnerMessageActivity activity;
    private static final int OPEN_PUSH_SETTING_REQUEST_CODE = 1000;
    /**
     * In-memory article reply drafts keyed by appId text followed by newId text, e.g. appId 1 and
     * newId 23 give "123"; lost when the fragment is destroyed.
     */
    private Map<String, String> drafts = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts page timing; it is uploaded on the first successful refresh response and
        // cancelled when there is no network, on failure, or in onDestroy.
        PageTimeUtils.getInstance().startWithKey(this, 183000, 0, "{\"pagetype\":\"OwnerForumFragment\"}");
        userId = UmsAnalytics.getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.owner_forum, null);
        openThread = false;
        isShowErrorLayout = true;
        // Must be paired with removeReceive in onDestroy; onUploadFinish and the other upload
        // callbacks below arrive through this registration.
        ReplyUploadJobTools.getInstance().OnReceive(this); //注册可以收到本地接口信息
        return mainView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so it no longer delivers upload callbacks to a destroyed
        // fragment.
        ReplyUploadJobTools.getInstance().removeReceive(this);
        if (mOwnerForumReplyListServant != null) {
            PageTimeUtils.getInstance().cancel(this);
            mOwnerForumReplyListServant.cancel();
        }
        if (mUpCommentServant != null) {
            mUpCommentServant.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * fragment 可见时隐藏提示
     **/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TipViewController.hideTip(owner_forum_list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes 2000 to 2002 are handed to the current club comment dialog if
        // one has been created; all other codes are ignored.
        switch (requestCode) {
            case 2000:
            case 2001:
            case 2002:
                if (mAHCommentDialog != null)
                    mAHCommentDialog.onActivityResult(requestCode,resultCode,data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_forum_errorlayout);
        mErrorLayout.setNoDataContent(getString(R.string.forum_no_data));
        // Both the failure and the no-data actions run a full reload with isRefreshLoad set, so a
        // successful retry records a PV.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                isRefreshLoad = true;
                loadOwnerForumList(false, false, true,false);
            }

            @Override
            public void onNoDataStatusAction(View v) {
                isRefreshLoad = true;
                loadOwnerForumList(false, false, true,false);
            }
        });
        owner_forum_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_forum_list);

        // Kept hidden until onRefreshUI receives data and makes it visible.
        owner_forum_list.setVisibility(View.GONE);
        ownerForumAdapter = new OwnerForumAdapter(getActivity(), this);
        owner_forum_list.setAdapter(ownerForumAdapter);
        owner_forum_list.setOnRefreshListener(this);
        owner_forum_list.setOnItemClickListener(this);

        mOwnerMessageTitle = ((AHViewPagerTabBar) getActivity().findViewById(R.id.owner_message_tab_bar));


    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a PV on resume only when no PV params exist yet and the page was not opened for
        // another tab.
        if (mPvParams == null && !isSchemeOtherTab) {
            addPV();

        }
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    /**
     * Removes this tab's reply and comment counts from the stored total unread count, then tells
     * listeners by broadcast.
     */
    public void refreshMessageCount(){ //未读消息小红点
        if (GexinMessageData.getReplyMsgCount() > 0||GexinMessageData.getCommentMsgCount()>0) {
            // Example: total 7, reply 3, comment 2 gives 2; total 4, reply 3, comment 2 gives -1,
            // which the next line clamps to 0.
            int msgCount = GexinMessageData.getMsgAllCount() - GexinMessageData.getReplyMsgCount() - GexinMessageData.getCommentMsgCount();
            msgCount = (msgCount < 0) ? 0 : msgCount;
            GexinMessageData.writeMsgAllCount(msgCount);
            // Both counters are zeroed so that a second call does nothing until new messages
            // arrive.
            GexinMessageData.writeReplyMsgCount(0);
            GexinMessageData.writeCommentMsgCount(0);
            if (getActivity() != null) {
                // The "reply" type extra tells receivers which tab's count changed.
                Intent intent = new Intent("com.cublic.autohome.msgcount.action");
                intent.putExtra("type", "reply");
                IntentHelper.sendBroadcast(getActivity(), intent);
            }

        }
    }

    /**
     * Puts temp into the adapter, replacing any earlier rows. init suppresses the unread-count
     * update and isBackTop scrolls to the first row.
     */
    public void onRefreshUI(boolean init, boolean isBackTop) {
        // Network callbacks can arrive after the fragment is detached or before fillStaticUIData
        // has built the list; both cases are skipped.
        if (!isAdded())
            return;

        if (owner_forum_list == null) //此时刷新没有意义
            return;

        owner_forum_list.setVisibility(View.VISIBLE);
        // Rebuilds the adapter if it is missing, so the code below can always call getList on it.
        if (ownerForumAdapter == null) {
            ownerForumAdapter = new OwnerForumAdapter(getActivity(), this);
            owner_forum_list.setAdapter(ownerForumAdapter);
        }

        if (temp != null && temp.size() > 0) {
            // The first page hands temp to the adapter directly; later pages clear the existing
            // list and copy into it so that the adapter keeps the same list object.
            if (ownerForumAdapter.getList() == null) {
                ownerForumAdapter.setList(temp);
            } else {
                ownerForumAdapter.getList().clear();
                ownerForumAdapter.getList().addAll(temp);
                ownerForumAdapter.notifyDataSetChanged();
            }

            // Footer and load-more follow the server flag, so the last page disables further
            // load-more.
            if (!isLoadMore) {
                owner_forum_list.showFooter(false);
                owner_forum_list.setLoadMoreEnabled(false);
            } else {
                owner_forum_list.showFooter(true);
                owner_forum_list.setLoadMoreEnabled(true);
            }

            if (!init) {
                //init 为 true 时不更新消息数量
                refreshMessageCount();
            }

            // Consumes the PV request that was set before a user-triggered reload.
            if (isRefreshLoad) {
                addPV();
                isRefreshLoad = false;
            }
            if (isBackTop)
                owner_forum_list.setSelection(0);

            // A non-empty page sends message 5 to the base fragment's handler. An empty or missing
            // page sends message 3 instead, leaves the adapter rows untouched, and drops the
            // pending PV.
            _handler.sendEmptyMessage(5);
        } else {
            isRefreshLoad = false;
            _handler.sendEmptyMessage(3);
        }
    }



    public void onLoadMoreListData() {
        loadMoreOwnerForumList();
    }

    /**
     * Appends the load-more page to the adapter's mList. An empty page adds nothing and records no
     * PV, but still ends the load-more state below.
     */
    public void onLoadMoreListDataComplete() {
        if (temp != null && temp.size() > 0) {

            ownerForumAdapter.mList.addAll(temp);
            ownerForumAdapter.notifyDataSetChanged();

            if (!isLoadMore) {
                owner_forum_list.showFooter(false);
            } else {
                owner_forum_list.showFooter(true);
            }

            addPV();
        }
        // Runs in every case so that the list leaves its loading-more state even when the page was
        // empty.
        owner_forum_list.onLoadMoreComplete();
    }



    /**
     * 点击查看该帖子内容
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the item's target. Items that fail the version check show an upgrade toast;
        // message type 0 opens an article scheme, type 1 opens a forum topic at the item's floor
        // and reply, and other types do nothing.
        ForumReplyItemEntity entity = (ForumReplyItemEntity) ownerForumAdapter
                .getItem(position);
        if (entity != null) {
            if (!entity.checkVersionOk()) {
                AHCustomToast.makeTextShow(getActivity(), 0, "请升级至最新版本");
            } else {
                if (entity.getMessagetype() == 0) { //该评论为文章评论
                    jumpToCommentPage(entity.getJumpprotocol());
                } else if (entity.getMessagetype() == 1) { //该评论为论坛评论
                    SchemaInvokeUtil.invokeTopicDetail(
                            this,
                            entity.getBbsid() + "",
                            entity.getBbstype() + "",
                            entity.getPostid() + "",
                            entity.getTitle(),
                            entity.getFloor() + "",
                            entity.getReplyid() + "",
                            "5");
                }
            }

        }
    }

    /**
     * Opens a reply dialog for the item. For forum items it first restores any saved draft; for
     * article items it restores the in-memory draft.
     */
    private void showCommentDialog(ForumReplyItemEntity entity, boolean isClub) {

        if (isClub) { //该评论为论坛评论
            ReplyTopicEntity replyEntity = new ReplyTopicEntity();
            replyEntity.setBbsId(entity.getBbsid());
            replyEntity.setBbsType(entity.getBbstype());
            replyEntity.setReplyid(entity.getReplyid() + "");  //roughDraftEntity里的replyID
            replyEntity.setTopicId(entity.getPostid());
            replyEntity.setTopicTitle(entity.getTitle());
            replyEntity.setFloor(entity.getFloor());

            // Remembered so that onSaveReplyCache can write the draft under this topic and floor.
            topicPageId = entity.getPostid();
            mReplyFloor = entity.getFloor();
            ReplyCacheEntity cache = new ReplyCacheEntity();
            // The stored draft is used only when at least three values come back: text, selected
            // images as JSON, and an upload flag. A flag of "1" matches what onSaveReplyCache
            // writes while an upload is in progress, so the dialog is refused.
            String[] ret = DataSourceUtil.getClubReplayState(topicPageId + "", mReplyFloor + "");
            if (ret.length >= 3) {
                cache.setReplyContent(ret[0]);
                String json = ret[1];
                if (!TextUtils.isEmpty(ret[2]) && ret[2].equals("1")) {
                    AHCustomToast.makeTextShow(getActivity(), 0, "正在发送中，请稍候再试");
                    return;
                } else {
                    Gson gson = new Gson();
                    // Restores the selected image list that onSaveReplyCache serialized with the
                    // same ArrayList<String> type.
                    ArrayList<String> list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    cache.setSelImgList(list);
                }
            }


            LogUtil.d("zq", "showCommentDialog-----topicPageId==" + topicPageId + ";;mReplyFloor==" + mReplyFloor);
            // A new dialog is built on every call and replaces the previous reference, so
            // onActivityResult reaches only the latest one.
            mAHCommentDialog = new AHClubCommentDialog(getActivity(), this).setReplyTopicEntity(replyEntity);
            mAHCommentDialog.setDialogListener(this);
            // Not cancelable, so the dialog closes only through its own actions, which report back
            // through this fragment's listener.
            mAHCommentDialog.setCancelable(false);

            mAHCommentDialog.setCacheData(cache);

            if (!mAHCommentDialog.isShowing()) {

                mAHCommentDialog.setDialogType(0);
                mAHCommentDialog.show();
            }
        } else { //该评论为文章评论
            // Maps the item to the article reply target: app id from replytype, article id from
            // postid, target from replyid.
            ArticleReplyEntity articleReplyEntity = new ArticleReplyEntity();
            articleReplyEntity.setAppId(entity.getReplytype());
            articleReplyEntity.setNewId(entity.getPostid());
            articleReplyEntity.setTargetId(entity.getReplyid());
            // The article dialog is created once and reused, keeping the same send listener.
            if (mAHArticleCommentDialog == null) {
                mAHArticleCommentDialog = new AHArticleCommentDialog(getActivity());
                mAHArticleCommentDialog.setDialogListener(dialogListener);
            }

            // Same key format as the dismiss listener and the success handler use, so a draft
            // saved on dismiss is restored when the same article is opened again.
            String key = String.valueOf(articleReplyEntity.getAppId()).concat(String.valueOf(articleReplyEntity.getNewId()));
            String content = null;
            if (drafts != null && drafts.containsKey(key)) {
                content = (String) drafts.get(key);
            }
            mAHArticleCommentDialog.setEditTextContent(TextUtils.isEmpty(content) ? "" : content);
            mAHArticleCommentDialog.setReplyEntity(articleReplyEntity);
            if (!mAHArticleCommentDialog.isShowing()) {
                mAHArticleCommentDialog.show();
            }
            // On dismiss, non-empty text is stored under the key of the dialog's current entity.
            // Empty text leaves any earlier draft in place; a successful send removes it.
            mAHArticleCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // 隐藏监听，将内容保存到map中
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String content = mAHArticleCommentDialog.getEditTextContent();
                    ArticleReplyEntity entity = mAHArticleCommentDialog.getEntity();
                    if (!TextUtils.isEmpty(content) && entity != null) {
                        String key = String.valueOf(entity.getAppId()).concat(String.valueOf(entity.getNewId()));
                        drafts.put(key, content);
                    }
                }
            });
        }

    }

    /**
     * Shows a tip over the list; tapping it reloads and scrolls back to the top.
     */
    public void showTipView(String showContent) {
        TipViewController.showTip(owner_forum_list, showContent, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadOwnerForumList(false, false, false,true);
            }
        });
    }


    /**
     * Lazily created and shared by refresh and load-more; onDestroy cancels it if it exists.
     */
    private OwnerForumReplyListServant getOwnerForumReplyListServant() {
        if (mOwnerForumReplyListServant == null) {
            mOwnerForumReplyListServant = new OwnerForumReplyListServant();
        }
        return mOwnerForumReplyListServant;
    }

    /**
     * 下拉刷新数据请求
     */
    public void loadOwnerForumList(final boolean init, boolean readCache, boolean addCache,boolean isBackTop) {

        // Without network there is no request: timing is cancelled and the refresh spinner
        // stopped. Message 1 is sent when there are no rows; otherwise a 3000 ms tip is shown and
        // the rows are kept.
        if (!NetUtil.CheckNetState()) { //没网
            PageTimeUtils.getInstance().cancel(this);
            if (owner_forum_list != null) {
                owner_forum_list.onRefreshComplete();
            }

            if (ownerForumAdapter == null || ownerForumAdapter.getCount() == 0) {
                _handler.sendEmptyMessage(1);
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                TipViewController.showTip(owner_forum_list, getResources().getString(R.string.network_disabled), 3000L);
            }
            isRefreshLoad = false;
        } else {
            int userId = OwnerUserHelper.getInstance()
                    .getUserInfo().getUserid();
            String auth = OwnerUserHelper.getInstance()
                    .getUserInfo().getKey();
            // Zeroed cursors request the first page. isLoadMore stays false until the response
            // says otherwise.
            tlastid = 0;
            clastid = 0;
            isLoadMore = false;
            notLoaded = false;
            _handler.sendEmptyMessage(4);

            getOwnerForumReplyListServant().getForumReplyList(userId, auth, tlastid, clastid, 30, new ResponseListener<ListDataResult<ForumReplyItemEntity>>() {

                @Override
                public void onReceiveData(ListDataResult<ForumReplyItemEntity> result, EDataFrom arg1, Object arg2) {
                    PageTimeUtils.getInstance().upload(OwnerForumFragment.this, "{\"pagetype\":\"OwnerForumFragment\"}");
                    if (owner_forum_list != null) {
                        owner_forum_list.onRefreshComplete();
                    }
                    // The response replaces the cursors and the more-pages flag, so the next
                    // load-more continues from this page.
                    listDataResult = result;
                    temp = listDataResult.resourceList;
                    clastid = listDataResult.clastid;
                    tlastid = listDataResult.tlastid;
                    isLoadMore = listDataResult.isLoadMore;

                    /**页面初始化不影响消息数量**/
                    if (!init && activity != null) {
                        activity.hideBadge(0);
                        activity.getRedPointStateList().add(0, false);
                    }
                    onRefreshUI(init, isBackTop);

                }

                @Override
                public void onFailure(AHError error, Object arg1) {
                    super.onFailure(error, arg1);
                    PageTimeUtils.getInstance().cancel(OwnerForumFragment.this);
                    isRefreshLoad = false;

                    // The UI is touched only while the fragment is still added.
                    if (isAdded()) {
                        totalNum = -1;
                        if (owner_forum_list != null) {
                            owner_forum_list.onRefreshComplete();
                        }

                        // Existing rows are kept on failure and a tip is shown; with no rows,
                        // message 1 is sent instead.
                        if (ownerForumAdapter != null && ownerForumAdapter.getCount() > 0) {
                            TipViewController.showTip(owner_forum_list, getResources().getString(R.string.network_disabled), 3000L);
                            _handler.sendEmptyMessage(5);
                        } else {
                            _handler.sendEmptyMessage(1);
                        }
                        // Error code 10001 sends the user to the relogin prompt.
                        if (error.errorcode == 10001) { //用户登录失效
                            UserHelper.showRelogin();
                        }
                    }
                }
            });

        }
    }

    /**
     * 显示错误提示语义
     */
    public void LoadDataErro() {
        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(1);
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreOwnerForumList() {

        // Same offline handling as a refresh, but it ends the load-more state instead of the
        // refresh.
        if (!NetUtil.CheckNetState()) {
            owner_forum_list.onLoadMoreComplete();
            if (ownerForumAdapter != null && ownerForumAdapter.getCount() == 0) {
                _handler.sendEmptyMessage(1);
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                TipViewController.showTip(owner_forum_list, getResources().getString(R.string.network_disabled), 3000L);
            }

        } else {
            notLoaded = false;
            int userId = OwnerUserHelper.getInstance()
                    .getUserInfo().getUserid();
            String auth = OwnerUserHelper.getInstance()
                    .getUserInfo().getKey();

            // Sends the cursors saved from the previous response to get the next page.
            getOwnerForumReplyListServant().getForumReplyList(userId, auth, tlastid, clastid, 30, new ResponseListener<ListDataResult<ForumReplyItemEntity>>() {

                @Override
                public void onReceiveData(ListDataResult<ForumReplyItemEntity> result, EDataFrom arg1, Object arg2) {

                    listDataResult = result;
                    temp = listDataResult.resourceList;
                    clastid = listDataResult.clastid;
                    tlastid = listDataResult.tlastid;
                    isLoadMore = listDataResult.isLoadMore;
                    // Message 5 is sent before the page is appended to the adapter.
                    _handler.sendEmptyMessage(5);
                    onLoadMoreListDataComplete();

                }

                @Override
                public void onFailure(AHError error, Object arg1) {
                    super.onFailure(error, arg1);
                    totalNum = -1;
                    owner_forum_list.onLoadMoreComplete();

                    if (ownerForumAdapter != null && ownerForumAdapter.getCount() == 0) {
                        _handler.sendEmptyMessage(1);
                    } else if (getActivity() != null && !getActivity().isFinishing()) {
                        TipViewController.showTip(owner_forum_list, getResources().getString(R.string.network_disabled), 3000L);
                    }
                    if (error.errorcode == 10001) { //用户登录失效
                        UserHelper.showRelogin();
                    }
                }
            });
            // Called right after the request is queued, not after its response arrives.
            fillUI();
        }
    }

    /**
     * 发表论坛回复，显示评论框
     */
    public void publish(ForumReplyItemEntity mentity) {

        // Kept so that onUploadFinish can attach the reply user id to its PV event.
        replyentity = mentity;

        showCommentDialog(mentity, true);
    }

    /**
     * 回复文章评论，显示评论框
     */
    public void replyArticle(ForumReplyItemEntity entity) {
        showCommentDialog(entity, false);

    }

    /**
     * 统计
     */
    private void addPV() {
        // Passes the current mPvParams to the base fragment's endCurrentDataBeginPv.
        endCurrentDataBeginPv(mPvParams);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is user-triggered, so a PV is recorded if the reload succeeds.
        isRefreshLoad = true;
        loadOwnerForumList(false, false, true,false);
    }

    @Override
    public void onLoadMore() {
        // If the last page said there is no more data, only the footer is hidden and no request is
        // sent.
        if (isLoadMore) {
            onLoadMoreListData();
        } else {
            owner_forum_list.showFooter(false);
        }
    }

    /**
     * Sends an article reply through a lazily created UpCommentServant, which onDestroy cancels.
     */
    private AHArticleCommentDialog.DialogListener dialogListener = new AHArticleCommentDialog.DialogListener() {
        @Override
        public void sendOnClick(String content, ArticleReplyEntity entity) {
            if (mUpCommentServant == null)
                mUpCommentServant = new UpCommentServant();

            // Sends app id, article id and target reply id; ids are passed as strings and the last
            // text argument is empty.
            mUpCommentServant.publishCommment(
                    entity.getAppId(),
                    entity.getNewId() + "",
                    content,
                    entity.getTargetId() + "",
                    "",
                    new ResponseListener<ListDataResult<Comment>>() {

                        @Override
                        public void onStart(Object obj) {

                        }

                        @Override
                        public void onReceiveData(ListDataResult<Comment> result,
                                                  EDataFrom edataFrom, Object obj) {
                            AHCustomToast.makeTextShow(getActivity(), 1, "评论成功");
                            PvAnalyticsUtil.createPvParamsForUserBehavior(
                                    16, userId, 0, 0, entity.getNewId());
                            // The push-settings dialog is offered while its shown count is below
                            // 2; code 3 is used here and code 2 after a forum reply upload.
                            if (OwnerSpHelper.getShowPushDialogCount() < 2) {
                                int commentCodeId = 3;
                                NotificationsUtils.openSettingPushDialog(getActivity(), OwnerForumFragment.this, getHander(), commentCodeId);
                            }
                            // After a successful send, the draft for this article is removed and
                            // the dialog text cleared, so reopening the dialog starts empty.
                            if (drafts != null && entity != null) {
                                String key = String.valueOf(entity.getAppId()).concat(String.valueOf(entity.getNewId()));
                                if (drafts.containsKey(key)) {
                                    drafts.remove(key);
                                }
                            }
                            if (mAHArticleCommentDialog != null) {
                                mAHArticleCommentDialog.setEditTextContent("");
                            }
                        }

                        @Override
                        public void onFailure(AHError error, Object obj) {
                            // Code 2030101 asks the user to log in again and code 124 opens phone
                            // binding. Any other error shows its message if it has one, or the
                            // common failure tip if not.
                            if (error.errorcode == 2030101) {
                                UserHelper.showRelogin();
                            } else if (error.errorcode==124){
                                OwnerAccountMgrActivity.invokeBindPhoneNum(getActivity());
                            } else if(error!=null&&!TextUtils.isEmpty(error.errorMsg)){
                                AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, error.errorMsg);
                            }else {
                                ServantUtils.commmonFailedTips(error);
                            }
                        }
                    });
        }
    };

    public void sendOnClick(String Content) {

    }

    @Override
    public void onDialogShow() {

    }

    @Override
    public void onDialogDismiss() {
        // Ends the PV that was running and starts a new one with the same params when the club
        // dialog closes.
        endPv();
        beginPv(mPvParams);
    }

    @Override
    public void onSelingImg() {
        // Turns PV tracking off when the dialog reports this event; nothing here turns it back on.
        setPvEnabled(false);
    }

    @Override
    public void onSelImgComplete() {
    }

    @Override
    public void cancelClick() {
    }

    @Override
    public void onUploadStart(String topicId, int replyid) {
    }

    @Override
    public void onUploading(String topicId, String floor) {
    }

    /**
     * Handles the result of a forum reply upload. On success it records a PV with the reply user
     * id of the last item passed to publish (or 0), deletes the stored draft for that topic and
     * floor, and may offer the push-settings dialog.
     */
    @Override
    public void onUploadFinish(int replyid, String topicId, int floor, String title, String content, boolean isSuccess) {
        RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager.getInstance();

        if (isSuccess) {

            //统计 回复主题
            PvAnalyticsUtil.createPvParamsForUserBehavior(15,
                    replyentity != null ? replyentity.getReplyuserid()
                            : 0, 0, 0, topicId);
            if (!TextUtils.isEmpty(topicId)) {
                // topicId must be numeric text here; Integer.parseInt throws NumberFormatException
                // otherwise.
                int newID = Integer.parseInt(topicId);
                roughDraftDBManager.delNewReplyTopic(newID, floor);
            }

            if (OwnerSpHelper.getShowPushDialogCount() < 2) {
                int replyCodeId = 2;
                NotificationsUtils.openSettingPushDialog(getActivity(), OwnerForumFragment.this, getHander(), replyCodeId);
            }
        }
    }

    @Override
    public void onUploadFinish(String topicId, int floor, boolean isSuccess) {
    }

    @Override
    public void onNotifyList() {
    }

    @Override
    public void onBackReplyJson(String list) {
    }

    /**
     * Stores the club dialog's draft under the topic and floor of the last dialog opened. If there
     * is no text and no images, any existing draft is deleted; otherwise it is updated or
     * inserted.
     */
    @Override
    public void onSaveReplyCache(ReplyCacheEntity mCacheEntity) {
        if (mCacheEntity != null) {
            if (TextUtils.isEmpty(mCacheEntity.getReplyContent()) && mCacheEntity.getSelImgList().size() == 0) {
                boolean isExist = DataSourceUtil.isExistReplayDraft(topicPageId + "", mReplyFloor + "");
                if (isExist) {
                    DataSourceUtil.deleteClubReplayByTopic(topicPageId + "", mReplyFloor + "");
                }

            } else {
                // Stored as "1" while uploading and "0" otherwise; showCommentDialog refuses to
                // reopen a draft marked "1".
                int isUploading = 0;
                if (mCacheEntity.isUploading()) {
                    isUploading = 1;
                } else {
                    isUploading = 0;
                }

                Gson gson = new Gson();
                // Serialized with the same ArrayList<String> type that showCommentDialog uses to
                // read it back.
                String selectImg = gson.toJson(mCacheEntity.getSelImgList(), new TypeToken<ArrayList<String>>() {
                }.getType());
                LogUtil.d("zq", "onSaveReplyCache-----topicPageId==" + topicPageId + ";;mReplyFloor==" + mReplyFloor);
                boolean isExist = DataSourceUtil.isExistReplayDraft(topicPageId + "", mReplyFloor + "");
                if (isExist) {
                    DataSourceUtil.updateReplayDraft(mCacheEntity, topicPageId + "", mReplyFloor + "", selectImg, isUploading + "");
                } else {
                    DataSourceUtil.insertReplayDraft(topicPageId + "", mReplyFloor + "", mCacheEntity.getReplyContent(), selectImg, isUploading + "");
                }

            }
        }


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be OwnerMessageActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (OwnerMessageActivity) activity;
    }

    /*
    * 文章/视频跳转表界面
    * */
    private void jumpToCommentPage(String scheme) {
        LogUtil.v(TAG, "aticle  scheme ====" + scheme);
        // An empty or null jump protocol leaves the click with no effect.
        if (!TextUtils.isEmpty(scheme)) {
            SchemaInvokeUtil.invokeActionView(getActivity(), scheme);
        }
    }

    /**
     * 添加pv
     */
    public void addForumPv() {
        addPV();
    }

    /**
     * Read by onResume to decide whether to record a PV.
     */
    public void setSchemeOtherTab(boolean isOtherTab) {
        this.isSchemeOtherTab = isOtherTab;
    }

    public void setUserVisible(boolean isSelect) {
        // Only stored for callers; nothing in this fragment reads it.
        mUserVisib = isSelect;
    }

    public boolean getUserVisible() {
        return mUserVisib;
    }

    public OwnerForumAdapter getAdapter() {
        return ownerForumAdapter;

    }
    public  boolean isNotLoaded() {
        return notLoaded;
    }

}
