// Stand-in for the other plug-ins' tabs on the favorites and history screens: gives this app's own fragment for a tab it fills, and answers the screen's tab messages and the fragment's sync requests as the plug-in would.
package com.calbedor.framework.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class PluginTabs {
    private static final String CAR = "com.calbedor.main.car.ACTION_PLUGIN_", ART = "com.calbedor.main.article.ACTION_PLUGIN_",
            CLUB = "com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_", KB = "com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI",
            SYNC = "com.miravex.autohome.ACTION_", ARTICLE_SYNC = SYNC + "COMMON_SYNC_LOAD_DATA", CLUB_SYNC = SYNC + "CLUB_SYNC_OR_LOAD_DATA";
    /**
     * host screen, scheme # the nth time the host asks for it, the tab's message action, "from" of its answers,
     * fromFlag the fragment reads for this purpose ("" keeps the host's), its sync request action, the typeid that
     * request carries (-1 none) and "from" of the sync answer.
     */
    private static final String[][] TABS = {
            {"OwnerSubActivity", "car/favourite#0", CAR + "COLLECT_CAR_SERIES", "1", "", SYNC + "CAR_SYNC_OR_LOAD_DATA", "1", ""},
            {"OwnerSubActivity", "car/favourite#1", CAR + "COLLECT_CAR_SPEC", "2", "", SYNC + "CAR_SYNC_OR_LOAD_DATA", "2", ""},
            {"OwnerSubActivity", "reputation/kownercollectfragment#0", KB, "fromkoubei", "", SYNC + "KOUBEI_SYNC_OR_LOAD_DATA", "-1", "koubei"},
            {"OwnerSubActivity", "article/collectarticle#0", ART + "COLLECT_ARTICLE_NEWS", "3", "0", ARTICLE_SYNC, "3", "article"},
            {"OwnerSubActivity", "articleplatform/collectuchuang#0", ART + "COLLECT_ARTICLE_YOUCHUANG", "14", "", ARTICLE_SYNC + "_UCHUANG", "14", "uchuang"},
            {"OwnerSubActivity", "article/collectvideo#0", ART + "COLLECT_ARTICLE_VIDEO", "7", "3", ARTICLE_SYNC, "7", "article"},
            {"OwnerSubActivity", "club/ownercollectclubfragment#0", CLUB + "CLUB", "fromClub", "", CLUB_SYNC, "4", "fromClub"},
            {"OwnerSubActivity", "club/ownercollecttopicfragment#0", CLUB + "TOPIC", "fromTopic", "", CLUB_SYNC, "5", "fromTopic"},
            {"OwnerHistoryActivity", "car/history#0", CAR + "HISTORY_CAR_SERIES", "1", "", "", "", ""},
            {"OwnerHistoryActivity", "car/history#1", CAR + "HISTORY_CAR_SPEC", "2", "", "", "", ""},
            {"OwnerHistoryActivity", "reputation/khistoryfragment#0", KB + "_HISTORY", "fromkoubei", "", "", "", ""},
            {"OwnerHistoryActivity", "article/historyarticle#0", ART + "HISTORY_ARTICLE_NEWS", "3", "0", "", "", ""},
            {"OwnerHistoryActivity", "article/historyvideo#0", ART + "HISTORY_ARTICLE_VIDEO", "7", "3", "", "", ""}};
    private static final Map<FragmentActivity, Map<String, Integer>> ASKED = new WeakHashMap<FragmentActivity, Map<String, Integer>>();

    /** This app's fragment for the tab the host asks for by scheme; null (not installed) for places it does not fill. */
    public static Fragment give(final FragmentActivity host, String scheme, Bundle args) {
        Map<String, Integer> asked = ASKED.get(host);
        if (asked == null) ASKED.put(host, asked = new HashMap<String, Integer>());
        Integer nth = asked.get(scheme);
        asked.put(scheme, nth = nth == null ? 0 : nth + 1);
        String place = scheme == null ? "" : scheme.replace("autohomefragment://", "") + "#" + nth;
        for (final String[] tab : TABS) {
            if (!tab[0].equals(host.getClass().getSimpleName()) || !tab[1].equals(place)) continue;
            final Fragment fragment = FragmentFactory.createFragment(scheme, nth, args);
            if (fragment == null) return null;
            final BroadcastReceiver relay = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(tab[5])) {
                        // once the tab has reloaded on the answer, it tells the screen whether it has rows
                        if (answerSync(context, tab, intent)) new Handler(Looper.getMainLooper()).post(() -> {
                            if (fragment.getView() != null) answerTab(host, tab, (ICollectEditable) fragment, "getTotalCount");
                        });
                    } else if (fragment.getView() != null) {
                        answerTab(host, tab, (ICollectEditable) fragment, tab[2].equals(intent.getAction()) ? intent.getStringExtra("type") : "selection");
                    }
                }
            };
            IntentFilter filter = new IntentFilter(tab[2]);
            filter.addAction("com.calbedor.main.me.collectdelete");
            if (!tab[5].isEmpty()) filter.addAction(tab[5]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            host.registerReceiver(relay, filter);
            host.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                    if (f != fragment || tab[4].isEmpty()) return;
                    if (f.getArguments() == null) f.setArguments(new Bundle());
                    f.getArguments().putInt("fromFlag", Integer.parseInt(tab[4]));
                }

                @Override
                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                    if (f != fragment) return;
                    host.unregisterReceiver(relay);
                    fm.unregisterFragmentLifecycleCallbacks(this);
                }
            }, false);
            return fragment;
        }
        // a place that needs no tab messages: my publish's koubei list
        return "reputation/publishedlistfragment#0".equals(place) ? FragmentFactory.createFragment(scheme, args) : null;
    }

    /** Does what the screen asks of the tab, and tells the screen the tab's edit state and, while the favorites screen edits, its selection. */
    private static void answerTab(FragmentActivity context, String[] tab, ICollectEditable fragment, String type) {
        Intent answer = new Intent("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION").putExtra("from", tab[3]);
        if ("changeEditState".equals(type)) {
            if (!fragment.collectEdit()) return;
            answer.putExtra("type", "performanceEditState");
        } else if ("getTotalCount".equals(type)) {
            answer.putExtra("type", "editButtonState").putExtra("isShow", fragment.getTotalCount() > 0);
        } else if ("selection".equals(type)) {
            if (!(context instanceof OwnerSubActivity) || !((OwnerSubActivity) context).isEdit()) return;
            answer.putExtra("type", "setDeleteBtnText").putExtra("selectCount", fragment.getIsSelectedSize()).putExtra("totalCount", fragment.getTotalCount());
        } else {
            if ("selectAll".equals(type)) fragment.selectAll();
            else if ("unSelectAll".equals(type)) fragment.unSelectAll();
            else if ("collectDelete".equals(type)) fragment.collectDelete();
            else if ("collectCancel".equals(type)) fragment.collectCancel();
            return;
        }
        context.sendBroadcast(answer);
    }

    /** The plug-in keeps its favorites on this device only, so each sync or page request of the tab's own type succeeds at once. */
    private static boolean answerSync(Context context, String[] tab, Intent request) {
        String typeid = String.valueOf(request.getIntExtra("typeid", request.getIntExtra("typeId", -1)));
        if (!typeid.equals(tab[6]) || tab[7].length() > 0 && tab[7].equals(request.getStringExtra("from"))) return false;
        boolean car = tab[5].contains("CAR_SYNC");
        Intent answer = new Intent(request).setAction(car ? SYNC + "CAR_SYNC_RESULT_STATE" : tab[5]).putExtra("status", car ? "success" : "ok");
        if (!car) answer.putExtra("from", tab[7]);
        context.sendBroadcast(answer);
        return true;
    }
}
