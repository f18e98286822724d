/*
 * Carries one stored item's type, action, sync flag, timestamp, content id and content string
 * through plain accessors, and nests DbSaveTypeEnum, which binds a named constant to an int.
 */
package com.calbedor.main.me.bean;

/** A favorite or history item as the providers hand it over: type, content id and JSON content. */
public class FavoritesDBEntity {
    private int typeId;
    private int action;
    private int isSync;
    private String timestamp;
    private int contentId;
    /**
     * content is held as a single String. No parsing happens in this class.
     */
    private String content;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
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

    /**
     * value() returns the number given in the constant's declaration, not ordinal(). So
     * eUsedCar.value() gives 6 while eUsedCar.ordinal() gives 0, and adding or reordering
     * constants does not shift that 6.
     */
    public enum DbSaveTypeEnum {
        eUsedCar(6);

        private final int value;

        DbSaveTypeEnum(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
