/*
 * Draws a 270-degree arc with a 6-pixel stroke, centred in the view. Each frame advances the arc's
 * start angle by 8 degrees and, while the view is visible, schedules another draw about 16 ms
 * later, so the arc spins.
 */
package com.example.zhuangshi.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条（不确定进度）：显示时一段圆弧不停旋转
 */
public class CircularProgress extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private float angle = 0;

	public CircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(0xFF3F8FD2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Pulling the radius in by 6 keeps the stroked arc inside the view bounds.
		float r = Math.min(getWidth(), getHeight()) / 2f - 6;
		oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		canvas.drawArc(oval, angle, 270, false, paint);
		// 可见时继续转动
		angle = (angle + 8) % 360;
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(16);
		}
	}
}
