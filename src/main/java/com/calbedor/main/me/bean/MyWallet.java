/*
 * Carries the wallet figures shown to the user: a balance with its title, icon, text and url, and
 * an accumulated income with the same four companions. Every value, amounts included, is a String,
 * so nothing here parses or formats numbers, and callers must parse balance or ytd_income before
 * doing arithmetic. Each accessor is a plain get or set with no checks.
 */
package com.calbedor.main.me.bean;

/**
 * 我的钱包的实体类
 * 
 */
public class MyWallet {
    /**
     * Kept as text, so a value such as "12.50" comes back exactly as it was set, with no rounding
     * and no check that it is numeric.
     */
    private String balance;// 钱包余额
    private String b_title;// 喜币标题
    private String b_icon;// 喜币图标
    private String b_text;// 喜币描述
    /**
     * Has no comment beside it; like the other fields it is stored and returned unchanged.
     */
    private String b_url;
    private String ytd_income;// 累计收益
    private String ytd_title;// 累计收益标题
    private String ytd_text;// 累计收益描述
    private String ytd_icon;// 累计收益图标
    private String ytd_url;
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getB_title() {
        return b_title;
    }

    public void setB_title(String b_title) {
        this.b_title = b_title;
    }

    public String getB_icon() {
        return b_icon;
    }

    public void setB_icon(String b_icon) {
        this.b_icon = b_icon;
    }

    public String getB_text() {
        return b_text;
    }

    public void setB_text(String b_text) {
        this.b_text = b_text;
    }

    public String getB_url() {
        return b_url;
    }

    public void setB_url(String b_url) {
        this.b_url = b_url;
    }

    public String getYtd_income() {
        return ytd_income;
    }

    public void setYtd_income(String ytd_income) {
        this.ytd_income = ytd_income;
    }

    public String getYtd_title() {
        return ytd_title;
    }

    public void setYtd_title(String ytd_title) {
        this.ytd_title = ytd_title;
    }

    public String getYtd_icon() {
        return ytd_icon;
    }

    public void setYtd_icon(String ytd_icon) {
        this.ytd_icon = ytd_icon;
    }

    public String getYtd_text() {
        return ytd_text;
    }

    public void setYtd_text(String ytd_text) {
        this.ytd_text = ytd_text;
    }

    public String getYtd_url() {
        return ytd_url;
    }

    public void setYtd_url(String ytd_url) {
        this.ytd_url = ytd_url;
    }
}
