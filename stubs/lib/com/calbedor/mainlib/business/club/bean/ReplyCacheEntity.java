// Stand-in for the maker's club reply cache bean (mainlib): the unsent reply text and images of a floor.
package com.calbedor.mainlib.business.club.bean;

import java.util.ArrayList;

public class ReplyCacheEntity {
    private String replyContent;
    private ArrayList<String> selImgList = new ArrayList<>();
    private boolean uploading;

    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String replyContent) { this.replyContent = replyContent; }
    public ArrayList<String> getSelImgList() { return selImgList; }
    public void setSelImgList(ArrayList<String> selImgList) { this.selImgList = selImgList; }
    public boolean isUploading() { return uploading; }
}
