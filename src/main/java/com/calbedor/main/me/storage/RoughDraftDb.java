/*
 * Saves and reads per-user drafts in two SQLite tables, both reached through the owner database
 * helper inherited from OwnerDb. The roughdraft table is keyed by a caller-supplied draftId and
 * holds topic drafts, reply drafts, article-reply drafts and other draft kinds. The replydraft
 * table holds reply drafts keyed by topic id and floor, and is kept to about 50 rows. Callers use
 * the single instance from getInstance, and each method opens the writable database itself, so no
 * setup call is needed first. Methods that return int report 0 for success and a nonzero value for
 * failure; readers return empty arrays, lists or entities instead of throwing. migrationDraftData
 * copies roughdraft rows from the BaseDB database into this one.
 */
package com.calbedor.main.me.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.DraftsEntity;
import com.calbedor.main.me.bean.club.TopicReplyEntity;
import com.calbedor.mainlib.business.db.BaseDB;
import com.calbedor.mainlib.common.util.DateTimeUtil;
import com.calbedor.mainlib.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RoughDraftDb extends OwnerDb {
    /**
     * Toast text shown by addTopic, addTopicReply, updateTopic, addArticleReply and
     * addArticleReplyForPic when SQLite reports that storage is full.
     */
    private static final String DISK_IS_FULL = "\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3";
    private static final String TAG = "RoughDraftDb";
    /**
     * Created lazily and assigned only inside getInstance.
     */
    private static RoughDraftDb mRoughDraftDb = null;

    /**
     * Synchronized so two threads that both see null cannot each build an instance and hand out
     * different objects.
     */
    public static synchronized RoughDraftDb getInstance() {
        if (mRoughDraftDb == null) {
            mRoughDraftDb = new RoughDraftDb();
        }
        return mRoughDraftDb;
    }

    /**
     * 添加新帖的草稿
     *
     * @param id          草稿id
     * @param bbsTitle    园区标题
     * @param bbsType     园区类型
     * @param bbsId       园区id
     * @param title       标题
     * @param content     话题内容
     * @param time        创建时间
     * @param type        类型
     * @param location    地址
     * @param lat         地址纬度
     * @param lon         地址经度
     * @param landMark    地址标志
     */
    public synchronized int addTopic(String id, String bbsTitle, String bbsType,
                                     String bbsId, String title, String content, String time,
                                     int type, String location, double lat, double lon,
                                     String landMark) {
        // The time parameter is not used; the stored time is the current clock time formatted with
        // fixed-width fields from year down to second. Because of that fixed width, sorting the
        // text in getAllTopic's "order by time desc" also sorts by age. The method returns 0 after
        // the transaction ends and 1 after any exception.
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            String curTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");

            // Deleting any row with this draftId before inserting makes saving a draft an upsert:
            // calling again with the same id replaces the draft rather than adding a second row.
            // Both statements run in one transaction, so the old row stays if the insert fails.
            db.beginTransaction();
            try {
            String del = "delete from roughdraft where draftId=?";
            db.execSQL(del, new String[]{id});

            String sql = "insert into roughdraft(draftId,bbsTitle,bbsType,bbsId,title,content,time,type,location,lat,lon,landmark) values(?,?,?,?,?,?,?,?,?,?,?,?)";
            // Every value is bound as text. type becomes decimal text, and lat and lon are
            // concatenated, so 31.25 is stored as "31.25".
            db.execSQL(
                    sql,
                    new String[]{id, bbsTitle, bbsType, bbsId, title, content,
                            curTime, String.valueOf(type),
                            location, lat + "", lon + "", landMark});
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return 0;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
            AHToastUtil.makeText(PluginContext.getInstance().getContext(), 0,
                    DISK_IS_FULL, 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Reports whether at least one roughdraft row has this draftId. A null id becomes the text
     * "null" through String.valueOf, so it is looked up as that literal string rather than as SQL
     * NULL. Any exception leaves the result false.
     */
    public boolean isExistOldData(String id) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();

            String sql = "select draftId from roughdraft where draftId=?";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(id)});
            // The loop only flags a match, so one matching row or several give the same true.
            while (cursor.moveToNext()) {
                isExist = true;
            }
            // The cursor is closed here on success. The finally block closes it only if it is
            // still open, which covers an exception thrown before this point.
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return isExist;
    }

    /**
     * 添加新回复的草稿
     *
     * @param id            草稿id
     * @param topicId       话题Id
     * @param bbsType       园区类型
     * @param bbsId         园区id
     * @param contents      回复内容
     * @param time          创建时间
     * @param type          类型
     * @param replyToUserId 被回复者的id
     * @param replyName     被回复者的名称
     */
    public synchronized int addTopicReply(String id, String topicId,
                                          String bbsType, String bbsTitle, String bbsId, int floor,
                                          String contents, String time, int type, String replyToUserId,
                                          String replyName, String location, double lat, double lon) {
        // Replaces any roughdraft row with this draftId by a reply draft. It writes topicId,
        // floor, targetReplyId and replyName, but not title or landmark. As in addTopic, the time
        // parameter is ignored in favour of the current time. The method returns 0 after the
        // insert and 1 after any exception.
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            String curTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");

            String del = "delete from roughdraft where draftId=?";
            db.execSQL(del, new String[]{id});

            String sql = "insert into roughdraft(draftId,bbsTitle,bbsType,bbsId,content,time,type,topicId,floor,targetReplyId,replyName,location,lat,lon) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(
                    sql,
                    new String[]{id, bbsTitle, bbsType, bbsId, contents,
                            curTime, String.valueOf(type), topicId, String.valueOf(floor), replyToUserId,
                            replyName, location, lat + "", lon + ""});
            return 0;
        } catch (SQLiteFullException e) {
            AHToastUtil.makeText(PluginContext.getInstance().getContext(), 0,
                    DISK_IS_FULL, 0).show();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Changes only content and the time stamp of an existing draft, which moves that draft to the
     * top of getAllTopic's order. It returns 0 even when no row has this id, because an update
     * that matches nothing does not throw. Concatenating with "" turns a null contents into the
     * stored text "null".
     */
    public int updateTopic(String id, String contents) {
        String time = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();

            db.execSQL("update roughdraft set content=? ,time=? where draftId=?",
                    new String[]{contents + "", time, id + ""});
            return 0;

        } catch (SQLiteFullException e) {
            e.printStackTrace();
            AHToastUtil.makeText(PluginContext.getInstance().getContext(), 0,
                    DISK_IS_FULL, 0).show();
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Replaces the draft with this id by an article-reply draft. It stores newuserid in
     * targetReplyId and keeps type as the caller's string, so getArticleInfo can find the row by
     * topicId, targetReplyId and type. Failures are swallowed, and the method returns nothing.
     */
    public void addArticleReply(String newcode, String topicId,
                                String newuserid, String newcontent, String bbsTitle, String time,
                                String type, String replyName) {
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();

            String del = "delete from roughdraft where draftId=?";
            db.execSQL(del, new String[]{newcode});

            String curTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            String sql = "insert into roughdraft(draftId,bbsTitle,content,time,type,topicId,targetReplyId,replyName) values(?,?,?,?,?,?,?,?)";
            db.execSQL(sql,
                    new String[]{newcode, bbsTitle, newcontent, curTime, type,
                            topicId, newuserid, replyName});
        } catch (SQLiteFullException e) {
            e.printStackTrace();
            AHToastUtil.makeText(PluginContext.getInstance().getContext(), 0,
                    DISK_IS_FULL, 0).show();
        } catch (Exception e) {

        }
    }

    /**
     * Same delete-then-insert as addArticleReply, with picUrl stored as well. It returns 0 when
     * both statements ran and 1 after any exception.
     */
    public int addArticleReplyForPic(String newcode, String topicId,
                                     String newuserid, String newcontent, String bbsTitle,
                                     String time, String type, String replyName, String picurl) {
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();

            String del = "delete from roughdraft where draftId=?";
            db.execSQL(del, new String[]{newcode});

            String curTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            String sql = "insert into roughdraft(draftId,bbsTitle,content,time,type,topicId,targetReplyId,replyName,picUrl) values(?,?,?,?,?,?,?,?,?)";
            db.execSQL(sql,
                    new String[]{newcode, bbsTitle, newcontent, curTime, type,
                            topicId, newuserid, replyName, picurl});
            return 0;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
            AHToastUtil.makeText(PluginContext.getInstance().getContext(), 0,
                    DISK_IS_FULL, 0).show();
        } catch (Exception e) {

        }
        return 1;
    }

    /**
     * Removes the draft with this id. Errors are swallowed, so the caller cannot tell whether the
     * delete happened.
     */
    public void deleteTopicNew(String id) {
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            db.execSQL("delete from roughdraft where draftId=?", new String[]{id});
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true once the delete statement ran, whether or not a row matched. It returns false
     * only when an exception was thrown.
     */
    public boolean deleteDraftById(String id) {
        boolean result = false;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            db.execSQL("delete from roughdraft where draftId=?", new String[]{id});
            result = true;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Runs the same delete by draftId as deleteTopicNew.
     */
    public void deleteArticleReplyNew(String id) {
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            db.execSQL("delete from roughdraft where draftId=?", new String[]{id});
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Counts every roughdraft row of every type. The loop reads the single row that count(1)
     * yields, and the method returns 0 after any error.
     */
    public int getCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();

            String sql = "select count(1) from roughdraft ";
            cursor = db.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return count;
    }

    /**
     * Returns seven slots in this order: bbsId, title, content, location, lat, lon, landmark. All
     * slots stay null when no row matches. If several rows match, the last row read wins.
     */
    public String[] getTopicNew(String id) {
        String[] DataRef = new String[7];
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();

            String sql = "select bbsId,title,content,location,lat,lon,landmark from roughdraft where draftId=?";
            cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                DataRef[0] = cursor.getString(0);
                DataRef[1] = cursor.getString(1);
                DataRef[2] = cursor.getString(2);
                // Appending "" turns a NULL location into the text "null" rather than a Java null.
                DataRef[3] = cursor.getString(3) + "";
                // lat and lon are read with getDouble here, so any fraction is kept when they
                // become text. For example, 31.9 is read as 31.9 and stored as "31.9".
                DataRef[4] = cursor.getDouble(4) + "";
                DataRef[5] = cursor.getDouble(5) + "";
                DataRef[6] = cursor.getString(6);
            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return DataRef;
    }

    /**
     * Like updateTopic, but the time column is left unchanged, so the draft keeps its position in
     * getAllTopic's time order.
     */
    public void updateTopicFor470(String id, String contents) {
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            db.execSQL("update roughdraft set content=? where draftId=?",
                    new String[]{contents + "", id + ""});
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    /**
     * Returns content, location, lat and lon as text, in that order. All four stay null when no
     * row has this draftId.
     */
    public String[] getReplyInfoNew(String id) {
        String[] result = new String[4];
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();


            String sql = "select content,location,lat,lon from roughdraft where draftId=?";
            cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                result[0] = cursor.getString(0);
                result[1] = cursor.getString(1);
                result[2] = cursor.getDouble(2) + "";
                result[3] = cursor.getDouble(3) + "";
            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return result;
    }

    /**
     * Looks a draft up by topicId, targetReplyId and type rather than by draftId, matching what
     * addArticleReply writes. It returns "" when nothing matches, and the content of the last
     * matching row otherwise.
     */
    public String getArticleInfo(String newid, String replyid, String type) {
        String info = "";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();

            String sql = "select content from roughdraft where topicId=? and targetReplyId=? and type=?";
            cursor = db.rawQuery(sql, new String[]{newid, replyid, type});
            while (cursor.moveToNext()) {
                info = cursor.getString(0);
            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return info;
    }

    /**
     * Returns every roughdraft row, newest first by the time text. Columns are read by position,
     * so a change to the select list must be matched by a change to the getter indexes below. If
     * an exception stops the loop partway, the rows already read are still returned.
     */
    public List<DraftsEntity> getAllTopic() {
        List<DraftsEntity> DataRef = new ArrayList<DraftsEntity>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            String sql = "select title,content,bbsTitle,bbsType,bbsId,time,type,topicId,floor,targetReplyId,replyName,draftId ,picUrl,location,lat,lon,landmark from roughdraft order by time desc";
            cursor = db.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                DraftsEntity temp = new DraftsEntity();
                temp.setTitle(cursor.getString(0));
                temp.setContent(cursor.getString(1));
                temp.setBbsTitle(cursor.getString(2));
                temp.setBbsType(cursor.getString(3));
                temp.setBbsID(cursor.getString(4));
                temp.setTime(cursor.getString(5));
                temp.setType(cursor.getInt(6));
                temp.setTopicId(cursor.getString(7));
                temp.setFloor(cursor.getInt(8));
                temp.setTargetReplyId(cursor.getString(9));
                temp.setReplyName(cursor.getString(10));
                temp.setId(cursor.getString(11));
                temp.setPicUrl(cursor.getString(12));
                temp.setLocation(cursor.getString(13));
                temp.setLat(cursor.getDouble(14));
                temp.setLon(cursor.getDouble(15));
                temp.setLandMark(cursor.getString(16));
                DataRef.add(temp);

            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return DataRef;
    }

    /**
     * Always returns a new entity, so callers cannot detect a missing draft by null; its fields
     * keep their defaults. Unlike getAllTopic, this method does not read location, lat, lon or
     * landmark.
     */
    public DraftsEntity getTopic(String id) {
        DraftsEntity dataRef = new DraftsEntity();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();

            String sql = "select title,content,bbsTitle,bbsType,bbsId,time,type,topicId,floor,targetReplyId,replyName,draftId ,picUrl from roughdraft where draftId=? order by time desc";
            cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                dataRef.setTitle(cursor.getString(0));
                dataRef.setContent(cursor.getString(1));
                dataRef.setBbsTitle(cursor.getString(2));
                dataRef.setBbsType(cursor.getString(3));
                dataRef.setBbsID(cursor.getString(4));
                dataRef.setTime(cursor.getString(5));
                dataRef.setType(cursor.getInt(6));
                dataRef.setTopicId(cursor.getString(7));
                dataRef.setFloor(cursor.getInt(8));
                dataRef.setTargetReplyId(cursor.getString(9));
                dataRef.setReplyName(cursor.getString(10));
                dataRef.setId(cursor.getString(11));
                dataRef.setPicUrl(cursor.getString(12));
            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return dataRef;
    }

    /**
     * Empties roughdraft only; replydraft rows are cleared by delAllNewReplyTopic.
     */
    public void deleteAllDrafts() {
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            db.execSQL("delete from roughdraft");
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * The argument is pasted into the SQL text as the list inside "not in (...)". The caller must
     * therefore pass a ready-formatted list: for example, "'a','b'" keeps drafts a and b and
     * deletes every other row.
     */
    public void deleteDrafts(String noDeleteDraftIds) {
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            db.execSQL("delete from roughdraft where draftId not in ("
                    + noDeleteDraftIds + ")");
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * 查询回复的草稿数
     */
    public int selReplyDraftsCount() {
        // Counts rows whose type is 1 by stepping through every matching row. It returns -2 when
        // storage is full, and the count so far (0 if nothing was read) after any other error.
        int delCount = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();

            String sql = "select * from roughdraft where type=?";
            cursor = db.rawQuery(sql, new String[]{1 + ""});
            while (cursor.moveToNext()) {
                delCount ++;
            }
            LogUtil.d("zq", "--selReplyDraftsCount--delCount= " + delCount);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
            return -2;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
          if (cursor !=null)cursor.close();
        }
        return delCount;
    }

    /**
     * 清除回复的草稿
     */
    public boolean deleteReplyDrafts(String type) {
        // Deletes every roughdraft row of the given type. It returns true once the statement ran,
        // even if no row matched.
        boolean delCount = false;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            db.execSQL("delete from roughdraft where type=?", new String[]{type});
            delCount = true;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("zq", "--deleteReplyDrafts--delCount= " + delCount);
        return delCount;
    }

    /**
     * 处理草稿数据升级
     */
    public synchronized int migrationDraftData() {
        // The source is BaseDB's helper and the target is OwnerDb's. Values are read with
        // getString, so type and floor are copied as text. location, lat, lon and landmark are not
        // copied. No delete precedes the inserts, so each copied row is added beside whatever the
        // target table already holds.
        Cursor cursor = null;
        SQLiteDatabase old_db = null;
        SQLiteDatabase db = null;
        try {
            old_db = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
            db = OwnerDb.getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            String old_sql = "select title,content,bbsTitle,bbsType,bbsId,time,type,topicId,floor,targetReplyId,replyName,draftId ,picUrl from roughdraft order by time desc";
            cursor = old_db.rawQuery(old_sql,
                    null);
            // The transaction is begun on the target only, so all inserts commit together or none
            // do.
            db.beginTransaction();
            while (cursor.moveToNext()) {
                String sql = "insert into roughdraft(title,content,bbsTitle,bbsType,bbsId,time,type,topicId,floor,targetReplyId,replyName,draftId ,picUrl) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                db.execSQL(
                        sql,
                        new String[]{cursor.getString(0), cursor.getString(1),
                                cursor.getString(2), cursor.getString(3),
                                cursor.getString(4), cursor.getString(5),
                                cursor.getString(6), cursor.getString(7),
                                cursor.getString(8), cursor.getString(9),
                                cursor.getString(10), cursor.getString(11),
                                cursor.getString(12)});
            }
            cursor.close();
            // Marks success before returning 0; the finally block then commits through
            // endTransaction.
            db.setTransactionSuccessful();
            return 0;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
            // endTransaction commits the copy when setTransactionSuccessful was reached and
            // rolls it back otherwise.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return -1;
    }

    /**
     * 添加数据
     */
    public synchronized int addNewTopicReply(int topicId,int replyfloor,String contnet,String selImg,int isuploading){
        // returnType first holds the row count and is set to 0 only after the insert succeeds. A
        // failure after the count was read therefore returns that count; for example, 12 rows and
        // a failed insert return 12. The method does not check for an existing row with the same
        // topicid and replyfloor; isExistNewTopicReplyData and updateNewReplyTopic work on that
        // key.
        Cursor cursor = null;
        SQLiteDatabase db = null;
        int returnType = 1;
        try {
            db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            // The count, the trim and the insert share one transaction, so the cap is applied
            // together with the insert. endTransaction in the finally block commits only if
            // setTransactionSuccessful was reached.
            db.beginTransaction();
            // 获取数据库中总的数据个数，不能大于50个
            String selsql = "select count(1) from replydraft ";
            cursor = db.rawQuery(selsql, new String[]{});
            while (cursor.moveToNext()) {
                returnType = cursor.getInt(0);
            }
            LogUtil.d(TAG, "-----ret-----" + returnType);
            // At 50 rows, the oldest row is removed and the insert brings the table back to 50.
            // Only one row is removed per call, so a table that already holds more than 50 rows
            // stays at that size.
            if (returnType>=50){
                // 执行删除老的数据
                String delsql = "delete from replydraft where _id in (select _id from replydraft order by _id asc limit 0,1)";
                db.execSQL(delsql);
                LogUtil.d(TAG, "-----delsql--execute---" + returnType);
            }
            String sql = "insert into replydraft(topicid,replyfloor,content,selimg,isuploading) values(?,?,?,?,?)";
            db.execSQL(sql, new String[] { String.valueOf(topicId),String.valueOf(replyfloor),contnet,selImg,String.valueOf(isuploading) });
            db.setTransactionSuccessful();
            cursor.close();
            returnType = 0;
            LogUtil.d(TAG, "----addNewTopicReply=contnet==" + contnet);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
            // db is non-null only after getWritableDatabase returned, which is also when
            // beginTransaction was called.
            if (db != null){
                db.endTransaction();
             }
        }
        return returnType;
    }

    /**
     * 获取总的数据个数
     */
    public int getNewTopicReplyDataCount() {
        // Counts all replydraft rows through the cursor's row count. This is the same number that
        // addNewTopicReply compares against 50. It returns 0 after any error.
        Cursor cursor = null;
        SQLiteDatabase db = null;
        int ret = 0;
        try {
            db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            String querysql = "select * from replydraft ";
            cursor = db.rawQuery(querysql, null);
            ret = cursor.getCount();
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return ret;
    }

    /**
     * 判断数据是否存在
     */
    public boolean isExistNewTopicReplyData(int topicid,int replyfloor) {
        // True when at least one row has both this topicid and this replyfloor. An exception
        // leaves the result false.
        Cursor cursor = null;
        boolean isExist = false;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            String sql = "select * from replydraft where topicid=? and replyfloor=?";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(topicid) ,String.valueOf(replyfloor) });
            while (cursor.moveToNext()) {
                isExist = true;
            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        LogUtil.d(TAG, "isExistNewTopicReplyData==" + isExist);
        return isExist;
    }

    /**
     * 更新数据
     */
    public int updateNewReplyTopic(int topicid,int replyfloor,String content,String selImg,int isuploading){
        // Overwrites content, selimg and isuploading on every row with this topicid and
        // replyfloor. It returns 0 even when no row matched, and 1 only after an exception.
        int ret = 1;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            db.execSQL("update replydraft set content=? ,selimg=? ,isuploading=? where topicid=? and replyfloor=?",
                    new String[] {content,selImg,String.valueOf(isuploading),String.valueOf(topicid),String.valueOf(replyfloor) });
            ret = 0;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "updateNewReplyTopic==" + ret);
        return ret;
    }

    /**
     * 更新上传状态
     */
    public int updateUploadingStateNewReply(int topicid,int replyfloor,int isuploading) {
        // Changes only the upload flag, leaving content and selimg untouched. It returns 0 or 1 in
        // the same way as updateNewReplyTopic.
        int ret = 1;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            db.execSQL("update replydraft set isuploading=? where topicid=? and replyfloor=?",
                    new String[] {String.valueOf(isuploading), String.valueOf(topicid) ,String.valueOf(replyfloor)});
            ret = 0;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "updateNewReplyTopic==" + ret);
        return ret;
    }

    /**
     * 获取内容
     */
    public String[] getNewReplyTopic(int topicid,int replyfloor) {
        // Returns content, selimg and isuploading as text; an isuploading of 1 comes back as "1".
        // The slots stay null when no row matches.
        String[] DataRef = new String[3];
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            String sql = "select content,selimg,isuploading from replydraft where topicid=? and replyfloor=?";
            cursor = db.rawQuery(sql, new String[] { String.valueOf(topicid) ,String.valueOf(replyfloor)});
            while (cursor.moveToNext()) {
                DataRef[0] = cursor.getString(0);
                DataRef[1] = cursor.getString(1);
                DataRef[2] = cursor.getString(2);
                LogUtil.d(TAG, "sel---content----" + DataRef[0] + ";isuploading="+DataRef[2]);
            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return DataRef;
    }

    /**
     * 删除数据
     */
    public boolean delNewReplyTopic(int topicid,int replyfloor){
        // Returns true once the delete ran, whether or not a row matched.
        boolean delCount = false;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            db.execSQL("delete from replydraft where topicid=? and replyfloor=?",
                    new String[]{String.valueOf(topicid), String.valueOf(replyfloor)});
            delCount = true;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        LogUtil.d(TAG, "delNewReplyTopic-----execute----del" + delCount);
        return delCount;
    }

    /**
     * 清空数据
     */
    public boolean delAllNewReplyTopic() {
        // Empties replydraft and leaves roughdraft as it is.
        boolean delCount = false;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            db.execSQL("delete from replydraft");
            delCount = true;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "delAllNewReplyTopic-----execute----del" + delCount);
        return delCount;
    }

    /**
     * 获取全部回复草稿
     */
    public List<TopicReplyEntity> getAllNewReplayTopic(){
        // The query has no order clause, so the row order is whatever SQLite returns. The numeric
        // columns topicid, replyfloor and isuploading are handed to the entity as strings.
        List<TopicReplyEntity> entities = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
            String sql = "select topicid,replyfloor,content,selimg,isuploading from replydraft";
            cursor = db.rawQuery(sql,new String[]{});
            while (cursor.moveToNext()){
                TopicReplyEntity entity = new TopicReplyEntity();
                entity.setTopicId(cursor.getString(0));
                entity.setReplyFloor(cursor.getString(1));
                entity.setContent(cursor.getString(2));
                entity.setSelimg(cursor.getString(3));
                entity.setUpLoadStatus(cursor.getString(4));
                entities.add(entity);
            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return entities;
    }

    /**
     * Runs the same update as updateTopic: it sets content and refreshes time, and returns 0 even
     * when no draft has this id.
     */
    public int updateYouChuang(String id, String contents) {
        String time = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();

            db.execSQL("update roughdraft set content=? ,time=? where draftId=?",
                    new String[]{contents + "", time, id + ""});
            return 0;

        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Returns draftId, title, content and type, in that order. The type is read as an int and
     * turned back into text, so a stored "2" comes back as "2". All slots stay null when nothing
     * matches.
     */
    public String[] getYouChuang(String id) {
        String[] DataRef = new String[4];
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();

            String sql = "select draftId,title,content,type from roughdraft where draftId=?";
            cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                DataRef[0] = cursor.getString(0);
                DataRef[1] = cursor.getString(1);
                DataRef[2] = cursor.getString(2);
                DataRef[3] = String.valueOf(cursor.getInt(3));
            }
            cursor.close();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        return DataRef;
    }

    /**
     * Replaces the draft with this id. The bbs, location, lat, lon and landmark columns are set to
     * empty strings rather than left NULL. The time parameter is ignored. Unlike addTopic, a full
     * disk is only printed and shows no toast.
     */
    public synchronized int addYouChuang(String id, String title, String content,
                                         String time, String type) {
        try {
            SQLiteDatabase db = getOwnerDbOpenHelperInstance()
                    .getWritableDatabase();
            String curTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");

            String del = "delete from roughdraft where draftId=?";
            db.execSQL(del, new String[]{id});

            String sql = "insert into roughdraft(draftId,bbsTitle,bbsType,bbsId,title,content,time,   type,location,lat,lon,landmark) values(?,?,?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(
                    sql,
                    new String[]{id, "", "", "", title,
                            content, curTime, type,
                            "", "", "", ""});
            return 0;
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
