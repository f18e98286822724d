/*
 * Maps PrivateLetterStateEntity objects to rows of the PLSTATE table and back for greenDAO. There
 * are three columns: a nullable id key, and int status and userId. Their order matches in
 * Properties, createTable, bind parameters 1 to 3 and cursor offsets 0 to 2. An insert writes the
 * new row id back into the entity.
 */
package com.calbedor.main.me.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.main.me.storage.greendao.bean.PrivateLetterStateEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLSTATE".
*/
public class PrivateLetterStateEntityDao extends AbstractDao<PrivateLetterStateEntity, Long> {

    /**
     * Unlike the lowercase names of the other tables, this one is upper case. It is quoted in the
     * SQL, so statements must use this exact spelling.
     */
    public static final String TABLENAME = "PLSTATE";

    /**
     * Properties of entity PrivateLetterStateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, int.class, "status", false, "status");
        /**
         * The column name "userId" is the same as the property name, camel case included.
         */
        public final static Property UserId = new Property(2, int.class, "userId", false, "userId");
    }


    public PrivateLetterStateEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PrivateLetterStateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // status and userId are NOT NULL to match their int fields; only the AUTOINCREMENT id can
        // be missing before an insert.
        db.execSQL("CREATE TABLE " + constraint + "\"PLSTATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"status\" INTEGER NOT NULL ," + // 1: status
                "\"userId\" INTEGER NOT NULL );"); // 2: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLSTATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateLetterStateEntity entity) {
        // The statement is reused, so earlier bindings are cleared and a skipped id becomes NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite chooses the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // status is property 1, bound to parameter 2; userId follows at 3.
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateLetterStateEntity entity) {
        // Same binding for the raw SQLiteStatement; the two methods must list the same columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PrivateLetterStateEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow column order: id at offset, status at offset+1 and userId at
        // offset+2.
        PrivateLetterStateEntity entity = new PrivateLetterStateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // status
            cursor.getInt(offset + 2) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrivateLetterStateEntity entity, int offset) {
        // Fills an existing entity from the same three columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setUserId(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PrivateLetterStateEntity entity, long rowId) {
        // Stores the row id from the insert as the entity's id, so later updates and deletes find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrivateLetterStateEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PrivateLetterStateEntity entity) {
        // An entity counts as having a key once its id is not null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
