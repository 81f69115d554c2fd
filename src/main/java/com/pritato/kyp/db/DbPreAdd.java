/*
 * Seeds the local database on a worker thread and reports the result to the caller's Handler.
 * After the version step in UpdateWork, the book, plan and plan-event tables are each filled from
 * the bundled text files only when that table does not exist yet, so a table that already exists
 * is left as it is. It then makes sure an unregistered local user exists and posts
 * MSG_INIT_FINISH; a DbException posts MSG_INIT_FAIL instead.
 */
package com.pritato.kyp.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.KaoYanPlan;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.dbEntity.VersionInfo;
import com.pritato.kyp.kaoYanEvent.KaoYanBookManager;
import com.pritato.kyp.updateWork.UpdateWork;
import com.pritato.kyp.utils.TXTParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DbPreAdd {
	/**
	 * Values for Message.what; the worker below sends only MSG_INIT_FINISH or MSG_INIT_FAIL.
	 */
	public static final int MSG_INIT_FINISH = 0;
	public static final int MSG_INIT_FAIL = 1;
	public static final int MSG_INIT_START = 2;

	/**
	 * The work, including the one-second pause, runs on a worker thread, so preAdd returns at once
	 * and the outcome arrives later through the handler.
	 */
	public static void preAdd(final Context context, final DbUtils db,
			final Handler handler) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				UpdateWork.updateCode(context, db);// 版本控制
				TXTParser txtParser = new TXTParser(context);

				try {// 插入d对象
					List<KaoYanBook> bigEvents = null;
					// Books and big events are saved before the plan-event step, because that step
					// looks books up in the database by name.
					if (!db.tableIsExist(KaoYanBook.class)) {
						bigEvents = txtParser.parserBigEvent();
						List<KaoYanBook> kybs = txtParser.parseBooks();
						db.saveAll(kybs);
						db.saveAll(bigEvents);
					}
					List<KaoYanPlan> kyplans = null;
					if (!db.tableIsExist(KaoYanPlan.class)) {
						kyplans = txtParser.parserPlans();
						db.saveAll(kyplans);
					}
					if (!db.tableIsExist(PlanEventsRelation.class)) {
						List<PlanEventsRelation> planEvents = txtParser
								.parserPlanEvents();
						// Each parsed relation's book is swapped for the stored book with the same
						// name, so the saved foreign key uses that stored row's id.
						for(PlanEventsRelation per : planEvents){
							KaoYanBookManager kaoYanBookManager = new KaoYanBookManager(DbUtils.create(context));
							KaoYanBook kaoYanBook = kaoYanBookManager.getKaoYanBookByName(per.getKaoYanBook().getName());
							per.setKaoYanBook(kaoYanBook);
						}
						// If the book or plan table already existed, the big events or the plans
						// are read from the files again for the links below.
						if (bigEvents == null)
							bigEvents = txtParser.parserBigEvent();
						if (kyplans == null)
							kyplans = txtParser.parserPlans();
						// Every big event is linked to every plan with the event's own trigger and
						// finish times; 3 big events and 2 plans add 6 relations to those parsed
						// from the file.
						for (KaoYanBook bEvent : bigEvents) {
							assert kyplans != null;
							for (KaoYanPlan planItem : kyplans) {
								PlanEventsRelation p = new PlanEventsRelation();
								KaoYanBookManager kaoYanBookManager = new KaoYanBookManager(DbUtils.create(context));
								KaoYanBook kaoYanBook = kaoYanBookManager.getKaoYanBookByName(bEvent.getName());
								p.setKaoYanPlan(planItem);
								p.setKaoYanBook(kaoYanBook);
								p.setTriggerTime(bEvent.getTriggerTime());
								p.setFinishTime(bEvent.getFinishTime());
								planEvents.add(p);
							}
						}
						db.saveAll(planEvents);
					}
					// A new KaoYanUser has isReg false, so on later runs this query finds the
					// LocalUser saved below, and no second one is created.
					KaoYanUser kyu = db.findFirst(Selector.from(
							KaoYanUser.class).where("isreg", "=", false)
							.orderBy("id", true));
					if (kyu == null) {
						KaoYanUser kaoyanUser = new KaoYanUser();
						kaoyanUser.setName("LocalUser");
						kaoyanUser
								.setKaoYanPlan(new KaoYanPlan("稳扎稳打型"));
						db.save(kaoyanUser);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.what = MSG_INIT_FINISH;
					handler.sendMessage(msg);// 初始化结束
				} catch (DbException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_INIT_FAIL;
					handler.sendMessage(msg);
				}
			}
		});
		thread.start();
	}

	/**
	 * Compares the stored VersionInfo code with the installed package's versionCode; when no
	 * record exists or the two differ, the whole database is dropped and the new code saved, so
	 * the table checks in preAdd find nothing and seed again. Lookup and package errors are only
	 * printed.
	 */
	private static void oldUpdateWork(DbUtils db, Context context) {
		try {
			VersionInfo v = db.findFirst(Selector.from(
					VersionInfo.class).orderBy("id", true));
			try {
				PackageManager manager = context.getPackageManager();
				PackageInfo packageInfo = manager.getPackageInfo(
						context.getPackageName(), 0);
				if (v == null || v.getVersionCode() != packageInfo.versionCode) {
					dropDb(db);
					VersionInfo v1 = new VersionInfo();
					v1.setVersionCode(packageInfo.versionCode);
					db.save(v1);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Failures are printed and swallowed, so callers cannot tell whether the drop took place.
	 */
	public static void dropDb(DbUtils db) {
		try {
			db.dropDb();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
