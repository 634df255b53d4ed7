package com.pelvirix.advsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.pelvirix.advsdk.img.ImageLoader;
import com.pelvirix.advsdk.model.AdInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	static final String API = "http://api.example/index.php?r=api/";
	Application app = RuntimeEnvironment.getApplication();
	List<Object> got = new ArrayList<Object>();
	BaseHttpHandler handler = new BaseHttpHandler(new HttpHandler() {
		@Override
		public void httpSuccess(HttpResponseModel message) {
			got.add(Looper.myLooper() == Looper.getMainLooper());
			got.add(message);
		}

		@Override
		public void httpErr() {
			got.add("httpErr");
		}
	}) {
	};

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppUtils.isInit = false;
	}

	@Test
	public void requestPostsParamsAndAnswersOnTheMainThread() throws Exception {
		IConstant.httpConnectPool.addRequest(Collections.<String, Object>singletonMap("type", 1),
				API + "aduploadclick", 7, handler);
		StandIn.await(() -> got.size() == 2);
		assertEquals(true, got.get(0));
		HttpResponseModel message = (HttpResponseModel) got.get(1);
		assertEquals(API + "aduploadclick", message.getUrl());
		assertEquals("1", ((JSONObject) message.getResponse()).getString("type"));
	}

	@Test
	public void failedRequestReachesHttpErr() throws Exception {
		IConstant.httpConnectPool.addRequest(Collections.<String, Object>emptyMap(), "http://api.example/missing", 7, handler);
		StandIn.await(() -> got.size() == 1);
		assertEquals("httpErr", got.get(0));
	}

	@Test
	public void imageIsDecodedSmallAndServedFromMemory() throws Exception {
		ImageLoader loader = new ImageLoader(app);
		ImageView first = new ImageView(app);
		loader.DisplayImage("http://api.example/files/beta2.png", first, 100);
		StandIn.await(() -> first.getDrawable() != null);
		Bitmap bitmap = ((BitmapDrawable) first.getDrawable()).getBitmap();
		assertEquals(120, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());

		ImageView second = new ImageView(app);
		loader.DisplayImage("http://api.example/files/beta2.png", second, 100);
		assertSame(bitmap, ((BitmapDrawable) second.getDrawable()).getBitmap());
	}

	@Test
	public void apkIsSavedOnceAndInstalledWhenIsInit() throws Exception {
		AdInfo ad = new AdInfo(1, "t", "", "", "com.example.once", "http://api.example/files/app.apk", 0, 0, "0", "");
		assertNull(AppUtils.findDn(app, "com.example.once"));
		AppUtils.checkDownload(ad, app);
		StandIn.await(() -> AppUtils.findDn(app, "com.example.once") != null);
		assertTrue(new File(AppUtils.findDn(app, "com.example.once")).length() > 0);
		AppUtils.isInit = true;
		AppUtils.checkDownload(ad, app);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		ad.setPackages("com.example.fresh");
		AppUtils.checkDownload(ad, app);
		StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(AppUtils.findDn(app, "com.example.fresh"), intent.getData().getPath());
	}
}
