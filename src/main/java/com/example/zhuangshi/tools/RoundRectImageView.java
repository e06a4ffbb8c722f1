/*
 * Clips the normal ImageView drawing to a rounded rectangle covering the whole view.
 */
package com.example.zhuangshi.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：把图片裁成圆角矩形再画出来
 */
public class RoundRectImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //圆角半径取短边的四分之一
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring to that count afterwards keeps the clip from
        // affecting later drawing; for example, a 200 by 120 view uses radius 30.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
