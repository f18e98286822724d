// Stand-in for the maker's greenDAO access wrapper (commondb): entity CRUD on one DaoSession, plus copying rows from an old table.
package com.calbedor.commondb;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private final AbstractDaoSession mSession;

    public DBManager(AbstractDaoSession session) {
        mSession = session;
    }

    public static void debugQuerySqlLog(boolean enable) {
        QueryBuilder.LOG_SQL = enable;
        QueryBuilder.LOG_VALUES = enable;
    }

    /** Copies columns of one table into another of the same database; the extra columns take the given values. */
    public static void migrateSameDBTable(Database db, String fromTable, String[] fromColumns, String toTable,
                                          String[] toColumns, String[] extraColumns, Object[] extraValues) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(toTable).append(" (").append(TextUtils.join(",", toColumns));
        for (String column : extraColumns) {
            sql.append(',').append(column);
        }
        sql.append(") SELECT ").append(TextUtils.join(",", fromColumns));
        for (int i = 0; i < extraValues.length; i++) {
            sql.append(",?");
        }
        db.execSQL(sql.append(" FROM ").append(fromTable).toString(), extraValues);
    }

    @SuppressWarnings("unchecked")
    private <T> AbstractDao<T, Object> dao(Class<T> cls) {
        return (AbstractDao<T, Object>) mSession.getDao(cls);
    }

    public <T> long insert(T entity) {
        return mSession.insert(entity);
    }

    public <T> void insertInTx(Class<T> cls, List<T> entities) {
        dao(cls).insertInTx(entities);
    }

    public <T> QueryBuilder<T> createQueryBuilder(Class<T> cls) {
        return mSession.queryBuilder(cls);
    }

    /** Deletes the rows the query lists, so its limit and offset are honoured. */
    public <T> void deleteByQuery(QueryBuilder<T> queryBuilder) {
        final List<T> rows = queryBuilder.list();
        mSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (T row : rows) {
                    mSession.delete(row);
                }
            }
        });
    }

    public <T> void updateInTx(Class<T> cls, List<T> entities) {
        dao(cls).updateInTx(entities);
    }

    public <T> void deleteByKey(Class<T> cls, Object key) {
        dao(cls).deleteByKey(key);
    }

    public <T> void deleteAll(Class<T> cls) {
        mSession.deleteAll(cls);
    }

    public <T> void delete(T entity) {
        mSession.delete(entity);
    }

    public <T> List<T> queryAll(Class<T> cls, boolean fresh) {
        if (fresh) {
            dao(cls).detachAll();
        }
        return mSession.loadAll(cls);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mSession.getDatabase().rawQuery(sql, selectionArgs);
    }

    public boolean migrateDifferDBTable(Cursor cursor, String[] fromColumns, Class<?> cls, String[] toColumns) {
        return migrateDifferDBTable(cursor, fromColumns, cls, toColumns, new String[0], new Object[0]);
    }

    /**
     * Reads every row of the cursor (then closes it) into new entities of cls: fromColumns[i] fills the
     * property stored in toColumns[i], extraColumns[i] takes extraValues[i], and NULLs or blanks keep the
     * entity's default. All rows go in one transaction; false when any row fails.
     */
    public boolean migrateDifferDBTable(Cursor cursor, String[] fromColumns, Class<?> cls, String[] toColumns,
                                        String[] extraColumns, Object[] extraValues) {
        AbstractDao<Object, Object> dao = (AbstractDao<Object, Object>) mSession.getDao(cls);
        List<Object> rows = new ArrayList<Object>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                Object entity = cls.getDeclaredConstructor().newInstance();
                for (int i = 0; i < toColumns.length; i++) {
                    set(dao, entity, toColumns[i], read(cursor, cursor.getColumnIndexOrThrow(fromColumns[i])));
                }
                for (int i = 0; i < extraColumns.length; i++) {
                    set(dao, entity, extraColumns[i], extraValues[i]);
                }
                rows.add(entity);
            }
            dao.insertInTx(rows);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static Object read(Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_NULL:
                return null;
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            default:
                return cursor.getString(index);
        }
    }

    private static void set(AbstractDao<?, ?> dao, Object entity, String column, Object value) throws Exception {
        for (Property p : dao.getProperties()) {
            if (!p.columnName.equals(column)) {
                continue;
            }
            Field field = entity.getClass().getDeclaredField(p.name);
            Class<?> type = field.getType();
            if (value == null || (type != String.class && "".equals(value))) {
                return;
            }
            if (type == String.class) {
                value = String.valueOf(value);
            } else {
                Number n = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
                if (type == int.class || type == Integer.class) {
                    value = n.intValue();
                } else if (type == long.class || type == Long.class) {
                    value = n.longValue();
                } else if (type == double.class || type == Double.class) {
                    value = n.doubleValue();
                } else if (type == boolean.class || type == Boolean.class) {
                    value = n.intValue() != 0;
                }
            }
            field.setAccessible(true);
            field.set(entity, value);
            return;
        }
        throw new IllegalArgumentException("no column " + column);
    }
}
