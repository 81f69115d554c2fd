/*
 * Stand-in for xUtils 2's HttpUtils (no registry serves xUtils): send() makes a real HTTP(S) request
 * on a worker thread through HttpURLConnection (so the JVM's proxy settings apply) and calls back on
 * the main thread with the body as text.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final int TIMEOUT = 15000;

	/**
	 * Returns no handle and calls only onSuccess or onFailure, never onStart or onLoading, unlike
	 * xUtils, whose send returns an HttpHandler.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					@SuppressWarnings("unchecked")
					final T body = (T) fetch(method, url);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(body));
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}

	private static String fetch(HttpRequest.HttpMethod method, String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method.name());
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			int code = connection.getResponseCode();
			if (code >= 300) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
