package com.calbedor.main.me.bean;

/** Check-in reply, read by Gson. */
public class AddUserSignEntity {
}
