/*
 * Drives the draft-box screen: it gathers drafts from a greenDAO-backed table and several other
 * stores, hands them to the list adapter, and reacts to taps, long presses, the edit button,
 * delete and back. A three-value state machine decides whether a tap opens a draft for editing or
 * changes its selection, and which label the edit button shows. Deletion removes rows from each
 * store by draft type and starts background tasks for attached files, then rebuilds or clears the
 * list. A broadcast receiver tracks upload progress per draft id and updates or removes that
 * draft's row. setFragment and the adapter setter must run before clicks, receiver registration or
 * deletion, because those paths use the context and adapter they store.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DraftsEntity;
import com.calbedor.main.me.bean.PublishNewEntity;
import com.calbedor.main.me.bean.club.TopicEntity;
import com.calbedor.main.me.common.dataservice.ClearDraftVideoAndImageTask;
import com.calbedor.main.me.common.dataservice.DeleteDraftDataTask;
import com.calbedor.main.me.common.dataservice.DeleteYouChuangDraftDataTask;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.ui.activity.OwnerDraftPublishActivity;
import com.calbedor.main.me.ui.activity.OwnerLoginActivity;
import com.calbedor.main.me.ui.adapter.OwnerDraftAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.ui.selectimg.bean.PublishEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DraftPresenterCompl implements DraftIPresenter {

    private OwnerDraftAdapter mOwnerDraftAdapter;
    /**
     * Activity of the fragment, captured in setFragment and null until then, so receiver
     * registration and the delete tasks depend on that call having run first.
     */
    public Context mContext;
    /**
     * Compared with the size of the adapter's delete list; an empty selection makes clickDelete
     * return before any store is touched or the edit mode is left.
     */
    public static final int NOTHING_TO_DELETE = 0;
    /**
     * Request code for every editor started for a result from a draft, so the result reaches the
     * fragment under this code.
     */
    public static final int REQUEST_CODE_DRAFT = 10;
    public static final String TAG = "DraftPresenterCompl";
    /**
     * Passed to the price editor launch as its source value.
     */
    private static final int FROM_TYPE_DRAFT = 1;
    /**
     * Snapshot filled by loadData and read by fillUI; it stays null until loadData runs, which
     * fillUI treats the same as an empty list.
     */
    private ArrayList<DraftsEntity> mDraftsData;
    private RoughDraftDBManager mRoughDraftDb;
    private IDraftView mIDrftView;
    /**
     * Last draft id seen by the upload receiver; it is overwritten on every broadcast, including
     * ones without progress.
     */
    private String draftId = "";
    public OwnerDraftFragment mFragment;
    /**
     * Starts in EDIE, the browsing mode in which a tap opens the draft.
     */
    private EditState mCurrEditSate = EditState.EDIE;

    /**
     * Each value names what the edit button does next: EDIE enters selection mode, SELECT_ALL
     * selects every row, and CANCLE_SELECT_ALL clears the selection. clickEditLogic, item taps and
     * clickCancel move between them.
     */
    public static enum EditState {
        SELECT_ALL, EDIE, CANCLE_SELECT_ALL;
    }

    /**
     * Only the view and the database singleton are bound here; the adapter and fragment arrive
     * later through their setters.
     */
    public DraftPresenterCompl(IDraftView iDrftView) {
        this.mIDrftView = iDrftView;
        mRoughDraftDb = RoughDraftDBManager.getInstance();
    }

    @Override
    public void setmOwnerDraftAdapter(OwnerDraftAdapter mOwnerDraftAdapter) {
        this.mOwnerDraftAdapter = mOwnerDraftAdapter;
    }

    @Override
    public void setFragment(OwnerDraftFragment draftFragment) {
        this.mFragment = draftFragment;
        // The context is taken from the fragment's activity, so this must be called while the
        // fragment is attached; otherwise getActivity gives null.
        this.mContext = mFragment.getActivity();
    }

    @Override
    public void clickEditLogic() {
        // Runs the action the current state advertises, then relabels the button for the state
        // that action moved to. For example, from EDIE the radio buttons appear, the state becomes
        // SELECT_ALL and the label switches to check all.
        switch (mCurrEditSate) {
            case EDIE:
                clickEidt();
                break;
            case SELECT_ALL:
                clickSelectAll();
                break;
            case CANCLE_SELECT_ALL:
                clickCancelAll();
                break;
            default:
                break;
        }
        showEditText();
    }

    @Override
    public void clickEidt() {
        // After entering selection mode, the next press of the edit button selects everything.
        mOwnerDraftAdapter.showRadioBtn(true);
        mIDrftView.onClickEdit();
        setSate(EditState.SELECT_ALL);
    }

    /**
     * Maps the state to its button label; it is kept separate so item taps in setEditText can
     * reuse it after they change the state.
     */
    public void showEditText() {
        switch (mCurrEditSate) {
            case EDIE:
                mIDrftView.showEditText(R.string.owner_edit);
                break;
            case SELECT_ALL:
                mIDrftView.showEditText(R.string.owner_message_title_check_all);
                break;
            case CANCLE_SELECT_ALL:
                mIDrftView.showEditText(R.string.owner_message_title_cancel_check_all);
                break;
            default:
                break;
        }
    }

    @Override
    public void clickSelectAll() {
        // Once everything is selected, the button offers to cancel the selection and the delete
        // counter shows the full count.
        setSate(EditState.CANCLE_SELECT_ALL);
        mOwnerDraftAdapter.selectedAll();
        mIDrftView.setDeleteText(mOwnerDraftAdapter.getDeleteSize());
    }

    @Override
    public void clickCancelAll() {
        // Stays in selection mode with nothing chosen; the adapter is notified explicitly so the
        // cleared radio buttons redraw.
        setSate(EditState.SELECT_ALL);
        mOwnerDraftAdapter.clearDeleteList();
        mOwnerDraftAdapter.notifyDataSetChanged();
        mIDrftView.setDeleteText(mOwnerDraftAdapter.getDeleteSize());
    }

    @Override
    public void clickCancel() {
        // Leaves selection mode entirely: it hides the cancel control and radio buttons, empties
        // the selection, re-enables long press and returns to EDIE. Delete calls it when it
        // finishes, and back calls it in a selection state.
        mIDrftView.showCanelOrBackBtn(false);
        mOwnerDraftAdapter.showRadioBtn(false);
        mIDrftView.showEditText(R.string.owner_edit);
        clearDataAndSetText();
        mIDrftView.setOnItemLongClickListener(true);
        setSate(EditState.EDIE);
    }

    /**
     * Clears the selection and resets the delete counter to whatever size the adapter then
     * reports.
     */
    private void clearDataAndSetText() {
        mOwnerDraftAdapter.clearDeleteList();
        mIDrftView.setDeleteText(mOwnerDraftAdapter.getDeleteSize());
    }

    @Override
    public void clickDelete() {
        // This state is entered once every row has been selected, so this branch wipes every draft
        // store and the cached media files at once instead of deleting row by row.
        if (mCurrEditSate == EditState.CANCLE_SELECT_ALL) {
            mRoughDraftDb.deleteAllDrafts();
            //删除口碑数据
            DataSourceUtil.deleteAllKoubeiDraftData();
            //删除车主价格数据
            DataSourceUtil.deleteAllPriceDraftData();
            //删除论坛数据
            DataSourceUtil.deleteAllClubDraftData();
            //删除游记数据
            DataSourceUtil.deleteAllTourDraftData();
            //删除短视频
            DataSourceUtil.deleteAllShortVideoDraftData();
            //删除文件
            new ClearDraftVideoAndImageTask(mContext).execute("");
            mOwnerDraftAdapter.clearAllDeleteData();
            mOwnerDraftAdapter.notifyDataSetChanged();
        } else {
            // Otherwise only the rows the user picked are deleted; an empty selection returns
            // early and leaves both the mode and the list untouched.
            ArrayList<DraftsEntity> userDeletList = mOwnerDraftAdapter.getDeleList();
            int size = userDeletList.size();
            if (size == NOTHING_TO_DELETE) {
                return;
            }
            RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager.getInstance();
            // Walks the selection from its last entry to its first. Each type value decides which
            // store rows are deleted, and some types touch two stores; for example, type 7 or 8
            // removes both the article-reply row and the koubei draft.
            for (int i = size - 1; i >= 0; i--) {
                DraftsEntity entity = userDeletList.get(i);
                if (entity.getType() == 0 || entity.getType() == 14 || entity.getType() == 20) {
                    roughDraftDBManager.deleteTopicNew(entity.getId());
                    DataSourceUtil.deleteClubById(entity.getId());
                } else if (entity.getType() == 1) {
                    roughDraftDBManager.deleteTopicNew(entity.getId());
                } else if (entity.getType() == 2 || entity.getType() == 3 || entity.getType() == 4
                        || entity.getType() == 5 || entity.getType() == 6) {
                    roughDraftDBManager.deleteArticleReplyNew(entity.getId());
                } else if (entity.getType() == 15) {
                    roughDraftDBManager.deleteTopicNew(entity.getId());
                    DataSourceUtil.deleteClubById(entity.getId());
                } else if (entity.getType() == 7 || entity.getType() == 8) {
                    roughDraftDBManager.deleteArticleReplyNew(entity.getId());
                    DataSourceUtil.deleteKoubeiDraftData(entity.getId());
                } else if (entity.getType() == 26) {
                    DataSourceUtil.deleteShortVideoDraftData(entity.getId());
                } else if (entity.getType() == 9) {
                    DataSourceUtil.deletePriceById(entity.getId());
                } else if (entity.getType() == 17 || entity.getType() == 18 || entity.getType() == 19) {
                    // These types are keyed by their numeric content id, converted to text for the
                    // lookup, rather than by the draft id.
                    DataSourceUtil.deleteTourById(String.valueOf(entity.getContentid()));
                }
                if (entity != null) {

                    if (entity.getType() == 14) {//新建平台草稿删除
                        // Type 14 content is parsed as a single PublishNewEntity for its own
                        // cleanup task; every other type is parsed as a list of PublishEntity for
                        // the generic task.
                        PublishNewEntity publishNewEntity = parseJson2PublishNewEntity(entity.getContent());
                        new DeleteYouChuangDraftDataTask(mContext).execute(publishNewEntity);

                    } else {
                        new DeleteDraftDataTask(mContext).execute(parseJsonForNewTopic(entity.getContent()));

                    }
                }
                // The row leaves the adapter by id as soon as its stores are cleared.
                mOwnerDraftAdapter.removeEntityItem(entity.getId());
            }
            // The list is then rebuilt from all stores so it matches what remains, sorted newest
            // first.
            mOwnerDraftAdapter.mList = getAllDraftData();
        }
        // Both branches end by leaving selection mode, then show the empty view if no rows are
        // left, and finally a success toast.
        clickCancel();
        if (mOwnerDraftAdapter.mList.size() == 0) {
            mIDrftView.showEmptyView();
        }
        mIDrftView.makeTextShow(1, R.string.delete_success);
    }

    /**
     * Concatenates six sources (the greenDAO topic table, then koubei, price, club, travel and
     * short-video drafts) and sorts the result newest first. The cast expects getAllTopic to
     * return an ArrayList; any other List type would throw ClassCastException.
     */
    private ArrayList<DraftsEntity> getAllDraftData() {
        ArrayList<DraftsEntity> ownerDraftlist = (ArrayList<DraftsEntity>) mRoughDraftDb.getAllTopic();
        LogUtil.i(TAG, "获取ownerDraftlist!!!!!!!!!完毕");
        //口碑
        ArrayList<DraftsEntity> koubeiDraftlist = DataSourceUtil.getAllKoubeiDraftData();
        ownerDraftlist.addAll(koubeiDraftlist);
        LogUtil.i(TAG, "获取口碑!!!!!!!!!完毕");
        //车主价格
        ArrayList<DraftsEntity> priceDraftList = DataSourceUtil.getAllPriceDraftData();
        ownerDraftlist.addAll(priceDraftList);
        LogUtil.i(TAG, "获取车主价格!!!!!!!!!完毕");
        //论坛
        ArrayList<DraftsEntity> clubDraftList = DataSourceUtil.getAllClubDraftData();
        ownerDraftlist.addAll(clubDraftList);
        LogUtil.i(TAG, "获取论坛数据!!!!!!!!!完毕");
        //游记
        ArrayList<DraftsEntity> travelDraftList = DataSourceUtil.getAllTravelDraftData();
        ownerDraftlist.addAll(travelDraftList);
        //短视频
        ArrayList<DraftsEntity> shortVideoDraftList = DataSourceUtil.getShortVideoDraftData();
        ownerDraftlist.addAll(shortVideoDraftList);

        // Sorting happens once, after every source is merged, so drafts from different stores
        // interleave by time.
        Collections.sort(ownerDraftlist, new TimeComparator());
        return ownerDraftlist;
    }

    /**
     * Decodes a single PublishNewEntity; any parse exception is printed and null is returned.
     */
    private PublishNewEntity parseJson2PublishNewEntity(String ContentJson) {
        Gson gson = new Gson();
        PublishNewEntity lst = null;
        try {
            lst = gson.fromJson(ContentJson, new TypeToken<PublishNewEntity>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }

    /**
     * Every state change goes through here, but it does not relabel the button, so callers follow
     * with showEditText wherever the label must change.
     */
    private void setSate(EditState editState) {
        mCurrEditSate = editState;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In EDIE a tap opens the draft in its editor; in either selection state the tap goes to
        // the selection instead.
        switch (mCurrEditSate) {
            case EDIE:
                // Taps beyond the adapter's count, or taps before an adapter is set, are ignored.
                if (mOwnerDraftAdapter == null || position >= mOwnerDraftAdapter.getCount()) {
                    break;
                }
                DraftsEntity draftsEntity = (DraftsEntity) mOwnerDraftAdapter.getItem(position);
                if (draftsEntity.getType() == 0) {
                    // Type 0 content is a JSON list of PublishEntity; parseJsonForNewTopic returns
                    // null on bad or empty JSON, and then the draft opens.
                    List<PublishEntity> list = parseJsonForNewTopic(draftsEntity.getContent());
                    for (int i = 0; list != null && i < list.size(); i++) {
                        PublishEntity publishEntity = list.get(i);
                        // 视频尚未压缩完成时不打开草稿
                        if (publishEntity != null && publishEntity.getType() == 3 && !publishEntity.isCompressed()) {
                            // A pending video blocks opening only while DataCache.isAction is 0;
                            // onUploadFinish resets it to -1, after which the same draft opens.
                            if (DataCache.isAction == 0) return;
                        }
                    }
                }
                // Every editor needs a signed-in user; without one the login screen opens instead
                // and the draft stays closed.
                if (!OwnerUserHelper.getInstance().getIsLogin()) {
                    OwnerLoginActivity.invokeLogin(mContext);
                    break;
                }
                // Dispatches by draft type: types 0, 1 and 15 open the club publish page by URI
                // with ids and names as query parameters, and types 2 to 7 open the in-module
                // publish activity with extras. Types 8, 9, 14, 17 to 19 and 20 go through
                // SchemaInvokeUtil, and type 26 opens its stored scheme. A type with no branch
                // does nothing.
                if (draftsEntity.getType() == 0) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://club/publishtopic").buildUpon().appendQueryParameter("page", "newdraft").
                            appendQueryParameter("type", "2").appendQueryParameter("bbsid", draftsEntity.getBbsID()).
                            appendQueryParameter("bbstype", draftsEntity.getBbsType()).appendQueryParameter("draftid", draftsEntity.getId()).
                            appendQueryParameter("bbsname", draftsEntity.getBbsTitle()).build());
                    IntentHelper.startActivityForResult(mFragment, intent, REQUEST_CODE_DRAFT);
                } else if (draftsEntity.getType() == 1) {

                    TopicEntity topicEntity = new TopicEntity();
                    // bbsID and topicId must be numeric strings here, because Integer.parseInt
                    // throws NumberFormatException otherwise.
                    topicEntity.setBbsId(Integer.parseInt(draftsEntity.getBbsID()));
                    topicEntity.setBbsType(draftsEntity.getBbsType());
                    topicEntity.setTopicId(Integer.parseInt(draftsEntity.getTopicId()));
                    topicEntity.setTitle(draftsEntity.getBbsTitle());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://club/publishtopic").buildUpon().appendQueryParameter("page", "replydraft").
                            appendQueryParameter("bbsid", topicEntity.getBbsId() + "").appendQueryParameter("bbstype", topicEntity.getBbsType()).
                            appendQueryParameter("type", "3").appendQueryParameter("draftid", draftsEntity.getId()).
                            appendQueryParameter("topicid", topicEntity.getTopicId() + "").appendQueryParameter("title", topicEntity.getTitle()).
                            appendQueryParameter("replyname", draftsEntity.getReplyName()).appendQueryParameter("targetreplyid", draftsEntity.getTargetReplyId()).
                            appendQueryParameter("floor", draftsEntity.getFloor() + "").build());
                    IntentHelper.startActivityForResult(mFragment, intent, REQUEST_CODE_DRAFT);
                } else if (draftsEntity.getType() == 2
                        || draftsEntity.getType() == 3
                        || draftsEntity.getType() == 4
                        || draftsEntity.getType() == 5
                        || draftsEntity.getType() == 6
                        || draftsEntity.getType() == 7) {
                    Intent intent = new Intent(mContext, OwnerDraftPublishActivity.class);
                    intent.putExtra("articleType", draftsEntity.getType());
                    intent.putExtra("topicId", draftsEntity.getTopicId());
                    intent.putExtra("replyName", draftsEntity.getReplyName());
                    intent.putExtra("replyTitle", draftsEntity.getBbsTitle());
                    intent.putExtra("targetReplyId", draftsEntity.getTargetReplyId());
                    intent.putExtra("draftId", draftsEntity.getId());
                    String picUrl = draftsEntity.getPicUrl();
                    // A null picture URL is sent as an empty string, so the extra is always a
                    // non-null String.
                    if (picUrl == null) {
                        picUrl = "";
                    }
                    intent.putExtra("picUrl", picUrl);
                    IntentHelper.startActivityForResult(mFragment, intent, REQUEST_CODE_DRAFT);

                } else if (draftsEntity.getType() == 15) {
                    // This type also needs a bound phone number; without one the bind screen opens
                    // instead.
                    if (!OwnerUserHelper.getInstance().getPhoneAuth()) {
                        OwnerAccountMgrActivity.invokeBindPhoneNum(mContext);
                        break;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://club/publishtopic").buildUpon().appendQueryParameter("page", "draftmodifytopic").
                            appendQueryParameter("bbsid", draftsEntity.getBbsID() + "").appendQueryParameter("bbstype", draftsEntity.getBbsType()).
                            appendQueryParameter("type", "16").appendQueryParameter("draftId", draftsEntity.getId() + "").build());
                    IntentHelper.startActivityForResult(mFragment, intent, REQUEST_CODE_DRAFT);
                } else if (draftsEntity.getType() == 8) {

                    SchemaInvokeUtil.invokeKoubeiPublish(mFragment, draftsEntity.getId(), REQUEST_CODE_DRAFT);

                } else if (draftsEntity.getType() == 9) {
                    SchemaInvokeUtil.invokePublishPrice(mFragment, FROM_TYPE_DRAFT, draftsEntity.getId(), REQUEST_CODE_DRAFT);
                } else if (draftsEntity.getType() == 14) {//内容转换为PublishNewEntity
                    String content = draftsEntity.getContent();
                    Gson gson = new Gson();
                    try {
                        // The content's own type field picks the editor: 1 opens the article
                        // editor and 2 the video editor, while other values open nothing. A null
                        // result or bad JSON lands in the catch, and the tap is dropped.
                        PublishNewEntity publishNewEntity = gson.fromJson(content, new TypeToken<PublishNewEntity>() {
                        }.getType());

                        int type = publishNewEntity.getType();
                        if (type == 1) {
                            String contentId = draftsEntity.getId();
                            SchemaInvokeUtil.invokePlatFormPublishArticle(mFragment, contentId, REQUEST_CODE_DRAFT);
                        } else if (type == 2) {//短视频
                            String contentId = draftsEntity.getId();
                            SchemaInvokeUtil.invokePlatFormPublishVideo(mFragment, contentId, REQUEST_CODE_DRAFT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                } else if (draftsEntity.getType() == 17) {
                    // These three types pass the numeric content id as text rather than the draft
                    // id.
                    int contentid = draftsEntity.getContentid();
                    SchemaInvokeUtil.invokePlatFormTravel(mFragment, String.valueOf(contentid), REQUEST_CODE_DRAFT);

                } else if (draftsEntity.getType() == 18) {
                    int contentid = draftsEntity.getContentid();
                    SchemaInvokeUtil.invokePlatFormChaper(mFragment, String.valueOf(contentid), REQUEST_CODE_DRAFT);
                } else if (draftsEntity.getType() == 19) {
                    int contentid = draftsEntity.getContentid();
                    SchemaInvokeUtil.invokePlatFormEditChaper(mFragment, String.valueOf(contentid), REQUEST_CODE_DRAFT);
                } else if (draftsEntity.getType() == 26) {
                    // Opens the stored scheme as a view intent; an empty or null scheme means the
                    // tap does nothing.
                    if (!TextUtils.isEmpty(draftsEntity.getScheme())) {

                        Intent intent = new Intent();
                        Uri url = Uri.parse(draftsEntity.getScheme());
                        intent.setData(url);
                        IntentHelper.startActivityForResult(mFragment, intent, REQUEST_CODE_DRAFT);
                    }
                } else if (draftsEntity.getType() == 20) {
                    // Skipped when the fragment is no longer attached to an activity. This editor
                    // is started without a request code.
                    if (mFragment.getActivity() != null) {
                        SchemaInvokeUtil.invoke2PublishAsk(mFragment.getActivity(), draftsEntity.getBbsID(), draftsEntity.getTitle());
                    }

                }
                break;
            case CANCLE_SELECT_ALL:
            case SELECT_ALL:
                handleItemClickEvent(position);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the tapped row to the adapter's selection, refreshes the delete counter, then lets
     * setEditText adjust the state.
     */
    private void handleItemClickEvent(int position) {
        DraftsEntity draftsEntity = (DraftsEntity) mOwnerDraftAdapter.getItem(position);
        mOwnerDraftAdapter.setDraftsEntity(draftsEntity);
        int deleteNumber = mOwnerDraftAdapter.getDeleteSize();
        mIDrftView.setDeleteText(deleteNumber);
        setEditText();
    }

    /**
     * Keeps the button label in step with the selection. In SELECT_ALL, a tap that makes the
     * selection cover every row moves to CANCLE_SELECT_ALL; for example, with 5 rows and 4
     * selected, tapping the fifth gives 5 == 5. In CANCLE_SELECT_ALL, any tap moves back to
     * SELECT_ALL without recounting.
     */
    private void setEditText() {
        switch (mCurrEditSate) {
            case SELECT_ALL:
                int deleteSize = mOwnerDraftAdapter.getDeleteSize();
                int infoSize = mOwnerDraftAdapter.getCount();
                if (infoSize == deleteSize) {
                    setSate(EditState.CANCLE_SELECT_ALL);
                }
                break;
            case CANCLE_SELECT_ALL:
                setSate(EditState.SELECT_ALL);
                break;
            default:
                break;
        }
        showEditText();
    }

    /**
     * Decodes the content as a list of PublishEntity; on a parse exception it prints the trace and
     * returns null, which callers must allow for.
     */
    private List<PublishEntity> parseJsonForNewTopic(String ContentJson) {
        Gson gson = new Gson();
        List<PublishEntity> lst = null;
        try {
            lst = (List<PublishEntity>) gson.fromJson(ContentJson, new TypeToken<List<PublishEntity>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The pressed row is put into the selection first, so the dialog's delete acts on it.
        if (position < mOwnerDraftAdapter.getCount()) {
            DraftsEntity entity = (DraftsEntity) mOwnerDraftAdapter.getItem(position);
            mOwnerDraftAdapter.setDraftsEntity(entity);
            mIDrftView.setDeleteText(mOwnerDraftAdapter.getDeleteSize());

            // If the fragment is detached, the event is not consumed and no dialog is built,
            // though the row was already added to the selection.
            if (mFragment != null && !mFragment.isAdded())
                return false;
            final AHCustomDialog mCustomDialog = new AHCustomDialog(mContext);
            mCustomDialog.setTitle("提示");
            mCustomDialog.setMessage("删除草稿箱信息吗？");
            mCustomDialog.setOkBtnOnClickListener("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirming runs the same clickDelete as the delete control, so its branch
                    // depends on the current state; in CANCLE_SELECT_ALL it wipes every store.
                    clickDelete();
                    mCustomDialog.dismiss();
                }
            });
            mCustomDialog.setCancelBtnOnClickListener("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancelling in EDIE drops the selection so the long-pressed row is not left
                    // marked; in a selection state the selection is kept.
                    if (mCurrEditSate == EditState.EDIE) {
                        mOwnerDraftAdapter.clearDeleteList();
                        mIDrftView.setDeleteText(mOwnerDraftAdapter.getDeleteSize());
                    }
                    mCustomDialog.dismiss();
                }
            });
            mCustomDialog.show();
        }
        // Returns true when the fragment is attached or the position is out of range, which
        // consumes the long press so no tap follows it.
        return true;
    }

    @Override
    public void loadData() {
        // Reads every store synchronously on the calling thread; fillUI must follow to show the
        // result.
        mDraftsData = getAllDraftData();
    }

    @Override
    public void fillUI() {
        // A null snapshot, from fillUI running before loadData, shows the empty view just as zero
        // drafts would.
        if (mDraftsData != null && mDraftsData.size() > 0) {
            mIDrftView.showInitView();
            mOwnerDraftAdapter.setList(mDraftsData);
            mOwnerDraftAdapter.notifyDataSetChanged();
            LogUtil.i(TAG, "填充数据!!!!!!!!!!!");

        } else {
            mIDrftView.showEmptyView();
            LogUtil.i(TAG, "当前数据是空数据!!!!!!!!!!!");

        }

    }

    @Override
    public void registerReciver() {
        // mContext must already be set by setFragment. From Android 13 (API 33, TIRAMISU) a
        // runtime receiver needs an export flag, and RECEIVER_NOT_EXPORTED stops other apps from
        // delivering this action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calbedor.ACTION_UPLOAD_TOPIC_PROGRESS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, filter);
        }
    }

    @Override
    public void unRegisterReciver() {
        // Must pair with registerReciver on the same context; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Each broadcast carries draftId and progress as strings; broadcasts without progress only
     * update the stored draftId.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            draftId = intent.getStringExtra("draftId");
            String progress = intent.getStringExtra("progress");
            if (!TextUtils.isEmpty(progress)) {
                onUploading(draftId, progress);
            }
        }
    };

    public void onUploading(String draftId, String percent) {
        // The text "-1" marks a failed upload. Any other value must be a whole number: the
        // matching row shows it as a percentage, and 100 or more (for example "100") finishes the
        // upload as a success. A value such as "45.5" makes Integer.valueOf throw, and percent
        // must not be null.
        if (!percent.equals("-1")) {
            for (int i = 0; i < mOwnerDraftAdapter.getList().size(); i++) {
                DraftsEntity entity = mOwnerDraftAdapter.getList().get(i);
                // Only the first row with this id is updated; ids are compared by string equality,
                // so each row's getId must be non-null.
                if (entity.getId().equals(draftId)) {
                    entity.setUploadText("发送中...(" + percent + "%)");
                    mOwnerDraftAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(percent) && Integer.valueOf(percent) >= 100) {
                        onUploadFinish(draftId, true);
                    }
                    break;
                }
            }

        } else {
            onUploadFinish(draftId, false);
        }
    }

    public void onUploadFinish(String draftId, boolean success) {
        // On success, the first row with the id is removed from the adapter list and, if the club
        // store still holds that draft, from that store too; the empty view appears once no rows
        // remain. On failure, the row is kept and relabelled as failed.
        if (success) {
            for (int i = 0, size = mOwnerDraftAdapter.getList().size(); i < size; i++) {
                DraftsEntity entity = mOwnerDraftAdapter.getList().get(i);
                if (entity.getId().equals(draftId) && i < size) {
                    mOwnerDraftAdapter.getList().remove(i);
                    mOwnerDraftAdapter.notifyDataSetChanged();
                    if (DataSourceUtil.isExisClubDraft(draftId)) {
                        // 删除草稿表
                        DataSourceUtil.deleteClubById(draftId);
                    }
                    break;
                }
            }
            if (mOwnerDraftAdapter.mList.size() == 0) {
                mIDrftView.showEmptyView();
            }
        } else {
            for (int i = 0, size = mOwnerDraftAdapter.getList().size(); i < size; i++) {
                DraftsEntity entity = mOwnerDraftAdapter.getList().get(i);
                if (entity.getId().equals(draftId)) {
                    entity.setUploadText("发送失败");
                    mOwnerDraftAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Either outcome releases the DataCache.isAction gate that onItemClick checks before
        // opening drafts with uncompressed videos.
        if (DataCache.isAction == 0) {
            DataCache.isAction = -1;
        }
    }

    @Override
    public void clickBackBtnLogic() {
        // Back closes the screen only in EDIE; in a selection state it first leaves selection
        // mode.
        if (mCurrEditSate == EditState.EDIE) {
            mIDrftView.close();
        } else {
            clickCancel();
        }
    }

    /**
     * Orders drafts by getTime with the operands swapped; for example, times 100, 300 and 200 sort
     * to 300, 200, 100.
     */
    class TimeComparator implements Comparator<DraftsEntity> {
        @Override
        public int compare(DraftsEntity draftsEntity1, DraftsEntity draftsEntity2) {
            //从大到小降序排列
            return draftsEntity2.getTime().compareTo(draftsEntity1.getTime());

        }
    }

    private class UpdateStateTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            String percent = params[0];
            String draftId = params[1];
            for (int i = 0; i < mOwnerDraftAdapter.getList().size(); i++) {
                DraftsEntity entity = mOwnerDraftAdapter.getList().get(i);
                if (entity.getId().equals(draftId)) {
                    entity.setUploadText("发送中...(" + percent + ")");
                    mOwnerDraftAdapter.notifyDataSetChanged();
                    break;
                }
            }

            return (!TextUtils.isEmpty(percent) && Integer.valueOf(percent) >= 100);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                for (int i = 0; i < mOwnerDraftAdapter.getList().size(); i++) {
                    DraftsEntity entity = mOwnerDraftAdapter.getList().get(i);
                    if (entity.getId().equals(draftId)) {
                        mOwnerDraftAdapter.getList().remove(entity);
                        mOwnerDraftAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                for (int i = 0; i < mOwnerDraftAdapter.getList().size(); i++) {
                    DraftsEntity entity = mOwnerDraftAdapter.getList().get(i);
                    if (entity.getId().equals(draftId)) {
                        entity.setUploadText("发送失败");
                        mOwnerDraftAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            if (DataCache.isAction == 0) {
                DataCache.isAction = -1;
            }
        }
    }
}
