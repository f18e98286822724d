/*
 * Runs draft operations through getType: the UriMatcher maps each URI path to a numeric code, and
 * getType creates a disposer class dedicated to that code, runs it on the URI and returns its
 * string result. Drafts come in three groups, topic and reply drafts, the nested reply drafts, and
 * YouChuang drafts, each with its own insert, delete, update or query routes. Unmatched paths get
 * a formatted -1 failure result. The standard CRUD methods do no work, and onCreate runs the
 * storage migrations first.
 */
package com.calbedor.main.me.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calbedor.main.me.provider.disposer.DisposerResult;
import com.calbedor.main.me.provider.disposer.DraftDeleteAllTopicReplyDisposer;
import com.calbedor.main.me.provider.disposer.DraftDeleteTopicReplyDisposer;
import com.calbedor.main.me.provider.disposer.DraftInsertTopicReplyDisposer;
import com.calbedor.main.me.provider.disposer.DraftQueryReplyTopicIsExitDisposer;
import com.calbedor.main.me.provider.disposer.DraftQueryTopicReplyInfoDisposer;
import com.calbedor.main.me.provider.disposer.DraftUpdateReplyTopicDisposer;
import com.calbedor.main.me.provider.disposer.DraftUpdateUploadingStateReplyDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftDeleteDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftInsertReplyForPicDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftInsertTopicDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftInsertTopicReplyDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftInsertYouChuagInfoDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftQueryIsExitDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftQueryReplyInfoDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftQueryTopicDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftQueryYouChuangInfoDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftUpdateTopicDisposer;
import com.calbedor.main.me.provider.disposer.RoughDraftUpdateYouChuangInfoDisposer;
import com.calbedor.main.me.storage.DataMigrationTask;
import com.calbedor.main.me.storage.OwnerDb;
import com.calbedor.mainlib.common.util.LogUtil;

/**
 * ************************************************************************
 *                  功能描述：
 *                      实现我的草稿的ContentProvider相关
 * ***********************************************************************
 */
public class RoughDraftProvider extends ContentProvider
{
    private static final String TAG = "RoughDraftProvider";

    //数据库版本;
    public static final int DATABASE_VERSION = 1;

    //Content Provider package
    public static final String AUTHORITY = "com.calbedor.main.me.data.roughdraft";

    /**
     * Matches path only; query parameters play no part, and an unregistered path yields NO_MATCH
     * (-1).
     */
    private static final UriMatcher uriMatcher;

    /** 发布新帖草稿 */
    public static final int INSERT_ROUGHDRAFT_ADDTOPIC = 11;

    //回帖草稿
    public static final int INSERT_ROUGHDRAFT_ADDTOPICREPLY = 12;

    //插入回帖草稿（带图）
    public static final int INSERT_ROUGHDRAFT_ADDARTICLEREPLYFORPIC = 13;

    //插入新回帖草稿
    public static final int INSERT_ROUGHDRAFT_ADD_NEW_TOPIC_REPLY = 14;

    /** 删除该草稿 */
    public static final int DEL_ROUGHDRAFT_BYDRAFTID = 21;
    //删除该楼中楼草稿
    public static final int DEL_NEW_TOPIC_REPLY = 22;
    //删除当前主题下的全部楼中楼草稿
    public static final int DEL_ALL_NEW_TOPIC_REPLY = 23;

    /** 更新草稿版本,内容,时间等。。。 */
    public static final int UPDATE_ROUGHDRAFT_TOPIC = 31;
    //更新楼中楼草稿内容
    public static final int UPDATE_ROUGHDRAFT_NEW_TOPIC_REPLY = 32;

    //更新草稿上传图片状态
    public static final int UPDATE_ROUGHDRAFT_NEW_TOPIC_REPLY_UPLOADING_STATE = 33;

    //查询草稿是否存在
    public static final int QUERY_ROUGHDRAFT_ISEXIST = 41;

    //查询帖子草稿
    public static final int QUERY_ROUGHDRAFT_GETTOPIC = 42;

    //查询回复草稿信息
    public static final int QUERY_ROUGHDRAFT_GETREPLYINFO = 43;

    //查询楼中楼草稿记录是否存在
    public static final int QUERY_NEW_REPLY_ROUGHDRAFT_ISEXIST = 44;

    //查询楼中楼草稿数据
    public static final int QUERY_NEW_REPLY_ROUGHDRAFT_GET_NEW_REPLYINFO = 45;

    //YouChuang草稿的新增、更新、查询
    public static final int CREATE_YOUCHUANG_DRAFT = 46;

    public static final int UPDATE_YOUCHUANG_DRAFT = 47;

    public static final int QUERY_YOUCHUANG_DRAFT = 48;

    /**
     * Registers 18 paths, one per code constant; a path added here without a matching case in
     * getType falls through to the failure result.
     */
    static
    {
        //创建UriMatcher对象
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        //----------------------Insert---------------------
        uriMatcher.addURI(AUTHORITY, "addtopic", INSERT_ROUGHDRAFT_ADDTOPIC);
        uriMatcher.addURI(AUTHORITY, "addtopicreply", INSERT_ROUGHDRAFT_ADDTOPICREPLY);
        uriMatcher.addURI(AUTHORITY, "addarticlereplyforpic", INSERT_ROUGHDRAFT_ADDARTICLEREPLYFORPIC);
        uriMatcher.addURI(AUTHORITY, "addnewtopicreply", INSERT_ROUGHDRAFT_ADD_NEW_TOPIC_REPLY);
        //----------------------Delete---------------------
        //删除选中的草稿
        uriMatcher.addURI(AUTHORITY, "deletebydraftid", DEL_ROUGHDRAFT_BYDRAFTID);
        //删除楼中楼草稿
        uriMatcher.addURI(AUTHORITY, "deletenewtopicreply", DEL_NEW_TOPIC_REPLY);
        //删除当前主题下的全部楼中楼草稿
        uriMatcher.addURI(AUTHORITY, "deleteallnewtopicreply", DEL_ALL_NEW_TOPIC_REPLY);
        //----------------------UPDATE---------------------
        //更新帖子草稿内容
        uriMatcher.addURI(AUTHORITY, "updatetopic", UPDATE_ROUGHDRAFT_TOPIC);
        //更新楼中楼草稿内容
        uriMatcher.addURI(AUTHORITY, "updatenewtopicreply", UPDATE_ROUGHDRAFT_NEW_TOPIC_REPLY);

        //更新楼中楼草稿图片上传状态
        uriMatcher.addURI(AUTHORITY, "updatenewtopicreplyuploadingstate", UPDATE_ROUGHDRAFT_NEW_TOPIC_REPLY_UPLOADING_STATE);

        //----------------------Get------------------------
        //查询草稿是否存在
        uriMatcher.addURI(AUTHORITY, "getisexist", QUERY_ROUGHDRAFT_ISEXIST);
        //查询帖子草稿
        uriMatcher.addURI(AUTHORITY, "gettopicnew", QUERY_ROUGHDRAFT_GETTOPIC);
        //查询回复草稿信息
        uriMatcher.addURI(AUTHORITY, "getreplyinfonew", QUERY_ROUGHDRAFT_GETREPLYINFO);
        //查询楼中楼草稿记录是否存在
        uriMatcher.addURI(AUTHORITY, "getnewtopicreplyisexist", QUERY_NEW_REPLY_ROUGHDRAFT_ISEXIST);
        //查询楼中楼草稿数据
        uriMatcher.addURI(AUTHORITY, "getnewtopicreplyinfo", QUERY_NEW_REPLY_ROUGHDRAFT_GET_NEW_REPLYINFO);
        //新增YouChuang草稿
        uriMatcher.addURI(AUTHORITY, "addyouchuang", CREATE_YOUCHUANG_DRAFT);
        //更新YouChuang草稿
        uriMatcher.addURI(AUTHORITY, "updateyouchuang", UPDATE_YOUCHUANG_DRAFT);
        //查询YouChuang草稿
        uriMatcher.addURI(AUTHORITY, "queryyouchuang", QUERY_YOUCHUANG_DRAFT);
    }

    @Override
    public boolean onCreate()
    {
        // Migration trigger on the helper runs before tryMigrationData, and both run on every
        // provider start.
        OwnerDb.getOwnerDbOpenHelperInstance().triggerMigrateToGreendao();
        DataMigrationTask.tryMigrationData();
        LogUtil.d(TAG, "onCreate....");
        return true;
    }

    @Override
    public String getType(Uri uri)
    {
        LogUtil.d(TAG, "getType Uri:" + uri);
        switch (uriMatcher.match(uri)) {
            //数据插入
            case INSERT_ROUGHDRAFT_ADDTOPIC:
                return new RoughDraftInsertTopicDisposer().execute(uri);
            case INSERT_ROUGHDRAFT_ADDTOPICREPLY:
                return new RoughDraftInsertTopicReplyDisposer()
                        .execute(uri);
            case INSERT_ROUGHDRAFT_ADDARTICLEREPLYFORPIC:
                return new RoughDraftInsertReplyForPicDisposer().execute(uri);

            //删除类
            case DEL_ROUGHDRAFT_BYDRAFTID:
                return new RoughDraftDeleteDisposer().execute(uri);
            //更新
            case UPDATE_ROUGHDRAFT_TOPIC:
                return new RoughDraftUpdateTopicDisposer().execute(uri);

            //查询
            case QUERY_ROUGHDRAFT_ISEXIST:
                return new RoughDraftQueryIsExitDisposer().execute(uri);
            case QUERY_ROUGHDRAFT_GETTOPIC:
                return new RoughDraftQueryTopicDisposer().execute(uri);
            case QUERY_ROUGHDRAFT_GETREPLYINFO:
                return new RoughDraftQueryReplyInfoDisposer()
                        .execute(uri);

            //对草稿楼中楼的增删改查
            case INSERT_ROUGHDRAFT_ADD_NEW_TOPIC_REPLY:
                return new DraftInsertTopicReplyDisposer().execute(uri);
            case DEL_NEW_TOPIC_REPLY:
                return new DraftDeleteTopicReplyDisposer().execute(uri);
            case DEL_ALL_NEW_TOPIC_REPLY:
                return new DraftDeleteAllTopicReplyDisposer().execute(uri);
            case UPDATE_ROUGHDRAFT_NEW_TOPIC_REPLY:
                return new DraftUpdateReplyTopicDisposer().execute(uri);
            case UPDATE_ROUGHDRAFT_NEW_TOPIC_REPLY_UPLOADING_STATE:
                return new DraftUpdateUploadingStateReplyDisposer().execute(uri);
            case QUERY_NEW_REPLY_ROUGHDRAFT_ISEXIST:
                return new DraftQueryReplyTopicIsExitDisposer().execute(uri);
            case QUERY_NEW_REPLY_ROUGHDRAFT_GET_NEW_REPLYINFO:
                return new DraftQueryTopicReplyInfoDisposer().execute(uri);

            // The YouChuang routes use disposers of their own, separate from the topic and reply
            // disposers.
            case CREATE_YOUCHUANG_DRAFT:
                return new RoughDraftInsertYouChuagInfoDisposer().execute(uri);
            case UPDATE_YOUCHUANG_DRAFT:
                return new RoughDraftUpdateYouChuangInfoDisposer().execute(uri);
            case QUERY_YOUCHUANG_DRAFT:
                return new RoughDraftQueryYouChuangInfoDisposer().execute(uri);
            default:
                break;
        }
        // Failure result with code -1 for any path the matcher does not know.
        return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
    }

    /**
     * Insert returns null, and delete and update return -1, so callers must go through getType.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs)
    {
        return -1;
    }

    /**
     * Returns no cursor; reads come back as getType strings.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder)
    {
        return null;
    }

}
