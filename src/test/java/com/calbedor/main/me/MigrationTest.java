/*
 * These tests check the one-time copy of the legacy SQLite files ahome_me.db and ahome.db, and of
 * the SettingPrefs preferences, into the greenDAO store, started by the first provider created.
 * Each check reads through the providers with DataTestBase.result, so copied rows are seen as
 * other plug-ins would see them. DataTestBase runs the migration task inline and resets its
 * running flag, so a provider built here finishes the copy before the next line. The old files are
 * deleted only after a copy succeeds; a failed read leaves them to be copied on a later start.
 */
package com.calbedor.main.me;

import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.me.provider.FavoritesProvider;
import com.calbedor.main.me.storage.OwnerDbOpenHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first provider copies the old databases and SettingPrefs into greenDAO, once. */
public class MigrationTest extends DataTestBase {

    /** The plug-in's old ahome_me.db (version 5) and the host's old ahome.db, in the old schema OwnerDbOpenHelper creates. */
    void oldDatabases() {
        // Mode 0 opens the file as private to the app.
        SQLiteDatabase me = ctx.openOrCreateDatabase("ahome_me.db", 0, null);
        new OwnerDbOpenHelper(ctx).onCreate(me);
        // Version 5 marks the plug-in file as the old schema the migration reads.
        me.setVersion(5);
        // userid 7 with key tk7 is the row getuserinfo is expected to return after the copy.
        me.execSQL("insert into users (userName,loginName,isAutoLogin,pwd,Key,userid,minpic,allowpost,isvuser,SessionLogin) values ('old','old',1,0,'tk7',7,'',1,0,'')");
        me.execSQL("insert into favorites (typeid,issync,action,timestamp,contentid,content) values (3,1,0,'2020-01-01 00:00:00',31,'f31')");
        me.execSQL("insert into histories (typeid,timestamp,contentid,content) values (3,'2020-01-01 00:00:00',41,'h41')");
        me.execSQL("insert into roughdraft (draftId,bbsId,title,content,type) values (77,'5','old topic','c',2)");
        me.execSQL("insert into replydraft (topicid,replyfloor,content) values (8,1,'r')");
        me.close();
        SQLiteDatabase host = ctx.openOrCreateDatabase("ahome.db", 0, null);
        new OwnerDbOpenHelper(ctx).onCreate(host);
        // The host's favorites table mixes both kinds in one table: ishistory 0 is a favorite and
        // 1 a history.
        host.execSQL("alter table favorites add ishistory INTEGER not null default 0");
        host.execSQL("alter table favorites add isnewdata INTEGER not null default 1");
        host.execSQL("insert into favorites (typeid,ishistory,timestamp,contentid,content) values (3,0,'2020-01-02 00:00:00',32,'f32'), (3,1,'2020-01-02 00:00:00',42,'h42')");
        host.close();
        // fontSize 3 comes back from the settings provider as fontsize.
        ctx.getSharedPreferences("SettingPrefs", 0).edit().putInt("fontSize", 3).putInt("draftCount", 2).commit();
    }

    /**
     * Each expected count of 2 for typeid 3 is one row from each file: favorites 31 and 32,
     * histories 41 and 42.
     */
    @Test
    public void oldDataMovesOnce() throws Exception {
        oldDatabases();
        assertEquals(2, result(FavoritesTest.FAV + "getfavoritesdata?typeid=3").getJSONArray("list").length());
        assertEquals(2, result(ProvidersTest.HIS + "gethistorydata?typeid=3").getJSONArray("list").length());
        JSONObject user = result(ProvidersTest.USER + "getuserinfo");
        assertEquals("7|old|tk7", user.getInt("userid") + "|" + user.getString("username") + "|" + user.getString("key"));
        assertEquals("old topic", result(ProvidersTest.DRAFT + "gettopicnew?draftid=77").getString("title"));
        assertTrue(result(ProvidersTest.DRAFT + "getnewtopicreplyisexist?topicid=8&replyfloor=1").getBoolean("isexist"));
        assertEquals(3, result("com.calbedor.main.me.data.settings/getsettingsvalue").getInt("fontsize"));
        // Both old files are deleted once their data is copied.
        assertFalse(ctx.getDatabasePath("ahome.db").exists() || ctx.getDatabasePath("ahome_me.db").exists());

        // old files that turn up again are not copied a second time
        oldDatabases();
        // A new provider with the old files present again; counts staying at 2 rather than 4 show
        // the copy did not run a second time.
        Robolectric.buildContentProvider(FavoritesProvider.class).create();
        idle();
        assertEquals(2, result(FavoritesTest.FAV + "getfavoritesdata?typeid=3").getJSONArray("list").length());
        assertEquals(2, result(ProvidersTest.HIS + "gethistorydata?typeid=3").getJSONArray("list").length());
    }

    /** An old table that can't be read keeps the old database, and the next start copies it. */
    @Test
    public void failedStepKeepsOldData() throws Exception {
        SQLiteDatabase host = ctx.openOrCreateDatabase("ahome.db", 0, null);
        // This Users table lacks the SessionLogin column, so reading it fails and that step stops.
        host.execSQL("create table Users (userName,loginName,isAutoLogin,pwd,Key,userid,minpic,isvuser)");
        host.execSQL("insert into Users values ('old','old',1,0,'tk7',7,'',0)");
        Robolectric.buildContentProvider(FavoritesProvider.class).create();
        idle();
        // The failed step leaves ahome.db in place for the next start.
        assertTrue(ctx.getDatabasePath("ahome.db").exists());

        // With the missing column added, the next provider start can read the table and copy user
        // 7.
        host.execSQL("alter table Users add SessionLogin");
        host.close();
        Robolectric.buildContentProvider(FavoritesProvider.class).create();
        idle();
        assertEquals(7, result(ProvidersTest.USER + "getuserinfo").getInt("userid"));
        assertFalse(ctx.getDatabasePath("ahome.db").exists());
    }
}
