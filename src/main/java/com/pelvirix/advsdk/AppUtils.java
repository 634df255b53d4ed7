package com.pelvirix.advsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelvirix.advsdk.model.AdInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the ads' APKs, once per package, and starts the package installer on them.
 */
public class AppUtils {
	/** When true, the installer starts as soon as a download ends. */
	public static boolean isInit;
	static Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());
	static ExecutorService executor = Executors.newSingleThreadExecutor();

	static File apkFile(Context context, String packages) {
		return new File(context.getExternalFilesDir(null), packages + ".apk");
	}

	/** The path of the package's downloaded APK, or null before its download has ended. */
	public static String findDn(Context context, String packages) {
		File file = apkFile(context, packages);
		return file.exists() ? file.getPath() : null;
	}

	public static void checkDownload(final AdInfo adInfo, Context context) {
		final Context app = context.getApplicationContext();
		final String packages = adInfo.getPackages();
		if (findDn(app, packages) != null || !downloading.add(packages)) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = apkFile(app, packages);
					File part = new File(file.getPath() + ".part");
					FileOutputStream out = new FileOutputStream(part);
					out.write(HttpConnectPool.read(new URL(adInfo.getDownurl()).openStream()));
					out.close();
					part.renameTo(file);
					if (isInit) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								install(app, file);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					downloading.remove(packages);
				}
			}
		});
	}

	public static void install(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
