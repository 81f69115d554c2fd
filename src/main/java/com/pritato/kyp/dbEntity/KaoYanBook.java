/*
 * Study-book entity in table kaoyanbook that extends KaoYanEvent with a work type and a subject
 * tag; DailyTasksManager places books into time slots by matching that subject tag. Besides its
 * constructors, a book can copy itself and split into separate start and end events.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.kaoYanEvent.KaoYanEvent;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.sql.Date;

@Table(name = "kaoyanbook")
public class KaoYanBook extends KaoYanEvent {
	@Column(column = "worktype")
	private int workType;// 任务类型
	
	@Column(column = "subject")
	/** 标记出事、英、政、数、政 **/
	protected String subject;
	
	public KaoYanBook() {
		super();
	}
	
	public KaoYanBook(String name, int level, Date triggerTime) {
		super(name, level, triggerTime);
	}
	
	public KaoYanBook(String name, int level, Date triggerTime,
			Date finishTime) {
		super(name, level, triggerTime, finishTime);
	}

	public KaoYanBook(String name, int level, Date triggerTime,
			Date finishTime, String subject) {
		super(name, level, triggerTime, finishTime);
		this.setSubject(subject);
	}

	public KaoYanBook(int id, String name, int level, Date triggerTime,
			boolean beginOrFinish) {
		super(name, level, triggerTime, beginOrFinish);
		this.setId(id);
	}

	public KaoYanBook(String bookName) {
		this.name = bookName;
	}

	public KaoYanBook(int bookid) {
		this.setId(bookid);
	}

	/**
	 * Copies the inherited fields listed here plus subject; workType is not copied and stays 0.
	 */
	public KaoYanBook(KaoYanBook kyb) {
		this.setId(kyb.getId());
		this.subject = kyb.subject;
		this.level = kyb.level;
		this.setFirstFlag(kyb.isFirstFlag());
		this.name = kyb.name;
		this.setTriggerTime(kyb.getTriggerTime());
		this.setFinishTime(kyb.getFinishTime());
		this.beginOrFinish = kyb.beginOrFinish;
	}

	/**
	 * Both this and getFinishEvent keep id, name and level; this one takes triggerTime with the
	 * flag true, while getFinishEvent passes finishTime into the same trigger-time argument with
	 * the flag false. Subject and work type are not carried into either.
	 */
	public KaoYanBook getTriggerEvent() {
		return new KaoYanBook(this.getId(), name, level, triggerTime, true);
	}

	public KaoYanBook getFinishEvent() {
		return new KaoYanBook(this.getId(), name, level, finishTime, false);
	}

	public int getWorkType() {
		return workType;
	}

	public void setWorkType(int workType) {
		this.workType = workType;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
