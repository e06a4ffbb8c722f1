package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The collected scene shows the theme and centre it is given. */
public class newshoucangchangjingTest extends AppTest {

    @Test
    public void showsThemeAndCentre() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), newshoucangchangjing.class)
                .putExtra("newzhuti", "海底世界3D画展").putExtra("newzhongxin", "市美术馆");
        newshoucangchangjing a = Robolectric.buildActivity(newshoucangchangjing.class, intent).setup().get();
        assertEquals("海底世界3D画展", ((TextView) a.findViewById(R.id.newzhutimingcheng)).getText().toString());
        assertEquals("市美术馆", ((TextView) a.findViewById(R.id.shijianmingcheng)).getText().toString());
        a.findViewById(R.id.newshoucang_top_back).performClick();
        assertTrue(a.isFinishing());
    }
}
