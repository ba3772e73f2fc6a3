package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * REPLACEMENT for LitePal's DataSupport (org.litepal, not served by any registry), written from
 * the app's calls. A subclass is one table (see {@link LitePal}); rows are read back into new
 * instances through the fields. Conditions are an SQL where-clause with ? placeholders followed by
 * its values, e.g. ("HospitalID = ?", id); column names match fields in any case.
 */
public class DataSupport {

	/** Row id once saved or read; transient so that Gson and Serializable leave it out. */
	private transient long baseObjId;

	/** Inserts this object, or replaces its row when it already has one. */
	public boolean save() {
		List<Field> fields = LitePal.columnFields(getClass());
		List<String> columns = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		long id = baseObjId;
		try {
			for (Field f : fields) {
				if (LitePal.isIdField(f)) {
					long given = ((Number) f.get(this)).longValue();
					id = given > 0 ? given : id;
				} else if (!f.getName().equalsIgnoreCase("id")) {
					columns.add("\"" + f.getName() + "\"");
					values.add(f.get(this));
				}
			}
			if (id > 0) {
				columns.add("id");
				values.add(id);
			}
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				marks.append(i == 0 ? "?" : ",?");
			}
			// INSERT OR REPLACE rewrites the whole row when the id is already stored, whereas
			// LitePal's save of an already saved object runs an UPDATE on that row.
			SQLiteStatement statement = LitePal.getDatabase().compileStatement(
					"INSERT OR REPLACE INTO \"" + getClass().getSimpleName() + "\" ("
							+ join(columns) + ") VALUES (" + marks + ")");
			for (int i = 0; i < values.size(); i++) {
				bind(statement, i + 1, values.get(i));
			}
			long rowId = statement.executeInsert();
			statement.close();
			if (rowId == -1) {
				return false;
			}
			setId(this, rowId);
			return true;
		} catch (IllegalAccessException e) {
			// Failures throw here, whereas LitePal's save catches any exception and returns false.
			throw new RuntimeException(e);
		}
	}

	public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
		return LitePal.getDatabase().update(modelClass.getSimpleName(), values, clause(conditions),
				args(conditions));
	}

	public static int deleteAll(Class<?> modelClass, String... conditions) {
		return LitePal.getDatabase().delete(modelClass.getSimpleName(), clause(conditions),
				args(conditions));
	}

	public static <T extends DataSupport> void saveAll(Collection<T> collection) {
		SQLiteDatabase db = LitePal.getDatabase();
		db.beginTransaction();
		try {
			for (T model : collection) {
				model.save();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** All rows in id order, or only those with the given ids. No associations exist to load eagerly. */
	public static <T> List<T> findAll(Class<T> modelClass, boolean isEager, long... ids) {
		if (ids.length == 0) {
			return query(modelClass, null, null, "id", null);
		}
		String[] conditions = new String[ids.length + 1];
		StringBuilder in = new StringBuilder("id IN (");
		for (int i = 0; i < ids.length; i++) {
			in.append(i == 0 ? "?" : ",?");
			conditions[i + 1] = String.valueOf(ids[i]);
		}
		conditions[0] = in.append(")").toString();
		return query(modelClass, null, conditions, "id", null);
	}

	public static ClusterQuery select(String... columns) {
		ClusterQuery query = new ClusterQuery();
		query.columns = columns;
		return query;
	}

	public static ClusterQuery where(String... conditions) {
		ClusterQuery query = new ClusterQuery();
		query.conditions = conditions;
		return query;
	}

	static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions,
			String order, String limit) {
		String select = "*";
		if (columns != null && columns.length > 0) {
			select = "id," + join(Arrays.asList(columns));
		}
		String sql = "SELECT " + select + " FROM \"" + modelClass.getSimpleName() + "\"";
		if (clause(conditions) != null) {
			sql += " WHERE " + clause(conditions);
		}
		if (order != null) {
			sql += " ORDER BY " + order;
		}
		if (limit != null) {
			sql += " LIMIT " + limit;
		}
		Map<String, Field> byName = new HashMap<String, Field>();
		for (Field f : LitePal.columnFields(modelClass)) {
			byName.put(f.getName().toLowerCase(), f);
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = LitePal.getDatabase().rawQuery(sql, args(conditions));
		try {
			Constructor<T> constructor = modelClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T model = constructor.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String name = cursor.getColumnName(i);
					if (name.equalsIgnoreCase("id")) {
						setId((DataSupport) model, cursor.getLong(i));
					} else if (byName.containsKey(name.toLowerCase()) && !cursor.isNull(i)) {
						Field f = byName.get(name.toLowerCase());
						f.set(model, read(cursor, i, f.getType()));
					}
				}
				list.add(model);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static void setId(DataSupport model, long id) {
		model.baseObjId = id;
		try {
			for (Field f : LitePal.columnFields(model.getClass())) {
				if (LitePal.isIdField(f)) {
					boolean isInt = f.getType() == int.class || f.getType() == Integer.class;
					f.set(model, isInt ? (Object) (int) id : (Object) id);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Object read(Cursor cursor, int i, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(i);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(i);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(i);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(i) != 0;
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(i);
		}
		return cursor.getDouble(i);
	}

	private static void bind(SQLiteStatement statement, int index, Object value) {
		if (value == null) {
			statement.bindNull(index);
		} else if (value instanceof String) {
			statement.bindString(index, (String) value);
		} else if (value instanceof Boolean) {
			statement.bindLong(index, (Boolean) value ? 1 : 0);
		} else if (value instanceof Double || value instanceof Float) {
			statement.bindDouble(index, ((Number) value).doubleValue());
		} else {
			statement.bindLong(index, ((Number) value).longValue());
		}
	}

	private static String clause(String[] conditions) {
		return conditions == null || conditions.length == 0 ? null : conditions[0];
	}

	private static String[] args(String[] conditions) {
		if (conditions == null || conditions.length < 2) {
			return null;
		}
		return Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	private static String join(List<String> parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append(sb.length() == 0 ? "" : ",").append(part);
		}
		return sb.toString();
	}
}
