/*
 * Holds one response that groups a user's favorites by category: a return code and message, then
 * one list object per category. There is no logic; each getter returns the field as stored and
 * each setter replaces it without checks. A category the response did not fill stays null, so
 * callers must test each list before use. The video and shuoke lists reuse the news list type.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.club.FaClubListEntity;

/**
 * 
 * @Description:分类收藏的实体类
 * 
 */
public class FavoriteAllTypeEntity {
    /**
     * No access modifier on these fields, so classes in the same package can read or write them
     * directly and bypass the accessors.
     */
    int returnCode;
    String message;
    FaClubListEntity faClubList;//圈子
    FaNewsListEntity faNewsList;//新闻
    FaPostsListEntity faPostsList;//论坛
    FaSeriesListEntity faSeriesList;//车系
    FaSpecListEntity faSpecList;//车款
    FaKoubeiListEntity faKoubeiList;//口碑
    /**
     * Same type as faNewsList, so video favorites take the news list's shape rather than a type of
     * their own.
     */
    FaNewsListEntity faVideoList;//视频
    /**
     * Also typed as the news list, the third field to share that shape.
     */
    FaNewsListEntity faShuokeList;//说客
    FaVUserInfoListEntity youChuangList;//有创

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FaClubListEntity getFaClubList() {
        return faClubList;
    }

    /**
     * Stores the reference as passed, null included; nothing is copied, so later changes to that
     * list object show through this holder.
     */
    public void setFaClubList(FaClubListEntity faClubList) {
        this.faClubList = faClubList;
    }

    public FaNewsListEntity getFaNewsList() {
        return faNewsList;
    }

    public void setFaNewsList(FaNewsListEntity faNewsList) {
        this.faNewsList = faNewsList;
    }

    public FaPostsListEntity getFaPostsList() {
        return faPostsList;
    }

    public void setFaPostsList(FaPostsListEntity faPostsList) {
        this.faPostsList = faPostsList;
    }

    public FaSeriesListEntity getFaSeriesList() {
        return faSeriesList;
    }

    public void setFaSeriesList(FaSeriesListEntity faSeriesList) {
        this.faSeriesList = faSeriesList;
    }

    public FaSpecListEntity getFaSpecList() {
        return faSpecList;
    }

    public void setFaSpecList(FaSpecListEntity faSpecList) {
        this.faSpecList = faSpecList;
    }

    public FaKoubeiListEntity getFaKoubeiList() {
        return faKoubeiList;
    }

    public void setFaKoubeiList(FaKoubeiListEntity faKoubeiList) {
        this.faKoubeiList = faKoubeiList;
    }

    public FaNewsListEntity getFaVideoList() {
        return faVideoList;
    }

    public void setFaVideoList(FaNewsListEntity faVideoList) {
        this.faVideoList = faVideoList;
    }

    public FaNewsListEntity getFaShuokeList() {
        return faShuokeList;
    }

    public void setFaShuokeList(FaNewsListEntity faShuokeList) {
        this.faShuokeList = faShuokeList;
    }

    public FaVUserInfoListEntity getYouChuangList() {
        return youChuangList;
    }

    public void setYouChuangList(FaVUserInfoListEntity youChuangList) {
        this.youChuangList = youChuangList;
    }
}
