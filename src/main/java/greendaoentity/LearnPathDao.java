package greendaoentity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table LEARN_PATH.
 */
public class LearnPathDao extends AbstractDao<LearnPathEntity, Long> {

    public static final String TABLENAME = "LEARN_PATH";

    /**
     * Properties of entity LearnPathEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Level1PointId = new Property(1, String.class, "level1PointId", false, "LEVEL1_POINT_ID");
        public final static Property Level2PointId = new Property(2, String.class, "level2PointId", false, "LEVEL2_POINT_ID");
        public final static Property Level3PointId = new Property(3, String.class, "level3PointId", false, "LEVEL3_POINT_ID");
        public final static Property SubjectId = new Property(4, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property Stage = new Property(5, String.class, "stage", false, "STAGE");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Learntime = new Property(8, long.class, "learntime", false, "LEARNTIME");
        public final static Property Date = new Property(9, String.class, "date", false, "DATE");
    }

    public LearnPathDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'LEARN_PATH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LEVEL1_POINT_ID' TEXT," + // 1: level1PointId
                "'LEVEL2_POINT_ID' TEXT," + // 2: level2PointId
                "'LEVEL3_POINT_ID' TEXT," + // 3: level3PointId
                "'SUBJECT_ID' INTEGER NOT NULL ," + // 4: subjectId
                "'STAGE' TEXT," + // 5: stage
                "'STATUS' INTEGER NOT NULL ," + // 6: status
                "'CONTENT' TEXT," + // 7: content
                "'LEARNTIME' INTEGER NOT NULL ," + // 8: learntime
                "'DATE' TEXT);"); // 9: date
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LearnPathEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getLevel1PointId());
        bindString(stmt, 3, entity.getLevel2PointId());
        bindString(stmt, 4, entity.getLevel3PointId());
        stmt.bindLong(5, entity.getSubjectId());
        bindString(stmt, 6, entity.getStage());
        stmt.bindLong(7, entity.getStatus());
        bindString(stmt, 8, entity.getContent());
        stmt.bindLong(9, entity.getLearntime());
        bindString(stmt, 10, entity.getDate());
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LearnPathEntity readEntity(Cursor cursor, int offset) {
        return new LearnPathEntity(readKey(cursor, offset),
                cursor.getString(offset + 1), cursor.getString(offset + 2), cursor.getString(offset + 3),
                cursor.getInt(offset + 4), cursor.getString(offset + 5), cursor.getInt(offset + 6),
                cursor.getString(offset + 7), cursor.getLong(offset + 8), cursor.getString(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, LearnPathEntity entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setLevel1PointId(cursor.getString(offset + 1));
        entity.setLevel2PointId(cursor.getString(offset + 2));
        entity.setLevel3PointId(cursor.getString(offset + 3));
        entity.setSubjectId(cursor.getInt(offset + 4));
        entity.setStage(cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setContent(cursor.getString(offset + 7));
        entity.setLearntime(cursor.getLong(offset + 8));
        entity.setDate(cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(LearnPathEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LearnPathEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
