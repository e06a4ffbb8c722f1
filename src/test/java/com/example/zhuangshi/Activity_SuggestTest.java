/*
 * Checks the suggestion screen: whitespace-only text shows a prompt toast and starts nothing,
 * while real text starts an ACTION_SENDTO intent with a mailto URI that carries the text as
 * EXTRA_TEXT.
 */
package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The typed suggestion goes to the mail composer; empty text is refused. */
public class Activity_SuggestTest extends AppTest {

    @Test
    public void sendsTextAndRefusesEmpty() {
        Activity_Suggest a = Robolectric.buildActivity(Activity_Suggest.class).setup().get();
        EditText et = (EditText) a.findViewById(R.id.et_suggest);
        // Two spaces, so text must be refused when it is blank, not only when it is empty.
        et.setText("  ");
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        // Null means the refused tap started no activity at all.
        assertNull(shadowOf(a).getNextStartedActivity());

        et.setText("希望多一些教程");
        a.findViewById(R.id.btn_send).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto scheme on ACTION_SENDTO limits the handlers to mail apps.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("希望多一些教程", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
