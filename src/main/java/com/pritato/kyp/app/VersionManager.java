/*
 * Checks a server for a newer app build and offers it to the user. checkVersionInfoFromServer
 * sends an asynchronous GET to the version URL, parses the JSON reply into the static versionInfo,
 * compares its version code with the installed one and reports VERSION_FIND, VERSION_NOFIND or
 * VERSION_FAIL to the caller's Handler. downLoadNewVersion then reads that same static versionInfo
 * to show a dialog whose confirm button opens the download URL, so it shows nothing until a check
 * has filled versionInfo in.
 */
package com.pritato.kyp.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.pritato.kyp.dbEntity.VersionInfo;
import com.pritato.kyp.userPreferance.UserManager;
import com.pritato.kyp.utils.ConnectionUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionManager {
	public static final int VERSION_FIND = 0;
	public static final int VERSION_NOFIND = 1;
	public static final int VERSION_FAIL = 2;
	private Context context;
	/**
	 * Static so that downLoadNewVersion, which has no instance, can read what the last parsed
	 * reply filled in.
	 */
	public static VersionInfo versionInfo = null;
	/**
	 * Static so the button listeners can dismiss the dialog they belong to.
	 */
	private static AlertDialog dialog;

	public VersionManager(Context context) {
		this.context = context;
	}

	public VersionInfo checkVersionInfoFromServer(final Handler handler,
			Context context) {
		// With no network, no request is sent and the handler gets no message.
		if (!ConnectionUtils.isNetworkConnected(context)) {
			return  null;
		}
		HttpUtils httpUtils = new HttpUtils();

		String urlVersion = AppConfig.URL_VERSION;
		urlVersion = UserManager.appendUserParam(urlVersion, context);
		httpUtils.send(HttpRequest.HttpMethod.GET, urlVersion,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							JSONObject object = new JSONObject(
									json.substring(2));

							versionInfo = new VersionInfo();
							versionInfo.setVersion(object.getString("code"));
							// A versioncode that is not an integer throws NumberFormatException,
							// which is caught below and reported as VERSION_FAIL, like malformed
							// JSON.
							versionInfo.setVersionCode(Integer.parseInt(object
									.getString("versioncode")));
							versionInfo.setVersion(object
									.getString("version"));
							versionInfo.setContent(object.getString("content"));
							versionInfo.setUrl(object.getString("url"));

							Message message = new Message();
							if (compareVersionWithLocal(versionInfo)) {
								message.what = VersionManager.VERSION_FIND;
							} else {
								message.what = VersionManager.VERSION_NOFIND;
							}
							handler.sendMessage(message);
						}

						catch (JSONException | NumberFormatException e) {
							e.printStackTrace();
							Message message = new Message();
							message.what = VersionManager.VERSION_FAIL;
							handler.sendMessage(message);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Message message = new Message();
						message.what = VersionManager.VERSION_FAIL;
						handler.sendMessage(message);
					}

				});

		// The request completes later on its callback, so the outcome reaches the caller through
		// the handler messages.
		return versionInfo;

	}

	/**
	 * Returns true if the online version code is newer than the installed one.
	 */
	private boolean compareVersionWithLocal(VersionInfo onlineVersion) {
		// Compares integer version codes: online 12 against installed 11 counts as newer, and
		// equal codes do not; if the installed package info cannot be read, the answer is false.
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null && onlineVersion.getVersionCode() > info.versionCode) {
			return true;
		} else {
			return false;
		}
	}

	public static void downLoadNewVersion(final Context context) {
		if (versionInfo != null) {
			dialog = new AlertDialog.Builder(context)
					.setTitle("发现新版本")
					.setMessage(versionInfo.getContent())
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									// Without a URL, the confirm button does nothing and the
									// dialog stays open.
									if (versionInfo.getUrl() != null) {
										Uri uri = Uri.parse(versionInfo
												.getUrl());
										Intent intent = new Intent(
												Intent.ACTION_VIEW, uri);
										context.startActivity(intent);
										dialog.dismiss();
									}
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									dialog.dismiss();
								}
							}).create();
			dialog.show();
		}
	}

}
