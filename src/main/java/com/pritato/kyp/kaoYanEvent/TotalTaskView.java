/*
 * Builds one page of the book timeline as a vertical layout, with one TimeLineEventViews row per
 * grouped event. KaoYanBookManager supplies the page's books and groups them into ComplexEvents.
 * When the grouping is null, getView returns null instead of an empty layout, so callers must
 * check for it.
 */
package com.pritato.kyp.kaoYanEvent;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pritato.kyp.dbEntity.KaoYanBook;
import com.lidroid.xutils.DbUtils;

import java.util.List;

/**
 * 显示所有的任务
 */
public class TotalTaskView {
	private final Context context;

	public TotalTaskView(Context activity) {
		this.context = activity;
	}

	/**
	 * @param pageSize  每一页显示的图书
	 * @param pageIndex 显示的页，从0开始
	 */
	public View getView(int pageSize, int pageIndex) {
		final LinearLayout verticalLinear = new LinearLayout(context);
		verticalLinear.setOrientation(LinearLayout.VERTICAL);
		// Each call creates a new manager and a new database handle.
		final KaoYanBookManager kaoYanBookManager = new KaoYanBookManager(
				DbUtils.create(context));
		List<KaoYanBook> events =kaoYanBookManager.getEvents(pageSize, pageIndex);
		List<ComplexEvents> cEvents = kaoYanBookManager.generateComplexEvents(events);

		//如果没有任何为完成的任务
		if (cEvents==null) {
			return null;
		}else{
			for (int i = 0; i < cEvents.size(); i++) {
				TimeLineEventViews timeLineEventViews = new TimeLineEventViews(
						context, cEvents.get(i));
				verticalLinear.addView(timeLineEventViews.getViews());
			}
		}
		return verticalLinear;
	}
}
