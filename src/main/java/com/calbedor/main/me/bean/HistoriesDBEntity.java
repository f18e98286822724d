/*
 * Record with a type ID, a content ID, content text and a formatted timestamp that the constructor
 * fills in at creation time.
 */
package com.calbedor.main.me.bean;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.DateTimeUtil;

public class HistoriesDBEntity {
    //类型ID
    int typeId;
    //时间戳
    String timestamp;
    int contentId;
    //内容
    String content;

    /**
     * Builds the timestamp from the clock. When SpHelper reports a stored club timestamp, that
     * value is added to the current time as seconds; for example, a current time of 1,000,500 ms
     * plus a stored 30 gives (1000 + 30) * 1000 = 1,030,000 ms, which drops the sub-second part.
     */
    public HistoriesDBEntity(){
        long currentMillis = System.currentTimeMillis();
        long timeStamp = SpHelper.getClubSubTimeStamp(0L);
        if(SpHelper.containsClubSubTimeStamp()){
            currentMillis = (System.currentTimeMillis()/1000 + timeStamp)*1000;
        }
        // Formats the time as "yyyy-MM-dd HH:mm:ss". setTimestamp can replace this string later.
        timestamp = DateTimeUtil.getCurrentTime(currentMillis, "yyyy-MM-dd HH:mm:ss");
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
