package com.pritato.kyp.dailyTask;

import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.kaoYanEvent.ComplexEvents;

/**
 * One study slot of the day: its start time ("07:30") and the subject labels whose books it takes.
 */
public class DailyComplexTasks extends ComplexEvents {
	private String[] subjects;

	public DailyComplexTasks(String time, String[] subjects) {
		this.triggerTime = time;
		this.subjects = subjects;
	}

	public String[] getSubject() {
		return subjects;
	}

	/**
	 * The slot keeps its own time: the books carry no date of their own.
	 */
	@Override
	public void add(KaoYanBook book) {
		events.add(book);
	}
}
