/*
 * Manages the local favorites table: inserting, deleting, updating and counting rows, and tracking
 * which rows are synced with the server. Each row has a type id, a content id and an action, where
 * action 0 is what the display and existence checks treat as an active favorite. Each row also has
 * an issync flag, which is 0 for unsynced and 1 for synced. Single inserts go through
 * preInsertData, which caps the active rows of each type and drops an existing row for the same
 * content first. The upload flow reads unsynced rows through getUpReqParam and marks them with
 * updateSyncedListData. Every database call goes through the OwnerCenterDBHelper singleton's
 * DBManager.
 */
package com.calbedor.main.me.storage.greendao.manager;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.commondb.DBManager;
import com.calbedor.main.me.bean.FavoriteUpParamEntity;
import com.calbedor.main.me.bean.HistoryEntity;
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.bean.Posts;
import com.calbedor.main.me.bean.car.Series;
import com.calbedor.main.me.bean.car.Spec;
import com.calbedor.main.me.bean.club.Club;
import com.calbedor.main.me.greendaogen.FavoriteDBEntityDao;
import com.calbedor.main.me.storage.greendao.OwnerCenterDBHelper;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.mainlib.business.db.BaseDB;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FavoriteDBManager {
    /**
     * These are the favorite type ids stored in the TypeId column. updateSyncedListData also
     * accepts the group codes 12 and 345789, which stand for several of these types at once.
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
    
    /**
     * This is the most active (action 0) rows per type that preInsertData allows before it removes
     * the lowest-id row.
     */
    private static final int FAVORITES_MAX_ROWCOUNT = 50;
    
	private static FavoriteDBManager mSingleton = null;

	public static FavoriteDBManager getInstance() {

		synchronized (FavoriteDBManager.class) {
			if (mSingleton == null) {
				mSingleton = new FavoriteDBManager();
			}
		}
		return mSingleton;
	}

	/**
	 * The return value is always 0, whatever the insert does.
	 */
	public int insert(FavoriteDBEntity fadbEntity) {

		preInsertData(fadbEntity);

		OwnerCenterDBHelper.getInstance().getDBManager().insert(fadbEntity);

		return 0;
	}

	/**
	 * 批量插入
	 */
	public void insertList(ArrayList<FavoriteDBEntity> fadbEntitylist) throws SQLException {
		// A null or empty list is ignored. A batch does not go through preInsertData, so neither
		// the per-type cap nor duplicate removal applies to it.
		if (fadbEntitylist != null && fadbEntitylist.size() > 0) {
		    OwnerCenterDBHelper.getInstance().getDBManager().insertInTx(FavoriteDBEntity.class, fadbEntitylist);
		}
	}

	/**
	 * 删除收藏数据
	 */
	public int delete(int favoriteType, int contentId) {

		// This deletes every row for the type and content pair, whatever its action or sync state.
		QueryBuilder<FavoriteDBEntity> delBuilder =
		        OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class).where(FavoriteDBEntityDao.Properties.ContentId.eq(contentId),
						FavoriteDBEntityDao.Properties.TypeId.eq(favoriteType));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delBuilder);

		return 0;
	}

	/**
	 * 删除所有已同步至服务器上的数据
	 */
	public void deleteBySync() {

		// Only rows with issync=1 are removed, across all types. Unsynced rows stay so they can
		// still be uploaded.
		QueryBuilder<FavoriteDBEntity> delQueryBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class)
				.where(FavoriteDBEntityDao.Properties.Issync.eq(1) ,new WhereCondition[0]);
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delQueryBuilder);
		
	}
	
	/**
	 * 按type删除已同步至服务器上的数据
	 */
	public void deleteBySyncForType(int type) {

		QueryBuilder<FavoriteDBEntity> delQueryBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class)
				.where(FavoriteDBEntityDao.Properties.Issync.eq(1),
						FavoriteDBEntityDao.Properties.TypeId.eq(type));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delQueryBuilder);
		
	}

	/**
	 * 更新数据(标记为未同步到服务器)
	 */
	public int updateSyncData(FavoriteDBEntity fadbEntity){

		// Only rows that already exist are changed. If no row matches the type and content,
		// nothing is inserted, and updateInTx receives an empty list.
		List<FavoriteDBEntity> favoriteDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class).where(FavoriteDBEntityDao.Properties.TypeId.eq(fadbEntity.getTypeId()),FavoriteDBEntityDao.Properties.ContentId.eq(fadbEntity.getContentId())).list();

		if(favoriteDBEntities != null && favoriteDBEntities.size() > 0){
			for (FavoriteDBEntity favoriteDBEntity : favoriteDBEntities){
				// The row is reset to unsynced (issync 0) and takes the new action and timestamp,
				// so the next upload picks up the change.
				favoriteDBEntity.setAction(fadbEntity.getAction());
				favoriteDBEntity.setIssync(0);
				favoriteDBEntity.setTimestamp(fadbEntity.getTimestamp());
			}
		}
		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(FavoriteDBEntity.class, favoriteDBEntities);
		return 0;
	}

	/**
	 * 同步后将对应类型的收藏数据标记为已同步
	 */
	public void updateSyncedListData(int typeid) throws SQLException{

		DBManager dbManager = OwnerCenterDBHelper.getInstance().getDBManager();
		List<FavoriteDBEntity> mFavoriteDBEntitys;
		// 12 is a group code for types 1 and 2. 345789 covers types 3, 4, 5, 7, 8 and 9. Any other
		// value, such as 14, is matched as a single type id.
		if (typeid == 12) {
			mFavoriteDBEntitys = dbManager.createQueryBuilder(FavoriteDBEntity.class)
					.where(FavoriteDBEntityDao.Properties.TypeId.in(1, 2), new WhereCondition[0]).list();
			if (mFavoriteDBEntitys != null && mFavoriteDBEntitys.size() > 0) {

				for (FavoriteDBEntity item : mFavoriteDBEntitys) {
					item.setIssync(1);
				}

				dbManager.updateInTx(FavoriteDBEntity.class, mFavoriteDBEntitys);
			}

		} else if (typeid == 345789) {

			mFavoriteDBEntitys = dbManager.createQueryBuilder(FavoriteDBEntity.class)
					.where(FavoriteDBEntityDao.Properties.TypeId.in(3, 4, 5, 7, 8, 9), new WhereCondition[0]).list();
			if (mFavoriteDBEntitys != null && mFavoriteDBEntitys.size() > 0) {

				for (FavoriteDBEntity item : mFavoriteDBEntitys) {
					item.setIssync(1);
				}

				dbManager.updateInTx(FavoriteDBEntity.class, mFavoriteDBEntitys);
			}
		} else {
			mFavoriteDBEntitys = dbManager.createQueryBuilder(FavoriteDBEntity.class)
					.where(FavoriteDBEntityDao.Properties.TypeId.eq(typeid), new WhereCondition[0]).list();
			if (mFavoriteDBEntitys != null && mFavoriteDBEntitys.size() > 0) {

				for (FavoriteDBEntity item : mFavoriteDBEntitys) {
					item.setIssync(1);
				}

				dbManager.updateInTx(FavoriteDBEntity.class, mFavoriteDBEntitys);
			}
		}
	}

	/**
	 * 本地未同步的数据个数
	 */
	public long localUnSyncData() {

		// This counts every row with issync=0, across all types and both actions.
		long size = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class)
				.where(FavoriteDBEntityDao.Properties.Issync.eq(0), new WhereCondition[0]).count();
		return size;
	}

	/**
	 * 显示收藏数据
	 * 
	 * @param typeid
	 *            请求类型
	 */
	public List<FavoriteDBEntity> displayFavoritesData(int typeid){

		// Returns only action-0 rows of the type, newest timestamp first.
		List<FavoriteDBEntity> mFavoriteDBEntitys = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class)
				.where(FavoriteDBEntityDao.Properties.Action.eq(0), FavoriteDBEntityDao.Properties.TypeId.eq(typeid)).orderDesc(FavoriteDBEntityDao.Properties.Timestamp).list();

		return mFavoriteDBEntitys;
	}

	/**
	 * 更新数据(内容)
	 * 
	 * @param content
	 *            收藏内容
	 * @param typeId
	 *            收藏类型
	 * @param contentId
	 *            内容id
	 */
	public synchronized int updateContent(String content, int typeId, int contentId){

		
		// The method is synchronized on this instance, so two content updates cannot interleave.
		// Every row for the type and content pair gets the new content.
		List<FavoriteDBEntity> mFavoriteDBEntitys = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class)
				.where(FavoriteDBEntityDao.Properties.TypeId.eq(typeId), FavoriteDBEntityDao.Properties.ContentId.eq(contentId)).list();
		
		if(mFavoriteDBEntitys != null && mFavoriteDBEntitys.size() > 0){
			for (FavoriteDBEntity item : mFavoriteDBEntitys) {
				item.setContent(content);
			}
		}
		
		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(FavoriteDBEntity.class, mFavoriteDBEntitys);
		return 0;
	}

	/**
	 * 获取本地未同步的数据GET 请求参数
	 */
	public ArrayList<FavoriteUpParamEntity> getUpReqParam(int typeid){

		// Each unsynced row of the type becomes one upload parameter holding its action, timestamp
		// and content id. When there are no such rows, an empty list is returned, not null.
		List<FavoriteDBEntity> mFavoriteDBEntitys = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class)
				.where(FavoriteDBEntityDao.Properties.Issync.eq(0), FavoriteDBEntityDao.Properties.TypeId.eq(typeid)).list();
		
		FavoriteUpParamEntity mFavoriteUpParamEntity ;
		ArrayList<FavoriteUpParamEntity> items = new ArrayList<FavoriteUpParamEntity>();
		
		if(mFavoriteDBEntitys != null && mFavoriteDBEntitys.size() > 0){
			
			for (FavoriteDBEntity item : mFavoriteDBEntitys) {
				
				mFavoriteUpParamEntity = new FavoriteUpParamEntity();
			
				mFavoriteUpParamEntity.setAction(item.getAction());
				mFavoriteUpParamEntity.setTime(item.getTimestamp());
				mFavoriteUpParamEntity.setId(item.getContentId());
				
				items.add(mFavoriteUpParamEntity);
			}
		}
		
		return items;
	}

	/**
	 * 检查该内容是否已经收藏在数据库中
	 */
	public boolean isExistFavorite(int contentid, int typeid) {

		// Only action-0 rows count, so a row with any other action for the same content does not
		// make this return true.
		return OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class)
				.where(FavoriteDBEntityDao.Properties.Action.eq(0), FavoriteDBEntityDao.Properties.ContentId.eq(contentid),
				FavoriteDBEntityDao.Properties.TypeId.eq(typeid)).count() > 0;

	}

	/**
	 * 前置处理 主要是数据量的控制
	 */
	private void preInsertData(FavoriteDBEntity faDbEntity) {

		int typeId = faDbEntity.getTypeId();
		int contentid = faDbEntity.getContentId();

		// Worked example: with 50 active rows of a type, count 50 is at least 50, so the lowest-id
		// active row is deleted, leaving 49. If the new content was already active, the duplicate
		// check then deletes that row too, leaving 48, and the insert brings the total back to 49.
		if (getCount(typeId) >= FAVORITES_MAX_ROWCOUNT) {
			FavoriteDBEntity favoriteDBEntity = searchOver(typeId);
			if (favoriteDBEntity != null) {
				deleteByid(favoriteDBEntity.getId());
			}
		}

		// delete removes every row for the pair, including non-active ones. The caller then
		// inserts the new row, so at most one row per pair remains after a single insert.
		if (isExistFavorite(contentid, typeId)) {
			delete(typeId, contentid);
		}

	}

	private long getCount(int typeid) {

		long size = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class)
				.where(FavoriteDBEntityDao.Properties.Action.eq(0), FavoriteDBEntityDao.Properties.TypeId.eq(typeid)).count();

		return size;
	}

	private FavoriteDBEntity searchOver(int typeid) {

		// Sorting by ascending id with limit 1 picks the active row of the type that has the
		// lowest id.
		List<FavoriteDBEntity> mFavoriteDBEntitys = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(FavoriteDBEntity.class).where(FavoriteDBEntityDao.Properties.TypeId.eq(typeid), FavoriteDBEntityDao.Properties.Action.eq(0)).orderAsc(FavoriteDBEntityDao.Properties.Id).limit(1).offset(0).list();

		FavoriteDBEntity favoriteDBEntity = null;
		if (mFavoriteDBEntitys != null && mFavoriteDBEntitys.size() > 0) {
			favoriteDBEntity = mFavoriteDBEntitys.get(0);
		}

		return favoriteDBEntity;
	}

	private void deleteByid(long id) {

		OwnerCenterDBHelper.getInstance().getDBManager().deleteByKey(FavoriteDBEntity.class, id);
	
	}

	/**
	 * 获得车系对象
	 */
	private Series getSeriesObj(HistoryEntity h) {
		// This maps a history record onto a Series. Integer.parseInt throws NumberFormatException
		// when bbsType is null or not numeric.
		Series s = new Series();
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
	 * 获得车型对象
	 */
	private Spec getSpecObj(HistoryEntity h) {
		
		// The attribute slots are read differently than for Series: attr1 is the series name,
		// attr2 the price and attr3 the image URL.
		Spec spec = new Spec();
		spec.setId(h.getId());
		spec.setName(h.getTitle());
		spec.setImgurl(h.getAttr3());
		spec.setStructure("");
		spec.setPrice(h.getAttr2());
		spec.setSeriesName(h.getAttr1());
		return spec;
	}
	
	/**
	 * 获得新闻对象
	 */
	private News getNewsObj(HistoryEntity h) {
		News n = new News();
		n.setId(h.getId());
		n.setTitle(h.getTitle());
		// The value 视频 maps to news type 3, and anything else, including a null attr1, maps
		// to 0.
		if ("视频".equals(h.getAttr1())) {
			n.setTypeId(3);
		} else {
			n.setTypeId(0);
		}
		n.setImgURL(h.getAttr3());
		n.setTime(h.getAttr5());
		return n;
	}
	
	/**
	 * 获得社区对象
	 */
	private Club getClubObj(HistoryEntity h) {
		Club c = new Club();
		c.setId(h.getId());
		c.setName(h.getTitle());
		c.setBbstype(h.getBbsType());
		c.setFirstletter(h.getAttr1());
		return c;
	}
	
	private Posts getPostsObj(HistoryEntity h){
		Posts p = new Posts();
		p.setId(h.getId());
		p.setName(h.getTitle());
		p.setBbstype(h.getBbsType());
		
		// Each numeric field is parsed only when its attribute is non-null and non-empty.
		// Non-numeric text still throws NumberFormatException.
		if (h.getAttr1() != null && !h.getAttr1().equals("")) 
			p.setBbsid(Integer.parseInt(h.getAttr1()));
		if (h.getAttr3() != null && !h.getAttr3().equals(""))
			p.setReplycount(h.getAttr2());
		p.setReplyid(h.getAttr3());
		if (h.getAttr4() != null && !h.getAttr4().equals("")) 
			p.setFloor(Integer.parseInt(h.getAttr4()));
		return p;
	}

	/**
	 * 查询旧库 favorites 表中的收藏数据并迁移到当前库
	 */
	public synchronized int migrationFavoritesData() {
		// This reads from the legacy database owned by BaseDB, not from the owner-center database.
		SQLiteDatabase old_db = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
		// Only rows with ishistory=0 and isnewdata=1 are migrated, newest timestamp first.
		String old_sql = "select typeid,ishistory,issync,action,timestamp,contentid,content,isnewdata from favorites "
				+ "where ishistory =0 and isnewdata =1 order by timestamp desc ";
		Cursor cursor = old_db.rawQuery(old_sql, null);

		// The legacy column names are listed in the same order as the target property column names
		// below: typeid to TypeId, issync to Issync, and so on up to content to Content.
		String columns[] = new String[] { "typeid", "issync", "action", "timestamp", "contentid", "content" };
		OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor, columns, FavoriteDBEntity.class, new String[]{FavoriteDBEntityDao.Properties.TypeId
				.columnName, FavoriteDBEntityDao.Properties.Issync.columnName, FavoriteDBEntityDao.Properties.Action.columnName,
				FavoriteDBEntityDao.Properties.Timestamp.columnName,
				FavoriteDBEntityDao.Properties.ContentId.columnName, FavoriteDBEntityDao.Properties.Content.columnName });

		return 0;

	}
}
