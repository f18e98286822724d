/*
 * Plain holder for push settings with no checks, so flags outside 0/1 or an invalid HHMM time are
 * kept as given.
 */
package com.calbedor.main.me.push.bean;

/**
 * 推送设置：是否接收个人消息、系统消息（1 接收，0 不接收），免打扰起止时间（HHMM，如 2300、800）
 */
public class GenxinSettingEntity {
    private int allowPerson;
    private int allowSystem;
    /**
     * Stored as an int, so a time before 10:00 loses its leading zero.
     */
    private int startTime;
    private int endTime;

    public int getAllowPerson() {
        return allowPerson;
    }

    public void setAllowPerson(int allowPerson) {
        this.allowPerson = allowPerson;
    }

    public int getAllowSystem() {
        return allowSystem;
    }

    public void setAllowSystem(int allowSystem) {
        this.allowSystem = allowSystem;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
