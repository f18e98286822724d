/*
 * Maps PrivateLetterSessionDBEntity objects to rows of the PLSessionList table for greenDAO, in
 * the same layout as the PLList DAO but with twelve columns. createTable and dropTable manage the
 * schema, and the two bindValues overloads copy an entity's fields into a prepared insert or
 * update statement. The two readEntity overloads rebuild or refill an entity from a cursor row.
 * The Properties ordinals, CREATE TABLE column order, bind positions and cursor offsets all follow
 * one sequence, so a change to any column must be applied to all of them. updateKeyAfterInsert
 * writes the row id SQLite assigned back into the entity once an insert finishes.
 */
package com.calbedor.main.me.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.main.me.storage.greendao.bean.PrivateLetterSessionDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLSessionList".
*/
public class PrivateLetterSessionDBEntityDao extends AbstractDao<PrivateLetterSessionDBEntity, Long> {

    /**
     * Must match the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "PLSessionList";

    /**
     * Properties of entity PrivateLetterSessionDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 through 11 fix each column's position; Id is the primary key stored as _id,
         * and the other fields map to lowercase column names such as isinterest, so queries must
         * reference these Property objects.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "userid");
        public final static Property ReplyerId = new Property(2, int.class, "replyerId", false, "replyerid");
        public final static Property MessageId = new Property(3, int.class, "messageId", false, "messageid");
        public final static Property MessageTime = new Property(4, String.class, "messageTime", false, "messagetime");
        public final static Property MessageStatus = new Property(5, int.class, "messageStatus", false, "messagestatus");
        public final static Property MessageType = new Property(6, int.class, "messageType", false, "messagetype");
        public final static Property Content = new Property(7, String.class, "content", false, "content");
        public final static Property Img = new Property(8, String.class, "img", false, "img");
        public final static Property Voice = new Property(9, String.class, "voice", false, "voice");
        public final static Property IsInterest = new Property(10, int.class, "isInterest", false, "isinterest");
        public final static Property Source = new Property(11, int.class, "source", false, "source");
    }


    public PrivateLetterSessionDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PrivateLetterSessionDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so creating the schema on a database that already has
        // this table does not raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike PLList, _id has no AUTOINCREMENT, so SQLite may give a new row the id of a
        // deleted row with the highest id; all other columns are NOT NULL, so the time, content,
        // img and voice strings must be non-null when stored.
        db.execSQL("CREATE TABLE " + constraint + "\"PLSessionList\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"userid\" INTEGER NOT NULL ," + // 1: userId
                "\"replyerid\" INTEGER NOT NULL ," + // 2: replyerId
                "\"messageid\" INTEGER NOT NULL ," + // 3: messageId
                "\"messagetime\" TEXT NOT NULL ," + // 4: messageTime
                "\"messagestatus\" INTEGER NOT NULL ," + // 5: messageStatus
                "\"messagetype\" INTEGER NOT NULL ," + // 6: messageType
                "\"content\" TEXT NOT NULL ," + // 7: content
                "\"img\" TEXT NOT NULL ," + // 8: img
                "\"voice\" TEXT NOT NULL ," + // 9: voice
                "\"isinterest\" INTEGER NOT NULL ," + // 10: isInterest
                "\"source\" INTEGER NOT NULL );"); // 11: source
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLSessionList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateLetterSessionDBEntity entity) {
        // Clearing the reused statement first means an entity with a null id leaves position 1 as
        // NULL, so SQLite picks the key rather than keeping the id bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each value binds at its Property ordinal plus one: UserId (ordinal 1) at 2, MessageTime
        // (ordinal 4) at 5, Source (ordinal 11) at 12.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getReplyerId());
        stmt.bindLong(4, entity.getMessageId());
        stmt.bindString(5, entity.getMessageTime());
        stmt.bindLong(6, entity.getMessageStatus());
        stmt.bindLong(7, entity.getMessageType());
        stmt.bindString(8, entity.getContent());
        stmt.bindString(9, entity.getImg());
        stmt.bindString(10, entity.getVoice());
        stmt.bindLong(11, entity.getIsInterest());
        stmt.bindLong(12, entity.getSource());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateLetterSessionDBEntity entity) {
        // Binds exactly what the DatabaseStatement overload binds, for a raw Android statement;
        // editing one without the other would make the two write paths store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getReplyerId());
        stmt.bindLong(4, entity.getMessageId());
        stmt.bindString(5, entity.getMessageTime());
        stmt.bindLong(6, entity.getMessageStatus());
        stmt.bindLong(7, entity.getMessageType());
        stmt.bindString(8, entity.getContent());
        stmt.bindString(9, entity.getImg());
        stmt.bindString(10, entity.getVoice());
        stmt.bindLong(11, entity.getIsInterest());
        stmt.bindLong(12, entity.getSource());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the key sits at offset
        // itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrivateLetterSessionDBEntity readEntity(Cursor cursor, int offset) {
        // Fields are read at offset plus ordinal; with offset 0, messageTime comes from column 4
        // and source from column 11. Only id is checked for null, since every other column is NOT
        // NULL.
        PrivateLetterSessionDBEntity entity = new PrivateLetterSessionDBEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.getInt(offset + 2), // replyerId
            cursor.getInt(offset + 3), // messageId
            cursor.getString(offset + 4), // messageTime
            cursor.getInt(offset + 5), // messageStatus
            cursor.getInt(offset + 6), // messageType
            cursor.getString(offset + 7), // content
            cursor.getString(offset + 8), // img
            cursor.getString(offset + 9), // voice
            cursor.getInt(offset + 10), // isInterest
            cursor.getInt(offset + 11) // source
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrivateLetterSessionDBEntity entity, int offset) {
        // Refills an existing entity from the row with the same offsets as the constructor form,
        // which is how the base class refreshes an object in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setReplyerId(cursor.getInt(offset + 2));
        entity.setMessageId(cursor.getInt(offset + 3));
        entity.setMessageTime(cursor.getString(offset + 4));
        entity.setMessageStatus(cursor.getInt(offset + 5));
        entity.setMessageType(cursor.getInt(offset + 6));
        entity.setContent(cursor.getString(offset + 7));
        entity.setImg(cursor.getString(offset + 8));
        entity.setVoice(cursor.getString(offset + 9));
        entity.setIsInterest(cursor.getInt(offset + 10));
        entity.setSource(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PrivateLetterSessionDBEntity entity, long rowId) {
        // Stores the row id of the new row on the entity; rowId 7 makes getId() return 7, so
        // hasKey is then true and updates or deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrivateLetterSessionDBEntity entity) {
        // Returns null for a null entity and also for an entity that has not been inserted yet,
        // since its id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PrivateLetterSessionDBEntity entity) {
        // An entity counts as stored only once it has an id; a null entity here throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be modified in place, as
        // updateKeyAfterInsert and the refilling readEntity do.
        return true;
    }
    
}
