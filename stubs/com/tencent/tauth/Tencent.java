/*
 * Plain stand-in for the QQ SDK's Tencent (a sign-in and share service, not rebuilt here): login
 * completes at once and opens a session that later createInstance calls with the same app id see;
 * story completes at once and shares nothing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
	private static final Map<String, String> SESSIONS = new HashMap<String, String>();
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return SESSIONS.containsKey(appId);
	}

	public String getOpenId() {
		return SESSIONS.get(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		String openId = UUID.randomUUID().toString();
		SESSIONS.put(appId, openId);
		JSONObject response = new JSONObject();
		try {
			response.put("openid", openId);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
			return;
		}
		listener.onComplete(response);
	}

	public void story(Activity activity, Bundle params, IUiListener listener) {
		listener.onComplete(new JSONObject());
	}
}
