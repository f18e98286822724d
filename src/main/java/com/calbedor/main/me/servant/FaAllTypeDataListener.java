/*
 * Callback pair in which subclasses must handle failures and may override the default no-op result
 * handler.
 */
package com.calbedor.main.me.servant;

import com.calbedor.net.error.AHError;

public abstract class FaAllTypeDataListener<T> {
	public abstract void onFailure(AHError error, Object obj);
	
	public void onReceiveResult(T data) {
		
	}
}
