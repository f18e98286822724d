/*
 * Stores private-letter messages per conversation, keyed by ReplyerId and capped at 50 rows per
 * replyer. Both insert paths count existing rows plus incoming ones and delete the overflow first,
 * smallest local Id first. A message time of exactly 10 characters is taken as seconds and
 * multiplied by 1000 before storing. getMinMsgId hands out negative message ids below any existing
 * one. updateMsgStatus finds a row by such an id and copies the id, time and status of another
 * entity onto it.
 */
package com.calbedor.main.me.storage.greendao.manager;

import android.database.Cursor;
import android.database.SQLException;

import com.calbedor.main.me.greendaogen.PrivateLetterSessionDBEntityDao;
import com.calbedor.main.me.storage.greendao.OwnerCenterDBHelper;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterSessionDBEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PrivateLetterSessionDBManager {

    private static PrivateLetterSessionDBManager mSingleton = null;
    /**
     * The per-replyer limit that the pre-insert trim enforces.
     */
    private final static int MAX_CACHE_DATA_BY_FRIENDID = 50;

    private PrivateLetterSessionDBManager() {
    }

    public static synchronized PrivateLetterSessionDBManager getInstance() {
        if (mSingleton == null) {
            mSingleton = new PrivateLetterSessionDBManager();
        }

        return mSingleton;
    }

    /**
     * 访问数据库前预处理数据
     */
    private void preInsertData(int friendId, int count) {
        // A zero or negative overflow means the cap is not exceeded, so nothing is deleted.
        if (count > 0) {
            deleteOldData(friendId, count);
        }
    }

    /**
     * 插入数据
     * 数据量大，不直接返回参数
     * <p/>
     * throws SQLException
     */
    public void insertList(int friendId,
                           ArrayList<PrivateLetterSessionDBEntity> enArrayList)
            throws SQLException {
        int arrSize = 0;
        if (enArrayList != null) {
            arrSize = enArrayList.size();
        }

        // A null or empty list does nothing.
        if (arrSize > 0) {
            int localCount = getLocalcountByFriendID(friendId);
            // Overflow to trim. Example: 45 stored plus 10 incoming minus 50 gives 5, so the 5
            // smallest-Id rows for this friend are removed.
            int count = localCount + arrSize
                    - MAX_CACHE_DATA_BY_FRIENDID;
            preInsertData(friendId, count);
            for (int i = 0; i < enArrayList.size(); i++) {
                PrivateLetterSessionDBEntity dbEntity = enArrayList.get(i);
                String strTime = dbEntity.getMessageTime();
                // Example: "1234567890" becomes "1234567890000". Other lengths pass unchanged.
                // Long.parseLong throws if the 10 characters are not digits.
                if (strTime != null && strTime.length() == 10) {
                    strTime = String.valueOf(Long.parseLong(strTime) * 1000);
                }

                dbEntity.setMessageTime(strTime);
                // Rows are inserted one by one, not in a single transaction.
                OwnerCenterDBHelper.getInstance().getDBManager().insert(dbEntity);
            }
        }
    }

    /**
     * 通过messageid批量删除消息
     *
     * @param enArrayList
     * @throws SQLException
     */
    public void deleteDataList(ArrayList<Integer> enArrayList)
            throws SQLException {

        // Deletes all rows whose MessageId appears in the list.
        QueryBuilder<PrivateLetterSessionDBEntity> delBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterSessionDBEntity.class)
                .where(PrivateLetterSessionDBEntityDao.Properties.MessageId.in(enArrayList));
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delBuilder);
    }

    /**
     * 取出本地数据
     */
    public List<PrivateLetterSessionDBEntity> displaylocalData(int replyerid)
            throws SQLException {
        // Ascending local Id gives insertion order for one replyer.
        List<PrivateLetterSessionDBEntity> dbEntities = OwnerCenterDBHelper.getInstance().getDBManager()
                .createQueryBuilder(PrivateLetterSessionDBEntity.class).where(PrivateLetterSessionDBEntityDao.Properties.ReplyerId.eq(replyerid))
                .orderAsc(PrivateLetterSessionDBEntityDao.Properties.Id).list();

        return dbEntities;
    }

    /**
     * 清空表数据
     *
     * @throws SQLException
     */
    public void clearData() throws SQLException {
        OwnerCenterDBHelper.getInstance().getDBManager().deleteAll(PrivateLetterSessionDBEntity.class);
    }

    /**
     * 访问数据库前预处理数据 根据好友ID删除旧数据
     *
     * @param replyerid
     * @param count
     * @throws SQLException
     */
    public void deleteOldData(int replyerid, int count)
            throws SQLException {
        // Trims the oldest count rows for this replyer, oldest first by local id.
        List<PrivateLetterSessionDBEntity> oldest = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterSessionDBEntity.class)
                .where(PrivateLetterSessionDBEntityDao.Properties.ReplyerId.eq(replyerid))
                .orderAsc(PrivateLetterSessionDBEntityDao.Properties.Id)
                .limit(count).offset(0).list();
        // The primary keys are gathered first because the limit applies to the select. The delete
        // then targets exactly those keys.
        List<Object> ids = new ArrayList<Object>();
        for (PrivateLetterSessionDBEntity entity : oldest) {
            ids.add(entity.getId());
        }
        QueryBuilder<PrivateLetterSessionDBEntity> delBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterSessionDBEntity.class)
                .where(PrivateLetterSessionDBEntityDao.Properties.Id.in(ids));
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delBuilder);
    }

    /**
     * 根据消息id删除消息
     *
     * @param messageId
     * @throws SQLException
     */
    public void deleteData(int messageId)
            throws SQLException {

        QueryBuilder<PrivateLetterSessionDBEntity> delBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterSessionDBEntity.class)
                .where(PrivateLetterSessionDBEntityDao.Properties.MessageId.eq(messageId));
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delBuilder);
    }

    /**
     * 根据好友id获取本地记录数
     *
     * @param friendId
     */
    public int getLocalcountByFriendID(int friendId)
            throws SQLException {
        long count = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterSessionDBEntity.class)
                .where(PrivateLetterSessionDBEntityDao.Properties.ReplyerId.eq(friendId)).count();
        // The long count is narrowed to int for the overflow arithmetic.
        return (int) count;
    }

    public void deleteDataByReplyerId(int replyerid)
            throws SQLException {

        QueryBuilder<PrivateLetterSessionDBEntity> delBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterSessionDBEntity.class)
                .where(PrivateLetterSessionDBEntityDao.Properties.ReplyerId.eq(replyerid));
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delBuilder);
    }

    /**
     * 插入数据
     */
    public void insert(int friendId, PrivateLetterSessionDBEntity dbEntity)
            throws SQLException {
        int localCount = getLocalcountByFriendID(friendId);
        // The same overflow rule applies for a single row. Example: 50 stored gives 1, so one row
        // is trimmed before inserting.
        int count = localCount + 1 - MAX_CACHE_DATA_BY_FRIENDID;
        preInsertData(friendId, count);
        String strTime = dbEntity.getMessageTime();
        // Unlike insertList, setMessageTime is called only when the value was converted.
        if (strTime != null && strTime.length() == 10) {
            strTime = String.valueOf(Long.parseLong(strTime) * 1000);
            dbEntity.setMessageTime(strTime);
        }
        OwnerCenterDBHelper.getInstance().getDBManager().insert(dbEntity);
    }

    /**
     * MessageId is matched with a String here, while the other methods pass an int. Every matching
     * row is updated in one transaction.
     */
    public void updateMsgType(String messageId, int isinterest) {
        List<PrivateLetterSessionDBEntity> privateLetterSessionDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterSessionDBEntity.class)
                .where(PrivateLetterSessionDBEntityDao.Properties.MessageId.eq(messageId)).list();
        if (privateLetterSessionDBEntities != null && privateLetterSessionDBEntities.size() > 0) {
            for (PrivateLetterSessionDBEntity entity : privateLetterSessionDBEntities) {
                entity.setIsInterest(isinterest);
            }
            OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(PrivateLetterSessionDBEntity.class, privateLetterSessionDBEntities);
        }
    }

    /**
     * 更新消息的时间、状态和id
     *
     * @param dbEntity
     * @param msgErrorId
     */
    public void updateMsgStatus(PrivateLetterSessionDBEntity dbEntity, int msgErrorId) {
        // Both the replyer id of the given entity and msgErrorId must match. The copied messageId
        // then replaces msgErrorId on those rows.
        List<PrivateLetterSessionDBEntity> privateLetterSessionDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterSessionDBEntity.class)
                .where(PrivateLetterSessionDBEntityDao.Properties.ReplyerId.eq(dbEntity.getReplyerId()),
                        PrivateLetterSessionDBEntityDao.Properties.MessageId.eq(msgErrorId)).list();
        if (privateLetterSessionDBEntities != null && privateLetterSessionDBEntities.size() > 0) {
            for (PrivateLetterSessionDBEntity entity : privateLetterSessionDBEntities) {
                entity.setMessageTime(dbEntity.getMessageTime());
                entity.setMessageStatus(dbEntity.getMessageStatus());
                entity.setMessageId(dbEntity.getMessageId());
            }
            OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(PrivateLetterSessionDBEntity.class, privateLetterSessionDBEntities);
        }
    }

    /**
     * 取最小的负数id
     */
    public int getMinMsgId() throws SQLException {
        // With no rows, or with a smallest messageid of 0 or more, the query yields -1. Otherwise
        // it yields one below the smallest. Example: min -3 gives -4.
        String sql = "select case when ifnull(min(messageid),0)>=0 then -1 else min(messageid)-1 end from PLSessionList";
        Cursor cursor = null;
        int minMsgId = -1;
        try {
            cursor = OwnerCenterDBHelper.getInstance().getDBManager().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                minMsgId = cursor.getInt(0);
            }
        } finally {
            // The cursor is closed in finally, so a failing query or read does not leave it open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return minMsgId;
    }
}
