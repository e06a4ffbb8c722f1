/*
 * Names the artist notice table and its three text columns, and holds its create statement;
 * CREATE_TAB spells the names out literally, so renaming a constant means editing it too.
 */
package garnedor.db.dao;

public class NoticeArtistTable {

    public static final String TAB_NAME = "notice_artist_table";
    public static final String COL_USER_ID = "userid";
    public static final String COL_ARTIST_INDEX = "artist_index";
    public static final String COL_ARTIST_NAME = "artist_name";

         //建表语句 一个用户要关联多个画师
    public static final String CREATE_TAB="create table notice_artist_table ("
            + "userid text,"
            + "artist_index text,"
            + "artist_name text,"
            + "primary key(userid, artist_index, artist_index));";
}
