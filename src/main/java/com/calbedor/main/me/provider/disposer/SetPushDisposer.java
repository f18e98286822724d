/*
 * Reads a JSON push-settings entity from the URI, parses it with Gson into a settings bean and
 * writes it to the settings file under the plugin context; a missing or empty parameter yields
 * code -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.push.bean.GenxinSettingEntity;
import com.calbedor.main.me.util.SettingVariables;
import com.google.gson.Gson;

public class SetPushDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String setting = uri.getQueryParameter("pushSetEntity");
        if(!TextUtils.isEmpty(setting)){
            Gson gson = new Gson();
        	// Malformed JSON is not caught here, so Gson's exception propagates out of execute.
        	GenxinSettingEntity mGenxinSettingEntity = gson.fromJson(setting, GenxinSettingEntity.class);
        	SettingVariables.writeGexinSettingFile(PluginContext.getInstance().getContext(), mGenxinSettingEntity);
        	return new DisposerResult(0 ,"").format();
        }else{
            return new DisposerResult(-1, "插入失败").format();
        }
    }   
}
