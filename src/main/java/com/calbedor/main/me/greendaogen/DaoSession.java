/*
 * Builds one session over a Database, holding a cloned config and a DAO for each of the eight
 * storage entities, so all table access shares that session. The constructor copies each shared
 * DaoConfig from the supplied map and gives the copy an identity scope of the requested type. It
 * then builds each DAO on its copy, with this session as owner, and registers the DAO under its
 * entity class so the base session's entity-generic calls can find it. clear() empties those
 * identity scopes, and the getters return the DAOs built in the constructor.
 */
package com.calbedor.main.me.greendaogen;

import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.bean.HistoryDBEntity;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterDBEntity;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterSessionDBEntity;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterStateEntity;
import com.calbedor.main.me.storage.greendao.bean.ReplyDraftDBEntity;
import com.calbedor.main.me.storage.greendao.bean.RoughDraftDBEntity;
import com.calbedor.main.me.storage.greendao.bean.UserDBEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the shared configs, each holding the identity scope its DAO reads
     * and clear() empties; they must stay the same objects the DAOs were built with, or clear()
     * would miss the DAOs' caches.
     */
    private final DaoConfig favoriteDBEntityDaoConfig;
    private final DaoConfig historyDBEntityDaoConfig;
    private final DaoConfig privateLetterDBEntityDaoConfig;
    private final DaoConfig privateLetterSessionDBEntityDaoConfig;
    private final DaoConfig privateLetterStateEntityDaoConfig;
    private final DaoConfig replyDraftDBEntityDaoConfig;
    private final DaoConfig roughDraftDBEntityDaoConfig;
    private final DaoConfig userDBEntityDaoConfig;

    /**
     * One DAO per entity table, created once in the constructor and returned unchanged by the
     * getters below.
     */
    private final FavoriteDBEntityDao favoriteDBEntityDao;
    private final HistoryDBEntityDao historyDBEntityDao;
    private final PrivateLetterDBEntityDao privateLetterDBEntityDao;
    private final PrivateLetterSessionDBEntityDao privateLetterSessionDBEntityDao;
    private final PrivateLetterStateEntityDao privateLetterStateEntityDao;
    private final ReplyDraftDBEntityDao replyDraftDBEntityDao;
    private final RoughDraftDBEntityDao roughDraftDBEntityDao;
    private final UserDBEntityDao userDBEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the eight DAO classes; a missing entry makes get
     * return null and the following clone call throw NullPointerException. The type argument
     * decides how the identity scopes cache entities (greenDAO offers none or per session).
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, so two sessions
        // built from the same map do not share cached entities.
        favoriteDBEntityDaoConfig = daoConfigMap.get(FavoriteDBEntityDao.class).clone();
        favoriteDBEntityDaoConfig.initIdentityScope(type);

        historyDBEntityDaoConfig = daoConfigMap.get(HistoryDBEntityDao.class).clone();
        historyDBEntityDaoConfig.initIdentityScope(type);

        privateLetterDBEntityDaoConfig = daoConfigMap.get(PrivateLetterDBEntityDao.class).clone();
        privateLetterDBEntityDaoConfig.initIdentityScope(type);

        privateLetterSessionDBEntityDaoConfig = daoConfigMap.get(PrivateLetterSessionDBEntityDao.class).clone();
        privateLetterSessionDBEntityDaoConfig.initIdentityScope(type);

        privateLetterStateEntityDaoConfig = daoConfigMap.get(PrivateLetterStateEntityDao.class).clone();
        privateLetterStateEntityDaoConfig.initIdentityScope(type);

        replyDraftDBEntityDaoConfig = daoConfigMap.get(ReplyDraftDBEntityDao.class).clone();
        replyDraftDBEntityDaoConfig.initIdentityScope(type);

        roughDraftDBEntityDaoConfig = daoConfigMap.get(RoughDraftDBEntityDao.class).clone();
        roughDraftDBEntityDaoConfig.initIdentityScope(type);

        userDBEntityDaoConfig = daoConfigMap.get(UserDBEntityDao.class).clone();
        userDBEntityDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each DAO takes
        // its config at construction.
        favoriteDBEntityDao = new FavoriteDBEntityDao(favoriteDBEntityDaoConfig, this);
        historyDBEntityDao = new HistoryDBEntityDao(historyDBEntityDaoConfig, this);
        privateLetterDBEntityDao = new PrivateLetterDBEntityDao(privateLetterDBEntityDaoConfig, this);
        privateLetterSessionDBEntityDao = new PrivateLetterSessionDBEntityDao(privateLetterSessionDBEntityDaoConfig, this);
        privateLetterStateEntityDao = new PrivateLetterStateEntityDao(privateLetterStateEntityDaoConfig, this);
        replyDraftDBEntityDao = new ReplyDraftDBEntityDao(replyDraftDBEntityDaoConfig, this);
        roughDraftDBEntityDao = new RoughDraftDBEntityDao(roughDraftDBEntityDaoConfig, this);
        userDBEntityDao = new UserDBEntityDao(userDBEntityDaoConfig, this);

        // Registering by entity class lets the base session route calls such as insert(entity) or
        // delete(entity) to the matching DAO; an entity class not registered here has no DAO in
        // this session.
        registerDao(FavoriteDBEntity.class, favoriteDBEntityDao);
        registerDao(HistoryDBEntity.class, historyDBEntityDao);
        registerDao(PrivateLetterDBEntity.class, privateLetterDBEntityDao);
        registerDao(PrivateLetterSessionDBEntity.class, privateLetterSessionDBEntityDao);
        registerDao(PrivateLetterStateEntity.class, privateLetterStateEntityDao);
        registerDao(ReplyDraftDBEntity.class, replyDraftDBEntityDao);
        registerDao(RoughDraftDBEntity.class, roughDraftDBEntityDao);
        registerDao(UserDBEntity.class, userDBEntityDao);
    }
    
    /**
     * Drops the cached entities from all eight identity scopes, so later loads build fresh objects
     * from the database; rows on disk are not touched.
     */
    public void clear() {
        favoriteDBEntityDaoConfig.clearIdentityScope();
        historyDBEntityDaoConfig.clearIdentityScope();
        privateLetterDBEntityDaoConfig.clearIdentityScope();
        privateLetterSessionDBEntityDaoConfig.clearIdentityScope();
        privateLetterStateEntityDaoConfig.clearIdentityScope();
        replyDraftDBEntityDaoConfig.clearIdentityScope();
        roughDraftDBEntityDaoConfig.clearIdentityScope();
        userDBEntityDaoConfig.clearIdentityScope();
    }

    public FavoriteDBEntityDao getFavoriteDBEntityDao() {
        return favoriteDBEntityDao;
    }

    public HistoryDBEntityDao getHistoryDBEntityDao() {
        return historyDBEntityDao;
    }

    public PrivateLetterDBEntityDao getPrivateLetterDBEntityDao() {
        return privateLetterDBEntityDao;
    }

    public PrivateLetterSessionDBEntityDao getPrivateLetterSessionDBEntityDao() {
        return privateLetterSessionDBEntityDao;
    }

    public PrivateLetterStateEntityDao getPrivateLetterStateEntityDao() {
        return privateLetterStateEntityDao;
    }

    public ReplyDraftDBEntityDao getReplyDraftDBEntityDao() {
        return replyDraftDBEntityDao;
    }

    public RoughDraftDBEntityDao getRoughDraftDBEntityDao() {
        return roughDraftDBEntityDao;
    }

    public UserDBEntityDao getUserDBEntityDao() {
        return userDBEntityDao;
    }

}
