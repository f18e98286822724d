/*
 * Requests one page of a user's photo albums with a signed GET URL and turns the JSON reply into
 * an AlbumBean. getPhotoAlbumList gathers the query pairs, signs them and hands the formatted URL
 * to the inherited getData. parseData is the override that builds the bean from the reply text. It
 * fills each album and its images, and gives every image a running number from the imgItemIndex
 * field, which lives as long as the instance. Any JSONException during parsing makes parseData
 * return null instead of a partly filled bean.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.main.me.bean.AlbumBean;
import com.calbedor.main.me.bean.PhotoAlbumBean;
import com.calbedor.main.me.bean.owner.ImgItem;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerPhotoAlbumListServant extends BaseServant<AlbumBean> {

    private static final String TAG = OwnerPhotoAlbumListServant.class.getSimpleName();


    /**
     * Running image counter shared by every reply this instance parses and never reset here, so
     * numbering continues across pages: if the first reply keeps 5 images (0 to 4), the next
     * reply's first image gets 5.
     */
    private int imgItemIndex;

    /**
     * The reply's lastid is parsed into bean.lastID, the value a caller can pass back here to get
     * the following page.
     */
    public void getPhotoAlbumList(int uid, long lastid, ResponseListener<AlbumBean> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        String version = AHClientConfig.getInstance().getAhClientVersion();
        String stamp = TimeStampHelper.getTimeStamp();
        params.add(new BasicNameValuePair("userid", "" + uid));
        params.add(new BasicNameValuePair("pm", "2"));
        params.add(new BasicNameValuePair("v", version));
        params.add(new BasicNameValuePair("_timestamp",stamp));
        // String concatenation turns the long into decimal text, e.g. 0 becomes "0".
        params.add(new BasicNameValuePair("lastid", "" + lastid+""));
        params.add(new BasicNameValuePair("count", "" + "27"));
        // The sign covers only the six pairs added so far, so _sign itself is appended afterwards;
        // a pair added after this line would travel unsigned.
        String _sign = SignHelper.getInterfaceSign(params);
        params.add(new BasicNameValuePair("_sign", _sign));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, params, "https://mobile.app.example/community_v9.5.0/pic/hispiclist");
        getData(formatter.getFormatUrl(), responseListener);
    }



    public boolean isAntiHijackEnable() {
        return false;
    }

    @Override
    public AlbumBean parseData(String data) {
        // Starts as null and is set back to null in the catch block, so callers see either a fully
        // parsed bean or null.
        AlbumBean bean = null;

        try {
            bean = new AlbumBean();
            // Creating the list up front means a reply with no "list", or an empty one, still
            // yields a non-null, empty albumList.
            bean.albumList = new ArrayList<PhotoAlbumBean>();
            JSONObject jsonObject = new JSONObject(data);

            // getJSONObject throws when "result" is absent, which ends in a null return; the
            // optInt and optLong calls below give 0 when their keys are missing.
            JSONObject jsonResult = jsonObject.getJSONObject("result");
            bean.isLoadMore = jsonResult.optInt("isloadmore");
            bean.lastID = jsonResult.optLong("lastid");

            if(jsonResult.has("list"))
            {

                JSONArray jsonArray = jsonResult.getJSONArray("list");
                if(jsonArray!=null&&jsonArray.length()!=0)
                {
                    int listLen = jsonArray.length();
                    bean.albumList = new ArrayList<PhotoAlbumBean>();
                    for(int i=0; i<listLen;i++)
                    {
                        JSONObject albumJsonObj = jsonArray.getJSONObject(i);

                        PhotoAlbumBean photoAlbumItem = new PhotoAlbumBean();

                        photoAlbumItem.id = albumJsonObj.optLong("id");
                        photoAlbumItem.infoId = albumJsonObj.optLong("infoid");
                        photoAlbumItem.coverImg = albumJsonObj.optString("coverimg");
                        photoAlbumItem.title = albumJsonObj.optString("title");
                        // Unlike the opt calls above, getInt and getString throw on a missing
                        // pictype, time or schema, and one such album makes the whole parse return
                        // null.
                        photoAlbumItem.picType = albumJsonObj.getInt("pictype");
                        photoAlbumItem.time = albumJsonObj.getString("time");
                        photoAlbumItem.schema = albumJsonObj.getString("schema");


                        // imgList is only created when the album carries a "list" key; otherwise
                        // it keeps whatever PhotoAlbumBean gives it by default.
                        if(albumJsonObj.has("list"))
                        {
                            photoAlbumItem.imgList = new ArrayList<ImgItem>();
                            JSONArray albumArrayJsonObj = albumJsonObj.getJSONArray("list");
                            int albumItemLen = albumArrayJsonObj.length();
                            if (albumItemLen == 0) {
                                // empty album: fall back to the cover image
                                if(!TextUtils.isEmpty(photoAlbumItem.coverImg)){
                                    ImgItem imgItme = new ImgItem();
                                    imgItme.imgurl = photoAlbumItem.coverImg;
                                    imgItme.schema = photoAlbumItem.schema;
                                    imgItme.time = photoAlbumItem.time;
                                    imgItme.index = imgItemIndex++;
                                    photoAlbumItem.imgList.add(imgItme);
                                }
                            } else {
                                for(int album = 0; album < albumItemLen; album++)
                                {
                                    JSONObject photoAlbumJsonObj = albumArrayJsonObj.getJSONObject(album);

                                    ImgItem imgItme = new ImgItem();
                                    imgItme.imgurl = photoAlbumJsonObj.optString("imgurl");
                                    // Entries with an empty or missing imgurl are dropped before
                                    // an index is taken, so the kept images stay numbered without
                                    // gaps.
                                    if(!TextUtils.isEmpty(imgItme.imgurl)){
                                        imgItme.width = photoAlbumJsonObj.optInt("width");
                                        imgItme.height = photoAlbumJsonObj.optInt("height");
                                        imgItme.schema = photoAlbumItem.schema;
                                        imgItme.time = photoAlbumItem.time;
                                        imgItme.index = imgItemIndex++;
                                        photoAlbumItem.imgList.add(imgItme);
                                    }

                                }
                            }
                            // Logs the number of kept images, which can be lower than albumItemLen
                            // when entries were skipped.
                            LogUtil.d("photo_album", "albumItemLen = " + photoAlbumItem.imgList.size());

                        }

                        bean.albumList.add(photoAlbumItem);
                    }
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            bean = null;
        }

        return bean;
    }


}
