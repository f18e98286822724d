/*
 * Keeps a local users table of login accounts in step with login and profile data, through the
 * database manager that OwnerCenterDBHelper returns. Most writers follow one pattern: query rows
 * by user id or by login name, set fields on every matching row in memory, then write them all
 * back with one updateInTx call; when nothing matches, nothing is written, so these writers never
 * insert. Rows are created only by the two add overloads and by migrationUserData, and
 * getAutoLoginUser turns the row flagged for auto login back into an OwnerEntity. Two OwnerEntity
 * types from different packages are accepted, with a parallel overload for each.
 */
package com.calbedor.main.me.storage.greendao.manager;

import android.database.sqlite.SQLiteFullException;

import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.greendaogen.UserDBEntityDao;
import com.calbedor.main.me.storage.greendao.OwnerCenterDBHelper;
import com.calbedor.main.me.storage.greendao.bean.UserDBEntity;
import com.calbedor.main.me.util.ABTestUtil;
import com.calbedor.mainlib.business.db.BaseDB;
import com.calbedor.mainlib.business.db.SpHelper;

import java.util.List;

/**
 * Holds no per-instance state; every method reads and writes the database directly, so results
 * depend only on the table's contents.
 */
public class UserDBManager {

	private static final String TAG = "UserDBManager";
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static UserDBManager mInstance = null;

    private UserDBManager() {
    }

    /**
     * Synchronized so two threads calling for the first time cannot each construct an instance.
     */
    public static synchronized UserDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserDBManager();
        }
        return mInstance;
    }

    /**
     * Matches on the user id column as a string, so the caller must pass the same decimal form
     * that add stores, e.g. "12345". Exceptions from the query or the update are not caught and
     * reach the caller.
     */
    public void setMinPic(String imgUrl,String userid) {
    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.UserId.eq(userid)).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity mUserDBEntity : userDBEntities) {
    			mUserDBEntity.setMinPic(imgUrl);
    		}
    		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class,userDBEntities);
    	}
    }

	/**
	 * Renames every row with this user id; when no row matches, the table is left unchanged.
	 */
	public void updateUserNickName(String userid,String name){
		List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.UserId.eq(userid)).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity mUserDBEntity : userDBEntities) {
    			mUserDBEntity.setUserName(name);
    		}
    		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class,userDBEntities);
    	}
	}
	
	/**
	 * Builds a fresh row from the local OwnerEntity, with auto login off, an empty stored password
	 * and allowPost 1. No lookup for an existing row precedes the insert. Insert failures are
	 * caught and printed, so the caller gets no signal that the row was not written.
	 */
	public void add(OwnerEntity ownerEntity) {
		UserDBEntity userDBEntity = new UserDBEntity();
		userDBEntity.setUserName(ownerEntity.getUserName());
		userDBEntity.setIsAutoLogin(0);
		userDBEntity.setLoginName(ownerEntity.getLoginName());
		userDBEntity.setPwd("");
		userDBEntity.setKey(ownerEntity.getKey());
		// The int id is stored as its decimal string, e.g. 12345 becomes "12345", which is the
		// form the user-id lookups compare against.
		userDBEntity.setUserId(String.valueOf(ownerEntity.getUserid()));
		userDBEntity.setMinPic(ownerEntity.getMinpic());
		userDBEntity.setAllowPost(1);
		userDBEntity.setIsvuser(ownerEntity.getIsVUser());
		userDBEntity.setSessionLogin(ownerEntity.getSessionLogin());
		userDBEntity.setInitname(ownerEntity.getInitName());
		userDBEntity.setBirthday(ownerEntity.getBirthday());
		userDBEntity.setVenable(ownerEntity.getvEnable());
		userDBEntity.setCityId(ownerEntity.getCityId());
		userDBEntity.setProvinceId(ownerEntity.getProvinceId());
		try {
			OwnerCenterDBHelper.getInstance().getDBManager().insert(userDBEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Same mapping as the overload above, for the login-bean type; this variant sets no city or
     * province id, so those columns keep whatever UserDBEntity starts with.
     */
    public void add(com.calbedor.mainlib.business.ui.login.bean.OwnerEntity ownerEntity) {
		UserDBEntity userDBEntity = new UserDBEntity();
		userDBEntity.setUserName(ownerEntity.getUserName());
		userDBEntity.setIsAutoLogin(0);
		userDBEntity.setLoginName(ownerEntity.getLoginName());
		userDBEntity.setPwd("");
		userDBEntity.setKey(ownerEntity.getKey());
		userDBEntity.setUserId(String.valueOf(ownerEntity.getUserid()));
		userDBEntity.setMinPic(ownerEntity.getMinpic());
		userDBEntity.setAllowPost(1);
		userDBEntity.setIsvuser(ownerEntity.getIsVUser());
		userDBEntity.setSessionLogin(ownerEntity.getSessionLogin());
		userDBEntity.setInitname(ownerEntity.getInitName());
		userDBEntity.setBirthday(ownerEntity.getBirthday());
		userDBEntity.setVenable(ownerEntity.getVEnable());
		try {
			OwnerCenterDBHelper.getInstance().getDBManager().insert(userDBEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns without work for a null info or a zero user id. The key and session-login columns
     * are left as stored, and allowPost is reset to 1. Only SQLiteFullException is caught; any
     * other failure reaches the caller.
     */
    public void update(UserInfo info) {
    	if(info == null || info.userid == 0){
    		return;
    	}
	    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.UserId.eq(String.valueOf(info.userid))).list();
	    	if(userDBEntities != null && userDBEntities.size() > 0){
	    		for (UserDBEntity userDBEntity : userDBEntities) {
	    			userDBEntity.setUserName(info.name);
	    			userDBEntity.setUserId(String.valueOf(info.userid));
	    			userDBEntity.setMinPic(info.minpic);
	    			// The boolean flag is stored as an int: true becomes 1, false becomes 0.
	    			userDBEntity.setIsvuser(info.isVUser ? 1 : 0);
	    			userDBEntity.setVenable(info.venable);
	    			userDBEntity.setBirthday(info.birthday);
	    			userDBEntity.setAllowPost(1);
	    			userDBEntity.setInitname(info.initname);
					userDBEntity.setCityId(info.cityid);
					userDBEntity.setProvinceId(info.provinceid);
	    		}
	    		try {
	    			OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class,userDBEntities);
	    		} catch (SQLiteFullException e) {
	    			e.printStackTrace();
	    		}
	    	}
    }

    /**
     * Skips null or zero-id entities like the UserInfo overload, but also copies the key and
     * session login and leaves allowPost untouched.
     */
    public void update(OwnerEntity userEntity) {
		if(userEntity == null || userEntity.getUserid() == 0){
    		return;
    	}
    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.UserId.eq(String.valueOf(userEntity.getUserid()))).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity userDBEntity : userDBEntities) {
    			userDBEntity.setUserName(userEntity.getUserName());
    			userDBEntity.setKey(userEntity.getKey());
    			userDBEntity.setUserId(String.valueOf(userEntity.getUserid()));
    			userDBEntity.setMinPic(userEntity.getMinpic());
    			userDBEntity.setIsvuser(userEntity.getIsVUser());
    			userDBEntity.setSessionLogin(userEntity.getSessionLogin());
    			userDBEntity.setInitname(userEntity.getInitName());
				userDBEntity.setVenable(userEntity.getvEnable());
    			userDBEntity.setBirthday(userEntity.getBirthday());
				userDBEntity.setCityId(userEntity.getCityId());
				userDBEntity.setProvinceId(userEntity.getProvinceId());
    		}
			try {
				OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class,userDBEntities);
			}catch (SQLiteFullException e){
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Has no null or zero-id guard, so a null argument throws. Rows are found by login name rather
     * than user id, and city and province are not written.
     */
    public void update(com.calbedor.mainlib.business.ui.login.bean.OwnerEntity userEntity) {

    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(userEntity.getLoginName())).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity userDBEntity : userDBEntities) {
    			userDBEntity.setUserName(userEntity.getUserName());
    			userDBEntity.setKey(userEntity.getKey());
    			// Because the match is on login name, this can replace the stored user id, e.g. a
    			// row holding "0" becomes "12345".
    			userDBEntity.setUserId(String.valueOf(userEntity.getUserid()));
    			userDBEntity.setMinPic(userEntity.getMinpic());
    			userDBEntity.setIsvuser(userEntity.getIsVUser());
    			userDBEntity.setSessionLogin(userEntity.getSessionLogin());
    			userDBEntity.setInitname(userEntity.getInitName());
    			userDBEntity.setVenable(userEntity.getVEnable());
    			userDBEntity.setBirthday(userEntity.getBirthday());
    		}
			try {
				OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class,userDBEntities);
			}catch (SQLiteFullException e){
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Sets allowPost to 1 on every row with this login name. All exceptions are caught, including
     * the one thrown for a null argument.
     */
    public void setAllowPost(com.calbedor.mainlib.business.ui.login.bean.OwnerEntity ownerEntity) {
    	try {
    		List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(ownerEntity.getLoginName())).list();
    		if(userDBEntities != null && userDBEntities.size() > 0){
    			for (UserDBEntity entity : userDBEntities) {
    				entity.setAllowPost(1);
    			}
    			OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Same as the overload above, for the local OwnerEntity type.
     */
    public void setAllowPost(OwnerEntity info) {
    	try {
    		List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(info.getLoginName())).list();
    		if(userDBEntities != null && userDBEntities.size() > 0){
    			for (UserDBEntity entity : userDBEntities) {
    				entity.setAllowPost(1);
    			}
    			OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Copies the isVUser value onto matching rows; unlike setAllowPost, exceptions are not caught.
     */
    public void setVUser(com.calbedor.mainlib.business.ui.login.bean.OwnerEntity ownerEntity) {
    	
    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(ownerEntity.getLoginName())).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity entity : userDBEntities) {
    			entity.setIsvuser(ownerEntity.getIsVUser());
    		}
    		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    	}
    }
    
    public void setVUser(OwnerEntity info) {

    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(info.getLoginName())).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity entity : userDBEntities) {
    			entity.setIsvuser(info.getIsVUser());
    		}
    		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    	}
    }
    
    /**
     * Uses a count query, so no rows are loaded; true for one or more matches.
     */
    public boolean isExist(String userid) {
    	return OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.UserId.eq(userid)).count() > 0;
    }
    
    public boolean isExist(com.calbedor.mainlib.business.ui.login.bean.OwnerEntity mUserEntity) {
    	return OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(mUserEntity.getLoginName())).count() > 0;
    }
    
    public boolean isExist(OwnerEntity info) {
    	return OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(info.getLoginName())).count() > 0;
    }

	/**
	 * True when at least one row has the auto-login flag set to 1.
	 */
	public boolean isAutoLogin(){

		return OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.IsAutoLogin.eq(1)).count() > 0;
	}
    
    /**
     * Sets the flag without clearing it on other logins, so several rows can be flagged at once
     * until clearAutoLoginUser runs.
     */
    public void setAutoLoginUser(OwnerEntity info) {
    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(info.getLoginName())).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity entity : userDBEntities) {
    			entity.setIsAutoLogin(1);
    		}
    		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    	}
    }
    
    /**
     * The parameter is matched against the login-name column, not the user-name column.
     */
    public void setUserBirthday(String userName,String birthday){
    	try {
    		List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(userName)).list();
    		if(userDBEntities != null && userDBEntities.size() > 0){
    			for (UserDBEntity entity : userDBEntities) {
    				entity.setBirthday(birthday);
    			}
    			OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Always returns a new OwnerEntity and never null; when no row is flagged, its fields keep
     * their defaults. Any failure from the query or the id parsing reaches the caller.
     */
    public OwnerEntity getAutoLoginUser() {
    	// list loads every flagged row at once and closes its cursor before returning.
    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.IsAutoLogin.eq(1)).list();
        OwnerEntity spuser = new OwnerEntity();
        if(userDBEntities != null && userDBEntities.size() > 0){
        	// With several flagged rows the last one in the returned list wins; the query sets no
        	// order, so which row that is follows SQLite's result order.
        	UserDBEntity userDBEntity = userDBEntities.get(userDBEntities.size()-1);
        	spuser.setUserName(userDBEntity.getUserName());
        	spuser.setKey(userDBEntity.getKey());
        	// Integer.valueOf throws NumberFormatException when the stored id is null or not a
        	// decimal int, e.g. "abc", and nothing here catches it.
        	spuser.setUserid(Integer.valueOf(userDBEntity.getUserId()));
        	spuser.setMinpic(userDBEntity.getMinPic());
        	spuser.setLoginName(userDBEntity.getLoginName());
        	// Set to 1 regardless of the row's stored allowPost value.
        	spuser.setAllowpost(1);
        	spuser.setIsVUser(userDBEntity.getIsvuser());
        	spuser.setSessionLogin(userDBEntity.getSessionLogin());
        	spuser.setInitName(userDBEntity.getInitname());
			spuser.setvEnable(userDBEntity.getVenable());
    		spuser.setBirthday(userDBEntity.getBirthday());
			spuser.setCityId(userDBEntity.getCityId());
			spuser.setProvinceId(userDBEntity.getProvinceId());
        }
        
        return spuser;
    }
    
    /**
     * 将老用户同步到新用户表: copies the old database's Users rows into the users table, in one
     * transaction. The old rows carry no allowpost, so every user takes it from the phone-auth flag.
     * Returns 0 when every row was copied, -1 otherwise.
     */
    public synchronized int migrationUserData() {
        try {
            // The old table's nine source columns; the source-name array and the destination-name
            // array below list the same nine columns in the same order, e.g. "Key" pairs with
            // Key.columnName.
            String sql = "select userName,loginName,isAutoLogin,pwd,Key,userid,minpic,isvuser,SessionLogin from Users";
            // The source cursor comes from the old database helper; AllowPost is supplied as a
            // fixed extra column, 1 when the phone-auth flag is set and 0 otherwise.
            boolean ok = OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(
                    BaseDB.getMyDbOpenHelperInstance().getWritableDatabase().rawQuery(sql, null),
                    new String[]{"userName", "loginName", "isAutoLogin", "pwd", "Key", "userid", "minpic", "isvuser", "SessionLogin"},
                    UserDBEntity.class, new String[]{UserDBEntityDao.Properties.UserName.columnName,
                            UserDBEntityDao.Properties.LoginName.columnName, UserDBEntityDao.Properties.IsAutoLogin.columnName,
                            UserDBEntityDao.Properties.Pwd.columnName, UserDBEntityDao.Properties.Key.columnName,
                            UserDBEntityDao.Properties.UserId.columnName, UserDBEntityDao.Properties.MinPic.columnName,
                            UserDBEntityDao.Properties.Isvuser.columnName, UserDBEntityDao.Properties.SessionLogin.columnName},
                    new String[]{UserDBEntityDao.Properties.AllowPost.columnName}, new Object[]{SpHelper.getPhoneAuth() ? 1 : 0});
            return ok ? 0 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a failing query on the old database, also yields -1, so
            // callers see one failure code.
            return -1;
        }
    }

    /**
     * Turns auto login off for every row; when ABTestUtil.getUserDataVersion returns true the rows
     * are deleted instead. Exceptions are caught and printed.
     */
    public void clearAutoLoginUser() {
    	try {
    		boolean isDelete = ABTestUtil.getUserDataVersion();
    		List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().queryAll(UserDBEntity.class,true);
    		if(userDBEntities != null && userDBEntities.size() > 0){
    			for (UserDBEntity entity : userDBEntities) {
    				// Only matters in update mode; a row that is then deleted never has the flag
    				// written.
    				entity.setIsAutoLogin(0);
    				if(isDelete){//不更新，直接删除
						// Each delete runs on its own, so a failure partway through leaves earlier
						// rows deleted and the catch skips the rest.
						OwnerCenterDBHelper.getInstance().getDBManager().delete(entity);
					}
    			}
				// Skipped in delete mode because the rows no longer exist to update.
				if(!isDelete) {
					OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
				}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Copies the session-login value onto rows with this login name; there is no null or zero-id
     * guard.
     */
    public void updateSessionLogin(com.calbedor.mainlib.business.ui.login.bean.OwnerEntity mUserEntity) {
    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(mUserEntity.getLoginName())).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity entity : userDBEntities) {
    			entity.setSessionLogin(mUserEntity.getSessionLogin());
    		}
    		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    	}
    }
    
    public void updateSessionLogin(OwnerEntity info) {
    	// The zero-id guard applies even though rows are found by login name, so an entity with a
    	// login name but user id 0 changes nothing.
    	if(info == null || info.getUserid() == 0){
    		return;
    	}
    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(info.getLoginName())).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity entity : userDBEntities) {
    			entity.setSessionLogin(info.getSessionLogin());
    		}
    		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    	}
    }
    
    /**
     * Copies the initial name onto rows with this login name; a null argument throws.
     */
    public void updateInitName(com.calbedor.mainlib.business.ui.login.bean.OwnerEntity mUserEntity) {
    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(mUserEntity.getLoginName())).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity entity : userDBEntities) {
    			entity.setInitname(mUserEntity.getInitName());
    		}
    		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    	}
    }
    
    public void updateInitName(OwnerEntity info) {
    	// As in updateSessionLogin, an entity with user id 0 is ignored despite the login-name
    	// lookup.
    	if(info == null || info.getUserid() == 0){
    		return;
    	}
    	List<UserDBEntity> userDBEntities = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(UserDBEntity.class).where(UserDBEntityDao.Properties.LoginName.eq(info.getLoginName())).list();
    	if(userDBEntities != null && userDBEntities.size() > 0){
    		for (UserDBEntity entity : userDBEntities) {
    			entity.setInitname(info.getInitName());
    		}
    		OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(UserDBEntity.class, userDBEntities);
    	}
    }
}
