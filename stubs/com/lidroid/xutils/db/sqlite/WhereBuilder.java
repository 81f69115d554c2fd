/*
 * Stand-in for xUtils 2's WhereBuilder (no registry serves xUtils): a WHERE clause of column
 * conditions joined by AND, with every value bound as a parameter.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		if (sql.length() > 0) {
			sql.append(" AND ");
		}
		sql.append('"').append(column).append('"');
		if (value == null) {
			sql.append("=".equals(op.trim()) ? " IS NULL" : " IS NOT NULL");
		} else {
			sql.append(' ').append(op).append(" ?");
			args.add(toArg(value));
		}
		return this;
	}

	/** The text a value is bound as: dates as milliseconds, booleans as 1 or 0. */
	public static String toArg(Object value) {
		if (value instanceof java.util.Date) {
			return String.valueOf(((java.util.Date) value).getTime());
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		return String.valueOf(value);
	}

	public String getSql() {
		return sql.toString();
	}

	public List<String> getArgs() {
		return args;
	}
}
