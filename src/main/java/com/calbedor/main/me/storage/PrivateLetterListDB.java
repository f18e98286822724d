/*
 * Keeps a local copy of the private-letter list in the PLList table of the owner database, reached
 * through getOwnerDbOpenHelperInstance, behind one lazily created shared instance. insertList
 * replaces the whole table in a single transaction by calling clearData and then inserting each
 * entity. displaylocalData reads the rows back ordered by lastreplytime, and deleteData removes
 * one replyer's rows. migrationLetterListData copies rows from the same-named table in BaseDB's
 * database into the owner database.
 */
package com.calbedor.main.me.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.me.bean.PrivateLetterListDBEntity;
import com.calbedor.mainlib.business.db.BaseDB;

import java.util.ArrayList;

public class PrivateLetterListDB extends OwnerDb {

	private static PrivateLetterListDB sPrivateLetterListDbSingleton = null;

	private PrivateLetterListDB() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot each create an instance.
	 */
	public static synchronized PrivateLetterListDB getInstance() {

		if (sPrivateLetterListDbSingleton == null) {
			sPrivateLetterListDbSingleton = new PrivateLetterListDB();
		}

		return sPrivateLetterListDbSingleton;
	}

	/**
	 * 清空后写入整个私信列表
	 * @param enArrayList
	 */
	public synchronized void insertList(ArrayList<PrivateLetterListDBEntity> enArrayList)
			throws android.database.SQLException {
		int arrSize = 0;
		if (enArrayList != null) {
			arrSize = enArrayList.size();
		}
		// A null or empty list returns without touching the table, so passing an empty list leaves
		// the existing rows in place instead of clearing them.
		if (arrSize > 0) {
			SQLiteDatabase db = getOwnerDbOpenHelperInstance()
					.getWritableDatabase();
			db.beginTransaction();
			try {
				// clearData gets the same writable database from the helper, so its delete joins
				// this transaction. If any insert below throws, the delete is rolled back too and
				// the previous list survives.
				clearData();
				for (int i = 0; i < enArrayList.size(); i++) {

					PrivateLetterListDBEntity dbEntity = enArrayList.get(i);
					StringBuilder builder = new StringBuilder();

					builder.append("insert into ");
					builder.append("PLList");
					builder.append("( ");

					builder.append("replyerid");
					builder.append(", ");

					builder.append("replyername");
					builder.append(", ");

					builder.append("headerimg");
					builder.append(", ");

					builder.append("lastreplycontent");
					builder.append(", ");

					builder.append("lastreplytime");
					builder.append(", ");


					builder.append("unread");
					builder.append(") ");

					// The six placeholders bind, in order, to the six values in the Object array
					// below, so adding a column means changing both.
					builder.append("values(?,?,?,?,?,?) ");

					String sql = builder.toString();
					db.execSQL(
							sql,
							new Object[] { dbEntity.getReplyerId(),
									dbEntity.getReplyerName(),
									dbEntity.getHeaderImg(),
									dbEntity.getLastReplyContent(),
									dbEntity.getLastReplyTime(),
									dbEntity.getUnRead() });

				}
				// This is reached only after every row has been inserted. endTransaction in the
				// finally block then commits; without this call it rolls back.
				db.setTransactionSuccessful();

			} finally {
				db.endTransaction();
		
			}
		}
	}

	/**
	 * 
	 * @throws SQLException
	 */
	public ArrayList<PrivateLetterListDBEntity> displaylocalData()
			throws android.database.SQLException {

		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		ArrayList<PrivateLetterListDBEntity> items = new ArrayList<PrivateLetterListDBEntity>();
		Cursor cursor = null;

		try {
			StringBuilder builder = new StringBuilder();
			builder.append("select ");

			builder.append("replyerid");
			builder.append(", ");

			builder.append("replyername");
			builder.append(", ");

			builder.append("headerimg");
			builder.append(", ");

			builder.append("lastreplycontent");
			builder.append(", ");

			builder.append("lastreplytime");
			builder.append(", ");
		
			builder.append("unread");
			builder.append(" ");

			builder.append("from ");
			builder.append("PLList");
			builder.append(" ");

			builder.append("order by ");
			builder.append("lastreplytime");
			builder.append(" ");

			// Rows come back with the largest lastreplytime first. The setters below read the
			// columns by their position in this select list.
			builder.append("desc ");

			String sql = builder.toString();

			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				PrivateLetterListDBEntity enEntity = new PrivateLetterListDBEntity();
				enEntity.setReplyerId(cursor.getInt(0));
				enEntity.setReplyerName(cursor.getString(1));
				enEntity.setHeaderImg(cursor.getString(2));
				enEntity.setLastReplyContent(cursor.getString(3));
				enEntity.setLastReplyTime(cursor.getString(4));
				enEntity.setUnRead(cursor.getInt(5));
				items.add(enEntity);
			}
			cursor.close();
		} finally {
			// The normal path has already closed the cursor, so this closes it only when an
			// exception left it open.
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
		String sql = "delete from " + "PLList";
		// Runs without a transaction of its own. Called alone it takes effect at once; inside
		// insertList it is undone with the rest if that transaction fails.
		db.execSQL(sql);
	}

	/**
	 * 
	 * @param replyerId
	 * @throws SQLException
	 */
	public void deleteData(int replyerId) throws android.database.SQLException {
		SQLiteDatabase db = getOwnerDbOpenHelperInstance()
				.getWritableDatabase();
		String sql = "delete from " + "PLList" + " where "
				+ "replyerid" + "=? ";
		// Removes every row for this replyer. An id with no rows leaves the table unchanged.
		db.execSQL(sql, new Object[] { replyerId });
	}
	

	
    /**
     * 迁移消息列表数据
     * @return
     */
    public synchronized int migrationLetterListData(){
        // Reads from the PLList table of BaseDB's database and writes to the owner database's
        // PLList. Only the writing side runs in a transaction.
        SQLiteDatabase old_db = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
        SQLiteDatabase db = OwnerDb.getOwnerDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            int ret = -1;
            // 旧数据
            String old_sql = "select replyerid,replyername,headerimg,lastreplycontent,lastreplytime,unread from PLList order by lastreplytime desc";
            db.beginTransaction();
            // An exception thrown here, after beginTransaction, reaches endTransaction in the
            // finally block with the transaction open.
            cursor = old_db.rawQuery(old_sql,null);
            // 新数据
            while(cursor.moveToNext()) {
                String sql = "insert into PLList( replyerid,replyername,headerimg,lastreplycontent,lastreplytime,unread)  values(?,?,?,?,?,?) ";
                // Each value is read with getString and bound as a string. The target table is not
                // cleared first, so rows already there stay alongside the copies.
                db.execSQL(sql, new String[] {cursor.getString(0),cursor
                        .getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5)});
            }
            cursor.close();
            db.setTransactionSuccessful();
            ret = 0;
            return ret;
        } catch (SQLException e) {
            e.printStackTrace();
        }finally{
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            db.endTransaction();
        }
        return -1;
    }
    
}
