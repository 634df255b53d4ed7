package com.pelvirix.advsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, stored by the host app in the preferences file "advsdk":
 * appid (long), imei and token (strings).
 */
public class SharedPreferencesUtil {
	public static final String NAME = "advsdk";

	static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static long getLong(Context context, String key) {
		return get(context).getLong(key, 0);
	}

	public static String getString(Context context, String key) {
		return get(context).getString(key, "");
	}
}
