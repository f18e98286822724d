// Stand-in for the maker's location requests (mainlib): the province and city list from the API server.
package com.calbedor.mainlib.business.location.request;

import android.content.Context;

import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

public class SaleRequestManager {
    private static final SaleRequestManager INSTANCE = new SaleRequestManager();
    public static final String PROVINCE_LIST = "https://mobile.app.example/mobile/provinces";

    public static SaleRequestManager getInstance() {
        return INSTANCE;
    }

    public void getProvinceList(Context context, final AHBaseServant.ReadCachePolicy policy, boolean withCity, ResponseListener<List<ProvinceEntity>> listener) {
        new BaseServant<List<ProvinceEntity>>() {
            @Override
            public ReadCachePolicy getReadPolicy() {
                return policy;
            }

            @Override
            public List<ProvinceEntity> parseData(String json) throws Exception {
                String list = new JSONObject(json).getJSONArray("result").toString();
                return new Gson().fromJson(list, new TypeToken<List<ProvinceEntity>>() { }.getType());
            }
        }.getData(PROVINCE_LIST, listener);
    }
}
