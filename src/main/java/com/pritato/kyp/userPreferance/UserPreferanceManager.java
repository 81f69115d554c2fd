/*
 * Wraps a caller-supplied DbUtils to read and save the user, list the plans, and find plan-event
 * relations by book. Every query catches DbException, prints it, and returns null instead of
 * throwing. The seeding helpers insert rows only when their table does not yet exist.
 */
package com.pritato.kyp.userPreferance;

import com.pritato.kyp.dbEntity.KaoYanPlan;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class UserPreferanceManager {

	private DbUtils db;

	public UserPreferanceManager(DbUtils db) {
		this.db = db;
	}

	public static void preAdd(DbUtils db) {
	}

	@SuppressWarnings("unused")
	private static void planPreAdd(DbUtils db) {
		try {
			// Seeds only when the table is missing, so running this again never duplicates the
			// plan.
			if (!db.tableIsExist(KaoYanPlan.class)) {
				List<KaoYanPlan> plans = new ArrayList<KaoYanPlan>();
				KaoYanPlan plan = new KaoYanPlan("稳扎稳打型");

				plans.add(plan);
				db.saveAll(plans);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private static void planEventPreAdd(DbUtils db) {
		try {
			if (!db.tableIsExist(PlanEventsRelation.class)) {
				List<PlanEventsRelation> planEventsRelations = new ArrayList<PlanEventsRelation>();
				db.saveAll(planEventsRelations);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public KaoYanPlan getKaoYanPlanByUser() {
		KaoYanUser kaoYanUser = getUser();
		// With no user row, null is returned rather than a plan.
		return kaoYanUser == null ? null : kaoYanUser.getKaoYanPlan();
	}

	public List<KaoYanPlan> getPlanData() {
		List<KaoYanPlan> plans = null;
		try {
			plans = db.findAll(KaoYanPlan.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return plans;
	}

	public KaoYanUser getUser() {
		KaoYanUser kaoYanUser = null;
		try {
			// Takes the first row with no filter, unlike UserManager.getLocalUser, which picks the
			// newest unregistered user; the two can differ when several users exist.
			kaoYanUser = db.findFirst(KaoYanUser.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return kaoYanUser;
	}

	public void save(KaoYanUser user) {
		try {
			// Inserts or updates depending on whether the user's id already exists.
			db.saveOrUpdate(user);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public PlanEventsRelation getPlanEventByBookName(String bookName){
		PlanEventsRelation relation = null;
		try {
			relation = db.findFirst(Selector.from(PlanEventsRelation.class).where("kaoyanbook", "=", bookName));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return relation;
	}
	
	public PlanEventsRelation getPlanEventByBookId(int bookid){
		PlanEventsRelation relation = null;
		try {
			// Returns the first relation for that book id, or null when none matches or the query
			// fails.
			relation = db.findFirst(Selector.from(PlanEventsRelation.class).where("kaoyanbook", "=", bookid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return relation;
	}
}
