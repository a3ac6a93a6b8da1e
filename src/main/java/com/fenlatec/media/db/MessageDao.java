/*
 * Maps Message records to the MESSAGE table for greenDAO, with an autoincrement numeric _id that
 * SQLite assigns when a Message is inserted without one. bindValues writes the twelve fields into
 * slots 1 to 12 in column order, and readEntity reads them back from cursor columns offset to
 * offset+11. updateKeyAfterInsert copies the new row id into the entity, so later updates and
 * deletes find the row. Properties holds the same columns for building queries.
 */
package com.fenlatec.media.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenlatec.media.data.bean.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE" (entity Message), written in the form greenDAO generates.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, not ID. It is the only boxed numeric property, so null can
         * stand for a row that has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        /**
         * The int and long properties (scene, type, sender, liveId, topicid) are bound every time,
         * and their columns are NOT NULL.
         */
        public final static Property Scene = new Property(2, int.class, "scene", false, "SCENE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Sender = new Property(4, long.class, "sender", false, "SENDER");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Ext = new Property(8, String.class, "ext", false, "EXT");
        public final static Property LiveId = new Property(9, long.class, "liveId", false, "LIVE_ID");
        public final static Property Topicid = new Property(10, long.class, "topicid", false, "TOPICID");
        /**
         * createTime is stored as TEXT, so ordering by this column compares strings rather than
         * times.
         */
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"SCENE\" INTEGER NOT NULL ," + // 2: scene
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"SENDER\" INTEGER NOT NULL ," + // 4: sender
                "\"AVATAR\" TEXT ," + // 5: avatar
                "\"TITLE\" TEXT ," + // 6: title
                "\"CONTENT\" TEXT ," + // 7: content
                "\"EXT\" TEXT ," + // 8: ext
                "\"LIVE_ID\" INTEGER NOT NULL ," + // 9: liveId
                "\"TOPICID\" INTEGER NOT NULL ," + // 10: topicid
                "\"CREATE_TIME\" TEXT);"); // 11: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Without clearing, a slot left unbound for a null field would keep the previous entity's
        // value on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so an insert gives NULL to the INTEGER PRIMARY KEY and
        // SQLite picks the next id; an id that is set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        // int values are widened to long for binding; an SQLite INTEGER column holds both.
        stmt.bindLong(3, entity.getScene());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSender());
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, ext);
        }
        stmt.bindLong(10, entity.getLiveId());
        stmt.bindLong(11, entity.getTopicid());
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Only the nullable columns are checked with isNull. getLong and getInt return 0 on NULL,
        // and the NOT NULL columns never hold NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setScene(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setSender(cursor.getLong(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLiveId(cursor.getLong(offset + 9));
        entity.setTopicid(cursor.getLong(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Writes the generated id back into the entity. For example, inserting a Message with id
        // null when the highest id ever used is 41 sets its id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Message entity) {
        // greenDAO uses this to tell a saved entity from a new one; a null id means the entity is
        // not yet in the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
