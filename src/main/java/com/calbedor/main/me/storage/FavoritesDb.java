/*
 * Stores the user's favorites in a favorites table in the owner database. Each row is keyed by
 * typeid and contentid and carries an action, an issync flag (0 means not yet uploaded, 1 means
 * uploaded), a timestamp string and a JSON content string. Single inserts go through
 * preInsertData, which caps each type and removes an existing active copy. For sync, rows flagged
 * issync=0 are collected by getUpReqParam, marked uploaded by updateSyncedListData and cleared by
 * deleteBySync. Legacy data arrives through getHistoryDBData, then importHistoryDB2FavoritesDB,
 * then dropFavoritesDb, or through migrationFavoritesData from the BaseDB database; int-returning
 * writers use 0 for success.
 */
package com.calbedor.main.me.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.main.me.bean.FavoriteUpParamEntity;
import com.calbedor.main.me.bean.FavoritesDBEntity;
import com.calbedor.main.me.bean.HistoryEntity;
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.bean.Posts;
import com.calbedor.main.me.bean.car.Series;
import com.calbedor.main.me.bean.car.Spec;
import com.calbedor.main.me.bean.club.Club;
import com.calbedor.mainlib.business.db.BaseDB;
import com.calbedor.mainlib.common.util.DateTimeUtil;
import com.calbedor.mainlib.common.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * db类-我的收藏
 * 
 */
public class FavoritesDb extends OwnerDb {
    
    private static final String TAG = "FavoritesDb";
    /**
     * Created lazily by getInstance; the public constructor can still create further instances
     * that share the same tables.
     */
    private static FavoritesDb sFavoritesDbSingleton = null;
    /**
     * Per-type limit on rows with action 0, enforced only by insert through preInsertData;
     * insertList and migrationFavoritesData do not check it.
     */
    private static final int FAVORITES_MAX_ROWCOUNT = 50;

    /**
     * Values stored in the typeid column; importHistoryDB2FavoritesDB builds JSON content only for
     * types 1 to 5.
     */
    public static final int SERIES_TYPE = 1;
    public static final int SPEC_TYPE = 2;
    public static final int NEWS_TYPE = 3;
    public static final int CLUB_TYPE = 4;
    public static final int POST_TYPE = 5;
    public static final int VIDEO_TYPE = 7;
    public static final int KOUBEI_TYPE = 8;
    public static final int SHUOKE_TYPE = 9;
	public static final int YOUCHUANG_TYPE = 14;
   

    
    public FavoritesDb() {
    }

    /**
     * Synchronized on the class, so two threads calling it at the same time cannot each create a
     * separate instance.
     */
    public static synchronized FavoritesDb getInstance() {
        if (sFavoritesDbSingleton == null) {
            sFavoritesDbSingleton = new FavoritesDb();
        }
        return sFavoritesDbSingleton;
    }
    

    /**
     * 插入收藏库
     * 
     * 不能插入没有填充好contentId和typeid的数据
     * @param fadbEntity
     */
    public int insert(FavoritesDBEntity fadbEntity) {
        // Returns 0 when the statement ran and 1 when SQLite threw SQLException, which is only
        // logged. preInsertData runs before the try block, so its own failures are not turned into
        // 1.
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        int ret = 1;
        // Must run before the insert, so that the new row is not itself counted against the cap
        // and does not exist beside an older active copy.
        preInsertData(fadbEntity);
        try {
            String sql = "insert into favorites(typeid,issync,action,timestamp,contentid,content) values(?,?,?,?,?,?)";
            db.execSQL(sql, new Object[] { fadbEntity.getTypeId(), fadbEntity.getIsSync(), fadbEntity.getAction(), fadbEntity.getTimestamp(), fadbEntity.getContentId(),fadbEntity.getContent()});
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in insert:"+e.getMessage());
        }
        return ret;
    }
    
    /**
     * 批量插入收藏列表
     * 
     * @param fadbEntitylist
     */
    public void insertList(ArrayList<FavoritesDBEntity> fadbEntitylist) throws SQLException {
        // A null or empty list is a no-op.
        if (fadbEntitylist == null || fadbEntitylist.size() <= 0)
            return;
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        // The whole list is written in one transaction: an SQLException on any row skips
        // setTransactionSuccessful, so endTransaction rolls back every earlier row and the
        // exception reaches the caller.
        db.beginTransaction();
        try {// 手动设置开始事务
            // Rows are written as given, without preInsertData, so no cap or duplicate check
            // applies.
            for (int i = 0; i < fadbEntitylist.size(); i++) {
                FavoritesDBEntity fadbEntity = fadbEntitylist.get(i);
                String sql = "insert into favorites(typeid,issync,action,timestamp,contentid,content) values(?,?,?,?,?,?)";
                db.execSQL(sql, new Object[] { fadbEntity.getTypeId(), fadbEntity.getIsSync(), fadbEntity.getAction(), fadbEntity.getTimestamp(), fadbEntity.getContentId() ,fadbEntity.getContent()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * 删除旧数据
     * @param typeId
     * @param contentId
     * @return
     */
    public int delete(int typeId,int contentId) {
        // execSQL reports no row count, so 0 means the statement ran, even when no row matched.
        int ret = 1;
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        try {
            String sql = "delete from favorites where contentid=? and typeid =?";
            db.execSQL(sql, new String[] { String.valueOf(contentId), String.valueOf(typeId) });
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in deleteOldData:"+e.getMessage());
        }
        return ret;
    }
    
    /**
     * 删除已经被同步过的数据
     */
    public void deleteBySync() {
        // Removes every synced row of all types. Unsynced local changes stay, so they can still be
        // uploaded.
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        try {
            String sql = "delete from favorites where issync=1";
            db.execSQL(sql);
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in deleteBySync:"+e.getMessage());
        }
    }
    
    /**
     * 删除同步的某项数据
     */
    public void deleteBySyncForType(int typeId){
        // Same as deleteBySync but limited to one typeid; failures are only logged.
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        try {
            String sql = "delete from favorites where issync=1 and typeid=?";
            db.execSQL(sql, new String[] { String.valueOf(typeId) });
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in deleteBySync:"+e.getMessage());
        }
    }
    
    /**
     * 更新action和时间，并标记为未同步
     * @param fadbEntity
     * @return
     */
    public int updateSyncData(FavoritesDBEntity fadbEntity) {
        // Resetting issync to 0 puts the row back among those returned by getUpReqParam, so the
        // new action is uploaded on the next sync. As with delete, 0 is returned even when no row
        // matches.
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        int ret = 1;
        try {
            String sql = "update  favorites set action=? , issync=0 , timestamp=? where  typeid =? and contentid=?";
            db.execSQL(sql, new Object[] { fadbEntity.getAction(), fadbEntity.getTimestamp(), fadbEntity.getTypeId(),fadbEntity.getContentId() });
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in updateSyncData:"+e.getMessage());
        }
        return ret;
    }
    
    

   /**
     * 上传同步之后更新
     * @param listTypeId 对应后台的listtype
     */
    public void updateSyncedListData(int listTypeId) throws SQLException{
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        // Two grouped codes cover several types at once: 12 marks typeids 1 and 2 as synced, and
        // 345789 marks 3, 4, 5, 7, 8 and 9. Any other value, for example 14, is matched as a
        // single typeid. Failures are not caught here and reach the caller.
        if (listTypeId == 12) {
            String sql = "update  favorites set issync=1  where  typeid in (1,2)";
            db.execSQL(sql);
        }else if (listTypeId == 345789) {
            String sql = "update  favorites set issync=1  where  typeid in(3,4,5,7,8,9)";
           db.execSQL(sql);
        }else {
            String sql = "update  favorites set issync=1  where  typeid=?";
            String[] param={String.valueOf(listTypeId)};
            db.execSQL(sql,param);
        }
    }
    
    /**
     * 获取本地未同步的数据条数
      */
    public int localUnSyncData(){
        // Counts unsynced rows across all types; the count stays 0 if the query throws.
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        int rowCount = 0;
        Cursor cursor = null;
        try {
            String sql = "select count(*) from favorites where issync =0 ";
            cursor = db.rawQuery(sql, null);
            // count(*) yields exactly one row, so the loop assigns once.
            while (cursor.moveToNext()) {
                rowCount = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in localUnSyncData:"+e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return rowCount;
    }
    
    /**
     * 读取收藏列表数据
     * @param typeid
     * @return
     */
    public ArrayList<FavoritesDBEntity> displayFavoritesData(int typeid) {
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        ArrayList<FavoritesDBEntity> items = new ArrayList<FavoritesDBEntity>();
        Cursor cursor = null;
        try {
            // Only rows with action 0, which isExistFavorite treats as favorited, are listed,
            // newest first. Timestamps are compared as text, so the order is chronological for the
            // yyyy-MM-dd HH:mm:ss form that the import writes.
            String sql = "select typeid,issync,action,timestamp,contentid,content from favorites where action =0 and typeid =? order by timestamp desc ";
            cursor = db.rawQuery(sql, new String[] { String.valueOf(typeid) });
            while (cursor.moveToNext()) {
                FavoritesDBEntity faeEntity = new FavoritesDBEntity();
                faeEntity.setTypeId(cursor.getInt(0));
                faeEntity.setIsSync(cursor.getInt(1));
                faeEntity.setAction(cursor.getInt(2));
                faeEntity.setTimestamp(cursor.getString(3));
                faeEntity.setContentId(cursor.getInt(4));
                faeEntity.setContent(cursor.getString(5));
                items.add(faeEntity);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in displayFavoritesData:"+e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Returns an empty list, never null, when nothing matches or the query fails.
        return items;
    }
    
    
    /**
     * 对应收藏列表，更新content
     * @param typeid
     * @return
     */
    public synchronized int updateContent(String content,int typeid,int contentid){
        // Synchronized on this instance, which orders it only against other synchronized methods
        // of the same instance. A missing row still gives 0, because execSQL does not report
        // matches.
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        int ret = 1;
        try {
            String sql = "update  favorites set content=? where typeid =? and contentid=?";
            db.execSQL(sql, new Object[] { content,typeid,contentid});
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in updateSyncData:"+e.getMessage());
        }
        return ret;
    }
    
    /**
     * 获取上传之后的参数
     * @param typeid
     * @return
     */
    public ArrayList<FavoriteUpParamEntity> getUpReqParam(int typeid) {
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        ArrayList<FavoriteUpParamEntity> items = new ArrayList<FavoriteUpParamEntity>();
        Cursor cursor = null;
        try {
            // Selects every unsynced row of the type regardless of action, so both adds and
            // removals are uploaded; the contentid becomes the parameter's id.
            String sql = "select action,timestamp,contentid from favorites where issync=0 and typeid =?";
            cursor = db.rawQuery(sql, new String[] { String.valueOf(typeid) });
            while (cursor.moveToNext()) {
                FavoriteUpParamEntity faeEntity = new FavoriteUpParamEntity();
                faeEntity.setAction(cursor.getInt(0));
                faeEntity.setTime(cursor.getString(1));
                faeEntity.setId(cursor.getInt(2));
                items.add(faeEntity);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in getUpReqParam:"+e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return items;
    }
    
    /**
     * 获取上传之后的参数，包含全部同步状态的数据
     * @param typeid
     * @return
     */
    public ArrayList<FavoriteUpParamEntity> getUpReqParam1(int typeid) {
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        ArrayList<FavoriteUpParamEntity> items = new ArrayList<FavoriteUpParamEntity>();
        Cursor cursor = null;
        try {
            // Like getUpReqParam but without the issync filter, so every row of the type is
            // returned together with its sync flag.
            String sql = "select action,timestamp,contentid,issync from favorites where typeid =?";
            cursor = db.rawQuery(sql, new String[] { String.valueOf(typeid) });
            while (cursor.moveToNext()) {
                FavoriteUpParamEntity faeEntity = new FavoriteUpParamEntity();
                faeEntity.setAction(cursor.getInt(0));
                faeEntity.setTime(cursor.getString(1));
                faeEntity.setId(cursor.getInt(2));
                faeEntity.setIissync(cursor.getInt(3));
                items.add(faeEntity);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in getUpReqParam:"+e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return items;
    }
    
    /**
     * 是否存在旧数据
     * @param contentId
     * @param typeId
     * @return
     */
    public boolean isExistData(int contentId, int typeId) {
        // Unlike isExistFavorite, this matches a row with any action, so an entry whose action is
        // not 0 still counts as present.
        boolean flag = false;
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select contentid from favorites where contentid=? and typeid=?";
            cursor = db.rawQuery(sql, new String[] { String.valueOf(contentId), String.valueOf(typeId) });
            // Any matching row sets the flag; duplicates change nothing.
            while (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG,"message in isExistOldData:"+e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return flag;
    }
    
    /**
     * 是否是收藏状态
     * @param contentid
     * @param typeid
     * @return
     */
    public boolean isExistFavorite(int contentid,int typeid) {
        boolean flag = false;
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            // The action=0 filter means only entries currently in the favorited state are
            // reported.
            String sql = "select contentid from favorites where action =0 and contentid=? and  typeid=?";
            cursor = db.rawQuery(sql, new String[] { String.valueOf(contentid), String.valueOf(typeid)});
            while (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG,"message in isExist:"+e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return flag;
    }
    
    /**
     * 插入之前先预处理数据库：达到最大条目数时删除最早的一条，并删除已存在的相同收藏
     * 
     * @param faDbEntity
     */
    private void preInsertData(FavoritesDBEntity faDbEntity){
        // Example with a limit of 50: a type holding 50 active rows gives getCount 50, which is at
        // least 50. searchOver then returns the smallest _id, deleteByid removes it, and the
        // insert that follows brings the count back to 50.
        int typeId=faDbEntity.getTypeId();
        int contentId=faDbEntity.getContentId();
        if (getCount(typeId) >= FAVORITES_MAX_ROWCOUNT) {
            String overId = searchOver(typeId);
            // searchOver returns an empty string when no active row of the type exists, and then
            // nothing is deleted.
            if (!overId.equals("")) {
                deleteByid(overId);
            }
        }
        // Deleting an active copy first means a re-added item gets a fresh row with a new _id and
        // timestamp instead of a second row.
        if (isExistFavorite(contentId, typeId)) {
            delete(typeId,contentId);
        }
    }
    
    private int getCount(int typeid) {
        int rowCount = 0;
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            // Counts only active rows (action 0) of the type, which is the figure compared with
            // FAVORITES_MAX_ROWCOUNT.
            String sql = "select count(1) from favorites where action =0 and typeid=? ";
            cursor = db.rawQuery(sql, new String[] { typeid + "" });
            while (cursor.moveToNext()) {
                rowCount = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG,"message in getCount:"+e.getMessage());
        } finally {
            if (cursor != null && cursor.isClosed()) {
                cursor.close();// 关闭Cursor
            }
        }
        return rowCount;
    }
    
    private String searchOver(int typeid) {
        String overId = "";
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            // Lowest _id among active rows of the type, which is the earliest row inserted that
            // still exists; limit 0,1 returns at most one row.
            String sql = "select _id from favorites where typeid=? and action =0 order by _id asc limit 0,1";
            cursor = db.rawQuery(sql, new String[] { String.valueOf(typeid) });
            while (cursor.moveToNext()) {
                overId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG,"message in searchOver:"+e.getMessage());
        } finally {
            if (cursor != null && cursor.isClosed()) {
                cursor.close();
            }
        }
        return overId;
    }
    
    private void deleteByid(String id) {
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        try {
            // The id travels as a string bind argument and is compared against _id.
            String sql = "delete from favorites where _id=?";
            db.execSQL(sql, new String[] { id });
        } catch (Exception e) {
            LogUtil.d(TAG,"message in deleteByid:"+e.getMessage());
        }
    }
    

    /**
     * 获取历史库的数据 用于转化到新收藏库里面
     * @return
     */
    public ArrayList<HistoryEntity> getHistoryDBData() {
        LogUtil.d(TAG,"getHistoryDBData......");
        Cursor cursor = null;
        ArrayList<HistoryEntity> rows = null;
        // Returns null, not an empty list, when the history table does not exist or has no rows,
        // so callers must check for null.
        if (getOwnerDbOpenHelperInstance().tabbleIsExist("history")) {
            try {
                SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
                // Ordered by attritype, so rows of the same type are returned together.
                String sql = "select Id,title,attriId,attritype,bbsType,time,attri1,attri2,attri3,attri4,attri5 from history order by attritype";
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    rows = new ArrayList<HistoryEntity>();
                    while (cursor.moveToNext()) {
                        HistoryEntity hisEntity = new HistoryEntity();
                        hisEntity.setId(cursor.getInt(0));
                        hisEntity.setTitle(cursor.getString(1));
                        hisEntity.setAttriId(cursor.getInt(2));// attriId
                        hisEntity.setAttritype(cursor.getInt(3));// attritype
                        hisEntity.setBbsType(cursor.getString(4));// bbsType
                        hisEntity.setTime(cursor.getString(5));
                        hisEntity.setAttr1(cursor.getString(6));
                        hisEntity.setAttr2(cursor.getString(7));
                        // attr3 to attr5 are turned into empty strings when null or empty; attr1
                        // and attr2 are copied as read and may stay null.
                        if (!TextUtils.isEmpty(cursor.getString(8))) {
                            hisEntity.setAttr3(cursor.getString(8));
                        } else {
                            hisEntity.setAttr3("");
                        }
                        if (!TextUtils.isEmpty(cursor.getString(9))) {
                            hisEntity.setAttr4(cursor.getString(9));
                        } else {
                            hisEntity.setAttr4("");
                        }
                        if (!TextUtils.isEmpty(cursor.getString(10))) {
                            hisEntity.setAttr5(cursor.getString(10));
                        } else {
                            hisEntity.setAttr5("");
                        }
                        rows.add(hisEntity);
                    }
                    cursor.close();

                }
            } catch (Exception e) {
                // Any failure is printed and not rethrown. Rows already read are lost because rows
                // stays as built so far, which may be null.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return rows;
    }
    
    /**
     * 将本地历史浏览记录的数据插入到新的收藏数据表
     * @param oldDatas
     * @return 0:success
     *                  1:fail
     */
    public int importHistoryDB2FavoritesDB(ArrayList<HistoryEntity> oldDatas) {
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getReadableDatabase();
        // Returns 0 only if every history row was converted and inserted; any exception skips
        // setTransactionSuccessful, so endTransaction rolls the whole import back and 1 is
        // returned.
        int ret = 1;
        Gson gson=new Gson();
        try {
            db.beginTransaction();
            // A null list throws inside the try, which gives 1 rather than an exception to the
            // caller.
            for (HistoryEntity h : oldDatas) {
                FavoritesDBEntity faDbEntity = new FavoritesDBEntity();
                faDbEntity.setAction(0);
                faDbEntity.setIsSync(0);
                // The history attritype becomes the favorites typeid, so the type constants must
                // match the values the history table used.
                faDbEntity.setTypeId(h.getAttritype());
                // A missing time falls back to the current moment. Otherwise the stored text is
                // read as epoch milliseconds, and non-numeric text throws NumberFormatException,
                // which aborts the whole import.
                if (TextUtils.isEmpty(h.getTime())) {
                    faDbEntity.setTimestamp(DateTimeUtil.getCurrentTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                } else {
                    faDbEntity.setTimestamp(DateTimeUtil.getCurrentTime(Long.valueOf(h.getTime()),"yyyy-MM-dd HH:mm:ss"));
                }
                faDbEntity.setContentId(h.getId());
                //对于content内容进行转化，并构造相关实体类进行gson
                
                switch (h.getAttritype()) {
                case SERIES_TYPE:
                    Series series=getSeriesObj(h);
                    faDbEntity.setContent(gson.toJson(series));
                    break;
                case SPEC_TYPE:
                    Spec spec=getSpecObj(h);
                    faDbEntity.setContent(gson.toJson(spec));
                    break;
                case NEWS_TYPE:
                    News news=getNewsObj(h);
                    faDbEntity.setContent(gson.toJson(news));
                    break;
                case CLUB_TYPE:
                    Club club=getClubObj(h);
                    faDbEntity.setContent(gson.toJson(club));
                    break;
                case POST_TYPE:
                    Posts posts=getPostsObj(h);
                    faDbEntity.setContent(gson.toJson(posts));
                    break;                    
                }
                // Goes through insert, so the per-type cap and duplicate removal apply to imported
                // rows too.
                insert(faDbEntity);
            }
            db.setTransactionSuccessful();
            ret=0;
        } catch (Exception e) {
            LogUtil.d(TAG,"importHistoryDB2FavoritesDB e error:"+e.getMessage());
            e.printStackTrace();
        } finally {
            LogUtil.d(TAG,"importHistoryDB2FavoritesDB endTransaction");
            db.endTransaction();
        }
        return ret;
    }
    
    /**
     * 用于转化完成后删除历史表
     * @return
     */
    public int dropFavoritesDb() {
        // Despite its name it drops the history table, not favorites; it returns 1 if the drop
        // fails, for example when the table is already gone.
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
        int ret = 1;
        try {
            String sql = "drop table history";
            db.execSQL(sql);
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG,"message in dropFavoritesDb:"+e.getMessage());
        }
        return ret;
    } 
    
    /**
     * bbsType holds the image count for series rows and is parsed as an int, so non-numeric text
     * throws and, during import, rolls the import back.
     */
    private Series getSeriesObj(HistoryEntity h){
        Series s=new Series();
        s.setId(h.getId());
        s.setName(h.getTitle());
        s.setImgnum(Integer.parseInt(h.getBbsType()));
        s.setBrandname(h.getAttr1());
        s.setFactoryname(h.getAttr2());
        s.setLevel(h.getAttr3());
        s.setPrice(h.getAttr4());
        s.setImgurl(h.getAttr5());
        return s;
    }
    
    /**
     * Spec rows keep the series name in attr1, the price in attr2 and the image URL in attr3;
     * structure is always set to an empty string.
     */
    private Spec getSpecObj(HistoryEntity h){
        Spec spec=new Spec();
        spec.setId(h.getId());
        spec.setName(h.getTitle());
        spec.setImgurl(h.getAttr3());
        spec.setStructure("");
        spec.setPrice(h.getAttr2());
        spec.setSeriesName(h.getAttr1());
        return spec;
    }
    
    private News getNewsObj(HistoryEntity h){
        News n=new News();
        n.setId(h.getId());
        n.setTitle(h.getTitle());
        // attr1 may be null after getHistoryDBData, which fills only attr3 to attr5 with ""; a
        // null title type maps to 0.
        if ("视频".equals(h.getAttr1())) {
            n.setTypeId(3);
        }else{
            n.setTypeId(0);
        }
        // The image URL comes from attr3 and the time from attr5, both at least an empty string
        // after getHistoryDBData.
        n.setImgURL(h.getAttr3());  
        n.setTime(h.getAttr5());
        return n;
    }
    
    /**
     * Club rows keep the forum type in bbsType and the first letter in attr1.
     */
    private Club getClubObj(HistoryEntity h){
        Club c=new Club();
        c.setId(h.getId());
        c.setName(h.getTitle());
        c.setBbstype(h.getBbsType());
        c.setFirstletter(h.getAttr1());
        return c;
    }
    
    private Posts getPostsObj(HistoryEntity h){
        Posts p=new Posts();
        p.setId(h.getId());
        p.setName(h.getTitle());
        p.setBbstype(h.getBbsType());
        // bbsid and floor are parsed only when attr1 or attr4 is non-empty, and stay unset
        // otherwise; non-numeric text still throws.
        if (h.getAttr1()!=null&&!h.getAttr1().equals("")) {
            p.setBbsid(Integer.parseInt(h.getAttr1()));
        }
        // The reply count is copied from attr2, but only when attr3 is non-empty; attr3 itself
        // becomes the reply id unconditionally.
        if (h.getAttr3()!=null&&!h.getAttr3().equals("")) {
            p.setReplycount(h.getAttr2());
        }
        p.setReplyid(h.getAttr3());
        if (h.getAttr4()!=null&&!h.getAttr4().equals("")) {
            p.setFloor(Integer.parseInt(h.getAttr4()));
        }
        return p; 
    }
    
    
    /**
     * 数据库数据迁移，将旧库中原有的收藏信息迁移到favorites
     */
    public synchronized int migrationFavoritesData() {
        Cursor cursor = null;
        // Returns 0 when all rows were copied and -1 when an SQLException occurred; other
        // exception types are not caught here.
        int result = -1;
        // Reads from the database opened by BaseDB's helper and writes to this class's owner
        // database. Each has a table named favorites, but the old one has the extra ishistory and
        // isnewdata columns.
        SQLiteDatabase oldDb = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
        SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();

        try {
            // Only rows with ishistory=0 and isnewdata=1 are migrated, newest first.
            String oldSql = "select typeid,ishistory,issync,action,timestamp,contentid,content,isnewdata from favorites where ishistory =0 and isnewdata =1 order by timestamp desc ";
            cursor = oldDb.rawQuery(oldSql, null);
            db.beginTransaction();
            while (cursor.moveToNext()) {
                String sql = "insert into favorites(typeid,issync,action,timestamp,contentid,content) values(?,?,?,?,?,?)";
                // Cursor columns 1 and 7 (ishistory and isnewdata) are skipped; the rest map in
                // order to the new columns. The rows bypass preInsertData, so the cap and
                // duplicate checks do not apply.
                db.execSQL(sql, new Object[] {cursor.getInt(0),cursor.getInt(2),cursor.getInt(3) ,cursor.getString(4),cursor.getInt(5),cursor.getString(6)});
            }
            cursor.close();
            // Marked successful only after every row was copied, so an SQLException part-way
            // leaves the new table as it was before the call.
            db.setTransactionSuccessful();
            result = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG,"DataMigration in migrationFavoritesData:" + e.getMessage());
            result = -1;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // endTransaction is called whenever beginTransaction has run, so a failed insert
            // rolls the transaction back instead of leaving it open.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return result;
    }


}
