/*
 * Enforces a single selection across RadioButtons nested at any depth under this layout. Each
 * added child is scanned recursively, and every RadioButton found gets one shared listener. When a
 * button turns on, that listener turns off the previous button by id, records the new id and
 * notifies the group listener.
 */
package com.example.zhuangshi.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以多行排列的单选组：所有子孙中的RadioButton（可放在嵌套的行里）只能选中一个
 */
public class MyRadioGroup extends LinearLayout {

	private int mCheckedId = View.NO_ID; // 当前选中的按钮id
	/**
	 * Set only while the old button is being unchecked, so the callback that unchecking triggers
	 * returns early instead of re-entering.
	 */
	private boolean mProtectFromCheckedChange = false; // 取消旧按钮时不再触发
	private OnCheckedChangeListener mOnCheckedChangeListener;

	private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (mProtectFromCheckedChange || !isChecked) {
				return;
			}
			// 取消之前选中的按钮
			if (mCheckedId != View.NO_ID && mCheckedId != buttonView.getId()) {
				// The old button is looked up by id from this layout downward, so each button
				// needs a distinct id for the right one to be unchecked.
				View old = findViewById(mCheckedId);
				if (old instanceof RadioButton) {
					mProtectFromCheckedChange = true;
					((RadioButton) old).setChecked(false);
					mProtectFromCheckedChange = false;
				}
			}
			mCheckedId = buttonView.getId();
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, mCheckedId);
			}
		}
	};

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		watch(child);
	}

	/** 给子孙中的每个RadioButton加上监听 */
	private void watch(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			// A button that is already checked when added is registered as the selection, which
			// unchecks any earlier one.
			if (button.isChecked()) {
				mChildListener.onCheckedChanged(button, true);
			}
			button.setOnCheckedChangeListener(mChildListener);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				watch(group.getChildAt(i));
			}
		}
	}

	public int getCheckedRadioButtonId() {
		return mCheckedId;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}
}
