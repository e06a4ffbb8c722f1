/*
 * Tests the fabutupian screen that posts a picture story. The picture can be chosen through
 * MultiImageSelectorActivity or passed in as the "sturl" extra. Uploads land under the app's files
 * directory, as files in "bmob/files" and as JSON records in "bmob/MyPicStory". The test checks
 * the stored bytes, the fields of each record, and each refusal's toast. Login is read from the
 * cached "username" entry at the moment of posting, so the same screen can post after the user
 * logs in elsewhere.
 */
package com.example.zhuangshi.ShaiTuGongneng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.zhuangshi.Activity_Login;
import com.example.zhuangshi.AppTest;
import com.example.zhuangshi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import garnedor.utils.CacheUtils;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Posting a picture story through the Bmob stand-in, and its refusals. */
public class fabutupianTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private File picture() throws Exception {
        File pic = new File(app.getCacheDir(), "story.jpg");
        // Without a replace option the copy fails if story.jpg already exists, so each test calls
        // this only once.
        Files.copy(new File(server.getDataDir(), "3Dset/hd/hd_1.jpg").toPath(), pic.toPath());
        return pic;
    }

    private fabutupian start(String sturl) {
        Intent intent = new Intent(app, fabutupian.class);
        if (sturl != null) {
            // A non-null path marks the picture as already chosen, so the picker is skipped.
            intent.putExtra("sturl", sturl);
        }
        return Robolectric.buildActivity(fabutupian.class, intent).setup().get();
    }

    private static void post(fabutupian a, String text) {
        ((EditText) a.findViewById(R.id.add_pic_story_desc_et)).setText(text);
        // The click's work is not drained here; async outcomes are awaited by the callers.
        a.findViewById(R.id.fabu).performClick();
    }

    @Test
    public void picksPictureAndPosts() throws Exception {
        CacheUtils.putString(app, "username", "13800000001");
        final File pic = picture();
        fabutupian a = start(null);
        a.findViewById(R.id.add_pic_story_tv).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(pic.getPath());
        // Returns a one-path list, as the multi-image picker would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        // Once a picture is picked, the preview shows and the add prompt hides.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pic_img).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.add_pic_story_tv).getVisibility());

        post(a, "我画的3D鲨鱼");
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The progress view is hidden again after a successful post.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.fabudengdai).getVisibility());
        File[] stored = new File(app.getFilesDir(), "bmob/files").listFiles();
        assertEquals(1, stored.length);
        // The stored file must be byte-identical to the chosen picture.
        assertArrayEquals(Files.readAllBytes(pic.toPath()), Files.readAllBytes(stored[0].toPath()));
        File[] records = new File(app.getFilesDir(), "bmob/MyPicStory").listFiles();
        assertEquals(1, records.length);
        JSONObject story = new JSONObject(new String(Files.readAllBytes(records[0].toPath()), "UTF-8"));
        // The record's URL is the fixed file-host prefix plus the stored file's name.
        assertEquals("http://file.bmob.cn/" + stored[0].getName(), story.getString("picUrl"));
        assertEquals("我画的3D鲨鱼", story.getString("picDesc"));
        assertEquals("13800000001", story.getString("author"));
        // A new story starts with 0 praises and 1 view.
        assertEquals(0, story.getInt("praiseNum"));
        assertEquals(1, story.getInt("viewNum"));
    }

    @Test
    public void refusesWithoutPictureTextOrUserThenPostsAfterLogin() throws Exception {
        // With no picture, the text alone is refused.
        post(start(null), "故事");
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());

        fabutupian a = start(picture().getPath());
        post(a, "");
        assertEquals("图片故事不能为空哦", ShadowToast.getTextOfLatestToast());
        // Empty text is refused before the login check, so no login screen opens yet.
        assertNull(shadowOf(a).getNextStartedActivity());

        post(a, "故事");
        // With no cached username, posting sends the user to the login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_Login.class.getName(), toLogin.getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Nothing has been written, so no upload was attempted.
        assertFalse(new File(app.getFilesDir(), "bmob").exists());

        // logged in on the screen it opened, back here the story is posted
        post("/user/getRandomCode", "phoneNums=13800000005&key=k");
        post("/user/newUser", "phoneNums=13800000005&password=pw&nickName=n&gender=0&code=" + server.getCode("13800000005"));
        // Built from the intent the post screen started, just as the user would reach it.
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000005");
        ((EditText) login.findViewById(R.id.login_password)).setText("pw");
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        // The same post screen retries and now finds the username that login cached.
        post(a, "故事");
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new File(app.getFilesDir(), "bmob/MyPicStory").list().length);
    }
}
