/*
 * Finishes a quarter-turn rotation started by DocumentScanController.animateRotation. Once the
 * animation ends, it moves the polygon corners into the coordinates of the rotated, rescaled
 * bitmap. It then redraws the bitmap at the container size with the rotation, sets those corners,
 * and resets the view's rotation and scale left by the animation.
 */
package app.cropper.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.util.Size;
import android.widget.FrameLayout;

import com.sec.android.app.camera.cropper.util.ArrayUtil;

import cropper.CropImageView;

import java.util.ArrayList;

public final class RotationEndListener extends AnimatorListenerAdapter
{
    public RotationEndListener(DocumentScanController controller, int rotation, float scaleFactor, Size oldResizedBitmapSize, Size newResizedBitmapSize)
    {
        this.controller = controller;
        this.rotation = rotation;
        scale = scaleFactor;
        sourceSize = oldResizedBitmapSize;
        targetSize = newResizedBitmapSize;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        Size sourceSize;
        Size targetSize;
        PointF newPoint, oldPoint;
        double radian, x, y;
        DocumentScanController controller;
        ArrayList<PointF> oldPoints, newPoints;

        controller = this.controller;
        Size size = new Size(((FrameLayout) controller.layout).getWidth(),
                ((FrameLayout) controller.layout).getHeight());
        oldPoints = ((CropImageView) controller.imageView).getPolygonPointList();
        newPoints = ArrayUtil.deepCopy(oldPoints);
        radian = Math.toRadians(rotation);
        sourceSize = this.sourceSize;
        targetSize = this.targetSize;
        // A square canvas as long as the largest side of both sizes holds the image before and
        // after turning, so one centre serves both.
        float canvasLength = Math.max(sourceSize.getWidth(), Math.max(sourceSize.getHeight(),
                        Math.max(targetSize.getWidth(), targetSize.getHeight())));
        PointF center = new PointF(canvasLength / 2, canvasLength / 2);
        // The offsets use swapped source sides, since after a quarter turn the old height spans x
        // and the old width spans y.
        float offsetX = (canvasLength - sourceSize.getHeight()) / 2;
        float offsetY = (canvasLength - sourceSize.getWidth()) / 2;
        for (int i = 0; i < oldPoints.size(); i++) {
            // Shifts each point so the source image sits centred in the canvas.
            oldPoint = new PointF(oldPoints.get(i).x + (canvasLength - sourceSize.getWidth()) / 2,
                    oldPoints.get(i).y + (canvasLength - sourceSize.getHeight()) / 2);
            newPoint = new PointF();
            // Rotation about the centre: x' = cx + dx cos - dy sin and y' = cy + dx sin + dy cos.
            // Example with source 1080x810, target 1080x1440, 90 degrees and scale 1.333: the
            // canvas is 1440 and the offsets are 315 and 180. So (0, 0) becomes (180, 315), turns
            // to (1125, 180), shifts to (810, 0) and scales to (1080, 0).
            x = (oldPoint.x - center.x) * Math.cos(radian) + center.x;
            y = (oldPoint.y - center.y) * Math.sin(radian);
            newPoint.x = (float) (x - y);
            x = (oldPoint.x - center.x) * Math.sin(radian) + center.y;
            y = (oldPoint.y - center.y) * Math.cos(radian);
            newPoint.y = (float) (x + y);
            newPoint.x -= offsetX;
            newPoint.y -= offsetY;
            newPoint.x *= scale;
            newPoint.y *= scale;
            newPoints.set(i, newPoint);
        }

        ((CropImageView) controller.imageView).drawBitmap(size, rotation, true);
        ((CropImageView) controller.imageView).setInitialPolygonPoint(newPoints);
        // Clears the rotation and scale left by the animation once the new bitmap and polygon are
        // set.
        controller.imageView.setRotation(0.0f);
        controller.imageView.setScaleX(1.0f);
        controller.imageView.setScaleY(1.0f);
    }

    public final DocumentScanController controller;
    public final int rotation;
    public final float scale;
    public final Size sourceSize;
    public final Size targetSize;
}
