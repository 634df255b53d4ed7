package com.pelvirix.advsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvirix.advsdk.img.ImageLoader;
import com.pelvirix.advsdk.model.AdInfo;
import com.pelvirix.advsdk.model.AdInfoList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MobiTopNewsBannerView extends RelativeLayout implements
		HttpHandler, IUrlConstant, View.OnClickListener {
	Context context;
	RelativeLayout.LayoutParams layoutParams;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	BaseHttpHandler handler = new BaseHttpHandler(this) {
	};
	AdInfo adInfo;
	Handler revertHandler = new Handler();
	long waitTime = 30000;
	ImageLoader imageLoader = new ImageLoader(getContext());

	public long getWaitTime() {
		return waitTime;
	}

	/**
	 * 最小5秒
	 */
	public void setWaitTime(long waitTime) {
		if (waitTime >= 5000)
			this.waitTime = waitTime;
	}

	public MobiTopNewsBannerView(Context context) {
		super(context);
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MobiTopNewsBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MobiTopNewsBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ImageView imageView;

	void initData() throws Exception {
		this.context = getContext();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		this.imageView = new ImageView(context);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(layoutParams);
		addView(imageView);
		imageView.setOnClickListener(this);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appid", SharedPreferencesUtil.getLong(getContext(), "appid"));
		params.put("imei", SharedPreferencesUtil.getString(getContext(), "imei"));
		params.put("token", SharedPreferencesUtil.getString(getContext(), "token"));
		params.put("country", Locale.getDefault().getCountry());
		IConstant.httpConnectPool.addRequest(params, "http://api.example/index.php?r=api/getadlist", 2, handler);
	}

	AdInfoList adInfoList;
	int idx;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (adInfoList == null || adInfoList.getAdInfoList().size() == 0) {
					return;
				} else {
					idx++;
					if (idx >= adInfoList.getAdInfoList().size()) {
						idx = 0;
					}
					adInfo = adInfoList.getAdInfoList().get(idx);
					imageLoader.DisplayImage(adInfo.getPicurl1(), imageView, 500);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			revertHandler.postDelayed(runnable, waitTime);
		}
	};

	@Override
	public void httpSuccess(HttpResponseModel message) throws Exception {
		String url = message.getUrl();
		if (url.equals("http://api.example/index.php?r=api/getadlist")) {
			JSONArray jsonArray = ((JSONObject) message.getResponse())
					.getJSONArray("adInfoList");
			List<AdInfo> adInfos = new ArrayList<AdInfo>();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				AdInfo adInfo = new AdInfo(object.toString());
				adInfos.add(adInfo);
				AppUtils.checkDownload(adInfo,context);
			}
			adInfoList = new AdInfoList(adInfos);
			//动态显示
			if (getWindowToken() != null)
				revertHandler.post(runnable);
		} else if (url.equals("http://api.example/index.php?r=api/aduploadclick")) {
			System.out.println(message.getResponse());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		revertHandler.post(runnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		revertHandler.removeCallbacks(runnable);
	}

	@Override
	public void httpErr() throws Exception {
	}

	@Override
	public void onClick(View v) {
		if (adInfoList == null) {
			return;
		}
		if (adInfo == null) {
			return;
		}
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("appid", SharedPreferencesUtil.getLong(v.getContext(), "appid"));
			params.put("brand", Build.BRAND);
			params.put("imei", SharedPreferencesUtil.getString(v.getContext(), "imei"));
			params.put("osver", Build.VERSION.RELEASE);
			params.put("token", SharedPreferencesUtil.getString(v.getContext(), "token"));
			params.put("type", 1);

			JSONObject object = new JSONObject();
			object.put("adId", adInfo.getId());
			object.put("intro", "intro");
			object.put("channel", "0");
			params.put("data", object);
			IConstant.httpConnectPool.addRequest(params, "http://api.example/index.php?r=api/aduploadclick",
					(int) System.currentTimeMillis(), handler);
			if (adInfo.getIsgp() == 1) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ adInfo.getPackages()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (adInfo.getIsgp() == 2) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getDownurl()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				AppUtils.isInit = true;
				String path = AppUtils.findDn(context, adInfo.getPackages());
				if(path==null){
					AppUtils.checkDownload(adInfo,context);
				}else{
					File file = new File(path);
					if(file.exists()){
						AppUtils.install(context, file);
					}else{
						AppUtils.checkDownload(adInfo,context);
					}
				}
				
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
