package com.calbedor.main.me.bean;

/** Fast-login phone check reply, read by Gson. */
public class FastLoginVerifyPhoneBean {
}
