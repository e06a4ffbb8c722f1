/*
 * A ListView whose measured height covers all of its rows, so an enclosing scroll container does
 * the scrolling instead.
 */
package com.example.autodesign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自适应高度的ListView：放在ScrollView中时按全部条目的高度测量，不再自己滚动
 */
public class AdaptiveListView extends ListView {

	public AdaptiveListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度给到最大，列表测量出全部条目的高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The size is shifted right by two so it fits beneath the two mode bits that a MeasureSpec
		// packs into its top.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
