/*
 * Keeps the offset in whole seconds between the server clock and the device clock, stored through
 * SpHelper, and uses it to make server-aligned timestamps. getTimeStamp fetches a server time when
 * no offset is stored yet and saves the difference. Later calls, and getTimeStampSale, add the
 * stored offset to the local clock. getLocalTimeStamp converts the other way, from server time to
 * local time, and starts an asynchronous fetch of the offset when none is stored.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

public class CommRequestManager {
	/**
	 * Created eagerly, so getInstance normally just returns this instance.
	 */
	private static CommRequestManager mCommRequestManager = new CommRequestManager ();

	public static synchronized CommRequestManager getInstance() {
		if (mCommRequestManager == null) {
			mCommRequestManager = new CommRequestManager ();
		}

		return mCommRequestManager;
	}

	public String getTimeStamp(String aHClientFrom) throws ApiException {
		String timeStamp = "";
		// Defaults to 0 while no offset has been stored.
		long stampTmp = SpHelper.getClubSubTimeStamp(0);    //默认与服务器的时间差
		// 精度问题
		long stamp10Tmp;
		// 时间戳获取失败，才获取本地时间戳，让时间戳获取不影响使用
		if (!SpHelper.containsClubSubTimeStamp()) {
			// Reached only while no offset is stored. TimeStampHelper supplies the server time
			// string.
			timeStamp = TimeStampHelper.getTimeStamp();
			try {
				// Only a 10-character string, the width of a seconds count, is used. For example,
				// server 1000000100 with local 1000000000 stores an offset of 100 and returns the
				// server string.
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
					// A null or empty reply falls back to local seconds and stores no offset, so
					// the next call fetches again.
					timeStamp = System.currentTimeMillis() / 1000 + "";
				}
				// A non-empty string of any other length is returned unchanged.
				return timeStamp;

			} catch (NumberFormatException e) {
				// After a parse failure the raw string is returned below and no offset is saved.
				e.printStackTrace();
			}
		} else {
			// With the offset of 100 and local 1000000500, this gives 1000000600.
			stamp10Tmp = System.currentTimeMillis() / 1000 + stampTmp;
			timeStamp = stamp10Tmp + "";
		}
		return timeStamp;
	}

	public String getTimeStampSale() throws ApiException {
		long stampTmp = SpHelper.getClubSubTimeStamp(0);    //默认与服务器的时间差
		// 精度问题
		long stamp10Tmp;
		// The same sum without the fetch path. With no stored offset, this is just the local clock
		// in seconds.
		stamp10Tmp = System.currentTimeMillis() / 1000 + stampTmp;
		return stamp10Tmp + "";
	}

	/**
	 * These statics are shared by every call and written by the listener below, so their values
	 * persist between calls.
	 */
	static long subStamp = 0;
	static String timeStamp = "0";
	public static long getLocalTimeStamp(String serverTimeStamp, String aHClientFrom) throws ApiException {
		// 精度问题
		long stamp10Tmp;
		subStamp= SpHelper.getClubSubTimeStamp(0);    //默认与服务器的时间差
		if (!SpHelper.containsClubSubTimeStamp()) {
			// getServerTimeStamp only starts the request. The subtraction below uses subStamp as
			// it is now, normally the default 0 read above, unless the listener has already run.
			ServerTimeStampServant servant = new ServerTimeStampServant();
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
		// Server 1000000600 minus an offset of 100 gives local 1000000500. A non-numeric
		// serverTimeStamp throws NumberFormatException to the caller.
		stamp10Tmp = Long.parseLong(serverTimeStamp) - subStamp;
		return stamp10Tmp;
	}
}
