/*
 * Coordinates private-letter traffic: it requests one conversation's messages, turns locally
 * stored conversation and message rows into UI list entities, and sends a letter while keeping its
 * local row in step. A send uses three calls in order: getMinMsgId yields a temporary id,
 * sendLetterForDB stores a pending row under it, and sendLetter posts the text, then rewrites that
 * row's status through updateMsgStatus using the same id. Send outcomes reach one registered
 * IprivateLetterSendListener, which each setPrivateLetterSendListener call replaces.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.PrivateLetterEntity;
import com.calbedor.main.me.bean.PrivateLetterListEntity;
import com.calbedor.main.me.bean.PrivateLetterSessionEntity;
import com.calbedor.main.me.bean.PrivateLetterSessionListEntity;
import com.calbedor.main.me.bean.SessionListParamEntity;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterDBEntity;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterSessionDBEntity;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterDBManager;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterSessionDBManager;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton that coordinates sending letters and reading the locally stored lists. It
 * keeps the latest outgoing message's state in fields; each send's callbacks use that send's own ids.
 */
public class PrivateLetterServantManager {
    public static final String LETTER_TAG = "privateLetter";
    /***
     * 私信密码错误
     */
    public static final int PASSWORD_ERROR = 10001;
    /***
     * 私信授权错误
     */
    public static final int AUTH_ERROR = 10002;
    private static PrivateLetterServantManager mInstance = null;
    /**
     * mId, mName, mContent and mMsgId hold the arguments of the most recent sendLetter call; each
     * call overwrites them.
     */
    private int mId;
    private String mName;
    private String mContent;
    private int mMsgId;
    private int mErrorCode;
    private String mErrorMsg;
    /**
     * Read when a send's callback fires, so results go to whichever listener is registered then,
     * not the one set at send time.
     */
    private IprivateLetterSendListener mListener;
    private IprivateLetterPullDataListener mPullDataListener;

    /**
     * Lazily creates the single instance; being synchronized, concurrent first calls cannot create
     * two.
     */
    public static synchronized PrivateLetterServantManager getInstance() {
        if (mInstance == null) {
            mInstance = new PrivateLetterServantManager();
        }
        return mInstance;
    }

    /**
     * Each call returns a new servant instance.
     */
    public PrivateLetterSessionListServant getLetterSessionListServant() {
        return new PrivateLetterSessionListServant();
    }

    public PrivateLetterDeleteMsgServant getLetterDeleteMsgServant() {
        return new PrivateLetterDeleteMsgServant();
    }

    /**
     * 拉取与某好友的私信；type 0 取 msgId 之后的新消息，1 取更早的历史消息
     */
    public void pullSessionListData(int pageSize, int friendId, String friendName, int msgId, int type,
                                    ResponseListener<PrivateLetterSessionListEntity> responseListener) {
        SessionListParamEntity paramEntity = new SessionListParamEntity();
        // Auth uses the signed-in user's key; the other fields copy the arguments unchanged before
        // a new session-list servant sends the request.
        paramEntity.setAuth(OwnerUserHelper.getInstance().getUserInfo().getKey());
        paramEntity.setPageSize(pageSize);
        paramEntity.setTargetId(friendId);
        paramEntity.setUsername(friendName);
        paramEntity.setMesssageId(msgId);
        paramEntity.setType(type);
        getLetterSessionListServant().getPrivateLetterSessionList(paramEntity, responseListener);
    }

    /**
     * 获取私信会话列表数据库中的数据
     */
    public PrivateLetterListEntity getLocalSessionData() {
        // With no stored rows this empty entity is returned with counts and list never set.
        // Otherwise pageCount is fixed at 1 and rowCount equals the row count, e.g. 5 rows give
        // pageCount 1 and rowCount 5; type, isbusinessauth and totalunread are not filled.
        PrivateLetterListEntity plListEntity = new PrivateLetterListEntity();
        List<PrivateLetterDBEntity> plDbEntities = PrivateLetterDBManager.getInstance().displaylocalData();
        if (plDbEntities != null && plDbEntities.size() > 0) {
            plListEntity = new PrivateLetterListEntity();
            ArrayList<PrivateLetterEntity> privateletterList = new ArrayList<PrivateLetterEntity>();
            int rowCount = plDbEntities.size();
            plListEntity.setPageCount(1);
            plListEntity.setRowCount(rowCount);
            for (int i = 0; i < rowCount; i++) {
                PrivateLetterEntity pLetterEntity = new PrivateLetterEntity();
                PrivateLetterDBEntity plDbEntity = plDbEntities.get(i);
                pLetterEntity.setFriendId(plDbEntity.getReplyerId());
                pLetterEntity.setFriendName(plDbEntity.getReplyerName());
                pLetterEntity.setFriendAvatar(plDbEntity.getHeaderImg());
                pLetterEntity.setUnRead(plDbEntity.getUnread());
                pLetterEntity.setLastMsg(plDbEntity.getLastReplyContent());
                pLetterEntity.setLastPostDate(plDbEntity.getLastReplyTime());
                privateletterList.add(pLetterEntity);
            }
            plListEntity.setPrivateletterList(privateletterList);
        }
        return plListEntity;
    }

    /**
     * Builds one conversation's message list from rows stored for replyerId, in the order the DB
     * manager returns them; with no rows the entity comes back with nothing set, and pageCount is
     * never set here.
     */
    public PrivateLetterSessionListEntity getLocalLetterListData(int replyerId) {
        PrivateLetterSessionListEntity plListEntity = new PrivateLetterSessionListEntity();
        List<PrivateLetterSessionDBEntity> plDbEntities = PrivateLetterSessionDBManager.getInstance().displaylocalData(replyerId);
        if (plDbEntities != null && plDbEntities.size() > 0) {
            plListEntity = new PrivateLetterSessionListEntity();
            ArrayList<PrivateLetterSessionEntity> privateletterSessionList = new ArrayList<PrivateLetterSessionEntity>();
            int rowCount = plDbEntities.size();
            plListEntity.setRowCount(rowCount);
            for (int i = 0; i < rowCount; i++) {
                PrivateLetterSessionEntity pLetterEntity = new PrivateLetterSessionEntity();
                PrivateLetterSessionDBEntity plDbEntity = plDbEntities.get(i);
                // Source 0 marks a message the owner sent, so its userId is the sender; any other
                // source uses the partner's replyerId.
                if (plDbEntity.getSource() == 0) {
                    //我发送的
                    pLetterEntity.setUserId(plDbEntity.getUserId());

                } else {
                    pLetterEntity.setUserId(plDbEntity.getReplyerId());
                }
                pLetterEntity.setSource(plDbEntity.getSource());
                pLetterEntity.setLetterId(plDbEntity.getMessageId());
                pLetterEntity.setLastPostDate(plDbEntity.getMessageTime());
                pLetterEntity.setContent(plDbEntity.getContent());
                pLetterEntity.setMsgStatus(plDbEntity.getMessageStatus());
                pLetterEntity.setMessagetype(plDbEntity.getMessageType());
                pLetterEntity.setIsinterest(plDbEntity.getIsInterest());
                privateletterSessionList.add(pLetterEntity);
            }
            plListEntity.setSessionList(privateletterSessionList);
        }
        return plListEntity;
    }


    /**
     * Stores an outgoing letter locally before it is sent: status 2, message type 0, source 0
     * (sent by the owner), the current time from getFormatTime, and minMsgId as its id, the id
     * sendLetter later hands to updateMsgStatus. The stored entity is returned so getObjForUI can
     * show it at once.
     */
    public PrivateLetterSessionDBEntity sendLetterForDB(final int acceptMemberId, String acceptMemberName, String letterContent, int minMsgId) {
        PrivateLetterSessionDBEntity dbEntity = new PrivateLetterSessionDBEntity();
        dbEntity.setUserId(OwnerUserHelper.getInstance().getUserInfo().getUserid());
        dbEntity.setReplyerId(acceptMemberId);
        dbEntity.setMessageStatus(2);
        dbEntity.setMessageType(0);
        dbEntity.setSource(0);
        dbEntity.setContent(letterContent);
        String postTime = getFormatTime(System.currentTimeMillis());
        dbEntity.setMessageTime(postTime);
        dbEntity.setMessageId(minMsgId);
        PrivateLetterSessionDBManager.getInstance().insert(acceptMemberId, dbEntity);

        return dbEntity;
    }


    /**
     * Wraps one stored message as a one-item session list with page and row counts of 1, copying
     * user id, source, status, id, time and content; message type and interest flag stay unset.
     */
    public PrivateLetterSessionListEntity getObjForUI(PrivateLetterSessionDBEntity dbEntity) {
        PrivateLetterSessionListEntity sessionList = new PrivateLetterSessionListEntity();
        sessionList.setPageCount(1);
        sessionList.setRowCount(1);
        ArrayList<PrivateLetterSessionEntity> arrList = new ArrayList<PrivateLetterSessionEntity>();
        PrivateLetterSessionEntity plSessionEntity = new PrivateLetterSessionEntity();
        plSessionEntity.setUserId(dbEntity.getUserId());
        plSessionEntity.setSource(dbEntity.getSource());
        plSessionEntity.setMsgStatus(dbEntity.getMessageStatus());
        plSessionEntity.setLetterId(dbEntity.getMessageId());
        plSessionEntity.setLastPostDate(dbEntity.getMessageTime());
        plSessionEntity.setContent(dbEntity.getContent());
        arrList.add(plSessionEntity);
        sessionList.setSessionList(arrList);
        return sessionList;
    }


    /**
     * The value returned here is the minMsgId that sendLetterForDB and sendLetter both take for
     * the same letter.
     */
    public int getMinMsgId() {
        return PrivateLetterSessionDBManager.getInstance().getMinMsgId();
    }

    /**
     * Status codes written back: 0 on success with the server id, 1 on failure. Both replace the
     * local row whose id is the temporary minMsgId.
     */
    public synchronized void sendLetter(int acceptMemberId,
                                        String acceptMemberName,
                                        String letterContent,
                                        int minMsgId) throws ApiException {
        mId = acceptMemberId;
        mName = acceptMemberName;
        mContent = letterContent;
        mMsgId = minMsgId;
        // Callbacks capture these local copies, so each send updates its own conversation and
        // temporary id even after a later send has overwritten the fields.
        final int replyerId = acceptMemberId;
        final int tempMsgId = minMsgId;
        // mErrorCode is reset here and taken from the error in onFailure.
        mErrorCode = 0;
        mErrorMsg = "";
        getReplyPrivateLetterServant().sendLetter(mId, mName, mContent, new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer data, EDataFrom from, Object requestParam) {
                String postTime = getFormatTime(System.currentTimeMillis());
                // A server id of 0 changes nothing: the row keeps status 2 and no listener is
                // called. Any other value becomes the row's id, with status 0 and a fresh
                // timestamp.
                if (data != 0) {
                    PrivateLetterSessionDBEntity dbEntity = new PrivateLetterSessionDBEntity();
                    dbEntity.setReplyerId(replyerId);
                    dbEntity.setMessageTime(postTime);
                    dbEntity.setMessageStatus(0);
                    dbEntity.setMessageId(data);
                    // Only replyerId, time, status and id are filled; tempMsgId is passed
                    // separately as the id the row was stored under.
                    PrivateLetterSessionDBManager.getInstance().updateMsgStatus(dbEntity, tempMsgId);
                    if (PrivateLetterServantManager.this.mListener != null)
                        PrivateLetterServantManager.this.mListener.onComplete(data, tempMsgId, dbEntity.getMessageTime());
                }
            }

            @Override
            public void onFailure(AHError error, Object requestParam) {
                // Failure keeps the temporary id and sets status 1; the error's code and message
                // are saved in the fields before onError passes them on.
                super.onFailure(error, requestParam);
                String postTime = getFormatTime(System.currentTimeMillis());
                PrivateLetterSessionDBEntity dbEntity = new PrivateLetterSessionDBEntity();
                dbEntity.setReplyerId(replyerId);
                dbEntity.setMessageTime(postTime);
                dbEntity.setMessageStatus(1);
                dbEntity.setMessageId(tempMsgId);
                PrivateLetterServantManager.this.mErrorMsg = error.errorMsg;
                PrivateLetterServantManager.this.mErrorCode = error.errorcode;
                PrivateLetterSessionDBManager.getInstance().updateMsgStatus(dbEntity, tempMsgId);
                if (PrivateLetterServantManager.this.mListener != null)
                    PrivateLetterServantManager.this.mListener.onError(tempMsgId, dbEntity.getMessageTime(), mErrorCode, mErrorMsg);
            }
        });
    }


    private ReplyPrivateLetterServant getReplyPrivateLetterServant() {
        return new ReplyPrivateLetterServant();
    }


    /**
     * Replaces any earlier listener; null turns off send callbacks, since both callbacks check for
     * it.
     */
    public void setPrivateLetterSendListener(IprivateLetterSendListener mListener) {
        this.mListener = mListener;
    }

    public void setPrivateLetterPullDataListener(IprivateLetterPullDataListener mPullDataListener) {
        this.mPullDataListener = mPullDataListener;
    }

    /**
     * onComplete receives the server id, the temporary id and the formatted time; onError receives
     * the temporary id, time, error code and message.
     */
    public interface IprivateLetterSendListener {
        void onComplete(int id, int msgId, String time);

        void onError(int msgId, String time, int errorCode, String errorMes);
    }

    public interface IprivateLetterPullDataListener {
        void onComplete(PrivateLetterSessionListEntity sessionList);

    }

    /***
     * 格式化发送时间
     */
    private String getFormatTime(long ltime) {
        Date date = new Date(ltime);

        String todaySDF = "HH:mm";
        String yesterDaySDF = "MM-dd HH:mm";
        String otherSDF = "yyyy-MM-dd HH:mm";
        String time = SysUtil.getTime(date, todaySDF, yesterDaySDF, otherSDF);
        return time;
    }

}
