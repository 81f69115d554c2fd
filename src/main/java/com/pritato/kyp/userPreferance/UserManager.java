/*
 * Manages the local user row and builds user data into request URLs. getLocalUser returns the
 * newest unregistered user, creating one named "LocalUser" when none exists. reg sends account,
 * password and nickname as GET query parameters and writes the registered state to the database
 * only in the success callback. getUserURLParam turns profile fields into a "&kyb..." query
 * fragment, which appendUserParam appends to a given URL.
 */
package com.pritato.kyp.userPreferance;

import android.content.Context;

import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.utils.ConnectionUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserManager {
	private DbUtils db;
	private Context context;

	public UserManager(Context context) {
		this.context = context;
		this.db = DbUtils.create(context);
	}

	/**
	 * Leaves context null. reg passes context to the network check, so callers of reg use the
	 * Context constructor.
	 */
	public UserManager(DbUtils db) {
		super();
		this.db = db;
	}

	public KaoYanUser getLocalUser() {
		KaoYanUser user = new KaoYanUser();
		try {
			// Picks the newest row with isreg false, since the true flag orders by id descending.
			user = db.findFirst(Selector.from(KaoYanUser.class)
					.where("isreg", "=", false).orderBy("id", true));
			if (user == null) {
				KaoYanUser newUser = new KaoYanUser();
				newUser.setName("LocalUser");
				db.save(newUser);
				return newUser;
			}
		} catch (DbException e) {
			// If the query throws, the blank user from the first line is returned. If only the
			// save throws, user is already null and null is returned.
			e.printStackTrace();
		}
		return user;
	}

	public boolean reg(String account, String password, String nickName) {
		boolean success = false;

		// Returns false only without a network. Otherwise it returns true as soon as the request
		// is queued, before the server answers.
		if (ConnectionUtils.isNetworkConnected(context)) {
			final KaoYanUser localUser = getLocalUser();
			// These setters change the in-memory object only; the stored row is untouched until
			// onSuccess.
			localUser.setReg(true);
			localUser.setPassword(password);
			localUser.setAccount(account);
			localUser.setName(nickName);

			HttpUtils httpUtils = new HttpUtils();
			String url = "https://kaoyan-server.example/server/index.php?";

			StringBuilder urlbuilder = new StringBuilder(url);
			// For account "a b", the query gains "account=a+b&". The built URL always ends with a
			// trailing "&".
			urlbuilder.append("action=reg&");
			urlbuilder.append("account=" + encodeParam(localUser.getAccount()) + "&");
			urlbuilder.append("password=" + encodeParam(localUser.getPassword()) + "&");
			urlbuilder.append("nickname=" + encodeParam(localUser.getName()) + "&");
			url = urlbuilder.toString();

			httpUtils.send(HttpRequest.HttpMethod.GET, url,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// stored as registered only once the server has taken it
							try {
								db.update(localUser);
							} catch (DbException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
						}
					});

			success = true;
		}
		return success;
	}

	// URL-encodes a query value; null stays null
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Falls back to the raw, unencoded value.
			return value;
		}
	}

	public String getUserURLParam() {
		StringBuilder param = new StringBuilder("");
		KaoYanUser user = getLocalUser();
		
		// getLocalUser can return null when creating the local user fails.
		if (user == null) {
			return "";
		}

		String name = user.getName();
		String account = user.getAccount();

		// A missing plan or major is sent as the literal text "null". Other null fields also
		// become "null" through string concatenation, for example "&kybname=null".
		String kaoyanplan = user.getKaoYanPlan() == null ? "null" : user
				.getKaoYanPlan().getName();

		String preschool = user.getPreSchool();
		String targetschool = user.getTargetSchool();
		String targetmajor = user.getTargetMajor() != null ? user
				.getTargetMajor().getName() : "null";

		String regtime = user.getRegTime();

		String starttime = user.getStartReviewTime();
		// Concatenation with "" means progress is never null.
		String progress = user.getPlanProgress() + "";

		try {
			if (name != null) {
				name = URLEncoder.encode(name, "utf-8");
			}
			if (account != null) {
				account = URLEncoder.encode(account, "utf-8");
			}
			if (kaoyanplan != null) {
				kaoyanplan = URLEncoder.encode(kaoyanplan, "utf-8");
			}
			if (preschool != null) {
				preschool = URLEncoder.encode(preschool, "utf-8");
			}
			if (targetschool != null) {
				targetschool = URLEncoder.encode(targetschool, "utf-8");
			}
			if (targetmajor != null) {
				targetmajor = URLEncoder.encode(targetmajor, "utf-8");
			}
			if (regtime != null) {
				regtime = URLEncoder.encode(regtime, "utf-8");
			}
			if (starttime != null) {
				starttime = URLEncoder.encode(starttime, "utf-8");
			}
			if (progress != null) {
				progress = URLEncoder.encode(progress, "utf-8");
			}

			param.append("&kybname=" + name).append("&kybaccount=" + account)
					.append("&kybplan=" + kaoyanplan)
					.append("&kybpreschool=" + preschool)
					.append("&kybtargetschool=" + targetschool)
					.append("&kybtargetmajor=" + targetmajor)
					.append("&kybregtime=" + regtime)
					.append("&kybstarttime=" + starttime)
					.append("&kybprogress=" + progress);
		} catch (UnsupportedEncodingException e) {
			// An encoding failure occurs before anything is appended, so an empty string is
			// returned.
			e.printStackTrace();
		}
		return param.toString();
	}

	public static String appendUserParam(String url, Context context) {
		UserManager manager = new UserManager(context);
		// trim only strips leading and trailing whitespace from the combined URL.
		return (url + manager.getUserURLParam()).trim();
	}

	public static void preAdd(DbUtils db) {
	}

	public Major getLocalUserMajor() {
		KaoYanUser user = getLocalUser();
		return user.getTargetMajor();
	}

}
