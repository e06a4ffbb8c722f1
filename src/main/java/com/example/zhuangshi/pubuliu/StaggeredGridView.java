/*
 * Lays out adapter items in a vertically scrolling grid of equal-width columns, placing each item
 * in whichever column is currently shortest. setAdapter builds every item view up front, wires its
 * click to the listener and adds it to an inner Columns group. Columns then measures all children,
 * records each one's left and top, and lays them out from those arrays. A margin change triggers a
 * new layout pass through Columns.
 */
package com.example.zhuangshi.pubuliu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * 瀑布流：可滚动的多列网格，每个新项放到当前最短的一列
 */
public class StaggeredGridView extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	private int columnCount = 2;
	private int itemMargin = 0;
	private ListAdapter adapter;
	private OnItemClickListener onItemClickListener;
	/**
	 * The ScrollView's single child; every item view lives inside it.
	 */
	private Columns columns;

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		columns = new Columns(context);
		addView(columns);
	}

	/** 项与项之间的间距（横竖都用） */
	public void setItemMargin(int margin) {
		itemMargin = margin;
		columns.requestLayout();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** 换数据：按顺序取出每一项放进网格 */
	public void setAdapter(ListAdapter adapter) {
		// The adapter is not observed, so later data changes appear only after setAdapter is
		// called again.
		this.adapter = adapter;
		columns.removeAllViews();
		scrollTo(0, 0);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Passing null means no view is recycled, so every item gets a fresh view and all of
			// them are kept alive at once.
			final View item = adapter.getView(i, null, columns);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(StaggeredGridView.this, item, position,
								StaggeredGridView.this.adapter.getItemId(position));
					}
				}
			});
			columns.addView(item);
		}
	}

	/** 放各项的容器：测量时逐项放到最短的列，布局时照此摆放 */
	private class Columns extends ViewGroup {
		private int[] lefts = new int[0];
		private int[] tops = new int[0];

		Columns(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// For example, a width of 1000 with margin 20 and two columns gives (1000 - 20) / 2 =
			// 490 pixels per column; max keeps the result from going negative when the margins
			// exceed the width.
			int columnWidth = Math.max(0, (width - itemMargin * (columnCount - 1)) / columnCount);
			int[] bottoms = new int[columnCount];
			int count = getChildCount();
			lefts = new int[count];
			tops = new int[count];
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				// Ties go to the lowest index, so when columns are equal, items fill left to right
				// starting with column 0.
				int shortest = 0;
				for (int c = 1; c < columnCount; c++) {
					if (bottoms[c] < bottoms[shortest]) {
						shortest = c;
					}
				}
				lefts[i] = shortest * (columnWidth + itemMargin);
				tops[i] = bottoms[shortest];
				bottoms[shortest] += child.getMeasuredHeight() + itemMargin;
			}
			int height = 0;
			for (int b : bottoms) {
				height = Math.max(height, b);
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
				View child = getChildAt(i);
				child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(),
						tops[i] + child.getMeasuredHeight());
			}
		}
	}
}
