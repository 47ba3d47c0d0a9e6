/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.recyclerview.widget.RecyclerView and RecyclerView.ItemDecoration: the fading edge
 * (seslSetFadingEdgeEnabled, seslSetFadingEdgeColor), the scroll bar's vertical padding
 * (seslSetScrollbarVerticalPadding), the go-to-top button (seslSetGoToTopEnabled,
 * seslSetGoToTopBottomPadding) and the decorations' drawing over the items
 * (ItemDecoration#seslOnDispatchDraw). build/SemFramework.java adds them to the AAR's classes.
 *
 * Fading edge: the list's edges fade (both orientations; an edge fades only where the list can
 * scroll on), into the given color when one is set (the host's fading edge fades into the view's
 * solid color), else into what lies behind the list.
 * Scroll bar padding: the vertical scroll bar's track is inset by top and bottom.
 * Go to top: while enabled and the list can scroll up, a round button with an up arrow stands at
 * the bottom center of the list (its bottom edge the given padding above the list's bottom, 16dp
 * by default); a tap on it scrolls the list to its first item.
 * seslOnDispatchDraw: the list calls it on each of its decorations, in order, after its items are
 * drawn (at the end of its dispatchDraw); the base draws nothing.
 */
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Map;
import java.util.WeakHashMap;

public final class RecyclerViewSem {

    private RecyclerViewSem() {
    }

    private static final Map<RecyclerView, Integer> FADING_EDGE_COLORS = new WeakHashMap<>();

    private static final Map<RecyclerView, int[]> SCROLLBAR_PADDINGS = new WeakHashMap<>();

    private static final Map<RecyclerView, GoToTop> GO_TO_TOPS = new WeakHashMap<>();

    private static MethodHandle onDispatchDraw;

    public static void seslSetFadingEdgeEnabled(RecyclerView self, boolean enabled) {
        self.setVerticalFadingEdgeEnabled(enabled);
        self.setHorizontalFadingEdgeEnabled(enabled);
        self.invalidate();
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

    public static void seslSetGoToTopBottomPadding(RecyclerView self, int padding) {
        GoToTop button = GO_TO_TOPS.get(self);
        if (button == null) {
            button = new GoToTop(self);
            button.enabled = false;
            GO_TO_TOPS.put(self, button);
            self.addOnItemTouchListener(button);
        }
        button.bottomPadding = padding;
        self.invalidate();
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
