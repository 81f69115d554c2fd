/*
 * Stand-in for xUtils 2's Selector (no registry serves xUtils): which entity to read, with a WHERE
 * clause, order, limit and offset.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector<T> {
	private final Class<T> entityType;
	private WhereBuilder where;
	private String orderBy;
	private int limit = -1;
	private int offset;

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	public Selector<T> where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector<T> and(String column, String op, Object value) {
		if (where == null) {
			return where(column, op, value);
		}
		where.and(column, op, value);
		return this;
	}

	public Selector<T> orderBy(String column) {
		return orderBy(column, false);
	}

	public Selector<T> orderBy(String column, boolean desc) {
		// A second orderBy call replaces the first in this stub, unlike xUtils, which keeps every
		// order column in call order.
		orderBy = '"' + column + '"' + (desc ? " DESC" : " ASC");
		return this;
	}

	public Selector<T> limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector<T> offset(int offset) {
		this.offset = offset;
		return this;
	}

	public Class<T> getEntityType() {
		return entityType;
	}

	public WhereBuilder getWhere() {
		return where;
	}

	/** The part of the query after the table name. */
	public String getTail() {
		StringBuilder sql = new StringBuilder();
		if (where != null) {
			sql.append(" WHERE ").append(where.getSql());
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit >= 0 || offset > 0) {
			sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
		}
		return sql.toString();
	}
}
