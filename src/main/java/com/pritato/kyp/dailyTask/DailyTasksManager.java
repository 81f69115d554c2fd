/*
 * Builds the day's study schedule: six fixed time slots, each naming the subjects studied then,
 * are filled with the books whose plan window holds the current moment. getDailyTasks reads the
 * local user's major and plan through UserManager, queries plan-event rows for that plan, and
 * drops each book into every slot that lists its subject. Math books count as the 专1 subject, and
 * for a major without math they are also renamed to OTHER_MATH_NAME, the name
 * DailyTaskClickListener checks before opening details.
 */
package com.pritato.kyp.dailyTask;

import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.KaoYanPlan;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.kaoYanEvent.ComplexEvents;
import com.pritato.kyp.userPreferance.UserManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DailyTasksManager {

	private DbUtils db;

	List<DailyComplexTasks> books = new ArrayList<DailyComplexTasks>();

	HashMap<String, TimeQuantum> timeQuantums = new HashMap<String, TimeQuantum>();

	/**
	 * 数学常量
	 */
	public static final String OTHER_MATH_NAME = "专业一复习";

	/**
	 * Slots stay in this list order, each with its start time and the subject tags its books must
	 * carry; for example, the 13:30 slot takes 英 and 政 books.
	 */
	public DailyTasksManager(DbUtils db) {
		this.db = db;
		books.add(new DailyComplexTasks("07:30", new String[] { "事", "英", "政" }));
		books.add(new DailyComplexTasks("08:30", new String[] { "专1", "专2" }));
		books.add(new DailyComplexTasks("13:30", new String[] { "英", "政" }));
		books.add(new DailyComplexTasks("14:30", new String[] { "专2", "专1" }));
		books.add(new DailyComplexTasks("19:30", new String[] { "专1", "专2" }));
		books.add(new DailyComplexTasks("22:30", new String[] { "政", "英" }));
	}

	/**
	 * Returns the slot list, or null when no plan rows are active now or when the major or any
	 * book's subject is missing; a DbException is printed, and the slots come back holding
	 * whatever was added before it.
	 */
	public List<DailyComplexTasks> getDailyTasks() {
		List<KaoYanBook> kaoYanBooks = new ArrayList<KaoYanBook>();
		try {
			UserManager userManager = new UserManager(db);
			Major major = userManager.getLocalUserMajor();// 专业
			KaoYanUser kyu = userManager.getLocalUser();
			if (kyu.getKaoYanPlan() == null)
				kyu.setKaoYanPlan(new KaoYanPlan("稳扎稳打型"));
			// Keeps only rows of the user's plan whose trigger time is before now and whose finish
			// time is after now, both compared against the current instant as a java.sql.Date.
			List<PlanEventsRelation> planEventsRelation = db.findAll(Selector
					.from(PlanEventsRelation.class)
					.where("kaoyanplan", "=", kyu.getKaoYanPlan().getName())
					.and("triggertime", "<",
							new Date(new java.util.Date().getTime()))
					.and("finishtime", ">",
							new Date(new java.util.Date().getTime())));
			if (planEventsRelation == null || planEventsRelation.size() == 0)
				return null;
			for (PlanEventsRelation planEventsRelationItem : planEventsRelation) {
				KaoYanBook book = planEventsRelationItem.getKaoYanBook();
				kaoYanBooks.add(book);
			}
			for (DailyComplexTasks complexEvent : books) {
				String[] subjects = complexEvent.getSubject();
				for (String subject : subjects) {
					for (KaoYanBook kaoYanBook : kaoYanBooks) {
						String bookSubject = kaoYanBook.getSubject();
						if (major == null || bookSubject == null)
							return null;
						// For example, a 数 book under a major whose math flag is false is renamed
						// here, then counted as 专1 below, so it lands in the 08:30, 14:30 and
						// 19:30 slots.
						if ((!major.isMathFlag()) && bookSubject.equals("数")) {
							kaoYanBook.setName(OTHER_MATH_NAME);
						}
						if(bookSubject.equals("数"))
							bookSubject = "专1";
						if (subject.equals(bookSubject)) {
							complexEvent.add(kaoYanBook);
						}
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return books;
	}

	public void preAdd() {
	}

	/**
	 * Pairs a set of time labels with one ComplexEvents collection; add forwards each book to that
	 * collection.
	 */
	public class TimeQuantum {

		String[] timeQuantums;
		ComplexEvents complexEvents = new ComplexEvents();

		public TimeQuantum(String[] timeQuantums) {
			this.timeQuantums = timeQuantums;
		}

		public void add(KaoYanBook kaoYanBook) {
			complexEvents.add(kaoYanBook);
		}

		public ComplexEvents getComplexEvents() {
			return complexEvents;
		}

	}
}
