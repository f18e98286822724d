/*
 * Loads a card of owner shortcuts from a caller-supplied URL and parses it with cache support.
 * getCommonList only forwards the URL. The cache hooks ask for both cached and network data and
 * key the cache by the request URL. parseDataMakeCache runs parseJsonData, which builds the card
 * header and its left and right item lists through getItemInfo. parsePvParams turns each item's
 * click and show statistics into PvBean objects.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.PvBean;
import com.calbedor.main.me.bean.owner.OwnerCommonCradBean;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OwerCommonCardServant extends BaseServant<OwnerCommonCradBean> {
    public void getCommonList(String mUrlCommonList, ResponseListener<OwnerCommonCradBean> l) {
        getData(mUrlCommonList, l);
    }

    public AHBaseServant.ParseResult parseDataMakeCache(String jsonTxt) {
        OwnerCommonCradBean bean = null;
        try {
            bean = parseJsonData(jsonTxt);
        } catch (Exception e) {
            bean = null;
            e.printStackTrace();
        }

        // A parse exception gives a null result. Otherwise the third argument is true only when a
        // card was parsed, which needs returncode 0 and a result object.
        AHBaseServant.ParseResult result = bean == null ? null : new AHBaseServant.ParseResult(this, bean, bean.result != null);
        return result;
    }

    //是否读取缓存
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return AHBaseServant.ReadCachePolicy.ReadCacheAndNet;
    }

    public String getCacheKey() {
        // Keying by URL gives each distinct card URL its own cache entry.
        return this.getUrl();
    }

    public OwnerCommonCradBean parseJsonData(String jsonTxt) throws Exception {
        OwnerCommonCradBean ownerCommonCradBean = new OwnerCommonCradBean();
        JSONObject json = new JSONObject(jsonTxt);
        // A missing returncode reads as 0 through optInt and is treated as success.
        ownerCommonCradBean.returncode = json.optInt("returncode");
        if (ownerCommonCradBean.returncode == 0) {
            // getJSONObject throws when result is absent, so a success code without a result ends
            // in the catch of parseDataMakeCache and a null ParseResult.
            JSONObject jsonObject = json.getJSONObject("result");
            if (jsonObject != null) {
                OwnerCommonCradBean.CardInfo cardInfo = new OwnerCommonCradBean.CardInfo();
                cardInfo.title = jsonObject.optString("title");
                cardInfo.moretext = jsonObject.optString("moretext");
                cardInfo.scheme = jsonObject.optString("scheme");
                // Login is required only when isneedlogin is exactly 1; a missing value gives 0
                // and therefore false.
                cardInfo.isneedlogin = (1 == jsonObject.optInt("isneedlogin")) ? true : false;
                cardInfo.template = jsonObject.optString("template");

                cardInfo.left = getItemInfo(jsonObject.optJSONArray("left"));
                cardInfo.right = getItemInfo(jsonObject.optJSONArray("right"));
                ownerCommonCradBean.result = cardInfo;
            }
        }

        return ownerCommonCradBean;
    }

    public ArrayList<OwnerCommonCradBean.ItemInfo> getItemInfo(JSONArray jsonArray) {
        // A null array yields an empty list, and entries that are not objects are skipped.
        ArrayList<OwnerCommonCradBean.ItemInfo> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    OwnerCommonCradBean.ItemInfo itemInfo = new OwnerCommonCradBean.ItemInfo();
                    itemInfo.title = jsonObject.optString("title");
                    itemInfo.subtitle = jsonObject.optString("subtitle");
                    itemInfo.imgurl = jsonObject.optString("imgurl");
                    itemInfo.hasbubble = jsonObject.optString("hasbubble");
                    itemInfo.bcontent = jsonObject.optString("bcontent");
                    itemInfo.isneedlogin = (1 == jsonObject.optInt("isneedlogin")) ? true : false;
                    itemInfo.scheme = jsonObject.optString("scheme");
					// Click and show parameters are parsed independently, so an item may carry
					// either, both or neither.
					if (jsonObject.has("statistics")) {
						JSONObject statistics = jsonObject.optJSONObject("statistics");
						if (statistics.has("click")) {
							itemInfo.clickParams = parsePvParams(statistics.optJSONObject("click"));
						}
						if (statistics.has("show")) {
							itemInfo.showParams = parsePvParams(statistics.optJSONObject("show"));
						}
					}
                    list.add(itemInfo);
                }
            }
        }
        return list;
    }
	private PvBean parsePvParams(JSONObject clickObj){
		PvBean pvBean = new PvBean();
		pvBean.setPageEvent(clickObj.optString("pageEvent"));
		pvBean.setPageName(clickObj.optString("pageName"));
		// Without an args object the bean keeps whatever params it starts with. With one, every
		// value is read as a string and stored in the order keys() returns the keys.
		if (clickObj.has("args")) {
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			JSONObject argsObj = clickObj.optJSONObject("args");
			Iterator<String> keys = argsObj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = argsObj.optString(key);
				params.put(key, value);
			}
			pvBean.setParams(params);
		}
		return pvBean;
	}
}
