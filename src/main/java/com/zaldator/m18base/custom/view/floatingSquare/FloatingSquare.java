/*
 * Draws five translucent squares, each a sixth of the view's width on a side, over the view. The
 * positions come from fixed fractions of width and height, so the pattern is the same on every
 * draw.
 */
package com.zaldator.m18base.custom.view.floatingSquare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldator.m18base.R;

/** Login background: translucent squares spread over the view. */
public class FloatingSquare extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.m18base_square));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getWidth() / 6f;
        for (int i = 0; i < 5; i++) {
            // Fractional steps spread the squares around the view, for example i = 3 gives x at
            // 0.63 of the width and y at 0.11 of the height (1.11 mod 1).
            float x = (i * 0.21f % 1f) * getWidth();
            float y = (i * 0.37f % 1f) * getHeight();
            canvas.drawRect(x, y, x + size, y + size, paint);
        }
    }
}
