/*
 * Runnable posted by SuperSlowMotionView for two jobs selected by kind. Kind 0 runs once the view
 * has been measured: it centers the detection rectangle, sets its size limits and drag boundary,
 * stores the container size and enables it. Any other kind republishes the rectangle's inset
 * coordinates to the presenter, as the end action of the show animation.
 */
package camera.superslowmotion;

import android.graphics.Point;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ResizableRect;

public final class DetectRectTask implements Runnable {

    public final int kind;
    public final SuperSlowMotionView view;

    public DetectRectTask(SuperSlowMotionView superSlowMotionView, int i) {
        kind = i;
        view = superSlowMotionView;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SuperSlowMotionView superSlowView = view;
                float topLineTopY = superSlowView.binding.topGuideline.getTop();
                float bottomLineTopY = superSlowView.binding.bottomGuideline.getTop();
                // left edge that centers the rect horizontally
                float screenCenterX = (superSlowView.getMeasuredWidth() - superSlowView.binding.detectRect.getWidth()) / 2.0f;
                // top edge that centers the rect between the top guideline and the shutter area
                int topLineBottomY = superSlowView.binding.topGuideline.getTop();
                int bottomLineTopY2 = superSlowView.binding.shutterAreaGuideline.getTop();
                // Example: a top guideline at 200, a shutter area guideline at 1800 and a 400 px
                // rect give (200 + 1800 - 400) / 2 = 800 as the top edge.
                float screenCenterY = ((topLineBottomY + bottomLineTopY2) - superSlowView.binding.detectRect.getHeight()) / 2.0f;

                ResizableRect rect = superSlowView.binding.detectRect;
                int centerX = (int) screenCenterX;
                int centerY = (int) screenCenterY;
                Point origin = rect.origin;
                origin.x = centerX;
                origin.y = centerY;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rect.getLayoutParams();
                // Rules 14 and 15 are RelativeLayout.CENTER_HORIZONTAL and CENTER_VERTICAL; they
                // must be dropped or the layout would keep the rect centered on the parent and
                // ignore the margins below.
                layoutParams.removeRule(14);
                layoutParams.removeRule(15);
                layoutParams.leftMargin = centerX;
                layoutParams.topMargin = centerY;
                // Right and bottom margins pin the rect's size, using the container size stored on
                // the rect before this run.
                layoutParams.rightMargin = rect.containerWidth - centerX - rect.getMeasuredWidth();
                layoutParams.bottomMargin = rect.containerHeight - layoutParams.topMargin - rect.getMeasuredHeight();
                rect.setLayoutParams(layoutParams);

                ResizableRect minMaxRect = superSlowView.binding.detectRect;
                float cameraGridY = superSlowView.getResources().getDimension(R.dimen.recording_auto_detect_rectangle_min_size);
                float cameraGridSizeX = superSlowView.getMeasuredWidth();
                // The rect can shrink to the dimension resource and grow up to the full view
                // width.
                minMaxRect.minSize = cameraGridY;
                minMaxRect.maxSize = cameraGridSizeX;
                superSlowView.binding.detectRect.setBoundary(superSlowView.getMeasuredWidth(), (int) topLineTopY, (int) bottomLineTopY);

                ResizableRect containerRect = superSlowView.binding.detectRect;
                int containerWidth = superSlowView.getMeasuredWidth();
                int containerHeight = superSlowView.getMeasuredHeight();
                containerRect.containerWidth = containerWidth;
                containerRect.containerHeight = containerHeight;
                // initialize disables the rect, so touches have no effect until this layout pass
                // finishes.
                superSlowView.binding.detectRect.setEnabled(true);
                break;
            default:
                SuperSlowMotionView.publishRectCoordinates(view);
                break;
        }
    }


}
