/*
 * Draws one dialer item onto a Canvas: a tick bar, an optional shortcut icon and an optional text
 * label, all placed around the horizontal coordinate centerX. The constructor picks the drawables,
 * configures the label Paint and measures the label once into textBounds, which drawShortcut and
 * drawLabel then reuse for placement. Sizes come from the shared DialerParams plus dimension
 * resources; tablets narrow the tick and flip compact ticks. The angle, highlighted and alpha
 * fields are read on every draw call, so they can change between frames without rebuilding the
 * renderer.
 */
package com.sec.android.app.camera.widget.dialer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public final class DialerTickRenderer {
    public final Context context;
    public final Drawable barDrawable;
    public final Drawable shortcutDrawable;
    public final DialerParams config;
    public final Paint textPaint = new Paint();
    public final String label;
    public final Rect textBounds = RectFactory.create();

    public final int centerX;
    public final boolean showTicks;
    public final boolean compact;
    public final boolean vertical;

    /**
     * Only the value 90 changes drawLabel's non-vertical path; any other value draws horizontal
     * text.
     */
    public int angle = 0;

    // internal drawing state
    public boolean highlighted;
    public int normalAlpha = 255;
    public int highlightAlpha = 45;
    public int textAlpha = 255;

    public DialerTickRenderer(DialerRenderParams params) {
        this.context = params.context;
        this.compact = params.visible;
        this.vertical = params.enabled;
        // A non-zero widgetWidth is used as a drawable resource id. Otherwise, tablets outside
        // compact mode get the pro bar shortcut and every other case gets the slider bar shortcut.
        this.barDrawable = (params.widgetWidth != 0)
                ? this.context.getDrawable(params.widgetWidth)
                : FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET) && !params.visible
                ? this.context.getDrawable(AppResources.drawable.camera_pro_bar_shortcut)
                : this.context.getDrawable(AppResources.drawable.slider_bar_shortcut);
        // Zero means no shortcut icon, so drawShortcut draws nothing and the label is shifted by
        // 0.
        this.shortcutDrawable = (params.widgetHeight == 0) ? null : this.context.getDrawable(params.widgetHeight);
        this.centerX = params.itemCount;
        this.label = params.title;
        this.config = params.listener;
        this.showTicks = params.dirty;

        // The label must be non-null. An empty label skips paint setup and measuring, which leaves
        // textBounds empty, and drawLabel then returns early.
        if (!this.label.isEmpty()) {
            this.textPaint.setAntiAlias(true);
            this.textPaint.setLetterSpacing(0.0f);
            this.textPaint.setStyle(Paint.Style.FILL);
            this.textPaint.setColor(Color.WHITE);
            this.textPaint.setTextSize(this.config.textSize);
            this.textPaint.setTypeface(this.config.typeface);
            // textBounds is relative to the drawing origin on the baseline, so top is negative for
            // glyphs that rise above the baseline.
            this.textPaint.getTextBounds(this.label, 0, this.label.length(), this.textBounds);
            int shortcutOffsetWidth = this.shortcutDrawable == null ? 0 : this.shortcutDrawable.getIntrinsicWidth() / 2;
            int exceedTextHeight = this.context.getResources().getDimensionPixelSize(AppResources.dimen.dialer_label_text_height)
                    - this.textBounds.height();
            // Pads the bounds up to the resource label height. Example: a 40 px resource height
            // against 30 px measured gives 5 px above and 5 px below. Text taller than the
            // resource gives 0, so the bounds never shrink.
            int modifyTextHeight = Math.max(exceedTextHeight / 2, 0);
            // Only in the horizontal layout, the bounds move left by half the icon width.
            // drawLabel subtracts textBounds.left, so the text moves right by that amount, and
            // icon plus text together stay centred on centerX.
            if (!params.enabled) {
                this.textBounds.set(this.textBounds.left - shortcutOffsetWidth,
                        this.textBounds.top - modifyTextHeight, this.textBounds.right - shortcutOffsetWidth,
                        this.textBounds.bottom + modifyTextHeight);
            }
        }
    }

    public final void drawShortcut(Canvas canvas) {
        if (this.shortcutDrawable == null) {
            return;
        } else if (this.vertical) {
            // Vertical layout: the icon's top sits half the label's advance width above
            // labelOffset + textBounds.top.
            int left = this.centerX - this.shortcutDrawable.getIntrinsicWidth() / 2;
            int top = this.config.labelOffset + this.textBounds.top - (int) this.textPaint.measureText(this.label) / 2;
            this.shortcutDrawable.setAlpha(this.normalAlpha);
            // The names are swapped: cx holds the vertical centre and cy the horizontal one. That
            // is why rotate receives them as (cy, cx), turning the icon 90 degrees about its own
            // centre.
            float cx = top + this.shortcutDrawable.getIntrinsicHeight() / 2f;
            float cy = left + this.shortcutDrawable.getIntrinsicWidth() / 2f;
            // save/restore keeps the rotation from affecting whatever is drawn on the canvas
            // afterwards.
            canvas.save();
            canvas.rotate(90f, cy, cx);
            this.shortcutDrawable.setBounds(left, top,
                    left + this.shortcutDrawable.getIntrinsicWidth(),
                    top + this.shortcutDrawable.getIntrinsicHeight());
            this.shortcutDrawable.draw(canvas);
            canvas.restore();
            return;
        } else {
            // Horizontal layout: the icon's right edge ends at the x origin that drawLabel uses
            // for the text, and its top sits at labelOffset.
            int left = (int) (this.centerX - this.textBounds.left - this.textBounds.width() / 2f) -
                    this.shortcutDrawable.getIntrinsicWidth();
            int top = this.config.labelOffset;
            this.shortcutDrawable.setAlpha(this.normalAlpha);
            this.shortcutDrawable.setBounds(left, top, left + this.shortcutDrawable.getIntrinsicWidth(),
                    top + this.shortcutDrawable.getIntrinsicHeight());
            this.shortcutDrawable.draw(canvas);
        }
    }

    public final void drawLabel(Canvas canvas) {
        if (this.label.isEmpty()) {
            return;
        } else if (this.vertical) {
            // Subtracting textBounds.left cancels the glyphs' offset from the origin, which
            // centres the measured box on centerX. y places the glyph top at labelOffset.
            float x = this.centerX - this.textBounds.left - this.textBounds.width() / 2f;
            float y = this.config.labelOffset - this.textBounds.top;
            this.textPaint.setAlpha(this.textAlpha);
            Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
            float ascent = -metrics.ascent;
            float cy = androidx.collection.a_2.a(metrics.descent, ascent, 2.0F, y);
            // cx is the horizontal middle of the text run, and the text is rotated 90 degrees
            // about (cx, cy).
            float cx = x + this.textPaint.measureText(this.label) / 2.0F;
            canvas.save();
            canvas.rotate(90f, cx, cy);
            canvas.drawText(this.label, x, y, this.textPaint);
            canvas.restore();
            return;
        } else {
            this.textPaint.setAlpha(this.textAlpha);
            // The text is rotated about a point near its own centre. Example: a 60x20 label is
            // shifted by (60-20)/2 = 20 px. A positive labelOffset puts the rotated 60 px run
            // roughly starting at labelOffset; otherwise it roughly ends there.
            if (this.angle == 90) {
                float x = this.centerX - this.textBounds.left - this.textBounds.width() / 2f;
                float y;
                if (this.config.labelOffset > 0) {
                    y = (this.config.labelOffset - this.textBounds.top) +
                            (this.textBounds.width() - this.textBounds.height()) / 2f;
                } else {
                    y = this.config.labelOffset - (this.textBounds.width() - this.textBounds.height()) / 2f;
                }
                canvas.save();
                float cy = y - this.textBounds.height() / 2f;
                canvas.rotate(90f, x + this.textBounds.width() / 2f, cy);
                canvas.drawText(this.label, x, y, this.textPaint);
                canvas.restore();
                return;
            }
            // Default horizontal text: the glyph top is at labelOffset and the text is centred on
            // centerX.
            float x = this.centerX - this.textBounds.left - this.textBounds.width() / 2f;
            float y = this.config.labelOffset - this.textBounds.top;
            canvas.drawText(this.label, x, y, this.textPaint);
            return;
        }
    }

    public final void drawTicks(Canvas canvas, int height) {
        if (this.showTicks) {
            // Width comes from the resource rather than config.tickWidth. On tablets it is
            // integer-divided by 4 in compact mode and by 10 otherwise, so 40 px becomes 10 or 4.
            int tickWidth = this.context.getResources().getDimensionPixelSize(AppResources.dimen.dialer_tick_width);
            int tickHeight = this.config.tickHeight;
            int top = this.config.tickMarginTop;
            if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                if (this.compact) {
                    tickWidth = tickWidth / 4;
                } else {
                    tickWidth = tickWidth / 10;
                }
            }

            if (this.compact) {
                tickHeight = this.context.getResources()
                        .getDimensionPixelSize(AppResources.dimen.exposure_menu_dialer_tick_height);
            }

            int left = this.centerX - tickWidth / 2;
            // Compact ticks are centred in the given height and then raised by half the offset
            // resource. Example: height 100, tick 40 and offset 10 give top = 30 - 5 = 25.
            if (this.compact) {
                top = (height - tickHeight) / 2;
                top -= this.context.getResources()
                        .getDimensionPixelSize(AppResources.dimen.exposure_menu_dialer_tick_vertical_offset) / 2;
            }

            int alpha = this.highlighted ? this.highlightAlpha : this.normalAlpha;
            Drawable tickDrawable = this.barDrawable;
            tickDrawable.setAlpha(alpha);
            tickDrawable.setBounds(left, top, tickWidth + left, tickHeight + top);

            if (this.compact && FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                // On tablets the compact tick is flipped unless the view is in reverse landscape
                float rotateAngle = Util
                        .isLandscapeReverse(Util.getCurrentViewOrientation(this.context))
                            ? 0f
                            : 180f;
                // The pivot is centerX and half the height, using integer division. Rotating back
                // by the negative angle restores the canvas without save/restore.
                float pivotX = this.centerX;
                float pivotY = height / 2;
                canvas.rotate(rotateAngle, pivotX, pivotY);
                tickDrawable.draw(canvas);
                canvas.rotate(-rotateAngle, pivotX, pivotY);
            } else {
                tickDrawable.draw(canvas);
            }
        }
    }
}
