// Stand-in for the maker's React Native event manager: React Native is not installed, so no page hears the events.
package com.calbedor.mainlib.business.reactnative.module.event;

import android.os.Bundle;

public class AHRNEventManger {
    private static final AHRNEventManger INSTANCE = new AHRNEventManger();

    public static AHRNEventManger getInstance() { return INSTANCE; }

    public void sendMessage(String event, String moduleName, Bundle data) { }
}
