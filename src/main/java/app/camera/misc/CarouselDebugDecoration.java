/*
 * Draws one line over the carousel, after its items are drawn, for each element of a list, using a
 * paint whose stroke width comes from a Material dimension resource. The endpoints of each line
 * come from the layout manager's helper b, and the axis the line runs along depends on the layout
 * manager's a() check.
 */
package app.camera.misc;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared across draws; the constructor's width of 5 is replaced with the resource dimension
     * each time onDrawOver runs.
     */
    public final Paint paint = new Paint();
    public final List items = Collections.unmodifiableList(new ArrayList());

    public CarouselDebugDecoration() {
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.paint;
        paint.setStrokeWidth(dimension);
        for (DimConsumer dimConsumer : (List<DimConsumer>) this.items) {
            dimConsumer.getClass();
            // With a ratio of 0, blendARGB returns its first color unchanged, so every line is
            // drawn in the same color the constructor set.
            paint.setColor(ColorUtils.blendARGB(-65281, -16776961, 0.0f));
            // When a() is true, the line runs down the y axis at x 0, from b's start padding to
            // its end bound; otherwise it runs along the x axis at y 0, from b's start bound to
            // its view width.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).a()) {
                float startPadding = ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getStartPadding();
                float endBound = ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getEndBound();
                canvas.drawLine(0.0f, startPadding, 0.0f, endBound, paint);
            } else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getStartBound(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getViewWidth(), 0.0f, paint);
            }
        }
    }
}
