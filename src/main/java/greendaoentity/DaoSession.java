package greendaoentity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final LearnPathDao learnPathDao;
    private final HotBangExecDao hotBangExecDao;
    private final QuestionExecDao questionExecDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        learnPathDao = new LearnPathDao(config(daoConfigMap, LearnPathDao.class, type), this);
        hotBangExecDao = new HotBangExecDao(config(daoConfigMap, HotBangExecDao.class, type), this);
        questionExecDao = new QuestionExecDao(config(daoConfigMap, QuestionExecDao.class, type), this);

        registerDao(LearnPathEntity.class, learnPathDao);
        registerDao(HotBangExecEntity.class, hotBangExecDao);
        registerDao(ExamProgressEntity.class, questionExecDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Each session gets its own copy of the config, and with it its own identity scope.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public LearnPathDao getLearnPathDao() {
        return learnPathDao;
    }

    public HotBangExecDao getHotBangExecDao() {
        return hotBangExecDao;
    }

    public QuestionExecDao getQuestionExecDao() {
        return questionExecDao;
    }
}
