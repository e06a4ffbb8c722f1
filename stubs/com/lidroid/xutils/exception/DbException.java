/*
 * Stand-in for the xUtils 2 library's DbException (not the original code): the checked exception
 * DbUtils throws when a table cannot be made, a row cannot be written or a query fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
