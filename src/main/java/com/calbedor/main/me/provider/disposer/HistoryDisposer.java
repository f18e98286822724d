/*
 * Handles browsing-history requests carried in a Uri, choosing the operation by the integer type:
 * 1 inserts, 2 deletes, 3 updates content, 4 lists entries and 5 checks existence. The query
 * parameters typeid, contentid and content are read first. typeid must parse for every type, while
 * contentid is parsed only for types 1, 3 and 5. Each branch calls the HistoryDBManager singleton
 * and wraps its return in a DisposerResult, whose format() string is the reply.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.greendao.bean.HistoryDBEntity;
import com.calbedor.main.me.storage.greendao.manager.HistoryDBManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：浏览历史操作<br>
 */
public class HistoryDisposer extends AbsDisposer {

    @Override
    public String execute(int type, Uri uri) {
        String typeId = uri.getQueryParameter("typeid");
        String contentId = uri.getQueryParameter("contentid");
        String content = uri.getQueryParameter("content");

        int typeid;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric value, so a
        // missing typeid also ends here with code -2.
        try {
            typeid = Integer.parseInt(typeId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-2, "typeid参数错误").format();
        }
        // Starts at 0 so that types 2 and 4, which never parse contentid, still have a value. When
        // type 4 falls into case 5, this 0 is what reaches isExistHistory.
        int contentid = 0;
        if (type == 3
                || type == 1
                || type == 5) {
            try {
                contentid = Integer.parseInt(contentId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return new DisposerResult(-3, "contentid参数错误").format();
            }
        }

        HistoryDBManager db = HistoryDBManager.getInstance();
        HistoryDBEntity historyDB = new HistoryDBEntity();
        // The timestamp is generated on every request, but only the insert branch stores the
        // entity.
        historyDB.generateTimestamp();
        switch (type) {
            //插入
            case 1:
                historyDB.setTypeId(typeid);
                historyDB.setContentId(contentid);
                historyDB.setContent(content);
                long rowId = db.insert(historyDB);
                if (rowId == 0) {
                    return new DisposerResult(0, "插入成功").format();
                } else {
                    return new DisposerResult(-1, "插入失败").format();
                }
            //删除
            case 2:
                int result;

                // 删除全部浏览数据
                if (typeid == 0) {
                    result = db.deletehistory();
                } else {
                    result = db.deletehistory(typeid);
                }
                if (result == 0) {
                    return new DisposerResult(0, "删除成功").format();
                } else {
                    return new DisposerResult(-1, "删除失败").format();
                }
            //更新
            case 3:
                long resultUpdate = db.updateContent(content, typeid, contentid);
                if (resultUpdate == 0) {
                    return new DisposerResult(0, "更新成功").format();
                } else {
                    return new DisposerResult(-1, "更新失败").format();
                }
            //查询所有数据
            case 4:
                // The list is filtered by typeid. Only a non-null result is turned into an array,
                // where each entity becomes an object with typeid, contentid, content and
                // timestamp keys.
                List<HistoryDBEntity> historyList = db.displayHistoryData(typeid);
                if (historyList != null) {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject resultList = new JSONObject();
                    try {
                        for (HistoryDBEntity item : historyList) {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("typeid", item.getTypeId());
                            jsonObj.put("contentid", item.getContentId());
                            jsonObj.put("content", item.getContent());
                            jsonObj.put("timestamp", item.getTimestamp());
                            jsonArray.put(jsonObj);
                        }
                        // A non-null but empty list still counts as no data: the reply has code -1
                        // and the empty resultList, which has no list key yet.
                        if (jsonArray.length() <= 0) {
                            return new DisposerResult(-1, "暂无浏览数据", resultList).format();
                        }
                        resultList.put("list", jsonArray);
                        return new DisposerResult(0, "查询成功", resultList).format();
                    } catch (JSONException e) {
                        // A JSONException drops the partly built array and answers -1 with no
                        // data.
                        return new DisposerResult(-1, "查询浏览数据转Gson失败").format();
                    }
                }
                // 列表为空时继续按是否存在查询
            //查询是否存在
            case 5:
                boolean exist = db.isExistHistory(contentid, typeid);
                JSONObject jsonObj = new JSONObject();
                try {
                    // A JSONException is only printed, and the reply still reports code 0 with
                    // whatever jsonObj holds.
                    jsonObj.put("isexist", exist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new DisposerResult(0, "查询成功", jsonObj).format();
            default:
                break;
        }

        // Reached only for a type outside 1 to 5, because every listed case returns.
        return "";
    }
}
