/*
 * Keeps a capped browsing-history table through the shared DB manager from OwnerCenterDBHelper.
 * Each row is identified by a content id and a numeric type code. Every insert first goes through
 * preInsertData. That step evicts the smallest-Id row of the same type once 20 rows of that type
 * exist, and it removes any earlier row for the same content and type, so a revisit leaves a
 * single fresh row. Reads return one type's rows newest timestamp first. migrationHistoryData
 * copies flagged history rows from an older favorites table. Private helpers map HistoryEntity
 * fields onto Series, Spec, News, Club and Posts beans.
 */
package com.calbedor.main.me.storage.greendao.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.me.bean.HistoryEntity;
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.bean.Posts;
import com.calbedor.main.me.bean.car.Series;
import com.calbedor.main.me.bean.car.Spec;
import com.calbedor.main.me.bean.club.Club;
import com.calbedor.main.me.greendaogen.HistoryDBEntityDao;
import com.calbedor.main.me.storage.greendao.OwnerCenterDBHelper;
import com.calbedor.main.me.storage.greendao.bean.HistoryDBEntity;
import com.calbedor.mainlib.business.db.BaseDB;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 浏览历史管理类
 */

public class HistoryDBManager {
    private static HistoryDBManager mSingleton = null;
    /**
     * Per-type row cap checked before each insert. Example: with 20 rows of type 1, inserting new
     * content evicts one row (19) and then inserts (20), so a type stays at 20 once full.
     */
    private static final int HISTORY_MAX_ROWCOUNT = 20;

    /**
     * 车系
     */
    public final static int SERIES_TYPE = 1;
    /**
     * 车型
     */
    public final static int SPEC_TYPE = 2;
    /**
     * 资讯
     */
    public final static int NEWS_TYPE = 3;
    /**
     * 车主会
     */
    public final static int CLUB_TYPE = 4;
    /**
     * 帖子
     */
    public final static int POST_TYPE = 5;
    /**
     * 视频
     */
    public final static int VIDEO_TYPE = 7;

    /**
     * 口碑
     */
    public final static int KOUBEI_TYPE = 8;

    /**
     * Another TypeId code. Like every code above, it gets its own 20-row cap in preInsertData.
     */
    public final static int SHUOKE_TYPE = 9;


    /**
     * Creates the instance lazily on first call. The method is synchronized so that concurrent
     * first callers share one instance.
     */
    public static synchronized HistoryDBManager getInstance() {
        if (mSingleton == null) {
            mSingleton = new HistoryDBManager();
        }

        return mSingleton;
    }

    /**
     * 插入历史
     */
    public int insert(HistoryDBEntity fadbEntity) {
        // Must run before the insert, so that the cap and duplicate removal apply and the new row
        // becomes the only one for its content id and type.
        preInsertData(fadbEntity);
        OwnerCenterDBHelper.getInstance().getDBManager().insert(fadbEntity);
        // Returns 0 whatever the insert did.
        return 0;
    }

    /***
     * 清理旧数据
     */
    public void deleteOldData(int contentId, int typeId) {
        // Deletes every row matching both ids, not just the first match.
        QueryBuilder<HistoryDBEntity> delBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(HistoryDBEntity.class)
                .where(HistoryDBEntityDao.Properties.ContentId.eq(contentId),
                        HistoryDBEntityDao.Properties.TypeId.eq(typeId));
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delBuilder);
    }

    /**
     * The argument order is type then content, the reverse of deleteOldData. Every matching row
     * gets the new content and is written back in one transaction. No matches means no write. The
     * method always returns 0.
     */
    public int updateContent(String content, int typeid, int contentid) {
        List<HistoryDBEntity> historyDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(HistoryDBEntity.class)
                .where(HistoryDBEntityDao.Properties.TypeId.eq(typeid),
                        HistoryDBEntityDao.Properties.ContentId.eq(contentid)).list();
        if (historyDBEntities != null && historyDBEntities.size() > 0) {
            for (HistoryDBEntity entity : historyDBEntities) {
                entity.setContent(content);
            }
            OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(HistoryDBEntity.class, historyDBEntities);
        }
        return 0;
    }

    /**
     * 从历史表中取出指定类型的所有内容
     */
    public List<HistoryDBEntity> displayHistoryData(int typeid) {
        // Returns all rows of the type, at most the 20 kept by the cap, latest Timestamp first.
        List<HistoryDBEntity> historyDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(HistoryDBEntity.class)
                .where(HistoryDBEntityDao.Properties.TypeId.eq(typeid)).orderDesc(HistoryDBEntityDao.Properties.Timestamp).list();
        return historyDBEntities;
    }

    /***
     * 查询指定旧数据是否存在
     */
    private boolean isExistOldData(int contentId, int typeId) {
        // Same query as isExistHistory. It is used only inside preInsertData to decide whether
        // deleteOldData must run.
        return OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(HistoryDBEntity.class)
                .where(HistoryDBEntityDao.Properties.ContentId.eq(contentId),
                        HistoryDBEntityDao.Properties.TypeId.eq(typeId)).count() > 0;
    }

    /**
     * 判断历史记录是否存在
     */
    public boolean isExistHistory(int contentid, int typeid) {
        return OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(HistoryDBEntity.class)
                .where(HistoryDBEntityDao.Properties.ContentId.eq(contentid),
                        HistoryDBEntityDao.Properties.TypeId.eq(typeid)).count() > 0;
    }

    /**
     * 删除历史记录
     */
    public int deletehistory() {
        // Clears history of every type at once.
        OwnerCenterDBHelper.getInstance().getDBManager().deleteAll(HistoryDBEntity.class);
        return 0;
    }

    /**
     * 删除历史记录
     */
    public int deletehistory(int type) {
        // Removes every row of one type code and leaves other types untouched.
        QueryBuilder<HistoryDBEntity> delBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(HistoryDBEntity.class)
                .where(HistoryDBEntityDao.Properties.TypeId.eq(type));
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delBuilder);
        return 0;
    }

    /**
     * 根据内容id删除历史记录
     */
    public int deleteContent(int contentid) {
        // Matches on content id alone, so rows of the same id under any type are all removed.
        QueryBuilder<HistoryDBEntity> delBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(HistoryDBEntity.class)
                .where(HistoryDBEntityDao.Properties.ContentId.eq(contentid));
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delBuilder);
        return 0;
    }

    /**
     * 访问数据库前预处理数据
     */
    private void preInsertData(HistoryDBEntity faDbEntity) {
        int typeId = faDbEntity.getTypeId();
        int contentId = faDbEntity.getContentId();

        // The ">=" triggers eviction when the type is already full. Only one row is removed
        // because each insert adds only one.
        if (getCount(typeId) >= HISTORY_MAX_ROWCOUNT) {
            HistoryDBEntity entity = searchOver(typeId);
            if (entity != null) {
                deleteByid(entity.getId());
            }
        }

        // Removes the earlier record of the same content so it is not listed twice. This can run
        // after eviction, in which case a revisit to a full type leaves 19 rows before the insert.
        if (isExistOldData(contentId, typeId)) {
            deleteOldData(contentId, typeId);
        }
    }

    /**
     * 获取指定类型的行数
     */
    private long getCount(int typeId) {
        long rowCount = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(HistoryDBEntity.class)
                .where(HistoryDBEntityDao.Properties.TypeId.eq(typeId)).count();
        return rowCount;
    }

    /***
     * 取出第一条数据
     */
    private HistoryDBEntity searchOver(int typeId) {
        HistoryDBEntity historyDBEntity = null;

        // The row with the smallest Id is the one evicted. Null is returned when the type has no
        // rows.
        List<HistoryDBEntity> historyDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(HistoryDBEntity.class)
                .where(HistoryDBEntityDao.Properties.TypeId.eq(typeId)).orderAsc(HistoryDBEntityDao.Properties.Id)
                .limit(1).offset(0).list();
        if (historyDBEntities != null && historyDBEntities.size() > 0) {
            historyDBEntity = historyDBEntities.get(0);
        }
        return historyDBEntity;
    }

    /**
     * 根据id进行删除
     */
    private void deleteByid(long id) {
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByKey(HistoryDBEntity.class, id);
    }

    private Series getSeriesObj(HistoryEntity h) {
        Series s = new Series();
        s.setId(h.getId());
        s.setName(h.getTitle());
        // Integer.parseInt throws NumberFormatException if bbsType is null or not a whole number.
        s.setImgnum(Integer.parseInt(h.getBbsType()));
        s.setBrandname(h.getAttr1());
        s.setFactoryname(h.getAttr2());
        s.setLevel(h.getAttr3());
        s.setPrice(h.getAttr4());
        s.setImgurl(h.getAttr5());
        return s;
    }

    /**
     * Structure is always set to an empty string, because no HistoryEntity field feeds it.
     */
    private Spec getSpecObj(HistoryEntity h) {
        Spec spec = new Spec();
        spec.setId(h.getId());
        spec.setName(h.getTitle());
        spec.setImgurl(h.getAttr3());
        spec.setStructure("");
        spec.setPrice(h.getAttr2());
        spec.setSeriesName(h.getAttr1());
        return spec;
    }

    private News getNewsObj(HistoryEntity h) {
        News n = new News();
        n.setId(h.getId());
        n.setTitle(h.getTitle());
        // Only this label maps to news type 3; anything else, including a null attr1, maps
        // to 0.
        if ("视频".equals(h.getAttr1()))
            n.setTypeId(3);
        else
            n.setTypeId(0);
        n.setImgURL(h.getAttr3());
        n.setTime(h.getAttr5());
        return n;
    }

    /**
     * Copies id, title, bbsType and attr1 only. The other attributes are ignored.
     */
    private Club getClubObj(HistoryEntity h) {
        Club c = new Club();
        c.setId(h.getId());
        c.setName(h.getTitle());
        c.setBbstype(h.getBbsType());
        c.setFirstletter(h.getAttr1());
        return c;
    }

    private Posts getPostsObj(HistoryEntity h) {
        Posts p = new Posts();
        p.setId(h.getId());
        p.setName(h.getTitle());
        p.setBbstype(h.getBbsType());
        // Each numeric field is parsed only when its text is present. A non-numeric value still
        // makes parseInt throw.
        if (h.getAttr1() != null && !h.getAttr1().equals("")) {
            p.setBbsid(Integer.parseInt(h.getAttr1()));
        }
        // The guard tests attr3, while the value copied is attr2.
        if (h.getAttr3() != null && !h.getAttr3().equals("")) {
            p.setReplycount(h.getAttr2());
        }
        p.setReplyid(h.getAttr3());
        if (h.getAttr4() != null && !h.getAttr4().equals("")) {
            p.setFloor(Integer.parseInt(h.getAttr4()));
        }
        return p;
    }

    /**
     * 迁移历史数据
     *
     * @return 迁移了数据返回0，否则返回1
     */
    public synchronized int migrationHistoryData() {
        // Stays 1 when the old query returns no rows, or when the cursor is null.
        int ret = 1;
        SQLiteDatabase old_db = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
        // Only rows flagged both ishistory=1 and isnewdata=1 are read, newest timestamp first.
        String old_sql = "select typeid,ishistory,issync,action,timestamp,contentid,content,isnewdata from favorites where ishistory =1 and isnewdata =1 order by timestamp desc ";
        Cursor cursor = old_db.rawQuery(old_sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            // The four source column names pair up by position with the four target columns, so
            // both arrays must keep the same order.
            OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor,
                    new String[]{"typeid", "timestamp", "contentid", "content"},
                    HistoryDBEntity.class,
                    new String[]{HistoryDBEntityDao.Properties.TypeId.columnName,
                            HistoryDBEntityDao.Properties.Timestamp.columnName,
                            HistoryDBEntityDao.Properties.ContentId.columnName,
                            HistoryDBEntityDao.Properties.Content.columnName});
            ret = 0;
        }
        return ret;
    }
}
