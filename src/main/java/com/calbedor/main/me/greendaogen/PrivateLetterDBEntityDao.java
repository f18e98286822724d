/*
 * Maps PrivateLetterDBEntity objects to rows of the PLList table for greenDAO. createTable and
 * dropTable manage the schema, the bindValues overloads write an entity's eight fields into a
 * prepared statement, and the readEntity overloads rebuild or refill an entity from a cursor row.
 * Column order is shared by the Properties ordinals, the CREATE TABLE column list, the bind
 * positions and the cursor offsets, so a column added or moved must change in all four. After an
 * insert, updateKeyAfterInsert writes the database-assigned row id back into the entity.
 */
package com.calbedor.main.me.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.main.me.storage.greendao.bean.PrivateLetterDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLList".
*/
public class PrivateLetterDBEntityDao extends AbstractDao<PrivateLetterDBEntity, Long> {

    /**
     * Must equal the table name written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "PLList";

    /**
     * Properties of entity PrivateLetterDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals give each column's position in rows and cursors; Id is the primary key stored
         * as _id, and the other fields map to lowercase column names, so queries should use these
         * Property objects rather than field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReplyerId = new Property(1, int.class, "replyerId", false, "replyerid");
        public final static Property ReplyerName = new Property(2, String.class, "replyerName", false, "replyername");
        public final static Property HeaderImg = new Property(3, String.class, "headerImg", false, "headerimg");
        public final static Property LastReplyContent = new Property(4, String.class, "lastReplyContent", false, "lastreplycontent");
        public final static Property LastReplyTime = new Property(5, String.class, "lastReplyTime", false, "lastreplytime");
        public final static Property Unread = new Property(6, int.class, "unread", false, "unread");
        public final static Property Type = new Property(7, int.class, "type", false, "type");
    }


    public PrivateLetterDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PrivateLetterDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the row id of a deleted row; every other column
        // is NOT NULL, so the entity's string fields must be non-null before it is stored.
        db.execSQL("CREATE TABLE " + constraint + "\"PLList\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"replyerid\" INTEGER NOT NULL ," + // 1: replyerId
                "\"replyername\" TEXT NOT NULL ," + // 2: replyerName
                "\"headerimg\" TEXT NOT NULL ," + // 3: headerImg
                "\"lastreplycontent\" TEXT NOT NULL ," + // 4: lastReplyContent
                "\"lastreplytime\" TEXT NOT NULL ," + // 5: lastReplyTime
                "\"unread\" INTEGER NOT NULL ," + // 6: unread
                "\"type\" INTEGER NOT NULL );"); // 7: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateLetterDBEntity entity) {
        // The statement is reused for every entity, so clearing first means a null id leaves
        // position 1 unbound (NULL), and SQLite assigns a new key instead of repeating the
        // previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are 1-based, one above each Property ordinal: ReplyerId has ordinal 1 and
        // binds at 2; Type has ordinal 7 and binds at 8.
        stmt.bindLong(2, entity.getReplyerId());
        stmt.bindString(3, entity.getReplyerName());
        stmt.bindString(4, entity.getHeaderImg());
        stmt.bindString(5, entity.getLastReplyContent());
        stmt.bindString(6, entity.getLastReplyTime());
        stmt.bindLong(7, entity.getUnread());
        stmt.bindLong(8, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateLetterDBEntity entity) {
        // Binds the same values at the same positions as the DatabaseStatement overload, for a raw
        // Android statement; the two must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReplyerId());
        stmt.bindString(3, entity.getReplyerName());
        stmt.bindString(4, entity.getHeaderImg());
        stmt.bindString(5, entity.getLastReplyContent());
        stmt.bindString(6, entity.getLastReplyTime());
        stmt.bindLong(7, entity.getUnread());
        stmt.bindLong(8, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which can be past 0 when a
        // query returns other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrivateLetterDBEntity readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal; with offset 3, id comes from column 3 and
        // type from column 10. Only id is null-checked, because it is the only column without NOT
        // NULL.
        PrivateLetterDBEntity entity = new PrivateLetterDBEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // replyerId
            cursor.getString(offset + 2), // replyerName
            cursor.getString(offset + 3), // headerImg
            cursor.getString(offset + 4), // lastReplyContent
            cursor.getString(offset + 5), // lastReplyTime
            cursor.getInt(offset + 6), // unread
            cursor.getInt(offset + 7) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrivateLetterDBEntity entity, int offset) {
        // Refills an existing object using the same offsets as the constructor form; the base
        // class uses this to refresh an entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReplyerId(cursor.getInt(offset + 1));
        entity.setReplyerName(cursor.getString(offset + 2));
        entity.setHeaderImg(cursor.getString(offset + 3));
        entity.setLastReplyContent(cursor.getString(offset + 4));
        entity.setLastReplyTime(cursor.getString(offset + 5));
        entity.setUnread(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PrivateLetterDBEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity; rowId 42 makes getId() return 42, so
        // later update and delete calls find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrivateLetterDBEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PrivateLetterDBEntity entity) {
        // Unlike getKey, this does not accept a null entity and throws NullPointerException on
        // one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be changed in place, as
        // updateKeyAfterInsert and the refilling readEntity do.
        return true;
    }
    
}
