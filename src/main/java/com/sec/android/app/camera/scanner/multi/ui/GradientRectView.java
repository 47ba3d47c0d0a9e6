/*
 * Paints a soft multi-color backdrop. onDraw stacks radial gradients in an offscreen layer, then
 * fades the result with a vertical alpha mask that onSizeChanged builds from a color resource.
 * Each radial gradient's center and radius scale with the view size, so the look holds at any
 * size.
 */
package com.sec.android.app.camera.scanner.multi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class GradientRectView extends View {

    public static final float[] stopPositions = new float[]{0, 0.5f, 1};
    /**
     * The four arrays at one index describe one radial gradient: its center as fractions of width
     * and height, its radius as a factor of the larger side, and its start and end colors.
     */
    public static final float[] centerXFractions = {0.12f, 0.85f, 0.25f, 0.9f};
    public static final float[] centerYFractions = {0.2f, 0.25f, 0.85f, 0.9f};
    public static final float[] radiusFactors = {0.85f, 0.8f, 0.9f, 1.0f};
    public static final int[][] colorPairs = {
            {Color.argb(255, 90, 150, 255), Color.argb(255, 139, 189, 255)},
            {Color.argb(180, 136, 230, 227), Color.TRANSPARENT},
            {Color.argb(255, 80, 145, 255), Color.TRANSPARENT},
            {Color.argb(255, 189, 250, 165), Color.TRANSPARENT}
    };

    public final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GradientRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gradientPaint.setDither(true);
        // DST_IN keeps the gradients already drawn only where the mask paint has alpha, scaling
        // their alpha by the mask's.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setBackgroundColor(0);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The offscreen layer keeps the mask from cutting into whatever was drawn below this view,
        // and restoreToCount composites the layer back.
        int saveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);

        float w = getWidth();
        float h = getHeight();
        float maxDim = Math.max(w, h);

        for (int i = 0; i < centerXFractions.length; i++) {
            float centerX = w * centerXFractions[i];
            float centerY = h * centerYFractions[i];
            // In a 400x800 view the first gradient centers at (48, 160), with radius 800 x 0.85 =
            // 680.
            float radius = maxDim * radiusFactors[i];

            int[] colorSet = colorPairs[i];
            RadialGradient radialGradient = new RadialGradient(
                    centerX, centerY, radius, colorSet, new float[]{0, 1}, Shader.TileMode.CLAMP);

            gradientPaint.setShader(radialGradient);
            canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
            gradientPaint.setShader(null);
        }

        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;

        int[] colors = getResources().getIntArray(R.array.gradient_rect_colors);
        LinearGradient verticalGradient = new LinearGradient(0, 0, 0, h, colors, stopPositions, Shader.TileMode.CLAMP);
        maskPaint.setShader(verticalGradient);
    }
}
