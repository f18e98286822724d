/*
 * Describes one module card with descriptive fields (id, key, title, sort, display, request URL,
 * template) and public slots for the data each kind of card carries. Lists of these beans are
 * ordered by compareTo, which puts larger sort values first. getItemType maps key to an item type
 * through OwnerType. The display and id checks at the end tell callers whether a module is hidden,
 * pinned or the activity card.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.owner.OwnerCommonCradBean;
import com.calbedor.main.me.ui.adapter.OwnerType;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的模块实体
 */
public class OwnerMyModulesBean extends OwnerMainBaseEntity implements Comparable<OwnerMyModulesBean> {
    private int id;
    private String key;
    private String title;

    private int sort;

    // 排序规则，2：按照sort字段差值排序
    private int sortType;

    // 0:隐藏 2：置顶
    private int display;

    private String requestUrl;

    private String template;

    /**
     * Not copied by clone and not printed by toString.
     */
    private PvBean pvBean;

    public boolean isShow = false;

    public long time;

    public OwnerCommonCradBean mOwnerCommonCradBean;

    public ArrayList<ToolBean> tools;

    public CarResultBean mCarResultBean;

    public List<HotActivitiesBean> hotActivitiesBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public PvBean getPvBean() {
        return pvBean;
    }

    public void setPvBean(PvBean pvBean) {
        this.pvBean = pvBean;
    }

    /**
     * Builds a new bean from the argument, not from this instance, and copies only id, key, title,
     * template, sort, display and requestUrl. The copy's sortType stays 0, so it compares with the
     * sign-based branch. pvBean and the public card fields such as tools and mCarResultBean stay
     * at their defaults. A null argument throws NullPointerException.
     */
    public OwnerMyModulesBean clone(OwnerMyModulesBean bean) {
        OwnerMyModulesBean temp = new OwnerMyModulesBean();
        temp.setId(bean.getId());
        temp.setKey(bean.getKey());
        temp.setTitle(bean.getTitle());
        temp.setTemplate(bean.getTemplate());
        temp.setSort(bean.getSort());
        temp.setDisplay(bean.getDisplay());
        temp.setRequestUrl(bean.getRequestUrl());
        return temp;
    }

    @Override
    public String toString() {
        return "OwnerMyModulesBean{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", title='" + title + '\'' +
                ", sort=" + sort +
                ", display=" + display +
                ", requestUrl='" + requestUrl + '\'' +
                ", template='" + template + '\'' +
                '}';
    }

    /**
     * Orders by sort, descending: a positive result puts this bean after o1. With sortType 2 the
     * raw difference is returned, so this.sort 1 and o1.sort 5 give 4. Otherwise only the sign is
     * returned, giving 1 for the same pair. Only the receiver's sortType is read, never o1's.
     */
    @Override
    public int compareTo(OwnerMyModulesBean o1) {
        if (sortType == 2) {
            return (o1.sort - this.sort);
        } else {
            if (o1.sort > sort) {
                return 1;
            }
            if (o1.sort < sort) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * The item type depends only on key, as resolved by OwnerType.getType.
     */
    @Override
    public int getItemType() {
        return OwnerType.getType(this.key);
    }


    /**
     * True only for id 3; no other field is consulted.
     */
    public boolean isActivityCard() {
        return this.id == 3;
    }

    public boolean isTopCard() {
        return this.display == 2;
    }

    /**
     * A display value other than 0 or 2 makes a card neither hidden nor top.
     */
    public boolean isHideCard() {
        return this.display == 0;
    }
}
