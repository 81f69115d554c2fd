/*
 * Stand-in for xUtils 2's DbModel (no registry serves xUtils): one result row as column texts.
 */
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {
	private final HashMap<String, String> dataMap = new HashMap<String, String>();

	public void add(String column, String value) {
		dataMap.put(column, value);
	}

	public String getString(String column) {
		return dataMap.get(column);
	}

	public HashMap<String, String> getDataMap() {
		return dataMap;
	}
}
