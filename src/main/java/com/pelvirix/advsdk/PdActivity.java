package com.pelvirix.advsdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.pelvirix.advsdk.model.AdInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PdActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		try {
			AdInfo adInfo = (AdInfo) getIntent().getSerializableExtra("adInfo");
			if(adInfo!=null){
				nm.cancel((int)adInfo.getId());
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("appid", SharedPreferencesUtil.getLong(this, "appid"));
			params.put("brand", Build.BRAND);
			params.put("imei", SharedPreferencesUtil.getString(this, "imei"));
			params.put("osver", Build.VERSION.RELEASE);
			params.put("token", SharedPreferencesUtil.getString(this, "token"));
			params.put("type", 1);
			
			JSONObject object = new JSONObject();
			object.put("adId", adInfo.getId());
			object.put("intro", "intro");
			object.put("channel", "0");
			params.put("data", object);
			IConstant.httpConnectPool.addRequest(params, "http://api.example/index.php?r=api/aduploadclick",(int) System.currentTimeMillis(), null);
			if(adInfo.getIsgp()==1){
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+adInfo.getPackages()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else if(adInfo.getIsgp()==2){
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(adInfo.getDownurl()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else{
				AppUtils.isInit = true;
				String path = AppUtils.findDn(this, adInfo.getPackages());
				if(path==null){
					AppUtils.checkDownload(adInfo,this);
				}else{
					File file = new File(path);
					if(file.exists()){
						AppUtils.install(this, file);
					}else{
						AppUtils.checkDownload(adInfo,this);
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.finish();
	}
}
