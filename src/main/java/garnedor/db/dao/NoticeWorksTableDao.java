/*
 * Keeps a user's work entries in the works notice table, mirroring the artist DAO: each call opens
 * the database via its helper, runs a bound query, and closes cursor and database before it
 * returns. Adding first checks for an identical row, listing returns index and title pairs, and
 * deleting goes by user id and title.
 */
package garnedor.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import garnedor.db.NoticeWorksDB;
import garnedor.utils.LogUtil;

public class NoticeWorksTableDao {
    private final NoticeWorksDB noticeWorksDB;

    public NoticeWorksTableDao(Context context) {
        noticeWorksDB = new NoticeWorksDB(context);

    }

    //插入数据
    public void addData(String userID, String worksIndex, String worksTitle) {
        //先检查数据是否保存
        SQLiteDatabase readableDatabase = noticeWorksDB.getReadableDatabase();
        // Parameters are bound in the order userid, works_index, works_title.
        String selectsql = "select * from " + NoticeWorksTable.TAB_NAME + " where " + NoticeWorksTable.COL_USER_ID + " = ?"
                + " and " + NoticeWorksTable.COL_WORKS_INDEX + " = ?"
                + " and " + NoticeWorksTable.COL_WORKS_TITLE + " = ?";

        // Any existing row with the same user, index and title makes count non-zero and skips the
        // write.
        Cursor cursor = readableDatabase.rawQuery(selectsql,
                new String[]{String.valueOf(userID), String.valueOf(worksIndex), String.valueOf(worksTitle)});
            //处理结果
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        }
            // 先查询，查询不到说明没有记录，就添加
        if (count == 0) {
            ContentValues values = new ContentValues();
            values.put(NoticeWorksTable.COL_USER_ID, userID);
            values.put(NoticeWorksTable.COL_WORKS_INDEX, worksIndex);
            values.put(NoticeWorksTable.COL_WORKS_TITLE, worksTitle);

            // With the key spanning all three columns, replace would overwrite a row holding the
            // same three values rather than raising a constraint error.
            readableDatabase.replace(NoticeWorksTable.TAB_NAME, null ,values);


        LogUtil.e("插入成功" + userID + " ," + worksIndex +" ," +worksTitle);
    } cursor.close();
        // Runs on both the insert and skip paths, releasing cursor and database either way.
        readableDatabase.close();

    }


    //获取数据
    public List<String> getData(String userID) {


        //获取数据库
        SQLiteDatabase readableDatabase = noticeWorksDB.getReadableDatabase();
        //组装sql
        String selectsql = "select * from " + NoticeWorksTable.TAB_NAME
                + " where " + NoticeWorksTable.COL_USER_ID + " = ?";
        // Binds the id via String.valueOf, so a null user id searches for the text null.
        Cursor cursor = readableDatabase.rawQuery(selectsql, new String[]{String.valueOf(userID)});
        List<String> indexs = new ArrayList<>();
        while (cursor.moveToNext()) {
            LogUtil.e(cursor.getString(cursor.getColumnIndex(NoticeWorksTable.COL_WORKS_INDEX)));
            // Each row becomes index, comma, title: index 7 titled Rain yields 7,Rain; a title
            // holding a comma makes the pair hard to split.
            String index = cursor.getString(cursor.getColumnIndex(NoticeWorksTable.COL_WORKS_INDEX))
                    + "," + cursor.getString(cursor.getColumnIndex(NoticeWorksTable.COL_WORKS_TITLE));
            indexs.add(index);
        }
        cursor.close();
        readableDatabase.close();
        LogUtil.e("获取数据成功");
        // Empty list when the user has no rows.
        return indexs;
    }


    //删除数据
    /**
     * 删除数据
     * @param userId 用户id
     * @param worksTitle 作品标题
     * @return 有记录并已删除时为true
     */
    public boolean deleteData(String userId,String worksTitle){
        SQLiteDatabase readableDatabase = noticeWorksDB.getReadableDatabase();
        // Counts matches on user and title only, ignoring works index.
        String selectSql = "select *  from "+ NoticeWorksTable.TAB_NAME+" where "+ NoticeWorksTable.COL_USER_ID +" = ?"+
                " and "+ NoticeWorksTable.COL_WORKS_TITLE +" = ?";
        Cursor cursor = readableDatabase.rawQuery(selectSql,
                new String[]{String.valueOf(userId), String.valueOf(worksTitle)});

        int count = 0 ;
        while(cursor.moveToNext()) {
            count++;
        }

        LogUtil.e("count=="+count);
        String deleteSql;
        if(count > 0) {
            deleteSql = "delete  from "+ NoticeWorksTable.TAB_NAME+" where "+ NoticeWorksTable.COL_USER_ID +" = ?"+
                    " and "+ NoticeWorksTable.COL_WORKS_TITLE +" = ?";
            // Deletes all of the user's rows with this title at once, whatever their index, then
            // reports true.
            readableDatabase.execSQL(deleteSql, new Object[]{String.valueOf(userId), String.valueOf(worksTitle)});
            LogUtil.e(userId+","+worksTitle+"删除成功");
            cursor.close();
            readableDatabase.close();
        } else if (count == 0) {
            cursor.close();
            readableDatabase.close();
            // Nothing matched, so nothing is deleted and false comes back.
            return false;
        }
        return true;


    }



}
