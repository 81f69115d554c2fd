/*
 * Stand-in for xUtils 2's SqlInfo (no registry serves xUtils): an SQL text and the values bound to
 * its parameters.
 */
package com.lidroid.xutils.db.sqlite;

public class SqlInfo {
	private final String sql;
	private final String[] bindArgs;

	public SqlInfo(String sql, Object... bindArgs) {
		this.sql = sql;
		this.bindArgs = new String[bindArgs.length];
		for (int i = 0; i < bindArgs.length; i++) {
			this.bindArgs[i] = WhereBuilder.toArg(bindArgs[i]);
		}
	}

	public String getSql() {
		return sql;
	}

	public String[] getBindArgs() {
		return bindArgs;
	}
}
