package greendaoentity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table HOT_BANG_EXEC.
 */
public class HotBangExecDao extends AbstractDao<HotBangExecEntity, Long> {

    public static final String TABLENAME = "HOT_BANG_EXEC";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subjectid = new Property(1, int.class, "subjectid", false, "SUBJECTID");
        public final static Property Kpid = new Property(2, String.class, "kpid", false, "KPID");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property Total = new Property(4, int.class, "total", false, "TOTAL");
    }

    public HotBangExecDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'HOT_BANG_EXEC' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SUBJECTID' INTEGER NOT NULL ," + // 1: subjectid
                "'KPID' TEXT," + // 2: kpid
                "'PROGRESS' INTEGER NOT NULL ," + // 3: progress
                "'TOTAL' INTEGER NOT NULL );"); // 4: total
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HotBangExecEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubjectid());
        String kpid = entity.getKpid();
        if (kpid != null) {
            stmt.bindString(3, kpid);
        }
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getTotal());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HotBangExecEntity readEntity(Cursor cursor, int offset) {
        HotBangExecEntity entity = new HotBangExecEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotBangExecEntity entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setSubjectid(cursor.getInt(offset + 1));
        entity.setKpid(cursor.getString(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setTotal(cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(HotBangExecEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotBangExecEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
