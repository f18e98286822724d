/*
 * Maps HistoryDBEntity objects to rows of the histories table and back for greenDAO. Five columns
 * (id, typeid, timestamp, contentid, content) keep the same order in Properties, createTable, the
 * bind parameters 1 to 5 and the cursor offsets 0 to 4. Any column change has to be made in all of
 * these places at once. The id is the key: null before an insert and set from the row id
 * afterwards.
 */
package com.calbedor.main.me.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.main.me.storage.greendao.bean.HistoryDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "histories".
*/
public class HistoryDBEntityDao extends AbstractDao<HistoryDBEntity, Long> {

    public static final String TABLENAME = "histories";

    /**
     * Properties of entity HistoryDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeId = new Property(1, int.class, "typeId", false, "typeid");
        /**
         * Timestamp is property 2, so it binds to parameter 3 and is read from offset+2.
         */
        public final static Property Timestamp = new Property(2, String.class, "timestamp", false, "timestamp");
        public final static Property ContentId = new Property(3, int.class, "contentId", false, "contentid");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
    }


    public HistoryDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id is an AUTOINCREMENT key. typeid and contentid are NOT NULL to match their int
        // fields, while timestamp and content are left nullable like their String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"histories\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"typeid\" INTEGER NOT NULL ," + // 1: typeId
                "\"timestamp\" TEXT," + // 2: timestamp
                "\"contentid\" INTEGER NOT NULL ," + // 3: contentId
                "\"content\" TEXT);"); // 4: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"histories\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryDBEntity entity) {
        // Clearing first makes every value skipped below NULL, whatever the statement held for the
        // last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTypeId());
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // A null timestamp is not bound, so the column gets NULL.
            stmt.bindString(3, timestamp);
        }
        // contentId binds to parameter 4, matching property index 3.
        stmt.bindLong(4, entity.getContentId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryDBEntity entity) {
        // Same binding as the DatabaseStatement version, for the raw SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTypeId());
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(3, timestamp);
        }
        stmt.bindLong(4, entity.getContentId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a nullable Long from the first entity column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryDBEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order. The offset shifts every read when the
        // entity's columns do not start at 0.
        HistoryDBEntity entity = new HistoryDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // typeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // timestamp
            cursor.getInt(offset + 3), // contentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryDBEntity entity, int offset) {
        // Refreshes an existing object from the cursor, using the same offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeId(cursor.getInt(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentId(cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryDBEntity entity, long rowId) {
        // Copies the new row id into the entity so it can be found again for updates or deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryDBEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HistoryDBEntity entity) {
        // True once the id is set, such as after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
