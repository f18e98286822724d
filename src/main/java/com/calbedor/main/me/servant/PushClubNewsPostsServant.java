/*
 * Uploads the locally stored favourite changes for seven content kinds in one signed form request.
 * isHaveLocalData reads the pending entries from FavoriteDBManager through creatParamFromDB. It
 * turns each non-empty list into a JSON array string and appends it, with the app id,
 * authorization token and user agent, to the shared params field. It must run before
 * pushClubNewsPosts, because getPostParams signs whatever params holds at request time. parseData
 * only logs the reply and yields null.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.FavoriteUpParamEntity;
import com.calbedor.main.me.bean.PushClubNewsPostsParamEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushClubNewsPostsServant extends BaseServant<Void> {
    /**
     * Set to true once any pending entry is found, and nothing in this class sets it back to
     * false.
     */
    private boolean isHaveLocalData=false;
    /**
     * Shared between isHaveLocalData, which fills it, and getPostParams, which signs it; nothing
     * in this class empties it.
     */
    List<NameValuePair> params=new ArrayList<NameValuePair>();
    public boolean isHaveLocalData(){
        // A null result means every favourite list is empty, so no params are added and false is
        // returned.
        PushClubNewsPostsParamEntity upParam=creatParamFromDB();

        if (upParam!=null){
            isHaveLocalData=true;
            params.add(new BasicNameValuePair("_appid", "app"));
            // This is the logged-in user's key, and it stays unset when nobody is logged in.
            params.add(new BasicNameValuePair("authorization", upParam.getAuthorization()));
            params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));


            // Each entry becomes an object holding id and action converted to text and time as
            // stored. A JSONException on put is printed, and the object is still added with the
            // fields set so far.
            if(upParam.getBbslist() != null){
                JSONArray bbslist = new JSONArray();
                for (int i=0 ;i<upParam.getBbslist().size();i++){
                    FavoriteUpParamEntity bbsEntity=upParam.getBbslist().get(i);
                    JSONObject bbsObject = new JSONObject();
                    try {
                        bbsObject.put("id",String.valueOf(bbsEntity.getId()));
                        bbsObject.put("time",bbsEntity.getTime());
                        bbsObject.put("action",String.valueOf(bbsEntity.getAction()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bbslist.put(bbsObject);
                }
                // The array is sent only when the list has at least one entry. For example, two
                // club entries produce a bbslist field with two objects, while an empty club list
                // adds no bbslist field at all.
                if (upParam.getBbslist().size()>0){
                     params.add(new BasicNameValuePair("bbslist",bbslist.toString()));
                }

            }
            if (upParam!=null && upParam.getTopiclist() != null){
                JSONArray topiclist = new JSONArray();
                for (int i=0;i<upParam.getTopiclist().size();i++){
                    FavoriteUpParamEntity topicEntity=upParam.getTopiclist().get(i);
                    JSONObject topicObject = new JSONObject();
                    try {
                        topicObject.put("id",String.valueOf(topicEntity.getId()));
                        topicObject.put("time",topicEntity.getTime());
                        topicObject.put("action",String.valueOf(topicEntity.getAction()));
                    }catch (JSONException  e){
                        e.printStackTrace();
                    }
                    topiclist.put(topicObject);
                }
                if (upParam.getTopiclist().size()>0){
                    params.add(new BasicNameValuePair("topiclist",topiclist.toString()));
                }

            }
            if (upParam!=null && upParam.getArticlelist() != null){
                JSONArray articlelist = new JSONArray();
                for (int i=0;i<upParam.getArticlelist().size();i++){
                    FavoriteUpParamEntity articleEntity=upParam.getArticlelist().get(i);
                    JSONObject articleObj = new JSONObject();
                    try {
                        articleObj.put("id",String.valueOf(articleEntity.getId()));
                        articleObj.put("time",articleEntity.getTime());
                        articleObj.put("action",String.valueOf(articleEntity.getAction()));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    articlelist.put(articleObj);
                }
                if (upParam.getArticlelist().size()>0){
                    params.add(new BasicNameValuePair("articlelist",articlelist.toString()));
                }
            }
            if (upParam!=null && upParam.getVideolist() != null){
                JSONArray videolist = new JSONArray();
                for (int i=0;i<upParam.getVideolist().size();i++){
                    FavoriteUpParamEntity articleEntity=upParam.getVideolist().get(i);
                    JSONObject videoObj = new JSONObject();
                    try {
                        videoObj.put("id",String.valueOf(articleEntity.getId()));
                        videoObj.put("time",articleEntity.getTime());
                        videoObj.put("action",String.valueOf(articleEntity.getAction()));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    videolist.put(videoObj);
                }
                if (upParam.getVideolist().size()>0){
                    // Video entries go out under the field name StVideo.
                    params.add(new BasicNameValuePair("StVideo",videolist.toString()));
                }
            }
            if (upParam!=null && upParam.getKoubeilist() != null){
                JSONArray koubeilist = new JSONArray();
                for (int i=0;i<upParam.getKoubeilist().size();i++){
                    FavoriteUpParamEntity articleEntity=upParam.getKoubeilist().get(i);
                    JSONObject koubeiObj = new JSONObject();
                    try {
                        koubeiObj.put("id",String.valueOf(articleEntity.getId()));
                        koubeiObj.put("time",articleEntity.getTime());
                        koubeiObj.put("action",String.valueOf(articleEntity.getAction()));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    koubeilist.put(koubeiObj);
                }
                if (upParam.getKoubeilist().size()>0){
                    // KouBei entries are sent under the field name koubei.
                    params.add(new BasicNameValuePair("koubei",koubeilist.toString()));
                }
            }
            if (upParam!=null && upParam.getShuokelist() != null){
                JSONArray shuokelist = new JSONArray();
                for (int i=0;i<upParam.getShuokelist().size();i++){
                    FavoriteUpParamEntity articleEntity=upParam.getShuokelist().get(i);
                    JSONObject shuokeObj = new JSONObject();
                    try {
                        shuokeObj.put("id",String.valueOf(articleEntity.getId()));
                        shuokeObj.put("time",articleEntity.getTime());
                        shuokeObj.put("action",String.valueOf(articleEntity.getAction()));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    shuokelist.put(shuokeObj);
                }
                if (upParam.getShuokelist().size()>0){
                    params.add(new BasicNameValuePair("shuokelist",shuokelist.toString()));
                }
            }
            // This list holds the YouChuang entries from the database but is sent under the name
            // newslist.
            if (upParam!=null && upParam.getNewslist() != null){
                JSONArray newsList = new JSONArray();
                ArrayList<FavoriteUpParamEntity> newsLists = upParam.getNewslist();
                for (int i=0;i<newsLists.size();i++){
                    FavoriteUpParamEntity newsEntity=newsLists.get(i);
                    JSONObject newsObj = new JSONObject();
                    try {
                        newsObj.put("id",String.valueOf(newsEntity.getId()));
                        newsObj.put("time",newsEntity.getTime());
                        newsObj.put("action",String.valueOf(newsEntity.getAction()));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    newsList.put(newsObj);
                }
                if (newsLists.size()>0){
                    params.add(new BasicNameValuePair("newslist",newsList.toString()));
                }
            }
        }
        return isHaveLocalData;
    }
    public static final String TAG="PushClubNewsPostsServant";
    /**
     * No URL parameters are built here; the form fields come from params through getPostParams, so
     * isHaveLocalData must have filled params first.
     */
    public void pushClubNewsPosts(ResponseListener< Void> responseListener){
        getData(UrlConstant.SYNC_COLLECTION, responseListener);
        LogUtil.e(TAG, "!!!!!!!!!用户中心!!!!!!!!pushClubNewsPosts");
    }

    /**
     * Returns 1 to the base class as the request method, paired with getPostParams supplying the
     * form fields.
     */
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        // Signs the accumulated params together with a timestamp into the map used as the form
        // fields.
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    @Override
    public Void parseData(String jsonTxt) throws Exception {
        LogUtil.d(TAG+jsonTxt);
        return null;
    }


    /**
     * Queries the database once per content type and assigns each result to its field: News to
     * articlelist, Club to bbslist, Topic to topiclist, Video to videolist, KouBei to koubeilist,
     * ShuoKe to shuokelist and YouChuang to newslist.
     */
    private PushClubNewsPostsParamEntity creatParamFromDB(){
        PushClubNewsPostsParamEntity reqClubNewsPostsUpParam=new PushClubNewsPostsParamEntity();

        FavoriteDBManager fadb=FavoriteDBManager.getInstance();
        // Only a logged-in user contributes an authorization key; otherwise it stays unset.
        if (OwnerUserHelper.getInstance().getIsLogin()){
            reqClubNewsPostsUpParam.setAuthorization(OwnerUserHelper.getInstance().getUserInfo().getKey());
        }
        ArrayList<FavoriteUpParamEntity> articlelist=fadb.getUpReqParam(
                DBTypeEnum.News.value());
        reqClubNewsPostsUpParam.setArticlelist(articlelist);

        ArrayList<FavoriteUpParamEntity>  clublist=fadb.getUpReqParam(
                DBTypeEnum.Club.value());
        reqClubNewsPostsUpParam.setBbslist(clublist);

         ArrayList<FavoriteUpParamEntity> topiclist=fadb.getUpReqParam(
                         DBTypeEnum.Topic.value());
         reqClubNewsPostsUpParam.setTopiclist(topiclist);
        ArrayList<FavoriteUpParamEntity> videolist=fadb.getUpReqParam(
                DBTypeEnum.Video.value());
        reqClubNewsPostsUpParam.setVideolist(videolist);
        ArrayList<FavoriteUpParamEntity> koubeilist=fadb.getUpReqParam(
                DBTypeEnum.KouBei.value());
        reqClubNewsPostsUpParam.setKoubeilist(koubeilist);
        ArrayList<FavoriteUpParamEntity> shuokelist=fadb.getUpReqParam(
                DBTypeEnum.ShuoKe.value());
        reqClubNewsPostsUpParam.setShuokelist(shuokelist);

        ArrayList<FavoriteUpParamEntity> newsList=fadb.getUpReqParam(
                DBTypeEnum.YouChuang.value());
        reqClubNewsPostsUpParam.setNewslist(newsList);

        // Returns null only when all seven lists are null or empty, which isHaveLocalData reads as
        // nothing to upload.
        if (isEmpty(articlelist) && isEmpty(clublist) && isEmpty(topiclist) && isEmpty(videolist)
                && isEmpty(koubeilist) && isEmpty(shuokelist) && isEmpty(newsList)){
            return null;
        }

        return reqClubNewsPostsUpParam;
    }

    /**
     * Treats a null list the same as an empty one, so a missing database result never counts as
     * pending data.
     */
    private static boolean isEmpty(List<?> list){
        return list == null || list.isEmpty();
    }

}
