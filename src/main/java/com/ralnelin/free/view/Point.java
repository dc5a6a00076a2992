package com.ralnelin.free.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A page indicator dot: a filled circle, red when selected and grey otherwise.
 */
public class Point extends View {

    private static final int COLOR_SELECTED = 0xFFED454D;
    private static final int COLOR_NORMAL = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Point(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
        // A dot of a third of the view's size, centred, leaving a gap to the next dot.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
