/*
 * Opens or creates the artist notice database file through SQLiteOpenHelper, which calls onCreate
 * only when the file has no schema yet, so the table is built once.
 */
package garnedor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import garnedor.db.dao.NoticeArtistTable;

public class NoticeArtistDB extends SQLiteOpenHelper{
    //数据库的名字
    private static final String NAME="noticeartist.db";
    //数据库的版本
    private static final int VERSION = 1;

    public NoticeArtistDB(Context context){
        super(context,NAME,null,VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NoticeArtistTable.CREATE_TAB);
    }

    /**
     * Empty, so raising VERSION leaves an existing table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int preversion, int newversion) {
    }
}
