/*
 * Maps RoughDraftDBEntity objects to rows of the SQLite table "roughdraft" for greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates and loads rows. A property's
 * ordinal is also its column position in createTable and its cursor offset in readEntity. One more
 * than the ordinal gives its parameter index in bindValues, so all three must change together. The
 * _id key is a nullable Long: a row inserted without one gets its rowid from SQLite, and
 * updateKeyAfterInsert writes that value back into the entity.
 */
package com.calbedor.main.me.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.main.me.storage.greendao.bean.RoughDraftDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "roughdraft".
*/
public class RoughDraftDBEntityDao extends AbstractDao<RoughDraftDBEntity, Long> {

    /**
     * Holds the same name as the table literals in createTable and dropTable. Those literals do
     * not read this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "roughdraft";

    /**
     * Properties of entity RoughDraftDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, entity field name, primary-key flag and column
         * name. Id is the only key property and maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DraftId = new Property(1, String.class, "draftId", false, "draftId");
        public final static Property BbsTitle = new Property(2, String.class, "bbsTitle", false, "bbsTitle");
        public final static Property BbsType = new Property(3, String.class, "bbsType", false, "bbsType");
        public final static Property BbsId = new Property(4, String.class, "bbsId", false, "bbsId");
        public final static Property Time = new Property(5, String.class, "time", false, "time");
        public final static Property Title = new Property(6, String.class, "title", false, "title");
        public final static Property ReplyName = new Property(7, String.class, "replyName", false, "replyName");
        public final static Property TopicId = new Property(8, String.class, "topicId", false, "topicId");
        public final static Property TargetReplyId = new Property(9, String.class, "targetReplyId", false, "targetReplyId");
        public final static Property Floor = new Property(10, int.class, "floor", false, "floor");
        public final static Property Location = new Property(11, String.class, "location", false, "location");
        public final static Property Lat = new Property(12, double.class, "lat", false, "lat");
        public final static Property Lon = new Property(13, double.class, "lon", false, "lon");
        public final static Property Type = new Property(14, int.class, "type", false, "type");
        /**
         * content and picUrl are the only text properties whose columns allow NULL, which is why
         * bindValues and readEntity test them for null.
         */
        public final static Property Content = new Property(15, String.class, "content", false, "content");
        public final static Property Landmark = new Property(16, String.class, "landmark", false, "landmark");
        public final static Property PicUrl = new Property(17, String.class, "picUrl", false, "picUrl");
    }


    /**
     * Passes the table configuration to AbstractDao without a DaoSession; the second constructor
     * also hands over a session.
     */
    public RoughDraftDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RoughDraftDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "roughdraft", so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because readEntity reads columns
        // by position. AUTOINCREMENT stops SQLite from reusing the rowid of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"roughdraft\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"draftId\" TEXT NOT NULL ," + // 1: draftId
                "\"bbsTitle\" TEXT NOT NULL ," + // 2: bbsTitle
                "\"bbsType\" TEXT NOT NULL ," + // 3: bbsType
                "\"bbsId\" TEXT NOT NULL ," + // 4: bbsId
                "\"time\" TEXT NOT NULL ," + // 5: time
                "\"title\" TEXT NOT NULL ," + // 6: title
                "\"replyName\" TEXT NOT NULL ," + // 7: replyName
                "\"topicId\" TEXT NOT NULL ," + // 8: topicId
                "\"targetReplyId\" TEXT NOT NULL ," + // 9: targetReplyId
                "\"floor\" INTEGER NOT NULL ," + // 10: floor
                "\"location\" TEXT NOT NULL ," + // 11: location
                "\"lat\" REAL NOT NULL ," + // 12: lat
                "\"lon\" REAL NOT NULL ," + // 13: lon
                "\"type\" INTEGER NOT NULL ," + // 14: type
                "\"content\" TEXT," + // 15: content
                "\"landmark\" TEXT NOT NULL ," + // 16: landmark
                "\"picUrl\" TEXT);"); // 17: picUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"roughdraft\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoughDraftDBEntity entity) {
        // Clearing comes first because null nullable values are skipped, not bound. Without it, a
        // reused statement would keep the previous entity's id, content or picUrl in those slots
        // instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the next rowid for _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite parameters start at 1, so draftId (ordinal 1) goes to parameter 2. The NOT NULL
        // text columns are bound without a null check, so the entity must hold values for them.
        stmt.bindString(2, entity.getDraftId());
        stmt.bindString(3, entity.getBbsTitle());
        stmt.bindString(4, entity.getBbsType());
        stmt.bindString(5, entity.getBbsId());
        stmt.bindString(6, entity.getTime());
        stmt.bindString(7, entity.getTitle());
        stmt.bindString(8, entity.getReplyName());
        stmt.bindString(9, entity.getTopicId());
        stmt.bindString(10, entity.getTargetReplyId());
        // The int floor is widened to long for bindLong, as is type at parameter 15; lat and lon
        // use bindDouble for their REAL columns.
        stmt.bindLong(11, entity.getFloor());
        stmt.bindString(12, entity.getLocation());
        stmt.bindDouble(13, entity.getLat());
        stmt.bindDouble(14, entity.getLon());
        stmt.bindLong(15, entity.getType());
 
        // A null content is left unbound and so stores NULL; picUrl below is handled the same way
        // at parameter 18.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
        stmt.bindString(17, entity.getLandmark());
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(18, picUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoughDraftDBEntity entity) {
        // Binds the same 18 parameters in the same order as the DatabaseStatement overload, for
        // callers holding a plain Android SQLiteStatement, so any change to one must be copied to
        // the other. Android's SQLiteStatement.bindString rejects null, so a null NOT NULL text
        // property fails here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getDraftId());
        stmt.bindString(3, entity.getBbsTitle());
        stmt.bindString(4, entity.getBbsType());
        stmt.bindString(5, entity.getBbsId());
        stmt.bindString(6, entity.getTime());
        stmt.bindString(7, entity.getTitle());
        stmt.bindString(8, entity.getReplyName());
        stmt.bindString(9, entity.getTopicId());
        stmt.bindString(10, entity.getTargetReplyId());
        stmt.bindLong(11, entity.getFloor());
        stmt.bindString(12, entity.getLocation());
        stmt.bindDouble(13, entity.getLat());
        stmt.bindDouble(14, entity.getLon());
        stmt.bindLong(15, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
        stmt.bindString(17, entity.getLandmark());
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(18, picUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id. The isNull test yields null rather than reading a number out
        // of a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RoughDraftDBEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin: with offset 3, draftId is
        // read from column 4 and picUrl from column 20. Only id, content and picUrl are checked
        // for NULL, matching the nullable columns.
        RoughDraftDBEntity entity = new RoughDraftDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // draftId
            cursor.getString(offset + 2), // bbsTitle
            cursor.getString(offset + 3), // bbsType
            cursor.getString(offset + 4), // bbsId
            cursor.getString(offset + 5), // time
            cursor.getString(offset + 6), // title
            cursor.getString(offset + 7), // replyName
            cursor.getString(offset + 8), // topicId
            cursor.getString(offset + 9), // targetReplyId
            cursor.getInt(offset + 10), // floor
            cursor.getString(offset + 11), // location
            cursor.getDouble(offset + 12), // lat
            cursor.getDouble(offset + 13), // lon
            cursor.getInt(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // content
            cursor.getString(offset + 16), // landmark
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // picUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RoughDraftDBEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column positions
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDraftId(cursor.getString(offset + 1));
        entity.setBbsTitle(cursor.getString(offset + 2));
        entity.setBbsType(cursor.getString(offset + 3));
        entity.setBbsId(cursor.getString(offset + 4));
        entity.setTime(cursor.getString(offset + 5));
        entity.setTitle(cursor.getString(offset + 6));
        entity.setReplyName(cursor.getString(offset + 7));
        entity.setTopicId(cursor.getString(offset + 8));
        entity.setTargetReplyId(cursor.getString(offset + 9));
        entity.setFloor(cursor.getInt(offset + 10));
        entity.setLocation(cursor.getString(offset + 11));
        entity.setLat(cursor.getDouble(offset + 12));
        entity.setLon(cursor.getDouble(offset + 13));
        entity.setType(cursor.getInt(offset + 14));
        entity.setContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLandmark(cursor.getString(offset + 16));
        entity.setPicUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RoughDraftDBEntity entity, long rowId) {
        // Receives the rowid SQLite assigned on insert. Because _id is an INTEGER PRIMARY KEY,
        // that rowid is the key itself, so storing it links the entity to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RoughDraftDBEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RoughDraftDBEntity entity) {
        // True once the entity carries an id, set either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entities as modifiable, which lets AbstractDao write assigned keys back into
        // them through updateKeyAfterInsert.
        return true;
    }
    
}
