/*
 * Checks that the VR screen's list has four entries and that binding position 1 fills its title,
 * view count and picture.
 */
package com.example.zhuangshi;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_vrTest extends AppTest {

	@Test
	public void listsVrItems() {
		Activity_vr a = Robolectric.setupActivity(Activity_vr.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_vr);
		assertEquals(4, lv.getAdapter().getCount());
		// A null convertView inflates a fresh row, so the check does not depend on layout.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("海底世界", ((TextView) row.findViewById(R.id.vr_list_title)).getText().toString());
		assertEquals("986人看过", ((TextView) row.findViewById(R.id.vr_list_num)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.vr_list_pic)).getDrawable());
	}
}
