/*
 * Static helper that reports whether the table mapped to a given entity class holds at least one
 * row, using the xUtils DbUtils count query.
 */
package com.pritato.kyp.utils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class MyDbUtils {
	
	/**
	 * 传入类型检查数据库中该表已有数据
	 * @param myClass 传入一个CLASS进来用于获取表的类型
	 * @return 表中有数据时为true，否则（或查询出错时）为false
	 */
	public static boolean checkExists(DbUtils db,Class myClass){
		
			try {
				long count = db.count(myClass);
				if (count > 0) {
					return true;
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		
			return false;
		
	}
	

}
