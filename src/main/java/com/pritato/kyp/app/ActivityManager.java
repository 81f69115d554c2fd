/*
 * Keeps one process-wide registry of activities: addActivity records each activity and marks it as
 * the previous one, finishPreActivity closes that last-added activity, and exitApp finishes every
 * registered one still running. ActivitySchoolSetting registers itself on creation so that
 * ActivityPlanSetting can close it after saving.
 */
package com.pritato.kyp.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
	/**
	 * Created lazily by getInstance, which is synchronized so two threads cannot each create their
	 * own copy.
	 */
	private static ActivityManager activityManager = null;
	private List<Activity> activitys = new ArrayList<Activity>();
	private Activity preActivity;
	private Activity cuActivity;

	public static synchronized ActivityManager getInstance() {
		if (activityManager == null) {
			activityManager = new ActivityManager();
		}
		return activityManager;
	}

	public void addActivity(Activity activity) {
		preActivity = activity;
		activitys.add(activity);
	}

	public void finishPreActivity() {
		if (preActivity != null && !preActivity.isFinishing()) {
			preActivity.finish();
		}
	}

	public void exitApp() {
		for (int i = 0; i < activitys.size(); i++) {
			Activity activity = activitys.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public Activity getPreActivity() {
		return preActivity;
	}

	public void setPreActivity(Activity preActivity) {
		this.preActivity = preActivity;
	}

	public Activity getCuActivity() {
		return cuActivity;
	}

	public void setCuActivity(Activity cuActivity) {
		this.cuActivity = cuActivity;
	}

}
