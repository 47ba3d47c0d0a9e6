package com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.samsung.android.app.sdk.deepsky.textextraction.R
import kotlin.math.min

/**
 * DrawableWrapper that renders two shadows (ambient + key) behind the wrapped
 * language button background, then draws the wrapped drawable on top.
 */
class LangCodeButtonShadowDrawable(context: Context, background: Drawable) : DrawableWrapper(background) {
    private val ambientShadowPaint: Paint
    private val keyShadowPaint: Paint
    private val shadowRect = RectF()

    init {
        ambientShadowPaint = createShadowPaint(
            context = context,
            blurRes = R.dimen.lang_code_button_ambient_shadow_blur,
            offsetYRes = null,
            colorRes = R.color.lang_code_button_ambient_shadow_color,
        )
        keyShadowPaint = createShadowPaint(
            context = context,
            blurRes = R.dimen.lang_code_button_key_shadow_blur,
            offsetYRes = R.dimen.lang_code_button_key_shadow_offset_y,
            colorRes = R.color.lang_code_button_key_shadow_color,
        )
    }

    private fun createShadowPaint(
        context: Context,
        @DimenRes blurRes: Int,
        @DimenRes offsetYRes: Int?,
        @ColorRes colorRes: Int,
    ): Paint {
        val res = context.resources
        // Only the key shadow is offset; the ambient one stays centred with dy 0.
        val offsetY = offsetYRes?.let { res.getDimension(it) } ?: 0f
        val blur = res.getDimension(blurRes)
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Transparent fill, so drawing with this paint shows only its shadow.
            color = Color.TRANSPARENT
            setShadowLayer(
                /* radius = */ toShadowLayerRadius(blur),
                /* dx = */ 0f,
                /* dy = */ offsetY,
                /* color = */ context.getColor(colorRes),
            )
        }
    }

    private fun toShadowLayerRadius(figmaBlurPx: Float): Float {
        // Converts a design blur value into a shadow-layer radius:
        // half the blur minus 0.5, divided by 0.57735, never below 0.1.
        val sigma = (figmaBlurPx / 2f) - 0.5f
        // For example, blur 10 gives sigma 4.5 and radius about 7.79. Blur 1 gives 0, raised to
        // 0.1 because a zero radius removes the shadow layer.
        return (sigma / 0.57735f).coerceAtLeast(0.1f)
    }

    override fun draw(canvas: Canvas) {
        // Bounds are re-read on every draw so the shadows follow size changes. Half the shorter
        // side gives pill ends, e.g. radius 20 for 120×40 bounds.
        shadowRect.set(bounds)

        // Render shadows without adjusting the drawable bounds
        // (so the wrapped child continues to see the original bounds).
        val radius = min(shadowRect.width(), shadowRect.height()) / 2f

        // Draw layered shadows behind the content.
        canvas.drawRoundRect(shadowRect, radius, radius, ambientShadowPaint)
        // Drawn after the ambient shadow, so the offset key shadow sits above it.
        canvas.drawRoundRect(shadowRect, radius, radius, keyShadowPaint)

        // Draw the wrapped drawable (the button background) on top.
        super.draw(canvas)
    }

    override fun getOpacity(): Int {
        // TRANSLUCENT since soft shadows are drawn around the drawable edges.
        return PixelFormat.TRANSLUCENT
    }

    companion object
}
