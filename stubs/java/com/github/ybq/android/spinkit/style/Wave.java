// Stand-in for SpinKit's com.github.ybq.android.spinkit.style.Wave: a progress drawable that draws five still bars instead of the animated wave.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Wave extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wave() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Five fixed bars are drawn and never animated, unlike SpinKit's Wave, which animates
        // them.
        float barWidth = bounds.width() / 9f;
        for (int i = 0; i < 5; i++) {
            float left = bounds.left + barWidth * 2 * i;
            canvas.drawRect(left, bounds.top + bounds.height() / 5f, left + barWidth,
                    bounds.bottom - bounds.height() / 5f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
