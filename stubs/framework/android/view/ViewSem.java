/*
 * Stand-in for the vendor members of android.view.View in the phone's firmware: rounded corners
 * (semSetRoundedCorners, semSetRoundedCornerColor), accessibility focus
 * (semRequestAccessibilityFocus, semClearAccessibilityFocus) and the pen hover popup
 * (semSetHoverPopupType, SEM_HOVER_POPUP_TYPE_NONE), blur (semSetBlurInfo, semSetBlurClamp) and,
 * by older names, setHoverPopupType and setFixedOrientation. build/SemFramework.java adds them to
 * View.
 *
 * Rounded corners: the corners named by the mask (1 top left, 2 top right, 4 bottom left, 8 bottom
 * right) are covered, in the view's overlay, by the area outside a quarter circle, painted in the
 * corner color (the theme's background color until one is set). The radius is 26dp; the pair, when
 * given, insets the corners from the view's left/right and top/bottom edges. Mask 0 removes them.
 *
 * Hover popup: the firmware shows a popup while a pen hovers over the view; AOSP's tooltip is
 * that popup here. Type none removes it; any other type shows the view's content description (or
 * a text view's text).
 *
 * Blur (semSetBlurInfo, semSetBlurClamp): the firmware's compositor blurs what lies behind the
 * view (or a given bitmap) into its background. The host's renderer blurs nothing behind a view:
 * the background becomes a rounded backdrop (the blur info's corner radius) showing the given
 * bitmap blurred (scaled down by the blur radius and drawn back up, filtered) or, without one, a
 * translucent veil; clamped (the default) it stays within the rounded shape, unclamped it fills the
 * view. A null blur info gives the view its own background back.
 *
 * Fixed orientation (an ActivityInfo.SCREEN_ORIENTATION_* that the firmware keeps the view's
 * content in whatever the device's rotation): the host's windows rotate their views as a whole,
 * and the view keeps the orientation it was given.
 */
package android.view;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public final class ViewSem {

    private ViewSem() {
    }

    public static final int SEM_HOVER_POPUP_TYPE_NONE = 0;

    private static final float CORNER_RADIUS_DP = 26f;

    private static final Map<View, RoundedCorners> CORNERS = new WeakHashMap<>();

    private static final Map<View, Blur> BLURS = new WeakHashMap<>();

    private static final Map<View, Integer> FIXED_ORIENTATIONS = new WeakHashMap<>();

    private static final int VEIL_COLOR = 0x99202020;

    public static void semSetRoundedCorners(View self, int corners) {
        semSetRoundedCorners(self, corners, null);
    }

    public static void semSetRoundedCorners(View self, int corners, Pair<Integer, Integer> offset) {
        RoundedCorners rc = CORNERS.get(self);
        if (corners == 0) {
            if (rc != null) {
                self.getOverlay().remove(rc);
                self.removeOnLayoutChangeListener(rc);
                CORNERS.remove(self);
            }
            return;
        }
        if (rc == null) {
            rc = new RoundedCorners(self);
            CORNERS.put(self, rc);
            self.getOverlay().add(rc);
            self.addOnLayoutChangeListener(rc);
        }
        rc.mask = corners;
        rc.offsetX = offset != null && offset.first != null ? offset.first : 0;
        rc.offsetY = offset != null && offset.second != null ? offset.second : 0;
        rc.setBounds(0, 0, self.getWidth(), self.getHeight());
        rc.invalidateSelf();
    }

    public static void semSetRoundedCornerColor(View self, int corners, int color) {
        RoundedCorners rc = CORNERS.get(self);
        if (rc == null) {
            semSetRoundedCorners(self, corners);
            rc = CORNERS.get(self);
            if (rc == null) {
                return;
            }
        }
        rc.paint.setColor(color);
        rc.invalidateSelf();
    }

    public static boolean semRequestAccessibilityFocus(View self) {
        return self.requestAccessibilityFocus();
    }

    public static void semClearAccessibilityFocus(View self) {
        self.clearAccessibilityFocus();
    }

    public static void semSetHoverPopupType(View self, int type) {
        if (type == SEM_HOVER_POPUP_TYPE_NONE) {
            self.setTooltipText(null);
            return;
        }
        CharSequence text = self.getContentDescription();
        if (text == null && self instanceof TextView) {
            text = ((TextView) self).getText();
        }
        self.setTooltipText(text);
    }

    /** The older name of semSetHoverPopupType. */
    public static void setHoverPopupType(View self, int type) {
        semSetHoverPopupType(self, type);
    }

    public static void setFixedOrientation(View self, int orientation) {
        FIXED_ORIENTATIONS.put(self, orientation);
    }

    public static void semSetBlurInfo(View self, SemBlurInfo info) {
        Blur blur = BLURS.get(self);
        if (info == null) {
            if (blur != null) {
                BLURS.remove(self);
                if (self.getBackground() == blur) {
                    self.setBackground(blur.previous);
                }
            }
            return;
        }
        if (blur == null || self.getBackground() != blur) {
            Blur next = new Blur(self.getBackground());
            if (blur != null) {
                next.clamp = blur.clamp;
            }
            blur = next;
            BLURS.put(self, blur);
        }
        blur.set(info);
        self.setBackground(blur);
        blur.invalidateSelf();
    }

    public static void semSetBlurClamp(View self, boolean clamp) {
        Blur blur = BLURS.get(self);
        if (blur == null) {
            blur = new Blur(self.getBackground());
            BLURS.put(self, blur);
        }
        blur.clamp = clamp;
        blur.invalidateSelf();
    }

    /** The blurred backdrop of one view. */
    private static final class Blur extends Drawable {
        final Drawable previous;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        final RectF rect = new RectF();
        boolean clamp = true;
        float cornerRadius;
        Bitmap blurred;

        Blur(Drawable previous) {
            this.previous = previous;
        }

        void set(SemBlurInfo info) {
            cornerRadius = Math.max(0f, info.backgroundCornerRadius);
            blurred = null;
            if (info.bitmap != null && !info.bitmap.isRecycled()) {
                int factor = Math.max(1, info.radius / 2);
                blurred = Bitmap.createScaledBitmap(info.bitmap, Math.max(1, info.bitmap.getWidth() / factor),
                        Math.max(1, info.bitmap.getHeight() / factor), true);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            rect.set(b);
            int save = canvas.save();
            if (clamp && cornerRadius > 0f) {
                Path clip = new Path();
                clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
                canvas.clipPath(clip);
            }
            if (blurred != null) {
                canvas.drawBitmap(blurred, null, b, paint);
            } else {
                paint.setColor(VEIL_COLOR);
                canvas.drawRect(rect, paint);
            }
            canvas.restoreToCount(save);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** The corner masks of one view, drawn in its overlay and kept to its size. */
    private static final class RoundedCorners extends Drawable implements View.OnLayoutChangeListener {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path path = new Path();
        final float radius;
        int mask;
        int offsetX;
        int offsetY;

        RoundedCorners(View view) {
            radius = CORNER_RADIUS_DP * view.getResources().getDisplayMetrics().density;
            TypedArray a = view.getContext().obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
            paint.setColor(a.getColor(0, 0xff000000));
            a.recycle();
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            setBounds(0, 0, right - left, bottom - top);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float l = b.left + offsetX;
            float t = b.top + offsetY;
            float r = b.right - offsetX;
            float bo = b.bottom - offsetY;
            float rx = Math.min(radius, Math.max(0f, (r - l) / 2f));
            float ry = Math.min(radius, Math.max(0f, (bo - t) / 2f));
            if (rx <= 0f || ry <= 0f) {
                return;
            }
            path.reset();
            if ((mask & 1) != 0) {
                path.moveTo(l, t);
                path.lineTo(l + rx, t);
                path.arcTo(l, t, l + 2 * rx, t + 2 * ry, 270f, -90f, false);
                path.close();
            }
            if ((mask & 2) != 0) {
                path.moveTo(r, t);
                path.lineTo(r, t + ry);
                path.arcTo(r - 2 * rx, t, r, t + 2 * ry, 0f, -90f, false);
                path.close();
            }
            if ((mask & 4) != 0) {
                path.moveTo(l, bo);
                path.lineTo(l, bo - ry);
                path.arcTo(l, bo - 2 * ry, l + 2 * rx, bo, 180f, -90f, false);
                path.close();
            }
            if ((mask & 8) != 0) {
                path.moveTo(r, bo);
                path.lineTo(r - rx, bo);
                path.arcTo(r - 2 * rx, bo - 2 * ry, r, bo, 90f, -90f, false);
                path.close();
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
