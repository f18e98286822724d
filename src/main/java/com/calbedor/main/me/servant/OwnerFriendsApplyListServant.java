/*
 * Requests a page of pending friend applications and parses the reply into Result<Page<UserInfo>>.
 * getFriendsApplyList sends auth, the page index and the page size through getData. parseData
 * never looks at returncode or message. It requires result, its three page counters and userlist,
 * and any missing key throws out of the method.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Page;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerFriendsApplyListServant extends BaseServant<Result<Page<UserInfo>>> {

    @Override
    public Result<Page<UserInfo>> parseData(String jsonTxt) throws Exception {
        Result<Page<UserInfo>> mResult = new Result<>();

        Page<UserInfo> page = new Page<>();

        JSONObject root = new JSONObject(jsonTxt);
        // Only the "result" object is read, so the returned Result never carries the server's code
        // or message.
        JSONObject result = root.getJSONObject("result");

        page.pageindex = result.getInt("pageindex");
        page.rowcount = result.getInt("rowcount");
        page.pagecount = result.getInt("pagecount");

        JSONArray topicArray = result.getJSONArray("userlist");
        for (int i = 0; i < topicArray.length(); i++) {
            JSONObject object = topicArray.getJSONObject(i);
            UserInfo entity = new UserInfo();
            // Each entry needs all four keys; userphoto is stored as minpic, username as name and
            // carname as mycarname.
            entity.userid = object.getInt("userid");
            entity.minpic = object.getString("userphoto");
            entity.name = object.getString("username");
            entity.mycarname = object.getString("carname");
            page.list.add(entity);
        }

        mResult.result = page;

        return mResult;
    }

    public void getFriendsApplyList(String auth, int pageIndex, int pageSize,
                                    ResponseListener<Result<Page<UserInfo>>> responseListener) {
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("au", auth));
        // For example, pageIndex 2 and pageSize 20 give p=2 and s=20.
        params.add(new BasicNameValuePair("p", pageIndex + ""));
        params.add(new BasicNameValuePair("s", pageSize + ""));
        URLFormatter fomatter = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V,
                params, UrlConstant.MY_APPLY_FRIEND_LIST);
        getData(fomatter.getFormatUrl(), responseListener);
    }

}
