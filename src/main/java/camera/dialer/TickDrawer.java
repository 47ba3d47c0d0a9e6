/*
 * Draws one dial item onto a fixed canvas for each accept call. For type 0 the item is a
 * LevelLabel. It is drawn as an optional tick bar centered on its x position, then its text,
 * either straight or rotated as TickStyle says, then an optional icon placed before the text. Any
 * other type treats the item as a StaticLayout and draws it whole. The canvas is captured at
 * construction, so each canvas needs its own TickDrawer.
 */
package camera.dialer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

import java.util.function.Consumer;

public final class TickDrawer implements Consumer {
    public final Canvas canvas;
    public final int type;

    public TickDrawer(Canvas canvas, int type) {
        this.type = type;
        this.canvas = canvas;
    }

    @Override
    public final void accept(Object labelObj) {
        switch (this.type) {
            case 0: {
                LevelLabel entry = (LevelLabel) labelObj;
                TickStyle style = entry.style;
                Rect bounds = entry.textBounds;
                int offset = entry.lineHeight;
                Drawable drawable = entry.barDrawable;

                // 1. 눈금 그림 먼저 그리기
                if (entry.outlined) {
                    // The bar is centered on lineHeight using integer halving: width 7 at x 100
                    // spans 97 to 104, so odd widths lean one pixel right.
                    int vOffset = style.tickWidth / 2;
                    int marginTop = style.tickMarginTop;

                    int left = offset - vOffset;
                    drawable.setAlpha(entry.normalAlpha);
                    drawable.setBounds(
                            left, marginTop,
                            left + style.tickWidth,
                            marginTop + style.tickHeight);
                    drawable.draw(canvas);
                }

                // 2. 글자 표시
                Paint textPaint = entry.paint;
                String text = entry.text;
                if (!text.isEmpty()) {
                    // Centers the text on x by removing the left inset of its bounds and half
                    // their width. Subtracting bounds.top, which is negative above the baseline,
                    // puts the top of the text at labelMarginTop.
                    float slope = offset - bounds.left - (bounds.width() / 2.0f);
                    float yPos = style.labelMarginTop - (float) bounds.top;
                    textPaint.setAlpha(entry.focusedAlpha);

                    float rotation = style.labelRotation;
                    if (rotation == 0.0f) {
                        entry.drawLabel(canvas, slope, yPos);
                    } else if (style.rotateLabel) {
                        // The text rotates about a pivot at the bottom of the label area. It is
                        // re-measured into entry.bounds and centered vertically on the pivot. The
                        // alignment makes the text end at the pivot for positive angles and start
                        // there for negative ones.
                        float pivotX = offset;
                        float pivotY = style.labelMarginTop + style.labelHeight;
                        int length = text.length();
                        Rect tempBounds = entry.bounds;
                        textPaint.getTextBounds(text, 0, length, tempBounds);

                        float drawY = pivotY - tempBounds.exactCenterY();
                        Paint.Align originalAlign = textPaint.getTextAlign();
                        Paint.Align targetAlign = (rotation > 0.0f) ? Paint.Align.RIGHT : Paint.Align.LEFT;
                        textPaint.setTextAlign(targetAlign);
                        // save and restore keep the rotation from leaking into later drawing on
                        // the same canvas.
                        canvas.save();
                        canvas.rotate(rotation, pivotX, pivotY);
                        entry.drawLabel(canvas, pivotX, drawY);
                        canvas.restore();
                        // The original alignment is put back, so later use of this Paint is
                        // unaffected.
                        textPaint.setTextAlign(originalAlign);
                    } else {
                        // Otherwise the label rotates about its own center and is drawn at its
                        // unrotated position.
                        float drawY = (float) style.labelMarginTop + bounds.height() / 2.0f;
                        canvas.save();
                        canvas.rotate(rotation, offset, drawY);
                        entry.drawLabel(canvas, slope, yPos);
                        canvas.restore();
                    }
                }

                // 3. 추가 아이콘 표시
                Drawable extraDrawable = entry.secondaryDrawable;
                if (extraDrawable != null) {
                    // The icon's right edge sits at the x where the centered text is drawn, and
                    // the icon shares the tick's alpha rather than the text's.
                    int startX = (int) (offset - bounds.left - (bounds.width() / 2.0f)) - extraDrawable.getIntrinsicWidth();
                    int startY = style.labelMarginTop;
                    extraDrawable.setAlpha(entry.normalAlpha);
                    extraDrawable.setBounds(
                            startX,
                            startY,
                            startX + extraDrawable.getIntrinsicWidth(),
                            startY + extraDrawable.getIntrinsicHeight());
                    extraDrawable.draw(canvas);
                }
                break;
            }

            default: {
                ((StaticLayout) labelObj).draw(this.canvas);
            }
        }
    }
}
