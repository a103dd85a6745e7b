package greendaoentity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table QUESTION_EXEC, holding ExamProgressEntity rows.
 */
public class QuestionExecDao extends AbstractDao<ExamProgressEntity, Long> {

    public static final String TABLENAME = "QUESTION_EXEC";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subjectid = new Property(1, int.class, "subjectid", false, "SUBJECTID");
        public final static Property Progress = new Property(2, int.class, "progress", false, "PROGRESS");
        public final static Property Total = new Property(3, int.class, "total", false, "TOTAL");
    }

    public QuestionExecDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'QUESTION_EXEC' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SUBJECTID' INTEGER NOT NULL ," + // 1: subjectid
                "'PROGRESS' INTEGER NOT NULL ," + // 2: progress
                "'TOTAL' INTEGER NOT NULL );"); // 3: total
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExamProgressEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubjectid());
        stmt.bindLong(3, entity.getProgress());
        stmt.bindLong(4, entity.getTotal());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ExamProgressEntity readEntity(Cursor cursor, int offset) {
        ExamProgressEntity entity = new ExamProgressEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamProgressEntity entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setSubjectid(cursor.getInt(offset + 1));
        entity.setProgress(cursor.getInt(offset + 2));
        entity.setTotal(cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(ExamProgressEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamProgressEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
