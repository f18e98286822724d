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
        FRAGMENTS.put("autohomefragment://reputation/publishedlistfragment", P + "OwnerKoubeiListFragment");
        FRAGMENTS.put("autohomefragment://article/historyarticle", P + "OwnerHistoryArticleFragment");
        FRAGMENTS.put("autohomefragment://article/collectvideo", P + "OwnerCollectArticleFragment");
        FRAGMENTS.put("autohomefragment://article/historyvideo", P + "OwnerHistoryArticleFragment");
        // the car plug-in fills series and then spec from one scheme
        FRAGMENTS.put("autohomefragment://car/favourite", P + "OwnerCollectSeriesFragment," + P + "OwnerCollectSpecFragment");
        FRAGMENTS.put("autohomefragment://car/history", P + "OwnerHistorySeriesFragment," + P + "OwnerHistorySpecFragment");
    }

    public static boolean hasScheme(String scheme) {
        return scheme != null && FRAGMENTS.containsKey(scheme);
    }

    public static Fragment createFragment(String scheme, Bundle args) {
        return createFragment(scheme, 0, args);
    }

    /** The nth fragment that the scheme names (the last one when it names fewer). */
    public static Fragment createFragment(String scheme, int nth, Bundle args) {
        try {
            String[] names = FRAGMENTS.get(scheme).split(",");
            Fragment fragment = (Fragment) Class.forName(names[Math.min(nth, names.length - 1)]).newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (Exception e) {
            return null; // not installed
        }
    }
}
