/*
 * Maps UserDBEntity objects to rows of the SQLite table "users" through greenDAO's AbstractDao,
 * which calls these overrides for inserts, updates and loads. Property ordinal, column position in
 * createTable, cursor offset in readEntity and bind index minus one all line up, from _id at 0 to
 * provinceid at 16. Several column names are spelled differently from their field names, such as
 * userid, minpic, Key and SessionLogin, so raw SQL must use the column spelling. Only _id,
 * birthday and content may hold NULL.
 */
package com.calbedor.main.me.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.main.me.storage.greendao.bean.UserDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "users".
*/
public class UserDBEntityDao extends AbstractDao<UserDBEntity, Long> {

    /**
     * Holds the same name as the "users" literals in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "users";

    /**
     * Properties of entity UserDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The last argument is the column name that appears in SQL, and it can differ from the
         * field name in the third argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "userName");
        public final static Property LoginName = new Property(2, String.class, "loginName", false, "loginName");
        public final static Property IsAutoLogin = new Property(3, int.class, "isAutoLogin", false, "isAutoLogin");
        public final static Property Pwd = new Property(4, String.class, "pwd", false, "pwd");
        /**
         * Field key is stored in column Key and userId in userid; QueryBuilder conditions built
         * from these constants use the column strings.
         */
        public final static Property Key = new Property(5, String.class, "key", false, "Key");
        public final static Property UserId = new Property(6, String.class, "userId", false, "userid");
        public final static Property MinPic = new Property(7, String.class, "minPic", false, "minpic");
        public final static Property AllowPost = new Property(8, int.class, "allowPost", false, "allowpost");
        public final static Property Isvuser = new Property(9, int.class, "isvuser", false, "isvuser");
        public final static Property SessionLogin = new Property(10, String.class, "sessionLogin", false, "SessionLogin");
        public final static Property Initname = new Property(11, int.class, "initname", false, "initname");
        public final static Property Venable = new Property(12, int.class, "venable", false, "venable");
        /**
         * birthday and content are the only text properties whose columns accept NULL, so only
         * they get null checks when bound and read.
         */
        public final static Property Birthday = new Property(13, String.class, "birthday", false, "birthday");
        public final static Property Content = new Property(14, String.class, "content", false, "content");
        public final static Property CityId = new Property(15, int.class, "cityId", false, "cityid");
        public final static Property ProvinceId = new Property(16, int.class, "provinceId", false, "provinceid");
    }


    /**
     * Passes the table configuration to AbstractDao; the second constructor also supplies a
     * DaoSession.
     */
    public UserDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing "users" table makes the CREATE statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fourteen of the seventeen columns are NOT NULL. cityid and provinceid come after the two
        // nullable text columns, so their ordinals are 15 and 16.
        db.execSQL("CREATE TABLE " + constraint + "\"users\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userName\" TEXT NOT NULL ," + // 1: userName
                "\"loginName\" TEXT NOT NULL ," + // 2: loginName
                "\"isAutoLogin\" INTEGER NOT NULL ," + // 3: isAutoLogin
                "\"pwd\" TEXT NOT NULL ," + // 4: pwd
                "\"Key\" TEXT NOT NULL ," + // 5: key
                "\"userid\" TEXT NOT NULL ," + // 6: userId
                "\"minpic\" TEXT NOT NULL ," + // 7: minPic
                "\"allowpost\" INTEGER NOT NULL ," + // 8: allowPost
                "\"isvuser\" INTEGER NOT NULL ," + // 9: isvuser
                "\"SessionLogin\" TEXT NOT NULL ," + // 10: sessionLogin
                "\"initname\" INTEGER NOT NULL ," + // 11: initname
                "\"venable\" INTEGER NOT NULL ," + // 12: venable
                "\"birthday\" TEXT," + // 13: birthday
                "\"content\" TEXT," + // 14: content
                "\"cityid\" INTEGER NOT NULL ," + // 15: cityId
                "\"provinceid\" INTEGER NOT NULL );"); // 16: provinceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the statement DROP TABLE IF EXISTS "users" succeeds even when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"users\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDBEntity entity) {
        // Cleared first so that the skipped parameters (1, 14 and 15) read NULL rather than values
        // left from a previous entity on this statement.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound for a null id lets SQLite assign _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUserName());
        stmt.bindString(3, entity.getLoginName());
        // int values such as isAutoLogin are widened for bindLong; the index is the ordinal plus
        // one, here 3 + 1 = 4.
        stmt.bindLong(4, entity.getIsAutoLogin());
        stmt.bindString(5, entity.getPwd());
        stmt.bindString(6, entity.getKey());
        stmt.bindString(7, entity.getUserId());
        stmt.bindString(8, entity.getMinPic());
        stmt.bindLong(9, entity.getAllowPost());
        stmt.bindLong(10, entity.getIsvuser());
        stmt.bindString(11, entity.getSessionLogin());
        stmt.bindLong(12, entity.getInitname());
        stmt.bindLong(13, entity.getVenable());
 
        // A null birthday skips parameter 14, which therefore stays NULL after clearBindings.
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
        // cityId and provinceId are primitive ints, so these NOT NULL columns always receive a
        // number, 0 if never set.
        stmt.bindLong(16, entity.getCityId());
        stmt.bindLong(17, entity.getProvinceId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDBEntity entity) {
        // Binds the same 17 parameters in the same order as the DatabaseStatement overload, so
        // edits must be mirrored there. A null value in a NOT NULL text property is rejected by
        // Android's bindString.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUserName());
        stmt.bindString(3, entity.getLoginName());
        stmt.bindLong(4, entity.getIsAutoLogin());
        stmt.bindString(5, entity.getPwd());
        stmt.bindString(6, entity.getKey());
        stmt.bindString(7, entity.getUserId());
        stmt.bindString(8, entity.getMinPic());
        stmt.bindLong(9, entity.getAllowPost());
        stmt.bindLong(10, entity.getIsvuser());
        stmt.bindString(11, entity.getSessionLogin());
        stmt.bindLong(12, entity.getInitname());
        stmt.bindLong(13, entity.getVenable());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
        stmt.bindLong(16, entity.getCityId());
        stmt.bindLong(17, entity.getProvinceId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset + 0 and returns null rather than a number when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserDBEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 0 birthday is
        // column 13; with offset 5 it would be column 18. Only id, birthday and content are
        // checked for NULL.
        UserDBEntity entity = new UserDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // userName
            cursor.getString(offset + 2), // loginName
            cursor.getInt(offset + 3), // isAutoLogin
            cursor.getString(offset + 4), // pwd
            cursor.getString(offset + 5), // key
            cursor.getString(offset + 6), // userId
            cursor.getString(offset + 7), // minPic
            cursor.getInt(offset + 8), // allowPost
            cursor.getInt(offset + 9), // isvuser
            cursor.getString(offset + 10), // sessionLogin
            cursor.getInt(offset + 11), // initname
            cursor.getInt(offset + 12), // venable
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // birthday
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // content
            cursor.getInt(offset + 15), // cityId
            cursor.getInt(offset + 16) // provinceId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserDBEntity entity, int offset) {
        // Refills an existing entity from the same column positions as the constructor form,
        // replacing every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.getString(offset + 1));
        entity.setLoginName(cursor.getString(offset + 2));
        entity.setIsAutoLogin(cursor.getInt(offset + 3));
        entity.setPwd(cursor.getString(offset + 4));
        entity.setKey(cursor.getString(offset + 5));
        entity.setUserId(cursor.getString(offset + 6));
        entity.setMinPic(cursor.getString(offset + 7));
        entity.setAllowPost(cursor.getInt(offset + 8));
        entity.setIsvuser(cursor.getInt(offset + 9));
        entity.setSessionLogin(cursor.getString(offset + 10));
        entity.setInitname(cursor.getInt(offset + 11));
        entity.setVenable(cursor.getInt(offset + 12));
        entity.setBirthday(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCityId(cursor.getInt(offset + 15));
        entity.setProvinceId(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserDBEntity entity, long rowId) {
        // Stores the rowid from the insert as the entity's id; with _id an INTEGER PRIMARY KEY,
        // rowid and key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserDBEntity entity) {
        // A null entity and an entity that has not been inserted both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserDBEntity entity) {
        // True when an id is present, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entities as modifiable so AbstractDao can set keys on them after inserts.
        return true;
    }
    
}
