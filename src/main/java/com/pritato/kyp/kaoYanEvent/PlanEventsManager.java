package com.pritato.kyp.kaoYanEvent;

import android.content.Context;

import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.userPreferance.UserManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class PlanEventsManager {
	private final DbUtils db;
	private final Context context;

	public PlanEventsManager(Context context) {
		this.context = context;
		this.db = DbUtils.create(context);
	}

	/**
	 * 返回用户完成的百分比
	 */
	public long getUserProgressPercent() {
		UserManager userManager = new UserManager(context);
		KaoYanUser user = userManager.getLocalUser();
		// 用户计划中已完成的任务
		long countFinish = 0;
		long countTotal = 0;
		try {
			 countFinish = db.count(Selector.from(
					PlanEventsRelation.class).where("finishflag","=",true).and("kaoyanplan", "=", user.getKaoYanPlan().getName()));
			countTotal = db.count(Selector.from(PlanEventsRelation.class).where("kaoyanplan", "=", user.getKaoYanPlan().getName()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Multiplying by 100 before the integer division keeps the percentage. For example, 3 of 8
		// gives 300/8 = 37, truncated. Dividing first would give 0 whenever the first count is
		// below the total. A plan with no tasks counts as 0%.
		return countTotal == 0 ? 0 : 100*countFinish/countTotal;
	}



}
