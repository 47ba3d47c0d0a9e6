package com.sec.android.app.camera.cropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SizeF;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.util.WidgetShape;
import com.sec.android.app.camera.cropper.util.WidgetSize;

/**
 * Draws the widget background plus a template outline of templateSize, whose shape is chosen by
 * widgetSize and widgetShape.
 */
public class WidgetBackgroundView extends AppCompatImageView {
    public final Paint backgroundPaint;
    public boolean portrait;
    public final Paint shapePaint;
    public SizeF templateSize;
    public WidgetShape widgetShape;
    public WidgetSize widgetSize;

    public WidgetBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.widgetSize = WidgetSize.MEDIUM;
        this.widgetShape = WidgetShape.IRREGULAR_1;
        this.portrait = true;
        this.templateSize = new SizeF(0.0f, 0.0f);
        // Both paints are plain anti-aliased fills (camerastate.CameraStateMapper's paint
        // factories stand nowhere); the template is white, as the irregular shapes are tinted.
        this.shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.shapePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_background_color));
    }

    private float getBottomMargin() {
        // Only landscape reserves a bottom margin. Portrait centres the template in the full
        // height.
        return this.portrait ? 0.0f : getResources().getDimension(R.dimen.widget_layout_bottom_margin_land);
    }

    /**
     * The rounded template: templateSize centred horizontally, and vertically above the bottom
     * margin, as the irregular shapes are placed (cache.HandleDrawer.drawTemplate stands nowhere).
     */
    private void drawTemplate(Canvas canvas, float cornerRadius, float bottomMargin) {
        float left = (getWidth() - this.templateSize.getWidth()) / 2.0f;
        float top = ((getHeight() - this.templateSize.getHeight()) - bottomMargin) / 2.0f;
        canvas.drawRoundRect(new RectF(left, top, left + this.templateSize.getWidth(), top + this.templateSize.getHeight()), cornerRadius, cornerRadius, this.shapePaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("WidgetCropTemplateView", "onDraw" + this.widgetSize);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(new Rect(0, 0, width, height), this.backgroundPaint);
        int shapeRes = 0;
        switch (this.widgetSize) {
            case SMALL:
                // SMALL, LARGE and MEDIUM/SIMPLE draw a rounded template. Only the corner radius
                // differs, by size and orientation.
                drawTemplate(canvas, getResources().getDimension(this.portrait ? R.dimen.widget_template_s_corner_radius : R.dimen.widget_template_s_corner_radius_land), getBottomMargin());
                return;
            case MEDIUM:
                if (this.widgetShape == WidgetShape.SIMPLE) {
                    drawTemplate(canvas, getResources().getDimension(this.portrait ? R.dimen.widget_template_m_corner_radius : R.dimen.widget_template_m_corner_radius_land), getBottomMargin());
                    return;
                }
                Context context = getContext();
                SizeF viewSize = new SizeF(getWidth(), getHeight());
                SizeF size = this.templateSize;
                float bottomMargin = getBottomMargin();
                switch (this.widgetShape) {
                    case SIMPLE:
                        break;
                    case IRREGULAR_1:
                        shapeRes = R.drawable.widget_irregular_shape_1;
                        break;
                    case IRREGULAR_2:
                        shapeRes = R.drawable.widget_irregular_shape_2;
                        break;
                    case IRREGULAR_3:
                        shapeRes = R.drawable.widget_irregular_shape_3;
                        break;
                    case IRREGULAR_4:
                        shapeRes = R.drawable.widget_irregular_shape_4;
                        break;
                    default:
                        // Reached only if WidgetShape gains a constant not listed here.
                        throw new IncompatibleClassChangeError();
                }
                // Horizontal centre, and vertical centre above the bottom margin. For example, a
                // 1000x800 view with a 400x300 template and a margin of 100 gives left 300 and top
                // 200.
                float left = (viewSize.getWidth() - size.getWidth()) / 2.0f;
                float top = ((viewSize.getHeight() - size.getHeight()) - bottomMargin) / 2.0f;
                // SRC_IN tints the shape white while keeping its alpha.
                this.shapePaint.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_IN));
                Drawable drawable = AppCompatResources.getDrawable(context, shapeRes);
                Canvas shapeCanvas = new Canvas();
                // templateSize must be at least 1x1 by this point. It starts at 0x0, which
                // createBitmap rejects.
                Bitmap shapeBitmap = Bitmap.createBitmap((int) size.getWidth(), (int) size.getHeight(), Bitmap.Config.ARGB_8888);
                shapeCanvas.setBitmap(shapeBitmap);
                drawable.setBounds(0, 0, (int) size.getWidth(), (int) size.getHeight());
                drawable.draw(shapeCanvas);
                // Scale the shape to cover the template size, centered
                int targetWidth = (int) size.getWidth();
                int targetHeight = (int) size.getHeight();
                float sourceWidth = shapeBitmap.getWidth();
                float sourceHeight = shapeBitmap.getHeight();
                // The source bitmap has the same integer size as the target, so scale is 1 and
                // destination covers the whole bitmap. For example, a 400x300 template gives
                // 400/400 and 300/300.
                float scale = Math.max(targetWidth / sourceWidth, targetHeight / sourceHeight);
                float scaledWidth = sourceWidth * scale;
                float scaledHeight = scale * sourceHeight;
                float offsetX = (targetWidth - scaledWidth) / 2.0f;
                float offsetY = (targetHeight - scaledHeight) / 2.0f;
                RectF destination = new RectF(offsetX, offsetY, scaledWidth + offsetX, scaledHeight + offsetY);
                Bitmap croppedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, shapeBitmap.getConfig());
                new Canvas(croppedBitmap).drawBitmap(shapeBitmap, null, destination, null);
                canvas.drawBitmap(croppedBitmap, left, top, this.shapePaint);
                return;
            case LARGE:
                drawTemplate(canvas, getResources().getDimension(this.portrait ? R.dimen.widget_template_l_corner_radius : R.dimen.widget_template_l_corner_radius_land), getBottomMargin());
                return;
            default:
                // Any size outside SMALL, MEDIUM and LARGE fails loudly instead of drawing
                // nothing.
                throw new IllegalArgumentException("Not supported widget size : " + this.widgetSize.name());
        }
    }
}
