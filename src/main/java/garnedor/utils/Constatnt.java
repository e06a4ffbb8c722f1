/*
 * Shared storage paths fixed when the class loads, an SMS address, and a server override that url
 * applies to web addresses.
 */
package garnedor.utils;

import android.os.Environment;

public class Constatnt {

    /**       缓存目录 */
    public final static String Path=Environment.getExternalStorageDirectory()+"/绘酷/files";

    /**   用户的logo图片缓存目录*/
    public final static String Path_Logo=Environment.getExternalStorageDirectory()+"/绘酷/img";

    public static final String SMS_ADDRESS = "10690000000000";  //用户短信地址

    /**   服务器地址：为空时用代码中的原地址；运行或测试时指向本机的替身服务器（如 http://127.0.0.1:8990）*/
    public static String SERVER = System.getProperty("zhuangshi.server", "");

    /**   把原地址的协议、主机和端口换成 SERVER */
    public static String url(String address) {
        // With SERVER empty the address is returned as is; otherwise the leading http or https
        // scheme and host, up to the first slash, are swapped for SERVER and the path is kept,
        // while an address without that prefix comes back unchanged.
        return SERVER.isEmpty() ? address : address.replaceFirst("^https?://[^/]+", SERVER);
    }
}
