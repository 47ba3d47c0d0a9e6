/*
 * An ImageSpan that draws its drawable centred in a slot widened by side margins and scaled by
 * fontScale. When the paint's font metrics don't contain the ascent and descent, it also shrinks
 * the drawable to fit the line height. getSize stores spanWidth, which draw later uses for
 * horizontal centring. The drawable is cached through a weak reference and reloaded from ImageSpan
 * when it has been collected.
 */
package com.sec.android.app.camera.help;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.samsung.android.util.SemLog;

import java.lang.ref.WeakReference;

public final class HelpImageSpan extends ImageSpan {
    private static final String TAG = "HelpHubImageSpan";
    private WeakReference<Drawable> mDrawableRef;
    public float fontScale = 1.0f;
    public float imageSideMargin = 1.0f;

    /**
     * Recomputed by calculateFinalScale on every draw.
     */
    private float finalScale = 1.0f;
    /**
     * Set by getSize. Until then it stays 0, which would shift the drawing left by half the
     * drawable width.
     */
    private float spanWidth = 0.0f;

    public HelpImageSpan(Drawable d) {
        super(d);
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Drawable d = getCachedDrawable();
        if (d != null) {
            float text_top_base = ((float) y) + ((float) fm.top);
            float text_area_height = ((float) fm.bottom) - ((float) fm.top);
            calculateFinalScale(text_area_height, d, fm);
            float drawable_height = ((float) d.getBounds().bottom) * this.finalScale;
            float drawable_width = ((float) d.getBounds().right) * this.finalScale;
            // Centres vertically on the text area. For example, y=100, top=-40, bottom=10 and a
            // scaled height of 30 give 60+25-15=70.
            float drawable_top_y = (text_top_base + (text_area_height / 2.0f)) - (drawable_height / 2.0f);
            // For example, a spanWidth of 40 and a drawn width of 30 give an offset of 5 from x.
            float drawable_top_x = x + ((this.spanWidth - drawable_width) / 2.0f);
            canvas.save();
            canvas.translate(drawable_top_x, drawable_top_y);
            // Scaling after the translate keeps the computed top-left as the drawable's origin.
            canvas.scale(this.finalScale, this.finalScale);
            d.draw(canvas);
            canvas.restore();
            SemLog.secD(TAG, "fontScale : " + this.fontScale + ", finalScale : " + this.finalScale + " , image height : " + drawable_height + " , text_area_height : " + text_area_height);
            try {
                SemLog.secD(TAG, fm.toString());
            } catch (Exception e) {
            }
        }
    }

    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        if (d == null) {
            return 0;
        }
        // Intrinsic width plus 0.5 plus both margins, times fontScale. For example,
        // (30+0.5+4+4)*0.9=34.65, truncated to 34. fm is not changed, so the line height is
        // unaffected.
        this.spanWidth = (((((float) d.getBounds().right) + 0.5f) + this.imageSideMargin) + this.imageSideMargin) * this.fontScale;
        return (int) this.spanWidth;
    }

    private void calculateFinalScale(float text_height, Drawable d, Paint.FontMetricsInt fm) {
        // The font scale alone is used when top and bottom contain ascent and descent. Otherwise,
        // a drawable of height 40 at scale 1 in a 30px text area gets an extra factor of 0.75.
        if (fm.bottom >= fm.descent && fm.top <= fm.ascent) {
            this.finalScale = this.fontScale;
            return;
        }
        float drawable_height = ((float) d.getBounds().bottom) * this.fontScale;
        float addtionalScale = 1.0f;
        if (drawable_height > text_height) {
            addtionalScale = text_height / drawable_height;
        }
        this.finalScale = this.fontScale * addtionalScale;
    }

    /**
     * Reuses the drawable while it is still strongly reachable elsewhere, and fetches it again
     * from getDrawable once it has been collected.
     */
    private Drawable getCachedDrawable() {
        Drawable drawable = null;
        if (this.mDrawableRef != null) {
            drawable = (Drawable) this.mDrawableRef.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            this.mDrawableRef = new WeakReference(drawable);
        }
        return drawable;
    }
}
