/*
 * Maps the case-insensitive type names used by the owner page to integer type codes. The codes are
 * not contiguous and are not in name order: history is 3, config list is 17, and later entries run
 * from 18 to 23. DEFAULT_TYPE is declared, but getType never returns it.
 */
package com.calbedor.main.me.ui.adapter;

public class OwnerType {

    public static final String LOGIN_NAME = "login";
    public static final String UN_LOGIN_NAME = "unlogin";
    public static final String CONFIGLIST_NAME = "configlist";
    public static final String HISTORY_NAME = "history";
    public static final String MANAGER_NAME = "manager";
    public static final String WEEKLY_NAME = "weekly";
    public static final String MYCAR_NAME = "mycar";
    public static final String WALLET_NAME = "wallet";
    public static final String ACTIVITY_NAME = "activity";
    public static final String BENEFITS_NAME = "benefits";
    public static final String TEMPLATE_NAME = "template";

    public static final int DEFAULT_TYPE = 0;
    public static final int LOGIN_TYPE = 1;
    public static final int UN_LOGIN_TYPE = 2;
    public static final int CONFIGLIST_TYPE = 17;
    public static final int HISTORY_TYPE = 3;
    public static final int MANAGER_TYPE = 4;
    public static final int WEEKLY_TYPE = 18;
    public static final int MYCAR_TYPE = 19;
    public static final int WALLET_TYPE = 20;
    public static final int ACTIVITY_TYPE = 21;
    public static final int BENEFITS_TYPE = 22;
    public static final int TEMPLATE_TYPE = 23;

    /**
     * Checks each name in turn with equalsIgnoreCase, so "LOGIN" and "login" both give 1; a null
     * or unrecognised name falls through to -1.
     */
    public static int getType(String type) {
        if (LOGIN_NAME.equalsIgnoreCase(type)) {
            return LOGIN_TYPE;
        } else if (UN_LOGIN_NAME.equalsIgnoreCase(type)){
            return UN_LOGIN_TYPE;
        } else if (HISTORY_NAME.equalsIgnoreCase(type)){
            return HISTORY_TYPE;
        } else if (MANAGER_NAME.equalsIgnoreCase(type)){
            return MANAGER_TYPE;
        } else if (CONFIGLIST_NAME.equalsIgnoreCase(type)){
            return CONFIGLIST_TYPE;
        }else if (WEEKLY_NAME.equalsIgnoreCase(type)){
            return WEEKLY_TYPE;
        }else if (MYCAR_NAME.equalsIgnoreCase(type)){
            return MYCAR_TYPE;
        }else if (WALLET_NAME.equalsIgnoreCase(type)){
            return WALLET_TYPE;
        }else if (ACTIVITY_NAME.equalsIgnoreCase(type)){
            return ACTIVITY_TYPE;
        }else if (BENEFITS_NAME.equalsIgnoreCase(type)){
            return BENEFITS_TYPE;
        }else if (TEMPLATE_NAME.equalsIgnoreCase(type)){
            return TEMPLATE_TYPE;
        }
        return -1;
    }
}
