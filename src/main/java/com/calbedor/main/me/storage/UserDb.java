/*
 * Reads and writes rows of a users table in the database opened through
 * getOwnerDbOpenHelperInstance(), which is inherited from OwnerDb, running one SQL statement per
 * method. Callers share a single instance obtained from getInstance(). Some methods match rows by
 * loginName and others by userid. The isAutoLogin column marks the user that getAutoLoginUser
 * returns: setAutoLoginUser sets it for one login and clearAutoLoginUser resets it on every row.
 * migrationUserData copies rows from the older BaseDB database into this table inside one
 * transaction. The data methods catch Exception themselves, so a failed statement reaches the
 * caller only as a default return value.
 */
package com.calbedor.main.me.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.mainlib.business.db.BaseDB;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.login.bean.OwnerEntity;
import com.calbedor.mainlib.common.util.LogUtil;

public class UserDb extends OwnerDb {
	private static final String TAG="UserDb";
	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static UserDb mUserDb = null;
	/**
	 * Private so that getInstance is the only way to get an instance.
	 */
	private UserDb()
	{
		
	}
	/**
	 * Synchronized so that two threads arriving while the field is null cannot each create their
	 * own instance.
	 */
	public synchronized static UserDb getInstance()
	{
		if(mUserDb == null)
		{
			mUserDb = new UserDb();
		}
		return mUserDb;
	}
	/**
	 * 设置用户头像
	 * @param imgUrl
	 */
	public void setMinPic(String imgUrl,String userid)
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try
		{
			String sql = "update users set minpic=? where userid=?";
			// String.valueOf and ""+ turn a null argument into the text "null". An update that
			// matches no row changes nothing and raises no error.
			db.execSQL(sql, new String[]{String.valueOf(imgUrl),""+userid});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 添加用户信息
	 * @param mUserEntity
	 */
	public void add(OwnerEntity mUserEntity)
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try
		{
			String sql="insert into Users(userName,isAutoLogin,loginName,pwd,Key,userid,minpic,allowpost,isvuser,SessionLogin) ";
			sql+="values( ?,?,?,?,?,?,?,?,?,?)";
			// The ten values follow the column list order. isAutoLogin starts as "0" and pwd as an
			// empty string, so a new row becomes the auto-login user only after setAutoLoginUser.
			// SQLite table names ignore case, so Users and users name the same table.
			db.execSQL(sql,new String[]{mUserEntity.getUserName(),"0",mUserEntity.getLoginName(),"",
					mUserEntity.getKey(),String.valueOf(mUserEntity.getUserid()),mUserEntity.getMinpic(),String.valueOf(mUserEntity.getAllowpost()),String.valueOf(mUserEntity.getIsVUser()),mUserEntity.getSessionLogin()});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		 
	}
	/**
	 * 设置用户信息
	 * @param mUserEntity
	 */
	public void update(OwnerEntity mUserEntity)
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try
		{
			// Rows are matched by loginName, so this statement can also change userid. It leaves
			// allowpost and isAutoLogin as they are.
			String sql="update users set userName=?,Key=?,userid=?,minpic=?,isvuser=?,SessionLogin=? where loginName=?";
			db.execSQL(sql,new String[]{mUserEntity.getUserName(),
					mUserEntity.getKey(),String.valueOf(mUserEntity.getUserid()),mUserEntity.getMinpic(),String.valueOf(mUserEntity.getIsVUser()),mUserEntity.getSessionLogin(),mUserEntity.getLoginName()});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		 
	}
	public void setAllowPost(OwnerEntity mUserEntity)
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try
		{
			String sql="update users set allowpost=? where loginName=?";
			db.execSQL(sql,new String[]{String.valueOf(mUserEntity.getAllowpost()),mUserEntity.getLoginName()});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Matches by loginName; the overload below matches by userid.
	 */
	public void setVUser(OwnerEntity mUserEntity)
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try
		{
			String sql="update users set isvuser=? where loginName=?";
			db.execSQL(sql,new String[]{String.valueOf(mUserEntity.getIsVUser()),mUserEntity.getLoginName()});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setVUser(int isVUser,int userId)
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try
		{
			String sql="update users set isvuser=? where userid=?";
			db.execSQL(sql,new String[]{String.valueOf(isVUser),String.valueOf(userId)});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 判断用户是否存在
	 * @param userId
	 * @return
	 */
	public boolean isExist(String userId)
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		boolean isflag=false;
		Cursor cursor=null;
		try
		{
			String sql="select loginName from users where userid=?";
			cursor = db.rawQuery(sql, new String[]{userId});
			// The loop stops after the first row, so any matching row gives true.
			while(cursor.moveToNext())
			{
				isflag=true;
				break;
			}
			// Closed here on success; finally closes the cursor only if it is still open, which
			// covers the exception path.
			cursor.close();
			return isflag;
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed())
				cursor.close();
		}
		 return isflag;
	}
	/**
	 * 判断用户是否存在
	 * @param mUserEntity
	 * @return
	 */
	public boolean isExist(OwnerEntity mUserEntity)
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		boolean isflag=false;
		Cursor cursor=null;
		try
		{
			String sql="select loginName from users where loginName=?";
			cursor = db.rawQuery(sql, new String[]{mUserEntity.getLoginName()});
			while(cursor.moveToNext())
			{
				isflag=true;
				break;
			}
			cursor.close();
			return isflag;
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed())
				cursor.close();
		}
		 return isflag;
	}
	
	/**
	 * 判断是否自动登录
	 * @return
	 */
	public boolean isAutoLogin()
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getReadableDatabase();
		boolean flag=false;
		Cursor cursor = null;
		try
		{
			// Returns true if at least one row is flagged, and false when the query throws.
			String sql = "select isAutoLogin from users where isAutoLogin=1";
			cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext())
			{
				flag=true;
				break;
			}
			cursor.close();
			return flag;
			
		}catch(Exception e)
		{
			return flag;
		}finally
		{
			if(cursor!=null&&!cursor.isClosed())
				cursor.close();
		}
	}
	/**
	 * 设置自动登录用户
	 * @param mUserEntity
	 */
	public void setAutoLoginUser(OwnerEntity mUserEntity)
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try
		{
			String sql="update users set isAutoLogin=1 where loginName=?";
			// Any exception is dropped without being logged.
			db.execSQL(sql,new String[]{mUserEntity.getLoginName()});
		}catch(Exception e)
		{
			
		}
	}
	/**
	 * 获取自动登陆用户
	 * @return
	 */
	public OwnerEntity getAutoLoginUser()
	{
		 
		 	OwnerEntity spuser = new OwnerEntity();
			Cursor cursor=null;
			try{
				SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
				String sql = "select userName,Key,userid,minpic,loginName,allowpost,isvuser,SessionLogin from users where isAutoLogin=1";
				 cursor = db.rawQuery(sql, null);
				// If several rows are flagged, the last row in query order is returned. If no row
				// is flagged, the method returns an empty OwnerEntity rather than null; null means
				// the query failed.
				if(cursor.moveToLast())
				{
					 spuser.setUserName(cursor.getString(0));
					 spuser.setKey(cursor.getString(1));
					 spuser.setUserid( cursor.getInt(2));
					 spuser.setMinpic(cursor.getString(3));
					 spuser.setLoginName(cursor.getString(4));
					 spuser.setAllowpost(cursor.getInt(5));
					 spuser.setIsVUser(cursor.getInt(6));
					 spuser.setSessionLogin(cursor.getString(7));
					 
				}
				cursor.close();
			}catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}finally
			{
				if(cursor!=null&&!cursor.isClosed())
					cursor.close();
			}
		 
			return spuser;
		 
		 
	}
	/**
	 * 清除自动登陆
	 */
	public void clearAutoLoginUser()
	{
		SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try
		{
			// There is no where clause, so every row is reset to 0.
			String sql = "update users set isAutoLogin=?";
			db.execSQL(sql, new String[]{"0"});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 将老用户同步到新用户表；
	 * @return
	 */
    public synchronized int migrationUserData() {
    	 int isflag=-1;
 		SQLiteDatabase old_db = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
 		SQLiteDatabase new_db =getOwnerDbOpenHelperInstance().getWritableDatabase();
 		boolean isQuerySuccess=false;
 		Cursor cursor=null;
 
 		String allow_post="0";
 		// Read once and applied to every migrated row, because the old query selects no allowpost
 		// column.
 		if(SpHelper.getPhoneAuth())
 		  allow_post="1";
 		 
 		try{
 			String sql = "select userName,loginName,isAutoLogin,pwd,Key,userid,minpic,isvuser,SessionLogin from Users";
 			cursor = old_db.rawQuery(sql, null);
 			// The transaction begins only after rawQuery succeeds, and isQuerySuccess records this
 			// so finally calls endTransaction only on a transaction that was begun.
 			new_db.beginTransaction();
 			isQuerySuccess=true;
 			while(cursor.moveToNext())
 			{
 				String new_sql = "insert into users(userName,loginName,isAutoLogin,pwd,Key,userid,minpic,allowpost,isvuser,SessionLogin)";
 				new_sql+=" values(?,?,?,?,?,?,?,?,?,?)";
 				// Insert slot 8 takes allow_post, so cursor indexes 7 (isvuser) and 8
 				// (SessionLogin) fill slots 9 and 10.
 				new_db.execSQL(new_sql,new String[]{cursor.getString(0),cursor.getString(1),cursor.getString(2),
 						cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),allow_post,cursor.getString(7),cursor.getString(8)});
 			}
 			cursor.close();
 			// If any insert throws, this step is skipped and endTransaction rolls back every row
 			// inserted so far.
 			new_db.setTransactionSuccessful();
 			isflag=0;
 			
 		}catch(Exception e)
 		{
 			LogUtil.d(TAG, "DataMigration in migrationUserData:" + e.getMessage());	
 		}finally{
			if(cursor!=null&&!cursor.isClosed())
				cursor.close();
			if(isQuerySuccess)
			   new_db.endTransaction();
			 }
			// Returns 0 on success and -1 on any failure. For example, a failing insert leaves -1
			// and an empty migration.
			return  isflag;
		}
   /**
    * Matches by loginName and changes only SessionLogin.
    */
   public void updateSessionLogin(OwnerEntity mUserEntity)
   {
	   SQLiteDatabase db = getOwnerDbOpenHelperInstance().getWritableDatabase();
		try
		{
			String sql="update users set SessionLogin=? where loginName=?";
			db.execSQL(sql,new String[]{mUserEntity.getSessionLogin(),mUserEntity.getLoginName()});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
   }
}
