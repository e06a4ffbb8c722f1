package garnedor.utils;

import android.os.Environment;

public class Constatnt {

    /**       缓存目录 */
    public final static String Path=Environment.getExternalStorageDirectory()+"/绘酷/files";

    /**   用户的logo图片缓存目录*/
    public final static String Path_Logo=Environment.getExternalStorageDirectory()+"/绘酷/img";

    public static final String SMS_ADDRESS = "10690000000000";  //用户短信地址
}
