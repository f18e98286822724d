/*
 * Sends a sign-in request for the logged-in owner user and parses the reply. addUserSign passes a
 * fixed URL and the caller's listener to the inherited getData. The overrides supply method code
 * 1, a parameter map built through SignHelper from the user's key, and Gson parsing of the
 * response into AddUserSignEntity.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.AddUserSignEntity;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
  * 签到
 */
public class AddUserSignServant extends BaseServant<AddUserSignEntity> {

    private int userId;

    public AddUserSignServant() { }

    public void addUserSign(ResponseListener<AddUserSignEntity> listener){
        String url = "http://i.api.example/api/UserSign/AddUserSignInfo";
        getData(url,listener);
    }

    // 1 = POST
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> urlparams = new ArrayList<NameValuePair>();
        urlparams.add(new BasicNameValuePair("_appid", "app.android"));
        // User info must be present when the parameters are built, because getUserInfo() is
        // dereferenced without a null check.
        urlparams.add(new BasicNameValuePair("authorization", OwnerUserHelper.getInstance().getUserInfo().getKey()));
        urlparams.add(new BasicNameValuePair("platform", "3"));

        return SignHelper.makePostParamsWithTimeStamp(urlparams);
    }

    @Override
    public AddUserSignEntity parseData(String data) throws Exception {
        Gson gson = new Gson();
        // Gson fills AddUserSignEntity by matching JSON field names. Malformed JSON makes fromJson
        // throw, and the exception leaves through the declared throws Exception.
        AddUserSignEntity entity = gson.fromJson(data,AddUserSignEntity.class);
        return entity;
    }

}
