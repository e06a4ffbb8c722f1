/*
 * Checks that tapping each of the two contact lines on the about screen starts an ACTION_DIAL
 * intent with that line's number as a tel: URI, so the dialer opens without placing a call.
 */
package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The contact numbers open the dialer with their digits. */
public class Activity_AboutUsTest extends AppTest {

    @Test
    public void contactsOpenDialer() {
        Activity_AboutUs a = Robolectric.buildActivity(Activity_AboutUs.class).setup().get();
        a.findViewById(R.id.tv_contact1).performClick();
        // getNextStartedActivity removes the intent it returns, so the later read sees only the
        // second tap's intent.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01055550101", dial.getDataString());
        a.findViewById(R.id.tv_contact2).performClick();
        assertEquals("tel:01055550102", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
