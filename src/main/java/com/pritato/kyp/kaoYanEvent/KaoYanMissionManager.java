/*
 * Changes the stored plan-event row linked to a book: it can mark the row finished, push its
 * deadline later by some days, or delete it. Each method first finds the first PlanEventsRelation
 * whose kaoyanbook column equals the book's id. It then writes the change through the DbUtils
 * instance made in the constructor. Database errors are printed and otherwise ignored.
 */
package com.pritato.kyp.kaoYanEvent;

import android.content.Context;

import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.sql.Date;

public class KaoYanMissionManager {
	private DbUtils db;
	private Context context;

	public KaoYanMissionManager(Context context) {
		this.context = context;
		this.db = DbUtils.create(context);
	}

	/**
	 * 完成图书任务
	 */
	public void completeMission(KaoYanBook kaoYanBook) {
		try {
			PlanEventsRelation relation = db.findFirst(Selector
					.from(PlanEventsRelation.class).where("kaoyanbook",
							"=", kaoYanBook.getId()));
			relation.setFinishFlag(true);
			db.saveOrUpdate(relation);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 给图书一个加时，通常是番外时间
	 * @param kaoYanBook 需要加时的图书
	 * @param number 需要加的天数
	 */
	public void lastMission(KaoYanBook kaoYanBook,int number){
		try {
			PlanEventsRelation relation = db.findFirst(Selector
					.from(PlanEventsRelation.class).where("kaoyanbook",
							"=", kaoYanBook.getId()));
			// Days become milliseconds in long arithmetic (24L), so a number of 2 adds 172,800,000
			// ms without int overflow. A negative number moves the deadline earlier.
			Date newFinishTime = new Date(relation.getFinishTime().getTime()+number*24L*3600*1000);
			relation.setFinishTime(newFinishTime);
			db.saveOrUpdate(relation);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 未完成图书任务
	 */
	public void failMission(KaoYanBook kaoYanBook) {
		try {
			PlanEventsRelation relation = db.findFirst(Selector
					.from(PlanEventsRelation.class).where("kaoyanbook",
							"=", kaoYanBook.getId()));
			db.delete(relation);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
