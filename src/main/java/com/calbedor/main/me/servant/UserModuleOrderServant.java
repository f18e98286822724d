/*
 * Loads the order of modules on the user page and caches the raw response text in SpHelper under
 * moduleOrder. parseData returns a SortEntity whose same flag tells whether the response text
 * equals the cached text. When the server list is empty or missing, it falls back to the cached
 * response, or to a built-in list of five modules if nothing is cached. It returns null for a
 * failed or unparseable response.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.main.me.bean.SortEntity;
import com.calbedor.main.me.bean.SortItem;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserModuleOrderServant extends BaseServant<SortEntity> {
    public void getModuleOrder(int userid, ResponseListener<SortEntity> responseListener) {
        // Only pm, v and userid are sent, with no timestamp or signature, to a fixed address.
        List<NameValuePair> params = new LinkedList<>();
        String v = AHClientConfig.getInstance().getAhClientVersion();
        params.add(new BasicNameValuePair("pm", "2"));
        params.add(new BasicNameValuePair("v", v));
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL,
                params, "https://mobile.app.example/user_v8.3.5/user/orderlist");
        getData(formatter.getFormatUrl(), responseListener);
    }


    @Override
    public SortEntity parseData(String data) throws Exception {
        SortEntity entity = null;
        try {
            // String.valueOf turns a null response into the text null, which fails to parse, so
            // the method returns null.
            JSONObject root = new JSONObject(String.valueOf(data));
            // A missing returncode counts as -1, which is a failure, and entity stays null for any
            // failure.
            int returncode = root.optInt("returncode", -1);
            if (returncode == 0 && root.has("result")) {
                try {
                    JSONObject result = root.optJSONObject("result");
                    if (result != null) {
                        JSONArray list = result.optJSONArray("list");
                        if (list != null && list.length() > 0) {
                            entity = new SortEntity();
                            List<SortItem> listResult = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.optJSONObject(i);
                                // Entries that are not JSON objects are skipped, and the rest keep
                                // the order in which they were received.
                                if (obj != null) {
                                    SortItem item = new SortItem();
                                    item.setId(obj.optInt("id"));
                                    item.setSortkey(obj.optInt("sortkey"));
                                    item.setName(obj.optString("name"));
                                    listResult.add(item);
                                }
                            }
                            String oldData = SpHelper.getString("moduleOrder", "");
                            // The whole raw response text is compared, so any change, even outside
                            // list, counts as different and replaces the cache.
                            if (!TextUtils.isEmpty(oldData) && oldData.equals(data)) {
                                entity.setSame(true);
                            } else {
                                entity.setSame(false);
                                SpHelper.commitString("moduleOrder", data);
                            }
                            entity.setList(listResult);

                        } else {
                            //数据为空
                            String oldData = SpHelper.getString("moduleOrder", "");
                            // With nothing cached, the default list has ids 1, 5, 2, 3, 4 with
                            // sortkeys 10, 9, 8, 6, 4, added in descending sortkey order; it is
                            // marked not same and is not cached. Otherwise the cached text is
                            // parsed again. Text cached by this method had a non-empty list, so
                            // that call takes the first branch, finds the text equal to the cache
                            // and sets same to true.
                            if (TextUtils.isEmpty(oldData)) {
                                entity = new SortEntity();
                                List<SortItem> listResult = new ArrayList<>();
                                SortItem item = new SortItem();
                                item.setId(1);
                                item.setSortkey(10);
                                item.setName("我的车辆");
                                SortItem item1 = new SortItem();
                                item1.setId(2);
                                item1.setSortkey(8);
                                item1.setName("我的钱包");
                                SortItem item4 = new SortItem();
                                item4.setId(5);
                                item4.setSortkey(9);
                                item4.setName("会员权益");
                                SortItem item2 = new SortItem();
                                item2.setId(3);
                                item2.setSortkey(6);
                                item2.setName("常用工具");
                                SortItem item3 = new SortItem();
                                item3.setId(4);
                                item3.setSortkey(4);
                                item3.setName("活动专区");
                                listResult.add(item);
                                listResult.add(item4);
                                listResult.add(item1);
                                listResult.add(item2);
                                listResult.add(item3);
                                //模拟正确数据返回
                                entity.setSame(false);
                                entity.setList(listResult);
                            } else {
                                //取出缓存数据
                                entity = parseData(oldData);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        }
        // Exceptions inside are swallowed, so despite the throws clause callers get null rather
        // than an exception.
        return entity;
    }
}
