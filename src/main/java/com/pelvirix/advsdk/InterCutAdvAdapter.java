package com.pelvirix.advsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelvirix.advsdk.img.ImageLoader;
import com.pelvirix.advsdk.model.AdInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class InterCutAdvAdapter extends PagerAdapter implements View.OnClickListener,HttpHandler {
	public List<AdInfo> adInfos;
	Context context;
	ImageLoader imageLoader;
	InterCutAdvCallBack interCutAdvCallBack;
	public interface InterCutAdvCallBack{
		public void interCutAdvCallBack()throws Exception;
	}
	WindowManager wm;
	View view;
	public InterCutAdvAdapter(List<AdInfo> adInfos, Context context,
			WindowManager wm,View view) {
		this.wm = wm;
		this.view = view;
		this.adInfos = adInfos;
		this.context = context;
		imageLoader = new ImageLoader(context);
		
	}
	public InterCutAdvAdapter(List<AdInfo> adInfos, Context context,
			InterCutAdvCallBack interCutAdvCallBack,View view) {
		this.interCutAdvCallBack = interCutAdvCallBack;
		this.view = view;
		this.adInfos = adInfos;
		this.context = context;
		imageLoader = new ImageLoader(context);
		
	}
	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		AdInfo model = adInfos.get(position);
		imageLoader.DisplayImage(model.getPicurl2(), imageView, 500);
		collection.addView(imageView);
		imageView.setTag(model);
		imageView.setOnClickListener(this);
		return imageView;
	}
	
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
		((ImageView) view).destroyDrawingCache();
	}

	@Override
	public int getCount() {
		return adInfos == null ? 0 : adInfos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj instanceof AdInfo) {
			try {
				if(wm!=null){
					wm.removeView(view);
					NetWorkService.isAdded = false;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				AdInfo model = (AdInfo) v.getTag();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("appid", SharedPreferencesUtil.getLong(v.getContext(), "appid"));
				params.put("brand", Build.BRAND);
				params.put("imei", SharedPreferencesUtil.getString(v.getContext(), "imei"));
				params.put("osver", Build.VERSION.RELEASE);
				params.put("token", SharedPreferencesUtil.getString(v.getContext(), "token"));
				params.put("type", 1);
				
				JSONObject object = new JSONObject();
				object.put("adId", model.getId());
				object.put("intro", "intro");
				object.put("channel", "0");
				params.put("data", object);
				IConstant.httpConnectPool.addRequest(params, "http://api.example/index.php?r=api/aduploadclick",(int) System.currentTimeMillis(), handler);
				if(model.getIsgp()==1){
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+model.getPackages()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else if(model.getIsgp()==2){
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(model.getDownurl()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					AppUtils.isInit = true;
					AppUtils.checkDownload(model,context);
					String path = AppUtils.findDn(context, model.getPackages());
					if(path!=null){
						File apkFile = new File(path);
						if(apkFile.exists()){
							AppUtils.install(context,apkFile);
						}
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				if(interCutAdvCallBack!=null){
					interCutAdvCallBack.interCutAdvCallBack();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	BaseHttpHandler handler = new BaseHttpHandler(this) {
	};
	@Override
	public void httpSuccess(HttpResponseModel message) throws Exception {
		String url = message.getUrl();
		if(url.equals("http://api.example/index.php?r=api/aduploadclick")){
		}
	}
	@Override
	public void httpErr() throws Exception {
	}
}
