/*
 * Opens or creates the works notice database, a file separate from the artist one;
 * SQLiteOpenHelper runs onCreate once, when the file is first created, to build the single works
 * table.
 */
package garnedor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import garnedor.db.dao.NoticeWorksTable;

public class NoticeWorksDB extends SQLiteOpenHelper{

    // 数据库的名字
    private static final String NAME = "noticeworks.db";
    // 数据库的版本
    private static final int VERSION = 1;

    public NoticeWorksDB(Context context) {
        super(context, NAME, null, VERSION);
    }

    // 创建表
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NoticeWorksTable.CREATE_TAB);
    }

    /**
     * Does nothing, so a higher VERSION keeps the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
