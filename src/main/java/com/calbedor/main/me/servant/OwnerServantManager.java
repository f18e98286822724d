package com.calbedor.main.me.servant;

/**
 * Factory that hands out a new servant object on every call; no servant instances are shared.
 */
public class OwnerServantManager {
    /**
     * Eagerly created, so the null check in getInstance only matters if this field is cleared
     * somewhere.
     */
    private static OwnerServantManager mOwnerRequestManager = new OwnerServantManager();

    public static synchronized OwnerServantManager getInstance() {
        if (null == mOwnerRequestManager) {
            mOwnerRequestManager = new OwnerServantManager();
        }
        return mOwnerRequestManager;
    }

    /**
     * A new instance each time keeps per-request fields on one servant from leaking into another
     * request.
     */
    public UpCommentServant getUpCommentServant(){
        return new UpCommentServant();
    }
    
    /**
     * 获取好友列表
     */
    public OwnerFriendsListServant getOwnerFriendsListRequest(){
        return new OwnerFriendsListServant();
    }
    
    /**
     * 接收邀请
     */
    public OwnerFriendsApplyListServant getOwnerFriendsApplyListRequest(){
        return new OwnerFriendsApplyListServant();
    }
    
    /**
     * 重要消息
     */
    public OwnerSystemMessageListServant getOwnerSystemMessageListRequest(){
        return new OwnerSystemMessageListServant();
    }
    
    /**
     * 查找好友
     */
    public SearchFriendsServant getSearchFriendsRequest(){
        return new SearchFriendsServant();
    }
    
    /**
     * 关注好友
     */
    public FollowFriendsServant getFollowFriendsRequest(){
        return new FollowFriendsServant();
    }
    
    /**
     * 取消关注好友
     */
    public UnFollowsFriendsServant getUnFollowsFriendsRequest(){
        return new UnFollowsFriendsServant();
    }
    
    /**
     * 删除粉丝
     */
    public RemoveFansServant getRemoveFansRequest(){
        return new RemoveFansServant();
    }
    
    /**
     * 黑名单列表
     */
    public OwnerBlackListServant getOwnerBlackListRequest(){
        return new OwnerBlackListServant();
    }
    

}
