/*
 * Stand-in for the xUtils 2 library's DbUtils (not the original code), on a plain SQLiteDatabase
 * in the app's databases folder (xUtils.db). Each entity class gets a table named after the class;
 * its columns are the class's fields and its superclasses' (int, long, their boxes and String;
 * other fields are not stored). A field named id of an integer type is the auto-increment key. Rows map back to objects by field name through
 * reflection; values always travel as bound parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final String ID = "id";
    /** One open database per file, shared by every screen. */
    private static final HashMap<String, DbUtils> OPENED = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final Set<Class<?>> tablesMade = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static synchronized DbUtils create(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        String key = file.getAbsolutePath();
        // under a test runner each test has its own data folder: drop databases whose file is gone
        Iterator<Map.Entry<String, DbUtils>> it = OPENED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DbUtils> entry = it.next();
            if (!new File(entry.getKey()).exists()) {
                entry.getValue().database.close();
                it.remove();
            }
        }
        DbUtils db = OPENED.get(key);
        if (db == null || !db.database.isOpen()) {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            OPENED.put(key, db);
        }
        return db;
    }

    /** Inserts the entity as a new row; an integer id of 0 is left to the database and then set on the entity. */
    public synchronized void save(Object entity) throws DbException {
        if (entity == null) {
            throw new DbException("entity is null");
        }
        Map<String, Field> fields = fieldsOf(entity.getClass());
        makeTable(entity.getClass(), fields);
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : fields.values()) {
                Object value = field.get(entity);
                if (isKey(field)) {
                    idField = field;
                    if (value == null || ((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                put(values, field.getName(), value);
            }
            long rowId = database.insertOrThrow(tableOf(entity.getClass()), null, values);
            if (idField != null) {
                Class<?> type = idField.getType();
                if (type == int.class || type == Integer.class) {
                    idField.set(entity, Integer.valueOf((int) rowId));
                } else {
                    idField.set(entity, Long.valueOf(rowId));
                }
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Every row the selector matches, in its order; an empty list when none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        Map<String, Field> fields = fieldsOf(type);
        makeTable(type, fields);
        List<String> args = new ArrayList<String>();
        String sql = "SELECT * FROM \"" + tableOf(type) + "\"" + selector.toSql(fields.keySet(), args);
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args.toArray(new String[args.size()]));
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field field = fields.get(cursor.getColumnName(i));
                    if (field != null) {
                        read(cursor, i, field, entity);
                    }
                }
                result.add(entity);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void makeTable(Class<?> type, Map<String, Field> fields) throws DbException {
        if (tablesMade.contains(type)) {
            return;
        }
        if (fields.isEmpty()) {
            throw new DbException("no storable fields in " + type.getName());
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(tableOf(type)).append("\" (");
        boolean first = true;
        for (Field field : fields.values()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(field.getName()).append("\" ");
            sql.append(isKey(field) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()));
        }
        sql.append(')');
        try {
            database.execSQL(sql.toString());
        } catch (SQLException e) {
            throw new DbException(e);
        }
        tablesMade.add(type);
    }

    private static String tableOf(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    /** The storable fields by name, the superclasses' first; a subclass field hides a same-named one above it. */
    private static Map<String, Field> fieldsOf(Class<?> type) {
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Map<String, Field> fields = new LinkedHashMap<String, Field>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        return fields;
    }

    private static boolean isKey(Field field) {
        Class<?> t = field.getType();
        return ID.equals(field.getName())
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class) {
            return "INTEGER";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else {
            values.put(name, (String) value);
        }
    }

    private static void read(Cursor cursor, int i, Field field, Object entity) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (cursor.isNull(i)) {
            if (!t.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (t == int.class || t == Integer.class) {
            field.set(entity, Integer.valueOf(cursor.getInt(i)));
        } else if (t == long.class || t == Long.class) {
            field.set(entity, Long.valueOf(cursor.getLong(i)));
        } else {
            field.set(entity, cursor.getString(i));
        }
    }
}
