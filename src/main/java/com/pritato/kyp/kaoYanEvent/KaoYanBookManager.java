/*
 * Reads the local user's plan tasks from the database a page at a time and copies each relation's
 * dates onto its book. It then turns the books into a timeline: each book becomes a trigger event
 * and a finish event. The events are sorted by trigger time and grouped into ComplexEvents by
 * date. The class is its own trigger-time Comparator for that sort. getFinishBook separately finds
 * the books whose finish date is today and whose finish flag is false.
 */
package com.pritato.kyp.kaoYanEvent;

import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.KaoYanPlan;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.userPreferance.UserManager;
import com.pritato.kyp.utils.TimeUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KaoYanBookManager implements Comparator<KaoYanEvent> {
	private DbUtils db;
	/**
	 * Filled only by addEvent and printed by toString.
	 */
	private List<KaoYanBook> events = new ArrayList<KaoYanBook>();
	/**
	 * Keeps the grouping most recently built by getComplexEventsBySortList.
	 */
	private ArrayList<ComplexEvents> complexEvents;

	public KaoYanBookManager() {
	}

	public KaoYanBookManager(DbUtils db) {
		this.db = db;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < events.size(); i++) {
			sb.append("\n" + events.get(i));
		}
		return sb.toString();
	}

	public static void preAdd(DbUtils db) {
	}

	/**
	 * pageIndex counts from zero and the offset is size*pageIndex, so size 20 with pageIndex 2
	 * skips 40 rows. It returns null when no rows match, when the major is unknown, or when any
	 * book or its subject is missing, dropping books already collected. A DbException returns what
	 * was gathered so far.
	 */
	public List<KaoYanBook> getEvents(int size,int pageIndex) {

		List<KaoYanBook> eventList = new ArrayList<KaoYanBook>();
		// 获取规划信息
		UserManager userManager = new UserManager(db);
		Major major = userManager.getLocalUserMajor();
		try {
			KaoYanUser localUser = new UserManager(db).getLocalUser();
			// The default plan is set only on this in-memory user object and is not saved.
			if (localUser.getKaoYanPlan() == null)
				localUser.setKaoYanPlan(new KaoYanPlan("稳扎稳打型"));
			List<PlanEventsRelation> relations = db
					.findAll(Selector.from(PlanEventsRelation.class)
							.where("kaoyanplan", "=",
									localUser.getKaoYanPlan().getName())
							.orderBy("triggertime")
							.limit(size).offset(size*pageIndex));

			if (relations == null || relations.size() == 0) {
				return null;
			}
			for (PlanEventsRelation planEventsRelation : relations) {

				KaoYanBook kaoYanBook = planEventsRelation.getKaoYanBook();
				if (major == null || kaoYanBook == null
						|| kaoYanBook.getSubject() == null) {
					return null;
				}
				// 过滤
				if (!major.isMathFlag()) {
					// Users whose major lacks math skip books whose subject is the string "数".
					if (kaoYanBook.getSubject().equals("数"))
						continue;
				}
				// 补充事件日期
				kaoYanBook.setTriggerTime(planEventsRelation.getTriggerTime());
				kaoYanBook.setFinishTime(planEventsRelation.getFinishTime());
				eventList.add(planEventsRelation.getKaoYanBook());
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return eventList;

	}

	public void deleteEvent() {

	}

	public void editEvent() {

	}

	public void save() {

	}

	public void clear() {

	}

	public void delayEvent() {

	}

	public void finishEvent() {

	}

	public void chooseDeleteEvent() {

	}

	public void getVisibleEvents() {

	}

	public void changeScale() {

	}

	public void sortByTime() {

	}

	public void addEvent(KaoYanBook kaoYanEvent) {

		events.add(kaoYanEvent);

	}

	public List<ComplexEvents> loadComplexEventsFromDb() {
		return null;
	}

	public KaoYanBook getKaoYanBookByName(String name) {
		KaoYanBook kaoYanBook = null;

		try {
			kaoYanBook = db.findFirst(Selector.from(KaoYanBook.class).where(
					"name", "=", name));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return kaoYanBook;
	}

	// 根据事件内容生成复杂事件包
	public ArrayList<ComplexEvents> generateComplexEvents(
			List<KaoYanBook> eventList) {
		ArrayList<ComplexEvents> complexEvents;
		if (eventList == null) {
			complexEvents = null;
		} else {

			// Each book becomes two entries, which are sorted by trigger time from early to late.
			List<KaoYanBook> sortList = getSortList(eventList);
			Collections.sort(sortList, this);
			complexEvents = getComplexEventsBySortList(sortList);
		}
		return complexEvents;
	}

	private ArrayList<ComplexEvents> getComplexEventsBySortList(
			List<KaoYanBook> sortList) {
		// buffer gathers events whose trigger date, compared as a string, matches its own. When
		// the date changes, a copy of buffer goes into the result, and buffer is marked read with
		// its events' firstFlag cleared.
		ArrayList<ComplexEvents> cEvents = new ArrayList<ComplexEvents>();
		// 临时的ComplexEvents
		ComplexEvents buffer = new ComplexEvents(db);
		// 第一个节点的第一个事件加入
		buffer.add(sortList.get(0));
		sortList.get(0).setFirstFlag(true);

		for (int i = 1; i < sortList.size(); i++) {
			KaoYanBook nextEvent = sortList.get(i);
			// 时间对比
			if (!nextEvent.getTriggerTime().toString()
					.equals(buffer.getTriggerTime())) {
				// 如果落入了新的节点
				cEvents.add(new ComplexEvents(buffer));
				buffer.setReadFlag(true);
				for (KaoYanEvent event : buffer.events) {
					event.setFirstFlag(false);
				}
			}
			// 过滤尾事件
			if (!nextEvent.isBeginOrFinish()) {
				for (int j = 0; j < buffer.size(); j++) {
					KaoYanBook event = buffer.get(j);
					if (event.isBeginOrFinish()
							&& event.getName().equals(nextEvent.getName())) {
						// 清除开始事件
						buffer.remove(event);
					}
				}
			}

			// 加入buffer
			buffer.add(nextEvent);
			nextEvent.setFirstFlag(true);
		}
		// The buffer itself is appended at the end only while getReadFlag() still reports it
		// unread.
		if (!buffer.getReadFlag()) {
			cEvents.add(buffer);
			buffer.setReadFlag(true);
			for (KaoYanEvent event : buffer.events) {
				event.setFirstFlag(false);
			}
		}
		complexEvents = cEvents;
		return cEvents;
	}

	/**
	 * n books give 2n entries, each book's trigger event followed by its finish event.
	 */
	private List<KaoYanBook> getSortList(List<KaoYanBook> events) {
		List<KaoYanBook> sortList;
		if (events == null) {
			sortList = null;
		} else {
			sortList = new ArrayList<KaoYanBook>();
			for (int i = 0; i < events.size(); i++) {
				KaoYanBook kaoYanEvent = events.get(i);
				sortList.add(kaoYanEvent.getTriggerEvent());
				sortList.add(kaoYanEvent.getFinishEvent());
			}
		}
		return sortList;
	}

	public KaoYanBook getBookById(int bookID) {

		return null;
	}

	@Override
	// 按触发时间从早到晚排列
	public int compare(KaoYanEvent event1, KaoYanEvent event2) {
		return event1.getTriggerTime().compareTo(event2.getTriggerTime());
	}

	/**
	 * Matches relations of the local user's plan whose finish date equals today and whose finish
	 * flag is false. It returns an empty list when nothing matches or the query fails.
	 */
	public List<KaoYanBook>  getFinishBook() {
		List<KaoYanBook> finishBooks = new ArrayList<KaoYanBook>();
		UserManager userManager = new UserManager(db);
		String finishPlanName = userManager.getLocalUser().getKaoYanPlan()
				.getName();
		try {
			Date dateToday = TimeUtils.getDateToday();
			List<PlanEventsRelation> finishRelations = db.findAll(Selector
					.from(PlanEventsRelation.class).where("kaoyanplan", "=", finishPlanName)
					.and("finishtime", "=", dateToday).and("finishflag", "=",false));
			if (finishRelations != null) {
				for (PlanEventsRelation relation : finishRelations) {
					finishBooks.add(relation.getKaoYanBook());
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return  finishBooks;
	}

}
