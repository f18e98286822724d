/*
 * Asks the shared user-cookie servant for cookie options and stores two of them through SpHelper
 * when the reply arrives. execute ignores its params, and only the callback that also receives
 * headers does any work.
 */
package com.calbedor.main.me.common.dataservice;

import android.text.TextUtils;

import com.calbedor.main.me.servant.CommServantManager;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetCookieRequestTask {
	private static final String TAG = "SetCookieRequestTask";

	public void execute(String... params) {
		CommServantManager.getInstance().getSetUserCookieServant().setUserCookie(new ResponseListener<String>() {
			
			@Override
			public void onReceiveData(String data, EDataFrom dataFrom, Object tag) {
			}
			
			@Override
			public void onReceiveData(String data, EDataFrom dataFrom,
					Map<String, String> headers, Object tag) {
				super.onReceiveData(data, dataFrom, headers, tag);
				try {
					if (!TextUtils.isEmpty(data)) {
						JSONObject obj = new JSONObject(data);
						// Entries are read only when returncode is present and equal to 0; any
						// other reply is ignored.
						if (obj.has("returncode") && obj.optInt("returncode") == 0) {
							JSONArray arr = obj.optJSONArray("result");
							// A missing result array makes optJSONArray return null, which this
							// loop checks before reading it.
							for (int x = 0; arr != null && x < arr.length(); x++) {
								JSONObject o = arr.getJSONObject(x);
								if (o.has("opname") && "pcpopclub".equals(o.optString("opname"))) {
									// pcpopclub is stored as its raw opvalue, while clubUserShow
									// below gets a prefix: opvalue 1 becomes clubUserShow=1.
									SpHelper.setPcPopClub(o.optString("opvalue"));
								}
								if (o.has("opname") && "clubUserShow".equals(o.optString("opname"))) {
									SpHelper.setClubUserShow("clubUserShow=" + o.optString("opvalue"));
								}
							}
						}
					}
				} catch (JSONException e) {
					// A non-object entry makes getJSONObject throw, which ends the loop, but
					// values stored from earlier entries stay in place.
					LogUtil.e(TAG, "--cookie--is --error");
					e.printStackTrace();
				}
			}
		});
	}
}
