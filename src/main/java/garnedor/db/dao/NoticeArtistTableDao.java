/*
 * Adds, lists and removes a user's artist entries in the artist notice table. Every method opens
 * the database through its helper, runs a parameterised query, and closes cursor and database
 * before returning, so nothing stays open between calls. Adding matches on all three columns,
 * while deleting matches only user id and artist name.
 */
package garnedor.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import garnedor.db.NoticeArtistDB;
import garnedor.utils.LogUtil;

public class NoticeArtistTableDao {


    private final NoticeArtistDB noticeArtistDB;

    public NoticeArtistTableDao(Context context) {
        noticeArtistDB = new NoticeArtistDB(context);

    }

    //插入数据
    public void addData(String userID, String artistIndex, String artistName) {
        //先检查数据是否保存
        SQLiteDatabase readableDatabase = noticeArtistDB.getReadableDatabase();
        // Counts rows matching all three values; a row is written only when there are none, so
        // repeating a call with the same values stores nothing new.
        String selectsql = "select * from " + NoticeArtistTable.TAB_NAME + " where " + NoticeArtistTable.COL_USER_ID + " = ?"
                + " and " + NoticeArtistTable.COL_ARTIST_INDEX + " = ?"
                + " and " + NoticeArtistTable.COL_ARTIST_NAME + " = ?";

        Cursor cursor = readableDatabase.rawQuery(selectsql,
                new String[]{String.valueOf(userID), String.valueOf(artistIndex), String.valueOf(artistName)});
            //处理结果
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        }
            // 先查询，查询不到说明没有记录，就添加
        if (count == 0) {
            ContentValues values = new ContentValues();
            values.put(NoticeArtistTable.COL_USER_ID, userID);
            values.put(NoticeArtistTable.COL_ARTIST_INDEX, artistIndex);
            values.put(NoticeArtistTable.COL_ARTIST_NAME, artistName);

            // replace resolves a primary key clash by dropping the old row rather than failing.
            readableDatabase.replace(NoticeArtistTable.TAB_NAME, null ,values);


        LogUtil.e("插入成功" + userID + " ," + artistIndex +" ," +artistName);
    } cursor.close();
        readableDatabase.close();

    }


    //获取数据
    public List<String> getData(String userID) {


        //获取数据库
        SQLiteDatabase readableDatabase = noticeArtistDB.getReadableDatabase();
        //组装sql
        String selectsql = "select * from " + NoticeArtistTable.TAB_NAME
                + " where " + NoticeArtistTable.COL_USER_ID + " = ?";
        // String.valueOf turns a null userID into the text null, which then matches only rows
        // holding that text.
        Cursor cursor = readableDatabase.rawQuery(selectsql, new String[]{String.valueOf(userID)});
        List<String> indexs = new ArrayList<>();
        while (cursor.moveToNext()) {
            LogUtil.e(cursor.getString(cursor.getColumnIndex(NoticeArtistTable.COL_ARTIST_INDEX)));
            // Packs index and name as one comma-joined string, so index 12 named Ann comes back as
            // 12,Ann.
            String index = cursor.getString(cursor.getColumnIndex(NoticeArtistTable.COL_ARTIST_INDEX))
                    + "," + cursor.getString(cursor.getColumnIndex(NoticeArtistTable.COL_ARTIST_NAME));
            indexs.add(index);
        }
        cursor.close();
        readableDatabase.close();
        LogUtil.e("获取数据成功");
        // An empty list, never null, when nothing matches.
        return indexs;
    }


    //删除数据

    /**
     * 删除数据
     *
     * @param userID   用户id
     * @param artistName 画师名
     * @return 有记录并已删除时为true
     */
    public boolean deleteData(String userID, String artistName) {
        SQLiteDatabase readableDatabase = noticeArtistDB.getReadableDatabase();
        // The index column plays no part in finding or deleting rows.
        String selectSql = "select * "+" from " + NoticeArtistTable.TAB_NAME + " where " + NoticeArtistTable.COL_USER_ID + " = ?"
                + " and " + NoticeArtistTable.COL_ARTIST_NAME + " = ?";
        Cursor cursor =readableDatabase.rawQuery(selectSql,
                new String[]{String.valueOf(userID), String.valueOf(artistName)});
        //遍历光标
        int count = 0;
        while (cursor.moveToNext()){
            count++;
        }
        LogUtil.e("count=="+count);
        //判断查询结果，如果存在，删除，否则返回
        String deleteSql;
        if (count>0){
            deleteSql =  "delete "+" from " + NoticeArtistTable.TAB_NAME + " where " + NoticeArtistTable.COL_USER_ID + " = ?"
                    + " and " + NoticeArtistTable.COL_ARTIST_NAME  + " = ?";
            // Removes every row for this user and name, so two entries named Ann under different
            // indexes both go, and true is returned.
            readableDatabase.execSQL(deleteSql, new Object[]{String.valueOf(userID), String.valueOf(artistName)});
            cursor.close();
            readableDatabase.close();
            LogUtil.e(userID+","+artistName+ "删除成功");
        }else if (count==0){
            cursor.close();
            readableDatabase.close();
            // No match: nothing is deleted and false is returned.
            return false;
        }return true;
    }


}
