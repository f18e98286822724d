/*
 * Requests one page of the device's feedback list and turns the JSON reply into a ListDataResult
 * of FeedbackEntity items. getFeedbackList builds the query parameters, formats them into the
 * request URL and hands it to the inherited getData. parseData reads the total row count, the page
 * count and each list item, including its optional picture URLs. It also stores the server's
 * current time in shared preferences under "feedtime". The addCache flag is kept in a field
 * between the request call and the parse step.
 */
package com.calbedor.main.me.servant;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.FeedbackEntity;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈业务
 */
public class FeedbackListServant  extends BaseServant<ListDataResult<FeedbackEntity>> {
    /**
     * Overwritten by every getFeedbackList call and read in parseData, so overlapping requests on
     * one instance all see the latest value.
     */
    private boolean addCache;

	/**
	 * 获取意见反馈列表
	 */
    public void getFeedbackList(String deviceid, int pageindex, int pagesize,boolean cache, boolean addCache, ResponseListener<ListDataResult<FeedbackEntity>> responseListener) {
        this.addCache = addCache;
 	   	List<NameValuePair> params = new LinkedList<NameValuePair>();
 	   	// 参数
 	   	params.add(new BasicNameValuePair("d", deviceid));
 	   	// Page index and size are sent as decimal strings, e.g. page 2 with 20 rows per page gives
 	   	// p=2 and s=20.
 	   	params.add(new BasicNameValuePair("p", "" + pageindex));//当前页
 	   	params.add(new BasicNameValuePair("s", "" + pagesize));//每页显示条数
 	   	// 默认是HtmlEncode
 	   	URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.A_PM_V, params, "http://comm.app.api.main.example/mobile/suggestionlist");
 	   	// Hands the formatted URL and the listener to the inherited getData, which starts the
 	   	// request.
 	   	super.getData(formatter.getFormatUrl(), responseListener);
    }
   
    /**
    * 解析意见反馈列表数据
    * @param jsonTxt
    * @return
    */
   @Override
   public ListDataResult<FeedbackEntity> parseData(String jsonTxt) throws ApiException {
       ListDataResult<FeedbackEntity> ret = new ListDataResult<FeedbackEntity>();
       // A null or empty reply returns an empty result with no error.
       if (!TextUtils.isEmpty(jsonTxt)) {
           try {
               JSONObject root = new JSONObject(jsonTxt);
               // returncode is read as a string and parsed, so a non-numeric value throws
               // NumberFormatException, which the JSONException handler below does not wrap.
               int success = Integer.parseInt(root.getString("returncode"));
               // A non-zero code, or a reply without "result", still returns the empty result
               // rather than an error.
               if (success == 0) {
                   // 接口请求成功，返回获取更新的数据
                   if (root.has("result")) {
                       // currenttime, rowcount, pagecount and list are all required; a missing key
                       // throws JSONException and becomes an ApiException.
                       String currentTime = root.getJSONObject("result").getString("currenttime");
                       ret.Total = root.getJSONObject("result").getInt("rowcount");
                       ret.pageCount = root.getJSONObject("result").getInt("pagecount");
                       
                       // 获取反馈列表
                       JSONArray jsonArray = root.getJSONObject("result").getJSONArray("list");
                       for (int i = 0; i < jsonArray.length(); i++) {
                           JSONObject object = jsonArray.getJSONObject(i);
                           FeedbackEntity entity = new FeedbackEntity();
                           // Each item needs all six fields, so one missing field fails the whole
                           // page, not just that item.
                           entity.setId(object.getInt("id"));
                           entity.setFeedcontent(object.getString("content"));
                           entity.setFeedtime(object.getString("ctime"));
                           entity.setIsanswer(object.getInt("isanswer"));
                           entity.setAnswercontent(object.getString("answercontent"));
                           entity.setAnswertime(object.getString("rtime"));
                           // pics is optional; each element is cast to String, so a non-string
                           // element throws ClassCastException.
                           if(object.has("pics")){
                               JSONArray pics = object.getJSONArray("pics");
                               for(int j=0;j<pics.length();j++){
                                   entity.addImageUrl((String) pics.get(j));
                               }
                           }
                           ret.resourceList.add(entity);
                       }
                       
                       // Only a non-empty server time replaces the stored "feedtime"; commit
                       // writes it synchronously.
                       if (!currentTime.equals("")) {
                           SharedPreferences sharedPreferences = PluginContext.getInstance().getContext().getSharedPreferences("autohome", 0);
                           SharedPreferences.Editor editor = sharedPreferences.edit();
                           editor.putString("feedtime", currentTime);
                           editor.commit();
                       }
                       
                       if (addCache) {
                           if (ret.resourceList.size() > 0) {
                           }
                       }
                   }
                   
               }
               
           } catch (JSONException e) {
               // Wraps every JSON error in an ApiException with one fixed code, so callers handle
               // a single exception type.
               throw new ApiException(-20002, "解析Json异常", e);
           }
       }
       return ret;
   }
	
}
