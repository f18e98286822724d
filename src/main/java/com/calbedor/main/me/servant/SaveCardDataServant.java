/*
 * Saves the user's rearranged module list. saveData keeps the list and starts the request.
 * getPostParams serialises the list into a JSON array, adds the token and a timestamp, signs the
 * map and caches it, so any later call returns the same body. parseData reports success only when
 * returncode reads as "0".
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Description		: 保存改变之后的模块数据
 */
public class SaveCardDataServant extends BaseServant<Boolean> {

    private List<OwnerMyModulesBean> modulesBeans;
    /**
     * count and map persist for the life of the instance; saveData resets neither.
     */
    private int count = 0;
    private Map<String, String> map = new TreeMap<String, String>();

    @Override
    public Boolean parseData(String jsonTxt) throws Exception {
        // {"returncode":0,"message":"更新成功"}
        JSONObject jsonObject = new JSONObject(jsonTxt);
        // optString renders a numeric 0 as "0"; a missing returncode gives "" and so returns false
        // rather than throwing.
        if ("0".equals(jsonObject.optString("returncode"))) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Description:保存改变
     *
     * @param list             改变后的数据
     * @param responseListener 结果响应
     */
    public void saveData(List<OwnerMyModulesBean> list, ResponseListener<Boolean> responseListener) {
        this.modulesBeans = list;
        String url = "https://i.api.carclub.example/api/User/UpdateAppModule";
        getData(url, responseListener);
    }

    private String getDataJson() {
        String json = null;
        // A null or empty list leaves json null, so datajson is stored with a null value.
        if (modulesBeans != null && !modulesBeans.isEmpty()) {
            int size = modulesBeans.size();
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("[");
            OwnerMyModulesBean bean;
            for (int i = 0; i < size; i++) {
                bean = modulesBeans.get(i);
                sBuffer.append("{\"HomeAppId\":").append(bean.getId());
                // Sort counts down from the list size, so a list of 3 gets 3, 2, 1 and the first
                // item ranks highest.
                sBuffer.append(",\"Sort\":").append(size - i);
                sBuffer.append(",\"key\":\"").append(bean.getKey()).append("\"");
                sBuffer.append(",\"title\":\"").append(bean.getTitle()).append("\"");
                // Items with display 0 are sent with IsDelete 1, and all others with 0.
                sBuffer.append(",\"IsDelete\":").append(bean.getDisplay() == 0 ? 1 : 0);
                sBuffer.append(",\"IsAuto\":0");
                sBuffer.append("}");
                if (i != size - 1) {
                    sBuffer.append(",");
                }
            }
            sBuffer.append("]");

            json = sBuffer.toString();
        }
        return json;
    }

    @Override
    public Map<String, String> getPostParams() {
        count++;
        // 重试时复用首次签名后的参数
        if (count > 1) {
            return map;
        } else {
            // A logged-in user's token is joined to "", so a null token becomes the text null; a
            // logged-out user sends an empty authorization.
            map.put("authorization", UserHelper.isLogin() ? ("" + UserHelper.getUser().getUserToken()) : "");
            map.put("_appid", "app.android");
            map.put("_timestamp", TimeStampHelper.getTimeStamp());
            map.put("datajson", getDataJson());
            // The signature is computed over the four entries above before _sign itself is added,
            // so it is not part of its own input; the TreeMap keeps keys in sorted order.
            map.put("_sign", SignHelper.getInterfaceSign(map));

            return map;
        }

    }
}
