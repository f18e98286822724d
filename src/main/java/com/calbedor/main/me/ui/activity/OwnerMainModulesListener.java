/*
 * Receives the "my modules" response and builds the card list on OwnerMainActivity, writing
 * directly into the activity's ownerMainBaseEntities, adapter and servant fields. onStart fills
 * slot 0 with a logged-in or logged-out header and slot 1 with the service-tools item before any
 * data arrives, then starts page timing. onReceiveData filters and orders the module beans and
 * appends them after those slots. It then starts per-card follow-up requests, whose callbacks find
 * matching items in the adapter list and patch or remove them. PageTimeUtilsV2 marks are split by
 * cache and network source, and isRequestModuleOk records whether the network request succeeded.
 */
package com.calbedor.main.me.ui.activity;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.me.bean.MineMultiEntity;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMainUnLoginEntity;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.owner.OwnerCommonCradBean;
import com.calbedor.main.me.servant.CommonUserToolServant;
import com.calbedor.main.me.servant.OwerCommonCardServant;
import com.calbedor.main.me.util.PageTimeUtilsV2;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.ARUtil;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

class OwnerMainModulesListener extends ResponseListener<List<OwnerMyModulesBean>> {
    final OwnerMainActivity activity;
    /**
     * When true, cached data may draw the list, and identical data (activity.isSameMymodules)
     * skips redrawing. When false, cached responses are ignored.
     */
    final boolean isFirst;

    OwnerMainModulesListener(OwnerMainActivity activity, boolean isFirst) {
        this.activity = activity;
        this.isFirst = isFirst;
    }

    @Override
    public void onStart(Object tag) {
        super.onStart(tag);
        if (UserHelper.isLogin()) {
            activity.loginEntity.setItemType(1);
            // Slot 0 always holds the header. It is added when the list is empty and replaced
            // otherwise, so repeated requests never stack headers.
            if (activity.ownerMainBaseEntities.isEmpty()) {
                activity.ownerMainBaseEntities.add(activity.loginEntity);
            } else {
                activity.ownerMainBaseEntities.set(0, activity.loginEntity);
            }
            // When offline, the header is filled from the locally stored user id and name, with a
            // follow count of "0", so it still shows something.
            if (!NetUtil.CheckNetState()) {
                User user = UserHelper.getUser();
                UserInfo info = new UserInfo();
                info.userid = user.getUserId();
                info.name = user.getUserName();
                info.focuscount = "0";
                activity.loginEntity.setUserInfo(info);
                activity.notifyUserInfo(activity.loginEntity);
            }
        } else {
            OwnerMainUnLoginEntity unLoginEntity = new OwnerMainUnLoginEntity();
            unLoginEntity.setItemType(2);
            if (activity.ownerMainBaseEntities.isEmpty()) {
                activity.ownerMainBaseEntities.add(unLoginEntity);
            } else {
                activity.ownerMainBaseEntities.set(0, unLoginEntity);
            }
        }

        OwnerMainBaseEntity serviceToolEntity = new OwnerMainBaseEntity();
        serviceToolEntity.setItemType(3);
        // A size of 1 means only the header exists, so the tools item is appended as slot 1.
        // Otherwise slot 1 is overwritten.
        if (activity.ownerMainBaseEntities.size() == 1) {
            activity.ownerMainBaseEntities.add(serviceToolEntity);
        } else {
            activity.ownerMainBaseEntities.set(1, serviceToolEntity);
        }

        // The adapter is given the list with its fixed slots before the user info request and the
        // timing marks start.
        activity.mAdapter.setList(activity.ownerMainBaseEntities);
        activity.getLoginUserInfo();
        PageTimeUtilsV2.getInstance().pageMainServantStart(activity);
        PageTimeUtilsV2.getInstance().pageCacheStart(activity);
    }

    @Override
    public void onReceiveData(final List<OwnerMyModulesBean> modulesBeanList, EDataFrom eDataFrom, Object o) {
        // Network data ends the servant timing and marks the module request as successful. Cached
        // data ends only the cache timing.
        if (eDataFrom == EDataFrom.FromNet) {
            PageTimeUtilsV2.getInstance().pageMainServantEnd(activity);
            activity.isRequestModuleOk = true;
        } else if (eDataFrom == EDataFrom.FromCache) {
            PageTimeUtilsV2.getInstance().pageCacheEnd(activity);
        }

        LogUtil.d("OwnerMyModulesServant", "onReceiveData isSameMymodules->" + activity.isSameMymodules + " isFirst->" + isFirst);
        if (isFirst) {
            if (activity.isSameMymodules) {
                //如果和之前请求的数据一样 则不重复绘制布局
                if (eDataFrom == EDataFrom.FromNet) {
                    PageTimeUtilsV2.getInstance().pageMainServantDatafinish(activity);
                    PageTimeUtilsV2.getInstance().upload(activity);
                }
                return;
            }
        } else {
            //非第一次的状态下 如果是本次的数据是缓存数据则直接过滤
            if (eDataFrom == EDataFrom.FromCache) {
                return;
            }
        }

        // A null list stops here, after the timing marks above, and nothing is drawn.
        if (null == modulesBeanList) {
            return;
        }

        List<OwnerMyModulesBean> LastMymodulesBeans = new ArrayList<>();
        List<OwnerMyModulesBean> mymodulesBeans = new ArrayList<>();
        // Activity cards are re-keyed to "activity" before hidden cards are dropped. Visible top
        // cards go first. For example, [A top, B normal, C hidden, D top] becomes [A, D, manager
        // card, B].
        for (OwnerMyModulesBean myModulesBean : modulesBeanList) {
            if (myModulesBean.isActivityCard()) {
                myModulesBean.setKey("activity");
            }
            if (!myModulesBean.isHideCard()) {
                if (myModulesBean.isTopCard()) {
                    LastMymodulesBeans.add(myModulesBean);
                } else {
                    mymodulesBeans.add(myModulesBean);
                }
            }
            LogUtil.e("OwnerMyModulesServant", "myModulesBean = " + myModulesBean);
        }
        LogUtil.d("OwnerMyModulesServant", "modulesBeanList->" + modulesBeanList.size());

        List<OwnerMainBaseEntity> washData = new ArrayList<>(LastMymodulesBeans);
        // The manager card is built from the count of visible non-top modules and sits between the
        // top cards and the rest.
        OwnerMainBaseEntity mangerEntity = activity.getMangerCardData(mymodulesBeans.size());
        washData.add(mangerEntity);
        washData.addAll(mymodulesBeans);

        // remoteOtherData runs before washData is appended, so whatever it changes in the list is
        // done before the new cards land at the end.
        activity.remoteOtherData();
        activity.ownerMainBaseEntities.addAll(washData);

        activity.mAdapter.notifyDataSetChanged();

        if (eDataFrom == EDataFrom.FromCache) {
            PageTimeUtilsV2.getInstance().pageCacheDataFinished(activity);
        } else if (eDataFrom == EDataFrom.FromNet) {
            PageTimeUtilsV2.getInstance().pageMainServantDatafinish(activity);
            PageTimeUtilsV2.getInstance().upload(activity);
        }

        LogUtil.d("OwnerMyModulesServant", "mAdapter.notifyDataSetChanged()->" + activity.mAdapter.getList().size() + " eDataFrom->" + eDataFrom.name() +
                " isFirst->" + isFirst + " isSameMymodules->" + activity.isSameMymodules);
        // Only OwnerMyModulesBean entries start follow-up work. Keys are compared ignoring case,
        // and an unrecognised key does nothing.
        for (final OwnerMainBaseEntity bean : washData) {
            if (bean instanceof OwnerMyModulesBean) {
                final OwnerMyModulesBean temp = (OwnerMyModulesBean) bean;
                if ("template".equalsIgnoreCase(temp.getKey())) {
                    // One OwerCommonCardServant is kept per request URL and reused across loads.
                    if (!activity.owerCommonCardServantHashMap.containsKey(temp.getRequestUrl())) {
                        activity.owerCommonCardServantHashMap.put(temp.getRequestUrl(), new OwerCommonCardServant());
                    }
                    activity.owerCommonCardServantHashMap.get(temp.getRequestUrl()).getCommonList(temp.getRequestUrl(), new ResponseListener<OwnerCommonCradBean>() {
                        @Override
                        public void onReceiveData(OwnerCommonCradBean ownerCommonCradBean, EDataFrom eDataFrom, Object tag) {
                            // Items are matched by id against the adapter list as it stands when
                            // the response arrives, not by position. Every matching entry receives
                            // the card data.
                            if (!CollectionUtils.isEmpty(getAdapterList()))
                                for (int i = 0; i < getAdapterList().size(); i++) {
                                    if (getAdapterList().get(i) instanceof OwnerMyModulesBean && temp.getId() == ((OwnerMyModulesBean) getAdapterList().get(i)).getId()) {
                                        ((OwnerMyModulesBean) getAdapterList().get(i)).mOwnerCommonCradBean = ownerCommonCradBean;
                                        activity.mAdapter.notifyDataSetChanged();

                                    }
                                }
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                            super.onFailure(error, tag);
                            if (activity.mAdapter != null && activity.mAdapter.getList() != null) {
                                for (int i = 0; i < activity.mAdapter.getList().size(); i++) {
                                    if (activity.mAdapter.getList().get(i) instanceof OwnerMyModulesBean && temp.getId() == ((OwnerMyModulesBean) activity.mAdapter.getList().get(i)).getId()) {
                                        // A template card that already holds data from an earlier
                                        // response is kept. One that never received data is
                                        // removed from the list.
                                        if (((OwnerMyModulesBean) activity.mAdapter.getList().get(i)).mOwnerCommonCradBean == null) {
                                            activity.mAdapter.getList().remove(i);
                                            activity.mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else if ("configlist".equalsIgnoreCase(temp.getKey())) {
                    if (activity.mCommonUserToolServant == null) {
                        activity.mCommonUserToolServant = new CommonUserToolServant();
                    }
                    //配置化数据
                    String is_virtual = "0";
                    // is_virtual is sent as "1" only when ARUtil.isShowAR() is true, and as "0"
                    // otherwise.
                    if (ARUtil.isShowAR())
                        is_virtual = "1";
                    activity.mCommonUserToolServant.getMineMultiApi(is_virtual, new ResponseListener<MineMultiEntity>() {
                        @Override
                        public void onReceiveData(MineMultiEntity meMuitiEntity, EDataFrom eDataFrom, Object o) {
                            // An adapter list that is missing or empty means there is nowhere to
                            // put the tools.
                            if (CollectionUtils.isEmpty(getAdapterList())) {
                                return;
                            }
                            for (int i = 0; i < activity.mAdapter.getList().size(); i++) {
                                // Only the config-list module bean gets the tools.
                                if (activity.mAdapter.getList().get(i) instanceof OwnerMyModulesBean && "configlist".equalsIgnoreCase(((OwnerMyModulesBean) activity.mAdapter.getList().get(i)).getKey())) {
                                    ((OwnerMyModulesBean) activity.mAdapter.getList().get(i)).tools = meMuitiEntity.getListTool();
                                    activity.mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(AHError error, Object o) {
                            super.onFailure(error, o);
                        }
                    });
                } else {
                    // These keys hand off to the activity's own loaders, which fill their cards
                    // separately.
                    if ("mycar".equalsIgnoreCase(temp.getKey())) {
                        activity.getMyFavoriteCar();
                    } else if ("wallet".equalsIgnoreCase(temp.getKey())) {
                        activity.getMyWallet();
                    } else if ("activity".equalsIgnoreCase(temp.getKey())) {
                        activity.getHotActivity();
                    }
                }
            }
        }
    }

    /**
     * Returns null when the adapter is not yet set, so callers check it with
     * CollectionUtils.isEmpty first.
     */
    final List<OwnerMainBaseEntity> getAdapterList() {
        return activity.mAdapter != null ? activity.mAdapter.getList() : null;
    }

    @Override
    public void onFailure(AHError error, Object o) {
        // On failure, the servant timing is ended and reported as failed, and the module request
        // is marked as not successful.
        super.onFailure(error, o);
        PageTimeUtilsV2.getInstance().pageMainServantEnd(activity);
        PageTimeUtilsV2.getInstance().failedUpload(activity);
        activity.isRequestModuleOk = false;
    }
}
