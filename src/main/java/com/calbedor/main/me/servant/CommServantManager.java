/*
 * Tracks the difference in whole seconds between server time and device time, persisted through
 * SpHelper, and turns it into timestamps in either direction. getTimeStamp calls TimeStampHelper
 * once while no difference is stored and saves it. Afterwards, it and getTimeStampSale add the
 * stored difference to the device clock. getLocalTimeStamp subtracts it from a server timestamp
 * and requests a server time in the background when none is stored. The class also hands out one
 * lazily created SetUserCookieServant per manager.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

public class CommServantManager {
	/**
	 * Built eagerly at class load, so the null check in getInstance normally finds it set.
	 */
	private static CommServantManager mCommRequestManager = new CommServantManager();

	public static synchronized CommServantManager getInstance() {
		if (mCommRequestManager == null) {
			mCommRequestManager = new CommServantManager();
		}

		return mCommRequestManager;
	}

	public String getTimeStamp(String aHClientFrom) throws ApiException {
		String timeStamp = "";
		long stampTmp = SpHelper.getClubSubTimeStamp(0);    //默认与服务器的时间差
		// 精度问题
		long stamp10Tmp;
		// 时间戳获取失败，才获取本地时间戳，让时间戳获取不影响使用
		if (!SpHelper.containsClubSubTimeStamp()) {
			// Used only while SpHelper holds no stored difference.
			timeStamp = TimeStampHelper.getTimeStamp();
			try {
				// A 10-character string counts as a seconds timestamp. Server 1000000100 against
				// local 1000000000 saves 100 and returns the server string unchanged.
				if( timeStamp != null && timeStamp.length() == 10 ){
					// 计算差值（时间差为时间取整）
					long mStamp10 = System.currentTimeMillis() / 1000;
					long stamp = Long.parseLong(timeStamp);
					stampTmp = stamp - mStamp10;
					SpHelper.commitClubSubTimeStamp(stampTmp);
					return timeStamp;
				}
				// 代码加固
				if( TextUtils.isEmpty(timeStamp) ){
					// A null or empty reply gives local seconds. Nothing is stored, so the next
					// call tries again.
					timeStamp = System.currentTimeMillis() / 1000 + "";
				}
				// Other non-empty lengths pass through as they are, without storing a difference.
				return timeStamp;

			} catch (NumberFormatException e) {
				// After a NumberFormatException, the string from TimeStampHelper is returned
				// below.
				e.printStackTrace();
			}
		} else {
			// A stored difference of 100 with local 1000000500 returns "1000000600".
			stamp10Tmp = System.currentTimeMillis() / 1000 + stampTmp;
			timeStamp = stamp10Tmp + "";
		}
		return timeStamp;
	}

	public String getTimeStampSale() throws ApiException {
		long stampTmp = SpHelper.getClubSubTimeStamp(0);    //默认与服务器的时间差
		// 精度问题
		long stamp10Tmp;
		// Never fetches. Without a stored difference the result is plain local seconds.
		stamp10Tmp = System.currentTimeMillis() / 1000 + stampTmp;
		return stamp10Tmp + "";
	}

	/**
	 * Static and written from the listener, so every caller and every instance sees the same
	 * values.
	 */
	static long subStamp = 0;
	static String timeStamp = "0";
	public static long getLocalTimeStamp(String serverTimeStamp, String aHClientFrom) throws ApiException {
		// 精度问题
		long stamp10Tmp;
		subStamp= SpHelper.getClubSubTimeStamp(0);    //默认与服务器的时间差
		if (!SpHelper.containsClubSubTimeStamp()) {
			ServerTimeStampServant servant = new ServerTimeStampServant();
			// Only starts the request. The listener later stores the difference, but this call
			// continues at once with subStamp as read above.
			servant.getServerTimeStamp(aHClientFrom, new ResponseListener<String>(){

				@Override
				public void onReceiveData(String data, EDataFrom eDataFrom, Object object) {
					timeStamp = data;
					try {
						if( timeStamp != null && timeStamp.length() == 10 ){
							// 计算差值（时间差为时间取整）
							long mStamp10 = System.currentTimeMillis() / 1000;
							long stamp = Long.parseLong(timeStamp);
							subStamp = stamp - mStamp10;
							SpHelper.commitClubSubTimeStamp(subStamp);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}});
		}
		// Server "1000000600" minus 100 gives 1000000500 in local seconds. A non-numeric argument
		// throws NumberFormatException.
		stamp10Tmp = Long.parseLong(serverTimeStamp) - subStamp;
		return stamp10Tmp;
	}

	private SetUserCookieServant mSetUserCookieServant;

	/**
	 * Created on first use and then reused by every caller of this manager. The method is not
	 * synchronized.
	 */
	public SetUserCookieServant getSetUserCookieServant(){
		if(null==mSetUserCookieServant){
			mSetUserCookieServant=new SetUserCookieServant();
		}
		return mSetUserCookieServant;
	}
}
