package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The official site in the web view: title, progress, refresh, back through history. */
public class GuanwangActivityTest extends AppTest {

    /**
     * Robolectric's WebView shadow only records the URLs it is asked to load, so nothing is
     * fetched.
     */
    private static final String URL = "http://www.official-site.example/";

    @Test
    public void loadsRefreshesAndGoesBack() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GuanwangActivity.class)
                .putExtra("url", URL).putExtra("zhutimingcheng", "来官网逛逛吧");
        GuanwangActivity a = Robolectric.buildActivity(GuanwangActivity.class, intent).setup().get();
        WebView wv = (WebView) a.findViewById(R.id.wv);
        ShadowWebView web = shadowOf(wv);
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals("来官网逛逛吧", ((TextView) a.findViewById(R.id.zhutimingcheng)).getText().toString());

        View progress = a.findViewById(R.id.guanwang_progress);
        // The chrome client is called directly: the bar is visible at 50 and hidden at 95, so the
        // switch happens between those values.
        web.getWebChromeClient().onProgressChanged(wv, 50);
        assertEquals(View.VISIBLE, progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(wv, 95);
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // After another page loads, refresh must load the URL from the intent again, not the
        // current page.
        wv.loadUrl(URL + "page2");
        a.findViewById(R.id.guanwang_top_shuaxin).performClick();
        assertEquals(URL, web.getLastLoadedUrl());

        // Two history entries let the web view go back, so the back key is consumed by one goBack
        // and the screen stays open.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "page2");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        // The top back button finishes the screen even when there is history to go back to.
        a.findViewById(R.id.guanwang_top_back).performClick();
        assertTrue(a.isFinishing());
    }
}
