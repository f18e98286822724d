package com.calbedor.main.me.bean;

/** AR entry status reply, read by Gson. */
public class ArBean {
}
