/*
 * Caches per-conversation messages in the PLSessionList table of the owner database, behind one
 * shared instance. insertList and insert first trim the cache inside their transaction through
 * preInsertData. The trim drops a replyer's oldest rows by _id to stay near 50, and drops a whole
 * conversation once 20 or more replyers are cached. Each entity is then bound, with 10-digit
 * second timestamps turned into milliseconds. displaylocalData reads one replyer's rows oldest _id
 * first. The other methods delete by message, replyer or all, update status or the isinterest
 * flag, compute a message id below every stored one, and copy rows from BaseDB's table.
 */
package com.calbedor.main.me.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.me.bean.PrivateLetterSessionListDBEntity;
import com.calbedor.mainlib.business.db.BaseDB;

import java.util.ArrayList;

public class PrivateLetterSessionListDB extends OwnerDb {

	private static final String TAG = "PrivateLetterSessionListDB";

	/**
	 * Null until the first getInstance call creates the instance that all callers share.
	 */
	private static PrivateLetterSessionListDB sPLSessionListDBSingleton = null;

	private PrivateLetterSessionListDB() {
	}

	public static synchronized PrivateLetterSessionListDB getInstance() {

		if (sPLSessionListDBSingleton == null) {
			sPLSessionListDBSingleton = new PrivateLetterSessionListDB();
		}

		return sPLSessionListDBSingleton;
	}

	// MAX_CACHE_DATA_BY_FRIENDID 单人会话列表缓存数据50条
	private static final int MAX_CACHE_DATA_BY_FRIENDID = 50;
	// 多人会话列表缓存多少人的会话
	private static final int MAX_CACHE_DATA_MLULTI_PERSON = 20;

	// 单次插入 甩出旧数据
	private void preInsertData(int replyerId, int insertCount) {
		// Runs inside the caller's transaction. A zero or negative count means the replyer stays
		// within 50 rows after the insert, so none of its rows are removed.
		if (insertCount > 0) {
			deleteOldData(replyerId, insertCount);
		}

		// 查询多人会话
		int[] ret = getminPrimaryIdAndCountByReplyerId();
		if (ret.length == 2) {
			// ret[0] is the number of distinct replyers cached, and ret[1] is the replyer whose
			// newest row has the smallest _id. Example: with 20 replyers cached, that conversation
			// is deleted, leaving 19 before the new rows go in.
			int friendCount = ret[0];
			int replyerId1 = ret[1];
			if (friendCount >= MAX_CACHE_DATA_MLULTI_PERSON) {
				deleteDataByReplyerId(replyerId1);
			}
		}
	}

	/**
	 * 
	 * 
	 * @param replyerId
	 * @param enArrayList
	 * @throws SQLException
	 */
	public void insertList(int replyerId,
			ArrayList<PrivateLetterSessionListDBEntity> enArrayList)
			throws android.database.SQLException {
		int arrSize = 0;
		if (enArrayList != null) {
			arrSize = enArrayList.size();
		}
		if (arrSize > 0) {
			SQLiteDatabase db = getOwnerDbOpenHelperInstance()
					.getWritableDatabase();
			db.beginTransaction();
			try {
				// Example: 48 cached rows and 5 new ones give 48 + 5 - 50 = 3, so the 3 oldest
				// rows go and 50 remain. If the list alone holds more than 50 rows, the delete
				// cannot remove enough and the replyer ends with more than 50.
				int localCount = getLocalcountByFriendID(replyerId);
				int insertCount = localCount + arrSize
						- MAX_CACHE_DATA_BY_FRIENDID;
				// 删除旧数据
				preInsertData(replyerId, insertCount);
				for (int i = 0; i < enArrayList.size(); i++) {
					PrivateLetterSessionListDBEntity dbEntity = enArrayList
							.get(i);
					// Example: "1234567890" becomes "1234567890000". Other lengths, including
					// 13-digit values, are stored unchanged. A 10-character value that is not a
					// number makes parseLong throw, which rolls back the whole list including the
					// trim.
					String strTime = dbEntity.getMsgTime();
					// 秒级时间戳转为毫秒
					if (strTime != null && strTime.length() == 10) {
						strTime = String
								.valueOf(Long.parseLong(strTime) * 1000l);
					}
					StringBuilder builder = new StringBuilder();
					builder.append("insert into ");
					builder.append("PLSessionList");
					builder.append("(");

					builder.append("userid");
					builder.append(",");

					builder.append("replyerid");
					builder.append(",");

					builder.append("messageid");
					builder.append(",");

					builder.append("messagetime");
					builder.append(",");

					builder.append("messagestatus");
					builder.append(",");

					builder.append("messagetype");
					builder.append(",");

					builder.append("content");
					builder.append(",");

					builder.append("img");
					builder.append(",");

					builder.append("voice");
					builder.append(",");
					
					builder.append("isinterest");
					builder.append(",");
					
					builder.append("source");
					builder.append(") ");

					// Eleven placeholders bound in column order, with isinterest before source.
					// displaylocalData selects these two the other way round and reads them by its
					// own order.
					builder.append("values(?,?,?,?,?,?,?,?,?,?,?)");
					String sql = builder.toString();
					db.execSQL(
							sql,
							new Object[] { dbEntity.getUserId(),
									dbEntity.getReplyerId(),
									dbEntity.getMessageId(), strTime,
									dbEntity.getMsgStatus(),
									dbEntity.getMsgType(),
									dbEntity.getContent(), dbEntity.getImg(),
									dbEntity.getVoice(),
									dbEntity.getIsinterest(),
									dbEntity.getSource()});

				}
				// Commits only if every trim and insert succeeded; otherwise endTransaction also
				// undoes the trimming.
				db.setTransactionSuccessful();
			}finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 
	 * @param enArrayList
	 * @throws SQLException
	 */
	public void deleteDataList(ArrayList<Integer> enArrayList)
			throws android.database.SQLException {
		int arrSize = 0;
		if (enArrayList != null) {
			arrSize = enArrayList.size();
		}
		if (arrSize > 0) {
			SQLiteDatabase db = getOwnerDbOpenHelperInstance()
					.getWritableDatabase();
			// deleteData gets the same writable database, so its deletes join this transaction:
			// either all the ids are removed or none are.
			db.beginTransaction();
			try {
				for (int i = 0; i < enArrayList.size(); i++) {
					Integer msgId = enArrayList.get(i);
					deleteData(msgId);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 
	 * @param replyerid
	 * @throws SQLException
	 */
	public ArrayList<PrivateLetterSessionListDBEntity> displaylocalData(
			int replyerid) throws android.database.SQLException {

		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		ArrayList<PrivateLetterSessionListDBEntity> items = new ArrayList<PrivateLetterSessionListDBEntity>();
		Cursor cursor = null;

		try {
			StringBuilder builder = new StringBuilder();
			builder.append("select ");

			builder.append("userid");
			builder.append(",");

			builder.append("replyerid");
			builder.append(",");

			builder.append("messageid");
			builder.append(",");

			builder.append("messagetime");
			builder.append(",");

			builder.append("messagestatus");
			builder.append(",");

			builder.append("messagetype");
			builder.append(",");

			builder.append("content");
			builder.append(",");

			builder.append("img");
			builder.append(",");

			builder.append("voice");
			builder.append(",");
			
            builder.append("source");
            builder.append(",");
            
            builder.append("isinterest");
			builder.append(" ");
			
			builder.append("from ");
			builder.append("PLSessionList");
			builder.append(" where ");
			builder.append("replyerid");
			builder.append("=?");

			// Ascending _id gives insertion order, oldest first, which is the same order
			// deleteOldData trims from.
			builder.append("order by ");
			builder.append("_id");
			builder.append(" ");
			builder.append("asc");

			String sql = builder.toString();

			cursor = db.rawQuery(sql, new String[] { String.valueOf(replyerid) });
			while (cursor.moveToNext()) {
				PrivateLetterSessionListDBEntity enEntity = new PrivateLetterSessionListDBEntity();
				enEntity.setUserId(cursor.getInt(0));
				enEntity.setReplyerId(cursor.getInt(1));
				enEntity.setMessageId(cursor.getInt(2));
				enEntity.setMsgTime(cursor.getString(3));
				enEntity.setMsgStatus(cursor.getInt(4));
				enEntity.setMsgType(cursor.getInt(5));
				enEntity.setContent(cursor.getString(6));
				enEntity.setImg(cursor.getString(7));
				enEntity.setVoice(cursor.getString(8));
				// Index 9 is source and index 10 is isinterest, following this select list rather
				// than the insert column order.
				enEntity.setSource(cursor.getInt(9));
				enEntity.setIsinterest(cursor.getInt(10));
				items.add(enEntity);
			}
			cursor.close();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * 
	 * @throws SQLException
	 */
	public void clearData() throws android.database.SQLException {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		String sql = "delete from " + "PLSessionList";
		db.execSQL(sql);
	}

	/**
	 * 
	 * @param replyerid
	 * @param limit
	 * @throws SQLException
	 */
	public void deleteOldData(int replyerid, int limit)
			throws android.database.SQLException {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		// The subquery picks this replyer's first limit rows by ascending _id, so the oldest go
		// first. A limit at or above the row count removes all of them. A negative limit has no
		// upper bound in SQLite, so every row for the replyer is removed.
		String sql = "delete from " + "PLSessionList" + " where "
				+ "_id" + " in " + "(select "
				+ "_id" + " from "
				+ "PLSessionList" + " where "
				+ "replyerid" + "=? " + " order by "
				+ "_id" + " asc limit 0," + limit + ")";
		db.execSQL(sql, new Object[] { replyerid });
	}

	/**
	 * 
	 * @param messageId
	 * @throws SQLException
	 */
	public void deleteData(int messageId) throws android.database.SQLException {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		String sql = "delete from " + "PLSessionList" + " where "
				+ "messageid" + "=? ";
		// Matches on messageid alone, so every row carrying that id is removed, whatever its
		// replyer.
		db.execSQL(sql, new Object[] { messageId });
	}

	/**
	 * 
	 * @param replyerId
	 * @return
	 * @throws SQLException
	 */
	public int getLocalcountByFriendID(int replyerId)
			throws android.database.SQLException {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		int ret = 0;
		Cursor cursor = null;
		try {
			String sql = "select count(*)  from "
					+ "PLSessionList" + " where "
					+ "replyerid" + "=? ";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(replyerId) });
			// count(*) yields one row even when nothing matches, so a replyer with no cached rows
			// gives 0.
			while (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
				ret = cursor.getInt(0);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * 
	 * @param replyerid
	 */
	public void deleteDataByReplyerId(int replyerid)
			throws android.database.SQLException {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		String sql = "delete from " + "PLSessionList" + " where "
				+ "replyerid" + "=? ";
		db.execSQL(sql, new Object[] { replyerid });
	}

	/**
	 * 
	 * @return int[]
	 * @throws SQLException
	 */
	public int[] getminPrimaryIdAndCountByReplyerId()
			throws android.database.SQLException {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();

		// Starts as {0, 0} and always has two elements. An empty table yields a count of 0, which
		// preInsertData treats as below the limit.
		int[] ret = new int[] { 0, 0 };
		Cursor cursor = null;
		try {
			// The inner query takes each replyer's largest _id, and the outer query counts those
			// groups. Because min(id) is its only min or max aggregate, SQLite fills the bare
			// replyerid from the group with the smallest of those ids.
			String sql = "select count(*) as count,"
					+ "replyerid"
					+ ",min(id) from (select max(" + "_id"
					+ ") as id,"
					+ "replyerid" + " from "
					+ "PLSessionList" + " group by "
					+ "replyerid" + ")";
			cursor = db.rawQuery(sql, null);

			while (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
				ret[0] = cursor.getInt(0);
				ret[1] = cursor.getInt(1);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * 
	 * @param replyerId
	 * @param dbEntity
	 * @throws SQLException
	 */
	public void insert(int replyerId, PrivateLetterSessionListDBEntity dbEntity)
			throws android.database.SQLException {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		StringBuilder builder = new StringBuilder();
		// The trim and the insert share one transaction, so a failed insert also undoes the
		// trimming.
		db.beginTransaction();
		try {
			int localCount = getLocalcountByFriendID(replyerId);

			// Same cap rule as insertList with one new row: at 50 cached rows, 50 + 1 - 50 = 1
			// oldest row is removed.
			int insertCount = localCount + 1 - MAX_CACHE_DATA_BY_FRIENDID;
			// 删除旧数据
			preInsertData(replyerId, insertCount);
			// 插入新数据
			String strTime = dbEntity.getMsgTime();
			// 秒级时间戳转为毫秒
			if (strTime != null && strTime.length() == 10) {
				strTime = String.valueOf(Long.parseLong(strTime) * 1000l);
			}
			builder.append("insert into ");
			builder.append("PLSessionList");
			builder.append("(");

			builder.append("userid");
			builder.append(",");

			builder.append("replyerid");
			builder.append(",");

			builder.append("messageid");
			builder.append(",");

			builder.append("messagetime");
			builder.append(",");

			builder.append("messagestatus");
			builder.append(",");

			builder.append("messagetype");
			builder.append(",");

			builder.append("content");
			builder.append(",");

			builder.append("img");
			builder.append(",");

			builder.append("voice");
			builder.append(",");

			builder.append("source");
			builder.append(") ");

			// Ten placeholders: unlike insertList, isinterest is not written, so the row takes the
			// table's default for that column.
			builder.append("values(?,?,?,?,?,?,?,?,?,?)");
			String sql = builder.toString();
			db.execSQL(
					sql,
					new Object[] { dbEntity.getUserId(),
							dbEntity.getReplyerId(), dbEntity.getMessageId(),
							strTime, dbEntity.getMsgStatus(),
							dbEntity.getMsgType(), dbEntity.getContent(),
							dbEntity.getImg(), dbEntity.getVoice(),
							dbEntity.getSource() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 
	 * @param messageId
	 * @param isinterest
	 */
	public void updateMsgType(String messageId, int isinterest) {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		StringBuilder builder = new StringBuilder();

		builder.append("update ");
		builder.append("PLSessionList");
		builder.append(" set ");

		builder.append("isinterest");
		builder.append("=? ");
		
		builder.append("where ");
		builder.append("messageid");
		builder.append("=?");

		String sql = builder.toString();
		// Sets isinterest on every row whose messageid matches, whatever the replyer. Both values
		// are bound as strings.
		db.execSQL(sql, new Object[] { "" + isinterest, messageId });
	}
	
	/**
	 * 
	 * @param dbEntity
	 * @param msgErrorId
	 */
	public void updateMsgStatus(PrivateLetterSessionListDBEntity dbEntity,
			int msgErrorId) {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		StringBuilder builder = new StringBuilder();

		builder.append("update ");
		builder.append("PLSessionList");
		builder.append(" set ");

		builder.append("messagetime");
		builder.append("=?,");

		builder.append("messagestatus");
		builder.append("=?,");

		builder.append("messageid");
		builder.append("=? ");

		builder.append("where ");
		builder.append("replyerid");
		builder.append("=? and ");
		builder.append("messageid");
		builder.append("=?");

		String sql = builder.toString();
		// Finds the row by replyer and by the message id it held before (msgErrorId), then writes
		// the entity's time, status and new message id. messagetime is stored as given, without
		// the seconds-to-milliseconds step the inserts apply.
		db.execSQL(sql,
				new Object[] { dbEntity.getMsgTime(),
						dbEntity.getMsgStatus(), dbEntity.getMessageId(),
						dbEntity.getReplyerId(), msgErrorId });
	}

	/**
	 * 
	 * @return
	 * @throws SQLException
	 */
	public int getMinMsgId() throws android.database.SQLException {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();

		Cursor cursor = null;
		try {
			int ret = -1;
			// Example: a smallest messageid of 7, or an empty table where ifnull gives 0, yields
			// -1; a smallest of -3 yields -4. The result is always negative and below any negative
			// id stored.
			String sql = "select case when ifnull(min("
					+ "messageid"
					+ "),0)>=0 then -1 else min(" + "messageid"
					+ ")-1 end from " + "PLSessionList";

			cursor = db.rawQuery(sql, null);

			while (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
				ret = cursor.getInt(0);
			}
			return ret;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * 迁移私信回话数据
	 * @return
	 */
	public synchronized int migrationLetterSessionData() {
		SQLiteDatabase old_db = BaseDB.getMyDbOpenHelperInstance()
				.getWritableDatabase();
		SQLiteDatabase db = OwnerDb.getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		Cursor cursor = null;
		try {
			int ret = -1;
			// 旧数据
			String old_sql = "select userid,replyerid,messageid,messagetime,messagestatus,messagetype,content,img,voice,source from PLSessionList order by _id asc";
			db.beginTransaction();
			cursor = old_db.rawQuery(old_sql, null);
			// 新数据
			while (cursor.moveToNext()) {
				String sql = "insert into PLSessionList(userid,replyerid,messageid,messagetime,messagestatus,messagetype,content,img,voice,source)  values(?,?,?,?,?,?,?,?,?,?) ";
				db.execSQL(
						sql,
						new String[] { cursor.getString(0),
								cursor.getString(1), cursor.getString(2),
								cursor.getString(3), cursor.getString(4),
								cursor.getString(5), cursor.getString(6),
								cursor.getString(7), cursor.getString(8),
								cursor.getString(9) });
			}
			cursor.close();
			db.setTransactionSuccessful();
			ret = 0;
			return ret;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			db.endTransaction();
		}
		return -1;
	}
}
