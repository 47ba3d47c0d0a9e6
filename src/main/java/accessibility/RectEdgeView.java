/*
 * Draws four corner brackets around the view's bounds, with rounded corners and arms that grow
 * from edgeWidth toward the side midpoints as edgeRatio goes from 0 to 1. Setting the ratio
 * triggers a redraw, and the selected state switches the stroke color.
 */
package accessibility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.sec.android.app.camera.R;

public class RectEdgeView
extends View {
    public final int color;
    public final float edgeRound;
    /**
     * Fraction of the free span between the fixed arm and the midpoint; 0 draws bare brackets of
     * edgeWidth, and 1 makes opposite arms meet at the center.
     */
    public float edgeRatio;
    public final float edgeStrokeWidth;
    public final float edgeWidth;
    public final Paint paint;
    public final int selectedColor;

    public RectEdgeView(Context context) {
        super(context, null, 0, 0);
        this.edgeWidth = this.getResources().getDimensionPixelSize(R.dimen.rect_edge_width);
        this.edgeRound = this.getResources().getDimensionPixelOffset(R.dimen.rect_edge_round);
        this.edgeStrokeWidth = this.getResources().getDimensionPixelSize(R.dimen.rect_edge_stroke_width);
        this.selectedColor = this.getResources().getColor(R.color.rect_edge_selected_color, null);
        this.color = this.getResources().getColor(R.color.rect_edge_color, null);
        this.paint = new Paint();
        this.edgeRatio = 0.0f;
    }

    public float getEdgeRatio() {
        return this.edgeRatio;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // Nothing is drawn before layout gives the view a size.
        if (width == 0) return;
        if (height == 0) return;
        boolean selected = this.isSelected();
        Paint paint = this.paint;
        if (selected) {
            paint.setColor(this.selectedColor);
        } else {
            paint.setColor(this.color);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.edgeStrokeWidth);
        float right = width;
        float bottom = height;
        float halfWidth = right / 2.0f;
        float halfHeight = bottom / 2.0f;
        float edge = this.edgeWidth;
        // Extra length is added only when half the side exceeds edgeWidth. With width 200,
        // edgeWidth 20 and ratio 0.5, (100-20)*0.5 = 40, so the top-left arm runs to x 60 and the
        // top-right arm starts at x 140.
        float horizontalExtra = halfWidth - edge > 0.0f ? (halfWidth - edge) * this.edgeRatio : 0.0f;
        float verticalExtra = halfHeight - edge > 0.0f ? (halfHeight - edge) * this.edgeRatio : 0.0f;
        float horizontalEnd = edge + horizontalExtra;
        float verticalEnd = edge + verticalExtra;
        float round = this.edgeRound;
        // Straight arms start at round so they join the quarter arc drawn in a square of side
        // 2*round at the corner.
        canvas.drawLine(round, 0.0f, horizontalEnd, 0.0f, paint);
        canvas.drawLine(0.0f, round, 0.0f, verticalEnd, paint);
        if (round > 0.0f) {
            // Arc angles run clockwise from the positive x axis, so 180 to 270 covers the top-left
            // corner.
            canvas.drawArc(0.0f, 0.0f, round + round, round + round, 180.0f, 90.0f, false, paint);
        }
        canvas.drawLine(right - round, 0.0f, right - edge - horizontalExtra, 0.0f, paint);
        canvas.drawLine(right, round, right, verticalEnd, paint);
        if (round > 0.0f) {
            canvas.drawArc(right - (round + round), 0.0f, right, round + round, 270.0f, 90.0f, false, paint);
        }
        canvas.drawLine(round, bottom, horizontalEnd, bottom, paint);
        canvas.drawLine(0.0f, bottom - round, 0.0f, bottom - edge - verticalExtra, paint);
        if (round > 0.0f) {
            canvas.drawArc(0.0f, bottom - (round + round), round + round, bottom, 90.0f, 90.0f, false, paint);
        }
        canvas.drawLine(right - round, bottom, right - edge - horizontalExtra, bottom, paint);
        canvas.drawLine(right, bottom - round, right, bottom - edge - verticalExtra, paint);
        // With round 0 the arms meet in square corners and no arcs are drawn.
        if (round <= 0.0f) return;
        canvas.drawArc(right - (round + round), bottom - (round + round), right, bottom, 0.0f, 90.0f, false, paint);
    }

    public void setEdgeRatio(float edgeRatio) {
        this.edgeRatio = edgeRatio;
        // invalidate schedules onDraw, so an animated ratio redraws on every frame.
        this.invalidate();
    }
}
