/*
 * Wraps Scroller.getCurrVelocity, which needs API level 14, in a static helper.
 */
package com.example.zhuangshi.pubuliu;

import android.annotation.TargetApi;
import android.widget.Scroller;

class ScrollerCompatIcs {
    @TargetApi(14)
    public static float getCurrVelocity(Scroller mScroller) {
        return mScroller.getCurrVelocity();
    }
}
