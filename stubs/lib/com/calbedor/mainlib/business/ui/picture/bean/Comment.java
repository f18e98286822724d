// Stand-in for the maker's picture comment bean (mainlib): one posted reply and the reply it quotes.
package com.calbedor.mainlib.business.ui.picture.bean;

public class Comment {
    private int id;
    private int floor;
    private int userId;
    private String username;
    private String replytime;
    private String replycontent;
    private String sourcecontent;
    private String sourcename;
    private String smallPicUrl;

    public void setId(int id) { this.id = id; }
    public void setFloor(int floor) { this.floor = floor; }
    public void setUserId(int userId) { this.userId = userId; }
    public void setUsername(String username) { this.username = username; }
    public void setReplytime(String replytime) { this.replytime = replytime; }
    public void setReplycontent(String replycontent) { this.replycontent = replycontent; }
    public void setSourcecontent(String sourcecontent) { this.sourcecontent = sourcecontent; }
    public void setSourcename(String sourcename) { this.sourcename = sourcename; }
    public void setSmallPicUrl(String smallPicUrl) { this.smallPicUrl = smallPicUrl; }
}
