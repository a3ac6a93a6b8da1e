/*
 * Maps DownloadInfo records to the DOWNLOAD_INFO table for greenDAO, keyed by a string downloadId
 * that the caller chooses rather than a generated number. bindValues writes an entity's nine
 * fields into statement slots 1 to 9 in column order. readEntity reads them back from cursor
 * columns offset to offset+8. The key methods let the library find and cache rows by downloadId,
 * and Properties describes the same nine columns for queries.
 */
package com.fenlatec.media.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenlatec.media.download.DownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_INFO" (entity DownloadInfo), written in the form greenDAO generates.
 */
public class DownloadDao extends AbstractDao<DownloadInfo, String> {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinals must match the column order in createTable, because binds and reads go by
         * position.
         */
        public final static Property DownloadId = new Property(0, String.class, "downloadId", true, "DOWNLOAD_ID");
        /**
         * Primitive types here (long userId, float percent) map to NOT NULL columns, while the
         * boxed types map to columns that may hold NULL.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property TotalSize = new Property(2, Long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property Percent = new Property(3, float.class, "percent", false, "PERCENT");
        public final static Property CompletedSize = new Property(4, Long.class, "completedSize", false, "COMPLETED_SIZE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property SaveDirPath = new Property(6, String.class, "saveDirPath", false, "SAVE_DIR_PATH");
        public final static Property FileName = new Property(7, String.class, "fileName", false, "FILE_NAME");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
    }

    public DownloadDao(DaoConfig config) {
        super(config);
    }

    public DownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists throws. OpenHelper.onCreate
        // passes false because the database is new.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" + //
                "\"DOWNLOAD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: downloadId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"TOTAL_SIZE\" INTEGER ," + // 2: totalSize
                "\"PERCENT\" REAL NOT NULL ," + // 3: percent
                "\"COMPLETED_SIZE\" INTEGER ," + // 4: completedSize
                "\"URL\" TEXT ," + // 5: url
                "\"SAVE_DIR_PATH\" TEXT ," + // 6: saveDirPath
                "\"FILE_NAME\" TEXT ," + // 7: fileName
                "\"STATUS\" INTEGER);"); // 8: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        // Statements are reused, and a null field is simply left unbound. Without clearing first,
        // that slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            // A null downloadId leaves slot 1 NULL, which the NOT NULL primary key rejects, so the
            // id must be set before an insert.
            stmt.bindString(1, downloadId);
        }
        stmt.bindLong(2, entity.getUserId());
        Long totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindLong(3, totalSize);
        }
        // Statement slots are 1-based, while Property ordinals and cursor offsets are 0-based:
        // percent is ordinal 3 and slot 4.
        stmt.bindDouble(4, entity.getPercent());
        Long completedSize = entity.getCompletedSize();
        if (completedSize != null) {
            stmt.bindLong(5, completedSize);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        String saveDirPath = entity.getSaveDirPath();
        if (saveDirPath != null) {
            stmt.bindString(7, saveDirPath);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the position in the cursor where this entity's columns start, which is 0 for a
        // plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        DownloadInfo entity = new DownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        entity.setDownloadId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        // isNull is checked so that a missing size reads back as null rather than 0. For example,
        // a row saved with totalSize null has TOTAL_SIZE NULL and gives null here, whereas getLong
        // alone would give 0.
        entity.setTotalSize(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPercent(cursor.getFloat(offset + 3));
        entity.setCompletedSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSaveDirPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // The key is the caller's string, so the SQLite rowId is ignored and nothing is written
        // back to the entity.
        return entity.getDownloadId();
    }

    @Override
    public String getKey(DownloadInfo entity) {
        return entity != null ? entity.getDownloadId() : null;
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        return entity.getDownloadId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
