package com.calbedor.main.me.storage.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "PLSTATE")
public class PrivateLetterStateEntity {
    /**
     * Leave id null on insert so greenDAO assigns it.
     */
    @Id(autoincrement = true)
    private Long id;
    private int status;
    private int userId;

    public PrivateLetterStateEntity() {
    }

    public PrivateLetterStateEntity(Long id, int status, int userId) {
        this.id = id;
        this.status = status;
        this.userId = userId;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getUserId() {
        return this.userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
