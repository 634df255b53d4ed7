package com.pelvirix.advsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.pelvirix.advsdk.model.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the ad list when started, posts a notification for each push ad, and shows the
 * inter-cut overlay.
 */
public class NetWorkService extends Service implements HttpHandler {
	/** True while the inter-cut overlay is in the WindowManager. */
	public static boolean isAdded;
	BaseHttpHandler handler = new BaseHttpHandler(this) {
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appid", SharedPreferencesUtil.getLong(this, "appid"));
		params.put("imei", SharedPreferencesUtil.getString(this, "imei"));
		params.put("token", SharedPreferencesUtil.getString(this, "token"));
		params.put("country", Locale.getDefault().getCountry());
		IConstant.httpConnectPool.addRequest(params, "http://api.example/index.php?r=api/getadlist", 2, handler);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void httpSuccess(HttpResponseModel message) throws Exception {
		JSONArray jsonArray = ((JSONObject) message.getResponse()).getJSONArray("adInfoList");
		List<AdInfo> adInfos = new ArrayList<AdInfo>();
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		for (int i = 0; i < jsonArray.length(); i++) {
			AdInfo adInfo = new AdInfo(jsonArray.getJSONObject(i).toString());
			adInfos.add(adInfo);
			if ("1".equals(adInfo.getIspush())) {
				Intent intent = new Intent(this, PdActivity.class);
				intent.putExtra("adInfo", adInfo);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Notification notification = new Notification.Builder(this)
						.setSmallIcon(android.R.drawable.stat_notify_more)
						.setContentTitle(adInfo.getTitle())
						.setContentText(adInfo.getPushtext())
						.setContentIntent(PendingIntent.getActivity(this, (int) adInfo.getId(), intent,
								PendingIntent.FLAG_UPDATE_CURRENT))
						.build();
				nm.notify((int) adInfo.getId(), notification);
			}
		}
		if (!isAdded) {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			ViewPager viewPager = new ViewPager(this);
			viewPager.setAdapter(new InterCutAdvAdapter(adInfos, this, wm, viewPager));
			wm.addView(viewPager, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PHONE, 0,
					PixelFormat.TRANSLUCENT));
			isAdded = true;
		}
	}

	@Override
	public void httpErr() throws Exception {
	}
}
