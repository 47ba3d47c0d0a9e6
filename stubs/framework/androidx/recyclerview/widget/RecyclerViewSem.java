/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.recyclerview.widget.RecyclerView and RecyclerView.ItemDecoration: the fading edge
 * (seslSetFadingEdgeEnabled, seslSetFadingEdgeColor), the scroll bar's vertical padding
 * (seslSetScrollbarVerticalPadding), the go-to-top button (seslSetGoToTopEnabled), the fill below the last item (seslSetFillBottomEnabled,
 * seslSetFillHorizontalPaddingEnabled), the fork's SeslScrollable (seslGetAvailableBounds) and the
 * decorations' drawing over the items (ItemDecoration#seslOnDispatchDraw). build/SemFramework.java
 * adds them to the AAR's classes.
 *
 * Fading edge: the list's edges fade (both orientations; an edge fades only where the list can
 * scroll on), into the given color when one is set (the host's fading edge fades into the view's
 * solid color), else into what lies behind the list. The three-flag form (enabled, start, end)
 * names which of the two edges along each direction fade: start is the top (and the left, or the
 * right in a right-to-left layout), end the bottom (and the other side).
 * Scroll bar padding: the vertical scroll bar's track is inset by top and bottom.
 * Go to top: while enabled and the list can scroll up, a round button with an up arrow stands at
 * the bottom center of the list (its bottom edge 16dp above the list's bottom); a tap on it scrolls the list to its first item. The two-flag form's second flag
 * asks for the button to come and go animated; here it always shows and hides at once.
 * Fill bottom: the area between the bottom of the last item and the bottom of the list is painted
 * with the screen's background color (the theme's android:colorBackground, the color that the
 * fork's rounded corners take by default), so that a list of rounded item groups ends where its
 * last item ends; with no items the whole list is filled, and while the last item is scrolled out
 * of view nothing is. The fill spans the list's content width, or its whole width (over its
 * horizontal padding too) when the horizontal padding fill is enabled. It is drawn under the
 * decorations and the items.
 * Available bounds: the area that the content may use, the list's box inside its padding in its
 * own coordinates (the floating bars over a list keep their room as its padding); null until the
 * list has a size.
 * seslOnDispatchDraw: the list calls it on each of its decorations, in order, after its items are
 * drawn (at the end of its dispatchDraw); the base draws nothing.
 */
package androidx.recyclerview.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.SeslScrollable;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class RecyclerViewSem implements SeslScrollable {

    private RecyclerViewSem() {
    }

    private static final Map<RecyclerView, Integer> FADING_EDGE_COLORS = new WeakHashMap<>();

    private static final Map<RecyclerView, int[]> SCROLLBAR_PADDINGS = new WeakHashMap<>();

    private static final Map<RecyclerView, GoToTop> GO_TO_TOPS = new WeakHashMap<>();

    /** The edges (start, end) that fade, for lists given them by the three-flag form. */
    private static final Map<RecyclerView, boolean[]> FADING_EDGES = new WeakHashMap<>();

    private static final Map<RecyclerView, Fill> FILLS = new WeakHashMap<>();

    private static MethodHandle onDispatchDraw;

    public static void seslSetFadingEdgeEnabled(RecyclerView self, boolean enabled) {
        FADING_EDGES.remove(self);
        self.setVerticalFadingEdgeEnabled(enabled);
        self.setHorizontalFadingEdgeEnabled(enabled);
        self.invalidate();
    }

    public static void seslSetFadingEdgeEnabled(RecyclerView self, boolean enabled, boolean start, boolean end) {
        FADING_EDGES.put(self, new boolean[] {start, end});
        self.setVerticalFadingEdgeEnabled(enabled);
        self.setHorizontalFadingEdgeEnabled(enabled);
        self.invalidate();
    }

    public static float after$getTopFadingEdgeStrength(RecyclerView self, float strength) {
        return fades(self, true) ? strength : 0f;
    }

    public static float after$getBottomFadingEdgeStrength(RecyclerView self, float strength) {
        return fades(self, false) ? strength : 0f;
    }

    public static float after$getLeftFadingEdgeStrength(RecyclerView self, float strength) {
        return fades(self, self.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) ? strength : 0f;
    }

    public static float after$getRightFadingEdgeStrength(RecyclerView self, float strength) {
        return fades(self, self.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) ? strength : 0f;
    }

    /** Whether the start (or end) edge fades: both do unless the three-flag form said otherwise. */
    private static boolean fades(RecyclerView self, boolean start) {
        boolean[] edges = FADING_EDGES.get(self);
        return edges == null || edges[start ? 0 : 1];
    }

    public static void seslSetFadingEdgeColor(RecyclerView self, int color) {
        FADING_EDGE_COLORS.put(self, color);
        self.invalidate();
    }

    /** The color the fading edge fades into. */
    public static int after$getSolidColor(RecyclerView self, int color) {
        Integer set = FADING_EDGE_COLORS.get(self);
        return set != null ? set : color;
    }

    public static void seslSetScrollbarVerticalPadding(RecyclerView self, int top, int bottom) {
        SCROLLBAR_PADDINGS.put(self, new int[] {top, bottom});
        self.invalidate();
    }

    /** Draws the vertical scroll bar within the padded track (View draws it over the full height). */
    public static void onDrawVerticalScrollBar(RecyclerView self, Canvas canvas, Drawable scrollBar, int l, int t,
            int r, int b) {
        int[] padding = SCROLLBAR_PADDINGS.get(self);
        if (padding != null) {
            t += padding[0];
            b = Math.max(t, b - padding[1]);
        }
        scrollBar.setBounds(l, t, r, b);
        scrollBar.draw(canvas);
    }

    public static void seslSetGoToTopEnabled(RecyclerView self, boolean enabled) {
        GoToTop button = GO_TO_TOPS.get(self);
        if (button == null) {
            if (!enabled) {
                return;
            }
            button = new GoToTop(self);
            GO_TO_TOPS.put(self, button);
            self.addOnItemTouchListener(button);
        }
        button.enabled = enabled;
        self.invalidate();
    }

    public static void seslSetGoToTopEnabled(RecyclerView self, boolean enabled, boolean animate) {
        seslSetGoToTopEnabled(self, enabled);
    }

    public static void seslSetFillBottomEnabled(RecyclerView self, boolean enabled) {
        fill(self).bottom = enabled;
        if (enabled) {
            self.setWillNotDraw(false);
        }
        self.invalidate();
    }

    public static void seslSetFillHorizontalPaddingEnabled(RecyclerView self, boolean enabled) {
        fill(self).horizontalPadding = enabled;
        self.invalidate();
    }

    private static Fill fill(RecyclerView self) {
        Fill fill = FILLS.get(self);
        if (fill == null) {
            fill = new Fill();
            FILLS.put(self, fill);
        }
        return fill;
    }

    /** The fill below the last item, under the decorations and the items. */
    public static void before$onDraw(RecyclerView self, Canvas canvas) {
        Fill fill = FILLS.get(self);
        if (fill == null || !fill.bottom) {
            return;
        }
        int top = lastItemBottom(self);
        int left = fill.horizontalPadding ? 0 : self.getPaddingLeft();
        int right = self.getWidth() - (fill.horizontalPadding ? 0 : self.getPaddingRight());
        if (top < 0 || top >= self.getHeight() || left >= right) {
            return;
        }
        if (fill.paint == null) {
            TypedArray a = self.getContext().obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
            fill.paint = new Paint();
            fill.paint.setColor(a.getColor(0, 0xFFFFFFFF));
            a.recycle();
        }
        canvas.drawRect(left, top, right, self.getHeight(), fill.paint);
    }

    /**
     * Where the fill starts: the bottom of the last item (with its decoration) when it is laid out,
     * the top of the content when the list has no items, else -1.
     */
    private static int lastItemBottom(RecyclerView self) {
        RecyclerView.Adapter<?> adapter = self.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return self.getPaddingTop();
        }
        int bottom = -1;
        for (int i = 0; i < self.getChildCount(); i++) {
            View child = self.getChildAt(i);
            if (self.getChildAdapterPosition(child) == count - 1) {
                int b = self.mLayout != null ? self.mLayout.getDecoratedBottom(child) : child.getBottom();
                bottom = Math.max(bottom, b + Math.round(child.getTranslationY()));
            }
        }
        return bottom;
    }

    public static Rect seslGetAvailableBounds(RecyclerView self) {
        if (self.getWidth() <= 0 || self.getHeight() <= 0) {
            return null;
        }
        return new Rect(self.getPaddingLeft(), self.getPaddingTop(), self.getWidth() - self.getPaddingRight(),
                self.getHeight() - self.getPaddingBottom());
    }

    /** The go-to-top button over the items. */
    public static void after$draw(RecyclerView self, Canvas canvas) {
        GoToTop button = GO_TO_TOPS.get(self);
        if (button != null) {
            button.draw(canvas);
        }
    }

    /** Each decoration draws over the items once they are drawn. */
    public static void after$dispatchDraw(RecyclerView self, Canvas canvas) {
        int count = self.mItemDecorations.size();
        if (count == 0) {
            return;
        }
        MethodHandle draw = onDispatchDraw();
        for (int i = 0; i < count; i++) {
            try {
                draw.invoke(self.mItemDecorations.get(i), canvas, self, self.mState);
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** ItemDecoration#seslOnDispatchDraw, which this build step adds (a mixin cannot name it). */
    private static MethodHandle onDispatchDraw() {
        if (onDispatchDraw == null) {
            try {
                onDispatchDraw = MethodHandles.publicLookup().findVirtual(RecyclerView.ItemDecoration.class,
                        "seslOnDispatchDraw", MethodType.methodType(void.class, Canvas.class, RecyclerView.class,
                                RecyclerView.State.class));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return onDispatchDraw;
    }

    public static final class ItemDecoration {

        private ItemDecoration() {
        }

        /** Draws over the list's items, after they are drawn; the base draws nothing. */
        public static void seslOnDispatchDraw(RecyclerView.ItemDecoration self, Canvas canvas, RecyclerView parent,
                RecyclerView.State state) {
        }
    }

    /** The fill below the last item of one list. */
    private static final class Fill {
        boolean bottom;
        boolean horizontalPadding;
        Paint paint;
    }

    /** The go-to-top button of one list: drawn by the list, tapped through its item touch listener. */
    private static final class GoToTop implements RecyclerView.OnItemTouchListener {
        final RecyclerView list;
        final float density;
        final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint arrow = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path arrowPath = new Path();
        boolean enabled = true;
        int bottomPadding;
        boolean pressed;

        GoToTop(RecyclerView list) {
            this.list = list;
            this.density = list.getResources().getDisplayMetrics().density;
            this.bottomPadding = Math.round(16 * density);
            circle.setColor(0xE6F2F2F2);
            circle.setShadowLayer(2 * density, 0, density, 0x33000000);
            arrow.setColor(0xFF505050);
            arrow.setStyle(Paint.Style.STROKE);
            arrow.setStrokeWidth(2 * density);
            arrow.setStrokeCap(Paint.Cap.ROUND);
            arrow.setStrokeJoin(Paint.Join.ROUND);
        }

        boolean shown() {
            return enabled && list.getWidth() > 0 && list.canScrollVertically(-1);
        }

        float radius() {
            return 24 * density;
        }

        float centerX() {
            return list.getWidth() / 2f;
        }

        float centerY() {
            return list.getHeight() - bottomPadding - radius();
        }

        boolean hit(MotionEvent e) {
            float dx = e.getX() - centerX();
            float dy = e.getY() - centerY();
            return dx * dx + dy * dy <= radius() * radius();
        }

        void draw(Canvas canvas) {
            if (!shown()) {
                return;
            }
            float cx = centerX();
            float cy = centerY();
            float r = radius();
            canvas.drawCircle(cx, cy, r, circle);
            float a = r / 3f;
            arrowPath.rewind();
            arrowPath.moveTo(cx - a, cy + a / 2f);
            arrowPath.lineTo(cx, cy - a / 2f);
            arrowPath.lineTo(cx + a, cy + a / 2f);
            canvas.drawPath(arrowPath, arrow);
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                pressed = shown() && hit(e);
            }
            return pressed;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    if (pressed && hit(e)) {
                        rv.stopScroll();
                        rv.scrollToPosition(0);
                    }
                    pressed = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept) {
                pressed = false;
            }
        }
    }
}
