/*
 * Finishes a crop-screen rotation once its animator ends. During the animation the view is only
 * turned and scaled on screen. This listener then rotates the crop polygon into the new frame and
 * rebuilds the bitmap for the turned orientation at the layout's size. It resets the view's
 * rotation and scale to identity and announces the direction for accessibility. The constructor
 * values come from SingleScanCropController.animateRotation for the same animation, so the polygon
 * moves exactly as far as the picture did.
 */
package scan.editor;

import app.geometry.GeometryUtils;
import elrelia.save.BaseScanImageView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PointF;
import android.util.Size;
import android.view.View;

import com.sec.android.app.camera.AppResources;

import java.util.ArrayList;

/**
 * Listener called when rotation animation for Crop screen ends.
 */
public final class RotateEndListener extends AnimatorListenerAdapter {
  public final SingleScanCropController controller;
  public final int rotation;
  public final float scale;
  public final Size startSize;
  public final Size endSize;

  public RotateEndListener(
          SingleScanCropController controller,
          int rotation,
          float scale,
          Size startSize,
          Size endSize) {
    this.controller = controller;
    this.rotation = rotation;
    this.scale = scale;
    this.startSize = startSize;
    this.endSize = endSize;
  }

  /**
   * {@inheritDoc}
   *
   * <p>Recalculates crop area corresponding to rotation operation.
   *
   * @param animator the animator whose end event was received
   */
  @Override
  public final void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    Context context = controller.context;
    BaseScanImageView imageView = (BaseScanImageView) controller.imageView;
    // The points are read before prepareBitmap, so they are still in the pre-rotation frame that
    // startSize describes.
    ArrayList<PointF> initialPoints = imageView.getPolygonPointList();
    ArrayList<PointF> rotatedPoints =
        GeometryUtils.rotatePoints(initialPoints, rotation, startSize, endSize, scale);
    View layout = controller.layout;
    imageView.prepareBitmap(rotation, new Size(layout.getWidth(), layout.getHeight()));
    imageView.setImageBitmap(imageView.resizedBitmap);
    imageView.setInitialPolygonPoint(rotatedPoints);
    // The rebuilt bitmap already holds the rotation, so the animated transform is cleared; keeping
    // it would turn and scale the image a second time.
    imageView.setRotation(0);
    imageView.setScaleX(1);
    imageView.setScaleY(1);

    final String announceText;
    // Only -90 is announced as counter-clockwise; any other rotation value is announced as
    // clockwise.
    if (rotation == -90)
      announceText =
          context.getString(
                  AppResources.string.scan_crop_counter_clockwise_rotate_talkback);
    else
      announceText =
          context.getString(
                  AppResources.string.scan_crop_clockwise_rotate_talkback);
    imageView.setAnnounceForAccessibility(announceText);
  }
}
