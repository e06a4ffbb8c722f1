/*
 * An ImageView the user drags with one finger. Each move shifts it by the finger's travel in raw
 * screen coordinates, clamped to a box set through setScreen_W and setScreen_H.
 */
package com.example.autodesign;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动的图片：单指按住拖动，位置限制在 screen_W * screen_H 的范围内
 */
public class DragImageView extends ImageView {

	private Activity mActivity;
	private int screen_W, screen_H; // 可拖动的范围
	private float lastX, lastY; // 上一次手指的位置

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates stay fixed while the view moves, so the next delta does not pick up
			// the view's own shift.
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				// 新位置 = 原位置 + 手指移动的距离，不出范围
				float x = getX() + event.getRawX() - lastX;
				float y = getY() + event.getRawY() - lastY;
				// Clamp example: screen_W 1080, width 200 and x 950 give min(950, 880) = 880. If
				// screen_W is left at 0, the bound is negative and the view stays at 0.
				x = Math.max(0, Math.min(x, screen_W - getWidth()));
				y = Math.max(0, Math.min(y, screen_H - getHeight()));
				setX(x);
				setY(y);
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		default:
			break;
		}
		// Returning true for ACTION_DOWN is what makes the later MOVE events arrive here.
		return true;
	}
}
