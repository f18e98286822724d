/*
 * Requests the wallet summary for the current user and turns the JSON reply into one
 * OwnerMainWalletEntity. getMyWalletInfo builds a query from platform, client version, user id,
 * device id, location and a timestamp, and signs those values. It then appends the operator card
 * state and hands the finished URL to getData with the caller's listener. parseData stores the raw
 * reply in shared preferences when a result is present. It then fills the account, certification,
 * balance, service list and coupon parts, each only when its key exists. Parsing never throws to
 * the caller, so a failure leaves a partly filled entity.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.OwnerMainWalletEntity;
import com.calbedor.main.me.bean.WalletAccount;
import com.calbedor.main.me.bean.WalletCertification;
import com.calbedor.main.me.bean.WalletCoupon;
import com.calbedor.main.me.bean.WalletServiceItem;
import com.calbedor.main.me.bean.WalletYue;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 我的钱包的数据请求parse类
 *
 */
public class MyWalletServant extends BaseServant<OwnerMainWalletEntity> {
    public void getMyWalletInfo(String deviceId, ResponseListener<OwnerMainWalletEntity> l) {
        List<NameValuePair> gparams = new LinkedList<>();
        gparams.add(new BasicNameValuePair("pm","2" ));
        gparams.add(new BasicNameValuePair("v",AHClientConfig.getInstance().getAhClientVersion()));// 客户端版本号
        // Logged-out users are sent as user id 0, so the request is still made without a session.
        gparams.add(new BasicNameValuePair("userid",String.valueOf((UserHelper.isLogin()?UserHelper.getUser().getUserId():0))));
        gparams.add(new BasicNameValuePair("deviceid",deviceId));
        gparams.add(new BasicNameValuePair("lat", LocationHelper.getInstance().getCurrentLatitude()));
        gparams.add(new BasicNameValuePair("lon", LocationHelper.getInstance().getCurrentLongitude()));
        gparams.add(new BasicNameValuePair("_timestamp",TimeStampHelper.getTimeStamp() ));
        // The signature covers the seven pairs added so far, including the timestamp; anything
        // appended after this line is sent unsigned.
        gparams.add(new BasicNameValuePair("_sign", SignHelper.getInterfaceSign(gparams)));
        // Operator card state is added after the signature, so it travels in the URL but is
        // outside the signed set.
        gparams.add(new BasicNameValuePair("model", String.valueOf(SpHelper.getOperatorCardState())));
        String formatUrl = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, gparams, "https://mobile.api.example/user_v8.3.5/user/walletnew").getFormatUrl();
        getData(formatUrl, l);
    }

    @Override
    public OwnerMainWalletEntity parseData(String jsonTxt) {
        OwnerMainWalletEntity ownerMainWalletEntity = new OwnerMainWalletEntity();
        // Item type 20 is set before any parsing, so even an empty or failed reply yields an
        // entity with that type.
        ownerMainWalletEntity.setItemType(20);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonTxt);
            if (jsonObject.has("result")) {
                // The raw text is saved under the key myWallet as soon as a result key exists and
                // before any section is parsed, so a reply that fails later is still stored.
                SpHelper.commitString("myWallet", jsonTxt);
                JSONObject resultObject = jsonObject.optJSONObject("result");
                if (resultObject.has("account")) {//账户余额
                    WalletAccount walletAccount = new WalletAccount();
                    JSONObject accountObject = resultObject.optJSONObject("account");
                    // Fields missing from the section come back from optString as empty strings
                    // rather than null.
                    walletAccount.setBalance(accountObject.optString("balance"));
                    walletAccount.setTitle(accountObject.optString("title"));
                    walletAccount.setIcon(accountObject.optString("icon"));
                    walletAccount.setText(accountObject.optString("text"));
                    walletAccount.setUrl(accountObject.optString("url"));
                    ownerMainWalletEntity.setAccount(walletAccount);
                }

                if (resultObject.has("certification")) {//认证
                    WalletCertification certification = new WalletCertification();
                    JSONObject certificationObject = resultObject.optJSONObject("certification");
                    // A missing status reads as 0 through optInt.
                    certification.setStatus(certificationObject.optInt("status"));
                    certification.setTitle(certificationObject.optString("title"));
                    certification.setIcon(certificationObject.optString("icon"));
                    certification.setUrl(certificationObject.optString("url"));
                    ownerMainWalletEntity.setCertification(certification);
                }
                if (resultObject.has("yue")) {//余额
                    WalletYue yueObject = new WalletYue();
                    JSONObject yueObj = resultObject.optJSONObject("yue");
                    yueObject.setTitle(yueObj.optString("title"));
                    yueObject.setBalance(yueObj.optString("balance"));
                    yueObject.setUrl(yueObj.optString("url"));
                    // The badge text is read from the tips key of the reply.
                    yueObject.setBadgeText(yueObj.optString("tips"));
                    ownerMainWalletEntity.setYue(yueObject);
                }
                // Once parsing reaches this point, the list is set on the entity even without a
                // list key, so callers get an empty list rather than null.
                List<WalletServiceItem> wList = new ArrayList<>();
                if (resultObject.has("list")) {//服务列表
                    JSONArray serviceArray = resultObject.optJSONArray("list");
                    // A null or empty array skips the loop and leaves the list empty.
                    if (serviceArray != null && serviceArray.length() > 0) {
                        for (int i = 0; i < serviceArray.length(); i++) {
                            WalletServiceItem item = new WalletServiceItem();
                            JSONObject obj = serviceArray.optJSONObject(i);
                            item.setIcon(obj.optString("icon"));
                            item.setTitle(obj.optString("title"));
                            item.setUrl(obj.optString("url"));
                            item.setHasBubble(obj.optString("hasbubble"));
                            item.setBubbleContent(obj.optString("bcontent"));
                            // needlogin defaults to 0 when absent.
                            item.setNeedLogin(obj.optInt("needlogin"));
                            wList.add(item);
                        }
                    }
                }
                ownerMainWalletEntity.setWalletServiceItems(wList);
                if (resultObject.has("coupon")) {//优惠券
                    JSONObject couponObject = resultObject.optJSONObject("coupon");
                    WalletCoupon coupon = new WalletCoupon();
                    coupon.setTitle(couponObject.optString("title"));
                    coupon.setCount(couponObject.optInt("count"));
                    // The coupon link is read from the schemel key, not url.
                    coupon.setUrl(couponObject.optString("schemel"));
                    ownerMainWalletEntity.setCoupon(coupon);
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, is only printed, and the entity is returned
            // with whatever sections were set before the failure.
            e.printStackTrace();
        }
        return ownerMainWalletEntity;
    }
}
