/*
 * Posts the owner-home sign-in analytics event, tagged with the current analytics user id
 * converted to a string.
 */
package com.calbedor.main.me.feature;

import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;

public class PVUtils {

    public static void createPvUserSign() {
        OwnerUmsParam umsParam = new OwnerUmsParam();
        umsParam.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("owner_home_sign", umsParam);
    }

}
