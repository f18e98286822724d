/*
 * Maps ReplyDraftDBEntity objects to rows of the REPLY_DRAFT_DBENTITY table through greenDAO's
 * AbstractDao. Properties gives each field an ordinal and a column name, and createTable declares
 * the columns in that same order. bindValues writes fields to statement positions 1 to 6 (ordinal
 * plus one), and both readEntity methods read cursor columns offset+0 to offset+5, so any added or
 * reordered field must change all of these together. After an insert, updateKeyAfterInsert copies
 * the SQLite row id into the entity, and getKey and hasKey then treat it as stored.
 */
package com.calbedor.main.me.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.main.me.storage.greendao.bean.ReplyDraftDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REPLY_DRAFT_DBENTITY".
*/
public class ReplyDraftDBEntityDao extends AbstractDao<ReplyDraftDBEntity, Long> {

    public static final String TABLENAME = "REPLY_DRAFT_DBENTITY";

    /**
     * Properties of entity ReplyDraftDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset+0 and bind position 1; a nullable Long lets an entity that
         * has not been saved carry no key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopicId = new Property(1, int.class, "topicId", false, "TOPIC_ID");
        public final static Property ReplyFloor = new Property(2, int.class, "replyFloor", false, "REPLY_FLOOR");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Selimg = new Property(4, String.class, "selimg", false, "SELIMG");
        /**
         * Stored as a NOT NULL INTEGER column, so it is always bound and read without a null
         * check.
         */
        public final static Property IsUploading = new Property(5, int.class, "isUploading", false, "IS_UPLOADING");
    }


    public ReplyDraftDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ReplyDraftDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling createTable on a database that already has the table does
        // not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign _id when an insert leaves it NULL;
        // only CONTENT and SELIMG may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REPLY_DRAFT_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOPIC_ID\" INTEGER NOT NULL ," + // 1: topicId
                "\"REPLY_FLOOR\" INTEGER NOT NULL ," + // 2: replyFloor
                "\"CONTENT\" TEXT," + // 3: content
                "\"SELIMG\" TEXT," + // 4: selimg
                "\"IS_UPLOADING\" INTEGER NOT NULL );"); // 5: isUploading
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPLY_DRAFT_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReplyDraftDBEntity entity) {
        // The statement is reused across entities, so bindings are cleared first; otherwise a null
        // id or content would keep the previous entity's bound value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, so an insert gets a new key from AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields are always bound; position is the Properties ordinal plus one, e.g.
        // TopicId ordinal 1 goes to position 2.
        stmt.bindLong(2, entity.getTopicId());
        stmt.bindLong(3, entity.getReplyFloor());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String selimg = entity.getSelimg();
        if (selimg != null) {
            stmt.bindString(5, selimg);
        }
        stmt.bindLong(6, entity.getIsUploading());
    }

    /**
     * Same binding for the plain SQLiteStatement overload; a change to one bindValues must be
     * copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReplyDraftDBEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTopicId());
        stmt.bindLong(3, entity.getReplyFloor());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String selimg = entity.getSelimg();
        if (selimg != null) {
            stmt.bindString(5, selimg);
        }
        stmt.bindLong(6, entity.getIsUploading());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReplyDraftDBEntity readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked with isNull; the int columns are NOT NULL and are
        // read directly.
        ReplyDraftDBEntity entity = new ReplyDraftDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // topicId
            cursor.getInt(offset + 2), // replyFloor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // selimg
            cursor.getInt(offset + 5) // isUploading
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReplyDraftDBEntity entity, int offset) {
        // Fills an existing entity in place with the same column layout as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.getInt(offset + 1));
        entity.setReplyFloor(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelimg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUploading(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReplyDraftDBEntity entity, long rowId) {
        // The row id SQLite assigned on insert becomes the entity's id, so later updates and
        // deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReplyDraftDBEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ReplyDraftDBEntity entity) {
        // An entity counts as stored only when its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing rows of this entity.
        return true;
    }
    
}
