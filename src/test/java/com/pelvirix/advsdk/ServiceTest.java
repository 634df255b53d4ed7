package com.pelvirix.advsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	ShadowWindowManagerImpl windows;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppUtils.isInit = false;
		NetWorkService.isAdded = false;
		Activity launcher = Robolectric.buildActivity(TestAct.class).setup().get();
		assertEquals(NetWorkService.class.getName(), shadowOf(launcher).getNextStoppedService().getComponent().getClassName());
		Intent started = shadowOf(launcher).getNextStartedService();
		NetWorkService service = Robolectric.buildService(NetWorkService.class, started).create().startCommand(0, 1).get();
		windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		StandIn.await(() -> NetWorkService.isAdded);
	}

	ViewPager overlay() {
		for (Object view : windows.getViews()) {
			if (view instanceof ViewPager) {
				return (ViewPager) view;
			}
		}
		return null;
	}

	ImageView page() throws Exception {
		ViewPager pager = overlay();
		StandIn.await(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
		return (ImageView) pager.getChildAt(0);
	}

	@Test
	public void postsPushAdsAndShowsTheOverlay() throws Exception {
		assertEquals(1, shadowOf(nm).size());
		Notification notification = shadowOf(nm).getNotification(101);
		assertEquals("Alpha Reader", shadowOf(notification).getContentTitle());
		assertEquals("Read the news offline", shadowOf(notification).getContentText());
		assertTrue(overlay().getAdapter() instanceof InterCutAdvAdapter);
		assertEquals(800, ((BitmapDrawable) page().getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void overlayClickRemovesItReportsAndInstalls() throws Exception {
		page().performClick();
		assertFalse(NetWorkService.isAdded);
		assertNull(overlay());
		StandIn.await(() -> StandIn.clicked(101) && shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
	}

	@Test
	public void notificationTapCancelsReportsInstallsAndFinishes() throws Exception {
		Intent intent = shadowOf(shadowOf(nm).getNotification(101).contentIntent).getSavedIntent();
		Activity activity = Robolectric.buildActivity(PdActivity.class, intent).setup().get();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(nm).getNotification(101));
		StandIn.await(() -> StandIn.clicked(101) && shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());

		Activity bare = Robolectric.buildActivity(PdActivity.class).setup().get();
		assertTrue(bare.isFinishing());
		assertNull(shadowOf(bare).getNextStartedActivity());
	}
}
