package com.pelvirix.advsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NetWorkService extends Service {
	/** True while the inter-cut overlay is in the WindowManager. */
	public static boolean isAdded;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
