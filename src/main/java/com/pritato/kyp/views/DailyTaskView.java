/*
 * Builds a vertical list of timeline rows for the daily tasks. It opens the default database, asks
 * the task manager for its tasks and wraps each one in a timeline view.
 */
package com.pritato.kyp.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pritato.kyp.dailyTask.DailyComplexTasks;
import com.pritato.kyp.dailyTask.DailyTasksManager;
import com.pritato.kyp.kaoYanEvent.ComplexEvents;
import com.pritato.kyp.kaoYanEvent.TimeLineEventViews;
import com.lidroid.xutils.DbUtils;

import java.util.List;

public class DailyTaskView extends MyBaseView {
	public DailyTaskView(Context context) {
		super(context);
	}

	@Override
	View getView() {
		LinearLayout verticalLinear = new LinearLayout(context);
		verticalLinear.setOrientation(LinearLayout.VERTICAL);

		DailyTasksManager dailyTasksManager = new DailyTasksManager(
				DbUtils.create(context));
		List<DailyComplexTasks> dailyComplexTasks = dailyTasksManager
				.getDailyTasks();
		// Callers get null, not an empty layout, when the manager returns null or no tasks, so
		// they must check before adding the result.
		if (dailyComplexTasks == null || dailyComplexTasks.size() == 0)
			verticalLinear = null;
		else
			for (int i = 0; i < dailyComplexTasks.size(); i++) {
				ComplexEvents timeQuantumEvent = dailyComplexTasks
						.get(i);
				TimeLineEventViews timeLineEventViews = new TimeLineEventViews(
						context, timeQuantumEvent, false);
				verticalLinear.addView(timeLineEventViews.getViews());
			}
		return verticalLinear;
	}


}
