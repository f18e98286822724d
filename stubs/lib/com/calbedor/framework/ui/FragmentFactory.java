// Stand-in for the maker's cross-plug-in fragment factory (framework): gives this app's own fragment for the places it fills.
package com.calbedor.framework.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {
    private static final String P = "com.calbedor.main.me.ui.fragment.";
    private static final Map<String, String> FRAGMENTS = new HashMap<String, String>();

    static {
        FRAGMENTS.put("autohomefragment://reputation/kownercollectfragment", P + "OwnerCollectKouBeiFragment");
        FRAGMENTS.put("autohomefragment://article/collectarticle", P + "OwnerCollectArticleFragment");
        FRAGMENTS.put("autohomefragment://club/ownercollectclubfragment", P + "OwnerCollectClubFragment");
        FRAGMENTS.put("autohomefragment://club/ownercollecttopicfragment", P + "OwnerCollectTopicFragment");
        FRAGMENTS.put("autohomefragment://articleplatform/collectuchuang", P + "OwnerCollectVUserInfoFragment");
        FRAGMENTS.put("autohomefragment://reputation/khistoryfragment", P + "OwnerHistoryKoubeiFragment");
        FRAGMENTS.put("autohomefragment://article/historyarticle", P + "OwnerHistoryArticleFragment");
    }

    public static boolean hasScheme(String scheme) {
        return scheme != null && FRAGMENTS.containsKey(scheme);
    }

    public static Fragment createFragment(String scheme, Bundle args) {
        try {
            Fragment fragment = (Fragment) Class.forName(FRAGMENTS.get(scheme)).newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (Exception e) {
            return null; // not installed
        }
    }
}
