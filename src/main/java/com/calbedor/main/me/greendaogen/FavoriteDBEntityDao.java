/*
 * Maps FavoriteDBEntity objects to rows of the favorites table and back for greenDAO. Properties
 * gives each field a column index and name, and createTable declares the same seven columns in the
 * same order. bindValues fills statement parameters 1 to 7 from the getters, and readEntity reads
 * cursor columns offset+0 to offset+6 back. These positions must stay in step in all four places.
 * The key is the nullable id, which is filled in from the row id after an insert.
 */
package com.calbedor.main.me.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "favorites".
*/
public class FavoriteDBEntityDao extends AbstractDao<FavoriteDBEntity, Long> {

    public static final String TABLENAME = "favorites";

    /**
     * Properties of entity FavoriteDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property index 0 is the primary key and maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeId = new Property(1, int.class, "typeId", false, "typeid");
        /**
         * Each property's index is its cursor offset, and one less than its bind parameter number.
         */
        public final static Property Issync = new Property(2, int.class, "issync", false, "issync");
        public final static Property Action = new Property(3, int.class, "action", false, "action");
        public final static Property Timestamp = new Property(4, String.class, "timestamp", false, "timestamp");
        public final static Property ContentId = new Property(5, int.class, "contentId", false, "contentid");
        public final static Property Content = new Property(6, String.class, "content", false, "content");
    }


    public FavoriteDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FavoriteDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is AUTOINCREMENT, so SQLite assigns ids and does not reuse them. The four int
        // fields are NOT NULL, while timestamp and content may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"favorites\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"typeid\" INTEGER NOT NULL ," + // 1: typeId
                "\"issync\" INTEGER NOT NULL ," + // 2: issync
                "\"action\" INTEGER NOT NULL ," + // 3: action
                "\"timestamp\" TEXT," + // 4: timestamp
                "\"contentid\" INTEGER NOT NULL ," + // 5: contentId
                "\"content\" TEXT);"); // 6: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"favorites\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteDBEntity entity) {
        // The statement is reused between entities. After clearBindings, a value skipped below
        // stays NULL instead of keeping the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTypeId());
        stmt.bindLong(3, entity.getIssync());
        stmt.bindLong(4, entity.getAction());
 
        String timestamp = entity.getTimestamp();
        // A null timestamp is left unbound and stored as NULL.
        if (timestamp != null) {
            stmt.bindString(5, timestamp);
        }
        // contentId has property index 5, so it binds to parameter 6.
        stmt.bindLong(6, entity.getContentId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteDBEntity entity) {
        // Same binding for the raw SQLiteStatement; when a column changes, both bindValues methods
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTypeId());
        stmt.bindLong(3, entity.getIssync());
        stmt.bindLong(4, entity.getAction());
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(5, timestamp);
        }
        stmt.bindLong(6, entity.getContentId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a Long, so a NULL column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavoriteDBEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order. The offset lets the entity's
        // columns start anywhere in a wider cursor, such as a join.
        FavoriteDBEntity entity = new FavoriteDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // typeId
            cursor.getInt(offset + 2), // issync
            cursor.getInt(offset + 3), // action
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timestamp
            cursor.getInt(offset + 5), // contentId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavoriteDBEntity entity, int offset) {
        // Fills an existing object in place from the same columns, instead of making a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeId(cursor.getInt(offset + 1));
        entity.setIssync(cursor.getInt(offset + 2));
        entity.setAction(cursor.getInt(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContentId(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FavoriteDBEntity entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates and deletes find
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavoriteDBEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(FavoriteDBEntity entity) {
        // An entity counts as having a key once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
