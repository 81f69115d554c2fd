/*
 * Entity for the planeventsrelation table, linking a plan by its name to a book by its id, with
 * the window in which that book is active and a finished flag. DailyTasksManager selects the rows
 * whose window holds the current time, and DbPreAdd builds and saves these rows when the table is
 * first created.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.pritato.kyp.utils.TimeUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

import java.sql.Date;

@Table(name = "planeventsrelation")
public class PlanEventsRelation extends EntityBase {

	public PlanEventsRelation(KaoYanPlan kaoYanPlan, KaoYanBook kaoYanBook,
			Date triggerTime, Date finishTime) {
		super();
		this.kaoYanPlan = kaoYanPlan;
		this.kaoYanBook = kaoYanBook;
		this.triggerTime = triggerTime;
		this.finishTime = finishTime;
	}

	/**
	 * Builds a placeholder plan and book that hold only the plan name and the book id, which is
	 * all the two foreign keys need; both date strings go through TimeUtils.parseSqlDate.
	 */
	public PlanEventsRelation(String name, int bookId, String triggerTime,
			String finishTime) {
		this.kaoYanPlan = new KaoYanPlan(name);
		this.kaoYanBook = new KaoYanBook(bookId);
		this.triggerTime = TimeUtils.parseSqlDate(triggerTime);
		this.finishTime = TimeUtils.parseSqlDate(finishTime);
	}

	public PlanEventsRelation() {
		super();
	}

	@Foreign(column = "kaoyanplan", foreign = "name")
	KaoYanPlan kaoYanPlan;

	@Foreign(column = "kaoyanbook", foreign = "id")
	KaoYanBook kaoYanBook;

	@Column(column = "triggertime")
	Date triggerTime;

	@Column(column = "finishtime")
	Date finishTime;

	/**
	 * Starts false; no constructor here sets it.
	 */
	@Column(column = "finishflag")
	boolean finishFlag;

	public KaoYanPlan getKaoYanPlan() {
		return kaoYanPlan;
	}

	public void setKaoYanPlan(KaoYanPlan kaoYanPlan) {
		this.kaoYanPlan = kaoYanPlan;
	}

	public KaoYanBook getKaoYanBook() {
		return kaoYanBook;
	}

	public void setKaoYanBook(KaoYanBook kaoYanBook) {
		this.kaoYanBook = kaoYanBook;
	}

	public Date getTriggerTime() {
		return triggerTime;
	}

	public void setTriggerTime(Date triggerTime) {
		this.triggerTime = triggerTime;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public boolean isFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(boolean finishFlag) {
		this.finishFlag = finishFlag;
	}

}
