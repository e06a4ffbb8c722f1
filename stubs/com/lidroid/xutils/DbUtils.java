/*
 * Stand-in for the xUtils 2 library's DbUtils (not the original code), on a plain SQLiteDatabase
 * in the app's databases folder (xUtils.db). Each entity class gets a table named after the class;
 * its columns are the class's fields and its superclasses' (int and String; other fields are not
 * stored). An int field named id is the auto-increment key. Rows map back to objects by field name
 * through reflection; values always travel as bound parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final String ID = "id";

    private final SQLiteDatabase database;
    private final Set<Class<?>> tablesMade = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
    }

    /** Inserts the entity as a new row; an integer id of 0 is left to the database and then set on the entity. */
    public synchronized void save(Object entity) throws DbException {
        Map<String, Field> fields = fieldsOf(entity.getClass());
        makeTable(entity.getClass(), fields);
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : fields.values()) {
                Object value = field.get(entity);
                if (isKey(field)) {
                    idField = field;
                    if ((Integer) value == 0) {
                        continue;
                    }
                }
                put(values, field.getName(), value);
            }
            long rowId = database.insertOrThrow(tableOf(entity.getClass()), null, values);
            if (idField != null) {
                idField.set(entity, (int) rowId);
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
        return ID.equals(field.getName()) && field.getType() == int.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class) {
            return "INTEGER";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else {
            values.put(name, (String) value);
        }
    }

    private static void read(Cursor cursor, int i, Field field, Object entity) throws IllegalAccessException {
        if (field.getType() == int.class) {
            field.set(entity, cursor.getInt(i));
        } else {
            field.set(entity, cursor.getString(i));
        }
    }
}
