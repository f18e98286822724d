/*
 * Keeps a per-type browsing history in a "histories" SQLite table, reached through the OwnerDb
 * helper. Each row holds a type id, a formatted timestamp, a content id and a content string.
 * insert first runs preInsertData, which uses getCount, searchOver, deleteByid, isExistOldData and
 * deleteOldData to cap each type at HISTORY_MAX_ROWCOUNT rows and to remove an earlier row for the
 * same item, so viewing an item again replaces its row. importHistory turns rows from
 * getHistoryDBData's older column layout into Series, Spec, News, Club or Posts objects and stores
 * them as Gson JSON. migrationHistoryData copies history rows out of the BaseDB helper's favorites
 * table. Most methods log failures and return 1, -1, false, null or an empty result instead of
 * throwing.
 */
package com.calbedor.main.me.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.main.me.bean.HistoriesDBEntity;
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
 * @Function: 历史
 */
public class HistoryDb extends OwnerDb{
	private static final String TAG = "HistoryDb";
	/**
	 * Lazily created by getInstance; getInstance is synchronized, so concurrent first calls still
	 * produce one shared instance.
	 */
	private static HistoryDb sFavoritesDbSingleton = null;
	/**
	 * Per-type cap, applied only on the insert path through preInsertData; insertList and
	 * migrationHistoryData write rows without checking it.
	 */
	private static final int HISTORY_MAX_ROWCOUNT = 20;
	/**车系**/
	public final static int SERIES_TYPE = 1;
	/**车型**/
	public final static int SPEC_TYPE = 2;
	/** 资讯 **/
	public final static int NEWS_TYPE = 3;
	/**友咖**/
	public final static int CLUB_TYPE = 4;
	/**帖子**/
	public final static int POST_TYPE = 5;
	/** 视频 **/
	public final static int VIDEO_TYPE = 7;
	/**口碑**/
	public final static int KOUBEI_TYPE = 8;
	/**晒客**/
	public final static int SHUOKE_TYPE = 9;
	
	/**
	 * @function 实例化
	 * */
	public static synchronized HistoryDb getInstance(){
		if(sFavoritesDbSingleton == null){
			sFavoritesDbSingleton = new HistoryDb();
		}
		return sFavoritesDbSingleton;
	}
	
	/**
	 * @Function 添加方法
	 * */
	public int insert(HistoriesDBEntity fadbEntity){
		// 1 means failure and 0 success; ret only becomes 0 after execSQL returns without an
		// SQLException.
		int ret = 1;
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		//插入一条数据之前的预处理
		preInsertData(fadbEntity);
		try{
			String sql = "insert into histories(typeid,timestamp,contentid,content) values(?,?,?,?)";
			db.execSQL(sql, new Object[]{fadbEntity.getTypeId(),fadbEntity.getTimestamp(),fadbEntity.getContentId(),fadbEntity.getContent()});
			ret = 0;
		}catch(SQLException e){
			LogUtil.d(TAG, "message in insert:" + e.getMessage());
		}
		return ret;
	}
	
	/**
	 * @function 批量插入数据
	 * @param fadbEntitylist 需要添加到数据的列表
	 * @throws SQLException
	 */
	public void insertList(ArrayList<HistoriesDBEntity> fadbEntitylist) throws SQLException{
		// A null or empty list does nothing and opens no transaction.
		if(fadbEntitylist != null && fadbEntitylist.size() > 0){
			SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
			// All rows are written in one transaction. An SQLException from any row skips
			// setTransactionSuccessful, so endTransaction in finally rolls back every row and the
			// exception reaches the caller. Rows go straight in, without the cap or duplicate
			// handling that insert applies.
			db.beginTransaction();
			try{
				for(int i=0;i<fadbEntitylist.size();i++){
					HistoriesDBEntity fadbEntity = fadbEntitylist.get(i);
					String sql = "insert into histories(typeid,timestamp,contentid,content) values(?,?,?,?)";
					db.execSQL(sql, new Object[]{fadbEntity.getTypeId(),fadbEntity.getTimestamp(),fadbEntity.getContentId(),fadbEntity.getContent()});
				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
			}
		}
	}
	
	/**
	 * @function 删除某一类型下的旧数据
	 * @param contentId 内容ID
	 * @param typeId 类型ID
	 */
	public void deleteOldData(int contentId,int typeId){
		String sql;
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try{
			// Removes every row that matches both ids, not just one.
			sql = "delete from histories where contentid=? and typeid =?";
				db.execSQL(sql,new String[]{String.valueOf(contentId),String.valueOf(typeId)});
		}catch(SQLException e){
			LogUtil.d(TAG, "message in deleteOldData:" + e.getMessage());
		}
	}
	
	/**
	 * @function 显示某类型的数据
	 * @param typeid 类别
	 * @return ArrayList<HistoriesDBEntity> 数据列表
	 * */
	public ArrayList<HistoriesDBEntity> displayFavoritesData(int typeid){
		String sql;
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		ArrayList<HistoriesDBEntity> items = new ArrayList<HistoriesDBEntity>();
		Cursor cursor = null;
		try{
			// The timestamp is stored as "yyyy-MM-dd HH:mm:ss" text. That fixed-width form sorts
			// as text in the same order as time, so "desc" puts the newest first.
			sql = "select typeid,timestamp,contentid,content from histories where typeid =? order by timestamp desc ";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(typeid)});			
			while(cursor.moveToNext()){
				HistoriesDBEntity faeEntity = new HistoriesDBEntity();
				faeEntity.setTypeId(cursor.getInt(0));
				faeEntity.setTimestamp(cursor.getString(1));
				faeEntity.setContentId(cursor.getInt(2));
				faeEntity.setContent(cursor.getString(3));
				items.add(faeEntity);
				// Releases the local reference after the entity is added; the list keeps the
				// object.
				faeEntity = null;
			}
			cursor.close();
			cursor = null;
		}catch(SQLException e){
			// On failure this method returns null rather than the partial list, unlike
			// displayHistoryData, which runs the same query but returns what it has gathered so
			// far. Callers must check for null here.
			items = null;
			LogUtil.d(TAG, "message in displayFavoritesData:" + e.getMessage());
			return items;
		}finally{
			// Covers the exception path, where the cursor is still open because the close above
			// was never reached.
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return items;
	}
	
	
	
	/**
	 * @function 更新指定数据的内容
	 * @param content 收藏的正文
	 * @param typeid 类别
	 * @param contentid 内容的唯一标识
	 * @return 成功为0，失败为1
	 * */
	public int updateContent(String content,int typeid,int contentid){
		int ret = 1;
		String sql;
		SQLiteDatabase db =  getOwnerDbOpenHelperInstance().getWritableDatabase();
		try{
			// Changes content for every row with this type and content id. It returns 0 even when
			// no row matches, because execSQL does not report the number of affected rows.
			sql = "update  histories set content=? where  typeid =? and contentid=?";
			db.execSQL(sql, new Object[]{content,typeid,contentid});
			ret = 0;
		}catch(SQLException e){
			LogUtil.d(TAG, "message in updateSyncData:" + e.getMessage());
		}
		return ret;
	}
	
	
	
	/**
	 * @function 历史浏览数据
	 * @param typeid 类别
	 * @return ArrayList<HistoriesDBEntity> 历史浏览数据列表
	 * */
	public ArrayList<HistoriesDBEntity> displayHistoryData(int typeid){
		String sql;
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		ArrayList<HistoriesDBEntity> items = new ArrayList<HistoriesDBEntity>();
		Cursor cursor = null;
		try{
			sql = "select typeid,timestamp,contentid,content from histories where typeid =? order by timestamp desc";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(typeid)});			
			while(cursor.moveToNext()){
				HistoriesDBEntity faeEntity = new HistoriesDBEntity();
				faeEntity.setTypeId(cursor.getInt(0));
				faeEntity.setTimestamp(cursor.getString(1));
				faeEntity.setContentId(cursor.getInt(2));
				faeEntity.setContent(cursor.getString(3));
				items.add(faeEntity);
				faeEntity = null;
			}
			cursor.close();
			cursor = null;
		}catch(SQLException e){
			LogUtil.d(TAG, "message in displayHistoryData:" + e.getMessage());
			// Returns the entities read before the failure, which may be an empty list, never
			// null.
			return items;
		}finally{
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return items;
	}
	
	/**
	 * @function 判断某条数据是否存在
	 * @param contentId 内容ID
	 * @param typeId 类别
	 * @return boolean变量
	 * */
	private boolean isExistOldData(int contentId,int typeId){
		String sql;
		boolean flag = false;
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		try{
			sql = "select contentid from histories where contentid=? and typeid=?";
			cursor = db.rawQuery(sql,new String[]{String.valueOf(contentId),String.valueOf(typeId)});
			// Any matching row sets the flag. The loop reads the whole cursor even after the first
			// match.
			while(cursor.moveToNext()){
				flag = true;
			}
			cursor.close();
			cursor = null;
		}catch(Exception e){
			LogUtil.d(TAG, "message in isExistOldData:" + e.getMessage());
			return flag;
		}finally{
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return flag;
	}
	
	/**
	 * @function 查找是否存在历史浏览数据是否存在
	 * @param contentid 内容ID
	 * @param typeid 类别
	 * @return boolean
	 * */
	public boolean isExistHistory(int contentid,int typeid){
		String sql;
		boolean flag = false;
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		try{
			// Runs the same query as isExistOldData but is public for callers outside the insert
			// path.
			sql = "select contentid from histories where contentid=? and typeid=?";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(contentid),String.valueOf(typeid)});
			while(cursor.moveToNext()){
				flag = true;
			}
			cursor.close();
			cursor = null;
		}catch(Exception e){
			LogUtil.d(TAG, "message in isExist:" + e.getMessage());
			return flag;
		}finally{
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return flag;
	}
	
	/**
	 * @function 删除所有的历史浏览数据
	 * @return 删除成功返回0;失败则为1
	 * */
	public int deletehistory(){
		int ret = 1;
		SQLiteDatabase db =  getOwnerDbOpenHelperInstance().getWritableDatabase();
		try{
			// Clears every type at once. deletehistory(int) limits this to one type, and
			// deleteContent limits it to one content id across all types.
			String sql = "delete from histories";
			db.execSQL(sql);
			ret = 0;
		}catch(Exception e){
			LogUtil.d(TAG, "message in deletehistory:" + e.getMessage());
		}
		return ret;
	}
	/**
	 * @function 删除某同历史浏览数据
	 * @param type 同type号
	 * @return 删除成功返回0;失败则为1
	 * */
	public int deletehistory(int type){
		int ret = 1;
		SQLiteDatabase db =  getOwnerDbOpenHelperInstance().getWritableDatabase();
		try{
			String sql = "delete from histories where typeid=? ";
			db.execSQL(sql,new String[]{""+type});
			ret = 0;
		}catch(Exception e){
			LogUtil.d(TAG, "message in deletehistory:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * @function 删除指定内容ID的历史浏览数据
	 * @param contentid 内容ID
	 * @return 删除成功返回0;失败则为1
	 * */
	public int deleteContent(int contentid){
		int ret = 1;
		SQLiteDatabase db =  getOwnerDbOpenHelperInstance().getWritableDatabase();
		try{
			String sql = "delete from histories where contentid=? ";
			// Matches on content id alone, so rows with the same content id under different types
			// are all removed.
			db.execSQL(sql,new String[]{""+contentid});
			ret = 0;
		}catch(Exception e){
			LogUtil.d(TAG, "message in deletehistory:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * @function 数据插入之前的预处理
	 * @param faDbEntity 需要预处理的数据
	 * */
	private void preInsertData(HistoriesDBEntity faDbEntity){
		int typeId = faDbEntity.getTypeId();
		int contentId = faDbEntity.getContentId();
		// The trim happens only when the type is already at or above the cap. It removes a single
		// row, so a type that is already over the cap by more than one row stays over it.
		if(getCount(typeId) >= HISTORY_MAX_ROWCOUNT){
			String overId = searchOver(typeId);
			// searchOver returns "" when no row is found or the query fails; in that case nothing
			// is deleted.
			if(!overId.equals("")){
				//删除已经溢出的数据，保证历史浏览数据量为HISTORY_MAX_ROWCOUNT
				deleteByid(overId);
			}
		}
		
		// Runs after the trim. If the trim removed the only row for this item, the check finds
		// nothing and no second delete happens.
		if(isExistOldData(contentId,typeId)){
			//删除某一类型下的旧数据
			deleteOldData(contentId,typeId);
		}
	}
	
	/**
	 * @function 获取某类型的行数
	 * @return int 该类型的行数
	 * */
	private int getCount(int typeId){
		String sql;
		int rowCount = 0;
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		try{
			// count(1) always returns one row; if the query throws, the count stays 0 and no trim
			// takes place.
			sql = "select count(1) from histories where typeid=? ";
			cursor = db.rawQuery(sql, new String[]{""+typeId});
			while(cursor.moveToNext()){
				rowCount = cursor.getInt(0);
			}
			cursor.close();
			cursor = null;
		}catch(Exception e){
			LogUtil.d(TAG, "message in getCount:" + e.getMessage());
			return rowCount;
		}finally{
			if(cursor != null && cursor.isClosed())
				cursor.close();
		}
		return rowCount;
	}
	
	/**
	 * @function 查询出刚好超过限制的最早更新的id
	 * @param typeId
	 * @return	String 溢出的数据ID
	 * */
	private String searchOver(int typeId){
		String sql;
		String overId = "";
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		try{
			// The row with the smallest _id in this type is taken as the oldest one to evict. The
			// result is read as a string so it can go straight into deleteByid.
			sql = "select _id from histories where typeid=? order by _id asc limit 0,1";
			cursor = db.rawQuery(sql,new String[]{String.valueOf(typeId)});
			while(cursor.moveToNext()){
				overId = cursor.getString(0);
			}
			cursor.close();
			cursor = null;
		}catch(Exception e){
			LogUtil.d(TAG, "message in searchOver:" + e.getMessage());
			return overId;
		}finally{
			if(cursor != null && cursor.isClosed())
				cursor.close();
		}
		return overId;
	}
	
	/**
	 * @function 根据Id号删除数据
	 * @param id ID号
	 */
	private void deleteByid(String id){
		String sql;
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try{
			sql = "delete from histories where _id=?";
			db.execSQL(sql, new String[]{id});
		}catch(Exception e){
			LogUtil.d(TAG, "message in deleteByid:" + e.getMessage());
		}
	}

	/**
	 * 查询数据库的数据
	 * */
	public ArrayList<HistoryEntity> getHistoryDBData(){
		LogUtil.d(TAG, "getHistoryDBData......");
		ArrayList<HistoryEntity> rows = null;
		// A null result means the table does not exist, it has no rows, or the query failed (the
		// exception is caught and only printed). Callers cannot tell an empty table from a missing
		// one.
		if(!getOwnerDbOpenHelperInstance().tabbleIsExist("histories")){
			return rows;
		}else{
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try{
				db = getOwnerDbOpenHelperInstance().getWritableDatabase();
			// This query reads the older column layout (Id, title, attriId, attritype and the
			// others). Against a table created with only the newer columns, it throws and the
			// method returns null.
			String sql = "select Id,title,attriId,attritype,bbsType,time,attri1,attri2,attri3,attri4,attri5 from histories order by attritype";
				cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					rows = new ArrayList<HistoryEntity>();
					while (cursor.moveToNext()) {
						HistoryEntity hisEntity = new HistoryEntity();
						hisEntity.setId(cursor.getInt(0));
						hisEntity.setTitle(cursor.getString(1));
						hisEntity.setAttriId(cursor.getInt(2));
						hisEntity.setAttritype(cursor.getInt(3));
						hisEntity.setBbsType(cursor.getString(4));
						hisEntity.setTime(cursor.getString(5));
						hisEntity.setAttr1(cursor.getString(6));
						hisEntity.setAttr2(cursor.getString(7));
						// A null or empty attribute is stored as "", so later code that reads
						// attr3 to attr5 gets a non-null string. attr1 and attr2 are stored as
						// read and may be null.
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
						hisEntity = null;
					}
					cursor.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
			return rows;
		}
	}

	
	/**
	 * @function 导入浏览历史
	 * @param oldDatas 历史浏览数据列表
	 * @return int 数据库操作返回值，成功为0，失败为1
	 * */
	public int importHistory(ArrayList<HistoryEntity> oldDatas){
		int ret = 1;
		// The transaction is begun on this handle. The inserts inside the loop go through insert,
		// which gets its own handle from the same helper.
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getReadableDatabase();
		Gson gson = new Gson();
		try{
			// Any exception in the loop, such as a non-numeric time or bbsType, skips
			// setTransactionSuccessful. endTransaction then runs in finally and the method returns
			// 1.
			db.beginTransaction();
			
			for(HistoryEntity h :oldDatas){
				HistoriesDBEntity faDbEntity = new HistoriesDBEntity();
				//类型
				faDbEntity.setTypeId(h.getAttritype());
				//时间
				if(TextUtils.isEmpty(h.getTime())){
					// An empty time falls back to the current moment. Otherwise time is parsed as
					// epoch milliseconds; for example "0" becomes the formatted start of the epoch
					// in the device's zone.
					faDbEntity.setTimestamp(DateTimeUtil.getCurrentTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
				}else{
					faDbEntity.setTimestamp(DateTimeUtil.getCurrentTime(Long.valueOf(h.getTime()),"yyyy-MM-dd HH:mm:ss"));
				}
				//内容ID
				faDbEntity.setContentId(h.getId());
				
				// The case numbers match SERIES_TYPE to POST_TYPE. Any other type leaves content
				// unset, and the row is still inserted.
				switch(h.getAttritype()){
				case 1://车系
					Series series = getSeriesObj(h);
					faDbEntity.setContent(gson.toJson(series));
					break;
				case 2://车型
					Spec spec = getSpecObj(h);
					faDbEntity.setContent(gson.toJson(spec));
					break;
				case 3://资讯
					News news = getNewsObj(h);
					faDbEntity.setContent(gson.toJson(news));
					break;
				case 4://友咖
					Club club = getClubObj(h);
					faDbEntity.setContent(gson.toJson(club));
					break;
				case 5://帖子
					Posts posts = getPostsObj(h);
					faDbEntity.setContent(gson.toJson(posts));
					break;
				}
				//插入数据
				insert(faDbEntity);
			}
			
			db.setTransactionSuccessful();
			ret = 0;
		}catch(Exception e){
			LogUtil.d(TAG, "importHistory e error:" + e.getMessage());
			e.printStackTrace();
		}finally{
			LogUtil.d(TAG, "importHistory endTransaction");
			db.endTransaction();
		}
		return ret;
	}
	
	/**
	 * @fuction 删除浏览历史这个表
	 * @return int 数据库删除是否成功，成功为0，失败为1
	 * */
	public int dropHistoryDb(){
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		int ret = 1;
		try{
			// After the drop, statements in the other methods fail against the missing table and
			// take their logged failure paths, and getHistoryDBData returns null.
			String sql = "drop table histories";
			db.execSQL(sql);
			ret = 0;
		}catch(SQLException e){
			LogUtil.d(TAG, "message in dropHistoryDb:" + e.getMessage());
		}
		return ret;
	}
	
	/**
	 * @function 根据HistoryEntity返回Series对象
	 * @param h 历史浏览数据对象
	 * @return Series对象
	 * */
	private Series getSeriesObj(HistoryEntity h){
		Series s = new Series();
		
		s.setId(h.getId());
		s.setName(h.getTitle());
		// Integer.parseInt throws NumberFormatException for a null, empty or non-numeric bbsType;
		// in importHistory that aborts the whole import.
		s.setImgnum(Integer.parseInt(h.getBbsType()));
		s.setBrandname(h.getAttr1());
		s.setFactoryname(h.getAttr2());
		s.setLevel(h.getAttr3());
		s.setPrice(h.getAttr4());
		s.setImgurl(h.getAttr5());
		
		return s;
	}
	
	/**
	 * @function 根据HistoryEntity返回Spec对象
	 * @param h 历史浏览数据对象
	 * @return Spec对象
	 * */
	private Spec getSpecObj(HistoryEntity h){
		Spec spec = new Spec();
		
		spec.setId(h.getId());
		spec.setName(h.getTitle());
		// The old entity's attribute slots are read in a different order for specs: attr1 is the
		// series name, attr2 the price and attr3 the image URL.
		spec.setImgurl(h.getAttr3());
		spec.setStructure("");
		spec.setPrice(h.getAttr2());
		spec.setSeriesName(h.getAttr1());
		
		return spec;
	}
	
	/**
	 * @function 根据HistoryEntity返回News对象
	 * @param h 历史浏览数据对象
	 * @return News对象
	 * */
	private News getNewsObj(HistoryEntity h){
		News n = new News();
		
		n.setId(h.getId());
		n.setTitle(h.getTitle());
		// The attribute "视频" marks a video item and maps it to news type 3; any other value maps
		// to 0. A null attribute maps to 0 as well.
		if("视频".equals(h.getAttr1())){
			n.setTypeId(3);
		}else{
			n.setTypeId(0);
		}
		n.setImgURL(h.getAttr3());
		// News takes its time from attr5, not from the row's time field, which importHistory uses
		// for the timestamp instead.
		n.setTime(h.getAttr5());
		
		return n;
	}
	
	/**
	 * @function 根据HistoryEntity返回Club对象
	 * @param h 历史浏览数据对象
	 * @return Club对象
	 * */
	private Club getClubObj(HistoryEntity h){
		Club c = new Club();
		
		c.setId(h.getId());
		c.setName(h.getTitle());
		c.setBbstype(h.getBbsType());
		// Only the id, name, bbstype and first letter are carried over; other Club fields keep
		// their defaults.
		c.setFirstletter(h.getAttr1());
		
		return c;
	}
	
	/**
	 * @function 根据HistoryEntity返回Posts对象
	 * @param h 历史浏览数据对象
	 * @return Posts 帖子对象
	 * */
	private Posts getPostsObj(HistoryEntity h){
		Posts p = new Posts();
		
		p.setId(h.getId());
		p.setName(h.getTitle());
		p.setBbstype(h.getBbsType());
		//bbsid
		if(h.getAttr1() != null && !h.getAttr1().equals("")){
			p.setBbsid(Integer.parseInt(h.getAttr1()));
		}
		//replycount
		if(h.getAttr3() != null && !h.getAttr3().equals("")){
			p.setReplycount(h.getAttr2());
		}
		//replyid
		p.setReplyid(h.getAttr3());
		//floor
		if(h.getAttr4() != null && !h.getAttr4().equals("")){
			p.setFloor(Integer.parseInt(h.getAttr4()));
		}
		
		return p;
	}
	
	/**
	 * @function 从老版本转移历史浏览数据到新版本
	 * @return 成功为0，失败为-1
	 * */
	public synchronized int migrationHistoryData(){
		// This method uses -1 for failure, unlike the 1 returned by the other int methods.
		int ret = -1;
		
		// Reads from the helper of BaseDB and writes through the helper of OwnerDb, so the source
		// and target can be separate databases.
		SQLiteDatabase oldDb = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
		SQLiteDatabase db = OwnerDb.getOwnerDbOpenHelperInstance().getWritableDatabase();
		
		String sql;
		Cursor cursor = null;
		try{
			// Selects only rows flagged as both history and new data. Only columns 0, 4, 5 and 6
			// (typeid, timestamp, contentid, content) are copied.
			sql = "select typeid,ishistory,issync,action,timestamp,contentid,content,isnewdata from favorites where ishistory =1 and isnewdata =1 order by timestamp desc ";
			cursor = oldDb.rawQuery(sql, null);
			
			// Starts after the query, so a failing query leaves no transaction open; finally
			// checks inTransaction before ending it.
			db.beginTransaction();
			
			while(cursor.moveToNext()){
				String newsql = "insert into histories(typeid,timestamp,contentid,content) values(?,?,?,?)";
				// Rows are written directly, without preInsertData, so a migration can leave more
				// than HISTORY_MAX_ROWCOUNT rows for a type or duplicate content ids.
				db.execSQL(newsql, new Object[]{cursor.getInt(0),cursor.getString(4),cursor.getInt(5),cursor.getString(6)});
			}
			
			cursor.close();
			cursor = null;
			// Marked successful only after every row has been written; an SQLException before this
			// point makes endTransaction roll back the copied rows.
			db.setTransactionSuccessful();
			ret = 0;
		}catch(SQLException e){
			LogUtil.d(TAG, "DataMigration in migrationFavoritesData:" + e.getMessage());
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if(db.inTransaction()){
				db.endTransaction();
			}
		}
		return ret;
	}
}
