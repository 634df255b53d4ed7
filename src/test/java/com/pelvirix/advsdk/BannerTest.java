package com.pelvirix.advsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.pelvirix.advsdk.model.AdInfo;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	ActivityController<Activity> controller;
	Activity activity;
	MobiTopNewsBannerView banner;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppUtils.isInit = false;
		controller = Robolectric.buildActivity(Activity.class).setup();
		activity = controller.get();
		banner = new MobiTopNewsBannerView(activity);
		activity.setContentView(banner);
	}

	Object shown() {
		BitmapDrawable drawable = (BitmapDrawable) banner.imageView.getDrawable();
		return drawable == null ? null : drawable.getBitmap();
	}

	@Test
	public void showsTheAdsInTurnAndFetchesTheirApks() throws Exception {
		banner.setWaitTime(1000);
		assertEquals(30000, banner.getWaitTime());
		banner.setWaitTime(5000);
		StandIn.await(() -> banner.adInfo != null && shown() != null);
		final Object first = shown();
		int idx = banner.idx;
		assertEquals(3, banner.adInfoList.getAdInfoList().size());
		assertEquals(100, ((Bitmap) first).getHeight());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals((idx + 1) % 3, banner.idx);
		StandIn.await(() -> shown() != first);
		for (AdInfo ad : banner.adInfoList.getAdInfoList()) {
			StandIn.await(() -> AppUtils.findDn(activity, ad.getPackages()) != null);
		}

		controller.pause().stop().destroy();
		idx = banner.idx;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(idx, banner.idx);
	}

	@Test
	public void clickReportsTheShownAdAndActsOnIsgp() throws Exception {
		banner.imageView.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		banner.setWaitTime(5000);
		StandIn.await(() -> banner.adInfo != null);
		for (AdInfo ad : banner.adInfoList.getAdInfoList()) {
			StandIn.await(() -> AppUtils.findDn(activity, ad.getPackages()) != null);
		}
		Set<Integer> isgps = new HashSet<Integer>();
		for (int shown = 0; shown < 3; shown++) {
			AdInfo ad = banner.adInfo;
			banner.imageView.performClick();
			StandIn.await(() -> StandIn.clicked(ad.getId()) && shadowOf(activity).peekNextStartedActivity() != null);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			isgps.add(ad.getIsgp());
			switch (ad.getIsgp()) {
			case 1:
				assertEquals("market://details?id=com.example.beta", intent.getDataString());
				break;
			case 2:
				assertEquals("http://api.example/files/app.apk", intent.getDataString());
				break;
			default:
				assertEquals("application/vnd.android.package-archive", intent.getType());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		}
		assertEquals(3, isgps.size());
	}
}
