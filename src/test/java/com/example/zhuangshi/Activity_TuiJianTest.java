/*
 * Checks that the share button on the recommend screen starts a chooser wrapping an ACTION_SEND
 * text/plain intent whose text contains 绘酷, and that its back button finishes the screen.
 */
package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Recommend hands the app to the system share sheet. */
public class Activity_TuiJianTest extends AppTest {

    @Test
    public void shareOpensChooser() {
        Activity_TuiJian a = Robolectric.buildActivity(Activity_TuiJian.class).setup().get();
        a.findViewById(R.id.tuijian_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("绘酷"));
        a.findViewById(R.id.tuijian_back).performClick();
        assertTrue(a.isFinishing());
    }
}
