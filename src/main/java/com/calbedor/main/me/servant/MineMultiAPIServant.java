/*
 * Loads the configuration for the user's own page: section order, tool entries and a weekly block.
 * getMineMultiApi builds a GET URL with user id, client version and an arswitch value. parseData
 * turns the reply into a MineMultiEntity. It flags whether the raw text equals the copy cached in
 * SpHelper under "minemultidata", and it uses a built-in five-section order when the server sends
 * none. The cache is rewritten with the new text only after every part has been parsed. Any
 * exception is logged and the partly filled entity is still returned.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.CarWeeklyBean;
import com.calbedor.main.me.bean.MineMultiEntity;
import com.calbedor.main.me.bean.SortEntity;
import com.calbedor.main.me.bean.SortItem;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MineMultiAPIServant extends BaseServant<MineMultiEntity> {
	private static final String TAG = MineMultiAPIServant.class.getSimpleName();

	/**
	 * arswitch is passed through unchanged. userid is an empty string when nobody is logged in.
	 */
	public void getMineMultiApi(String arswitch, ResponseListener<MineMultiEntity> responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		String userId = "";
		if (UserHelper.isLogin()) {
			userId = String.valueOf(UserHelper.getUser().getUserId());
		}
		params.add(new BasicNameValuePair("userid", userId));
		String version = AHClientConfig.getInstance().getAhClientVersion();
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("arswitch", arswitch));

		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
				params, "https://mobilenc.api.example/user_v8.3.5/user/configlist");
		getData(formatter.getFormatUrl(), responseListener);
	}

	@Override
	public MineMultiEntity parseData(String data) {
		LogUtil.v(TAG, "===MineMultiAPIServant===data=" + data);
		MineMultiEntity meMuitiEntity = new MineMultiEntity();
		SortEntity sortEntity = new SortEntity();
		ArrayList<ToolBean> listToolBean = new ArrayList<>();
		JSONObject rootJSONObject, toolItem, obj;
		JSONArray dataArray, listObj;
		CarWeeklyBean beanWeek = new CarWeeklyBean();
		try {
			rootJSONObject = new JSONObject(data);
			// Without a "result" key nothing is parsed and an empty entity with default fields is
			// returned.
			if (rootJSONObject.has("result")) {
				JSONObject result = rootJSONObject.getJSONObject("result");
				if (result == null) {
					return null;
				} else {
					String oldData = SpHelper.getString("minemultidata", "");

					// The comparison uses the whole raw response text against the last cached
					// copy, before any parsing. So a byte-identical reply is reported as same even
					// if its content would parse differently.
					if (data.equals(oldData)) {
						meMuitiEntity.setSame(true);
					} else {
						meMuitiEntity.setSame(false);
					}
					JSONArray list = result.optJSONArray("orderlist");
					List<SortItem> listResult = new ArrayList<SortItem>();
					// The default order has five sections with ids 1, 5, 2, 3, 4 and sortkeys 10,
					// 9, 8, 6, 4, added in descending sortkey order. Only this branch calls
					// setSame(false) on the SortEntity.
					if (list == null || list.length() <= 0) {
						sortEntity = new SortEntity();
						listResult = new ArrayList<SortItem>();
						SortItem sortItemOne = new SortItem();
						sortItemOne.setId(1);
						sortItemOne.setSortkey(10);
						sortItemOne.setName("我的车辆");
						SortItem sortItemTwo = new SortItem();
						sortItemTwo.setId(2);
						sortItemTwo.setSortkey(8);
						sortItemTwo.setName("我的钱包");
						SortItem sortItemTwo2 = new SortItem();
						sortItemTwo2.setId(5);
						sortItemTwo2.setSortkey(9);
						sortItemTwo2.setName("会员权益");
						SortItem sortItemTree = new SortItem();
						sortItemTree.setId(3);
						sortItemTree.setSortkey(6);
						sortItemTree.setName("常用工具");
						SortItem sortItemFour = new SortItem();
						sortItemFour.setId(4);
						sortItemFour.setSortkey(4);
						sortItemFour.setName("活动专区");
						listResult.add(sortItemOne);
						listResult.add(sortItemTwo2);
						listResult.add(sortItemTwo);
						listResult.add(sortItemTree);
						listResult.add(sortItemFour);
						sortEntity.setSame(false);
						sortEntity.setList(listResult);

					} else {
						sortEntity = new SortEntity();
						// Entries that are not JSON objects are skipped. Missing id or sortkey
						// become 0, and a missing name becomes "".
						for (int i = 0; i < list.length(); i++) {
							obj = list.optJSONObject(i);
							if (obj != null) {
								SortItem item = new SortItem();
								item.setId(obj.optInt("id"));
								item.setSortkey(obj.optInt("sortkey"));
								item.setName(obj.optString("name"));
								listResult.add(item);
							}
						}
						sortEntity.setList(listResult);
					}
					meMuitiEntity.setSortItems(sortEntity);
					// getJSONArray throws when "data" is absent. Control then jumps to the catch,
					// so the tool list, the weekly block and the cache write are all skipped, and
					// only the sort items are set.
					dataArray = result.getJSONArray("data");

					if (dataArray != null) {
						for (int i = 0; i < dataArray.length(); i++) {
							toolItem = dataArray.getJSONObject(i);
							ToolBean bean = new ToolBean();
							bean.setId(toolItem.optString("itemid"));
							bean.setPictureUrl(toolItem.optString("icon"));
							bean.setName(toolItem.optString("mtitle"));
							bean.setJumpUrl(toolItem.optString("jumpurl"));
							// pointtype and pointcount are read as ints and default to 0 when
							// absent.
							bean.setBadgeViewType(toolItem.optInt("pointtype"));
							bean.setBadgeViewText(toolItem.optInt("pointcount"));
							bean.setPvId(toolItem.optInt("pvid"));
							bean.setNeedlogin(toolItem.optInt("needlogin"));
							listToolBean.add(bean);
						}
					}

					meMuitiEntity.setListTool(listToolBean);

					// 解析车辆周刊数据
					rootJSONObject = result.getJSONObject("weekly");
					if (rootJSONObject != null) {
						beanWeek.setTitle(rootJSONObject.optString("title"));
						// Only isread == 1 counts as read; any other value, or a missing one, is
						// unread.
						beanWeek.setRead((rootJSONObject.optInt("isread") == 1) ? true : false);
						beanWeek.setMoreUrl(rootJSONObject.optString("moreurl"));
						listObj = rootJSONObject.optJSONArray("list");
						List<CarWeeklyBean.Item> listWeek = new ArrayList<>();
						// If weekly carries no "list" array, the exception from length() ends
						// parsing in the catch below.
						int size = listObj.length();
						for (int i = 0; i < size; i++) {
							obj = listObj.optJSONObject(i);
							if (obj != null) {
								CarWeeklyBean.Item item = new CarWeeklyBean.Item();
								item.setImgUrl(obj.optString("imgurl"));
								item.setRedirectUrl(obj.optString("redirecturl"));
								listWeek.add(item);
							}
						}
						beanWeek.setList(listWeek);
					}
					meMuitiEntity.setBeanWeek(beanWeek);

					// The cache is written last, so it only ever holds a reply that got through
					// every step above.
					SpHelper.commitString("minemultidata", data);
				}
			}
		} catch (Exception e) {
			// All exceptions are swallowed here. The caller receives the entity with whichever
			// setters ran before the failure.
			LogUtil.e(TAG, e.toString());
		}
		return meMuitiEntity;
	}

}
