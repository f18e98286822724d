// Stand-in for the maker's old app database helper (mainlib): opens "ahome.db" as it is, creating nothing.
package com.calbedor.mainlib.common.stroage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MyDbOpenHelper extends AHSQLiteOpenHelper {
    public MyDbOpenHelper(Context context) {
        super(context, "ahome.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean tabbleIsExist(String tableName) {
        Cursor cursor = getReadableDatabase().rawQuery("select count(*) from sqlite_master where type='table' and name=? collate nocase",
                new String[]{tableName.trim()});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
