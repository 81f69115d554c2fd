/*
 * Loads the first stored user row through the xUtils database helper, returning null when there is
 * none or the query fails.
 */
package com.pritato.kyp.utils;

import com.pritato.kyp.dbEntity.KaoYanUser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class UserUtils {
	public static KaoYanUser getUser(DbUtils db) {
		KaoYanUser user = null;
		try {
			user = db.findFirst(Selector.from(KaoYanUser.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}
}
