/*
 * Submits a new nickname. createUserName stores the name and a fallback key, then getData posts to
 * UPDATE_NICK_NAME. getPostParams URL-encodes the name and adds a pcpopclub value only when the
 * owner helper holds user info. parseData maps the JSON reply to ExamineUserNameBean with Gson.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.main.me.bean.ExamineUserNameBean;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateUserNameServant extends  BaseServant<ExamineUserNameBean>{

	private String userName;
	private String mPopClub;
	/**
	 * 网络请求方式 Get Post
	 */
	@Override
	public int getMethod() {
		return 1;
	}
	
	/**
	 * 修改用户名
	 * @param userName 用户名
	 * @param popClub
	 * @param owerInfoListener
	 */
	public void createUserName(String userName,String popClub,ResponseListener<ExamineUserNameBean> owerInfoListener){
		this.userName = userName;
		this.mPopClub = popClub;
		getData(UrlConstant.UPDATE_NICK_NAME, owerInfoListener);
	}
	
	/**
	 * 传参介绍
	 */
	public Map<String, String> getPostParams() {
		List<NameValuePair> postParams = new LinkedList<NameValuePair>();
		String nickname ="";
		// A null userName makes encode throw; the exception is caught and nickname stays empty.
		// The one-argument encode uses the platform default charset.
		try {
			nickname = URLEncoder.encode(userName);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// With no user info the pcpopclub pair is left out entirely, even if popClub was given.
		if(OwnerUserHelper.getInstance().getUserInfo() != null){
			String pcpopclub = OwnerUserHelper.getInstance().getUserInfo().getKey();
			// The stored user key takes priority, and the caller's popClub is used only when that
			// key is empty. For example, key "" and popClub "abc" sends pcpopclub=abc.
			if(TextUtils.isEmpty(pcpopclub)){
				pcpopclub = mPopClub;
			}
			postParams.add(new BasicNameValuePair("pcpopclub", pcpopclub));
		}
		postParams.add(new BasicNameValuePair("nickname", nickname));
		postParams.add(new BasicNameValuePair("_appid", "app.android"));
		return SignHelper.makePostParamsWithTimeStamp(postParams);
	}

	@Override
	public ExamineUserNameBean parseData(String data) throws Exception {
		LogUtil.d("创建用户名接口"+data);
		Gson gson = new Gson();
		ExamineUserNameBean backinfoBean =  gson.fromJson(data, ExamineUserNameBean.class);
		return backinfoBean;
	}

}
