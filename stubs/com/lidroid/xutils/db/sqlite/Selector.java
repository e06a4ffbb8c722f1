/*
 * Stand-in for the xUtils 2 library's Selector (not the original code): a query on one entity
 * class, its where conditions joined with AND, and an optional order. DbUtils.findAll runs it;
 * column names are checked against the entity's fields there and values are bound as parameters.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class Selector {

    private static final List<String> OPERATORS =
            Arrays.asList("=", "!=");

    private final Class<?> entityType;
    private final List<String> columns = new ArrayList<String>();
    private final List<String> operators = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();
    private String orderColumn;
    private boolean orderDesc;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** Each call adds one condition; all of them must hold. */
    public Selector where(String columnName, String op, Object value) {
        columns.add(columnName);
        operators.add(op);
        values.add(value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderColumn = columnName;
        orderDesc = desc;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * The WHERE and ORDER BY part of the statement, with one "?" per value; the values are added to
     * args.
     */
    public String toSql(Set<String> knownColumns, List<String> args) throws DbException {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            String column = checkColumn(knownColumns, columns.get(i));
            String op = operators.get(i);
            if (!OPERATORS.contains(op)) {
                throw new DbException("unsupported operator: " + op);
            }
            sql.append(i == 0 ? " WHERE " : " AND ").append('"').append(column).append('"');
            args.add(String.valueOf(values.get(i)));
            sql.append(' ').append(op).append(" ?");
        }
        if (orderColumn != null) {
            sql.append(" ORDER BY \"").append(checkColumn(knownColumns, orderColumn))
                    .append(orderDesc ? "\" DESC" : "\" ASC");
        }
        return sql.toString();
    }

    private static String checkColumn(Set<String> knownColumns, String column) throws DbException {
        if (column == null || !knownColumns.contains(column)) {
            throw new DbException("no such column: " + column);
        }
        return column;
    }
}
