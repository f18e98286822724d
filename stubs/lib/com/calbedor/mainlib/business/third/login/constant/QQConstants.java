// Stand-in for the maker's QQ sign-in constants (mainlib), with a placeholder secret.
package com.calbedor.mainlib.business.third.login.constant;

public class QQConstants {
    public static final String APP_SECRET = "YOUR_QQ_APP_SECRET";
}
