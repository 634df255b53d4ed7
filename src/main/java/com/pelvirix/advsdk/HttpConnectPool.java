package com.pelvirix.advsdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The request pool: POSTs form fields from background threads and sends the JSON answer,
 * or the failure, through a BaseHttpHandler.
 */
public class HttpConnectPool {
	ExecutorService executor = Executors.newFixedThreadPool(3);

	public void addRequest(final Map<String, Object> params, final String url,
			final int requestCode, final BaseHttpHandler handler) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				try {
					result = new HttpResponseModel(url, new JSONObject(post(params, url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (handler != null) {
					handler.obtainMessage(requestCode, result).sendToTarget();
				}
			}
		});
	}

	static String post(Map<String, Object> params, String url) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return new String(read(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
