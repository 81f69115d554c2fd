/*
 * Stand-in for xUtils 2's DbUtils (no registry serves xUtils): a small ORM on Android's SQLite with
 * only the members this app calls. A table comes from the entity's @Table (or its nearest super
 * class's), keyed on the int field "id"; @Column fields are columns, an @Foreign field stores the
 * referenced entity's value of the named column and is loaded back by it, @Transient fields are
 * skipped. Reading a table that does not exist gives null, an empty list or 0 and creates nothing;
 * writing creates it. Every DbUtils of one application shares one database, opened on first use.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
	private static final String DB_NAME = "xUtils.db";
	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();
	private static Context openedFor;
	private static SQLiteDatabase database;

	private final Context context;

	private DbUtils(Context context) {
		this.context = context;
	}

	/**
	 * Each call gives a new DbUtils in this stub, unlike xUtils, which hands back one cached
	 * instance per database name; here the instances share only the static database handle.
	 */
	public static DbUtils create(Context context) {
		return new DbUtils(context);
	}

	private SQLiteDatabase db() {
		synchronized (DbUtils.class) {
			Context app = context.getApplicationContext();
			if (database == null || openedFor != app) {
				database = app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
				openedFor = app;
			}
			return database;
		}
	}

	/* ------------------------------------------ writes ------------------------------------------ */

	public void save(Object entity) throws DbException {
		TableInfo table = createTableIfNotExist(entity.getClass());
		List<String> columns = new ArrayList<String>(table.columns);
		List<Object> values = table.values(entity);
		int id = table.getId(entity);
		if (id != 0) {
			columns.add("id");
			values.add(id);
		}
		StringBuilder sql = new StringBuilder("INSERT INTO \"" + table.name + "\" (");
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < columns.size(); i++) {
			sql.append(i == 0 ? "" : ",").append('"').append(columns.get(i)).append('"');
			marks.append(i == 0 ? "?" : ",?");
		}
		if (columns.isEmpty()) {
			sql.setLength(0);
			sql.append("INSERT INTO \"" + table.name + "\" DEFAULT VALUES");
		} else {
			sql.append(") VALUES (").append(marks).append(')');
		}
		try {
			SQLiteStatement statement = bind(sql.toString(), values);
			table.setId(entity, (int) statement.executeInsert());
			statement.close();
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		if (entities == null) {
			return;
		}
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				save(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void saveOrUpdate(Object entity) throws DbException {
		int id = TableInfo.of(entity.getClass()).getId(entity);
		if (id != 0 && count(Selector.from(entity.getClass()).where("id", "=", id)) > 0) {
			update(entity);
		} else {
			save(entity);
		}
	}

	/** Updates the entity's row by id: the named columns, or all of them. */
	public void update(Object entity, String... updateColumnNames) throws DbException {
		update(entity, WhereBuilder.b("id", "=", TableInfo.of(entity.getClass()).getId(entity)),
				updateColumnNames);
	}

	/** Sets the named columns (or all) of every row that the WHERE clause picks to the entity's values. */
	public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames)
			throws DbException {
		TableInfo table = createTableIfNotExist(entity.getClass());
		List<String> names = updateColumnNames.length == 0 ? table.columns
				: Arrays.asList(updateColumnNames);
		List<Object> all = table.values(entity);
		List<Object> values = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("UPDATE \"" + table.name + "\" SET ");
		for (int i = 0; i < names.size(); i++) {
			sql.append(i == 0 ? "" : ",").append('"').append(names.get(i)).append("\"=?");
			values.add(all.get(table.columnIndex(names.get(i))));
		}
		sql.append(" WHERE ").append(whereBuilder.getSql());
		values.addAll(whereBuilder.getArgs());
		execute(sql.toString(), values);
	}

	public void delete(Object entity) throws DbException {
		if (entity == null || !tableIsExist(entity.getClass())) {
			return;
		}
		TableInfo table = TableInfo.of(entity.getClass());
		List<Object> values = new ArrayList<Object>();
		values.add(table.getId(entity));
		execute("DELETE FROM \"" + table.name + "\" WHERE \"id\"=?", values);
	}

	public void dropDb() throws DbException {
		List<DbModel> tables = findDbModelAll(new SqlInfo(
				"SELECT name FROM sqlite_master WHERE type='table'"
						+ " AND name NOT LIKE 'sqlite_%' AND name<>'android_metadata'"));
		for (DbModel table : tables) {
			execute("DROP TABLE \"" + table.getString("name") + '"', new ArrayList<Object>());
		}
	}

	/* ------------------------------------------- reads ------------------------------------------ */

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		return findFirst(Selector.from(entityType).where("id", "=", idValue));
	}

	public <T> T findFirst(Class<T> entityType) throws DbException {
		return findFirst(Selector.from(entityType));
	}

	public <T> T findFirst(Selector<T> selector) throws DbException {
		List<T> all = findAll(selector.limit(1));
		return all.isEmpty() ? null : all.get(0);
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	public <T> List<T> findAll(Selector<T> selector) throws DbException {
		List<T> result = new ArrayList<T>();
		if (!tableIsExist(selector.getEntityType())) {
			// A table that does not exist gives an empty list in this stub, unlike xUtils 2, which
			// returns null.
			return result;
		}
		TableInfo table = TableInfo.of(selector.getEntityType());
		Cursor cursor = query("SELECT * FROM \"" + table.name + '"' + selector.getTail(), selector);
		try {
			while (cursor.moveToNext()) {
				result.add(selector.getEntityType().cast(table.load(cursor, this)));
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	public long count(Class<?> entityType) throws DbException {
		return count(Selector.from(entityType));
	}

	public long count(Selector<?> selector) throws DbException {
		if (!tableIsExist(selector.getEntityType())) {
			return 0;
		}
		Cursor cursor = query("SELECT COUNT(*) FROM \"" + TableInfo.of(selector.getEntityType()).name
				+ '"' + selector.getTail(), selector);
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
		List<DbModel> models = new ArrayList<DbModel>();
		Cursor cursor;
		try {
			cursor = db().rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
		try {
			while (cursor.moveToNext()) {
				DbModel model = new DbModel();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					model.add(cursor.getColumnName(i), cursor.getString(i));
				}
				models.add(model);
			}
		} finally {
			cursor.close();
		}
		return models;
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		Cursor cursor;
		try {
			cursor = db().rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { TableInfo.of(entityType).name });
		} catch (SQLException e) {
			throw new DbException(e);
		}
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	/* ----------------------------------------- plumbing ----------------------------------------- */

	private TableInfo createTableIfNotExist(Class<?> entityType) throws DbException {
		TableInfo table = TableInfo.of(entityType);
		if (!tableIsExist(entityType)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE \"" + table.name
					+ "\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (int i = 0; i < table.columns.size(); i++) {
				sql.append(",\"").append(table.columns.get(i)).append("\" ").append(table.types.get(i));
			}
			execute(sql.append(')').toString(), new ArrayList<Object>());
		}
		return table;
	}

	private Cursor query(String sql, Selector<?> selector) throws DbException {
		List<String> args = selector.getWhere() == null ? new ArrayList<String>()
				: selector.getWhere().getArgs();
		try {
			return db().rawQuery(sql, args.toArray(new String[args.size()]));
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private SQLiteStatement bind(String sql, List<Object> values) {
		SQLiteStatement statement = db().compileStatement(sql);
		for (int i = 0; i < values.size(); i++) {
			DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
		}
		return statement;
	}

	private void execute(String sql, List<Object> values) throws DbException {
		try {
			SQLiteStatement statement = bind(sql, values);
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** How one entity class maps onto its table. */
	private static final class TableInfo {
		final String name;
		Field id;
		final List<Field> fields = new ArrayList<Field>();
		final List<String> columns = new ArrayList<String>();
		final List<String> types = new ArrayList<String>();
		final Class<?> type;

		static synchronized TableInfo of(Class<?> type) {
			TableInfo table = TABLES.get(type);
			if (table == null) {
				table = new TableInfo(type);
				TABLES.put(type, table);
			}
			return table;
		}

		private TableInfo(Class<?> type) {
			this.type = type;
			String tableName = type.getName().replace('.', '_');
			for (Class<?> c = type; c != null; c = c.getSuperclass()) {
				if (c.getAnnotation(Table.class) != null) {
					tableName = c.getAnnotation(Table.class).name();
					break;
				}
			}
			name = tableName;
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())
							|| field.getAnnotation(Transient.class) != null) {
						continue;
					}
					field.setAccessible(true);
					Column column = field.getAnnotation(Column.class);
					Foreign foreign = field.getAnnotation(Foreign.class);
					if (column != null) {
						add(field, column.column(), sqlType(field.getType()));
					} else if (foreign != null) {
						add(field, foreign.column(), foreignType(field.getType(), foreign.foreign()));
					} else if (field.getName().equals("id")) {
						id = field;
					}
				}
			}
		}

		private void add(Field field, String column, String sqlType) {
			fields.add(field);
			columns.add(column);
			types.add(sqlType);
		}

		private static String sqlType(Class<?> type) {
			// Every type but String maps to INTEGER in this stub, so double and float fields get
			// no REAL column, unlike xUtils.
			return type == String.class ? "TEXT" : "INTEGER";
		}

		/** The type of the referenced column, so that bound values compare like stored ones. */
		private static String foreignType(Class<?> referenced, String column) {
			for (Class<?> c = referenced; c != null; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					Column annotation = field.getAnnotation(Column.class);
					if (annotation != null && annotation.column().equals(column)) {
						return sqlType(field.getType());
					}
				}
			}
			return "INTEGER";
		}

		int columnIndex(String column) {
			for (int i = 0; i < columns.size(); i++) {
				if (columns.get(i).equalsIgnoreCase(column)) {
					return i;
				}
			}
			throw new IllegalArgumentException("no column " + column + " in " + name);
		}

		int getId(Object entity) {
			try {
				return id == null ? 0 : id.getInt(entity);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		void setId(Object entity, int value) {
			try {
				if (id != null) {
					id.setInt(entity, value);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		/** The stored value of each column, in column order. */
		List<Object> values(Object entity) {
			List<Object> values = new ArrayList<Object>();
			try {
				for (Field field : fields) {
					Object value = field.get(entity);
					Foreign foreign = field.getAnnotation(Foreign.class);
					if (foreign != null && value != null) {
						value = of(field.getType()).columnValue(value, foreign.foreign());
					}
					values.add(toStored(value));
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return values;
		}

		private Object columnValue(Object entity, String column) throws IllegalAccessException {
			return column.equals("id") ? getId(entity) : fields.get(columnIndex(column)).get(entity);
		}

		private static Object toStored(Object value) {
			if (value instanceof java.util.Date) {
				return ((java.util.Date) value).getTime();
			}
			if (value instanceof Boolean) {
				return ((Boolean) value) ? 1L : 0L;
			}
			return value;
		}

		Object load(Cursor cursor, DbUtils db) throws DbException {
			try {
				Constructor<?> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				Object entity = constructor.newInstance();
				setId(entity, cursor.getInt(cursor.getColumnIndex("id")));
				for (int i = 0; i < fields.size(); i++) {
					Field field = fields.get(i);
					int index = cursor.getColumnIndex(columns.get(i));
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					Foreign foreign = field.getAnnotation(Foreign.class);
					Class<?> t = field.getType();
					if (foreign != null) {
						field.set(entity, db.findFirst(Selector.from(t).where(foreign.foreign(), "=",
								cursor.getString(index))));
					} else if (t == int.class || t == Integer.class) {
						field.set(entity, cursor.getInt(index));
					} else if (t == long.class || t == Long.class) {
						field.set(entity, cursor.getLong(index));
					} else if (t == boolean.class || t == Boolean.class) {
						field.set(entity, cursor.getInt(index) != 0);
					} else if (t == java.sql.Date.class) {
						field.set(entity, new java.sql.Date(cursor.getLong(index)));
					} else if (t == java.util.Date.class) {
						field.set(entity, new java.util.Date(cursor.getLong(index)));
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				return entity;
			} catch (ReflectiveOperationException e) {
				throw new DbException(e);
			}
		}
	}
}
