/*
 * Keeps one private-letter status row per user id through the shared DB manager. insertState
 * replaces any existing rows for that user, and getPrivateLetterState reads the status back,
 * defaulting to 0. Both methods are synchronized on the shared singleton, so a replace and a read
 * for the same user do not interleave.
 */
package com.calbedor.main.me.storage.greendao.manager;

import com.calbedor.main.me.greendaogen.PrivateLetterStateEntityDao;
import com.calbedor.main.me.storage.greendao.OwnerCenterDBHelper;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterStateEntity;

import org.greenrobot.greendao.query.QueryBuilder;

public class PrivateLetterStateDBManager {

    private static PrivateLetterStateDBManager mSingleton = null;

    private PrivateLetterStateDBManager() {
    }

    public static synchronized PrivateLetterStateDBManager getInstance() {
        if (mSingleton == null) {
            mSingleton = new PrivateLetterStateDBManager();
        }

        return mSingleton;
    }

    /**
     * 插入状态
     */
    public synchronized int insertState(PrivateLetterStateEntity stateEntity) {
        // Deleting first keeps at most one row per user, which the unique() lookup in
        // getPrivateLetterState relies on. The method always returns 0.
        QueryBuilder<PrivateLetterStateEntity> queryBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterStateEntity.class)
                .where(PrivateLetterStateEntityDao.Properties.UserId.eq(stateEntity.getUserId()));
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(queryBuilder);
        OwnerCenterDBHelper.getInstance().getDBManager().insert(stateEntity);
        return 0;
    }

    public synchronized int getPrivateLetterState(int userId) {
        PrivateLetterStateEntity entity = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterStateEntity.class)
                .where(PrivateLetterStateEntityDao.Properties.UserId.eq(userId)).unique();
        // A user with no stored row reads as status 0.
        return entity != null ? entity.getStatus() : 0;
    }
}
