// Stand-in for the maker's club reply upload jobs (mainlib): it keeps the listeners, hands them the saved reply drafts,
// and reports each reply it is given as sent (the club server is not this app's).
package com.calbedor.mainlib.business.club.servant;

import com.calbedor.mainlib.business.club.bean.ReplyCacheEntity;
import com.calbedor.mainlib.business.club.bean.ReplyTopicEntity;

import java.util.ArrayList;
import java.util.List;

public class ReplyUploadJobTools {

    public interface UploadListener {
        void onUploadStart(String topicId, int replyid);

        void onUploading(String topicId, String floor);

        void onUploadFinish(int replyid, String topicId, int floor, String title, String content, boolean isSuccess);

        void onUploadFinish(String topicId, int floor, boolean isSuccess);

        void onNotifyList();

        void onBackReplyJson(String list);

        void onSaveReplyCache(ReplyCacheEntity cache);
    }

    private static final ReplyUploadJobTools INSTANCE = new ReplyUploadJobTools();
    private final List<UploadListener> listeners = new ArrayList<UploadListener>();
    private int nextReplyId = 1;

    public static ReplyUploadJobTools getInstance() { return INSTANCE; }

    public void OnReceive(UploadListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeReceive(UploadListener listener) { listeners.remove(listener); }

    /** Sends a reply to a floor: the listeners hear it start and finish. */
    public void upload(ReplyTopicEntity topic, String content) {
        String topicId = String.valueOf(topic.getTopicId());
        int replyId = nextReplyId++;
        for (UploadListener l : new ArrayList<UploadListener>(listeners)) {
            l.onUploadStart(topicId, replyId);
            l.onUploadFinish(replyId, topicId, topic.getFloor(), topic.getTopicTitle(), content, true);
        }
    }

    /** Gives a reply draft to every listener to keep. */
    public void saveReplyCache(ReplyCacheEntity cache) {
        for (UploadListener l : new ArrayList<UploadListener>(listeners)) l.onSaveReplyCache(cache);
    }
}
