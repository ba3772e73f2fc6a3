package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * REPLACEMENT for the LitePal library (org.litepal, not served by any registry), written from the
 * app's calls. Opens the SQLite database that assets/litepal.xml names (&lt;dbname value&gt;,
 * &lt;version value&gt;, &lt;list&gt;&lt;mapping class/&gt;&lt;/list&gt;) and makes one table per mapped
 * class: named after the class, an "id" INTEGER PRIMARY KEY, and a column for each non-static
 * field of type String, int/Integer, long/Long, boolean/Boolean, double/Double or float/Float.
 * A field named "id" (any case) of an integer type is the id column itself.
 */
public class LitePal {

	private static SQLiteDatabase db;

	/** Opens the database and creates the mapped tables (and columns added since). */
	public static synchronized void initialize(Context context) {
		String dbname = null;
		int version = 1;
		List<String> classes = new ArrayList<String>();
		try {
			InputStream in = context.getAssets().open("litepal.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e != XmlPullParser.START_TAG) {
					continue;
				}
				// Only dbname, version and mapping are read; LitePal's own cases and storage
				// settings in litepal.xml have no effect here.
				if ("dbname".equals(parser.getName())) {
					dbname = parser.getAttributeValue(null, "value");
				} else if ("version".equals(parser.getName())) {
					version = Integer.parseInt(parser.getAttributeValue(null, "value"));
				} else if ("mapping".equals(parser.getName())) {
					classes.add(parser.getAttributeValue(null, "class"));
				}
			}
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("assets/litepal.xml is missing or unreadable", e);
		}
		if (db != null) {
			db.close();
		}
		db = context.getApplicationContext().openOrCreateDatabase(
				dbname.endsWith(".db") ? dbname : dbname + ".db", Context.MODE_PRIVATE, null);
		for (String name : classes) {
			Class<?> modelClass;
			try {
				modelClass = Class.forName(name);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("litepal.xml maps a missing class " + name, e);
			}
			createTable(modelClass);
		}
		// Unlike LitePal, the version drives no upgrade step: missing tables and columns are added
		// on every initialize, and columns are never dropped or retyped.
		db.setVersion(version);
	}

	/** The database opened by initialize(Context). */
	public static SQLiteDatabase getDatabase() {
		if (db == null) {
			throw new IllegalStateException("LitePal.initialize(Context) was not called");
		}
		return db;
	}

	/** The stored fields of a model class, the class's own and its superclasses' up to DataSupport. */
	public static List<Field> columnFields(Class<?> modelClass) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && sqlType(f) != null) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	/** True for a field that is stored in the id column. */
	public static boolean isIdField(Field f) {
		return "id".equalsIgnoreCase(f.getName()) && "INTEGER".equals(sqlType(f))
				&& f.getType() != boolean.class && f.getType() != Boolean.class;
	}

	private static String sqlType(Field f) {
		Class<?> t = f.getType();
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		// LitePal also stores other field types, such as Date and short; here any such field gets
		// no column and is never saved or read.
		return null;
	}

	private static void createTable(Class<?> modelClass) {
		String table = modelClass.getSimpleName();
		db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table
				+ "\" (id INTEGER PRIMARY KEY AUTOINCREMENT)");
		Set<String> existing = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
		while (cursor.moveToNext()) {
			existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
		}
		cursor.close();
		for (Field f : columnFields(modelClass)) {
			if (!f.getName().equalsIgnoreCase("id") && existing.add(f.getName().toLowerCase())) {
				db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" "
						+ sqlType(f));
			}
		}
	}
}
