/*
 * Robolectric tests for the 我的 tab, login, registration with its SMS code filled in automatically,
 * the personal-data screen with logout, the entry links and certification. Login state lives in
 * static Tapplication fields and the cached "username" entry, and the @Before method resets both.
 * The `server` from the base class issues and records codes and stores submissions. next() builds
 * a child screen from the intent MainActivity2 started without consuming it, and answer() later
 * consumes that intent and feeds back the child's result. Together they stand in for the
 * start-for-result round trip, so they must be called in that order. SmsProvider is registered
 * under the "sms" authority so that inserts reach the register screen's observer.
 */
package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhuangshi.tools.Tapplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import garnedor.activity.AlbumActivity;
import garnedor.activity.FocusArtistActivity;
import garnedor.activity.NoticeWorksActivity;
import garnedor.utils.CacheUtils;
import garnedor.utils.Constatnt;

/** Me, login, register (SmsObserver), certification. */
public class MeTest extends AppTest {

    /** The SMS store: an in-memory table that tells observers of each new message. */
    public static class SmsProvider extends ContentProvider {
        /**
         * An in-memory database, created new with each provider instance, so messages never carry
         * over between tests.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);
        /**
         * The columns are untyped, and the sms() helper supplies values for all three.
         */
        @Override public boolean onCreate() { db.execSQL("create table sms(address, body, date)"); return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Projection, selection, arguments and sort order are passed through, so the reader's
            // own query decides which message it sees; the Uri is ignored.
            return db.query("sms", p, s, a, null, null, o);
        }
        @Override public Uri insert(Uri u, ContentValues v) {
            db.insert("sms", null, v);
            // Notifies observers of the exact Uri that was inserted into, which is what makes the
            // register screen react to each new message.
            getContext().getContentResolver().notifyChange(u, null);
            return u;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void loggedOut() {
        // The static login fields can carry over from an earlier test, so each test starts logged
        // out with no nickname.
        Tapplication.isLogin = false;
        Tapplication.nickName = "";
        Tapplication.sex = 3;
        // READ_SMS is granted for the registration test; the camera and storage grants keep
        // MainActivity2 from showing its permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Drains the looper so that work posted by the click has run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(String text) throws Exception {
        // Used for replies that arrive off the main thread, where the toast shows up only after a
        // delay.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * date orders the messages: in the registration test the code message has date 2, an older
     * message from the same sender has 1, and a newer message from another sender has 3.
     */
    private static void sms(Activity a, String address, String body, int date) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("date", date);
        a.getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
    }

    /** Whether the sex icon shows that drawable. */
    private static boolean sexIs(Activity a, int drawableId) {
        // Only pixel (0, 0) is compared, so this tells drawables apart only by their top-left
        // colour.
        return Fragment_Me.readBitMap(a, drawableId).getPixel(0, 0) == ((BitmapDrawable) ((ImageView)
                a.findViewById(R.id.me_sex)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent in place so that answer() can consume it later as the request
        // being answered.
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Hands the finished screen's result back to the 我的 tab. */
    private static void answer(MainActivity2 m, Activity finished) {
        // The child screen must have called finish, or there is no result to deliver.
        assertTrue(finished.isFinishing());
        // The started intent is consumed here, so the call must follow the matching next() and no
        // other start may come in between.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity2 meTab() {
        // Permissions were granted in @Before, so no prompt sits over the tab.
        MainActivity2 m = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(m, R.id.iv_me);
        return m;
    }

    @Test
    public void registerRequestsCodeSmsFillsItWrongCodeRefusedThenRegistered() throws Exception {
        // Must be registered before the register screen is built, so that the screen's observer
        // attaches to this provider.
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Activity_Register r = Robolectric.buildActivity(Activity_Register.class).setup().get();
        // Seven digits are refused before any request is sent, which is why the toast is checked
        // without waiting.
        type(r, R.id.w_telephone, "1380000");
        click(r, R.id.w_getyanzheng);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        type(r, R.id.w_telephone, "16600000001");
        click(r, R.id.w_getyanzheng);
        toast("获取验证码成功！");
        String code = server.getCode("16600000001");
        sms(r, Constatnt.SMS_ADDRESS, "您的验证码是" + code + "，5分钟内有效", 2);
        sms(r, Constatnt.SMS_ADDRESS, "旧验证码 000000", 1);
        // Filling in the code shows that the reader skips the newest row from another sender and
        // takes the newer of the two rows from SMS_ADDRESS.
        sms(r, "10086", "余额 99999 元", 3);
        waitFor(() -> code.equals(text(r, R.id.w_yanzheng)));
        type(r, R.id.w_nickname, "小明");
        type(r, R.id.w_password, "pw");
        type(r, R.id.w_secondpassword, "pw");
        click(r, R.id.r_girl);
        // A code with an extra leading character must be refused by the server while the screen
        // stays open.
        type(r, R.id.w_yanzheng, "x" + code);
        click(r, R.id.b_con2);
        toast("验证码错误");
        assertFalse(r.isFinishing());
        type(r, R.id.w_yanzheng, code);
        click(r, R.id.b_con2);
        toast("注册成功！");
        assertTrue(r.isFinishing());
        // Choosing r_girl registers gender 0, as the login reply shows.
        assertTrue(post("/user/login", "phoneNums=16600000001&password=pw").contains("\"gender\":0"));
    }

    @Test
    public void loginFromMeTabRefusedThenLoggedInShowsNicknameAndSex() throws Exception {
        // Creates the account directly through the server, bypassing the register screen.
        post("/user/getRandomCode", "phoneNums=13800000002&key=k");
        post("/user/newUser", "phoneNums=13800000002&password=secret&nickName=nick&gender=1&code="
                + server.getCode("13800000002"));
        MainActivity2 m = meTab();
        click(m, R.id.me_header);
        Activity_Login l = next(m, Activity_Login.class);
        click(l, R.id.login_register);
        assertEquals(Activity_Register.class.getName(), started(l));
        // Empty fields are refused locally, with no request sent.
        click(l, R.id.login_button);
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        type(l, R.id.login_phone, "13800000002");
        type(l, R.id.login_password, "wrong");
        // A wrong password gets an asynchronous refusal, and neither the screen nor the login flag
        // changes.
        click(l, R.id.login_button);
        toast("手机号或密码错误");
        assertFalse(l.isFinishing() || Tapplication.isLogin);
        type(l, R.id.login_password, "secret");
        click(l, R.id.login_button);
        waitFor(l::isFinishing);
        assertTrue(Tapplication.isLogin);
        assertEquals("13800000002", CacheUtils.getString(l, "username"));
        // Passing the login result back makes the tab show the registered nickname and, for gender
        // 1, the boy icon.
        answer(m, l);
        assertEquals("nick", text(m, R.id.me_nickname));
        assertTrue(sexIs(m, R.drawable.boy));
    }

    @Test
    public void personalDataEditsThenLogsOutBackToLogin() throws Exception {
        // Starts logged in without going through the login screen.
        Tapplication.isLogin = true;
        Tapplication.nickName = "老王";
        Tapplication.sex = 1;
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "username", "13800000003");
        MainActivity2 m = meTab();
        assertEquals("老王", text(m, R.id.me_nickname));
        click(m, R.id.me_nickname);
        Activity_PersonalData p = next(m, Activity_PersonalData.class);
        click(p, R.id.pd_renzheng);
        assertEquals(Activity_RenZheng.class.getName(), started(p));
        type(p, R.id.pd_nickname, "小王");
        click(p, R.id.pd_girl);
        click(p, R.id.pd_save);
        answer(m, p);
        assertEquals("小王", text(m, R.id.me_nickname));
        assertTrue(sexIs(m, R.drawable.girl));
        // 直接返回（无数据）不改变界面
        click(m, R.id.me_header);
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("小王", text(m, R.id.me_nickname));

        click(m, R.id.me_header);
        p = next(m, Activity_PersonalData.class);
        // Logout clears the login flag, empties the cached username, and resets the label to 登陆
        // and the icon to the question mark.
        click(p, R.id.pd_logout);
        answer(m, p);
        assertFalse(Tapplication.isLogin);
        assertEquals("", CacheUtils.getString(m, "username"));
        assertEquals("登陆", text(m, R.id.me_nickname));
        assertTrue(sexIs(m, R.drawable.question_mark));
        // Once logged out, the sex icon opens the login screen.
        click(m, R.id.me_sex);
        assertEquals(Activity_Login.class.getName(), started(m));
    }

    @Test
    public void entriesOpenTheirScreens() {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "username", "13800000004");
        MainActivity2 m = meTab();
        int[] ids = {R.id.me_aboutus, R.id.me_tuijian, R.id.me_suggest, R.id.me_pushtuku, R.id.ll_collect,
                R.id.ll_focus, R.id.me_guanwang};
        // Paired with ids by index.
        Class<?>[] to = {Activity_AboutUs.class, Activity_TuiJian.class, Activity_Suggest.class,
                Activity_PushPictureToTuKu.class, NoticeWorksActivity.class, FocusArtistActivity.class,
                GuanwangActivity.class};
        Intent i = null;
        for (int k = 0; k < ids.length; k++) {
            click(m, ids[k]);
            i = shadowOf(m).getNextStartedActivity();
            assertEquals(to[k].getName(), i.getComponent().getClassName());
            // Only the collect and focus entries (k 4 and 5) pass the cached username as "userid".
            assertEquals(k == 4 || k == 5 ? "13800000004" : null, i.getStringExtra("userid"));
        }
        // i holds the last entry's intent, the website link.
        assertEquals("来官网逛逛吧", i.getStringExtra("zhutimingcheng"));
        assertTrue(i.getStringExtra("url").startsWith("http"));
    }

    @Test
    public void certificationChecksInputThenSubmitsToService() throws Exception {
        Activity_RenZheng z = Robolectric.buildActivity(Activity_RenZheng.class).setup().get();
        // Checks run in order (name, ID number, description, description length, then picture),
        // each empty field giving its own toast.
        click(z, R.id.btn_submit);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(z, R.id.et_name, "张三");
        click(z, R.id.btn_submit);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        type(z, R.id.et_id_number, "110101199001011234");
        click(z, R.id.btn_submit);
        assertEquals("请输入关于您的一段描述", ShadowToast.getTextOfLatestToast());
        // 101 copies of one character: one more than the 100-character limit.
        type(z, R.id.et_des, new String(new char[101]).replace('\0', '画'));
        click(z, R.id.btn_submit);
        assertEquals("描述内容要在100字以内哦~", ShadowToast.getTextOfLatestToast());

        // '+', '%' and a space are included so that the field check below proves they reach the
        // server unchanged.
        type(z, R.id.et_des, "立体画+3D 满意度100%");
        click(z, R.id.btn_submit);
        assertEquals("请选择认证图片", ShadowToast.getTextOfLatestToast());

        // 第一张图选了两次：上传的是后选的那张
        File img = null;
        // Picks a picture for the first slot twice; each pick returns the index that the album
        // request carried.
        for (String picked : new String[] {"boy", "girl"}) {
            click(z, R.id.iv_img1);
            Intent album = shadowOf(z).getNextStartedActivity();
            assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
            // A new temp file with a new name each time, so the uploaded file can be matched to
            // the later pick.
            img = File.createTempFile("work", ".png");
            // The relative path needs the working directory to be the module root.
            Files.copy(new File("src/main/res/drawable/" + picked + ".png").toPath(), img.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            shadowOf(z).receiveResult(album, Activity.RESULT_OK,
                    new Intent().putExtra("imgPath", img.getPath()).putExtra("index", album.getIntExtra("index", 0)));
        }
        CacheUtils.putString(z, "username", "13800000005");
        click(z, R.id.btn_submit);
        toast("您的资料提交成功，请耐心等待审核");
        File[] sent = new File(server.getDataDir(), "renzheng").listFiles();
        File last = sent[sent.length - 1];
        String fields = new String(Files.readAllBytes(new File(last, "fields.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(fields, fields.contains("Name=张三") && fields.contains("IDNumber=110101199001011234")
                && fields.contains("Extra=立体画+3D 满意度100%") && fields.contains("userID=13800000005"));
        // Same name and size as the second pick shows that the later choice replaced the first.
        assertEquals(img.length(), new File(last, img.getName()).length());
    }
}
