/*
 * Keeps the user's favorites in step between a local favorites table (through FavoriteDBManager)
 * and the server. Two sync styles share one singleton. In the listener style, syncFavorites and
 * syncYouChuangFavorites first push any locally unsynced rows. Each push step is marked with
 * updateSyncedListData. The sync then pulls the all-type list, clears the local rows and
 * re-inserts what came back. The Handler style (syncFavoritesRequest,
 * syncYouChuangFavoritesRequest) only pushes and reports progress as Message ids. The per-type
 * pull methods fetch one page of a single category, store it through the insert helpers and
 * getFavoritesDBEntityList (Gson JSON plus a synced flag), and hand the raw result back to the
 * caller.
 */
package com.calbedor.main.me.servant;

import android.content.Context;
import android.database.SQLException;
import android.os.Handler;
import android.os.Message;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.FaKoubeiListEntity;
import com.calbedor.main.me.bean.FaNewsListEntity;
import com.calbedor.main.me.bean.FaPostsListEntity;
import com.calbedor.main.me.bean.FaSeriesListEntity;
import com.calbedor.main.me.bean.FaSpecListEntity;
import com.calbedor.main.me.bean.FaVUserInfoListEntity;
import com.calbedor.main.me.bean.FavoriteAllTypeEntity;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.bean.Posts;
import com.calbedor.main.me.bean.YouChuangEntity;
import com.calbedor.main.me.bean.car.Series;
import com.calbedor.main.me.bean.car.Spec;
import com.calbedor.main.me.bean.club.Club;
import com.calbedor.main.me.bean.club.FaClubListEntity;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FavoritiesServantManager {

    /**
     * Created lazily by getInstance. The same instance also carries favResultAllTypedata from one
     * pull to the next.
     */
    private static FavoritiesServantManager mSyncRequestManager = null;

    /**
     * Toast text shown by syncFavoritesRequest when SysUtil reports no network. The YouChuang
     * variant reads its text from R.string.network_disabled instead.
     */
    private static final String NETWORK_DISABLE = "当前网络不可用,请检查网络设置";
    private static final String TAG = "FavoritiesServantManager";

    /**
     * 同步返回参数
     */
    public static final int SYNCING_MESSAGEID = 110;

    /**
     * Message.what sent when the whole push chain has finished without an error. It carries no
     * payload.
     */
    public static final int SYNC_SUCCESS_MESSAGEID = 111;

    /**
     * Message.what for a failed push. The sendMessage(int, String, Handler) form also puts the
     * error code in arg1 and the error text in obj.
     */
    public static final int SYNC_FAILURE_MESSAGEID = 112;

    /**
     * 车款
     */
    private static final int CARS_TYPE = (1 << 3) + (1 << 2);

    /**
     * 新闻 贴吧 帖子
     */
    private static final int NEWS_CLUB_POSTS_TYPE = 345789;


    /**
     * Private, so the instance can only be obtained through getInstance.
     */
    private FavoritiesServantManager() {

    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and each
     * build their own instance.
     */
    public synchronized static FavoritiesServantManager getInstance() {
        if (mSyncRequestManager == null) {
            mSyncRequestManager = new FavoritiesServantManager();
        }
        return mSyncRequestManager;
    }

    FavoriteAllTypeEntity resultAllTypedata = null;
    /**
     * Holds the last all-type response from getAllFavoritesData. It is overwritten on every
     * network callback, including responses whose return code is not 0 and null results.
     */
    FavoriteAllTypeEntity favResultAllTypedata = null;

    /**
     * Foreground full sync. A logged-out user gets onFailure with a new empty AHError and an
     * empty-string tag, and no request is made. Otherwise the count of local unsynced rows picks
     * the path. For example, rowCount 3 runs pushSeriesSpec, then pushClubNews, then
     * getAllFavoritesData, while rowCount 0 goes straight to the pull.
     */
    public void syncFavorites(final int pageIndex, final int pageSize, final FaAllTypeDataListener<FavoriteAllTypeEntity> resultListener) {
        if (!UserHelper.isLogin()) {
            AHError ahError = new AHError();
            resultListener.onFailure(ahError, "");
            return;
        } else {
            long rowCount = FavoriteDBManager.getInstance().localUnSyncData();
            LogUtil.d("FavoritiesServantManager", "rowCount=" + rowCount);
            if (rowCount > 0) {
                pushSeriesSpec(pageIndex, pageSize, resultListener);
            } else {
                getAllFavoritesData(pageIndex, pageSize, resultListener);
            }
        }
    }

    // 首先 推送 车系车款;再推送新闻 贴子 吧；
    private void pushSeriesSpec(final int pageIndex, final int pageSize, final FaAllTypeDataListener<FavoriteAllTypeEntity> resultListener) {
        // First step of the listener chain. On success CARS_TYPE (12, from (1<<3)+(1<<2)) goes to
        // updateSyncedListData before the news/club/posts step starts, so this step is settled
        // even if the next one fails. On codes 121 or 122 only the relogin prompt is shown and
        // resultListener receives no callback at all. A caller that waits on it must not depend on
        // one arriving.
        pushSeriesSpec(new ResponseListener<Void>() {

            @Override
            public void onReceiveData(Void result, EDataFrom from, Object tag) {
                FavoriteDBManager.getInstance().updateSyncedListData(CARS_TYPE);
                pushClubNews(pageIndex, pageSize, resultListener);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (error.errorcode == 121 || error.errorcode == 122) {// token错误
                    UserHelper.showRelogin();
                } else {
                    resultListener.onFailure(error, tag);
                }
            }
        });
    }

    /**
     * Second listener step, reached only after the series/spec step succeeded. On success
     * NEWS_CLUB_POSTS_TYPE is passed to updateSyncedListData, then the all-type pull runs. Token
     * errors 121/122 again show only the relogin prompt and skip resultListener.
     */
    private void pushClubNews(final int pageIndex, final int pageSize, final FaAllTypeDataListener<FavoriteAllTypeEntity> resultListener) {
        pushClubNewsPosts(new ResponseListener<Void>() {
            @Override
            public void onReceiveData(Void result, EDataFrom from, Object tag) {

                FavoriteDBManager.getInstance().updateSyncedListData(NEWS_CLUB_POSTS_TYPE);

                getAllFavoritesData(pageIndex, pageSize, resultListener);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (error.errorcode == 121 || error.errorcode == 122) {// token错误
                    UserHelper.showRelogin();
                } else {
                    resultListener.onFailure(error, tag);
                }
            }
        });
    }

    /**
     * 推送同步车系车款
     *
     * @param handler
     */
    private void pushSeriesSpec(final Handler handler) {
        // Background counterpart of the listener chain, in the same order, but progress is
        // reported to the handler. In this first step a token error both shows the relogin prompt
        // and sends a failure message carrying the error code. Every failure here therefore ends
        // in a message.
        pushSeriesSpec(new ResponseListener<Void>() {

            @Override
            public void onReceiveData(Void result, EDataFrom from, Object tag) {
                FavoriteDBManager.getInstance().updateSyncedListData(CARS_TYPE);
                pushClubNews(handler);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // The base ResponseListener's onFailure runs before the handler message is sent.
                super.onFailure(error, tag);
                if (error.errorcode == 121 || error.errorcode == 122) {// token错误
                    UserHelper.showRelogin();
                    sendMessage(error.errorcode, error.errorMsg, handler);
                } else {
                    sendMessage(error.errorcode, error.errorMsg, handler);
                }
            }
        });
    }

    /**
     * Last step of the background chain; success sends SYNC_SUCCESS_MESSAGEID. Unlike the series
     * step, a token error (121/122) here shows the relogin prompt and sends no message to the
     * handler.
     */
    private void pushClubNews(final Handler handler) {
        pushClubNewsPosts(new ResponseListener<Void>() {

            @Override
            public void onReceiveData(Void result, EDataFrom from, Object tag) {

                FavoriteDBManager.getInstance().updateSyncedListData(NEWS_CLUB_POSTS_TYPE);

                sendMessage(true, handler);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (error.errorcode == 121 || error.errorcode == 122) {// token错误
                    UserHelper.showRelogin();
                } else {
                    sendMessage(error.errorcode, error.errorMsg, handler);
                }
            }
        });
    }

    /**
     * Pulls page pageIndex of every favorite type at once (request type 0) with the signed-in
     * user's key. The key is read from OwnerUserHelper's user info, so a user must be signed in;
     * syncFavorites and syncYouChuangFavorites check UserHelper.isLogin before any of their paths
     * reach here.
     */
    private void getAllFavoritesData(final int pageIndex, final int pageSize, final FaAllTypeDataListener<FavoriteAllTypeEntity> resultListener) {
        PullFavoritesListServant servant = new PullFavoritesListServant();
        servant.pullFavoritesList(0, OwnerUserHelper.getInstance().getUserInfo().getKey(), pageIndex, pageSize, new ResponseListener<Object>() {
            @Override
            public void onReceiveData(Object result, EDataFrom from, Object tag) {

                // The cast expects the pull for request type 0 to deliver a FavoriteAllTypeEntity.
                // The value is kept in the shared field and used directly below.
                favResultAllTypedata = (FavoriteAllTypeEntity) result;

                // Local data is replaced only on returnCode 0. Any other code, or a null result,
                // is reported to resultListener through onFailure.
                if (favResultAllTypedata != null && favResultAllTypedata.getReturnCode() == 0) {

                    // deleteBySync runs before any insert, so the rows from this response replace
                    // earlier pulled rows instead of piling up beside them.
                    FavoriteDBManager.getInstance().deleteBySync();
                    try {
                        // insertDB stores series, spec, news, video, shuoke, koubei and YouChuang
                        // lists. Club and topic lists are handled only by insertClubFavData, which
                        // skips entries already present.
                        insertDB(favResultAllTypedata);

                        // 新加类型
                        insertClubFavData(favResultAllTypedata);
                    } catch (Exception e) {
                        // Any insert error is only printed. onReceiveResult below still fires, and
                        // the table keeps whatever was inserted before the exception.
                        e.printStackTrace();
                    }
                    resultListener.onReceiveResult(favResultAllTypedata);
                } else {
                    resultListener.onFailure(new AHError(), tag);
                }

            }

            // Network failures are forwarded unchanged, including the tag of the original request.
            public void onFailure(AHError error, Object tag) {
                resultListener.onFailure(error, tag);
                LogUtil.d("zhaoqi", "pullAllData---------onFailure----");
            }

        });
    }

    /**
     * Gathers the club and topic entries of the all-type response and inserts each through
     * DataSourceUtil only when isClubFavoriteExist finds no row with the same typeId and
     * contentId. For example, 2 clubs and 3 topics with one topic already stored give 4 inserts,
     * and repeating the same response gives none.
     */
    private void insertClubFavData(final FavoriteAllTypeEntity favResultAllTypedata) throws IOException {
        final List<FavoriteDBEntity> favList = new ArrayList<FavoriteDBEntity>();

        if (getClubFavEntity(favResultAllTypedata, DBTypeEnum.Club) != null) {
            favList.addAll(getClubFavEntity(favResultAllTypedata, DBTypeEnum.Club));
        }

        if (getClubFavEntity(favResultAllTypedata, DBTypeEnum.Topic) != null) {
            favList.addAll(getClubFavEntity(favResultAllTypedata, DBTypeEnum.Topic));
        }

        for (FavoriteDBEntity entity : favList) {
            if (!DataSourceUtil.isClubFavoriteExist(entity.getTypeId(), entity.getContentId())) {

                DataSourceUtil.insertClubFavoriteInfo(entity);

            }
        }
    }

    /**
     * Returns null for a missing, empty or null club or topic list.
     */
    private List<FavoriteDBEntity> getClubFavEntity(FavoriteAllTypeEntity favResultAllTypedata, DBTypeEnum typeEnum)
            throws IOException {
        // Any typeEnum other than Club or Topic falls through to the final null as well. Non-empty
        // lists are converted with getFavoritesDBEntityList, so each entry comes back flagged as
        // synced.
        if (typeEnum == DBTypeEnum.Club && favResultAllTypedata.getFaClubList() != null) {
            final ArrayList<Club> cbList = favResultAllTypedata.getFaClubList().getClubList();
            if (cbList != null && cbList.size() > 0) {
                return getFavoritesDBEntityList(DBTypeEnum.Club, cbList);
            }

        } else if (typeEnum == DBTypeEnum.Topic && favResultAllTypedata.getFaPostsList() != null) {
            final ArrayList<Posts> pList = favResultAllTypedata.getFaPostsList().getPostsList();
            if (pList != null && pList.size() > 0) {
                return getFavoritesDBEntityList(DBTypeEnum.Topic, pList);
            }
        }
        return null;
    }


    /**
     * 推送车系车款
     */
    public void pushSeriesSpec(final ResponseListener<Void> responseListener) {
    	// When PushSeriesSpecServant reports no local car data, onReceiveData is called at once,
    	// on the calling thread, with a null result and EDataFrom.FromNet. Callers therefore treat
    	// "nothing to push" as success and their chain moves on without a request.
    	final PushSeriesSpecServant pushSeriesSpecServant = new PushSeriesSpecServant();
    	
    	if (!pushSeriesSpecServant.isHaveCarsData()) {// 本地无数据
    		responseListener.onReceiveData(null, EDataFrom.FromNet, null);
		}else {
			pushSeriesSpecServant.pushSeriesSpec(responseListener);
		}
    }

    /**
     * 推送新闻，帖子
     */
    public void pushClubNewsPosts(final ResponseListener<Void> responseListener) {
    	// Same short-cut as pushSeriesSpec: with no local news or posts data the listener gets an
    	// immediate success with a null result.
    	final PushClubNewsPostsServant pushClubNewsPostsServant = new PushClubNewsPostsServant();
    	
    	if (!pushClubNewsPostsServant.isHaveLocalData()) {// 本地无数据
    		responseListener.onReceiveData(null, EDataFrom.FromNet, null);
		}else {
			pushClubNewsPostsServant.pushClubNewsPosts(responseListener);
		}
    }

    /**
     * 拉取车系
     *
     * @param pageIndex
     * @param pageSize
     * @param isRefresh
     * @param responseListener
     */
    public void getSeriesFavoritesList(final int pageIndex, final int pageSize, final boolean isRefresh, final ResponseListener<Object> responseListener) {

        // Pulls one page of request type 3 and caches it. onStart, onFailure and onCancel are
        // forwarded as they are. onReceiveData stores the page only when the return code is 0, yet
        // forwards the raw result in every case, so the caller still sees non-zero return codes.
        PullFavoritesListServant servant = new PullFavoritesListServant();
        servant.pullFavoritesList(3, OwnerUserHelper.getInstance().getUserInfo().getKey(),
                pageIndex, pageSize, new ResponseListener<Object>() {
                    @Override
                    public void onStart(Object tag) {
                        responseListener.onStart(tag);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        responseListener.onFailure(error, tag);
                    }

                    @Override
                    public void onCancel(Object tag) {
                        responseListener.onCancel(tag);
                    }

                    @Override
                    public void onReceiveData(Object result, EDataFrom from, Object tag) {
                        FaSeriesListEntity faSeriesListEntity = (FaSeriesListEntity) result;
                        if (faSeriesListEntity.getReturnCode() == 0) {
                            try {
                                insertSeriesDB(faSeriesListEntity, isRefresh);
                            } catch (SQLException e) {
                                // Storage errors are only printed; the result is still passed on
                                // below.
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        responseListener.onReceiveData(result, from, tag);

                    }
                });
    }

    /**
     * 拉取车款
     *
     * @param pageIndex
     * @param pageSize
     * @param responseListener
     */
    public void getSpecFavoritesList(final int pageIndex, final int pageSize, final boolean isRefresh, final ResponseListener<Object> responseListener) {
        // Same forwarding as getSeriesFavoritesList but with request type 4. Here the page is
        // stored without checking its return code first.
        PullFavoritesListServant servant = new PullFavoritesListServant();
        servant.pullFavoritesList(4, OwnerUserHelper.getInstance().getUserInfo().getKey(),
                pageIndex, pageSize, new ResponseListener<Object>() {
                    @Override
                    public void onStart(Object tag) {
                        responseListener.onStart(tag);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        responseListener.onFailure(error, tag);
                    }

                    @Override
                    public void onCancel(Object tag) {
                        responseListener.onCancel(tag);
                    }

                    @Override
                    public void onReceiveData(Object result, EDataFrom from, Object tag) {
                        try {
                            insertSpecDB((FaSpecListEntity) result, isRefresh);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        responseListener.onReceiveData(result, from, tag);
                    }
                });
    }

    /**
     * 拉取贴吧
     *
     * @param pageIndex
     * @param pageSize
     * @param responseListener
     */
    public void getClubFavoritesList(final int pageIndex, final int pageSize, final boolean isRefresh, final ResponseListener<Object> responseListener) {
        // Request type 2; the page is stored through insertClubDB without a return-code check,
        // then forwarded.
        PullFavoritesListServant servant = new PullFavoritesListServant();
        servant.pullFavoritesList(2, OwnerUserHelper.getInstance().getUserInfo().getKey(),
                pageIndex, pageSize, new ResponseListener<Object>() {
                    @Override
                    public void onStart(Object tag) {
                        responseListener.onStart(tag);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        responseListener.onFailure(error, tag);
                    }

                    @Override
                    public void onCancel(Object tag) {
                        responseListener.onCancel(tag);
                    }

                    @Override
                    public void onReceiveData(Object result, EDataFrom from, Object tag) {
                        try {
                            insertClubDB((FaClubListEntity) result, isRefresh);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        responseListener.onReceiveData(result, from, tag);
                    }
                });
    }

    /**
     * 拉取帖子
     *
     * @param pageIndex
     * @param pageSize
     * @param responseListener
     */
    public void getPostsFavoritesList(final int pageIndex, final int pageSize, final boolean isRefresh, final ResponseListener<Object> responseListener) {
        // Request type 1; the page is stored through insertPostsDB without a return-code check,
        // then forwarded.
        PullFavoritesListServant servant = new PullFavoritesListServant();
        servant.pullFavoritesList(1, OwnerUserHelper.getInstance().getUserInfo().getKey(),
                pageIndex, pageSize, new ResponseListener<Object>() {
                    @Override
                    public void onStart(Object tag) {
                        responseListener.onStart(tag);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        responseListener.onFailure(error, tag);
                    }

                    @Override
                    public void onCancel(Object tag) {
                        responseListener.onCancel(tag);
                    }

                    @Override
                    public void onReceiveData(Object result, EDataFrom from, Object tag) {
                        try {
                            insertPostsDB((FaPostsListEntity) result, isRefresh);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        responseListener.onReceiveData(result, from, tag);
                    }
                });
    }

    /**
     * 拉取新闻 0, 视频 3, 说客 1
     *
     * @param type
     * @param pageIndex
     * @param pageSize
     * @param isRefresh
     * @param responseListener
     */
    public void getNewsFavoritesList(final int type, final int pageIndex, final int pageSize, final boolean isRefresh,
                                     final ResponseListener<Object> responseListener) {
        // Maps the caller's type to a request type: 0 becomes 5, 1 becomes 10 and 3 becomes 12.
        // Any other type leaves upType at 0, the same request type getAllFavoritesData sends.
        // insertNewsDB then stores nothing for it, because its switches have no case for that
        // type.
        int upType = 0;
        switch (type) {
            case 0:
                upType = 5;
                break;
            case 1:
                upType = 10;
                break;
            case 3:
                upType = 12;
                break;
            default:
                break;

        }

        PullFavoritesListServant servant = new PullFavoritesListServant();
        servant.pullFavoritesList(upType, OwnerUserHelper.getInstance().getUserInfo().getKey(), pageIndex, pageSize,
                new ResponseListener<Object>() {
                    @Override
                    public void onStart(Object tag) {
                        responseListener.onStart(tag);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        responseListener.onFailure(error, tag);
                    }

                    @Override
                    public void onCancel(Object tag) {
                        responseListener.onCancel(tag);
                    }

                    @Override
                    public void onReceiveData(Object result, EDataFrom from, Object tag) {
                        try {
                            // The caller's type (0, 1 or 3), not upType, is passed on.
                            // insertNewsDB uses it to choose both the rows to clear and the
                            // DBTypeEnum to insert.
                            insertNewsDB((FaNewsListEntity) result, type, isRefresh);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        responseListener.onReceiveData(result, from, tag);
                    }
                });
    }

    /**
     * 拉取口碑
     *
     * @param pageIndex
     * @param pageSize
     * @param isRefresh
     * @param responseListener
     */
    public void getKoubeiFavoritesList(final int pageIndex, final int pageSize, final boolean isRefresh,
                                       final ResponseListener<Object> responseListener) {
        // Request type 11; the page is stored through insertKoubeiDB without a return-code check,
        // then forwarded.
        PullFavoritesListServant servant = new PullFavoritesListServant();
        servant.pullFavoritesList(11, OwnerUserHelper.getInstance().getUserInfo().getKey(),
                pageIndex, pageSize, new ResponseListener<Object>() {
                    @Override
                    public void onStart(Object tag) {
                        responseListener.onStart(tag);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        responseListener.onFailure(error, tag);
                    }

                    @Override
                    public void onCancel(Object tag) {
                        responseListener.onCancel(tag);
                    }

                    @Override
                    public void onReceiveData(Object result, EDataFrom from, Object tag) {
                        try {
                            insertKoubeiDB((FaKoubeiListEntity) result, isRefresh);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        responseListener.onReceiveData(result, from, tag);
                    }
                });
    }

    /*
     * *****************后台同步可以使用的方法***********开始**************************
	 * 推送 车系，车款，新闻，视频，说客，帖子
	 * *****************后台同步可以使用的方法***********开始**************************
	 */
    public void syncFavoritesRequest(final Handler handler) {

        // Background push-only sync; no pull follows. When the owner is not logged in nothing
        // happens and the handler gets no message. Offline, only a toast is shown. Online,
        // SYNCING_MESSAGEID is sent first, then the chain ends in a success or failure message,
        // except that a token error in the second step sends none. handler must not be null here,
        // because sendEmptyMessage is called on it directly while the later messages go through
        // helpers that check for null.
        final Context mContext = PluginContext.getInstance().getContext();
        boolean bool = SysUtil.isNetworkAvailable(mContext);
        if (OwnerUserHelper.getInstance().getIsLogin()) {
            if (bool) {// 网络可用
                handler.sendEmptyMessage(SYNCING_MESSAGEID);

                pushSeriesSpec(handler);
            } else {
                AHCustomToast.makeTextShow(mContext, 2, NETWORK_DISABLE);
            }
        }
    }

    /**
     * Sends the success or failure id with no payload. A null handler makes this a no-op.
     */
    private void sendMessage(boolean isSuccess, Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(isSuccess ? SYNC_SUCCESS_MESSAGEID : SYNC_FAILURE_MESSAGEID);
        }
    }

    /**
     * The Message comes from the handler's pool through obtainMessage. For example, error code 123
     * with text "e" arrives as what 112, arg1 123 and obj "e".
     */
    private void sendMessage(int errorCode, String info, Handler handler) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = SYNC_FAILURE_MESSAGEID;
            msg.arg1 = errorCode;
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }

    /*
     * *****************后台同步可以使用的方法***********结束**************************
	 */

    /**
     * 插入车系数据
     *
     * @param data
     * @throws SQLException
     * @throws IOException
     */
    private void insertSeriesDB(final FaSeriesListEntity data, final boolean isRefresh) throws SQLException, IOException {
        // A null response or an empty series list changes nothing, not even on refresh, so a
        // refresh that returns zero series keeps the series rows already stored. Otherwise a
        // refresh first calls deleteBySyncForType(1), then the page is inserted as synced
        // CarSeries entries. Later pages (isRefresh false) are appended.
        FavoriteDBManager dbManager = FavoriteDBManager.getInstance();
        if (data != null) {
            ArrayList<Series> seriesList = data.getSeriesList();
            if (seriesList != null && seriesList.size() > 0) {
                if (isRefresh) {
                    dbManager.deleteBySyncForType(1);
                }
                dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.CarSeries, seriesList));
            }
        }
    }

    /**
     * 插入车款数据
     *
     * @param data
     * @throws SQLException
     * @throws IOException
     */
    private void insertSpecDB(final FaSpecListEntity data, final boolean isRefresh) throws SQLException, IOException {
        // Same rules as insertSeriesDB, clearing sync type 2 on refresh and inserting CarSpec
        // entries. An empty page leaves stored rows alone.
        FavoriteDBManager dbManager = FavoriteDBManager.getInstance();
        if (data != null) {
            ArrayList<Spec> specList = data.getSpecList();
            if (specList != null && specList.size() > 0) {
                if (isRefresh) {
                    dbManager.deleteBySyncForType(2);
                }
                dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.CarSpec, specList));
            }
        }
    }

    /**
     * 插入新闻，视频，说客
     *
     * @param data
     * @param type
     * @throws SQLException
     * @throws IOException
     */
    private void insertNewsDB(final FaNewsListEntity data, final int type, final boolean isRefresh) throws SQLException, IOException {
        // The caller's type decides both steps. Type 0 clears sync type 3 and inserts News, 1
        // clears 9 and inserts ShuoKe, and 3 clears 7 and inserts Video. Any other type neither
        // clears nor inserts, and an empty list skips both.
        FavoriteDBManager dbManager = FavoriteDBManager.getInstance();
        if (data != null) {
            ArrayList<News> newsList = data.getNewsList();
            if (newsList != null && newsList.size() > 0) {
                if (isRefresh) {
                    switch (type) {
                        case 0:
                            dbManager.deleteBySyncForType(3);
                            break;
                        case 1:
                            dbManager.deleteBySyncForType(9);
                            break;
                        case 3:
                            dbManager.deleteBySyncForType(7);
                            break;
                        default:
                            break;
                    }
                }

                switch (type) {
                    case 0:
                        dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.News, newsList));
                        break;
                    case 1:
                        dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.ShuoKe, newsList));
                        break;
                    case 3:
                        dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.Video, newsList));
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * 插入贴吧
     *
     * @param data
     * @throws SQLException
     * @throws IOException
     */
    private void insertClubDB(final FaClubListEntity data, final boolean isRefresh) throws SQLException, IOException {
        // Same rules as insertSeriesDB: a refresh with a non-empty club list first clears sync
        // type 4.
        FavoriteDBManager dbManager = FavoriteDBManager.getInstance();
        if (data != null) {
            ArrayList<Club> clubList = data.getClubList();
            if (clubList != null && clubList.size() > 0) {
                if (isRefresh) {
                    dbManager.deleteBySyncForType(4);
                }
                dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.Club, clubList));
            }
        }
    }

    /**
     * 插入帖子
     *
     * @param data
     * @throws SQLException
     * @throws IOException
     */
    private void insertPostsDB(final FaPostsListEntity data, final boolean isRefresh) throws SQLException, IOException {
        // Same rules as insertSeriesDB: a refresh with a non-empty posts list first clears sync
        // type 5, and the entries are stored as Topic.
        FavoriteDBManager dbManager = FavoriteDBManager.getInstance();
        if (data != null) {
            ArrayList<Posts> postsList = data.getPostsList();
            if (postsList != null && postsList.size() > 0) {
                if (isRefresh) {
                    dbManager.deleteBySyncForType(5);
                }
                dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.Topic, postsList));
            }
        }
    }

    /**
     * 插入口碑
     *
     * @param data
     * @throws SQLException
     * @throws IOException
     */
    private void insertKoubeiDB(final FaKoubeiListEntity data, final boolean isRefresh) throws SQLException, IOException {
        // Same rules as insertSeriesDB: a refresh with a non-empty koubei list first clears sync
        // type 8.
        FavoriteDBManager dbManager = FavoriteDBManager.getInstance();
        if (data != null) {
            ArrayList<KoubeiResultEntity.KoubeiEntity> koubeiList = data.getKoubeiList();
            if (koubeiList != null && koubeiList.size() > 0) {
                if (isRefresh) {
                    dbManager.deleteBySyncForType(8);
                }
                dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.KouBei, koubeiList));
            }
        }
    }

    /**
     * @throws Exception
     */
    private void insertDB(FavoriteAllTypeEntity resultAllTypedata) throws Exception {
        // Inserts each non-empty category of the all-type response and deletes nothing itself;
        // getAllFavoritesData clears the table before calling this. A null response or a null
        // category does nothing for that part.
        final FavoriteDBManager dbManager = FavoriteDBManager.getInstance();

        if (resultAllTypedata != null) {
            if (resultAllTypedata.getFaSeriesList() != null) {
                ArrayList<Series> seriesList = resultAllTypedata.getFaSeriesList().getSeriesList();
                if (seriesList != null && seriesList.size() > 0) {
                    dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.CarSeries, seriesList));
                }
            }
            if (resultAllTypedata.getFaSpecList() != null) {
                ArrayList<Spec> specList = resultAllTypedata.getFaSpecList().getSpecList();
                if (specList != null && specList.size() > 0) {
                    dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.CarSpec, specList));
                }

            }
            if (resultAllTypedata.getFaNewsList() != null) {
                ArrayList<News> newsList = resultAllTypedata.getFaNewsList().getNewsList();
                if (newsList != null && newsList.size() > 0) {
                    dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.News, newsList));
                }
            }
            if (resultAllTypedata.getFaVideoList() != null) {
                ArrayList<News> videoList = resultAllTypedata.getFaVideoList().getNewsList();
                if (videoList != null && videoList.size() > 0) {
                    dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.Video, videoList));
                }
            }
            if (resultAllTypedata.getFaShuokeList() != null) {
                ArrayList<News> shuokeList = resultAllTypedata.getFaShuokeList().getNewsList();
                if (shuokeList != null && shuokeList.size() > 0) {
                    dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.ShuoKe, shuokeList));
                }
            }

            if (resultAllTypedata.getFaKoubeiList() != null) {
                ArrayList<KoubeiResultEntity.KoubeiEntity> koubeiList = resultAllTypedata.getFaKoubeiList().getKoubeiList();
                if (koubeiList != null && koubeiList.size() > 0) {
                    dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.KouBei, koubeiList));
                }
            }
            //有窗
            if (resultAllTypedata.getYouChuangList() != null) {
                // The YouChuang data is typed as a List. It is copied item by item into an
                // ArrayList because getFavoritesDBEntityList takes ArrayList<?>.
                List<YouChuangEntity> list = resultAllTypedata.getYouChuangList().getvUserInfoList();
                ArrayList<YouChuangEntity> lists = new ArrayList<YouChuangEntity>();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        lists.add(list.get(i));
                    }
                    if (list != null && list.size() > 0) {
                        dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.YouChuang, lists));
                    }
                }
            }
        }
    }

    /**
     * Builds one FavoriteDBEntity per item, in list order, from the item's id, timestamp and Gson
     * JSON. Each item is cast to the class fixed by dbType, so a list of a different class throws
     * ClassCastException. A dbType without a case returns an empty list. For example, CarSeries
     * with 2 Series items gives 2 entities with typeId CarSeries.value().
     */
    private ArrayList<FavoriteDBEntity> getFavoritesDBEntityList(DBTypeEnum dbType, ArrayList<?> list)
            throws IOException {
        ArrayList<FavoriteDBEntity> fadbEntitylist = new ArrayList<FavoriteDBEntity>();
        // One Gson instance serializes the whole list.
        Gson gson = new Gson();
        FavoriteDBEntity favBean;
        switch (dbType) {
            case Topic:
                Posts posts;
                for (int i = 0; i < list.size(); i++) {
                    posts = (Posts) list.get(i);
                    favBean = getFavoritesDBEntity(dbType, posts.getId(), posts.getTimestamp(), gson.toJson(posts));
                    fadbEntitylist.add(favBean);
                }

                break;
            case News:
            case Video:
            case ShuoKe:
                News news;
                for (int i = 0; i < list.size(); i++) {
                    news = (News) list.get(i);
                    // News, Video and ShuoKe all arrive as News items and take their timestamp
                    // from getTime, as YouChuang does. The other types use getTimestamp.
                    favBean = getFavoritesDBEntity(dbType, news.getId(), news.getTime(), gson.toJson(news));
                    fadbEntitylist.add(favBean);
                }
                break;
            case CarSeries:
                Series series;
                for (int i = 0; i < list.size(); i++) {
                    series = (Series) list.get(i);
                    favBean = getFavoritesDBEntity(dbType, series.getId(), series.getTimestamp(), gson.toJson(series));
                    fadbEntitylist.add(favBean);
                }
                break;
            case CarSpec:
                Spec spec;
                for (int i = 0; i < list.size(); i++) {
                    spec = (Spec) list.get(i);
                    favBean = getFavoritesDBEntity(dbType, spec.getId(), spec.getTimestamp(), gson.toJson(spec));
                    fadbEntitylist.add(favBean);
                }
                break;
            case Club:
                Club club;
                for (int i = 0; i < list.size(); i++) {
                    club = (Club) list.get(i);
                    favBean = getFavoritesDBEntity(dbType, club.getId(), club.getTimestamp(), gson.toJson(club));
                    fadbEntitylist.add(favBean);
                }
                break;
            case KouBei:
                KoubeiResultEntity.KoubeiEntity koubei;
                for (int i = 0; i < list.size(); i++) {
                    koubei = (KoubeiResultEntity.KoubeiEntity) list.get(i);
                    favBean = getFavoritesDBEntity(dbType, koubei.getId(), koubei.getTimestamp(), gson.toJson(koubei));
                    fadbEntitylist.add(favBean);
                }
                break;
            case YouChuang:
                YouChuangEntity youchuang;
                for (int i = 0; i < list.size(); i++) {
                    youchuang = (YouChuangEntity) list.get(i);
                    favBean = getFavoritesDBEntity(dbType, youchuang.getId(), youchuang.getTime(), gson.toJson(youchuang));
                    fadbEntitylist.add(favBean);
                }
                break;
            default:
                break;
        }
        return fadbEntitylist;
    }

    /**
     * 根据类型，构建收藏数据库实体（已同步）
     *
     * @param dbType
     * @param contentId
     * @param timestamp
     * @param contentJson
     * @return
     */
    private FavoriteDBEntity getFavoritesDBEntity(DBTypeEnum dbType, int contentId, String timestamp,
                                                  String contentJson) {
        // Every entity built here gets typeId from dbType.value(), action 0 and issync 1, plus the
        // content id, the server timestamp string and the item's JSON. Rows built from pulled data
        // are therefore stored as already synced.
        FavoriteDBEntity fadbEntity;
        fadbEntity = new FavoriteDBEntity();

        fadbEntity.setTypeId(dbType.value());
        fadbEntity.setAction(0);
        fadbEntity.setContentId(contentId); // contentId

        fadbEntity.setIssync(1); // 已同步

        fadbEntity.setTimestamp(timestamp);// 更新时间戳

        fadbEntity.setContent(contentJson);

        return fadbEntity;
    }

    /*有窗*/
    private void insertYouChuangDB(final FaVUserInfoListEntity data, final int type, final boolean isRefresh) throws SQLException, IOException {
        // Copies the List into an ArrayList, then follows the other insert helpers. Null data or
        // an empty list changes nothing; otherwise a refresh clears sync type 14 before the
        // insert.
        ArrayList<YouChuangEntity> newsList = new ArrayList<YouChuangEntity>();
        FavoriteDBManager dbManager = FavoriteDBManager.getInstance();
        if (data != null) {
            List<YouChuangEntity> list = data.getvUserInfoList();
            for (int i = 0; list != null && i < list.size(); i++) {
                newsList.add(list.get(i));
            }
            if (newsList != null && newsList.size() > 0) {
                if (isRefresh) {
                    dbManager.deleteBySyncForType(14);
                }
                dbManager.insertList(getFavoritesDBEntityList(DBTypeEnum.YouChuang, newsList));
            }
        }
    }
    /*有窗*/
    /**
     * 拉取收藏有窗查询
     *
     * @param type
     * @param pageIndex
     * @param pageSize
     * @param isRefresh
     * @param responseListener
     */
    public void getYouChuangFavoritesList(final int type, final int pageIndex, final int pageSize, final boolean isRefresh,
                                          final ResponseListener<Object> responseListener) {
        // Unlike the other pull methods, the caller's type is sent as the request type as it is.
        // The result is stored through insertYouChuangDB without a return-code check, then
        // forwarded.
        PullFavoritesListServant servant = new PullFavoritesListServant();
        servant.pullFavoritesList(type, OwnerUserHelper.getInstance().getUserInfo().getKey(),
                pageIndex, pageSize, new ResponseListener<Object>() {
                    @Override
                    public void onStart(Object tag) {
                        responseListener.onStart(tag);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        responseListener.onFailure(error, tag);
                    }

                    @Override
                    public void onCancel(Object tag) {
                        responseListener.onCancel(tag);
                    }

                    @Override
                    public void onReceiveData(Object result, EDataFrom from, Object tag) {
                        try {
                            insertYouChuangDB((FaVUserInfoListEntity) result, type, isRefresh);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        responseListener.onReceiveData(result, from, tag);
                    }
                });
    }

    /**
     * Background push of YouChuang rows only. Success passes DBTypeEnum.YouChuang.value() to
     * updateSyncedListData and sends SYNC_SUCCESS_MESSAGEID. A token error shows the relogin
     * prompt without sending a message.
     */
    private void pushYouChuang(final Handler handler) {
        pushYouChuang(new ResponseListener<Void>() {
            @Override
            public void onReceiveData(Void result, EDataFrom from, Object tag) {
                FavoriteDBManager.getInstance().updateSyncedListData(DBTypeEnum.YouChuang.value());
                sendMessage(true, handler);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (error.errorcode == 121 || error.errorcode == 122) {// token错误
                    UserHelper.showRelogin();
                } else {
                    sendMessage(error.errorcode, error.errorMsg, handler);
                }
            }
        });
    }

    /**
     * With no local YouChuang data the listener gets an immediate success with a null result, as
     * in pushSeriesSpec.
     */
    public void pushYouChuang(final ResponseListener<Void> responseListener) {
        final PushYouChuangServant pullYouChuangServant = new PushYouChuangServant();

        if (!pullYouChuangServant.isHaveLocalData()) {// 本地无数据
            responseListener.onReceiveData(null, EDataFrom.FromNet, null);
        } else {
            pullYouChuangServant.pushYouChuang(responseListener);
        }
    }

    /**
     * Same gating as syncFavoritesRequest: login first, then network, with SYNCING_MESSAGEID sent
     * before the push. Only YouChuang rows are pushed, and the offline toast text comes from a
     * string resource.
     */
    public void syncYouChuangFavoritesRequest(final Handler handler) {
        final Context mContext = PluginContext.getInstance().getContext();
        boolean bool = SysUtil.isNetworkAvailable(mContext);
        if (OwnerUserHelper.getInstance().getIsLogin()) {
            if (bool) {// 网络可用
                handler.sendEmptyMessage(SYNCING_MESSAGEID);
                pushYouChuang(handler);
            } else {
                AHCustomToast.makeTextShow(mContext, 2, mContext.getResources().getString(R.string.network_disabled));
            }
        }
    }

    /**
     * Same as syncFavorites except that, when localUnSyncData reports unsynced rows, only the
     * YouChuang push runs before the all-type pull. A logged-out user gets onFailure with an empty
     * AHError and no request.
     */
    public void syncYouChuangFavorites(final int pageIndex, final int pageSize, final FaAllTypeDataListener<FavoriteAllTypeEntity> resultListener) {
        if (!UserHelper.isLogin()) {
            AHError ahError = new AHError();
            resultListener.onFailure(ahError, "");
            return;
        } else {

            long rowCount = FavoriteDBManager.getInstance().localUnSyncData();
            LogUtil.d("FavoritiesServantManager", "rowCount=" + rowCount);
            if (rowCount > 0) {
                pushYouChuang(pageIndex, pageSize, resultListener);
            } else {
                getAllFavoritesData(pageIndex, pageSize, resultListener);
            }
        }
    }

    /**
     * Pushes YouChuang rows and marks them with
     * updateSyncedListData(DBTypeEnum.YouChuang.value()), then runs the full all-type pull. On 121
     * or 122 only the relogin prompt is shown and resultListener receives no callback.
     */
    private void pushYouChuang(final int pageIndex, final int pageSize, final FaAllTypeDataListener<FavoriteAllTypeEntity> resultListener) {
        pushYouChuang(new ResponseListener<Void>() {
            @Override
            public void onReceiveData(Void result, EDataFrom from, Object tag) {

                FavoriteDBManager.getInstance().updateSyncedListData(DBTypeEnum.YouChuang.value());

                getAllFavoritesData(pageIndex, pageSize, resultListener);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (error.errorcode == 121 || error.errorcode == 122) {// token错误
                    UserHelper.showRelogin();
                } else {
                    resultListener.onFailure(error, tag);
                }
            }
        });
    }

}
