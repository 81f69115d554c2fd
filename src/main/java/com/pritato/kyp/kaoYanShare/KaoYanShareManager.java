/*
 * Seeds and queries the share tables through an xUtils DbUtils handle. The static preAdd inserts
 * placeholder tips and talks, and the instance methods read them back through the handle given to
 * the constructor. Every database error is printed and swallowed, so the query methods return null
 * when a query fails.
 */
package com.pritato.kyp.kaoYanShare;

import com.pritato.kyp.dbEntity.KaoYanTalk;
import com.pritato.kyp.dbEntity.KaoYanTip;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.utils.UserUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class KaoYanShareManager {

	private DbUtils db;

	public KaoYanShareManager(DbUtils db) {
		super();
		this.db = db;
	}

	/**
	 * Tips are seeded before talks, and each table is checked separately.
	 */
	public static void preAdd(DbUtils db) {
		tipPreAdd(db);
		talkPreAdd(db);
	}

	private static void talkPreAdd(DbUtils db) {
		try {
			// Seeding depends on whether the table exists, not on its row count. Once the table
			// exists, even if it is empty, nothing is inserted again. Each of the four talks looks
			// up the current user separately.
			if (!db.tableIsExist(KaoYanTalk.class)) {
				List<KaoYanTalk> talks = new ArrayList<KaoYanTalk>();
				talks.add(new KaoYanTalk("talkbulabula",
						UserUtils.getUser(db)));
				talks.add(new KaoYanTalk("talkbulabula2",
						UserUtils.getUser(db)));
				talks.add(new KaoYanTalk("talkbulabula3",
						UserUtils.getUser(db)));
				talks.add(new KaoYanTalk("talkbulabula4",
						UserUtils.getUser(db)));
				db.saveAll(talks);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private static void tipPreAdd(DbUtils db) {
		try {
			if (!db.tableIsExist(KaoYanTip.class)) {
				List<KaoYanTip> tips = new ArrayList<KaoYanTip>();
				tips.add(new KaoYanTip("Tip1bula"));
				tips.add(new KaoYanTip("Tip2bula"));
				tips.add(new KaoYanTip("Tip3bula"));
				tips.add(new KaoYanTip("Tip4bula"));
				db.saveAll(tips);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取某个用户的内容
	 */
	public List<KaoYanTalk> getTalksByUser(KaoYanUser kaoYanUser) {
		List<KaoYanTalk> talks = null;
		try {
			// Matches the kaoyanuser column against the user's name.
			talks = db.findAll(Selector.from(KaoYanTalk.class).where(
					"kaoyanuser", "=", kaoYanUser.getName()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return talks;
	}

	/**
	 * 获取一些公共的贴士 固定数量
	 */

	public List<KaoYanTip> getTips() {
		List<KaoYanTip> kaoYanTips = null;
		try {
			// Returns at most 10 rows, ordered by the time column with the descending flag set.
			kaoYanTips = db.findAll(Selector.from(KaoYanTip.class)
					.orderBy("time", true).limit(10));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return kaoYanTips;
	}

}
