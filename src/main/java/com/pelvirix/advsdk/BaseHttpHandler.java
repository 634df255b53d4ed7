package com.pelvirix.advsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the answers of HttpConnectPool to an HttpHandler on the main thread: a message
 * whose obj is an HttpResponseModel goes to httpSuccess, any other to httpErr.
 */
public abstract class BaseHttpHandler extends Handler {
	HttpHandler httpHandler;

	public BaseHttpHandler(HttpHandler httpHandler) {
		super(Looper.getMainLooper());
		this.httpHandler = httpHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.obj instanceof HttpResponseModel) {
				httpHandler.httpSuccess((HttpResponseModel) msg.obj);
			} else {
				httpHandler.httpErr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
