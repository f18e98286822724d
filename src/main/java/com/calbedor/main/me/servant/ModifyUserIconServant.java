/*
 * Uploads a new user avatar as a multipart request. modifyUserIcon stores the image path and MIME
 * type in fields and then calls getData, while getPostParams, getPostParts and getHeaders build
 * the form fields, the single image file part and the User-Agent header. The reply's returncode
 * and message are copied into a UserIconResultEntity, and the image URL is added only when the
 * code is 0.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.UserIconResultEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.FilePart;
import com.calbedor.net.core.ResponseListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ModifyUserIconServant extends BaseServant<UserIconResultEntity> {
	private String mImagePath;
	private String mimetype;

	public void modifyUserIcon(String imagePath, String mimetype,
			ResponseListener<UserIconResultEntity> listener) {
		// Both fields must be set before getData, because getPostParts reads them when the request
		// is built; a second call overwrites them.
		mImagePath = imagePath;
		this.mimetype = mimetype;
		getData(UrlConstant.UPDATE_USER_ICON, listener);
	}

	@Override
	public Map<String, String> getPostParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("_appid", "app.android");
		// The user id and authorization key are read from the current user when the params are
		// built, not when modifyUserIcon is called.
		params.put("userId", OwnerUserHelper.getInstance().getUserInfo()
				.getUserid()
				+ "");
		params.put("authorization", OwnerUserHelper.getInstance()
				.getUserInfo().getKey());
		return SignHelper.makePostParamsWithTimeStamp(params);
	}

	@Override

	public int getMethod() {
		return 1;
	}

	@Override
	public Map<String, FilePart> getPostParts() {
		File file = new File(mImagePath);
		FilePart filePart = new FilePart(file.getName(), file.getPath(),
				mimetype);
		Map<String, FilePart> map = new TreeMap<String, FilePart>();
		map.put("image", filePart);
		return map;
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> map = new TreeMap<String, String>();
		map.put("User-Agent", NetConstant.USER_AGENT);
		return map;
	}

	@Override
	public UserIconResultEntity parseData(String jsonTxt) throws Exception {
		UserIconResultEntity commonResultEntity = new UserIconResultEntity();
		JSONObject root = new JSONObject(jsonTxt);
		// returncode arrives as a string and is parsed to an int, so a non-numeric value throws
		// NumberFormatException from parseData.
		int returncode = Integer.parseInt(root.getString("returncode"));
		commonResultEntity.setReturncode(returncode);
		commonResultEntity.setMessage(root.getString("message"));
		if (returncode == 0) {
			commonResultEntity.setImageUrl(root.optString("result"));
		}
		return commonResultEntity;
	}
}
