/*
 * Holds one page of chat history on top of the fields inherited from CommonEntity: the list of
 * entries, the id of the last entry as a string, the total count and a load-more flag.
 */
package com.calbedor.main.me.bean.club;

import com.calbedor.main.me.bean.base.CommonEntity;

import java.util.ArrayList;

public class ChatHistoryResultEntity extends CommonEntity {

    /**
     * Stays null until setCommentlist is called; the getter hands back the stored list itself.
     */
    private ArrayList<ChatHistoryEntity> commentlist;
    private String lastid;
    private int totalCount;
    private boolean isLoadMore;

    /**
     * With this getter and setter the bean property is named loadMore, not isLoadMore.
     */
    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    
    public ArrayList<ChatHistoryEntity> getCommentlist() {
        return commentlist;
    }
    
    public void setCommentlist(ArrayList<ChatHistoryEntity> commentlist) {
        this.commentlist = commentlist;
    }
    
}
