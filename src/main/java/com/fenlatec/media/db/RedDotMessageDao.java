/*
 * Maps RedDotMessage records to the five-column RED_DOT_MESSAGE table for greenDAO, with an
 * autoincrement _id that SQLite assigns on insert. bindValues fills slots 1 to 5, and readEntity
 * reads cursor columns offset to offset+4. updateKeyAfterInsert stores the new row id in the
 * entity. Only id and avatar can be null; userId, scene and sender are primitives over NOT NULL
 * columns.
 */
package com.fenlatec.media.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenlatec.media.data.bean.RedDotMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RED_DOT_MESSAGE" (entity RedDotMessage), written in the form greenDAO generates.
 */
public class RedDotMessageDao extends AbstractDao<RedDotMessage, Long> {

    public static final String TABLENAME = "RED_DOT_MESSAGE";

    /**
     * Properties of entity RedDotMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order in createTable, and readEntity and bindValues
         * rely on that order. A new column must therefore be appended in the same position in
         * every one of these places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Scene = new Property(2, int.class, "scene", false, "SCENE");
        public final static Property Sender = new Property(3, long.class, "sender", false, "SENDER");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
    }

    public RedDotMessageDao(DaoConfig config) {
        super(config);
    }

    public RedDotMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With DevOpenHelper, a change to these columns reaches an existing database only after
        // SCHEMA_VERSION is raised, and raising it drops and recreates every table.
        db.execSQL("CREATE TABLE " + constraint + "\"RED_DOT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"SCENE\" INTEGER NOT NULL ," + // 2: scene
                "\"SENDER\" INTEGER NOT NULL ," + // 3: sender
                "\"AVATAR\" TEXT);"); // 4: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RED_DOT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RedDotMessage entity) {
        // Clearing stops an avatar bound for a previous entity from carrying over to one whose
        // avatar is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so SQLite assigns the key, one past the largest id
            // ever used.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getScene());
        stmt.bindLong(4, entity.getSender());
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RedDotMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RedDotMessage readEntity(Cursor cursor, int offset) {
        RedDotMessage entity = new RedDotMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RedDotMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setScene(cursor.getInt(offset + 2));
        entity.setSender(cursor.getLong(offset + 3));
        // avatar is the only nullable text column, so besides the id it is the only value checked
        // with isNull.
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(RedDotMessage entity, long rowId) {
        // Without this step, an inserted entity would keep a null id, and later update or delete
        // calls on it could not find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RedDotMessage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RedDotMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
