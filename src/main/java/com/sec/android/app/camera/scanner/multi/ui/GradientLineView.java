/*
 * Draws a horizontal gradient bar that fills the view as a pill with fully rounded ends.
 * onSizeChanged builds the bounds, corner radius and shader that onDraw uses, so nothing is drawn
 * before the first nonzero size.
 */
package com.sec.android.app.camera.scanner.multi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class GradientLineView extends View {

    /**
     * Stop offsets for the resource color array. LinearGradient rejects a color array whose length
     * differs from the four entries here.
     */
    public static final float[] stopPositions = new float[]{0f, 0.2885f, 0.6587f, 1};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float cornerRadius;

    public GradientLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        setBackgroundColor(0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds.isEmpty()) return;
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        bounds.set(0, 0, w, h);
        // Half the height gives round ends: a 24 px tall bar gets a 12 px radius.
        cornerRadius = h / 2f;
        int[] colors = getResources().getIntArray(R.array.gradient_line_colors);
        LinearGradient shader = new LinearGradient(0, 0, w, 0, colors, stopPositions, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }
}
