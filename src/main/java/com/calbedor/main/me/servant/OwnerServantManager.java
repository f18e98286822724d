/*
 * Hands out servant objects for the owner's social and feedback features and runs one feedback
 * image upload. Each getter returns a new servant, so callers never share request state between
 * calls. uploadImages turns the asynchronous request into a synchronous call by waiting on a
 * latch. The latch is released either when the reply is parsed or when the request fails.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.FeedbackImageEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OwnerServantManager {
    /**
     * The instance is created when the class loads; the null check in the synchronized getInstance
     * only matters if this field is ever null.
     */
    private static OwnerServantManager mOwnerRequestManager = new OwnerServantManager();

    public static synchronized OwnerServantManager getInstance() {
        if (null == mOwnerRequestManager) {
            mOwnerRequestManager = new OwnerServantManager();
        }
        return mOwnerRequestManager;
    }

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

    /**
     * 意见反馈列表
     */
    public FeedbackListServant getFeedbackListServant(){
        return new FeedbackListServant();
    }

    /**
     * 上传一张反馈图片，阻塞到服务器答复；失败时返回 null。只能在工作线程调用。
     */
    public FeedbackImageEntity uploadImages(File file, String mimetype){
        // A one-slot array lets the anonymous subclass store a result that this method can read
        // after waiting.
        final FeedbackImageEntity[] out = new FeedbackImageEntity[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // parseData runs on the request's worker thread, so the answer is taken there rather than
        // from the listener, which runs on the main thread.
        UploadImageServant servant = new UploadImageServant() {
            @Override
            public FeedbackImageEntity parseData(String jsonString) throws Exception {
                try {
                    // If super.parseData throws, out[0] stays null, but the finally block still
                    // releases the latch so the wait ends early.
                    return out[0] = super.parseData(jsonString);
                } finally {
                    latch.countDown();
                }
            }
        };
        servant.uploadImages(file, mimetype, null);
        // The answer is taken from parseData, so onReceiveData has nothing to do; onFailure only
        // releases the latch and leaves out[0] null.
        servant.getData(UrlConstant.UPLOAD_IMAGE_URL, new ResponseListener<FeedbackImageEntity>() {
            @Override
            public void onReceiveData(FeedbackImageEntity data, EDataFrom from, Object tag) {
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                latch.countDown();
            }
        });
        try {
            // Waits at most 60 seconds; on timeout the method returns whatever out[0] holds, which
            // is null if parsing has not finished.
            latch.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption; the method
            // then returns early, normally with null.
            Thread.currentThread().interrupt();
        }
        return out[0];
    }
    

}
