/*
 * Watches the SMS provider. On any change, it reads the newest inbox message from the sender in
 * Constatnt.SMS_ADDRESS, extracts a code and posts it to the handler as a message with what 1 and
 * the code as obj. The handler also supplies the thread that onChange runs on.
 */
package garnedor.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者：短信库有变化时，读出短信平台发来的最新一条短信，取出验证码，以what为1的消息交给handler
 */
public class SmsObserver extends ContentObserver {

    private Context mContext;
    private Handler mHandler;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        //收件箱中来自短信平台的最新一条短信
        Uri inbox = Uri.parse("content://sms/inbox");
        Cursor cursor = mContext.getContentResolver().query(inbox, new String[]{"body"},
                "address=?", new String[]{Constatnt.SMS_ADDRESS}, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                //验证码：短信里4到6位的数字
                Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(body);
                // The lookarounds require the digits to stand alone, so "code 123456789" matches
                // nothing while "code 4821." yields 4821; only the first match is sent.
                if (matcher.find()) {
                    mHandler.obtainMessage(1, matcher.group()).sendToTarget();
                }
            }
        } finally {
            cursor.close();
        }
    }
}
