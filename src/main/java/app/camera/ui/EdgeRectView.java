/*
 * Draws four corner brackets on the view's edges, each a horizontal and a vertical stroke joined
 * by an optional quarter arc. Sizes and both colors are read from resources when the view is
 * built, the selected state picks the color, and setEdgeRatio stretches each stroke toward the
 * edge midpoints and redraws.
 */
package app.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.FloatRange;

import com.sec.android.app.camera.R;

public class EdgeRectView extends View {

    /**
     * These are read once at construction, so later resource changes only show in a new view.
     */
    public final float edgeWidth = getResources().getDimensionPixelSize(R.dimen.rect_edge_width);
    public final float edgeRound = getResources().getDimensionPixelOffset(R.dimen.rect_edge_round);
    public final float edgeStrokeWidth = getResources().getDimensionPixelSize(R.dimen.rect_edge_stroke_width);
    public final int selectedColor = getResources().getColor(R.color.rect_edge_selected_color, null);
    public final int edgeColor = getResources().getColor(R.color.rect_edge_color, null);

    public final Paint paint = new Paint();
    public float edgeRatio = 0f;

    public EdgeRectView(Context context) {
        super(context, null, 0, 0);
    }

    public float getEdgeRatio() {
        return edgeRatio;
    }

    /**
     * The range is only an annotation and the value is stored as given; a ratio above 1 pushes the
     * arms past the midpoints.
     */
    public void setEdgeRatio(@FloatRange(from = 0.0, to = 1.0) float ratio) {
        edgeRatio = ratio;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        boolean isSelected = isSelected();
        Paint paint1 = paint;

        if (isSelected) {
            paint1.setColor(selectedColor);
        } else {
            paint1.setColor(edgeColor);
        }
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(edgeStrokeWidth);
        float right = width;
        float bottom = height;
        // extra edge length added to each corner, scaled by the edge ratio
        float extraX = right / 2.0f - edgeWidth;
        // Each arm grows from edgeWidth by the ratio times the gap to the midpoint. With width
        // 200, edgeWidth 20 and ratio 0.5, extraX is (100 - 20) * 0.5 = 40, so the top arms end 60
        // px from each corner, and ratio 1 makes them meet at x = 100. A view narrower than two
        // arm lengths gets no extra length.
        if (extraX > 0.0f) {
            extraX *= edgeRatio;
        } else {
            extraX = 0.0f;
        }
        float extraY = bottom / 2.0f - edgeWidth;
        if (extraY > 0.0f) {
            extraY *= edgeRatio;
        } else {
            extraY = 0.0f;
        }
        // Strokes start at the arc radius so they meet the arc's ends and leave the corner to the
        // arc.
        canvas.drawLine(edgeRound, 0.0f, edgeWidth + extraX, 0.0f, paint1);
        canvas.drawLine(0.0f, edgeRound, 0.0f, edgeWidth + extraY, paint1);
        if (edgeRound > 0.0f) {
            float radius = edgeRound;
            // The arc's box is the 2r square in the corner, and a start of 180 degrees sweeping 90
            // covers the top-left quarter; the other corners start at 270, 90 and 0.
            canvas.drawArc(0.0f, 0.0f, radius + radius, radius + radius, 180.0f, 90.0f, false, paint1);
        }
        canvas.drawLine(right - edgeRound, 0.0f, right - edgeWidth - extraX, 0.0f, paint1);
        canvas.drawLine(right, edgeRound, right, edgeWidth + extraY, paint1);
        if (edgeRound > 0.0f) {
            float radius = edgeRound;
            canvas.drawArc(right - (radius + radius), 0.0f, right, radius + radius, 270.0f, 90.0f, false, paint1);
        }
        canvas.drawLine(edgeRound, bottom, edgeWidth + extraX, bottom, paint1);
        canvas.drawLine(0.0f, bottom - edgeRound, 0.0f, bottom - edgeWidth - extraY, paint1);
        if (edgeRound > 0.0f) {
            float radius = edgeRound;
            canvas.drawArc(0.0f, bottom - (radius + radius), radius + radius, bottom, 90.0f, 90.0f, false, paint1);
        }
        canvas.drawLine(right - edgeRound, bottom, right - edgeWidth - extraX, bottom, paint1);
        canvas.drawLine(right, bottom - edgeRound, right, bottom - edgeWidth - extraY, paint1);
        if (edgeRound > 0.0f) {
            float radius = edgeRound;
            canvas.drawArc(right - (radius + radius), bottom - (radius + radius), right, bottom, 0.0f, 90.0f, false, paint1);
        }
    }

}
