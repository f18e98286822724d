/*
 * Gathers font size, sp mode and four notification settings into one JSON object and returns it
 * wrapped in a code-0 result, or in a code -1 result if building the JSON throws.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.util.SettingVariables;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        int fontSize = OwnerSpHelper.getFontSize();
        int spMode = OwnerSpHelper.getSpMode();
        // Entries are read by position, matching the keys below: 0 user-message, 1 system-message,
        // 2 start time, 3 end time.
        int settings[] = SettingVariables.getSettingsValue();

        JSONObject josnObj = new JSONObject();
        String formatResult = null;
        try {
            josnObj.put("fontsize", fontSize);
            josnObj.put("spmode", spMode);
            josnObj.put("notiusermsg", settings[0]);
            josnObj.put("notisysmsg", settings[1]);
            josnObj.put("notistarttime", settings[2]);
            josnObj.put("notiendtime", settings[3]);
            formatResult = new DisposerResult(0, "", josnObj).format();
        } catch (JSONException e) {
            e.printStackTrace();
            formatResult = new DisposerResult(-1, "暂无数据").format();
        }
        return formatResult;
    }
}
