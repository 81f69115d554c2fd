/*
 * Brings the local database up to the current version on startup. updateCode reads the last stored
 * version code, which defaults to 1 when no row exists. It then runs the one matching step and
 * finally appends the installed package's version code as a new VersionInfo row. Version 1 drops
 * the whole database. Version 2 rewrites the trigger and finish times of plan-event relations,
 * using bundled text files and fixed dates. Only one step runs per call, and database errors are
 * printed and swallowed, so the new version code is recorded even when a step failed.
 */
package com.pritato.kyp.updateWork;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.dbEntity.VersionInfo;
import com.pritato.kyp.kaoYanEvent.KaoYanBookManager;
import com.pritato.kyp.utils.TXTParser;
import com.pritato.kyp.utils.TimeUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class UpdateWork {
	public static final String EVENTS_2_TO_3 = "book2To3.txt";

	public static void updateCode1To2(DbUtils db) {
		try {
			// Removes every table, so the data of a version-1 install is discarded rather than
			// migrated.
			db.dropDb();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateCode(Context context, DbUtils db) {
		// Both a database with no VersionInfo row and a failed query count as version 1 and take
		// the drop step.
		int versionCode = getVersionCodeFromDb(db);
		switch (versionCode) {
		case 1:
			updateCode1To2(db);
			break;
		case 2:
			updateCode2To3(context, db);
			break;
		}
		// Runs for every version, including ones with no matching case, and saves a new row each
		// time rather than updating the old one.
		writeVersionCodeToDb(db, context);
	}

	private static void updateCode2To3(Context context, DbUtils db) {
		TXTParser txtParser = new TXTParser(context);
		try {
			// For each parsed relation, the book is looked up by name to get its id. Only the
			// triggertime and finishtime columns of rows pointing at that id are overwritten.
			List<PlanEventsRelation> planEventsRelations = txtParser
					.parserPlanEventsByPath("planevents2to3.txt");

			for (PlanEventsRelation planEventsRelation : planEventsRelations) {
				KaoYanBookManager manager = new KaoYanBookManager(db);
				db.update(
						planEventsRelation,
						WhereBuilder.b("kaoyanbook", "=",
								manager.getKaoYanBookByName(
										planEventsRelation.getKaoYanBook()
												.getName()).getId()),
						"triggertime", "finishtime");
			}

			// Every book stored under this exact name gets the same fixed date range.
			List<KaoYanBook> majorBooks = db.findAll(Selector.from(
					KaoYanBook.class).where("name", "=", "专业（二）复习"));
			for (KaoYanBook book : majorBooks) {
				PlanEventsRelation relation = new PlanEventsRelation();
				relation.setTriggerTime(TimeUtils.parseSqlDate("2014-10-1"));
				relation.setFinishTime(TimeUtils.parseSqlDate("2014-12-25"));
				db.update(relation,
						WhereBuilder.b("kaoyanbook", "=", book.getId()),
						"triggertime", "finishtime");
			}

			// Each parsed entry supplies a book name plus its times. The times are copied onto
			// every relation whose book carries that name.
			List<KaoYanBook> bigEvents = txtParser
					.parserSimpleEvents("bigevent.txt");
			for (KaoYanBook book : bigEvents) {
				PlanEventsRelation relation = new PlanEventsRelation();
				List<KaoYanBook> books = db.findAll(Selector
						.from(KaoYanBook.class).where("name", "=",
								book.getName()));

				relation.setTriggerTime(book.getTriggerTime());
				relation.setFinishTime(book.getFinishTime());

				for (KaoYanBook b : books) {
					List<PlanEventsRelation> relations = db.findAll(Selector
							.from(PlanEventsRelation.class).where("kaoyanbook",
									"=", b.getId()));
					db.update(relation,
							WhereBuilder.b("kaoyanbook", "=", b.getId()),
							"triggertime", "finishtime");
				}

			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	private static int getVersionCodeFromDb(DbUtils db) {
		VersionInfo version = null;
		try {
			// The true flag orders by id descending, so the newest saved version row wins.
			version = db.findFirst(Selector.from(VersionInfo.class).orderBy(
					"id", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return version == null ? 1 : version.getVersionCode();
	}

	private static void writeVersionCodeToDb(DbUtils db, Context context) {
		VersionInfo versionInfo = new VersionInfo();
		PackageManager manager = context.getPackageManager();
		PackageInfo localVersion;
		try {
			// Flags 0 request only the basic package info, which is enough for the manifest
			// version code.
			localVersion = manager.getPackageInfo(context.getPackageName(), 0);
			versionInfo.setVersionCode(localVersion.versionCode);
			db.save(versionInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
