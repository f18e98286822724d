/*
 * Caches the private-letter list in one table through the shared DB manager. insertList replaces
 * the whole table with a new batch, displaylocalData reads it latest reply first, and deletes run
 * either on the whole table or on one replyer id. A single lazily created instance is shared.
 */
package com.calbedor.main.me.storage.greendao.manager;

import android.database.SQLException;

import com.calbedor.main.me.greendaogen.PrivateLetterDBEntityDao;
import com.calbedor.main.me.storage.greendao.OwnerCenterDBHelper;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterDBEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PrivateLetterDBManager {

    private static PrivateLetterDBManager mSingleton = null;

    private PrivateLetterDBManager() {
    }

    public static synchronized PrivateLetterDBManager getInstance() {
        if (mSingleton == null) {
            mSingleton = new PrivateLetterDBManager();
        }

        return mSingleton;
    }

    /**
     * 插入数据
     * 数据量大，不直接返回参数
     * <p/>
     * throws SQLException
     */
    public synchronized void insertList(
            ArrayList<PrivateLetterDBEntity> enArrayList)
            throws SQLException {

        if (enArrayList != null && enArrayList.size() > 0) {
            // The table is wiped before the insert, so it holds only the latest batch. A null or
            // empty list leaves the existing rows in place.
            clearData();

            // Inserts the whole batch in one transaction.
            OwnerCenterDBHelper.getInstance().getDBManager().insertInTx(PrivateLetterDBEntity.class, enArrayList);
        }
    }

    /**
     * 取出本地数据
     */
    public List<PrivateLetterDBEntity> displaylocalData()
            throws SQLException {
        // Sorted by LastReplyTime descending, with no filter or limit.
        List<PrivateLetterDBEntity> privateLetterDBEntities = OwnerCenterDBHelper.getInstance().getDBManager()
                .createQueryBuilder(PrivateLetterDBEntity.class).orderDesc(PrivateLetterDBEntityDao.Properties.LastReplyTime).list();
        return privateLetterDBEntities;
    }

    /**
     * 清空表数据
     *
     * @throws SQLException
     */
    public void clearData() throws SQLException {

        OwnerCenterDBHelper.getInstance().getDBManager().deleteAll(PrivateLetterDBEntity.class);
    }

    public void deleteData(int replyerId) throws SQLException {
        // Removes every row for this replyer id.
        QueryBuilder<PrivateLetterDBEntity> delBuilder = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(PrivateLetterDBEntity.class)
                .where(PrivateLetterDBEntityDao.Properties.ReplyerId.eq(replyerId));
        OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(delBuilder);
    }
}
